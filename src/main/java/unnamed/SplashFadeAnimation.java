package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.animation.DecelerateInterpolator;

import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * Final splash stage. Constructing it immediately starts a decelerating animation from 0 to the
 * view's fade target, with listeners pushing progress to the view. draw paints the splash each
 * frame.
 */
public class SplashFadeAnimation extends SplashDrawer {
    final SplashView view;

    public SplashFadeAnimation(SplashView view) {
        super(view);
        this.view=view;

        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, SplashView.getFadeTarget(view));
        // The duration is a third of the view's total. For example, 1500 ms total gives 500 ms,
        // and integer division drops any remainder.
        fadeAnimator.setDuration(SplashView.getDuration(view) / 3);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(new SplashAnimationListener(this,view));
        fadeAnimator.addListener(new SplashAnimatorListener(this,view));

        fadeAnimator.start();
    }

    @Override
    public void draw(Canvas canvas)
    {
        SplashView.drawSplash(view, canvas);
    }

}
