package unnamed;

import android.content.Intent;
import android.view.View;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

/**
 * Click listener that starts ACTION_CALL_BUTTON, the system action that opens a dialer, with no
 * number attached. What appears depends on which app handles the action.
 */
public class OutgoingDialClickListener implements View.OnClickListener
{
    final OutgoingCallActivity activity;
    public OutgoingDialClickListener(OutgoingCallActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
        activity.startActivity(intent);
    }
}
