package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;

import com.taldenix.callauncher.icallscreen.OutgoingCallActivity;
import com.taldenix.callauncher.icallscreen.R;

/**
 * Toggles the speakerphone during a call and swaps the speaker button image to match.
 * AudioManager's current speakerphone state is the only source of truth.
 */
public class SpeakerClickListener implements View.OnClickListener
{
    final OutgoingCallActivity activity;
    public SpeakerClickListener(OutgoingCallActivity activity) {
        this.activity=activity;

    }
    @Override
    public void onClick(View arg0) {
        // Sleeps half a second on the UI thread before the toggle. An interrupt just cuts the wait
        // short.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }
        AudioManager audioManager= (AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE);
        // Turning the speaker on sets in-call mode first, then routes audio to the speaker.
        // Turning it off resets the mode to normal and shows the unpressed image.
        if(audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            activity.speakerBtn.setImageBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.speaker)).getBitmap());

        }else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
            activity.speakerBtn.setImageBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.speaker_press)).getBitmap());
        }
    }
}
