package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.taldenix.callauncher.icallscreen.Activity_Setring;

import java.io.File;

/**
 * Registers the copied file in MediaStore and makes it the default phone ringtone.
 */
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
        // Depends on outputDir having been set by a ringtone click listener first.
        String s = this.activity.outputDir + "/" + this.fileName;
        File file = new File(s);
        Log.i("", "the absolute path of the file is :" + s);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", this.fileName);
        values.put("_size", Integer.valueOf(215454));
        values.put("mime_type", "audio/*");
        values.put("artist", "artist");
        values.put("duration", Integer.valueOf(230));
        // The flags mark the entry as a ringtone only, so it should not appear as music, alarm or
        // notification.
        values.put("is_ringtone", Boolean.valueOf(true));
        values.put("is_notification", Boolean.valueOf(false));
        values.put("is_alarm", Boolean.valueOf(false));
        values.put("is_music", Boolean.valueOf(false));
        Log.i("", "the absolute path of the file is :" + file.getAbsolutePath());
        // The content URI is chosen from the file path, so the external or internal table follows
        // where the file lives.
        Uri uri = this.activity.getApplicationContext().getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        Log.i("", "the ringtone uri is :" + uri);
        // Type 1 is RingtoneManager.TYPE_RINGTONE. The uri returned by insert is passed on without
        // a check, so it may be null.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.getApplicationContext(), 1, uri);
        arg0.cancel();
        Toast.makeText(this.activity, "Ringtone Set Successfully", 0).show();
        // Saves the chosen title under "Ring" so the selection can be shown later.
        Activity_Setring.saveRingPreference(this.activity, "Ring", this.title);
        this.activity.finish();
    }
}
