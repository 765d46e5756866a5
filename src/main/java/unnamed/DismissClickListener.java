package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Select;

/**
 * Click listener that dismisses whatever dialog Select holds in its dialog field, read at click
 * time rather than at construction.
 */
public class DismissClickListener implements View.OnClickListener
{
    final Select select;

    public DismissClickListener(Select select)
    {
        this.select=select;
    }

    @Override
    public void onClick(View v)
    {
        select.dialog.dismiss();

    }
}
