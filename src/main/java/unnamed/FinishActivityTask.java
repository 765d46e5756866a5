package unnamed;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

import java.util.TimerTask;

/**
 * TimerTask that finishes the outgoing call activity when the timer fires. java.util.Timer runs it
 * on the timer's own thread, not on the UI thread.
 */
public class FinishActivityTask extends TimerTask 
{
	final OutgoingCallActivity activity;
	public FinishActivityTask(OutgoingCallActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run()
	{
		activity.finish();
	}
}
