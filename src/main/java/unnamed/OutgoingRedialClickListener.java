package unnamed;

import android.content.Intent;
import android.view.View;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

/**
 * Click listener that starts the same ACTION_CALL_BUTTON intent as OutgoingDialClickListener, so
 * both buttons open a dialer in the same way.
 */
public class OutgoingRedialClickListener implements View.OnClickListener
{
    final OutgoingCallActivity activity;

    public OutgoingRedialClickListener(OutgoingCallActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onClick(View arg0) {
        // No number is attached.
        Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
        activity.startActivity(intent);
    }
}
