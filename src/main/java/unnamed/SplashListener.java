package unnamed;

import com.taldenix.callauncher.icallscreen.SplashActivity;
import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * Hears the splash of a view: its end tells the splash activity that shows the view.
 */
public class SplashListener {
    final SplashView view;

    public SplashListener(SplashView view) {
        this.view = view;
    }

    /** Progress of the whole splash, 2/3 to 1 during the fade; the start needs only its end. */
    public void onProgress(float progress) {
    }

    public void onEnd() {
        ((SplashActivity) view.getContext()).onSplashEnd();
    }
}
