/*
 * Exit button of the home screen's exit dialog: a click finishes the activity, on Lollipop and
 * later also removes its task, sends the task to the back and then ends the process.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;
import com.taldenix.callauncher.icallscreen.SplashActivity;

/**
 * Exit button of the home screen's exit dialog: finishes the activity and its task, then kills the
 * process.
 */
public class ExitClickListener implements View.OnClickListener
{
    final Activity_Home_Callscreen activity;
    public ExitClickListener(Activity_Home_Callscreen activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        // finishAndRemoveTask exists only from API 21 on, so older systems just finish the
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        }

        activity.moveTaskToBack(true);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent intent = new Intent(activity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
