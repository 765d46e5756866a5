package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;
import com.taldenix.callauncher.icallscreen.R;

/**
 * Toggles the microphone mute for the outgoing call screen and swaps the mute button image to
 * match. It reads the current state from AudioManager rather than keeping its own.
 */
public class MuteClickListener implements View.OnClickListener {

    final OutgoingCallActivity activity;

    public MuteClickListener(OutgoingCallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View arg0) {
        // Sleeps half a second on the calling thread, which is the UI thread for a click, before
        // reading the state. An interrupt just ends the wait early.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }
        AudioManager audioManager= (AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE);
        // Unmuting sets the audio mode back to normal. Muting sets in-call mode first, then mutes,
        // and shows the pressed image.
        if(audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            activity.muteBtn.setImageBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mute)).getBitmap());
        }else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setMicrophoneMute(true);
            activity.muteBtn.setImageBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mute_press)).getBitmap());
        }
    }
}
