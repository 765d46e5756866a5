package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.taldenix.callauncher.icallscreen.Select;

/**
 * Click listener that dismisses the MaterialDialog it was built with. The Select reference is
 * stored, but onClick uses only the dialog.
 */
public class DialogDismissClickListener implements View.OnClickListener
{
    final Select select;
    final MaterialDialog dialog;

    public DialogDismissClickListener(Select select, MaterialDialog dialog)
    {
        this.select=select;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
