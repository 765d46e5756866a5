/*
 * Drives the dialer's contacts tab (the Fragment_Contacts_List that Activity_Launcher_MainPad puts
 * in content_frame) and the Activity_All_Contacts_List picker under Robolectric. Before each test,
 * setUp creates contacts, phones and phone_lookup tables on the database PhoneData.install returns
 * and fills in four contacts. AsyncTask work is captured in the loads list instead of running, so
 * a test can see the progress wheel and then call finishLoads to run the loads and drain the main
 * looper. Helpers read the laid-out rows, type into the search box and drive the my-number dialog.
 * State is shared through the "pref" SharedPreferences file and the PhoneData tables.
 */
package com.taldenix.callauncher.icallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6: the dialer's contacts tab and the favourite picker, over PhoneData's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Loads started by the screens; they run when a test says so, as the wheel shows meanwhile. */
    private final List<Runnable> loads = new ArrayList<>();

    @Before
    public void setUp() {
        // AsyncTask work is added to loads rather than run, which is why a newly opened screen
        // still shows its progress wheel until finishLoads is called.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        SQLiteDatabase db = PhoneData.install();
        // starred defaults to 0, so every contact inserted through contact() starts unstarred; the
        // picker test relies on exactly one row becoming 1.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, starred INTEGER DEFAULT 0,"
                + " has_phone_number INTEGER, photo_uri TEXT, lookup TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, data2 INTEGER)");
        db.execSQL("CREATE TABLE phone_lookup (number TEXT, starred INTEGER)");
        // Carl has no number (has_phone_number 0 and no phone row), so the lists show only Alice,
        // anna and Bob; anna's lower-case initial checks sorting and headers that ignore case.
        contact(1, "Bob", "555-0101");
        contact(2, "anna", "555-0102");
        contact(3, "Carl", null);
        contact(4, "Alice", "555-0104");
    }

    /**
     * Adds a contact with lookup key "key" + id and, when number is non-null, one phone row with
     * data2 = 2, which the open-contact test sees as type "Mobile"; a null number sets
     * has_phone_number to 0 and adds no phone row.
     */
    private static void contact(int id, String name, String number) {
        PhoneData.db.execSQL("INSERT INTO contacts (_id, display_name, has_phone_number, lookup) VALUES (?, ?, ?, ?)",
                new Object[] {id, name, number == null ? 0 : 1, "key" + id});
        if (number != null) {
            PhoneData.db.execSQL("INSERT INTO phones (contact_id, data1, data2) VALUES (?, ?, 2)", new Object[] {id, number});
        }
    }

    /**
     * The preference file the screens share: "activity" chooses the launcher tab and "number"
     * holds the user's own number.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    /**
     * Runs queued loads oldest first until the queue is empty, including loads queued by a load
     * that just ran, then idles the main looper so their results reach the views; loads queued
     * during that idle wait for the next call.
     */
    private void finishLoads() {
        while (!loads.isEmpty()) loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialer opened on its saved contacts tab, as Activity_Launcher_MainPad adds it. */
    private Fragment_Contacts_List contactsTab() {
        // commit is synchronous, so the tab choice is written before setup makes the activity read
        // it.
        prefs().edit().putString("activity", "contacts").commit();
        Activity_Launcher_MainPad dialer = Robolectric.buildActivity(Activity_Launcher_MainPad.class).setup().get();
        // Whatever fragment fills content_frame is cast to the contacts tab, so the cast fails if
        // the saved tab was not honoured.
        return (Fragment_Contacts_List) dialer.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The names the list shows, laid out top to bottom. */
    private static List<String> rows(RecyclerView list) {
        // Idles first so pending adapter updates land, then measures and lays out at a fixed
        // 320x2000 so the RecyclerView binds its children; 2000 px is tall enough for every row
        // these tests produce.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        List<String> names = new ArrayList<>();
        // Every child is read through its contact_name view, so section headers cannot be separate
        // children; the header test shows them filling the gaps above rows instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_name)).getText().toString());
        }
        return names;
    }

    /** Types into the search box and waits (the filter runs off the main thread) for the rows expected. */
    private static void search(View screen, String text, String... expected) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search)).setText(text);
        RecyclerView list = screen.findViewById(R.id.list);
        // Polls up to 300 times at 10 ms (about three seconds) because the filter result arrives
        // from another thread; each rows call also idles the looper so the posted result gets
        // applied, and the final assert shows the last rows if the wait ran out.
        for (int i = 0; i < 300 && !rows(list).equals(Arrays.asList(expected)); i++) Thread.sleep(10);
        assertEquals(Arrays.asList(expected), rows(list));
    }

    private static MaterialDialog openNumberDialog(View screen) {
        // The latest dialog is assumed to be the MaterialDialog that this click opened.
        screen.findViewById(R.id.mynum_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String submitNumber(View screen, String number) {
        ((TextView) screen.findViewById(R.id.mynum)).setText("");
        MaterialDialog dialog = openNumberDialog(screen);
        dialog.getInputEditText().setText(number);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.mynum)).getText().toString();
    }

    @Test
    public void contactsTabListsContactsWithANumberUnderLetterHeaders() {
        // "+919876543210" has 13 characters, so it is shown in the grouped form checked at the end
        // of the test.
        prefs().edit().putString("number", "+919876543210").commit();
        // Flagged as having a number, but with no phone row: listed after Bob, without Bob's number.
        PhoneData.db.execSQL("INSERT INTO contacts (_id, display_name, has_phone_number) VALUES (7, 'Bobby', 1)");
        Fragment_Contacts_List fragment = contactsTab();
        View tab = fragment.getView();
        // Still visible because the load is sitting unrun in loads.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.progress_wheel).getVisibility());
        finishLoads();
        assertEquals(View.GONE, tab.findViewById(R.id.progress_wheel).getVisibility());
        RecyclerView list = tab.findViewById(R.id.list);
        // Carl is left out for having no number, and case is ignored when sorting, so anna falls
        // between Alice and Bob.
        assertEquals(Arrays.asList("Alice", "anna", "Bob", "Bobby"), rows(list));
        // Row 3 is Bobby; with no phone row, the opened detail gets no num extra.
        list.getChildAt(3).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNull(open.getStringExtra("num"));
        Activity_Contact_Full bobby = Robolectric.buildActivity(Activity_Contact_Full.class, open).setup().get();
        assertEquals("No number", ((TextView) bobby.findViewById(R.id.num)).getText().toString());
        // With no number, copy and add-to-favourites must open no dialog.
        bobby.findViewById(R.id.copy).performClick();
        bobby.findViewById(R.id.addtofav).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // A header sits above the first row of each initial, whatever its case: A over Alice and anna, B over Bob.
        assertTrue(list.getChildAt(0).getTop() > 0);
        // Rows 0 and 1 share the A header, so they touch; the B header fills the gap between rows
        // 1 and 2, and that gap must equal the A header's height above row 0.
        assertEquals(list.getChildAt(0).getBottom(), list.getChildAt(1).getTop());
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(2).getTop() - list.getChildAt(1).getBottom());
        // 13 characters group as "+91", "98", "76", then the rest.
        assertEquals("+91 98-76-543210", ((TextView) tab.findViewById(R.id.mynum)).getText().toString());
    }

    @Test
    public void searchNarrowsTheTabAndClearingRestoresIt() throws InterruptedException {
        View tab = contactsTab().getView();
        finishLoads();
        search(tab, "an", "anna");
        // Clearing the box brings back all three listed contacts, not just the last match.
        search(tab, "", "Alice", "anna", "Bob");
    }

    @Test
    public void myNumberDialogSavesTheNumberAndRefusesABlankOne() {
        prefs().edit().putString("number", "5551234").commit();
        View tab = contactsTab().getView();
        finishLoads();
        MaterialDialog dialog = openNumberDialog(tab);
        assertEquals("5551234", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("");
        // A blank input disables the positive button, so an empty number cannot be saved.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("19876543210");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("19876543210", prefs().getString("number", null));
        // 11 characters group as "1", "98", "76", then the rest.
        assertEquals("1 98-76-543210", ((TextView) tab.findViewById(R.id.mynum)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addOpensTheInsertAndRefreshOrARowTapActAndADeleteReloads() {
        Fragment_Contacts_List fragment = contactsTab();
        Activity dialer = fragment.getActivity();
        View tab = fragment.getView();
        finishLoads();
        // add starts an ACTION_INSERT of the contacts content type; Dora is inserted before
        // RESULT_OK is delivered, so the reload that the result triggers has to include her.
        tab.findViewById(R.id.add).performClick();
        Intent insert = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());
        contact(5, "Dora", "555-0105");
        shadowOf(dialer).receiveResult(insert, Activity.RESULT_OK, new Intent());
        finishLoads();
        RecyclerView list = tab.findViewById(R.id.list);
        assertEquals(Arrays.asList("Alice", "anna", "Bob", "Dora"), rows(list));
        // Eve appears only because the refresh button queues a new load.
        contact(6, "Eve", "555-0106");
        tab.findViewById(R.id.refresh).performClick();
        finishLoads();
        assertEquals(Arrays.asList("Alice", "anna", "Bob", "Dora", "Eve"), rows(list));

        // Row 2 is Bob; his extras come from contact 1: the id as a string, phone type 2 as
        // "Mobile", and no img because photo_uri is empty.
        list.getChildAt(2).performClick();
        Intent open = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Activity_Contact_Full.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("Bob", open.getStringExtra("name"));
        assertEquals("555-0101", open.getStringExtra("num"));
        assertEquals("Mobile", open.getStringExtra("type"));
        assertNull(open.getStringExtra("img"));

        Activity_Contact_Full bob = Robolectric.buildActivity(Activity_Contact_Full.class, open).setup().get();
        // Delete opens a sheet whose item 0 deletes; the detail finishes and, after the loads run,
        // the tab's list no longer has Bob.
        bob.findViewById(R.id.delete).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).performItemClick(null, 0, 0);
        finishLoads();
        assertTrue(bob.isFinishing());
        assertEquals(Arrays.asList("Alice", "anna", "Dora", "Eve"), rows(list));
    }

    @Test
    public void pickerStarsTheTappedContactAndClosesOverTheReloadedFavoritesTab() throws InterruptedException {
        prefs().edit().putString("activity", "favorites").commit();
        Activity_Launcher_MainPad dialer = Robolectric.buildActivity(Activity_Launcher_MainPad.class).setup().get();
        // With no starred contact, the favorites tab shows the nofav placeholder.
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.nofav).getVisibility());
        // The picker is opened on its own; its mynum reads "No number" because no number is saved
        // in this test.
        Activity_All_Contacts_List picker = Robolectric.buildActivity(Activity_All_Contacts_List.class).setup().get();
        View screen = picker.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_wheel).getVisibility());
        finishLoads();
        assertEquals(View.GONE, screen.findViewById(R.id.progress_wheel).getVisibility());
        assertEquals("No number", ((TextView) screen.findViewById(R.id.mynum)).getText().toString());
        assertEquals(Arrays.asList("Alice", "anna", "Bob"), rows(screen.findViewById(R.id.list)));
        // "b" matches only Bob among the listed contacts.
        search(screen, "b", "Bob");

        ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(0).performClick();
        Cursor starred = PhoneData.db.rawQuery("SELECT _id FROM contacts WHERE starred = 1", null);
        assertTrue(starred.moveToFirst());
        assertEquals(1, starred.getInt(0));
        assertEquals(1, starred.getCount());
        assertTrue(picker.isFinishing());
        assertEquals(View.GONE, dialer.findViewById(R.id.nofav).getVisibility());
        assertEquals(1, ((ListView) dialer.findViewById(R.id.listView)).getAdapter().getCount());

        Activity_All_Contacts_List cancelled = Robolectric.buildActivity(Activity_All_Contacts_List.class).setup().get();
        // cancel finishes the picker.
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void sectionIndexMapsEachLetterToItsFirstRow() {
        Fragment_Contacts_List tab = contactsTab();
        // Loads are never run here, so the index does not depend on which contacts are loaded:
        // keys are A to Z in order, and each maps to its own position 0 to 25.
        assertEquals(26, tab.sectionIndex.size());
        int i = 0;
        for (Object letter : tab.sectionIndex.keySet()) {
            assertEquals(String.valueOf((char) ('A' + i)), letter);
            assertEquals(i++, tab.sectionIndex.get(letter));
        }
    }

    @Test
    public void filterIgnoresCaseMatchesInsideNamesAndCanEmptyTheList() throws InterruptedException {
        View tab = contactsTab().getView();
        finishLoads();
        // "BO" matches Bob ignoring case, "lic" matches inside Alice, and "zz" empties the list
        // (no expected rows).
        search(tab, "BO", "Bob");
        search(tab, "lic", "Alice");
        search(tab, "zz");
    }

    /** 13 characters group as "+91 98-76-543210", 11 as "1 98-76-543210", others "55-51-234"; spaces drop first. */
    @Test
    public void numbersAreGroupedByLengthOnLoadAndOnInput() {
        // For each raw number: save it and refresh the tab, retype it through the tab's dialog,
        // then do both on a new picker.
        String[][] cases = {{"+91 98765 43210", "+91 98-76-543210"}, {"19876543210", "1 98-76-543210"}, {"5551234", "55-51-234"}};
        View tab = contactsTab().getView();
        finishLoads();
        // The second case has no spaces and is 11 characters; the third, at 7, falls to the
        // two-two-rest grouping.
        for (String[] c : cases) {
            prefs().edit().putString("number", c[0]).commit();
            tab.findViewById(R.id.refresh).performClick();
            finishLoads();
            assertEquals(c[1], ((TextView) tab.findViewById(R.id.mynum)).getText().toString());
            assertEquals(c[1], submitNumber(tab, c[0]));
            // A new picker is built for each case so that its mynum reads the number saved in this
            // iteration.
            Activity_All_Contacts_List picker = Robolectric.buildActivity(Activity_All_Contacts_List.class).setup().get();
            finishLoads();
            assertEquals(c[1], ((TextView) picker.findViewById(R.id.mynum)).getText().toString());
            assertEquals(c[1], submitNumber(picker.getWindow().getDecorView(), c[0]));
        }
    }
}
