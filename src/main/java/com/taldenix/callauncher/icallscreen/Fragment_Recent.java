/*
 * Shows the device call log in one list that switches between all calls and missed calls only,
 * driven by a segmented radio control. loadCallLog queries the call log provider and turns each
 * row into a map of display strings, appending it to recentCalls and, for missed calls, also to
 * missedCalls. The show and refresh methods then bind one of those lists to a RecentListAdapter,
 * or show an empty-state text instead. The chosen tab is saved under key "aorm" in the private
 * "pref" preferences and restored when the view is created.
 */
package com.taldenix.callauncher.icallscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.RecentItemClickListener;
import unnamed.EditModeToggleListener;
import unnamed.RecentListAdapter;

public class Fragment_Recent extends Fragment implements OnCheckedChangeListener {
	SegmentedGroup segmentedGroup;
	Typeface typeface;
	private ListView listView;
	public RecentListAdapter callAdapter;
	/**
	 * refreshAll binds a new adapter only while this is true, then clears it; switching tabs sets
	 * it and firstMissedLoad back to true.
	 */
	public boolean firstAllLoad = true;
	boolean firstMissedLoad = true;
	/**
	 * Each element is a HashMap of strings for one call. loadCallLog appends and never clears, so
	 * callers clear the list they are about to show before reloading.
	 */
	public ArrayList recentCalls = new ArrayList();
	public ArrayList missedCalls = new ArrayList();
	RadioButton allRadio, missedRadio;
	public TextView editButton;
	TextView emptyText;
	/**
	 * Set in onCreateView, so it refers to the fragment whose view was created most recently, and
	 * stays null before the first one.
	 */
	private static Fragment_Recent instance;
	Cursor cursor;

	/**
	 * Static access to the private getPreference, reading the same "pref" store from outside the
	 * class.
	 */
	public static String getPreferenceOf(Fragment_Recent fragment, String key) {
		return fragment.getPreference(key);
	}

	public static ListView getListView(Fragment_Recent fragment) {
		return fragment.listView;
	}

	public Fragment_Recent() {

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_recent, container, false);
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueLTStd-Lt-large-less-greater.otf");
		instance = this;
		segmentedGroup = (SegmentedGroup) v.findViewById(R.id.segmented);
		allRadio = (RadioButton) v.findViewById(R.id.all);
		missedRadio = (RadioButton) v.findViewById(R.id.missed);
		emptyText = (TextView) v.findViewById(R.id.nomissed);
		editButton = (TextView) v.findViewById(R.id.Edit);
		emptyText.setTypeface(typeface);
		segmentedGroup.setOnCheckedChangeListener(this);

		listView = (ListView) v.findViewById(R.id.listView);
		// An unset key reads as "0", matches neither value and falls to the last branch, so the
		// all-calls tab is the default.
		if (getPreference("aorm").equalsIgnoreCase("all")) {
			allRadio.setChecked(true);
			recentCalls.clear();
			loadCallLog();
			showRecents();
		} else if (getPreference("aorm").equalsIgnoreCase("missed")) {
			missedRadio.setChecked(true);
			missedCalls.clear();
			loadCallLog();
			showMissed();
		} else {
			allRadio.setChecked(true);
			recentCalls.clear();
			loadCallLog();
			showRecents();
		}

		listView.setOnItemClickListener(new RecentItemClickListener(this));
		editButton.setOnClickListener(new EditModeToggleListener(this));
		return v;
	}

	// Reads the call log into recentCalls, and missed calls also into missedCalls.
	@SuppressLint({ "InlinedApi", "SimpleDateFormat" })
	public void loadCallLog() {
		// Without READ_CALL_LOG permission nothing is read, the lists keep their contents, and a
		// cleared list shows as empty.
		if (ContextCompat
				.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
			String[] requestedValues = {
					CallLog.Calls._ID,
					CallLog.Calls._ID,
					CallLog.Calls.NUMBER,
					CallLog.Calls.CACHED_NUMBER_TYPE,
					CallLog.Calls.CACHED_NAME,
					CallLog.Calls.DATE,
					CallLog.Calls.CACHED_PHOTO_ID,
					CallLog.Calls.DURATION,
					CallLog.Calls.TYPE};
			// The limit clause rides on the sort order, so at most the 500 newest entries are
			// read.
			String strOrder = CallLog.Calls.DATE
					+ " DESC limit 500 ";
			cursor = getActivity().getContentResolver().query(
					CallLog.Calls.CONTENT_URI, requestedValues, null, null,
					strOrder);
			while (cursor.moveToNext()) {
				String callId = cursor
						.getString(cursor.getColumnIndex(CallLog.Calls._ID));
				String number = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NUMBER));
				String name = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME));
				String photoUri = null;
				int photoId = cursor.getInt(cursor
						.getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID));
				// A cached photo id of 0 means no photo, and "img" is left null; otherwise the id
				// is appended to the Data content URI.
				if (photoId != 0) {
					photoUri = ContentUris.withAppendedId(
							ContactsContract.Data.CONTENT_URI, photoId).toString();
				}
				String inOut;
				String inOutChecker = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.TYPE));
				// TYPE 1, 2 and 3 are the incoming, outgoing and missed call types, compared as
				// strings; any other type becomes "Unknown".
				if (inOutChecker.equals("1")) {
					inOut = "Incoming";
				} else if (inOutChecker.equals("2")) {
					inOut = "Outgoing";
				} else if (inOutChecker.equals("3")) {
					inOut = "Missed";
				} else {
					inOut = "Unknown";
				}
				String duration = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.DURATION));
				final int phoneTypeId = cursor
						.getInt(cursor
								.getColumnIndexOrThrow(CallLog.Calls.CACHED_NUMBER_TYPE));
				// Label of the cached number type, such as mobile or home; it is used only when
				// the entry has a cached name.
				String type1 = getResources().getString(
						ContactsContract.CommonDataKinds.Phone
								.getTypeLabelResource(phoneTypeId));
				String type;
				// With no cached name, or an empty one, the number is shown as the name and the
				// type as "Unknown".
				if (name == null) {
					type = "Unknown";
					name = number;
				} else if (name.equalsIgnoreCase("")) {
					type = "Unknown";
					name = number;
				} else {
					type = type1;
				}
				// A name of "-1", including a number of "-1" copied in above, is shown as
				// "Unknown" with "-" as the number.
				if (name.equalsIgnoreCase("-1")) {
					name = "Unknown";
					number = "-";
					type = "Unknown";
				}
				// DATE holds epoch milliseconds; the same value is read as a string and as a long.
				int dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
				Date callDayTime = new Date(Long.parseLong(cursor.getString(dateColumn)));
				String callDayTime2 = callDayTime.toString();
				long callDayMilli = cursor.getLong(dateColumn);
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
				String dateString2 = sdf.format(new Date(callDayMilli));
				SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
				String dateString1 = sdf1.format(new Date(callDayMilli));
				SimpleDateFormat dayDate = new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat ddMMMyyyy = new SimpleDateFormat(
						"dd-MMM-yyyy");
				String callDate = dayDate.format(new Date(callDayMilli));
				String callDate1 = ddMMMyyyy.format(new Date(callDayMilli));
				// Today and the call date are both formatted to dd-MM-yyyy and parsed back, which
				// drops the time of day before the two are compared.
				Calendar calendar1 = Calendar.getInstance();
				SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
				String formatted = format1.format(calendar1.getTime());
				Date date2 = new Date();
				Date date1 = new Date();
				try {
					date2 = format1.parse(formatted);
					date1 = format1.parse(callDate);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// Same day keeps "hh:mm a", one day back gives "Yesterday", and anything older
				// gives the weekday name. For example, a call at 23:50 viewed at 00:10 gives diff
				// 1, so "Yesterday", and a call ten days old still shows only a weekday such as
				// "Monday".
				long diff = daysBetween(date1, date2);
				if (diff == 0) {
				} else if (diff == 1) {
					dateString2 = "Yesterday";
				} else {
					SimpleDateFormat sdf3 = new SimpleDateFormat("EEEE");
					dateString2 = sdf3
							.format(new Date(callDayMilli));
				}

				// "time" holds the relative label from above, while "time1" always holds the clock
				// time; "calldate" and "calldate1" are the numeric and abbreviated-month dates.
				HashMap map = new HashMap();
				map.put("id", callId);
				map.put("number", number);
				map.put("name", name);
				map.put("type", type);
				map.put("time", dateString2);
				map.put("time1", dateString1);
				map.put("inout", inOut);
				map.put("duration", duration);
				map.put("calldate", callDate);
				map.put("calldate1", callDate1);
				map.put("img", photoUri);
				recentCalls.add(map);
				// A missed call gets a second map with the same values, so it appears in both
				// lists.
				if (inOutChecker.equals("3")) {
					HashMap mapm = new HashMap();
					mapm.put("id", callId);
					mapm.put("number", number);
					mapm.put("name", name);
					mapm.put("type", type);
					mapm.put("time", dateString2);
					mapm.put("time1", dateString1);
					mapm.put("inout", inOut);
					mapm.put("duration", duration);
					mapm.put("calldate", callDate);
					mapm.put("calldate1", callDate1);
					mapm.put("img", photoUri);
					missedCalls.add(mapm);
				}
			}
			cursor.close();
		}
	}

	// Counts whole calendar days from startDate forward to endDate.
	public static long daysBetween(Date startDate, Date endDate) {
		// Both ends are moved to local midnight, and the loop then adds one day at a time until
		// start is no longer before end. Monday 15:00 to Wednesday 09:00 gives 2, and a start on
		// or after the end gives 0, never a negative count.
		Calendar sDate = startOfDay(startDate);
		Calendar eDate = startOfDay(endDate);

		long daysBetween = 0;
		while (sDate.before(eDate)) {
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	/**
	 * Uses the default time zone, so "midnight" is local midnight.
	 */
	public static Calendar startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home item finishes the host activity, and the event still goes on to the
			// superclass.
			getActivity().finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Either tab clears its own list, reloads the log, rebinds a fresh adapter, resets both
		// first-load flags so a later refresh rebinds, and saves the choice.
		switch (checkedId) {
		case R.id.all:
			editButton.setText("Edit");
			firstAllLoad = true;
			firstMissedLoad = true;
			recentCalls.clear();
			loadCallLog();
			showRecents();
			savePreference("aorm", "all");
			break;

		case R.id.missed:
			firstMissedLoad = true;
			firstAllLoad = true;
			editButton.setText("Edit");
			missedCalls.clear();
			loadCallLog();
			showMissed();
			savePreference("aorm", "missed");
			break;
		}
	}

	public void showRecents() {
		if (recentCalls.isEmpty()) {
			emptyText.setText("No Recents");
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// A new adapter is built on each call, over the shared list.
			callAdapter = new RecentListAdapter(recentCalls, getActivity(), 1);
			listView.setAdapter(callAdapter);
		}
	}

	public void showMissed() {
		if (missedCalls.isEmpty()) {
			emptyText.setText("No Missed");
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			callAdapter = new RecentListAdapter(missedCalls, getActivity(), 1);
			listView.setAdapter(callAdapter);
		}
	}

	/**
	 * Unlike showRecents, this binds a new adapter only while firstAllLoad is true. Later calls
	 * refill recentCalls and leave the current adapter on the list.
	 */
	public void refreshAll() {
		allRadio.setChecked(true);
		recentCalls.clear();
		loadCallLog();
		if (recentCalls.isEmpty()) {
			emptyText.setText("No Recents");
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (firstAllLoad) {
				callAdapter = new RecentListAdapter(recentCalls, getActivity(),
						0);
				listView.setAdapter(callAdapter);
				firstAllLoad = false;
			}
		}
	}

	/**
	 * Same as refreshAll, for the missed list, using firstMissedLoad.
	 */
	public void refreshMissed() {
		missedRadio.setChecked(true);
		missedCalls.clear();
		loadCallLog();
		if (missedCalls.isEmpty()) {
			emptyText.setText("No Missed");
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (firstMissedLoad) {
				callAdapter = new RecentListAdapter(missedCalls, getActivity(),
						0);
				listView.setAdapter(callAdapter);
				firstMissedLoad = false;
			}
		}
	}

	public static Fragment_Recent getInstance() {
		return instance;
	}

	private void savePreference(String key, String value) {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the choice is stored before the handler returns.
		editor.commit();
	}

	private String getPreference(String key) {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns "0" when the key has never been saved.
		return sharedPreferences.getString(key, "0");
	}
}
