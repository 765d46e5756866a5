package com.taldenix.callauncher.icallscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import unnamed.SplashDrawer;
import unnamed.SplashFadeAnimation;
import unnamed.SplashListener;

/**
 * The splash of the app's start: the app's name fading in on white. The running phase draws it,
 * and its listener hears the progress and the end.
 */
public class SplashView extends View {
    /** Whole splash time; the fade takes a third of it. */
    private long duration = 3000;
    private float fadeTarget = 1f;
    private float progress;
    private SplashListener listener;
    private SplashDrawer drawer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
    }

    /** Starts the fade, which reports to the listener. */
    public static void startSplash(SplashView view, SplashListener listener) {
        view.listener = listener;
        view.drawer = new SplashFadeAnimation(view);
    }

    public static float getFadeTarget(SplashView view) {
        return view.fadeTarget;
    }

    public static long getDuration(SplashView view) {
        return view.duration;
    }

    public static void setProgress(SplashView view, float progress) {
        view.progress = progress;
    }

    public static SplashListener getProgressListener(SplashView view) {
        return view.listener;
    }

    /** Paints the app's name at the opacity the fade has reached. */
    public static void drawSplash(SplashView view, Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        view.paint.setAlpha((int) (255 * view.progress));
        canvas.drawText(view.getResources().getString(R.string.app_name), view.getWidth() / 2f, view.getHeight() / 2f, view.paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawer != null) {
            drawer.draw(canvas);
        }
    }
}
