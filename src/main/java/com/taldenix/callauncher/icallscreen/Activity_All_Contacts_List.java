/*
 * Loads the device's contacts that have a phone number, shows them in a RecyclerView with sticky
 * section headers, and lets the user store their own number through an input dialog. onCreate
 * binds the views, requests a banner ad and starts LoadContactsTask with this activity.
 * loadContacts fills the shared contacts list, and initAdapter, reached through setupList, wraps
 * that list for the adapter and the header provider. The static accessors give classes outside
 * this one access to private fields and preference methods. Settings live in the private "pref"
 * file, where a missing key reads as "0".
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SearchTextWatcher;
import unnamed.NumberInputCallback;
import unnamed.PickerDividerItemDecoration;
import unnamed.LoadContactsTask;
import unnamed.ViewFinder;
import unnamed.ContactDataSet;
import unnamed.ListDataProvider;
import unnamed.ContactsAdapter;

public class Activity_All_Contacts_List extends Activity implements
		View.OnClickListener {
	/**
	 * Raw list of HashMap rows with keys id, name, number, type and img, appended to by
	 * loadContacts and wrapped by initAdapter; nothing shown here clears it, so a second
	 * loadContacts call appends every contact again.
	 */
	ArrayList contacts = new ArrayList();
	/**
	 * Scratch output of queryPhoneNumber, like phoneTypeLabel below; loadContacts copies both into
	 * the map right after each call, so the two steps must stay back to back.
	 */
	String phoneNumber;
	private RecyclerView recyclerView;

	/**
	 * Assigned in onCreate to the most recently created activity and returned by getInstance;
	 * onDestroy leaves it set.
	 */
	private static Activity_All_Contacts_List instance;

	TextView myNumberTitle;

	/**
	 * Fixed to "pickfav" in onCreate and passed to ContactsAdapter.
	 */
	String pickMode;
	public static CharSequence searchQuery;

	private ContactDataSet dataSource;
	private StickyHeadersItemDecoration stickyHeadersDecoration;
	private ContactsAdapter adapter;
	public RelativeLayout mainLayout;
	public TextView myNumberText;
	EditText searchField;
	public RelativeLayout searchLayout;
	public RelativeLayout myNumberLayout;
	String phoneTypeLabel;
	private ProgressWheel progressWheel;
	private AdView adView;
	Typeface typeface;
	TextView cancelButton;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is null only if onDestroy runs before onCreate has assigned it.
		if (adView != null) {
			adView.destroy();
		}

	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_contactsact);
		// Keeps the soft keyboard hidden on entry even though the search field can take focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		instance = this;

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		typeface = Typeface.createFromAsset(this.getAssets(),
				"HelveticaNeueLTStd-Lt-large-less-greater.otf");

		myNumberTitle = (TextView) findViewById(R.id.mynum_title);
		myNumberText = (TextView) findViewById(R.id.mynum);
		cancelButton = (TextView) findViewById(R.id.cancel);

		TelephonyManager tMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		tMgr.getLine1Number();

		searchLayout = (RelativeLayout) findViewById(R.id.lout_search_main);
		myNumberLayout = (RelativeLayout) findViewById(R.id.mynum_main);

		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		mainLayout = (RelativeLayout) ViewFinder.find(getWindow().getDecorView(),
				R.id.lout_main);
		LoadContactsTask asyncContactsLoad = new LoadContactsTask(this);
		asyncContactsLoad.execute();

		recyclerView = (RecyclerView) findViewById(R.id.list);
		// Row dividers are added here; initAdapter later adds the sticky headers as a second
		// decoration.
		recyclerView.addItemDecoration(new PickerDividerItemDecoration(this, getResources()));
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));

		pickMode = "pickfav";
		searchField = (EditText) findViewById(R.id.search);
		searchField
				.addTextChangedListener(new SearchTextWatcher(
						Activity_All_Contacts_List.this));

		cancelButton.setOnClickListener(this);
		myNumberLayout.setOnClickListener(this);

	}

	// Stores the contact's first phone number and its type label in fields
	private String queryPhoneNumber(String contactId) {
		// Stays null unless the first phone row has a non-null number, so the return value is
		// either that number or null.
		String phone = null;
		phoneNumber = null;
		phoneTypeLabel = null;
		String contactIdArgs[] = { contactId };
		Cursor phoneCursor = getContentResolver().query(
				Phone.CONTENT_URI,
				null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
				contactIdArgs, null);
		// When the contact has no phone rows, phoneNumber and phoneTypeLabel stay null, and the
		// caller stores them anyway.
		if (phoneCursor.moveToFirst()) {
			// Only the first row is read, and the query passes a null sort order, so the provider
			// decides which number counts as first.
			phoneNumber = phoneCursor.getString(phoneCursor
					.getColumnIndex(Phone.NUMBER));
			// getColumnIndexOrThrow throws IllegalArgumentException if the TYPE column is absent,
			// rather than returning -1.
			int type = phoneCursor
					.getInt(phoneCursor.getColumnIndexOrThrow(Phone.TYPE));
			// Maps the numeric type to a localized label resource; for example, TYPE_MOBILE gives
			// the platform's "Mobile" string.
			phoneTypeLabel = getResources().getString(
					ContactsContract.CommonDataKinds.Phone
							.getTypeLabelResource(type));
			if (phoneNumber != null) {
				phone = phoneNumber;
			}
		}
		phoneCursor.close();

		return phone;
	}

	public void loadContacts()

	{
		Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
		String _ID = ContactsContract.Contacts._ID;
		String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		String STARRED = ContactsContract.Contacts.STARRED;
		String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
		String imagePath = ContactsContract.CommonDataKinds.Photo.PHOTO_URI;

		String[] projection = new String[] { _ID, DISPLAY_NAME, STARRED,
				HAS_PHONE_NUMBER, imagePath };

		// Sorted by display name with localized collation, so the list comes out in the
		// alphabetical order of the current locale.
		Cursor cursor = getContentResolver().query(CONTENT_URI, projection,
				null, null,
				DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		// Each contact with a number triggers a further phone query through queryPhoneNumber, so
		// the cost is one query plus one per such contact.
		while (cursor.moveToNext()) {

			String id = cursor.getString(cursor.getColumnIndex(_ID));
			// HAS_PHONE_NUMBER is read as a string and compared with "1", so contacts without a
			// number are skipped.
			if (cursor
					.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER))
					.equalsIgnoreCase("1")) {
				String name = cursor.getString(cursor
						.getColumnIndex(DISPLAY_NAME));
				String img = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
				// The map below is filled from the phoneNumber and phoneTypeLabel fields that this
				// call sets, not from its return value.
				queryPhoneNumber(id);
				HashMap contact = new HashMap();

				contact.put("id", id);
				contact.put("name", name);
				contact.put("number", phoneNumber);
				contact.put("type", phoneTypeLabel);
				contact.put("img", img);

				contacts.add(contact);
			}
		}
		cursor.close();

	}

	public static void setupList(Activity_All_Contacts_List activity) {
		activity.initAdapter();
	}

	public static String readPreferenceOf(Activity_All_Contacts_List activity,
			String key) {
		return activity.readPreference(key);
	}

	public static void savePreferenceOf(Activity_All_Contacts_List activity,
			String key, String value) {
		activity.savePreference(key, value);
	}

	public static ProgressWheel getProgressWheel(
			Activity_All_Contacts_List activity) {
		return activity.progressWheel;
	}

	/**
	 * Builds a new data set from the current contacts list; the adapter and the sticky-header
	 * provider share that data set's items.
	 */
	private void initAdapter() {
		dataSource = new ContactDataSet(contacts);

		adapter = new ContactsAdapter(Activity_All_Contacts_List.this,
				dataSource, pickMode);
		stickyHeadersDecoration = new StickyHeadersBuilder().setAdapter(adapter)
				.setRecyclerView(Activity_All_Contacts_List.this.recyclerView)
				.setStickyHeadersAdapter(new ListDataProvider(dataSource.getItems())).build();
		recyclerView.setAdapter(adapter);
		// Attaches the sticky headers to the RecyclerView alongside the adapter.
		recyclerView.addItemDecoration(stickyHeadersDecoration);
	}

	public static ContactsAdapter getAdapter(
			Activity_All_Contacts_List activity) {
		return activity.adapter;
	}

	public void onBackPressed() {

		// finish comes before overridePendingTransition so that the slide-down animation applies
		// to this close.
		finish();
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClick(View arg0) {
		if (arg0.getId() == R.id.cancel) {
			finish();
			overridePendingTransition(R.anim.slide_in_down,
					R.anim.slide_out_down);
		} else if (arg0.getId() == R.id.mynum_main) {

			// readPreference returns "0" when no number is saved, which is turned into an empty
			// prefill; a saved number is offered again for editing.
			showNumberInputDialog(
					readPreference("number").equalsIgnoreCase("0") ? ""
							: readPreference("number"), "1");

		}

	}

	/**
	 * The prefill is message; input's false flag disallows empty input, and NumberInputCallback
	 * also receives the previous value.
	 */
	public void showNumberInputDialog(String message, String text) {
		new MaterialDialog.Builder(Activity_All_Contacts_List.this)
				.title(R.string.input1)
				.inputType(android.text.InputType.TYPE_CLASS_PHONE)
				.widgetColor(Color.parseColor("#3FBF55"))
				.positiveText(R.string.submit)
				.input("Enter your number here", message, false,

				new NumberInputCallback(Activity_All_Contacts_List.this,
						message)).show();

	}

	public static Activity_All_Contacts_List getInstance() {
		return instance;
	}

	private void savePreference(String key, String value) {
		SharedPreferences settings = this.getSharedPreferences("pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is stored before this
		// method returns.
		editor.commit();
	}

	private String readPreference(String key) {
		SharedPreferences settings = this.getSharedPreferences("pref",
				MODE_PRIVATE);
		// "0" is the default that callers test to mean unset.
		String value = settings.getString(key, "0");
		return value;
	}

}
