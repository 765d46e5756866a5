/*
 * Handles a tap on ring option eight. It points the activity's shared outputDir at
 * .CallscreenRingtone on external storage and passes iphone_ring8.mp3 to copyAssetFile if that
 * folder exists or mkdir creates it. It then opens the ring dialog titled ring8.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Setring;

import java.io.File;

public class RingtoneEightClickListener implements View.OnClickListener {
    final Activity_Setring activity;

    public RingtoneEightClickListener(Activity_Setring activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.outputDir = new File(Environment.getExternalStorageDirectory() + "/.CallscreenRingtone");
        Log.e("", "Folder" + this.activity.outputDir);
        if (this.activity.outputDir.exists() || this.activity.outputDir.mkdir()) {
            Activity_Setring.copyAssetFile(this.activity, "iphone_ring8.mp3");
        }
        // Opens even after a failed mkdir; the dialog's handlers build their file paths from
        // outputDir.
        Activity_Setring.showRingDialog(this.activity, "iphone_ring8.mp3", "ring8");
    }
}
