package unnamed;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Answers the ringing call; the accept button runs it on its own thread.
 */
class IncomingAnswerRunnable implements Runnable {

    final IncomingAnswerClickListener listener;

    IncomingAnswerRunnable(IncomingAnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // TelecomManager can answer from API 26 on; older systems offer no public call for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelecomManager telecomManager = (TelecomManager) listener.listener.activity.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.acceptRingingCall();
        }
    }
}
