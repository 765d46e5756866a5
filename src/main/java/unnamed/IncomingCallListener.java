package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.taldenix.callauncher.icallscreen.IncomingCallActivity;

/**
 * Drives the incoming call screen from telephony state changes. When ringing, it fills in the
 * caller's number and contact name and wires the decline and accept controls. When off-hook, it
 * swaps the pre-answer buttons for the in-call end and functions layouts. When idle, it restores
 * the ringer and audio mode, re-enables the keyguard, stops listening and finishes the activity.
 * All UI work goes through fields of the owning IncomingCallActivity.
 */
public class IncomingCallListener extends PhoneStateListener {
    String tag="Call Incoming";
    /**
     * Set to true on ringing and never cleared here, so the off-hook log below appears only if
     * this listener saw no ringing state first.
     */
    public boolean ringing;
    final IncomingCallActivity activity;

    /**
     * The timer argument is accepted but not kept; only the activity is stored.
     */
    public IncomingCallListener(IncomingCallActivity activity, IncomingCallTimer timer){
        this(activity);
    }

    private IncomingCallListener(IncomingCallActivity activity){
        this.activity=activity;
    }


    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Log.i("Phone State", "" + state);
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            ringing = true;
            activity.callerNumberText.setText(incomingNumber);

            // A null lookup shows Unknown. When a name is found, it is looked up a second time to
            // set the text.
            if (IncomingCallActivity.getContactName(activity.getApplicationContext(), incomingNumber)==null){
                activity.callerNameText.setText("Unknown");
            }else{
                activity.callerNameText.setText(IncomingCallActivity.getContactName(activity.getApplicationContext(), incomingNumber));
            }
            Log.i(tag, "RINGING number : " + incomingNumber);

            // Any exception while wiring the two listeners is swallowed, and the number and name
            // already set stay on screen.
            try
            {
              activity.declineLayout.setOnClickListener(new IncomingDeclineClickListener(this));
              activity.acceptLayout.setOnClickListener(new IncomingAnswerClickListener(this));
            }
            catch(Exception e)
            {
            }

            Log.i(tag, "RINING State : " + state);
        } else if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Log.i(tag, "OFFHOOK State : " + state);
            Log.i(tag, "OFFHOOK");

            activity.acceptButtonLayout.setVisibility(View.GONE);
            activity.declineButtonLayout.setVisibility(View.GONE);

            activity.silentLayout.setVisibility(View.GONE);


            activity.answeredDeclineLayout.setVisibility(View.VISIBLE);
            activity.functionsLayout.setVisibility(View.VISIBLE);

            // The end control gets its listener only once the call is off-hook.
            activity.answeredDeclineLayout.setOnClickListener(new IncomingEndClickListener(this));

            //Device call state: Off-hook. At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting.
            if (!ringing) {
                Log.i(IncomingCallActivity.getLogTag(), "Call Connected.");
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Every idle transition forces the ringer and audio mode back to normal, whatever they
            // were before the call.
            AudioManager audioManager = (AudioManager)activity.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            Log.e("call", "idle");

            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // A new keyguard lock with tag IN is created and re-enabled before the screen closes.
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("IN");
            lock.reenableKeyguard();
            // The activity's phoneListener is unregistered before finishing, so later state
            // changes no longer reach the closed activity.
            activity.telephonyManager.listen(activity.phoneListener, PhoneStateListener.LISTEN_NONE);
            activity.finish();
        }
    }
}
