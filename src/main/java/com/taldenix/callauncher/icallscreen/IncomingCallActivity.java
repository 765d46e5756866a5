/*
 * Shows a call screen over the lock screen for the number in the intent extra "number". It looks
 * up the caller's name and photo in the contacts provider, picks a background from preferences,
 * and wires the buttons for speaker, microphone mute and the message and reminder panels. onCreate
 * registers an IncomingCallListener that is built with this activity. The public static accessors
 * let code holding an instance set startTimeMillis and reach the handler and the runnable that
 * ticks the duration text once a second. endCall ends the call through TelecomManager or through
 * reflection. Preferences are strings in the private "pref" file, and a missing key reads as "0".
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.IncomingCallListener;

public class IncomingCallActivity extends Activity
{
	public IncomingCallListener phoneListener;
	public TelephonyManager telephonyManager;
	Context context = this.getBaseContext();
	public RelativeLayout acceptLayout, declineLayout;
	public RelativeLayout answeredDeclineLayout, functionsLayout, silentLayout;
	public LinearLayout acceptButtonLayout, declineButtonLayout;
	LinearLayout remindMeIconLayout, messageIconLayout;
	public ImageView speakerButton, muteButton;
	public TextView durationText, callerNumberText, callerNameText;

	ImageView contactButton, answeredCallImage, lockBackgroundImage,
			facetimeButton, keypadButton, addCallButton;
	LinearLayout message1Layout, message2Layout, message3Layout,
			message4Layout, cancelLayout, reminderCancelLayout,
			reminder1Layout, reminder2Layout, reminder3Layout,
			reminder4Layout, reminder5Layout;
	RelativeLayout messageLayout, remindLayout;

	TextView message2Text, message3Text, message4Text, reminder1Text,
			reminder2Text, reminder3Text, reminder4Text, message1Text;
	FrameLayout remindMeLayout, messageFrameLayout;
	Typeface lightTypeface;
	private static String logTag = "IncomingCall";
	String callerNumber = "";
	private Handler handler = new Handler();
	CircleImageView callerImage;
	/**
	 * Panel flags holding "1" while the message or reminder panel is open and "0" otherwise; the
	 * icon click handlers set them and onBackPressed reads them to decide which panel to close.
	 */
	String messageVisible = "0", reminderVisible = "0";
	/**
	 * Seconds shown in durationText; each run of updateRunnable adds one before formatting.
	 */
	private long callTime = 0;
	public long startTimeMillis = 0, endTimeMillis = 0;

	public static String getLogTag()
	{
		return logTag;
	}

	/**
	 * Returns the value it stores, so a caller can assign the start time and use it in the same
	 * expression.
	 */
	public static long setStartTimeMillis(IncomingCallActivity incomingCallActivity, long startTime)
	{
		incomingCallActivity.startTimeMillis = startTime;
		return startTime;
	}

	public static Handler getHandler(IncomingCallActivity incomingCallActivity)
	{
		return incomingCallActivity.handler;
	}

	/**
	 * Posting this runnable on the handler from getHandler starts the once-a-second duration
	 * count, because each run reposts itself; removing its callbacks from that handler stops the
	 * count.
	 */
	public static Runnable getUpdateRunnable(IncomingCallActivity incomingCallActivity)
	{
		return incomingCallActivity.updateRunnable;
	}

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.activity_incoming_call);
		Window window = this.getWindow();
		// These flags let the window appear above the keyguard and wake the screen, so the call
		// screen is visible on a locked or sleeping device.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		callerNumberText = (TextView) findViewById(R.id.incoming_call_txt_caller_mob_no);
		callerNameText = (TextView) findViewById(R.id.incoming_call_txt_caller_name);
		durationText = (TextView) findViewById(R.id.incoming_call_txt_duration);
		messageLayout = (RelativeLayout) findViewById(R.id.message_lout);
		remindLayout = (RelativeLayout) findViewById(R.id.remind_lout);

		// message layout
		message1Text = (TextView) findViewById(R.id.txt_msg1);
		message2Text = (TextView) findViewById(R.id.txt_msg2);
		message3Text = (TextView) findViewById(R.id.txt_msg3);
		message4Text = (TextView) findViewById(R.id.txt_msg4);

		// remind layout

		reminder1Text = (TextView) findViewById(R.id.txt_rm1);
		reminder2Text = (TextView) findViewById(R.id.txt_rm2);
		reminder3Text = (TextView) findViewById(R.id.txt_rm3);
		reminder4Text = (TextView) findViewById(R.id.txt_rm4);

		declineLayout = (RelativeLayout) findViewById(R.id.incoming_call_btn_decline);
		acceptLayout = (RelativeLayout) findViewById(R.id.incoming_call_btn_accept);

		answeredDeclineLayout = (RelativeLayout) findViewById(R.id.answered_call_btn_decline);
		functionsLayout = (RelativeLayout) findViewById(R.id.incoming_rlout_functions);
		silentLayout = (RelativeLayout) findViewById(R.id.silent);
		lockBackgroundImage = (ImageView) findViewById(R.id.img_lock_bg);
		declineButtonLayout = (LinearLayout) findViewById(R.id.incoming_lout_decline);
		acceptButtonLayout = (LinearLayout) findViewById(R.id.incoming_lout_accept);

		remindMeLayout = (FrameLayout) findViewById(R.id.lout_remindme);
		messageFrameLayout = (FrameLayout) findViewById(R.id.lout_message);

		cancelLayout = (LinearLayout) findViewById(R.id.lout_cancel);

		message1Layout = (LinearLayout) findViewById(R.id.lout_msg1);
		message2Layout = (LinearLayout) findViewById(R.id.lout_msg2);
		message3Layout = (LinearLayout) findViewById(R.id.lout_msg3);
		message4Layout = (LinearLayout) findViewById(R.id.lout_msg4);

		reminderCancelLayout = (LinearLayout) findViewById(R.id.lout_rm_cancel);

		// reminder layout

		reminder1Layout = (LinearLayout) findViewById(R.id.lout_rm1);
		reminder2Layout = (LinearLayout) findViewById(R.id.lout_rm2);
		reminder3Layout = (LinearLayout) findViewById(R.id.lout_rm3);
		reminder4Layout = (LinearLayout) findViewById(R.id.lout_rm4);
		reminder5Layout = (LinearLayout) findViewById(R.id.lout_rm5);

		speakerButton = (ImageView) findViewById(R.id.img_btn_speaker);
		muteButton = (ImageView) findViewById(R.id.img_btn_mute);
		keypadButton = (ImageView) findViewById(R.id.img_btn_keypad);
		facetimeButton = (ImageView) findViewById(R.id.img_btn_facetime);
		addCallButton = (ImageView) findViewById(R.id.img_btn_addcall);
		contactButton = (ImageView) findViewById(R.id.img_btn_contect);
		answeredCallImage = (ImageView) findViewById(R.id.answered_call_btn_image);
		remindMeIconLayout = (LinearLayout) findViewById(R.id.reminde_me_icon);
		messageIconLayout = (LinearLayout) findViewById(R.id.message_icon);
		callerImage = (CircleImageView) findViewById(R.id.in_img_caller);
		lightTypeface = Typeface.createFromAsset(getAssets(), "lightfont.otf");
		callerNumberText.setTypeface(lightTypeface);
		callerNameText.setTypeface(lightTypeface);
		callerNameText.setSelected(true);
		// The listener gets this activity so call-state changes can drive the screen; it only
		// receives events after the listen call below registers it for LISTEN_CALL_STATE.
		phoneListener = new IncomingCallListener(this, null);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// getPreference returns "0" for a missing key, so on the first run this stores "1", and
		// later runs leave the stored value alone.
		if (getPreference("IncommingAdCounter").equalsIgnoreCase("0"))
		{
			putPreference("IncommingAdCounter", "1");
		}

		addCallButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Toast.makeText(IncomingCallActivity.this, "Unable to Hold Call",
						Toast.LENGTH_SHORT).show();
			}
		});

		// extract number data from intent
		if (getIntent().hasExtra("CallType")) {
			// An intent that carries any "CallType" extra opens straight into the answered layout:
			// accept and decline are hidden, and the in-call decline and function buttons are
			// shown.
			acceptButtonLayout.setVisibility(View.GONE);
			declineButtonLayout.setVisibility(View.GONE);
			answeredDeclineLayout.setVisibility(View.VISIBLE);
			functionsLayout.setVisibility(View.VISIBLE);
		}

		callerNumber = getIntent().getStringExtra("number");

		// set this number to text view
		callerNumberText.setText(callerNumber);

		// now load and set caller name just under number
		if(getContactName(getApplicationContext(), callerNumber) == null) {
			// getContactName returns null both when no contact matches and when the provider
			// returns no cursor; either way the screen shows "Unknown". Otherwise the lookup runs
			// a second time to fetch the name it just found.
			callerNameText.setText("Unknown");
		} else {
			callerNameText.setText(getContactName(getApplicationContext(), callerNumber));
		}

		// as we have number, using it we will load and show caller photo
		Log.i("incoming number up", callerNumber);
		loadContactPhoto();

		// The background is chosen in this order: a "True" gallery flag (any case) loads
		// CALLSCREENBackground.jpg from the .CallScreen folder in external storage; otherwise a
		// position id of "0", which also covers a missing key, uses theme_22; any other stored id
		// is used as a drawable resource.
		if (getPreference("IOS7APPLOCK_FromGallery").equalsIgnoreCase("True"))
		{
			String ImagePath = Environment.getExternalStorageDirectory()
					+ "/.CallScreen/" + "CALLSCREENBackground" + ".jpg";
			System.out.println("path " + ImagePath);
			Bitmap lockbg = BitmapFactory.decodeFile(ImagePath);
			lockBackgroundImage.setImageBitmap(lockbg);
		} else
		{

			if (getPreference("IOS7APPLOCK_positionid").equalsIgnoreCase("0"))
			{
				Drawable drawable = this.getResources().getDrawable(
						R.drawable.theme_22);
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				lockBackgroundImage.setImageBitmap(bitmap);
			} else
			{
				Drawable drawable = this.getResources().getDrawable(
						Integer.parseInt((getPreference("IOS7APPLOCK_positionid"))));
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				lockBackgroundImage.setImageBitmap(bitmap);
			}
		}

		silentLayout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				Toast.makeText(IncomingCallActivity.this, "Silent",
						Toast.LENGTH_SHORT).show();

			}
		});
		remindMeIconLayout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Opening one panel hides the other and clears its flag, so back closes the open one.
				messageFrameLayout.setVisibility(View.GONE);
				remindMeLayout.setVisibility(View.VISIBLE);
				reminderVisible="1";
				messageVisible="0";
			}
		});
		messageIconLayout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				remindMeLayout.setVisibility(View.GONE);
				messageFrameLayout.setVisibility(View.VISIBLE);
				messageVisible="1";
				reminderVisible="0";
			}
		});
		muteButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try{
					AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// Flips the microphone mute state on each press; any exception is swallowed,
					// so a failed toggle leaves the state unchanged without a message.
					if (audioManager.isMicrophoneMute()) {
						audioManager.setMicrophoneMute(false);
					} else {
						audioManager.setMicrophoneMute(true);
					}
				}catch (Exception ex){ }
			}
		});
		keypadButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Toast.makeText(IncomingCallActivity.this,
						"Unable to open keypad", Toast.LENGTH_SHORT).show();
			}
		});
		// contects button click
		contactButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				Intent contactsIntent = new Intent(IncomingCallActivity.this, Activity_MainActivity.class);
				startActivity(contactsIntent);
			}
		});

		speakerButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				try
				{
					AudioManager audioManager =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
					// Flips speakerphone on each press based on its current state; a failure only
					// prints the stack trace.
					if(!audioManager.isSpeakerphoneOn()){
						audioManager.setSpeakerphoneOn(true);
					}else{
						audioManager.setSpeakerphoneOn(false);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBackPressed()
	{
		// The reminder panel is checked first, so one back press closes at most one panel. The
		// method never calls super, so back never leaves this screen.
		if (reminderVisible.equalsIgnoreCase("1"))
		{
			remindMeLayout.setVisibility(View.GONE);
			reminderVisible = "0";

		} else if (messageVisible.equalsIgnoreCase("1"))
		{
			messageFrameLayout.setVisibility(View.GONE);
			messageVisible = "0";
		}
	}

	/**
	 * Resets both decline backgrounds to idle, then ends the call: through TelecomManager on API 28
	 * and up, below that through hidden telephony classes via reflection; the activity finishes only
	 * if the call could be ended, otherwise the error is logged and the screen stays.
	 */
	public void endCall()
	{
		try
		{

			declineLayout
					.setBackgroundResource(R.drawable.declin_button_idel);
			answeredDeclineLayout
					.setBackgroundResource(R.drawable.declin_button_idel);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
				finish();
				return;
			}
			// Below API 28, the code gets the "phone" binder from ServiceManager.getService and
			// wraps it with asInterface on the first nested class of ITelephony. It then invokes
			// endCall on the result; any reflection failure falls into the catch below.
			Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
			Class<?> stubClass = telephonyClass.getClasses()[0];
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");

			Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

			Method getService = serviceManagerClass.getMethod("getService",String.class);

			Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
			new Binder().attachInterface(null, "fake");
			// getService is a static method, so the receiver from
			// ServiceManagerNative.asInterface(null) is ignored by Method.invoke, and only the
			// "phone" argument matters.
			IBinder retbinder = (IBinder)getService.invoke(tempInterfaceMethod.invoke(null,(Object) null), "phone");
			Method serviceMethod = stubClass.getMethod("asInterface", IBinder.class );
			Object telephonyObject = serviceMethod.invoke(null,retbinder );
			Method telephonyEndCall = telephonyClass.getMethod("endCall");
			telephonyEndCall.invoke(telephonyObject);

			/*returns a binder pointer to the service*/

			/*in the receiving side, you have to get the binder using a static method and then asInterface to get the ITelephony stub*/

			/*after that, get the telephony service using the ITelelephony stub. [AIDL Magic]*/

			finish();
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.e(logTag, "FATAL ERROR: could not connect to telephony subsystem");
			Log.e(logTag, "Exception object: " + e);
		}


	}



	/**
	 * Looks up the contact _ID for callerNumber with the PhoneLookup filter URI, then opens that
	 * contact's photo stream, preferring the high-resolution photo (the true argument), and
	 * decodes it into callerImage. A contact without a photo gets unknown_user_icon; with no
	 * matching contact, the image view keeps its layout default. Only IOException is caught here.
	 */
	@SuppressWarnings("deprecation")
	private void loadContactPhoto() {
		Log.i("incoming number down", callerNumber);
		try {
			Uri phoneUri = Uri.withAppendedPath(
					PhoneLookup.CONTENT_FILTER_URI, Uri.encode(callerNumber));
			Cursor cursor = this.getContentResolver().query(phoneUri,
					new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },
					null, null, null);
			String contactId = "";
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();

				contactId = cursor
						.getString(cursor.getColumnIndex(PhoneLookup._ID));
			}
			cursor.close();
			// contactId still points at the "" literal only when no row matched; a string read
			// from the cursor is a separate object, so this reference check tells the two cases
			// apart.
			if (contactId != "") {
				InputStream input = Contacts.openContactPhotoInputStream(
						getContentResolver(), ContentUris.withAppendedId(
								Contacts.CONTENT_URI, Long.parseLong(contactId)),
						true);
				Log.i("inputStream", "" + input);
				if (input != null) {
					Bitmap contactImg = BitmapFactory.decodeStream(input);
					Log.e("bitmap", "" + contactImg);
					callerImage.setImageBitmap(contactImg);
				}

				else {
					callerImage
							.setImageResource(R.drawable.unknown_user_icon);
				}
				// The stream is closed only after decoding, because decodeStream reads from it.
				if (input != null) {
					input.close();
				}
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Returns the display name of the first PhoneLookup match for the number, or null when nothing
	 * matches or the query gives no cursor. It is static, so it needs only a Context and no
	 * activity instance.
	 */
	public static String getContactName(Context context, String phoneNumber) {

		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri,
				new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
				null,
				null,
				null);
		if (cursor == null) {
			return null;
		}
		String contactName = null;
		if(cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}

		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}


	/**
	 * commit writes synchronously, so a getPreference call made right after this one sees the new
	 * value.
	 */
	private void putPreference(String key, String value)
	{
		SharedPreferences myPrefs = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}

	/**
	 * The "0" default makes a missing key equal "0", and onCreate relies on that for the first-run
	 * counter and the default background.
	 */
	private String getPreference(String key)
	{
		SharedPreferences myPrefs = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return myPrefs.getString(key, "0");

	}
	//For monitore Call Duration

	private Runnable updateRunnable = new Runnable()
	{
		// Runs on the handler's thread, adds one second, updates the text, and reposts itself 1000
		// ms later. Once posted, it repeats until its callbacks are removed from the handler.
		public void run()
		{
			callTime++;
			durationText.setText(formatTimer(callTime));
			handler.postDelayed(updateRunnable, 1000);
		}

		// format timer
		String formatTimer(long time)
		{
			// Pads values under 10 seconds, leaves other values under a minute bare, and uses m:ss
			// below an hour and h:mm:ss after. For example, 7 gives "07", 42 gives "42", 125 gives
			// 2 min 5 s, so "2:05", and 3725 gives 1 h, (3725-3600)/60 = 2 min, 125-120 = 5 s, so
			// "1:02:05".
			String duration="";

			if (time < 10)
			{
				duration="0" + time;
			} else if (time < 60)
			{
				duration = time + "";
			} else if (time < 3600)
			{
				long minute = time / 60;
				long second = time - minute * 60;
				duration = minute + ":";
				duration += (second < 10) ? "0" + second : second + "";
			} else if (time >= 3600)
			{
				long hour = time / 3600;
				long minute = (time - hour * 3600) / 60;
				long second = (time - hour * 3600) - minute * 60;
				duration = hour + ":";
				duration += (minute < 10) ? "0" + minute + ":" : minute + ":";
				duration += (second < 10) ? "0" + second : second + "";

			}
			return  duration;
		}

	};


	public long lastUpdateMillis = 0;


}
