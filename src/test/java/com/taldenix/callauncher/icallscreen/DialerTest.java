/*
 * Exercises Activity_Launcher_MainPad and its keypad, recents, contacts, favorites and voicemail
 * tabs, plus the favorite, contact and recent detail screens, under Robolectric. setUp creates
 * contacts, phones, phone_lookup and calls tables on the database from PhoneData.install. Screens
 * are started either with a saved "activity" tab in the "pref" preferences (launch) or with the
 * extras that detail builds, and every interaction is followed by a bounded main-looper idle.
 * Results are read back from started intents, dialogs, toasts, view text and direct SQL on the
 * same database. The two static daysBetween helpers are checked to count calendar days rather than
 * elapsed 24-hour spans.
 */
package com.taldenix.callauncher.icallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCallLogCalls;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/** The dialer launcher (issue 5), started as the app starts it, over PhoneData's contacts and calls. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {
	/**
	 * Text colours of the chosen tab label and of the others.
	 */
	private static final int MARKED = Color.parseColor("#e7335a"), PLAIN = Color.parseColor("#929292");
	/**
	 * Milliseconds in a day, used to back-date call rows.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private final Context app = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = PhoneData.install();
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, starred INTEGER,"
				+ " has_phone_number TEXT, photo_uri TEXT, lookup TEXT)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
				+ " data1 TEXT, data2 INTEGER, photo_uri TEXT)");
		db.execSQL("CREATE TABLE phone_lookup (number TEXT, starred INTEGER)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, numbertype INTEGER, name TEXT,"
				+ " date INTEGER, photo_id INTEGER, duration TEXT, type INTEGER)");
		// Granted for every test before any screen is launched.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
	}

	@Test
	public void tabsOpenTheSavedTabMarkTheChosenOneAndKeepIt() {
		// With no saved tab, the keypad is shown.
		Activity_Launcher_MainPad a = launch(null);
		assertTrue(shown(a) instanceof Fragment_Dialer_pad);
		assertEquals(MARKED, color(a, R.id.txt_pad));

		click(a, R.id.rec_main);
		assertTrue(shown(a) instanceof Fragment_Recent);
		assertEquals("recent", prefs().getString("activity", null));
		assertEquals(MARKED, color(a, R.id.txt_rec));
		assertEquals(PLAIN, color(a, R.id.txt_pad));

		// Voicemail only shows a toast; neither the shown tab nor the saved "activity" value
		// changes.
		click(a, R.id.voice_main);
		assertEquals("Your device isn't support voicemail.", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(a) instanceof Fragment_Recent);
		assertEquals("recent", prefs().getString("activity", null));

		click(a, R.id.con_main);
		assertTrue(shown(a) instanceof Fragment_Contacts_List);
		click(a, R.id.pad_main);
		assertTrue(shown(a) instanceof Fragment_Dialer_pad);
		click(a, R.id.fav_main);
		assertTrue(shown(a) instanceof Fragment_Favorites);
		assertEquals(View.VISIBLE, a.findViewById(R.id.nofav).getVisibility());

		// A second launch reads back the "favorites" saved by the last tab click.
		Activity_Launcher_MainPad again = launch(null);
		assertTrue(shown(again) instanceof Fragment_Favorites);
		assertEquals(MARKED, color(again, R.id.txt_fav));
	}

	@Test
	public void keypadBuildsTheNumberDialsItAndOffersToAddIt() {
		// This is what a call press on an empty field fills in, as the end of the test checks.
		ShadowCallLogCalls.setLastOutgoingCall("5550001");
		Activity_Launcher_MainPad a = launch(null);
		Fragment_Dialer_pad pad = (Fragment_Dialer_pad) shown(a);
		for (int key : new int[] { R.id.lout_num1, R.id.lout_num2, R.id.lout_numstar, R.id.lout_numphash }) {
			click(a, key);
		}
		// Long-pressing 0 types '+', and one cancel press then drops only that last character.
		a.findViewById(R.id.lout_num0).performLongClick();
		assertEquals("12*#+", pad.numberField.getText().toString());
		click(a, R.id.lout_cancel);
		assertEquals("12*#", pad.numberField.getText().toString());

		click(a, R.id.lout_call_accept);
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// '#' is percent-encoded as %23 in the tel: URI, while '*' stays literal.
		assertEquals("tel:12*%23", call.getData().toString());

		click(a, R.id.lout_add_contact);
		// Sheet item 0 creates a new contact with the number; item 1 below adds it to an existing
		// one through ACTION_INSERT_OR_EDIT.
		sheetItems().performItemClick(null, 0, 0);
		Intent insert = next(a);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
		assertEquals("12*#", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(a, R.id.lout_add_contact);
		sheetItems().performItemClick(null, 1, 1);
		Intent existing = next(a);
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, existing.getAction());
		assertEquals("vnd.android.cursor.item/person", existing.getType());
		assertEquals("12*#", existing.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// A long press on cancel clears both the field and dialedNumber.
		a.findViewById(R.id.lout_cancel).performLongClick();
		assertEquals("", pad.numberField.getText().toString());
		assertEquals("", pad.dialedNumber);
		// On an empty field, call fills in the last outgoing number instead of dialling (no
		// intent), and later keys append to it; non-digits are stripped before comparing because
		// the field may format the number.
		click(a, R.id.lout_call_accept);
		assertEquals("5550001", pad.numberField.getText().toString().replaceAll("\\D", ""));
		assertNull(next(a));
		click(a, R.id.lout_num1);
		assertEquals("55500011", pad.numberField.getText().toString().replaceAll("\\D", ""));
	}

	/** The swipe menu's delete unstars the removed row's contact (id 2 at row 0), not another. */
	@Test
	public void favoritesListStarredContactsDialOpenInfoAndUnstarBySwipe() {
		// Three contacts are starred, but Noa's has_phone_number is '0', so only Amy and Zed are
		// listed, in name order.
		db.execSQL("INSERT INTO contacts (_id, display_name, starred, has_phone_number) VALUES"
				+ " (1, 'Zed', 1, '1'), (2, 'Amy', 1, '1'), (3, 'Bob', 0, '1'), (4, 'Noa', 1, '0')");
		db.execSQL("INSERT INTO phones (contact_id, data1, data2) VALUES (1, '111', 2), (2, '222', 2),"
				+ " (3, '333', 2), (4, '444', 2)");
		Activity_Launcher_MainPad a = launch("favorites");
		Fragment_Favorites favorites = (Fragment_Favorites) shown(a);
		ListView list = (ListView) a.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		assertEquals("Amy", text(list.getChildAt(0), R.id.fav_row_name));
		assertEquals("Zed", text(list.getChildAt(1), R.id.fav_row_name));

		// Position 1 is Zed, so his number 111 is dialled.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("tel:111", next(a).getData().toString());

		list.getChildAt(0).findViewById(R.id.fav_row_info).performClick();
		Intent info = next(a);
		assertEquals(Activity_Favorite_FullInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("2", info.getStringExtra("id"));
		assertEquals("222", info.getStringExtra("num"));

		View row = list.getChildAt(0);
		// The swipe starts 10 px inside the right edge at the row's vertical centre and moves 200
		// px left over 100 ms, which reveals the menu that is the row's second child.
		int x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The menu's first button removes the row; only contact 2 is unstarred, and the in-memory
		// favorites list shrinks to Zed.
		menu.getChildAt(0).performClick();
		idle();
		assertEquals(0, starred(2));
		assertEquals(1, starred(1));
		assertEquals(1, favorites.favorites.size());
		assertEquals("Zed", ((HashMap) favorites.favorites.get(0)).get("name"));

		click(a, R.id.add);
		Intent pick = next(a);
		assertEquals(Activity_All_Contacts_List.class.getName(), pick.getComponent().getClassName());
		// The picker is told by for=pickfav that it is choosing a favourite.
		assertEquals("pickfav", pick.getStringExtra("for"));
	}

	@Test
	public void recentsShowTheCallLogDialOpenInfoAndDeleteInEditMode() {
		long now = System.currentTimeMillis();
		// Amy's call is missed (type 3) and happened now, the unnamed incoming call a day earlier,
		// and Zed's outgoing call three days earlier, so the time column shows a clock time,
		// "Yesterday" and a weekday name.
		db.execSQL("INSERT INTO calls (_id, number, type, name, date, numbertype, duration) VALUES"
				+ " (1, '222', 3, 'Amy', " + now + ", 2, '0'), (2, '999', 1, NULL, " + (now - DAY) + ", 0, '5'),"
				+ " (3, '111', 2, 'Zed', " + (now - 3 * DAY) + ", 2, '12')");
		Activity_Launcher_MainPad a = launch("recent");
		Fragment_Recent recent = (Fragment_Recent) shown(a);
		ListView list = (ListView) a.findViewById(R.id.listView);
		assertEquals(3, list.getCount());
		assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(now)), text(list.getChildAt(0), R.id.rec_row_time));
		assertEquals("Yesterday", text(list.getChildAt(1), R.id.rec_row_time));
		assertEquals(new SimpleDateFormat("EEEE").format(new Date(now - 3 * DAY)), text(list.getChildAt(2), R.id.rec_row_time));

		// The filter choice is saved as "aorm"; missed keeps only the type-3 row.
		click(a, R.id.missed);
		assertEquals("missed", prefs().getString("aorm", null));
		assertEquals(1, list.getCount());
		click(a, R.id.all);
		assertEquals("all", prefs().getString("aorm", null));
		assertEquals(3, list.getCount());

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("tel:222", next(a).getData().toString());
		list.getChildAt(0).findViewById(R.id.rec_row_info).performClick();
		Intent info = next(a);
		assertEquals(Activity_Recent_Full_Info.class.getName(), info.getComponent().getClassName());
		assertEquals("222", info.getStringExtra("num"));
		assertEquals("Missed", info.getStringExtra("io"));
		// The day extra uses the dd-MM-yyyy form.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(now)), info.getStringExtra("day"));

		// Edit mode shows a delete button on each row; deleting row 0 removes call 1 from both the
		// table and the list.
		click(a, R.id.Edit);
		assertEquals("Done", recent.editButton.getText().toString());
		View delete = list.getChildAt(0).findViewById(R.id.rec_row_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		idle();
		assertEquals(2, count("SELECT * FROM calls"));
		assertEquals(0, count("SELECT * FROM calls WHERE _id = 1"));
		assertEquals(2, list.getCount());
		click(a, R.id.Edit);
		assertEquals("Edit", recent.editButton.getText().toString());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rec_row_delete).getVisibility());

		// Dan's missed call is added directly to the table; refreshAll and refreshMissed query
		// again, giving 3 calls in all (2 left plus Dan) and 1 missed, since Amy's was deleted.
		db.execSQL("INSERT INTO calls (number, type, name, date, numbertype, duration) VALUES ('444', 3, 'Dan', " + now + ", 2, '0')");
		click(a, R.id.missed);
		recent.refreshAll();
		assertEquals(3, recent.recentCalls.size());
		recent.refreshMissed();
		assertEquals(1, recent.missedCalls.size());
	}

	@Test
	public void favoriteDetailCallsMessagesSharesCopiesAndBlocks() {
		// "0123 4567890" is 12 characters with its space; with the space dropped it is 11 and
		// formats as "0 12-34-567890".
		Activity_Favorite_FullInfo f = detail(Activity_Favorite_FullInfo.class, "0123 4567890", "Mobile", null);
		assertEquals("Amy", text(f, R.id.name));
		assertEquals("Mobile", text(f, R.id.type));
		assertNotNull(((ImageView) f.findViewById(R.id.img)).getDrawable());
		click(f, R.id.callc);
		// Call and SMS use the formatted number, sharing uses the raw extra, and copying yields
		// the digits without the space.
		assertEquals("tel:" + Uri.encode("0 12-34-567890"), next(f).getData().toString());
		click(f, R.id.msgc);
		assertEquals(Uri.fromParts("sms", "0 12-34-567890", null), next(f).getData());
		click(f, R.id.sharecon);
		Intent chooser = next(f);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Amy\n0123 4567890",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		click(f, R.id.copy);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("01234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		click(f, R.id.block);
		assertEquals("Your device isn't support this facality", ShadowToast.getTextOfLatestToast());
		click(f, R.id.main);
		assertTrue(f.isFinishing());
		// A detail with no number leaves the clipboard as it was.
		click(detail(Activity_Favorite_FullInfo.class, null, null, null), R.id.copy);
		assertEquals("01234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void contactDetailAddsToFavouritesEditsAndDeletes() {
		// Contact 5 matches the detail's id extra "5"; the unstarred phone_lookup row makes the
		// screen offer add-to-favourites.
		db.execSQL("INSERT INTO contacts (_id, display_name, starred, has_phone_number, lookup) VALUES (5, 'Amy', 0, '1', 'key5')");
		db.execSQL("INSERT INTO phone_lookup VALUES ('+919876543210', 0)");
		Activity_Contact_Full c = detail(Activity_Contact_Full.class, "+919876543210", "Mobile", null);
		assertEquals(View.VISIBLE, c.findViewById(R.id.lout_fav).getVisibility());
		click(c, R.id.addtofav);
		// Sheet item 1 stars contact 5 and closes the sheet.
		sheetItems().performItemClick(null, 1, 1);
		assertEquals(1, starred(5));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(c, R.id.edit);
		Intent edit = next(c);
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		// The edit URI is built from id 5, and starting the edit finishes the detail.
		assertEquals(Uri.parse("content://com.android.contacts/contacts/5"), edit.getData());
		assertTrue(c.isFinishing());

		// Once the lookup row is starred, the favourite button gives way to the isfav marker.
		db.execSQL("UPDATE phone_lookup SET starred = 1");
		Activity_Contact_Full d = detail(Activity_Contact_Full.class, "+919876543210", "Mobile", null);
		assertEquals(View.GONE, d.findViewById(R.id.lout_fav).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.isfav).getVisibility());
		click(d, R.id.delete);
		// Sheet item 0 deletes contact 5 and finishes the screen.
		sheetItems().performItemClick(null, 0, 0);
		assertEquals(0, count("SELECT * FROM contacts WHERE _id = 5"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void recentDetailShowsTheDayAndOffersContactActions() {
		// Now, one day back and a fixed timestamp; the last is expected in the same dd-MMM-yyyy
		// form the day1 extra carries.
		long[] dates = { System.currentTimeMillis(), System.currentTimeMillis() - DAY, 1577880000000L };
		String[] labels = { "Today", "Yesterday", new SimpleDateFormat("dd-MMM-yyyy").format(new Date(dates[2])) };
		for (int i = 0; i < 3; i++) {
			Activity_Recent_Full_Info r = detail(Activity_Recent_Full_Info.class, "999", "Unknown", dates[i]);
			assertEquals(labels[i], text(r, R.id.day));
		}
		Activity_Recent_Full_Info unknown = detail(Activity_Recent_Full_Info.class, "999", "Unknown", null);
		assertEquals("Missed", text(unknown, R.id.io));
		// dura "12" is shown as "12 seconds".
		assertEquals("12 seconds", text(unknown, R.id.sec));
		// Type "Unknown" hides the favourite option; create and add-to send the raw number.
		assertEquals(View.GONE, unknown.findViewById(R.id.lout_fav).getVisibility());
		click(unknown, R.id.lout_create);
		Intent create = next(unknown);
		assertEquals(Intent.ACTION_INSERT, create.getAction());
		assertEquals("999", create.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		click(unknown, R.id.lout_addto);
		Intent addTo = next(unknown);
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, addTo.getAction());
		assertEquals("999", addTo.getStringExtra("phone"));

		// Neither contact has a phone; only the one whose name matches the detail's name extra,
		// Amy (7), gets starred.
		db.execSQL("INSERT INTO contacts (_id, display_name, starred) VALUES (7, 'Amy', 0), (8, 'Bob', 0)");
		Activity_Recent_Full_Info known = detail(Activity_Recent_Full_Info.class, "222", "Mobile", null);
		assertEquals("Mobile", text(known, R.id.type));
		assertEquals(View.VISIBLE, known.findViewById(R.id.lout_fav).getVisibility());
		click(known, R.id.addtofav);
		sheetItems().performItemClick(null, 1, 1);
		assertEquals(1, starred(7));
		assertEquals(0, starred(8));
		assertEquals("No number", text(detail(Activity_Recent_Full_Info.class, null, "Mobile", null), R.id.num));
	}

	@Test
	public void voicemailDoneOpensTheDialer() {
		Activity_Launcher_MainPad a = launch(null);
		// Swapped in directly because the voicemail tab button only shows a toast.
		Fragment_Voice voice = new Fragment_Voice();
		a.getFragmentManager().beginTransaction().replace(R.id.content_frame, voice).commit();
		idle();
		voice.getView().findViewById(R.id.done).performClick();
		assertEquals(Activity_Launcher_MainPad.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** 13 characters, 11 characters and any other length, spaces dropped first, on each detail screen. */
	@Test
	public void numbersAreFormattedByLength() {
		// The middle case loses its space first, going from 12 to 11 characters; "12345" falls to
		// the grouping for other lengths.
		String[][] cases = { { "+919876543210", "+91 98-76-543210" }, { "012 34567890", "0 12-34-567890" },
				{ "12345", "12-34-5" } };
		for (Class<? extends Activity> screen : new Class[] { Activity_Favorite_FullInfo.class,
				Activity_Contact_Full.class, Activity_Recent_Full_Info.class }) {
			for (String[] c : cases) {
				assertEquals(screen.getSimpleName(), c[1], text(detail(screen, c[0], "Mobile", null), R.id.num));
			}
		}
		Activity_Favorite_FullInfo none = detail(Activity_Favorite_FullInfo.class, null, null, null);
		assertEquals("No number", text(none, R.id.num));
		// A missing type shows the lower-case default "mobile".
		assertEquals("mobile", text(none, R.id.type));
	}

	@Test
	public void daysBetweenCountsCalendarDays() {
		// monLate to wedEarly is only about 24h20m yet spans two calendar days; reversed order
		// gives 0, not a negative count; and counting across the month end gives 2.
		Date monLate = new GregorianCalendar(2026, Calendar.MARCH, 2, 23, 50).getTime();
		Date wedEarly = new GregorianCalendar(2026, Calendar.MARCH, 4, 0, 10).getTime();
		Date monEarly = new GregorianCalendar(2026, Calendar.MARCH, 2, 0, 5).getTime();
		Date febEnd = new GregorianCalendar(2026, Calendar.FEBRUARY, 28, 12, 0).getTime();
		assertEquals(2, Fragment_Recent.daysBetween(monLate, wedEarly));
		assertEquals(0, Fragment_Recent.daysBetween(monEarly, monLate));
		assertEquals(0, Fragment_Recent.daysBetween(wedEarly, monLate));
		assertEquals(2, Fragment_Recent.daysBetween(febEnd, monEarly));
		assertEquals(2, Activity_Recent_Full_Info.daysBetween(monLate, wedEarly));
		assertEquals(0, Activity_Recent_Full_Info.daysBetween(wedEarly, monLate));
		assertEquals(2, Activity_Recent_Full_Info.daysBetween(febEnd, monEarly));
	}

	@Test
	public void callLogTypeCodesAndNamesMapToLabels() {
		long now = System.currentTimeMillis();
		// Type codes 1 to 4, an unnamed row and a row named '-1', each a millisecond older than
		// the last, so the list keeps this order newest first.
		db.execSQL("INSERT INTO calls (number, type, name, date, numbertype, duration) VALUES"
				+ " ('1', 1, 'In', " + now + ", 2, '0'), ('2', 2, 'Out', " + (now - 1) + ", 2, '0'),"
				+ " ('3', 3, 'Miss', " + (now - 2) + ", 2, '0'), ('4', 4, 'Mail', " + (now - 3) + ", 2, '0'),"
				+ " ('555', 1, NULL, " + (now - 4) + ", 0, '0'), ('6', 1, '-1', " + (now - 5) + ", 2, '0')");
		Fragment_Recent recent = (Fragment_Recent) shown(launch("recent"));
		// Code 4 has no label of its own and shows Unknown; the row without a name shows its
		// number as the name with type Unknown; the '-1' name becomes "Unknown" with number "-".
		String[] io = { "Incoming", "Outgoing", "Missed", "Unknown", "Incoming", "Incoming" };
		for (int i = 0; i < io.length; i++) {
			assertEquals(io[i], ((HashMap) recent.recentCalls.get(i)).get("inout"));
		}
		HashMap unnamed = (HashMap) recent.recentCalls.get(4);
		assertEquals("555", unnamed.get("name"));
		assertEquals("Unknown", unnamed.get("type"));
		HashMap hidden = (HashMap) recent.recentCalls.get(5);
		assertEquals("Unknown", hidden.get("name"));
		assertEquals("-", hidden.get("number"));
		recent.getView().findViewById(R.id.missed).performClick();
		assertEquals(1, recent.missedCalls.size());
		assertEquals("Miss", ((HashMap) recent.missedCalls.get(0)).get("name"));
	}

	/**
	 * Saves the tab to open, if one is given, before building the launcher, then idles so posted
	 * work runs.
	 */
	private Activity_Launcher_MainPad launch(String tab) {
		if (tab != null) {
			prefs().edit().putString("activity", tab).commit();
		}
		Activity_Launcher_MainPad a = Robolectric.buildActivity(Activity_Launcher_MainPad.class).setup().get();
		idle();
		return a;
	}

	/** A detail screen started with the extras the lists give it; a call date makes the recent extras. */
	private <T extends Activity> T detail(Class<T> screen, String num, String type, Long date) {
		// A null date means now; day and day1 are both formatted from the same instant, and the
		// other extras are fixed for every screen.
		long when = date == null ? System.currentTimeMillis() : date;
		Intent intent = new Intent(app, screen).putExtra("id", "5").putExtra("name", "Amy")
				.putExtra("num", num).putExtra("type", type)
				.putExtra("day", new SimpleDateFormat("dd-MM-yyyy").format(new Date(when)))
				.putExtra("day1", new SimpleDateFormat("dd-MMM-yyyy").format(new Date(when)))
				.putExtra("time", "10:00 AM").putExtra("io", "Missed").putExtra("dura", "12");
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		// Advances the looper by only 100 ms, so work scheduled further ahead stays pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static Fragment shown(Activity a) {
		return a.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ListView sheetItems() {
		Dialog sheet = ShadowDialog.getLatestDialog();
		// Fails right here if the last dialog is not showing, rather than clicking a closed sheet.
		assertTrue(sheet.isShowing());
		return (ListView) sheet.findViewById(R.id.sheet_items);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int color(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	/**
	 * The contact row must exist, otherwise getInt has no row to read.
	 */
	private int starred(long id) {
		Cursor c = db.rawQuery("SELECT starred FROM contacts WHERE _id = " + id, null);
		c.moveToFirst();
		return c.getInt(0);
	}

	/**
	 * Number of rows the query returns.
	 */
	private int count(String sql) {
		Cursor c = db.rawQuery(sql, null);
		return c.getCount();
	}
}
