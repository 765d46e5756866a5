package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.taldenix.callauncher.icallscreen.IncomingCallActivity;
import com.taldenix.callauncher.icallscreen.R;

/**
 * Handles a tap on the accept control for an incoming call. It records the start time, starts the
 * activity's update runnable at once, swaps the accept background, and hands off to
 * IncomingAnswerRunnable on a new thread.
 */
class IncomingAnswerClickListener implements View.OnClickListener {

    final IncomingCallListener listener;

    IncomingAnswerClickListener(IncomingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {



        Log.i(IncomingCallActivity.getLogTag(), "InSecond Method Ans Call");

        // The start time comes from uptimeMillis, so anything measuring the duration must use the
        // same clock.
        IncomingCallActivity.setStartTimeMillis(listener.activity, SystemClock.uptimeMillis());
        IncomingCallActivity.getHandler(listener.activity).postDelayed(IncomingCallActivity.getUpdateRunnable(listener.activity), 0);

        listener.activity.acceptLayout.setBackgroundResource(R.drawable.recieve_button_idel);


        new Thread(new IncomingAnswerRunnable(this)).start();

    }

}
