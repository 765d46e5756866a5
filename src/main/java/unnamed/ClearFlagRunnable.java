/*
 * Runnable that, when run, sets the given Select's cropEnabled flag back to false.
 */
package unnamed;

import com.taldenix.callauncher.icallscreen.Select;

public class ClearFlagRunnable implements Runnable
{
    final Select select;
    public ClearFlagRunnable(Select select)
    {
        this.select=select;
    }

    @Override
    public void run() {
        select.cropEnabled = false;
    }
}
