/*
 * Click handler tied to one MaterialDialog at construction, which a click dismisses. It also keeps
 * the activity reference, but onClick does not use it.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;

public class DismissOnClickListener implements View.OnClickListener {
    final Activity_Home_Callscreen activity;
    final MaterialDialog dialog;

    public DismissOnClickListener(Activity_Home_Callscreen activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
