/*
 * Click handler of the Blink row, working on the seven tick views that Activity_Animation holds.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Animation;

/**
 * Stores "Blink" under "Animation" and shows the tick on that row alone.
 */
public class BlinkAnimationClickListener implements View.OnClickListener {
    final Activity_Animation activity;

    public BlinkAnimationClickListener(Activity_Animation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The choice is stored first, then every tick is set. A new animation row needs its own
        // GONE line here and in each sibling listener.
        Activity_Animation.savePreferenceFor(this.activity, "Animation", "Blink");
        this.activity.noneTick.setVisibility(View.GONE);
        this.activity.zoomTick.setVisibility(View.GONE);
        this.activity.blinkTick.setVisibility(View.VISIBLE);
        this.activity.rotateTick.setVisibility(View.GONE);
        this.activity.bounceTick.setVisibility(View.GONE);
        this.activity.fadeTick.setVisibility(View.GONE);
        this.activity.slideTick.setVisibility(View.GONE);
    }
}
