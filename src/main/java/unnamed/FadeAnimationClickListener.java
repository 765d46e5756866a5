/*
 * Click handler of the Fade row; it keeps no state beyond the activity it writes to.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Animation;

/**
 * Stores "Fade" under "Animation" and shows the tick on that row alone.
 */
public class FadeAnimationClickListener implements View.OnClickListener {
    final Activity_Animation activity;

    public FadeAnimationClickListener(Activity_Animation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference is saved before the ticks change. Setting all seven means only fadeTick
        // stays visible, whichever row was ticked before.
        Activity_Animation.savePreferenceFor(this.activity, "Animation", "Fade");
        this.activity.noneTick.setVisibility(View.GONE);
        this.activity.zoomTick.setVisibility(View.GONE);
        this.activity.blinkTick.setVisibility(View.GONE);
        this.activity.rotateTick.setVisibility(View.GONE);
        this.activity.bounceTick.setVisibility(View.GONE);
        this.activity.fadeTick.setVisibility(View.VISIBLE);
        this.activity.slideTick.setVisibility(View.GONE);
    }
}
