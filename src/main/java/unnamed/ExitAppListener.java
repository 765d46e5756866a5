/*
 * Dialog button callback that shuts down the home screen. It finishes the activity, also removes
 * its task on Lollipop and later, moves the task to the back, then kills the app's own process and
 * calls System.exit.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;
import com.taldenix.callauncher.icallscreen.SplashActivity;

public class ExitAppListener implements MaterialDialog.SingleButtonCallback {
    final Activity_Home_Callscreen activity;

    public ExitAppListener(Activity_Home_Callscreen activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        this.activity.finish();
        // finishAndRemoveTask exists only from API 21, which is why the call is guarded by this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.finishAndRemoveTask();
        }
        this.activity.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent i = new Intent(this.activity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(i);
    }
}
