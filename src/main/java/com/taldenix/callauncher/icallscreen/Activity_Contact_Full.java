/*
 * Shows one contact's details, taken from the launching Intent's string extras "name", "num",
 * "type", "img" and "id", and offers actions on them. onCreate fills the labels, reformats the
 * number, shows a circle-cropped photo or a letter avatar, and registers this activity as the
 * click listener of every button, so onClick is the single dispatcher by view id. Call and message
 * use the formatted label text, while copy and share use the raw extra. Favourite and delete open
 * action sheets whose listeners are given this activity, and deletion reaches deleteContact
 * through deleteContactFor. A banner ad follows the activity's pause, resume and destroy.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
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
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.AvatarFactory;
import unnamed.ActionSheetDialog;
import unnamed.ContactAddFavoriteClickListener;
import unnamed.DeleteContactClickListener;
import unnamed.ViewFinder;

public class Activity_Contact_Full extends Activity implements View.OnClickListener {
	TextView numberLabel, typeLabel, nameLabel;
	TextView shareButton, editButton, deleteButton, copyButton, addFavButton, sendMessagesButton, blockButton;
	ImageView callButton, imagePhoto, favStar, messageButton;
	RelativeLayout favLayout;
	RelativeLayout rootLayout, mainLayout;
	/**
	 * Builds the letter avatar shown when no "img" extra is given.
	 */
	private AvatarFactory avatarFactory;

	private AdView adView;

	/**
	 * The launching Intent is kept from onCreate, so that onClick and the action-sheet builders
	 * read the same extras.
	 */
	public Intent intent;

	// Lets the delete menu listener remove the contact from outside this class
	public static void deleteContactFor(Activity_Contact_Full activity, long id) {
		activity.deleteContact(id);
	}
	
	/**
	 * The ad pauses before the activity's own pause and, in onResume, resumes after it; the null
	 * checks cover an ad view that was never assigned.
	 */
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

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_full_info);
		// From KitKat on, the window may lay out past the screen decorations; older versions keep
		// the default window layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
		
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		avatarFactory = new AvatarFactory();
		nameLabel = (TextView) findViewById(R.id.name);
		numberLabel = (TextView) findViewById(R.id.num);
		typeLabel = (TextView) findViewById(R.id.type);
		imagePhoto = (ImageView) findViewById(R.id.img);
		addFavButton = (TextView) findViewById(R.id.addtofav);
		sendMessagesButton = (TextView) findViewById(R.id.sndmsg);
		shareButton = (TextView) findViewById(R.id.sharecon);
		deleteButton = (TextView) findViewById(R.id.delete);
		editButton = (TextView) findViewById(R.id.edit);
		blockButton = (TextView) findViewById(R.id.block);
		// mainLayout is found from the decor view and is passed as the anchor to both action
		// sheets.
		mainLayout = (RelativeLayout)ViewFinder.find(getWindow().getDecorView(), R.id.lout_main);
		rootLayout=(RelativeLayout) findViewById(R.id.main);
		favLayout = (RelativeLayout) findViewById(R.id.lout_fav);
		favStar = (ImageView) findViewById(R.id.isfav);
		copyButton = (TextView)findViewById(R.id.copy);
		callButton = (ImageView)findViewById(R.id.callc);
		messageButton = (ImageView)findViewById(R.id.msgc);
		intent = getIntent();

		nameLabel.setText(intent.getStringExtra("name"));
		// A starred number shows the star and hides the add-to-favourites row, so that action
		// can't be offered twice. Without a number nothing is looked up.
		if(intent.getStringExtra("num") != null && isStarredNumber(getApplicationContext(), intent.getStringExtra("num")))
		{
			favStar.setVisibility(View.VISIBLE);
			favLayout.setVisibility(View.GONE);
		}
		// A photo URI is decoded, cropped to a circle and shown; if decoding throws, the error is
		// printed and the image view keeps what the layout gives it.
		if (intent.getStringExtra("img") != null) {
			try {
				imagePhoto.setImageBitmap(toCircleBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(intent.getStringExtra("img")))));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without a photo, the first character of the name is drawn on a grey avatar, so here
			// the "name" extra must be present and non-empty.
			int color = Color.parseColor("#C8C8C8");
			imagePhoto.setImageDrawable(avatarFactory.createAvatar(String.valueOf(intent.getStringExtra("name").charAt(0)), color));
		}

		if (intent.getStringExtra("num") != null) {

			String str = "";

			// Spaces are stripped first, so the length tests below count only the remaining
			// characters.
			String number = intent.getStringExtra("num").replace(" ", "");
			int len = number.length();

			// Thirteen characters get a space after index 2 and dashes after indices 4 and 6, e.g.
			// 0123456789012 becomes 012 34-56-789012.
			if (len == 13) {
				for (int i = 0; i < len; i++) {
					if (i == 2 || i == 4 || i == 6)
						if (i == 2) {
							str = str + number.charAt(i) + " ";
						} else
							str = str + number.charAt(i) + "-";
					else
						str = str + number.charAt(i);
				}
			} else if (len == 11) {
				// Eleven characters get a space after index 0 and dashes after indices 2 and 4,
				// e.g. 01234567890 becomes 0 12-34-567890.
				for (int i = 0; i < len; i++) {
					if (i == 0 || i == 2 || i == 4)
						if (i == 0) {
							str = str + number.charAt(i) + " ";
						} else
							str = str + number.charAt(i) + "-";
					else
						str = str + number.charAt(i);
				}
			} else {
				// Any other length gets dashes after indices 1 and 3, e.g. 1234567 becomes
				// 12-34-567.
				for (int i = 0; i < len; i++) {
					if (i == 1 || i == 3)
						str = str + number.charAt(i) + "-";
					else
						str = str + number.charAt(i);
				}
			}

			// The call and message actions read this formatted text back from the label, not the
			// raw extra.
			numberLabel.setText(str);
		} else {
			numberLabel.setText("No number");
		}

		if (intent.getStringExtra("type") != null)
			typeLabel.setText(intent.getStringExtra("type"));
		else
			typeLabel.setText("mobile");

		callButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		addFavButton.setOnClickListener(this);
		sendMessagesButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);
	}
	
	/**
	 * Looks the number up through the contacts phone-lookup filter URI and also requires the
	 * stored number to equal the given string exactly. Returns true at the first row whose STARRED
	 * column is 1, and false when no row matches or none is starred; the cursor is closed on both
	 * paths.
	 */
	public static boolean isStarredNumber(Context context, String phoneNumber) 
	{
	    String[] projection = { 
	    	    ContactsContract.PhoneLookup.STARRED
	    	};
	    ContentResolver cr = context.getContentResolver();
	    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

	    String selection = ContactsContract.PhoneLookup.NUMBER + "=?";
	    String[] selectionArgs = {phoneNumber};
	    Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
	    if(cursor.moveToFirst()){
	        while (!cursor.isAfterLast()) {
	            if(cursor.getInt(cursor.getColumnIndex(ContactsContract.PhoneLookup.STARRED)) == 1){
	                System.out.println("OUTPUT: "+cursor.getInt(0));
	                cursor.close();
	                return true;
	            }
	            cursor.moveToNext();
	        }
	    }

	    cursor.close();
	    return false;
	    }
	
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    @SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
        // Without a "num" extra the label holds "No number", so the number actions do nothing.
        if(v.getId() == R.id.callc && intent.getStringExtra("num") != null)
        {
            // The label text is URI-encoded so its spaces and dashes survive in the tel: URI;
            // ACTION_CALL places the call directly instead of opening a dialer.
            Intent call = new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:" + Uri.encode(numberLabel.getText().toString())));
            startActivity(call);
        }
        else if(v.getId() == R.id.addtofav && intent.getStringExtra("num") != null)
        {
            showFavoriteMenu();
        }
        else if (v.getId() == R.id.sndmsg && intent.getStringExtra("num") != null)
        {
            Intent newintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts( "sms", numberLabel.getText().toString(), null));
            startActivity(newintent);
        }
        else if(v.getId() == R.id.sharecon)
        {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "Subject Here";
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
            // The shared text is the name and the unformatted "num" extra, on separate lines.
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    intent.getStringExtra("name") + "\n" + intent.getStringExtra("num"));
            startActivity(Intent.createChooser(sendIntent, "iCallScreen pro"));
        }
        else if(v.getId() == R.id.main)
        {
            // Tapping the root layout closes the screen with the same slide animation as back.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        else if(v.getId() == R.id.delete) {
            showDeleteMenu();
        }
        else if(v.getId() == R.id.edit){
            Intent editIntent = new Intent(Intent.ACTION_EDIT);
            // The "id" extra must hold a decimal contact id, since Long.parseLong throws on a
            // missing or non-numeric value. This screen finishes once the editor starts, so
            // leaving the editor skips it.
            Uri uri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, Long.parseLong(intent.getStringExtra("id")));
            editIntent.setData(uri);
            startActivity(editIntent);
            finish();
        }
        else if(v.getId() == R.id.msgc && intent.getStringExtra("num") != null)
        {
            Intent newintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts( "sms", numberLabel.getText().toString(), null));
            startActivity(newintent);
        }
        else if (v.getId() == R.id.copy && intent.getStringExtra("num") != null){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw extra with spaces removed, not the dashed label text.
            ClipData clip = ClipData.newPlainText("copy", intent.getStringExtra("num").replace(" ", ""));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Number copied", 2000).show();
        }
        else if(v.getId() == R.id.block)
        {
            Toast.makeText(getApplicationContext(), "Your device isn't support this facality", 2000).show();
        }

	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * The sheet lists an add row and a row showing type and number. The same items array, this
	 * activity and the dialog go to the listener, which is attached after the sheet is shown.
	 */
	private void showFavoriteMenu() {
		final String[] items = {"Add to Favourites", intent.getStringExtra("type") + "   " + intent.getStringExtra("num")};
		final ActionSheetDialog asd = new ActionSheetDialog(this, items, mainLayout);
		asd.setCancelText("Cancel");
		asd.setCancelableOutside(false).show();
		asd.setOnItemClickListener(new ContactAddFavoriteClickListener(this, items, asd));		
	}

	/**
	 * A one-row sheet with a cancel entry; the choice is handled by DeleteContactClickListener,
	 * which gets this activity, the items and the dialog.
	 */
	private void showDeleteMenu() {
        final String[] items = {"Delete Contact"};
		final ActionSheetDialog asd = new ActionSheetDialog(this, items, mainLayout);
		asd.setCancelText("Cancel");
		asd.setCancelableOutside(false).show();
		asd.setOnItemClickListener(new DeleteContactClickListener(this, items, asd));
	}
	
	/**
	 * Returns a new bitmap 14 pixels wider and 13 taller than the input, transparent except for a
	 * circle whose radius is half the shorter side, centred on the photo drawn 4 pixels in from
	 * the top-left. The circle is filled first so that SRC_IN keeps only the photo pixels landing
	 * on it. For a 100x80 photo: output 114x93, centre (54, 44), radius 40.
	 */
	private Bitmap toCircleBitmap(Bitmap bitmap) {
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int radius = Math.min(height / 2, width / 2);
		Bitmap output = Bitmap.createBitmap(width + 14, height + 13, Bitmap.Config.ARGB_8888);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas canvas = new Canvas(output);
		
		canvas.drawARGB(0, 0, 0, 0); 
		//make sure that we are working with fill style
		paint.setStyle(Paint.Style.FILL);
		//draw the circle
		canvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, paint);
		//set the SRC_IN to do the cropping
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		//draw the bitmap
		canvas.drawBitmap(bitmap, 4, 4, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.TRANSPARENT);
		paint.setStrokeWidth(1);
		canvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, paint);
		return output;
	}
	
	/**
	 * Queries the contact with this _ID, then deletes each row through its lookup-key URI, again
	 * limited to the same _ID. A failure on one row is printed and the loop goes on.
	 * startManagingCursor hands the cursor's lifetime to the activity.
	 */
	private void deleteContact(long id) {
	    ContentResolver cr = getContentResolver();
	    Cursor cur1 = cr.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + "=" + id, null, null);
	    startManagingCursor(cur1);		           
	    while (cur1.moveToNext()) {
	        try{
	            String lookupKey = cur1.getString(cur1.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
	            cr.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey), ContactsContract.Contacts._ID + "=" + id, null);
	        }
	        catch (Exception e){
	            System.out.println(e.getStackTrace());
	        }
	    }
	}
	
}
