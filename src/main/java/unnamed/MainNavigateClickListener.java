package unnamed;

import android.content.Intent;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_MainActivity;
import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

/**
 * Click listener that opens Activity_MainActivity from the outgoing call screen, using a plain
 * explicit intent with no extra flags.
 */
public class MainNavigateClickListener implements View.OnClickListener
{
    final OutgoingCallActivity activity;

    public MainNavigateClickListener(OutgoingCallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(new Intent(activity, Activity_MainActivity.class));
    }
}
