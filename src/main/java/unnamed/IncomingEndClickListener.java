package unnamed;

import android.view.View;

/**
 * Click listener for the end control once off-hook. Like the decline listener, it calls the
 * activity's endCall.
 */
class IncomingEndClickListener implements View.OnClickListener {

    final IncomingCallListener listener;

    IncomingEndClickListener(IncomingCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.endCall();
    }

}
