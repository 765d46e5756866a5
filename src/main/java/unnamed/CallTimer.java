package unnamed;

import android.os.SystemClock;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

/**
 * Encapsulates a runnable that updates the outgoing call duration.
 *
 *
 */
public class CallTimer implements Runnable {
	/**
	 * Shows elapsed call time as hours:minutes:seconds and reposts itself.
	 */
	final OutgoingCallActivity activity;

	/**
	 * Constructs a new timer for the specified calling activity.
	 * @param activity the calling activity
	 */
	public CallTimer(OutgoingCallActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.elapsedTime = SystemClock.uptimeMillis() - OutgoingCallActivity.getCallStartTime(activity);
		activity.totalTime = activity.baseTime + activity.elapsedTime;

		// Example: 3725000 ms gives 1:2:05; only seconds are zero padded.
		int seconds = (int) (activity.totalTime / 1000);
		int minutes = seconds / 60;
		int hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;

		activity.durationText.setText(hours + ":" + minutes + ":" + String.format("%02d", seconds));

		// Reposts with a 1 ms delay, so it runs on nearly every loop pass until its callbacks are
		// removed.
		OutgoingCallActivity.getHandler(activity).postDelayed(this, 1);
	}

}
