package unnamed;

import android.view.View;

/**
 * Click listener set while ringing. It ends the call through the activity's endCall, reached via
 * the stored call listener.
 */
class OutgoingDeclineClickListener implements View.OnClickListener {

    final OutgoingCallListener listener;

    OutgoingDeclineClickListener(OutgoingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.endCall();
    }

}
