/*
 * Lists every phone number in the device's contacts, sorted by display name, with a search box
 * above the list. onCreate fills the list once from the contacts provider, then hands search
 * typing and item taps to helper listener classes that are given this activity.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.Contact;
import unnamed.ContactAdapter;
import unnamed.EmptyItemClickListener;
import unnamed.MainSearchTextWatcher;

public class Activity_MainActivity extends Activity {

	/**
	 * Public, so code holding this activity can reach the adapter and the search box.
	 */
	public ContactAdapter adapter;
	ListView contactList;
	public EditText filterText;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		contactList = (ListView) findViewById(R.id.listView1);
		filterText = (EditText) findViewById(R.id.txtFilter);

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		// The adapter starts out bound to the still-empty list; setData below hands it the list
		// once the cursor has been read.
		adapter = new ContactAdapter(getApplicationContext(), contacts);

		contactList.setAdapter(adapter);

		ContentResolver cr = this.getContentResolver();
		// One row per phone entry rather than per contact, so a contact with two numbers appears
		// twice; rows come back ordered by display_name ascending.
		Cursor c = cr.query(Phone.CONTENT_URI, null, null, null,
				"display_name ASC ");

		while (c.moveToNext()) {
			String name = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
			String phoneNumber = c.getString(c.getColumnIndex(Phone.DATA));
			Contact contact = new Contact();
			contact.setName(name);
			contact.setNumber(phoneNumber);
			contacts.add(contact);
		}
		c.close();

		adapter.setData(contacts);

		filterText.addTextChangedListener(new MainSearchTextWatcher(this));
		contactList.setOnItemClickListener(new EmptyItemClickListener(this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, but the item is still passed on to super.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
