/*
 * Shows the in-call screen for an outgoing call. onCreate reads the dialed number from the intent
 * extra "number", looks up the contact name and photo through PhoneLookup, and picks a background
 * from the private "pref" preferences. It also registers OutgoingCallListener for call-state
 * changes and attaches click listeners from the unnamed package to the buttons. Static accessors
 * give those helper classes access to the handler, log tag, CallTimer runnable and callStartTime.
 * endCall hangs up and schedules FinishActivityTask to run on a Timer one second later. Preference
 * reads default to "0", which the background and counter checks rely on.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Timer;

import unnamed.CallTimer;
import unnamed.MuteClickListener;
import unnamed.OutgoingRedialClickListener;
import unnamed.OutgoingDialClickListener;
import unnamed.MainNavigateClickListener;
import unnamed.SpeakerClickListener;
import unnamed.FinishActivityTask;
import unnamed.OutgoingCallListener;

@SuppressWarnings("deprecation")
public class OutgoingCallActivity extends Activity {
	ImageView contactBtn, keypadBtn, facetimeBtn, addCallBtn;
	RelativeLayout mainLayout, functionsLayout;
	public RelativeLayout contentLayout;
	ImageView lockBg;
	public ImageView speakerBtn, muteBtn;

	CircleImageView callerPhoto;
	Typeface lightFont;
	public RelativeLayout declineBtn;
	public TelephonyManager telephonyManager;
	public TextView callerNumberText, callerNameText, durationText;
	public OutgoingCallListener callStateListener;
	String phoneNumber = "";
	final int maxRetries = 3;
	private static String TAG = "outgoingCall";
	Context appContext = getBaseContext();
	private Handler handler = new Handler();
	/**
	 * Static accessors take the activity instance so outside classes can read and write the
	 * private callStartTime; the setter returns the value it stored.
	 */
	public static long getCallStartTime(
			OutgoingCallActivity activity) {
		return activity.callStartTime;
	}

	public static long setCallStartTime(
			OutgoingCallActivity activity, long startTime) {

		activity.callStartTime = startTime;
		return startTime;
	}

	/**
	 * The call timestamps and counters below start at zero and are public, so helper classes can
	 * update them directly.
	 */
	private long callStartTime = 0L;
	public long sentTime = 0L;
	public long answerTime = 0L;

	public static Handler getHandler(OutgoingCallActivity activity) {
		return activity.handler;
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Hands out the CallTimer runnable together with the handler from getHandler, so a caller can
	 * post it on this activity's handler.
	 */
	public static Runnable getDurationTicker(OutgoingCallActivity activity) {
		return activity.durationTicker;
	}

	/**
	 * Built during field initialisation with this, so the runnable holds the activity before
	 * onCreate has run.
	 */
	private Runnable durationTicker = new CallTimer(this);
	public long elapsedTime = 0L;
	public long baseTime = 0L;
	public long totalTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outgoing_call);

		// FLAG_LAYOUT_NO_LIMITS is only set from KitKat on, letting the window extend past the
		// screen decorations.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		callerNumberText = (TextView) findViewById(R.id.outgoing_call_txt_caller_mob_no);
		callerNameText = (TextView) findViewById(R.id.outgoing_call_txt_caller_name);
		durationText = (TextView) findViewById(R.id.outgoing_call_txt_duration);
		declineBtn = (RelativeLayout) findViewById(R.id.answered_call_btn_decline);
		functionsLayout = (RelativeLayout) findViewById(R.id.outgoing_rlout_functions);
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		speakerBtn = (ImageView) findViewById(R.id.img_btn_speaker);
		muteBtn = (ImageView) findViewById(R.id.img_btn_mute);
		keypadBtn = (ImageView) findViewById(R.id.img_btn_keypad);
		contactBtn = (ImageView) findViewById(R.id.img_btn_contect);
		lockBg = (ImageView) findViewById(R.id.img_lock_bg);
		facetimeBtn = (ImageView) findViewById(R.id.img_btn_facetime);
		addCallBtn = (ImageView) findViewById(R.id.img_btn_addcall);
		callerPhoto = (CircleImageView) findViewById(R.id.out_img_caller);
		lightFont = Typeface.createFromAsset(getAssets(), "lightfont.otf");

		callerNumberText.setTypeface(lightFont);
		callerNameText.setTypeface(lightFont);
		// Selecting the name view is what lets a marquee scroll, if the layout sets one for it.
		callerNameText.setSelected(true);
		// The listener gets only call-state changes (LISTEN_CALL_STATE) from TelephonyManager.
		callStateListener = new OutgoingCallListener(this, null);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		phoneNumber = getIntent().getStringExtra("number");
		Log.e("outgoing num", phoneNumber);
		callerNumberText.setText(phoneNumber);
		// lookupContactName is called twice, once to test for null and again for the text, so the
		// contacts provider is queried twice; with no match the name reads "Unknown".
		if (lookupContactName(getApplicationContext(), phoneNumber) == null) {
			callerNameText.setText("Unknown");
		} else {
			callerNameText.setText(lookupContactName(getApplicationContext(),
					phoneNumber));
		}
		
		// A missing key reads as "0", so the first outgoing call stores "1"; this method never
		// moves the counter past "1".
		if(getPreference("OutgoingAdCounter").equalsIgnoreCase("0"))
		{
			savePreference("OutgoingAdCounter", "1");
		}
		
		// Must run after phoneNumber is assigned above, because the photo lookup filters on it.
		loadCallerPhoto();

		// Background order: a "True" gallery flag (any case) loads the saved JPEG from external
		// storage; otherwise a positionid of "0", which is also the default, gives theme_22; any
		// other value is parsed as a drawable resource id, so a non-numeric value throws
		// NumberFormatException.
		if (getPreference("IOS7APPLOCK_FromGallery").equalsIgnoreCase("True")) {
			String path = Environment.getExternalStorageDirectory()
					+ "/.CallScreen/CALLSCREENBackground.jpg";
			System.out.println("path " + path);
			lockBg.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		else if (getPreference("IOS7APPLOCK_positionid")
				.equalsIgnoreCase("0")) {
			lockBg.setImageBitmap(((BitmapDrawable) this.getResources()
					.getDrawable(R.drawable.theme_22)).getBitmap());

		} else {
			lockBg.setImageBitmap(((BitmapDrawable) this
					.getResources().getDrawable(
							Integer.parseInt(getPreference("IOS7APPLOCK_positionid")))).getBitmap());
		}
		// The decline and facetime views get no listener in this method.
		muteBtn.setOnClickListener(new MuteClickListener(this));
		keypadBtn.setOnClickListener(new OutgoingRedialClickListener(this));
		addCallBtn.setOnClickListener(new OutgoingDialClickListener(this));
		contactBtn.setOnClickListener(new MainNavigateClickListener(this));
		speakerBtn.setOnClickListener(new SpeakerClickListener(this));

	}

	/**
	 * Not calling super is what stops the default back handling from finishing the activity.
	 */
	public void onBackPressed() {
		// Back is ignored while a call is in progress
	}

	/**
	 * Hangs up through TelecomManager on API 28 and up; below that through the hidden telephony
	 * interface by reflection: it gets the "phone" binder from ServiceManager, wraps it with the
	 * stub's asInterface and invokes endCall.
	 */
	public void endCall() {
		try {
			// From Android P on, the public TelecomManager call is used and the reflection path
			// below is skipped entirely.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
				// A new Timer thread runs FinishActivityTask after 1000 ms, giving the hang-up
				// time to take effect before the screen closes.
				new Timer().schedule(new FinishActivityTask(this), 1000);
				return;
			}
			Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
			// Takes the first nested class of the interface as the stub whose asInterface wraps
			// the binder.
			Class<?> telephonyStubClass = telephonyClass.getClasses()[0];
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
			Method getService =
			   serviceManagerClass.getMethod("getService", String.class);
			  Method tempInterfaceMethod =
				  serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
			  Binder tmpBinder = new Binder();
			  tmpBinder.attachInterface(null, "fake");
			  // asInterface is invoked with a null binder; getService on the result is then asked
			  // for the "phone" service.
			  Object serviceManagerObject = tempInterfaceMethod.invoke(null, new Object[] { null });
			  IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
			  Method serviceMethod = telephonyStubClass.getMethod("asInterface", IBinder.class);
			  Object telephonyObject = serviceMethod.invoke(null, retbinder);
			  Method telephonyEndCall = telephonyClass.getMethod("endCall");
			  telephonyEndCall.invoke(telephonyObject);

			Timer timer = new Timer();
	        timer.schedule(new FinishActivityTask(this), 1000);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,
					"FATAL ERROR: could not connect to telephony subsystem");
			Log.e(TAG, "Exception object: " + e);
		}
	}

	/**
	 * Finds the contact _ID for phoneNumber, then decodes its photo, preferring high resolution. A
	 * matched contact without a photo gets unknown_user_icon. With no match the view keeps its
	 * layout image.
	 */
	private void loadCallerPhoto() {
		
		try {
			InputStream inputStream;
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));

			Cursor cur = this.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
							ContactsContract.PhoneLookup._ID }, null, null,
					null);
			String contactId = "";
			if (cur.moveToFirst()) {
				cur.moveToFirst();
				contactId = cur.getString(cur
						.getColumnIndex(ContactsContract.PhoneLookup._ID));
			}
			cur.close();

			// The test is false only while contactId still holds its initial literal, meaning no
			// row matched.
			if (contactId != "") {
				inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
						getContentResolver(),
						ContentUris.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,
								Long.parseLong(contactId)), true);
				Log.i("inputStream", "" + inputStream);
				if (inputStream != null) {
					Bitmap photo = BitmapFactory.decodeStream(inputStream);
					Log.e("bitmap", "" + photo);
					callerPhoto.setImageBitmap(photo);
				}else
				{
					callerPhoto.setImageResource(R.drawable.unknown_user_icon);
				}
				if (inputStream != null) {
					inputStream.close();
				} 
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the display name from the first PhoneLookup row, or null when the cursor is null or
	 * empty.
	 */
	public static String lookupContactName(Context context, String phoneNumber) {
		String contactName = null;
		Cursor cursor = context.getContentResolver().query(
				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber)), new String[] { "display_name" }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(cursor.getColumnIndex("display_name"));
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return contactName;
	}

	/**
	 * commit writes synchronously to the private "pref" file before returning.
	 */
	private void savePreference(String key,String value) {
		SharedPreferences prefs = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key returns "0", which the counter and background checks in onCreate treat as the
	 * unset state.
	 */
	private String getPreference(String key) {
		SharedPreferences prefs = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String restoredText = prefs.getString(key, "0");
		return restoredText;
	}

}
