package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Select;

/**
 * Dismisses the given confirm dialog; the Select reference is kept but not used.
 */
public class DialogDismissClickListener implements View.OnClickListener
{
    final Select select;
    final ConfirmDialog dialog;

    public DialogDismissClickListener(Select select, ConfirmDialog dialog)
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
