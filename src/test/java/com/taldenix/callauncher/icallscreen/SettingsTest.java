/*
 * Builds each settings screen through Robolectric's full lifecycle and checks what a tap leaves
 * behind: files in external storage, media rows and the system ringtone setting, the "pref"
 * SharedPreferences, toasts and started intents. start() supplies an explicit intent when none is
 * given. photoshare() passes the image path as an extra. onlyTick turns a screen's tick marks into
 * the single visible id, so each stored preference value can be matched to its row. A private copy
 * method is reached by reflection.
 */
package com.taldenix.callauncher.icallscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppIconListAdapter;
import unnamed.AppInfo;
import unnamed.DatabaseManager;
import unnamed.SelectExitClickListener;

/**
 * Settings screens (issue 7): ringtone, theme and animation, photo share, the gallery picker, and
 * the public database and app-list classes no screen uses.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Application context shared by every test for preferences, assets, the content resolver and
	 * the package manager.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Tick ids in row order, so ring n's tick sits at index n - 1.
	 */
	private static final int[] RING_TICKS = {R.id.ring1_tick, R.id.ring2_tick, R.id.ring3_tick, R.id.ring4_tick,
			R.id.ring5_tick, R.id.ring6_tick, R.id.ring7_tick, R.id.ring8_tick};
	/**
	 * Seven ticks from None to Slide, indexed by each animation's place in that list.
	 */
	private static final int[] ANIMATION_TICKS = {R.id.none_tick, R.id.zoom_tick, R.id.blink_tick, R.id.rotate_tick,
			R.id.bounce_tick, R.id.fade_tick, R.id.slide_tick};

	@Test
	public void ringtoneIsCopiedPlayedAndSetAsDefault() throws Exception {
		// Tapping ring 3 is expected to copy its asset here, into a hidden folder under external
		// storage.
		File copy = new File(Environment.getExternalStorageDirectory(), ".CallscreenRingtone/iphone_ring3.mp3");
		Activity_Setring a = start(Activity_Setring.class, null);
		// With nothing stored, ring 1 carries the tick.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ring1_tick).getVisibility());

		a.findViewById(R.id.lout_ring3).performClick();
		// The copy is made on the tap itself, before the dialog is answered, and must match the
		// asset byte for byte.
		assertArrayEquals(asset("iphone_ring3.mp3"), Files.readAllBytes(copy.toPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog button posted to the main looper before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(copy), play.getData());
		assertEquals("audio/*", play.getType());

		a.findViewById(R.id.lout_ring3).performClick();
		// A second tap with the negative button sets the copy as the default ringtone instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Uri ringtone = Uri.parse(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		// Rebuilding the URI from its parsed id proves it is an item of the external audio table.
		assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(ringtone)), ringtone);
		// The inserted media row is marked as a ringtone and not as music, has an MPEG type, and
		// reads back as the asset.
		Cursor row = app.getContentResolver().query(ringtone, new String[] {"is_ringtone", "is_music", "mime_type"}, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(0));
		assertEquals(0, row.getInt(1));
		assertEquals("audio/mpeg", row.getString(2));
		row.close();
		try (InputStream in = app.getContentResolver().openInputStream(ringtone)) {
			assertArrayEquals(asset("iphone_ring3.mp3"), in.readAllBytes());
		}
		// The choice is stored in lower case, and the screen finishes once the default is set.
		assertEquals("ring3", prefs().getString("Ring", null));
		assertTrue(a.isFinishing());
	}

	@Test
	public void themeTapSavesItsDrawableClearsGalleryAndMovesTheMark() {
		// A gallery background is marked first, so the test can see the theme tap clear it.
		prefs().edit().putString("IOS7APPLOCK_FromGallery", "True").commit();
		Activity_Select_Theme a = start(Activity_Select_Theme.class, null);
		ListAdapter grid = ((GridView) a.findViewById(R.id.gridView1)).getAdapter();
		// There are 30 theme cells, and cell 4 carries no mark before any tap.
		assertEquals(30, grid.getCount());
		assertEquals(View.INVISIBLE, grid.getView(4, null, null).findViewById(R.id.thumbnail_selected).getVisibility());

		// Clicks the view the adapter returns, so the cell itself must react to the click.
		grid.getView(4, null, null).performClick();
		// The cell at zero-based position 4 stores theme_5's drawable id as a decimal string, and
		// the gallery flag becomes "False".
		assertEquals(String.valueOf(R.drawable.theme_5), prefs().getString("IOS7APPLOCK_positionid", null));
		assertEquals("False", prefs().getString("IOS7APPLOCK_FromGallery", null));
		// The cells are built again to read the marks: cell 4 now shows one and cell 0 shows none.
		assertEquals(View.VISIBLE, grid.getView(4, null, null).findViewById(R.id.thumbnail_selected).getVisibility());
		assertEquals(View.INVISIBLE, grid.getView(0, null, null).findViewById(R.id.thumbnail_selected).getVisibility());
	}

	@Test
	public void animationTapStoresItsNameTicksItAloneAndHomeCloses() {
		Activity_Animation a = start(Activity_Animation.class, null);
		assertEquals("Animation", a.getSupportActionBar().getTitle().toString());
		// None is ticked when no animation is stored.
		assertEquals(R.id.none_tick, onlyTick(a, ANIMATION_TICKS));

		// lout_animation5 stores Bounce and lout_animation8 stores Slide, each leaving only its
		// own tick.
		a.findViewById(R.id.lout_animation5).performClick();
		assertEquals("Bounce", prefs().getString("Animation", null));
		assertEquals(R.id.bounce_tick, onlyTick(a, ANIMATION_TICKS));
		a.findViewById(R.id.lout_animation8).performClick();
		assertEquals("Slide", prefs().getString("Animation", null));
		assertEquals(R.id.slide_tick, onlyTick(a, ANIMATION_TICKS));

		// The up button, menu item android.R.id.home, finishes the screen.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}

	@Test
	public void eachStoredValueTicksItsRow() {
		// Both "0" and "None" map to the None tick because the index is i - 1 clamped at 0: i = 0
		// and i = 1 both give ANIMATION_TICKS[0], and i = 2, "Zoom", gives zoom_tick.
		String[] animations = {"0", "None", "Zoom", "Blink", "Rotate", "Bounce", "Fade", "Slide"};
		for (int i = 0; i < animations.length; i++) {
			prefs().edit().putString("Animation", animations[i]).commit();
			// A new screen is built for every stored value.
			assertEquals(animations[i], ANIMATION_TICKS[Math.max(0, i - 1)],
					onlyTick(start(Activity_Animation.class, null), ANIMATION_TICKS));
		}
		// Names outside the list show no tick at all, unlike "0", which ticks None.
		for (String none : new String[] {"Sequential", "Spin"}) {
			prefs().edit().putString("Animation", none).commit();
			assertEquals(none, 0, onlyTick(start(Activity_Animation.class, null), ANIMATION_TICKS));
		}
		for (int i = 0; i <= 8; i++) {
			// i = 0 stores "0", which ticks ring 1. Otherwise "RING" + i in capitals still ticks
			// ring i, so "RING3" gives ring3_tick and case is ignored.
			prefs().edit().putString("Ring", i == 0 ? "0" : "RING" + i).commit();
			assertEquals("ring" + i, RING_TICKS[Math.max(0, i - 1)], onlyTick(start(Activity_Setring.class, null), RING_TICKS));
		}
		// ring9 has no row, so no tick shows.
		prefs().edit().putString("Ring", "ring9").commit();
		assertEquals(0, onlyTick(start(Activity_Setring.class, null), RING_TICKS));
	}

	@Test
	public void copyStreamCopiesEveryByteOfAnySize() throws Exception {
		// copyStream is private, so it is looked up and opened by reflection.
		Method copy = Activity_Setring.class.getDeclaredMethod("copyStream", InputStream.class, OutputStream.class);
		copy.setAccessible(true);
		// The sizes cover an empty stream, one byte, exactly 1024, one byte past that, and several
		// kilobytes.
		for (int size : new int[] {0, 1, 1024, 1025, 5000}) {
			byte[] data = new byte[size];
			// Multiplying by 31 gives a varied byte pattern, so a skipped or repeated chunk would
			// change the output.
			for (int i = 0; i < size; i++) data[i] = (byte) (i * 31);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Called on a bare instance that has had no lifecycle, the copy must still write every
			// byte.
			copy.invoke(new Activity_Setring(), new ByteArrayInputStream(data), out);
			assertArrayEquals("size " + size, data, out.toByteArray());
		}
	}

	/**
	 * Native graphics mode lets Bitmap.compress write real PNG bytes to the file.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoshareSharesSavesAndRemovesTheUnsavedImage() throws Exception {
		File image = new File(Environment.getExternalStorageDirectory(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActivityController<Photoshare> unsaved = photoshare(image);
		Photoshare a = unsaved.get();
		// An unsaved image hides the three extra menu rows, and opening the screen hands its path
		// to the media scanner.
		for (View row : new View[] {a.menuLayout3, a.menuLayout4, a.menuLayout5}) assertEquals(View.GONE, row.getVisibility());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getPath()));
		a.findViewById(R.id.sharebtn).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		// Share opens a chooser around a SEND intent with the PNG type and the app name as its
		// subject.
		assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

		a.findViewById(R.id.instagram_btn).performClick();
		// With the target apps missing, the first social button shows this toast and the second
		// starts nothing.
		assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.fb_btn).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Once both packages are installed, each button starts an intent aimed at its own package.
		for (String pkg : new String[] {"com.instagram.android", "com.facebook.katana"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		a.findViewById(R.id.instagram_btn).performClick();
		assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
		a.findViewById(R.id.fb_btn).performClick();
		assertEquals("com.facebook.katana", shadowOf(a).getNextStartedActivity().getPackage());

		a.onBackPressed();
		// Backing out without saving returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// Destroying the unsaved screen deletes the image's entry from the external files table,
		// matched by its canonical path as the first selection argument.
		unsaved.pause().stop().destroy();
		ShadowContentResolver.DeleteStatement delete = shadowOf(app.getContentResolver()).getDeleteStatements().get(0);
		assertEquals(MediaStore.Files.getContentUri("external"), delete.getUri());
		assertEquals(image.getCanonicalPath(), delete.getSelectionArgs()[0]);

		// Records the delete count so the saved run can prove it adds none.
		int deletes = shadowOf(app.getContentResolver()).getDeleteStatements().size();
		ActivityController<Photoshare> saved = photoshare(image);
		saved.get().findViewById(R.id.savebtn).performClick();
		// The first save succeeds, and a second save finds the file already present.
		assertEquals("Image Saved successfully.", ShadowToast.getTextOfLatestToast());
		saved.get().findViewById(R.id.savebtn).performClick();
		assertEquals("Image already present in SD card.", ShadowToast.getTextOfLatestToast());
		saved.get().onBackPressed();
		// After a save, back returns RESULT_OK, and destroying the screen issues no delete.
		assertEquals(Activity.RESULT_OK, shadowOf(saved.get()).getResultCode());
		saved.pause().stop().destroy();
		assertEquals(deletes, shadowOf(app.getContentResolver()).getDeleteStatements().size());
	}

	@Test
	public void selectPicksCropsAndSavesTheBackground() {
		Select a = start(Select.class, null);
		// Pick asks for an image with ACTION_PICK on the external images table.
		a.findViewById(R.id.pick).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A picked URI starts the crop action on that same URI.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertNull("a second crop waits for the first", shadowOf(a).getNextStartedActivity());

		// The crop returns a 9 by 16 bitmap under "data". It is saved as a JPEG in the hidden
		// .CallScreen folder, and the gallery flag becomes "True", the reverse of a theme tap.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)));
		File saved = new File(Environment.getExternalStorageDirectory(), ".CallScreen/CALLSCREENBackground.jpg");
		assertTrue(saved.length() > 0);
		assertEquals("True", prefs().getString("IOS7APPLOCK_FromGallery", null));
	}

	@Test
	public void selectOffersRetryAfterAFailedCropAndBackShowsTheExitDialog() {
		Select a = start(Select.class, null);
		a.findViewById(R.id.pick).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(a).getNextStartedActivity();
		// A cancelled crop opens a retry dialog instead of saving anything.
		shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
		MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		// Lets 500 ms of main-looper time pass with the dialog showing before retry is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Retry dismisses the dialog and starts the crop again on the first picked URI; still no
		// background file exists.
		retry.getCustomView().findViewById(R.id.retry).performClick();
		assertFalse(retry.isShowing());
		Intent again = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", again.getAction());
		assertEquals(picked, again.getData());
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".CallScreen/CALLSCREENBackground.jpg").exists());

		// The network is up by default, so back shows the screen's own exit dialog, whose exit
		// listener is checked by type without running it.
		a.onBackPressed();
		assertTrue(a.dialog.isShowing());
		View exit = a.dialog.getCustomView().findViewById(R.id.exit);
		assertTrue(shadowOf(exit).getOnClickListener() instanceof SelectExitClickListener);
		a.dialog.getCustomView().findViewById(R.id.cancel).performClick();
		assertFalse(a.dialog.isShowing());

		// With no active network the device looks offline, and back shows a confirmation titled
		// with the app name.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.onBackPressed();
		MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals(app.getString(R.string.app_name), confirm.getTitleView().getText().toString());
	}

	@Test
	public void databaseManagerCreatesQueriesDeletesAndCloses() {
		// open returns the manager itself, so the calls chain; rows are inserted through its
		// public database field.
		DatabaseManager db = new DatabaseManager(app).open();
		db.database.execSQL("insert into tblmain(name, number, time) values (?, ?, ?)", new Object[] {"Ann", "555", "1"});
		db.database.execSQL("insert into tblmain(name, number, time) values (?, ?, ?)", new Object[] {"Bob", "666", "2"});
		Cursor rows = db.query("tblmain");
		assertEquals(2, rows.getCount());
		rows.close();
		// deleteRows is true when the where clause removed a row and false when nothing matched,
		// as the repeated call shows.
		assertTrue(db.deleteRows("tblmain", "name='Ann'"));
		assertFalse(db.deleteRows("tblmain", "name='Ann'"));
		rows = db.query("tblmain");
		assertTrue(rows.moveToFirst());
		assertEquals("Bob", rows.getString(rows.getColumnIndex("name")));
		assertEquals(1, rows.getCount());
		rows.close();
		// A query on a table that does not exist returns null.
		assertNull(db.query("missing"));
		db.close();
		assertFalse(db.database.isOpen());
	}

	@Test
	public void appIconListShowsEachAppAndOpensItsStorePage() {
		// A plain activity hosts the list and receives the started intents.
		Activity host = start(Activity.class, null);
		ArrayList<AppInfo> apps = new ArrayList<>();
		for (String name : new String[] {"One", "Two"}) {
			AppInfo info = new AppInfo();
			info.setLabel(name);
			info.setSubtitle("com.example." + name.toLowerCase());
			apps.add(info);
		}
		ListView list = new ListView(host);
		// Each AppInfo supplies a row's label and, through its subtitle, the package for that
		// row's store link.
		list.setAdapter(new AppIconListAdapter(host, apps));
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Two", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// Clicking a row opens the market page for that row's package.
		row.performClick();
		assertEquals(Uri.parse("market://details?id=com.example.two"), shadowOf(host).getNextStartedActivity().getData());
	}

	private ActivityController<Photoshare> photoshare(File image) {
		// The image path travels as a string extra; setup() runs create, start, post-create,
		// resume and visible in order.
		return Robolectric.buildActivity(Photoshare.class,
				new Intent(app, Photoshare.class).putExtra("", image.getPath())).setup();
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// A null intent becomes an explicit intent for the class itself.
		return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
	}

	/** The id of the one visible tick, 0 when none shows; fails when more than one shows. */
	private static int onlyTick(Activity a, int[] ticks) {
		// 0 means no tick; a valid resource id is never 0, so it cannot clash with a real tick.
		int shown = 0;
		for (int id : ticks) {
			if (a.findViewById(id).getVisibility() == View.VISIBLE) {
				// Fails as soon as a second visible tick is found.
				assertEquals("two ticks", 0, shown);
				shown = id;
			}
		}
		return shown;
	}

	private byte[] asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// transferTo reads the whole asset, so it can be compared with the file the screen
			// wrote.
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	private SharedPreferences prefs() {
		// Same file name the screens are checked against, so a test can preset values and read
		// results.
		return app.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}
}
