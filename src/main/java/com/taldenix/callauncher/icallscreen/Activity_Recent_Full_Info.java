/*
 * Shows the details of one call-log entry handed over as intent string extras and offers actions
 * on its number. onCreate fills the labels from those extras: the day as Today, Yesterday or the
 * supplied text, the duration, the caller's photo cut to a circle or a letter avatar, and the
 * number split into groups. It also checks whether the number belongs to a starred contact and, if
 * so, hides the add-to-favourites row. onClick sends taps to call, SMS, share, copy, contact
 * creation and a favourites dialog; back and a tap on the root layout both close the screen with a
 * slide animation.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActionSheetDialog;
import unnamed.RecentAddFavoriteClickListener;
import unnamed.AvatarFactory;
import unnamed.ViewFinder;

@SuppressLint({ "SimpleDateFormat", "NewApi" })
public class Activity_Recent_Full_Info extends Activity implements
		OnClickListener {

	RelativeLayout mainLayout;
	RelativeLayout rootLayout;
	RelativeLayout shareLayout;
	RelativeLayout favLayout;

	RelativeLayout createLayout;
	RelativeLayout addToLayout;

	TextView shareLabel;
	TextView numberLabel;
	TextView typeLabel;
	TextView copyLabel;
	TextView blockLabel;
	TextView addToFavLabel;
	TextView sendMessageLabel;
	TextView dayLabel;
	TextView timeLabel;
	TextView ioLabel;
	TextView durationLabel;
	TextView nameLabel;

	ImageView photo;
	ImageView favIcon;
	ImageView callIcon;
	ImageView messageIcon;

	// The starting intent, kept so that onClick and showAddToFavDialog can read its extras again.
	public Intent launchIntent;

	// Looked up and loaded in onCreate; the lifecycle callbacks below forward pause, resume and
	// destroy to it.
	private AdView adView;
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	// Builds the letter avatar shown when no "img" extra is given.
	private AvatarFactory avatarDrawer;

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recent_full_info);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);

		avatarDrawer = new AvatarFactory();

		// Parent view for the favourites action sheet opened by showAddToFavDialog.
		mainLayout = (RelativeLayout) ViewFinder.find(getWindow()
				.getDecorView(), R.id.lout_main);

		rootLayout = (RelativeLayout) findViewById(R.id.main);
		favLayout = (RelativeLayout) findViewById(R.id.lout_fav);
		shareLayout = (RelativeLayout) findViewById(R.id.lout_sharecon);
		createLayout = (RelativeLayout) findViewById(R.id.lout_create);
		addToLayout = (RelativeLayout) findViewById(R.id.lout_addto);

		nameLabel = (TextView) findViewById(R.id.name);
		numberLabel = (TextView) findViewById(R.id.num);
		typeLabel = (TextView) findViewById(R.id.type);
		photo = (ImageView) findViewById(R.id.img);
		copyLabel = (TextView) findViewById(R.id.copy);
		blockLabel = (TextView) findViewById(R.id.block);

		favIcon = (ImageView) findViewById(R.id.isfav);
		addToFavLabel = (TextView) findViewById(R.id.addtofav);
		sendMessageLabel = (TextView) findViewById(R.id.sndmsg);
		shareLabel = (TextView) findViewById(R.id.sharecon);
		callIcon = (ImageView) findViewById(R.id.callc);
		messageIcon = (ImageView) findViewById(R.id.msgc);

		dayLabel = (TextView) findViewById(R.id.day);
		timeLabel = (TextView) findViewById(R.id.time);
		ioLabel = (TextView) findViewById(R.id.io);
		durationLabel = (TextView) findViewById(R.id.sec);

		launchIntent = getIntent();
		String day = launchIntent.getStringExtra("day");

		// The lookup uses the "num" extra; without one nothing is looked up. A starred number
		// shows the star icon and hides the add-to-favourites row.
		Boolean contactYes = launchIntent.getStringExtra("num") != null
				&& isContactStarred(getApplicationContext(), launchIntent.getStringExtra("num"));

		if (contactYes) {
			favIcon.setVisibility(View.VISIBLE);
			favLayout.setVisibility(View.GONE);
		}

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String actualDate = formatter.format(calendar.getTime());

		// Today is formatted and parsed back with the same dd-MM-yyyy pattern as the "day" extra,
		// so both dates hold only a day. A date whose parse fails keeps its initial value of now.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date date = new Date();
		Date date2 = new Date();

		try {
			date = sdf.parse(actualDate);
			date2 = sdf.parse(launchIntent.getStringExtra("day"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Counts whole days from the call's day up to today. 0 gives Today, 1 gives Yesterday, and
		// anything else uses the ready-made "day1" text. A day later than today also counts as 0,
		// because daysBetween never goes negative.
		long days = daysBetween(date2, date);
		String dayy = null;
		if (days == 0)
			dayy = "Today";
		else if (days == 1)
			dayy = "Yesterday";
		else
			dayy = launchIntent.getStringExtra("day1");

		dayLabel.setText(dayy);
		timeLabel.setText(launchIntent.getStringExtra("time"));
		ioLabel.setText(launchIntent.getStringExtra("io"));
		// The duration extra is shown unchanged, with " seconds" appended.
		durationLabel.setText(launchIntent.getStringExtra("dura") + " seconds");
		nameLabel.setText(launchIntent.getStringExtra("name"));
		typeLabel.setText(launchIntent.getStringExtra("type"));

		// The "type" extra must be present. An "unknown" type, in any case, swaps the favourite
		// and share rows for the create-contact and add-to-contact rows.
		if (launchIntent.getStringExtra("type").equalsIgnoreCase("unknown")) {
			favLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			createLayout.setVisibility(View.VISIBLE);
			addToLayout.setVisibility(View.VISIBLE);
		}

		// With an image URI, the bitmap is loaded and cut to a circle; a failed load is only
		// logged, and the photo keeps its layout image. Without a URI, the avatar shows the first
		// letter of the "name" extra, which must then be non-empty.
		if (launchIntent.getStringExtra("img") != null) {
			Bitmap bitmap;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(this
						.getContentResolver(),
						Uri.parse(launchIntent.getStringExtra("img")));

				photo.setImageBitmap(toCircleBitmap(bitmap));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {

			photo.setImageDrawable(avatarDrawer.createAvatar(String
					.valueOf(launchIntent.getStringExtra("name").charAt(0)),
					Color.parseColor("#C8C8C8")));

		}

		String num = null;
		if (launchIntent.getStringExtra("num") != null) {
			num = launchIntent.getStringExtra("num");
			// Spaces are removed, then separators are inserted by length. 13 characters, e.g.
			// "1234567890123", become "123 45-67-890123". 11 characters, "12345678901", become "1
			// 23-45-678901". Any other length gets a hyphen after the second and fourth
			// characters, so "1234567" becomes "12-34-567".
			num = num.replace(" ", "");
			String num2 = "";
			if (num.length() == 13) {
				for (int i = 0; i < num.length(); i++) {
					if (i != 2 && i != 4 && i != 6)
						num2 += num.charAt(i);
					else {
						if (i == 2)
							num2 += num.charAt(i) + " ";
						else
							num2 += num.charAt(i) + "-";
					}
				}
			} else if (num.length() == 11) {
				for (int i = 0; i < num.length(); i++) {
					if (i != 0 && i != 2 && i != 4)
						num2 += num.charAt(i);
					else {
						if (i == 0)
							num2 += num.charAt(i) + " ";
						else
							num2 += num.charAt(i) + "-";
					}
				}
			}

			else {
				for (int i = 0; i < num.length(); i++) {
					if (i != 1 && i != 3)
						num2 += num.charAt(i);
					else
						num2 += num.charAt(i) + "-";
				}
			}
			// The call and SMS actions read this grouped text back from the label, not the raw
			// extra.
			numberLabel.setText(num2);
		} else
			numberLabel.setText("No number");

		callIcon.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		addToFavLabel.setOnClickListener(this);
		sendMessageLabel.setOnClickListener(this);
		shareLabel.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		copyLabel.setOnClickListener(this);
		blockLabel.setOnClickListener(this);
		addToLayout.setOnClickListener(this);
		createLayout.setOnClickListener(this);

	}

	// Looks the number up through the phone-lookup filter URI, also requiring an exact NUMBER
	// match. It returns true at the first row whose STARRED column is 1, closing the cursor on
	// both return paths; no such row gives false.
	public static boolean isContactStarred(Context ctx, String phoneNumber) {
		String[] projection = new String[] { ContactsContract.PhoneLookup.STARRED };

		Cursor c = ctx.getContentResolver().query(
				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber)), projection,
				ContactsContract.PhoneLookup.NUMBER + "=?",
				new String[] { phoneNumber }, null);

		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				if (c.getInt(c
						.getColumnIndex(ContactsContract.PhoneLookup.STARRED)) == 1) {
					System.out.println("OUTPUT: " + c.getInt(0));
					c.close();
					return true;
				}
				c.moveToNext();
			}
		}
		c.close();
		return false;
	}

	// Steps the start's midnight forward one calendar day at a time until it is no longer before
	// the end's midnight. A call two days back gives 2, and a start after the end gives 0.
	// Counting calendar days instead of dividing milliseconds keeps a daylight-saving shift from
	// changing the result.
	public static long daysBetween(Date startDate, Date endDate) {
		Calendar sDate = startOfDay(startDate);
		Calendar eDate = startOfDay(endDate);

		long daysBetween = 0;
		while (sDate.before(eDate)) {
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	// Returns a new calendar in the default time zone, set to midnight of the given date, so two
	// times on the same day compare equal.
	public static Calendar startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	// The second item reads as the type, three spaces, then the raw number. The same array and
	// dialog are passed to the click listener, which is attached after show.
	private void showAddToFavDialog() {
		String[] items = new String[] {
				"Add to Favourites",
				launchIntent.getStringExtra("type") + "   "
						+ launchIntent.getStringExtra("num") };
		ActionSheetDialog dialog = new ActionSheetDialog(this, items,
				mainLayout);
		dialog.setCancelText("Cancel");
		dialog.setTitleShown(false).show();
		dialog.setOnItemClickListener(new RecentAddFavoriteClickListener(this, items, dialog));
	}

	@Override
	public void onClick(View view) {
		// Without a "num" extra the label holds "No number", so the number actions do nothing.
		String num = launchIntent.getStringExtra("num");
		// Calls the grouped label text, percent-encoded into the tel: URI.
		if (view.getId() == R.id.callc && num != null) {
			Intent callPhone = new Intent(Intent.ACTION_CALL);
			callPhone
					.setData(Uri.parse("tel:" + Uri.encode(numberLabel
							.getText().toString())));
			startActivity(callPhone);
		} else if (view.getId() == R.id.addtofav && num != null) {
			showAddToFavDialog();
		} else if (view.getId() == R.id.sndmsg && num != null) {
			Uri uri = Uri.fromParts("sms", numberLabel.getText().toString(),
					null);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (view.getId() == R.id.sharecon) {
			// Share works even without the number check; it sends the name and the raw number as
			// two lines through a chooser.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					launchIntent.getStringExtra("name") + "\n"
							+ launchIntent.getStringExtra("num"));
			startActivity(Intent.createChooser(sendIntent, "iCallScreen pro"));
		} else if (view.getId() == R.id.main) {
			// A tap on the root layout closes the screen the same way as back, with the same slide
			// animation.
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else if (view.getId() == R.id.lout_addto) {
			// Insert-or-edit lets the user put the raw number into an existing or new contact,
			// using the legacy People item type.
			Intent addContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, launchIntent.getStringExtra("num"));
			addContactIntent.setType(People.CONTENT_ITEM_TYPE);
			startActivity(addContactIntent);
		} else if (view.getId() == R.id.lout_create) {
			// Opens a new-contact form with the raw number filled in.
			Intent intent = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, launchIntent.getStringExtra("num"));
			startActivity(intent);
		} else if (view.getId() == R.id.msgc && num != null) {
			Uri uri = Uri.fromParts("sms", numberLabel.getText().toString(),
					null);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (view.getId() == R.id.copy && num != null) {

			// Copies the raw extra with spaces removed, so the clipboard gets none of the grouping
			// added for display.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("copy", launchIntent
					.getStringExtra("num").replace(" ", ""));
			clipboard.setPrimaryClip(clip);

			Toast.makeText(getApplicationContext(), "Number copied",2000)
					.show();
		} else if (view.getId() == R.id.block) {
			Toast.makeText(getApplicationContext(),
					"Your device isn't support this facality",2000).show();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called; finishing here and then overriding the transition gives back the
		// same slide-out as the root-layout tap.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Crops the image to a circle
	 **/
	private Bitmap toCircleBitmap(Bitmap source) {

		// The output is 14 px wider and 13 px taller than the source, which is drawn offset by 4
		// px. The circle's radius is half the shorter side, centered on the drawn source, and
		// SRC_IN keeps source pixels only inside it. A 100x80 source gives a 114x93 output with
		// radius 40 centered at (54, 44).
		int w = source.getWidth();
		int h = source.getHeight();
		int r = Math.min(h / 2, w / 2);
		final Bitmap output = Bitmap.createBitmap(w + 14, h + 13,
				Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(w / 2 + 4, h / 2 + 4, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 4, 4, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.TRANSPARENT);
		paint.setStrokeWidth(1);
		canvas.drawCircle(w / 2 + 4, h / 2 + 4, r, paint);
		return output;
	}
}
