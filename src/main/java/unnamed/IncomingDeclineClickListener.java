package unnamed;

import android.view.View;

/**
 * Click listener for the decline control while the phone is ringing. It calls the activity's
 * endCall through the stored call listener.
 */
class IncomingDeclineClickListener implements View.OnClickListener {

    final IncomingCallListener listener;

    IncomingDeclineClickListener(IncomingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.endCall();
    }

}
