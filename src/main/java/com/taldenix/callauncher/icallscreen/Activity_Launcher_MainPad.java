/*
 * Hosts the main dialer screen, where a bottom bar of five tabs decides which fragment fills the
 * content frame, and keeps the last chosen tab in shared preferences so the next launch reopens
 * it. onCreate reads the saved choice, highlights the matching icon and label, and loads that
 * tab's fragment. onClick restyles the tabs, saves the new choice and swaps the fragment; the
 * voicemail tab only shows a message. A banner ad is loaded at start, and the lifecycle callbacks
 * pass pause, resume and destroy on to it.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Activity_Launcher_MainPad extends AppCompatActivity implements
		OnClickListener {

	/**
	 * Rows, icons and labels are set in onCreate before any click listener is attached, so onClick
	 * always finds them filled.
	 */
	RelativeLayout favoritesLayout;
	RelativeLayout recentLayout;
	RelativeLayout contactsLayout;
	RelativeLayout padLayout;
	RelativeLayout voiceLayout;
	RelativeLayout footerLayout;
	ImageView favoritesIcon;
	ImageView recentIcon;
	ImageView contactsIcon;
	ImageView padIcon;
	ImageView voiceIcon;
	TextView favoritesLabel;
	TextView recentLabel;
	TextView contactsLabel;
	TextView padLabel;
	TextView voiceLabel;
	
	/**
	 * Null until onCreate looks it up, which is why each lifecycle callback checks it before
	 * forwarding.
	 */
	private AdView adView;

	 
    @Override protected void onDestroy() {
    super.onDestroy();
    if (adView != null) {
            adView.destroy();
    }
    }
 
    @Override public void onPause() {
    // The ad is paused before the activity's own pause and resumed after super.onResume, so it
    // stops first on the way out and restarts last on the way back.
    if (adView != null) {
            adView.pause();
    }
    super.onPause();
    }
 
    @Override public void onResume() {
    super.onResume();
    if (adView != null) {
            adView.resume();
    }
    }

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_pad_launcher);
		
	
		// Saved tab name; loadSelectedTab gives "0" when nothing was saved, and that value falls
		// through to the keypad branch below.
		String activity = loadSelectedTab("activity");
		
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);

		// The custom status bar view is hidden on every version; from KitKat on, the window is
		// also allowed to extend beyond the screen limits.
		RelativeLayout statusBar = ((RelativeLayout) findViewById(R.id.statusbar));
		statusBar.setVisibility(View.GONE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			statusBar.setVisibility(View.GONE);
		}

		favoritesIcon = (ImageView) findViewById(R.id.fav);
		recentIcon = (ImageView) findViewById(R.id.rec);
		contactsIcon = (ImageView) findViewById(R.id.con);
		padIcon = (ImageView) findViewById(R.id.pad);
		voiceIcon = (ImageView) findViewById(R.id.voice);
		favoritesLabel = (TextView) findViewById(R.id.txt_fav);
		recentLabel = (TextView) findViewById(R.id.txt_rec);
		contactsLabel = (TextView) findViewById(R.id.txt_con);
		padLabel = (TextView) findViewById(R.id.txt_pad);
		voiceLabel = (TextView) findViewById(R.id.txt_voice);

		// Matching ignores case. Only "favorites", "recent" and "contacts" have their own branch;
		// any other value, including the "keypad" that onClick saves and the default "0", opens
		// the dialer pad.
		if (activity.equalsIgnoreCase("favorites")) {
			favoritesIcon.setImageResource(R.drawable.favorites_selected);
			favoritesLabel.setTextColor(Color.parseColor("#e7335a"));

			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Favorites())
					.commit();
		} else if (activity.equalsIgnoreCase("recent")) {
			recentIcon.setImageResource(R.drawable.recent_selected);
			recentLabel.setTextColor(Color.parseColor("#e7335a"));
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Recent())
					.commit();
		}

		else if (activity.equalsIgnoreCase("contacts")) {
			contactsIcon.setImageResource(R.drawable.contacts_selected);
			contactsLabel.setTextColor(Color.parseColor("#e7335a"));
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Contacts_List())
					.commit();
		} else {
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Dialer_pad())
					.commit();
			padIcon.setImageResource(R.drawable.kypad_selected);
			padLabel.setTextColor(Color.parseColor("#e7335a"));
		}

		// The tab rows are looked up last and only then given this activity as click listener, so
		// every view that onClick touches already exists.
		favoritesLayout = (RelativeLayout) findViewById(R.id.fav_main);
		recentLayout = (RelativeLayout) findViewById(R.id.rec_main);
		contactsLayout = (RelativeLayout) findViewById(R.id.con_main);
		padLayout = (RelativeLayout) findViewById(R.id.pad_main);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_main);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);

		favoritesLayout.setOnClickListener(this);
		recentLayout.setOnClickListener(this);
		contactsLayout.setOnClickListener(this);
		padLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);

	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onClick(View view) {
		// Each tab branch sets all five icons, the chosen one to its selected drawable and the
		// rest to normal, and sets the four tab labels to the highlight or dimmed color. It then
		// saves the choice and replaces the fragment. The voicemail label's color is never
		// changed.
		if (view.getId() == R.id.fav_main) {
			favoritesIcon.setImageResource(R.drawable.favorites_selected);
			recentIcon.setImageResource(R.drawable.recent);
			contactsIcon.setImageResource(R.drawable.contacts);
			padIcon.setImageResource(R.drawable.kypad);
			voiceIcon.setImageResource(R.drawable.voicemail);
			favoritesLabel.setTextColor(Color.parseColor("#e7335a"));
			recentLabel.setTextColor(Color.parseColor("#929292"));
			contactsLabel.setTextColor(Color.parseColor("#929292"));
			padLabel.setTextColor(Color.parseColor("#929292"));
			// The choice is saved before the fragment swap, so the next onCreate reopens this tab.
			saveSelectedTab("activity", "favorites");
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Favorites())
					.commit();
		} else if (view.getId() == R.id.rec_main) {
			recentIcon.setImageResource(R.drawable.recent_selected);
			favoritesIcon.setImageResource(R.drawable.favorites);
			contactsIcon.setImageResource(R.drawable.contacts);
			padIcon.setImageResource(R.drawable.kypad);
			voiceIcon.setImageResource(R.drawable.voicemail);
			favoritesLabel.setTextColor(Color.parseColor("#929292"));
			recentLabel.setTextColor(Color.parseColor("#e7335a"));
			contactsLabel.setTextColor(Color.parseColor("#929292"));
			padLabel.setTextColor(Color.parseColor("#929292"));
			saveSelectedTab("activity", "recent");
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Recent())
					.commit();
		} else if (view.getId() == R.id.con_main) {
			contactsIcon.setImageResource(R.drawable.contacts_selected);
			recentIcon.setImageResource(R.drawable.recent);
			favoritesIcon.setImageResource(R.drawable.favorites);
			padIcon.setImageResource(R.drawable.kypad);
			voiceIcon.setImageResource(R.drawable.voicemail);
			favoritesLabel.setTextColor(Color.parseColor("#929292"));
			recentLabel.setTextColor(Color.parseColor("#929292"));
			contactsLabel.setTextColor(Color.parseColor("#e7335a"));
			padLabel.setTextColor(Color.parseColor("#929292"));
			saveSelectedTab("activity", "contacts");
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Contacts_List())
					.commit();
		} else if (view.getId() == R.id.pad_main) {
			padIcon.setImageResource(R.drawable.kypad_selected);
			contactsIcon.setImageResource(R.drawable.contacts);
			recentIcon.setImageResource(R.drawable.recent);
			favoritesIcon.setImageResource(R.drawable.favorites);
			voiceIcon.setImageResource(R.drawable.voicemail);
			favoritesLabel.setTextColor(Color.parseColor("#929292"));
			recentLabel.setTextColor(Color.parseColor("#929292"));
			contactsLabel.setTextColor(Color.parseColor("#929292"));
			padLabel.setTextColor(Color.parseColor("#e7335a"));
			// onCreate has no branch of its own for "keypad"; the value reaches the default keypad
			// branch there.
			saveSelectedTab("activity", "keypad");
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new Fragment_Dialer_pad())
					.commit();
		} else if (view.getId() == R.id.voice_main) {
			// The voicemail tab changes neither the selection nor the fragment; it only shows a
			// message.
			Toast.makeText(getApplicationContext(),
					"Your device isn't support voicemail.",2000)
					.show();
		}
	}

	/**
	 * Writes one string under key in the private "pref" file. commit writes synchronously, so the
	 * value is stored before onClick goes on to swap the fragment.
	 */
	private void saveSelectedTab(String key, String value) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit(); // commit changes
	}

	/**
	 * Reads key from the same "pref" file that saveSelectedTab writes, returning "0" when the key
	 * was never saved.
	 */
	private String loadSelectedTab(String key) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		String text = pref.getString(key, "0");
		return text;
	}

}
