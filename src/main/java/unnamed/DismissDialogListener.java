/*
 * Click handler that closes whatever dialog the home activity's dialog field refers to at the
 * moment of the click.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;

public class DismissDialogListener implements View.OnClickListener {
    final Activity_Home_Callscreen activity;

    public DismissDialogListener(Activity_Home_Callscreen activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
