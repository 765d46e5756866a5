package com.taldenix.callauncher.icallscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.SplashLoadTask;
import unnamed.SplashStarter;

/**
 * The app's start: shows the splash while SplashLoadTask prepares the start, then opens the home
 * screen once, when both are done.
 */
public class SplashActivity extends Activity {
    SplashView splashView;
    volatile boolean splashEnded;
    boolean loaded;
    boolean mainStarted;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        splashView = new SplashView(this);
        setContentView(splashView);
        SplashStarter starter = new SplashStarter();
        starter.view = splashView;
        splashView.post(starter);
        new SplashLoadTask(this).execute();
    }

    /** Ready when the splash has already ended. */
    public static boolean isReady(SplashActivity activity) {
        return activity.splashEnded;
    }

    /** Reads the "pref" file while the splash shows, so the home screen's first reads find it loaded. */
    public static void prepareStartup(SplashActivity activity) {
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getAll();
    }

    /** Opens the home screen and closes the splash; only the first call acts. */
    public synchronized void startMainScreen() {
        if (mainStarted) {
            return;
        }
        mainStarted = true;
        startActivity(new Intent(this, Activity_Home_Callscreen.class));
        finish();
    }

    public void onLoadFinished() {
        loaded = true;
        if (splashEnded) {
            startMainScreen();
        }
    }

    /** Called by the splash's listener when the fade has ended. */
    public void onSplashEnd() {
        splashEnded = true;
        if (loaded) {
            startMainScreen();
        }
    }
}
