/*
 * Shows a list of animation choices and marks the one stored under the "Animation" preference with
 * a tick. setupViews hides every tick, shows the tick that matches the stored value, and then
 * gives each option row its own click listener constructed with this activity. Those listeners can
 * reach the public tick views and can store a choice through savePreferenceFor. Choices are kept
 * in the same private "pref" file that the contacts screen uses, where an unset key reads as "0".
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.NoneAnimationClickListener;
import unnamed.ZoomAnimationClickListener;
import unnamed.BlinkAnimationClickListener;
import unnamed.RotateAnimationClickListener;
import unnamed.BounceAnimationClickListener;
import unnamed.FadeAnimationClickListener;
import unnamed.SlideAnimationClickListener;

public class Activity_Animation extends AppCompatActivity {
	Toolbar toolbar;

	/**
	 * Each layout is one option row, bound at the end of setupViews to the listener that matches
	 * its tick.
	 */
	RelativeLayout animation1Layout, animation2Layout, animation3Layout,
			animation4Layout, animation5Layout, animation6Layout,
			animation8Layout;

	/**
	 * Public, so other classes holding this activity can change which tick is shown.
	 */
	public ImageView noneTick, zoomTick, blinkTick, rotateTick, bounceTick,
			fadeTick, slideTick;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
		toolbar.setTitle("Animation");
		// Shows the up arrow, whose press onOptionsItemSelected handles by finishing.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		setupViews();

	}

	private void setupViews() {
		animation1Layout = (RelativeLayout) findViewById(R.id.lout_animation1);
		animation2Layout = (RelativeLayout) findViewById(R.id.lout_animation2);
		animation3Layout = (RelativeLayout) findViewById(R.id.lout_animation3);
		animation4Layout = (RelativeLayout) findViewById(R.id.lout_animation4);
		animation5Layout = (RelativeLayout) findViewById(R.id.lout_animation5);
		animation6Layout = (RelativeLayout) findViewById(R.id.lout_animation6);
		animation8Layout = (RelativeLayout) findViewById(R.id.lout_animation8);

		noneTick = (ImageView) findViewById(R.id.none_tick);
		zoomTick = (ImageView) findViewById(R.id.zoom_tick);
		blinkTick = (ImageView) findViewById(R.id.blink_tick);
		rotateTick = (ImageView) findViewById(R.id.rotate_tick);
		bounceTick = (ImageView) findViewById(R.id.bounce_tick);
		fadeTick = (ImageView) findViewById(R.id.fade_tick);
		slideTick = (ImageView) findViewById(R.id.slide_tick);

		// Every tick is hidden first, so a stored value that matches no branch below leaves all of
		// them hidden.
		noneTick.setVisibility(View.GONE);

		zoomTick.setVisibility(View.GONE);
		blinkTick.setVisibility(View.GONE);
		rotateTick.setVisibility(View.GONE);
		bounceTick.setVisibility(View.GONE);
		fadeTick.setVisibility(View.GONE);
		slideTick.setVisibility(View.GONE);

		// Comparisons ignore case, so "zoom" selects Zoom. "0" is the unset default and is treated
		// as None; for example, on first launch the read gives "0" and only the None tick shows.
		if (readPreference("Animation").equalsIgnoreCase("0")
				|| readPreference("Animation").equalsIgnoreCase("None")) {
			noneTick.setVisibility(View.VISIBLE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);
			slideTick.setVisibility(View.GONE);
		} else if (readPreference("Animation").equalsIgnoreCase("Zoom")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.VISIBLE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);
			slideTick.setVisibility(View.GONE);
		} else if (readPreference("Animation").equalsIgnoreCase("Blink")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.VISIBLE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);
			slideTick.setVisibility(View.GONE);
		} else if (readPreference("Animation").equalsIgnoreCase("Rotate")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.VISIBLE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);

		} else if (readPreference("Animation").equalsIgnoreCase("Bounce")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.VISIBLE);
			fadeTick.setVisibility(View.GONE);
			slideTick.setVisibility(View.GONE);
		} else if (readPreference("Animation").equalsIgnoreCase("Fade")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.VISIBLE);
			slideTick.setVisibility(View.GONE);
		}

		else if (readPreference("Animation").equalsIgnoreCase("Sequential")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);
			slideTick.setVisibility(View.GONE);
		} else if (readPreference("Animation").equalsIgnoreCase("Slide")) {
			noneTick.setVisibility(View.GONE);

			zoomTick.setVisibility(View.GONE);
			blinkTick.setVisibility(View.GONE);
			rotateTick.setVisibility(View.GONE);
			bounceTick.setVisibility(View.GONE);
			fadeTick.setVisibility(View.GONE);

			slideTick.setVisibility(View.VISIBLE);
		}

		// Each listener gets this activity, so it can change the ticks and save through
		// savePreferenceFor.
		animation1Layout.setOnClickListener(new NoneAnimationClickListener(
				Activity_Animation.this));
		animation2Layout.setOnClickListener(new ZoomAnimationClickListener(
				Activity_Animation.this));
		animation3Layout.setOnClickListener(new BlinkAnimationClickListener(
				Activity_Animation.this));
		animation4Layout.setOnClickListener(new RotateAnimationClickListener(
				Activity_Animation.this));
		animation5Layout.setOnClickListener(new BounceAnimationClickListener(
				Activity_Animation.this));
		animation6Layout.setOnClickListener(new FadeAnimationClickListener(
				Activity_Animation.this));
		animation8Layout.setOnClickListener(new SlideAnimationClickListener(
				Activity_Animation.this));

	}

	/**
	 * Static bridge to the private savePreference, for classes outside this one.
	 */
	public static void savePreferenceFor(Activity_Animation activity,
			String key, String value) {
		activity.savePreference(key, value);
	}

	/**
	 * Finishes on the up arrow but still passes the item to super.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes to the same "pref" file as the contacts screen, so a value saved here can be read
	 * there; commit writes synchronously.
	 */
	private void savePreference(String key, String value) {
		SharedPreferences settings = this.getSharedPreferences("pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns "0" for a missing key, which setupViews treats as None.
	 */
	private String readPreference(String key) {
		SharedPreferences settings = this.getSharedPreferences("pref",
				MODE_PRIVATE);
		String value = settings.getString(key, "0");
		return value;
	}

	/**
	 * Only finishes, without the slide transition that the contacts screen uses.
	 */
	@Override
	public void onBackPressed() {
		finish();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
