/*
 * Click handler of the Bounce row; it writes the choice and then sets the tick views the activity
 * holds.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Animation;

/**
 * Stores "Bounce" under "Animation" and shows the tick on that row alone.
 */
public class BounceAnimationClickListener implements View.OnClickListener {
    final Activity_Animation activity;

    public BounceAnimationClickListener(Activity_Animation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All seven ticks are set on each click, not just the one shown before, so the visible
        // tick matches the stored value whatever was chosen earlier.
        Activity_Animation.savePreferenceFor(this.activity, "Animation", "Bounce");
        this.activity.noneTick.setVisibility(View.GONE);
        this.activity.zoomTick.setVisibility(View.GONE);
        this.activity.blinkTick.setVisibility(View.GONE);
        this.activity.rotateTick.setVisibility(View.GONE);
        this.activity.bounceTick.setVisibility(View.VISIBLE);
        this.activity.fadeTick.setVisibility(View.GONE);
        this.activity.slideTick.setVisibility(View.GONE);
    }
}
