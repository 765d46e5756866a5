package unnamed;

import android.graphics.Canvas;

import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * One phase of the splash; the view hands each frame's canvas to the phase that runs.
 */
public abstract class SplashDrawer {

    public SplashDrawer(SplashView view) {
    }

    public abstract void draw(Canvas canvas);
}
