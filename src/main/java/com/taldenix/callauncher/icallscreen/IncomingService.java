/*
 * A started service that, on each start command, inflates a two-button layout and adds it to
 * WindowManager as a full-screen, translucent, portrait TYPE_PHONE overlay. viewState tracks the
 * overlay: showView removes an attached view before adding a fresh one, so only one overlay exists
 * at a time. Either button calls dismissCall, which hides the view: it removes it from the window,
 * sets HIDDEN and stops the service. Binding is not supported, since onBind returns null.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import unnamed.ServiceBindState;
import unnamed.ViewVisibilityState;

public class IncomingService extends Service implements OnClickListener, OnKeyListener
{

	private static final String TAG = IncomingService.class
			.getSimpleName();

	private ServiceBindState bindState = ServiceBindState.NOT_BOUND;

	private WindowManager windowManager;
	private  View rootView;
	private LayoutParams layoutParams;


	/**
	 * Builds full-screen overlay parameters. FLAG_NOT_TOUCH_MODAL lets touches outside the view
	 * reach windows behind it, and the orientation is fixed to portrait. It also sets bindState to
	 * BINDING, and its result is always true.
	 */
	private boolean prepareLayoutParams()
	{
		bindState = ServiceBindState.BINDING;

		layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_PHONE,
				LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_FULLSCREEN
						| LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);

		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		return true;
	}

	/**
	 * Also caches windowManager. showView only removes a view when viewState is not HIDDEN, which
	 * only happens after an earlier showView has run this method, so windowManager is set by then.
	 */
	private View inflateRootView()
	{
		Log.v(TAG, "called inflateRootView (mViewState=" + viewState + ")");

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View rootView = layoutInflater.inflate(R.layout.activity_test_service, null);

		acceptButton = (Button) rootView.findViewById(R.id.button1);

		declineButton = (Button) rootView.findViewById(R.id.button2);
		acceptButton.setOnClickListener(this);
		declineButton.setOnClickListener(this);

		return rootView;
	}
	Button acceptButton, declineButton;

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			// Accept and decline both dismiss the overlay in the same way; only the toast text
			// differs.
			case R.id.button1:

				dismissCall(true);
				Toast.makeText(getApplicationContext(),"accept",Toast.LENGTH_LONG).show();
				break;

			case R.id.button2:

				dismissCall(true);
				Toast.makeText(getApplicationContext(),"decline",Toast.LENGTH_LONG).show();

				break;

			default:
				break;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}


	private Intent intent;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.d(TAG, "onConfigChange");
		// While the overlay is up, a configuration change rebuilds it through showView, which
		// removes the old view and adds a freshly inflated one.
		if (viewState == ViewVisibilityState.SHOWING || viewState == ViewVisibilityState.SHOWN)
		{
			showView();
		}
	}


	private void showView()
	{
		Log.v(TAG, "called showView (mViewState=" + viewState + ")");

		if (viewState != ViewVisibilityState.HIDDEN)
		{
			Log.w(TAG, "called showView but was not hidden");

			windowManager.removeView(rootView);

		}

		prepareLayoutParams();

		rootView = inflateRootView();

		windowManager.addView(rootView, layoutParams);


		viewState = ViewVisibilityState.SHOWING;
	}


	private ViewVisibilityState viewState = ViewVisibilityState.HIDDEN;

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent)
	{
		return false;
	}


	private void onViewHidden()
	{
		Log.v(TAG, "called onViewHidden (mViewState=" + viewState + ")");

		// The state check keeps a second hide from removing an already removed view; stopSelf runs
		// either way.
		if (viewState != ViewVisibilityState.HIDDEN)
		{
			viewState = ViewVisibilityState.HIDDEN;

			windowManager.removeView(rootView);

		}
		stopSelf();
	}

	private void hideView()
	{
		Log.v(TAG, "called hideView (mViewState=" + viewState + ")");

		// Marks HIDING, then removes the view and stops the service; a call once already HIDING
		// or HIDDEN only logs it and stops the service.
		if (viewState != ViewVisibilityState.HIDING &&
				viewState != ViewVisibilityState.HIDDEN)
		{
			viewState = ViewVisibilityState.HIDING;
			onViewHidden();
		} else
		{
			Log.w(TAG, "called hideView not hiding (mViewState=" + viewState + ")");
			onViewHidden();
		}
	}


	private void dismissCall(boolean animated)
	{

		hideView();

	}

	@Override
	public int onStartCommand(Intent i, int flags, int startId)
	{
		intent = i;

		showView();

		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}


	}
