/*
 * Lists starred contacts that have a phone number in a swipe-menu list, or shows an empty label
 * when there are none. loadFavorites queries the Contacts provider and calls loadPhoneNumber for
 * each contact, which leaves its result in the lastNumber and lastType fields. Those values are
 * copied into one map per contact in favorites, and refreshList then binds the list or shows the
 * empty label. reload clears the list and hides the label before loading again. getInstance
 * returns the last fragment whose onCreateView ran, and null before any has.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FavoritesAdapter;
import unnamed.FavoriteItemClickListener;
import unnamed.FavoriteMenuCreator;
import unnamed.FavoriteMenuItemClickListener;

public class Fragment_Favorites extends Fragment implements View.OnClickListener {
	public FavoritesAdapter adapter;
	private SwipeMenuListView listView;
	SwipeMenuCreator menuCreator;
	ImageView addButton;
	TextView emptyView;

	private static Fragment_Favorites instance;
	/**
	 * Each element is a HashMap<String, String> with keys "id", "name", "number", "type" and
	 * "img", in the order the contacts query returned them.
	 */
	public ArrayList favorites = new ArrayList();

	Typeface typeface;

	String lastNumber, lastType;

	/**
	 * Static entry point that lets objects outside this class convert dp using this fragment's
	 * display metrics.
	 */
	public static int dpToPixels(Fragment_Favorites favorites, int dp) {
		return favorites.toPixels(dp);
	}
	
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_favorites, container, false);

		instance = this;

		// FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen's decor areas; it is only
		// applied on API 19 and later, which the NewApi suppression covers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			instance
					.getActivity()
					.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueLTStd-Lt-large-less-greater.otf");

		addButton = (ImageView) view.findViewById(R.id.add);

		emptyView = (TextView) view.findViewById(R.id.nofav);
		emptyView.setTypeface(typeface);

		listView = (SwipeMenuListView) view.findViewById(R.id.listView);

		// Runs after emptyView and listView are assigned, because refreshList uses both.
		loadFavorites();

		listView.setOnItemClickListener(new FavoriteItemClickListener(this));

		// step 1. create a MenuCreator
		menuCreator = new FavoriteMenuCreator(this);
		// set creator
		listView.setMenuCreator(menuCreator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new FavoriteMenuItemClickListener(
				this));

		addButton.setOnClickListener(this);
		return view;

	}

	/**
	 * Converts using the current screen density and truncates, e.g. 10 dp at density 1.5 gives 15
	 * px, and 3 dp at 1.5 gives 4.5, cast to 4.
	 */
	private int toPixels(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}


	/**
	 * Reads only the first phone row for the contact: the loop body returns, so it runs at most
	 * once. It stores the number and the localized type label in the fields and returns the
	 * number, or null if there is no row. The cursor is closed on both paths.
	 */
	private String loadPhoneNumber(String id) {
		String number = null;
		Cursor phones = getActivity().getContentResolver().query(
				Phone.CONTENT_URI,
				null,
				Phone.CONTACT_ID + " = ?",
				new String[] { id }, null);
		while (phones.moveToFirst()) {
			this.lastNumber = phones.getString(phones
					.getColumnIndex(Phone.NUMBER));

			int type = phones.getInt(phones
					.getColumnIndexOrThrow(Phone.TYPE));

			this.lastType = getResources().getString(
					Phone.getTypeLabelResource(type));

			if (lastNumber != null) {
				number = lastNumber;
			}

			phones.close();
			return number;
		}
		phones.close();
		return null;
	}

	public void loadFavorites() {

		// Starred contacts, sorted by name
		Uri uri = ContactsContract.Contacts.CONTENT_URI;

		String[] projection = new String[] {
				ContactsContract.Contacts._ID,
				BaseColumns._ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.STARRED,
				ContactsContract.Contacts.HAS_PHONE_NUMBER,
				ContactsContract.Contacts.PHOTO_URI };

		// Keeps only contacts marked as favorites.
		String selection = ContactsContract.Contacts.STARRED + "='1'";
		String[] selectionArgs = null;

		String sortOrder = ContactsContract.Contacts.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC";

		Cursor phones = getActivity().managedQuery(uri, projection, selection,
				selectionArgs, sortOrder);

		// Rows are appended, never cleared, so a second call without reload duplicates every
		// entry.
		while (phones.moveToNext()) {
			String id = phones.getString(phones
					.getColumnIndex(ContactsContract.Contacts._ID));

			String hasNumStr = phones.getString(phones
					.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			// Only contacts that have a phone number

			if (hasNumStr.equalsIgnoreCase("1")) {

				// Phone.DISPLAY_NAME and Contacts.DISPLAY_NAME name the same "display_name"
				// column, so this lookup finds the projected column.
				String name = phones.getString(phones
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String img = phones.getString(phones
						.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

				// The return value is not used; the number and type are read back from lastNumber
				// and lastType.
				loadPhoneNumber(id);

				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("id", id);
				temp.put("name", name);
				temp.put("number", lastNumber);
				temp.put("type", lastType);
				temp.put("img", img);
				favorites.add(temp);
			}
		}

		refreshList();

	}

	public void refreshList() {
		// When the list is empty, the empty view is shown and the previous adapter, which holds
		// the same cleared list, is told so.
		if (favorites.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			// Each non-empty refresh builds a new adapter over the same favorites list.
			adapter = new FavoritesAdapter(favorites, getActivity());
			this.listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			Intent select = new Intent(this.getActivity(),
					Activity_All_Contacts_List.class);
			select.putExtra("for", "pickfav");
			getActivity().startActivity(select);

			getActivity().overridePendingTransition(R.anim.slide_in_up,
					R.anim.slide_out_up);
		}
	}

	/**
	 * The label is hidden here because refreshList only ever makes it visible and never hides it.
	 */
	public void reload() {
		this.favorites.clear();

		emptyView.setVisibility(View.GONE);

		loadFavorites();
	}

	public static Fragment_Favorites getInstance() {
		return instance;
	}
}
