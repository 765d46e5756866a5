/*
 * Handles a tap on the "None" row of the animation screen. It saves the choice first, then sets
 * all seven tick views, so that only noneTick stays shown.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Animation;

/**
 * Stores "None" under "Animation" and shows the tick on that row alone.
 */
public class NoneAnimationClickListener implements View.OnClickListener {
    final Activity_Animation activity;

    public NoneAnimationClickListener(Activity_Animation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity_Animation.savePreferenceFor(this.activity, "Animation", "None");
        // Every tick is set explicitly because the previously chosen row is not tracked, so any
        // earlier tick must be hidden.
        this.activity.noneTick.setVisibility(View.VISIBLE);
        this.activity.zoomTick.setVisibility(View.GONE);
        this.activity.blinkTick.setVisibility(View.GONE);
        this.activity.rotateTick.setVisibility(View.GONE);
        this.activity.bounceTick.setVisibility(View.GONE);
        this.activity.fadeTick.setVisibility(View.GONE);
        this.activity.slideTick.setVisibility(View.GONE);
    }
}
