/*
 * Shows a favourite contact's details from the launching Intent's "name", "num", "type" and "img"
 * extras, with the same number formatting, avatar choice and circle cropping as
 * Activity_Contact_Full, but offers only call, message, share, copy and block. onCreate fills the
 * views and registers this activity as the listener of each button, and onClick dispatches on view
 * id. Tapping the root layout, pressing back or choosing the home item closes the screen; the
 * first two also play a slide animation.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import unnamed.ViewFinder;

public class Activity_Favorite_FullInfo extends Activity implements
		View.OnClickListener {
	TextView numberLabel, typeLabel, nameLabel;
	TextView sendMessagesButton, shareButton, copyButton,
			blockButton;
	ImageView callButton, imagePhoto,  messageButton;
	RelativeLayout rootLayout, mainLayout;
	private AvatarFactory avatarFactory;

	private AdView adView;

	/**
	 * The launching Intent is kept from onCreate so that onClick reads the same extras.
	 */
	Intent intent;
	
	/**
	 * The ad pauses before the activity's own pause and, in onResume, resumes after it.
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
		setContentView(R.layout.activity_favorite_full_info);
		// From KitKat on, the window may lay out past the screen decorations.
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
		sendMessagesButton = (TextView) findViewById(R.id.sndmsg);
		shareButton = (TextView) findViewById(R.id.sharecon);
		copyButton = (TextView)findViewById(R.id.copy);
		blockButton = (TextView) findViewById(R.id.block);
		mainLayout = (RelativeLayout)ViewFinder.find(getWindow().getDecorView(), R.id.lout_main);
		rootLayout=(RelativeLayout) findViewById(R.id.main);
		callButton = (ImageView)findViewById(R.id.callc);
		messageButton = (ImageView)findViewById(R.id.msgc);
		intent = getIntent();

		nameLabel.setText(intent.getStringExtra("name"));
		// A photo URI is decoded and circle-cropped; if decoding throws, the error is printed and
		// the layout's image stays.
		if (intent.getStringExtra("img") != null) {
			try {
				imagePhoto.setImageBitmap(toCircleBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(intent.getStringExtra("img")))));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without a photo, the first character of the name is drawn on a grey avatar, so
			// "name" must be non-empty here.
			int color = Color.parseColor("#C8C8C8");
			imagePhoto.setImageDrawable(avatarFactory.createAvatar(String.valueOf(intent.getStringExtra("name").charAt(0)), color));
		}

		if (intent.getStringExtra("num") != null) {

			String str = "";

			// Spaces are stripped before the length tests.
			String number = intent.getStringExtra("num").replace(" ", "");
			int len = number.length();

			// Thirteen characters become e.g. 012 34-56-789012: a space after index 2 and dashes
			// after indices 4 and 6.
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
				// Eleven characters become e.g. 0 12-34-567890: a space after index 0 and dashes
				// after indices 2 and 4.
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
				// Other lengths get dashes after indices 1 and 3, e.g. 1234567 becomes 12-34-567.
				for (int i = 0; i < len; i++) {
					if (i == 1 || i == 3)
						str = str + number.charAt(i) + "-";
					else
						str = str + number.charAt(i);
				}
			}

			// Call and message later read this formatted text back from the label.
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
		sendMessagesButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home item finishes the screen before the default handling runs.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onClick(View v) {
        // Without a "num" extra the label holds "No number", so call, message and copy do nothing.
        if(v.getId() == R.id.callc && intent.getStringExtra("num") != null)
        {
            Intent call = new Intent(Intent.ACTION_CALL);
            // Encoding keeps the label's spaces and dashes valid inside the tel: URI; ACTION_CALL
            // places the call directly.
            call.setData(Uri.parse("tel:" + Uri.encode(numberLabel.getText().toString())));
            startActivity(call);
        }
        else if(v.getId() == R.id.sndmsg && intent.getStringExtra("num") != null)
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
            // Shares the name and the unformatted "num" extra on separate lines.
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

        else if(v.getId() == R.id.msgc && intent.getStringExtra("num") != null){
            Intent newintent = new Intent(Intent.ACTION_VIEW, Uri.fromParts( "sms", numberLabel.getText().toString(), null));
            startActivity(newintent);
        }
        else if (v.getId() == R.id.copy && intent.getStringExtra("num") != null){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the raw extra with spaces removed, not the dashed label text.
            ClipData clip = ClipData.newPlainText("copy", intent.getStringExtra("num").replace(" ", ""));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Number copied", 2000).show();
        }
        else if(v.getId() == R.id.block){
            Toast.makeText(getApplicationContext(), "Your device isn't support this facality", 2000).show();
        }

	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Returns a bitmap 14 pixels wider and 13 taller than the input, transparent outside a circle
	 * of half the shorter side centred on the photo drawn at (4, 4). The circle is filled first so
	 * that SRC_IN keeps only the photo pixels on it; a 100x80 photo gives 114x93 with centre (54,
	 * 44) and radius 40.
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
	
}
