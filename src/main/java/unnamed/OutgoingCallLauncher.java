package unnamed;

import android.content.Context;
import android.content.Intent;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;
import com.taldenix.callauncher.icallscreen.Service_My;

/**
 * Runnable that opens OutgoingCallActivity for a dialed number. It copies the given intent's
 * extras and adds the number under the key number.
 */
public class OutgoingCallLauncher implements Runnable
{
    final String number;
    final Context context;
    final Intent extras;
    final Service_My service;
    public OutgoingCallLauncher(Service_My service, String number, Context context, Intent extras)
    {
        this.service=service;
        this.number=number;
        this.context=context;
        this.extras=extras;
    }

    @Override
    public void run() {
        // Numbers containing a star or shorter than seven characters start nothing. For example,
        // *123# and 12345 are skipped, while 5551234 passes.
        if (!number.contains("*") && number.length()>=7) {
            Intent intent = new Intent(context, OutgoingCallActivity.class);
            intent.putExtras(extras);
            intent.putExtra("number", number);
            // NEW_TASK is needed because the context may not be an activity. SINGLE_TOP reuses an
            // instance already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);
        }
    }
}
