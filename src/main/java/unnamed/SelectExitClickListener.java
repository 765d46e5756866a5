package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Select;
import com.taldenix.callauncher.icallscreen.SplashActivity;

/**
 * Click listener for exiting from Select. It runs the same shutdown steps as
 * ExitDialogActionListener: finish, remove the task on Lollipop and later, move the task to the
 * back, then kill the process.
 */
public class SelectExitClickListener implements View.OnClickListener
{
    final Select select;
    public SelectExitClickListener(Select select) {
        this.select=select;
    }

    @Override
    public void onClick(View v)
    {
        select.finish();
        // finishAndRemoveTask needs API 21, so it runs only behind this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            select.finishAndRemoveTask();
        }

        select.moveTaskToBack(true);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent intent = new Intent(select.context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        select.startActivity(intent);
    }
}
