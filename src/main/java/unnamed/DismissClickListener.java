package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Select;

/**
 * Dismisses the dialog held by Select.
 */
public class DismissClickListener implements View.OnClickListener
{
    final Select dismissDialog;

    public DismissClickListener(Select select)
    {
        dismissDialog=select;
    }

    @Override
    public void onClick(View v)
    {
        dismissDialog.dialog.dismiss();

    }
}
