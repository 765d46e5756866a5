package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;

/**
 * Drives the outgoing call screen from telephony state changes. When ringing, it shows the
 * reported number and its contact name and makes the decline button end the call. When off-hook,
 * it records the start time, starts the duration ticker and rebinds the same button for hang-up.
 * When idle, it resets mute, speaker and audio mode, stops listening and finishes the activity.
 */
public class OutgoingCallListener extends PhoneStateListener {
    String tag="Call outgoing";
    /**
     * Nothing here sets this to true, so each off-hook event logs Call Connected.
     */
    public boolean connected;
    final OutgoingCallActivity activity;

    /**
     * The timer argument is not stored; only the activity is kept.
     */
    public OutgoingCallListener(OutgoingCallActivity activity, CallTimer timer){
        this(activity);
    }

    private OutgoingCallListener(OutgoingCallActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (TelephonyManager.CALL_STATE_RINGING == state) {

            activity.callerNumberText.setText(incomingNumber);
            // lookupContactName can run up to three times per ringing event: once for the log,
            // once for the null test and once for the text.
            Log.i("Contact_Name", String.valueOf(OutgoingCallActivity.lookupContactName(activity.getApplicationContext(), incomingNumber)));

            if (OutgoingCallActivity.lookupContactName(activity.getApplicationContext(), incomingNumber)==null){
                activity.callerNameText.setText("Unknown");
            }else{
                activity.callerNameText.setText(OutgoingCallActivity.lookupContactName(activity.getApplicationContext(), incomingNumber));
            }
            Log.i(tag, "RINGING number : " + incomingNumber);

            // Any exception while binding the decline listener is swallowed, and the caller
            // details already set stay on screen.
            try
            {
               activity.declineBtn.setOnClickListener(new OutgoingDeclineClickListener(this));
            }
            catch(Exception e)
            {
            }

            Log.i(tag, "RINING State : " + state);
        } else if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Log.i(tag, "OFFHOOK State : " + state);
            Log.i(tag, "OFFHOOK");


            // The start time uses uptimeMillis, the same clock CallTimer subtracts from. Posting
            // with zero delay starts the ticker on the handler's next pass.
            OutgoingCallActivity.setCallStartTime(activity, SystemClock.uptimeMillis());
            OutgoingCallActivity.getHandler(activity).postDelayed(OutgoingCallActivity.getDurationTicker(activity), 0);

            // The button is rebound on each off-hook event. Both the decline and hang-up listeners
            // end up in endCall.
            activity.declineBtn.setOnClickListener(new OutgoingHangupClickListener(this));

            //Device call state: Off-hook. At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting.
            if (!connected) {
                Log.i(OutgoingCallActivity.getLogTag(), "Call Connected.");
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE)
        {

            Log.e("state", "idle");

            AudioManager audioManager= (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            // Audio is reset before finishing, so mute and speaker changes made by
            // MuteClickListener and SpeakerClickListener do not outlast the call.
            audioManager.setMicrophoneMute(false);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);

            activity.telephonyManager.listen(activity.callStateListener, PhoneStateListener.LISTEN_NONE);
            activity.finish();
        }
    }
}
