package unnamed;

import com.taldenix.callauncher.icallscreen.SplashView;

/**
 * Encapsulates a runnable starting the display of the splash view.
 * Needs a reference to a view called <code>view</code> to be set.
 * @see #run 
 *
 */
public class SplashStarter implements Runnable {
    /**
     * Must be set before run, or a null view is passed on.
     */
    public SplashView view;

    @Override
    public void run() {
        SplashView.startSplash(view, new SplashListener(view));
    }
}
