package unnamed;

import android.animation.ValueAnimator;

import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * Per-frame update for the splash fade. It stores the animated value as the view's progress,
 * redraws the view, and reports overall progress to the view's listener if one is set.
 */
class SplashAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashFadeAnimation animation;
    final SplashView view;

    SplashAnimationListener(SplashFadeAnimation animation, SplashView view) {
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        SplashView.setProgress(animation.view, (Float) animator.getAnimatedValue());
        animation.view.invalidate();
        if (SplashView.getProgressListener(animation.view) != null) {
            // The fade is the last third of the splash, so overall progress is 2/3 plus a third of
            // the elapsed fraction. For example, halfway through gives 2/3 + 0.5/3 = 5/6.
            SplashView.getProgressListener(animation.view)
                    .onProgress(2f / 3 + (float) animator.getCurrentPlayTime() / animator.getDuration() / 3); // two thirds + [0,1/3]
        }
    }
}
