/*
 * Animator listener for the splash fade that acts only when the animation ends. It looks up the
 * progress listener of the fade's view and calls its onEnd; start, cancel and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * Reports the end of the fade, the splash's last phase, to the view's listener.
 */
class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashFadeAnimation animation;
    final SplashView view;

    SplashAnimatorListener(SplashFadeAnimation animation, SplashView view) {
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With no progress listener set, the end of the fade passes silently.
        if (SplashView.getProgressListener(animation.view) != null) {
            SplashView.getProgressListener(animation.view).onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
