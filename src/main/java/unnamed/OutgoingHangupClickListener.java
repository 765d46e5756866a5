package unnamed;

import android.view.View;

/**
 * Click listener bound once the call is off-hook. It delegates to endCall exactly as the decline
 * listener does, but is kept as a separate type.
 */
class OutgoingHangupClickListener implements View.OnClickListener {

    final OutgoingCallListener listener;

    OutgoingHangupClickListener(OutgoingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.endCall();
    }

}
