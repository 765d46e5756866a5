package unnamed;

import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldenix.callauncher.icallscreen.Select;
import com.taldenix.callauncher.icallscreen.SplashActivity;

/**
 * Dialog button callback that shuts the app down. It finishes the Select activity, also removes
 * its task on Lollipop and later, moves the task to the back, and then kills the process.
 */
public class ExitDialogActionListener implements MaterialDialog.SingleButtonCallback
{
    final Select select;
    public ExitDialogActionListener(Select select) {
        this.select=select;

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        select.finish();
        // finishAndRemoveTask exists only from API 21, so it is called only behind this version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            select.finishAndRemoveTask();
        }

        select.moveTaskToBack(true);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent intent = new Intent(select, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        select.startActivity(intent);
    }
}
