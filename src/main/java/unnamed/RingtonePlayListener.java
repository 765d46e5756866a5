package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.taldenix.callauncher.icallscreen.Activity_Setring;

import java.io.File;

public class RingtonePlayListener implements DialogInterface.OnClickListener {
    final Activity_Setring activity;
    final String fileName;

    public RingtonePlayListener(Activity_Setring activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // outputDir must already be set by a ring option's click handler; if it is null, the path
        // starts with the text "null".
        String s = this.activity.outputDir + "/" + this.fileName;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(s)), "audio/*");
        this.activity.startActivity(intent);
        Toast.makeText(this.activity, "play Ringtone", Toast.LENGTH_SHORT).show();
    }
}
