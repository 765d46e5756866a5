package unnamed;

import android.view.View;

/**
 * Cancel while ringing ends the call through the activity.
 */
class OutgoingAnswerClickListener implements View.OnClickListener {

    final OutgoingCallListener listener;

    OutgoingAnswerClickListener(OutgoingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.endCall();
    }

}
