/*
 * Dialog button that makes a prepared file the phone's default ringtone. It builds a MediaStore
 * audio row for outputDir plus the file name and inserts it; on Android 10 and later it also
 * streams the file's bytes into the new entry. The resulting URI becomes the default ringtone, the
 * choice is saved under the Ring preference with this listener's title, and the activity finishes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.taldenix.callauncher.icallscreen.Activity_Setring;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RingtoneSetDialogListener implements DialogInterface.OnClickListener {
    final Activity_Setring activity;
    final String fileName;
    final String title;

    public RingtoneSetDialogListener(Activity_Setring activity, String fileName, String title) {
        this.activity = activity;
        this.fileName = fileName;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String s = this.activity.outputDir + "/" + this.fileName;
        File file = new File(s);
        Log.i("", "the absolute path of the file is :" + s);
        ContentValues values = new ContentValues();
        // Android 10 and up refuse _data: the row gets a name and folder, and the bytes follow below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put("_data", file.getAbsolutePath());
        } else {
            values.put("_display_name", this.fileName);
            values.put("relative_path", "Ringtones/");
        }
        // The media title is the file name, for example iphone_ring3.mp3, not the short title such
        // as ring3 that is stored in preferences.
        values.put("title", this.fileName);
        // Size and duration are fixed numbers written for every file; they are not read from the
        // file itself.
        values.put("_size", 215454);
        values.put("mime_type", "audio/mpeg");
        values.put("artist", "artist");
        values.put("duration", 230);
        // These four flags register the entry as a ringtone only, not as a notification, alarm or
        // music track.
        values.put("is_ringtone", true);
        values.put("is_notification", false);
        values.put("is_alarm", false);
        values.put("is_music", false);
        Log.i("", "the absolute path of the file is :" + file.getAbsolutePath());
        // Below Android 10 the content URI is chosen from the file path, so the external or
        // internal table follows where the file lives; from 10 on the row goes to the external one.
        Uri table = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Uri uri = this.activity.getApplicationContext().getContentResolver().insert(table, values);
        Log.i("", "the ringtone uri is :" + uri);
        // A refused insert leaves the default ringtone as it was and says so.
        if (uri == null) {
            arg0.cancel();
            Toast.makeText(this.activity, "Ringtone Not Set", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                InputStream in = new FileInputStream(file);
                OutputStream out = this.activity.getContentResolver().openOutputStream(uri);
                // If copying throws an IOException, it is only logged, and the code below still
                // sets the new URI as the default ringtone.
                this.activity.copyStream(in, out);
                in.close();
                out.close();
            } catch (IOException e) {
                Log.e("tag", "Failed to write the ringtone: " + uri, e);
            }
        }
        // Reached on every Android version once the insert has returned a URI.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
        arg0.cancel();
        Toast.makeText(this.activity, "Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
        // Stores the short title, for example ring5, under the Ring key before finish closes the
        // screen.
        Activity_Setring.saveRingPreference(this.activity, "Ring", this.title);
        this.activity.finish();
    }
}
