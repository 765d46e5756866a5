/*
 * Shows a finished image with share, save, Instagram and Facebook buttons, plus a banner ad, an
 * interstitial and nine promoted-app tiles. The image path arrives in the intent extra whose key
 * is the empty string. That path becomes fileUri, and the file is handed to the media scanner.
 * Click listeners from the unnamed package reach the private share and save methods through the
 * static start* wrappers. Back press shows the interstitial when it is loaded and returns
 * RESULT_OK only if saveImage has run. If it has not, onDestroy removes the image's media entry
 * and triggers a scan.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AppInfo;
import unnamed.StoreChecker;
import unnamed.ShareImageClickListener;
import unnamed.ShareToInstagramClickListener;
import unnamed.SaveImageClickListener;
import unnamed.ShareToFacebookClickListener;
import unnamed.ScanDeleteListener;
import unnamed.ScanResultListener;
import unnamed.PhotoLoadTask;

public class Photoshare extends Activity {
	ImageView shareBtn, saveBtn,instagramBtn,facebookBtn;
	Context context;
	private String imagePath;
	/**
	 * The sharing branches for Android M and later send imageUri, while older releases send
	 * fileUri; imageUri starts null.
	 */
	public Uri imageUri=null;
	public CircleImageView add1Img, add2Img, add3Img, add4Img, add5Img,
	add6Img, add7Img, add8Img, add9Img;
	TextView add1Text,add2Text,add3Text,add4Text,add5Text,add6Text,add7Text,add8Text,add9Text;
	public LinearLayout menuLayout3, menuLayout4, menuLayout5;
	public String appName = null;
	String packageName = null;
	protected static final String TAG = Photoshare.class.getSimpleName();
	/**
	 * Set by the first saveImage call; it decides the result code on back press and whether
	 * onDestroy removes the image.
	 */
	public Boolean imageSaved = false;
	public Uri fileUri = null;
	LayoutInflater layoutInflater;
	private LinearLayout nativeAdContainer;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Raw list of AppInfo entries; indexes 0 to 8 match tiles add1 to add9.
	 */
	public ArrayList adItems = new ArrayList();

	/**
	 * These static wrappers let listener classes call the private share and save methods.
	 */
	public static void startShareImage(Photoshare photoshare) {
		photoshare.shareImage();
	}

	public static void startShareToInstagram(Photoshare photoshare) {
		photoshare.shareToInstagram();
	}

	public static void startSaveImage(Photoshare photoshare) {
		photoshare.saveImage();
	}

	public static void startShareToFacebook(Photoshare photoshare) {
		photoshare.shareToFacebook();
	}

	/**
	 * Each call creates a fresh InterstitialAd, replacing the previous object and its load state.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.inst_placement));
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}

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
	    
	    // interstitialAd is created in onCreate, which runs before onResume, so it is non-null
	    // here; an ad that is not yet loaded is requested again.
	    if (!interstitialAd.isLoaded()) {
			loadInterstitialAd();
		}
	    
	  }
	/**
	 * Maps the tapped tile to an index, for example add3_img to 2, with unknown ids falling back
	 * to 0. It opens the store page for that item's subtitle as a market: link. If no activity
	 * handles that link, it uses the https Play Store address.
	 */
	public void maddClick(View view)
	{
		int index = 0;
		if (view.getId() == R.id.add1_img) {
			index = 0;
		}
		else if (view.getId() == R.id.add2_img) {
			index = 1;
		}
		else if (view.getId() == R.id.add3_img) {
			index = 2;
		}
		else if (view.getId() == R.id.add4_img) {
			index = 3;
		}
		else if (view.getId() == R.id.add5_img) {
			index = 4;
		}
		else if (view.getId() == R.id.add6_img) {
			index = 5;
		}
		else if (view.getId() == R.id.add7_img) {
			index = 6;
		}
		else if (view.getId() == R.id.add8_img) {
			index = 7;
		}
		else if (view.getId() == R.id.add9_img) {
			index = 8;
		}
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ ((AppInfo) adItems.get(index))
							.getSubtitle().toString())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ ((AppInfo) adItems.get(index))
							.getSubtitle().toString())));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoshare_activity);
		context = this;
		loadInterstitialAd();
		adView = ((AdView) findViewById(R.id.adView));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		menuLayout3 = (LinearLayout) findViewById(R.id.menu_layout3);
		menuLayout4 = (LinearLayout) findViewById(R.id.menu_layout4);
		menuLayout5 = (LinearLayout) findViewById(R.id.menu_layout5);
		add1Img = (CircleImageView) findViewById(R.id.add1_img);
		add2Img = (CircleImageView) findViewById(R.id.add2_img);
		add3Img = (CircleImageView) findViewById(R.id.add3_img);
		add4Img = (CircleImageView) findViewById(R.id.add4_img);
		add5Img = (CircleImageView) findViewById(R.id.add5_img);
		add6Img = (CircleImageView) findViewById(R.id.add6_img);
		add7Img = (CircleImageView) findViewById(R.id.add7_img);
		add8Img = (CircleImageView) findViewById(R.id.add8_img);
		add9Img = (CircleImageView) findViewById(R.id.add9_img);
		add1Text = (TextView) findViewById(R.id.add1_text);
		add2Text = (TextView) findViewById(R.id.add2_text);
		add3Text = (TextView) findViewById(R.id.add3_text);
		add4Text = (TextView) findViewById(R.id.add4_text);
		add5Text = (TextView) findViewById(R.id.add5_text);
		add6Text = (TextView) findViewById(R.id.add6_text);
		add7Text = (TextView) findViewById(R.id.add7_text);
		add8Text = (TextView) findViewById(R.id.add8_text);
		add9Text = (TextView) findViewById(R.id.add9_text);
		
		// Tiles are filled only when online and the list is non-empty. Indexes 0 through 8 are
		// read, so a non-empty list needs at least nine items or get throws
		// IndexOutOfBoundsException.
		if (isNetworkAvailable()) {

			adItems = AppInfo.getItems();
			if (adItems.size() != 0) {

				add1Text.setText(((AppInfo) adItems.get(0)).getLabel()
						.toString());

				add2Text.setText(((AppInfo) adItems.get(1)).getLabel()
						.toString());

				add3Text.setText(((AppInfo) adItems.get(2)).getLabel()
						.toString());

				add4Text.setText(((AppInfo) adItems.get(3)).getLabel()
						.toString());

				add5Text.setText(((AppInfo) adItems.get(4)).getLabel()
						.toString());

				add6Text.setText(((AppInfo) adItems.get(5)).getLabel()
						.toString());

				add7Text.setText(((AppInfo) adItems.get(6)).getLabel()
						.toString());

				add8Text.setText(((AppInfo) adItems.get(7)).getLabel()
						.toString());

				add9Text.setText(((AppInfo) adItems.get(8)).getLabel()
						.toString());

				new PhotoLoadTask(this, null).execute();
			}
		}

		// sdkVersion is kept for onDestroy, which branches on it.
		sdkVersion = Build.VERSION.SDK_INT;
		packageName = getApplicationContext().getPackageName();
		shareBtn = (ImageView) findViewById(R.id.sharebtn);
		saveBtn = (ImageView) findViewById(R.id.savebtn);
		instagramBtn=(ImageView) findViewById(R.id.instagram_btn);
		facebookBtn=(ImageView) findViewById(R.id.fb_btn);
		appName = getString(R.string.app_name);
		// The extra is read with the empty string as its key; imagePath is null when the extra is
		// absent.
		imagePath = getIntent().getStringExtra("");

		if (imagePath != null) {
			Log.w("msg", "" + imagePath);

			if (imagePath == null) {
				finish();
				return;
			}
			File file = new File(imagePath);
			// When the file does not exist, finish() is called, but onCreate keeps running; finish
			// only marks the activity to close.
			fileUri = file.exists() ? Uri.fromFile(file) : null;
			if (fileUri == null) {
				Log.e("wrong Uri:", "Please send the image uri.");
				finish();
			} else {
				scanImageFile();
			}

			// The decoded preview is only used to log its width.
			Bitmap bitmap = StoreChecker.decodeBitmapFromPath(imagePath, 100);
			if (bitmap != null) {
				Log.e(TAG, "preview bitmap width" + bitmap.getWidth());
			}
		} else {
			// inSampleSize 4 decodes the launcher icon at a quarter of its width and height, so a
			// 192 by 192 icon becomes 48 by 48.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.mipmap.ic_launcher, options);
			if (bitmap != null) {
				Log.e(TAG, "preview bitmap width" + bitmap.getWidth());
			}
		}
		shareBtn.setOnClickListener(new ShareImageClickListener(this));
		instagramBtn.setOnClickListener(new ShareToInstagramClickListener(this));
		saveBtn.setOnClickListener(new SaveImageClickListener(this));
		facebookBtn.setOnClickListener(new ShareToFacebookClickListener(this));
		initNativeAdViews();
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	protected boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Passes the raw path string as EXTRA_STREAM, not a Uri. It does nothing at all when Facebook
	 * is absent.
	 */
	private void shareToFacebook() {
		if (isFacebookInstalled()) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, imagePath);
			share.setPackage("com.facebook.katana");
			startActivity(share);
		}

	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * becomes false.
	 */
	private boolean isFacebookInstalled() {
		boolean installed = false;
		try {
			getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	/**
	 * Both branches set the app name as SMS body and subject. Only the M-and-later branch grants
	 * read permission, and it sends imageUri instead of fileUri.
	 */
	private void shareImage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			if (appName != null) {
				shareIntent.putExtra("sms_body", appName);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
			}
			shareIntent.setType("image/png");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

			startActivity(Intent.createChooser(shareIntent,
					"Share image by..."));
		} else {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			if (appName != null) {
				shareIntent.putExtra("sms_body", appName);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
			}
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

			startActivity(Intent.createChooser(shareIntent,
					"Share image by..."));
		}
	}

	/**
	 * Saving only sets imageSaved and shows a toast; the file stays where it is, and keeping the
	 * flag set is what stops onDestroy from removing it.
	 */
	private void saveImage() {
		if (fileUri != null) {
			if (!imageSaved) {
				Toast.makeText(getApplicationContext(),
						"Image Saved successfully.", Toast.LENGTH_SHORT).show();
				imageSaved = true;

			} else {
				Toast.makeText(getApplicationContext(),
						"Image already present in SD card.", Toast.LENGTH_SHORT)
						.show();
			}
		} else {

			Toast.makeText(getApplicationContext(),
					"Image already present in SD card.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * A null cursor falls back to the Uri's own path; otherwise the DATA column of the first row
	 * is returned.
	 */
	private String getRealPathFromUri(Uri contentUri) {
		String result;
		Cursor cursor = getContentResolver().query(contentUri, null, null,
				null, null);
		if (cursor == null) {
			result = contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
			cursor.close();
		}
		return result;
	}
	/**
	 * Same split as shareImage: M and later sends imageUri with a read grant, older releases send
	 * fileUri. Both target the Instagram package, and a toast appears when it is missing.
	 */
	private void shareToInstagram() {
		if (isInstagramInstalled()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.putExtra(Intent.EXTRA_STREAM, imageUri);
				share.setPackage("com.instagram.android");
				startActivity(share);
			} else {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, fileUri);
				share.setPackage("com.instagram.android");
				startActivity(share);
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"Instagram is not installed in device.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private boolean isInstagramInstalled() {
		boolean installed = false;
		try {
			getPackageManager().getApplicationInfo("com.instagram.android", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	/**
	 * The interstitial is shown only if already loaded; the result code reports whether saveImage
	 * ran.
	 */
	@Override
	public void onBackPressed() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		Intent intent = new Intent();
		if (imageSaved) {

			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		super.onBackPressed();
		finish();
		System.gc();
	}

	private int sdkVersion;

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The saved branch is empty; only an unsaved image is cleaned up below.
		if (imageSaved) {

		} else {
			try {

				if (fileUri != null) {
					File imgFile = new File(fileUri.getPath());
					if (imgFile.exists()) {
						// From Honeycomb on, only the MediaStore row is deleted through
						// deleteMediaEntry; earlier releases delete the file itself.
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							deleteMediaEntry(getApplicationContext()
									.getContentResolver(), imgFile);
						} else {
							imgFile.delete();
						}
					}
					// JELLY_BEAN_MR2 and later also start a scan with deleteAfterScan set to true;
					// older releases rescan all external storage via ACTION_MEDIA_MOUNTED.
					if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2)
						scanMediaFile(fileUri.getPath(), true);
					if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"
										+ Environment
												.getExternalStorageDirectory())));
					} else {
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(new File(fileUri
								.getPath().toString())));
						sendBroadcast(scanIntent);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * The flag is passed to ScanDeleteListener together with the activity; scan failures are
	 * printed and ignored.
	 */
	private void scanMediaFile(String path, boolean deleteAfterScan) {

		try {
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { path }, null, new ScanDeleteListener(this,
							deleteAfterScan));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Delete the row from content provider
	 * 
	 * @param resolver
	 *            ContentResolver
	 * @param file
	 *            File to be deleted
	 */
	public void deleteMediaEntry(ContentResolver resolver, File file) {
		String filePath;
		try {
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			// Fall back to the absolute path
			filePath = file.getAbsolutePath();
		}

		// Deletes rows whose DATA equals the canonical path. If none matched and the absolute path
		// differs, for example through a symlinked storage folder, it retries with the absolute
		// path.
		Uri uri = MediaStore.Files.getContentUri("external");

		int numRowsDeleted = resolver.delete(uri, MediaStore.MediaColumns.DATA
				+ "=?", new String[] { filePath });

		if (numRowsDeleted == 0 && !file.getAbsolutePath().equals(filePath)) {
			// Try again with the other path
			resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
					new String[] { file.getAbsolutePath() });
		}
	}

	

	/**
	 * Only stores the native ad container and an inflater; nothing is inflated here.
	 */
	void initNativeAdViews() {
		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Needs context, which onCreate sets before the imagePath block that calls this method.
	 */
	public void scanImageFile() {
		// The path comes from getRealPathFromUri; ScanResultListener receives the scan result for
		// this activity.
		if (fileUri != null) {
			File file = new File(getRealPathFromUri(fileUri));
			MediaScannerConnection.scanFile(context,
					new String[] { file.toString() }, null,
					new ScanResultListener(this));
		}
	}
}
