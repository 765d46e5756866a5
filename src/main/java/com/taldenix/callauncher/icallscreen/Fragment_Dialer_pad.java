/*
 * Builds the dialer keypad, sets the two asset fonts, and sends digit, star, hash, backspace, call
 * and add-contact taps through one onClick. The entered number lives in two places: dialedNumber
 * and numberField's text. Key taps append to dialedNumber and copy it into the field. Backspace
 * and the call key read the field instead. Long clicks on the backspace and zero keys, field text
 * changes, and add-contact sheet choices go to helper objects that receive this fragment. All
 * views are assigned in onCreateView, so onClick depends on it having run first.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ActionSheetDialog;
import unnamed.CancelLongClickListener;
import unnamed.PlusLongClickListener;
import unnamed.DialTextWatcher;
import unnamed.ActionSheetItemListener;
import unnamed.ViewFinder;

public class Fragment_Dialer_pad extends Fragment implements
		View.OnClickListener {

	/**
	 * Each key is a RelativeLayout from R.layout.dialer; cancelKey and addContactKey are public,
	 * so helper objects that hold this fragment can reach them.
	 */
	RelativeLayout numberKey0;
	RelativeLayout numberKey1;
	RelativeLayout numberKey2;
	RelativeLayout numberKey3;
	RelativeLayout numberKey4;
	RelativeLayout numberKey5;
	RelativeLayout numberKey6;
	RelativeLayout numberKey7;
	RelativeLayout numberKey8;
	RelativeLayout numberKey9;
	RelativeLayout starKey;
	RelativeLayout hashKey;
	RelativeLayout callAcceptKey;
	public RelativeLayout cancelKey;
	public RelativeLayout addContactKey;

	/**
	 * Anchor view passed to ActionSheetDialog; it is searched for in the activity's window rather
	 * than in this fragment's inflated view.
	 */
	RelativeLayout mainLayout;
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;
	TextView label7;
	TextView label8;
	TextView label9;
	TextView starLabel;
	TextView hashLabel;
	TextView plusLabel;
	TextView numberLabel0;
	TextView numberLabel1;
	TextView numberLabel2;
	TextView numberLabel3;
	TextView numberLabel4;
	TextView numberLabel5;
	TextView numberLabel6;
	TextView numberLabel7;
	TextView numberLabel8;
	TextView numberLabel9;

	Typeface ultraLightTypeface, lightTypeface;

	ArrayList entries = new ArrayList();
	/**
	 * Number as built by key taps; starts empty and gains one character per digit, star or hash
	 * tap, and is public so the helper listeners can read or replace it.
	 */
	public String dialedNumber = "";

	public EditText numberField;

	/**
	 * Loaded from R.anim.blink with the application context; nothing in this class starts it.
	 */
	Animation blinkAnimation;
	
	/**
	 * Uses getActivity() throughout, so the fragment must be attached; the mainLayout lookup also
	 * needs lout_main to already be in the activity's window.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialer, container, false);

		// Animation
		blinkAnimation = AnimationUtils.loadAnimation(
				getActivity().getApplicationContext(), R.anim.blink);

		// Assigned first because the typeface, click listener and text watcher below are all set
		// on it.
		numberField = (EditText) view.findViewById(R.id.num);

		// Hiding default keyboard

		getActivity().getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Typefaces

		lightTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Light.ttf");
		ultraLightTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"helvetica-neue-ultra-light.ttf");

		numberField.setTypeface(lightTypeface);

		// Buttons
		numberKey0 = (RelativeLayout) view.findViewById(R.id.lout_num0);
		numberKey1 = (RelativeLayout) view.findViewById(R.id.lout_num1);
		numberKey2 = (RelativeLayout) view.findViewById(R.id.lout_num2);
		numberKey3 = (RelativeLayout) view.findViewById(R.id.lout_num3);
		numberKey4 = (RelativeLayout) view.findViewById(R.id.lout_num4);
		numberKey5 = (RelativeLayout) view.findViewById(R.id.lout_num5);
		numberKey6 = (RelativeLayout) view.findViewById(R.id.lout_num6);
		numberKey7 = (RelativeLayout) view.findViewById(R.id.lout_num7);
		numberKey8 = (RelativeLayout) view.findViewById(R.id.lout_num8);
		numberKey9 = (RelativeLayout) view.findViewById(R.id.lout_num9);
		// Call button
		callAcceptKey = (RelativeLayout) view
				.findViewById(R.id.lout_call_accept);

		// Backspace button

		cancelKey = (RelativeLayout) view.findViewById(R.id.lout_cancel);

		// The hash key's id is lout_numphash, which is the id onClick compares against.
		starKey = (RelativeLayout) view.findViewById(R.id.lout_numstar);
		hashKey = (RelativeLayout) view.findViewById(R.id.lout_numphash);

		// Layouts

		mainLayout = (RelativeLayout) ViewFinder.find(getActivity().getWindow()
				.getDecorView(), R.id.lout_main);

		// Literals

		label1 = (TextView) view.findViewById(R.id.txt1);
		label2 = (TextView) view.findViewById(R.id.txt2);
		label3 = (TextView) view.findViewById(R.id.txt3);
		label4 = (TextView) view.findViewById(R.id.txt4);
		label5 = (TextView) view.findViewById(R.id.txt5);
		label6 = (TextView) view.findViewById(R.id.txt6);
		label7 = (TextView) view.findViewById(R.id.txt7);
		label8 = (TextView) view.findViewById(R.id.txt8);
		label9 = (TextView) view.findViewById(R.id.txt9);
		starLabel = (TextView) view.findViewById(R.id.txt_numstar);
		numberLabel0 = (TextView) view.findViewById(R.id.txt_num0);
		numberLabel1 = (TextView) view.findViewById(R.id.txt_num1);
		numberLabel2 = (TextView) view.findViewById(R.id.txt_num2);
		numberLabel3 = (TextView) view.findViewById(R.id.txt_num3);
		numberLabel4 = (TextView) view.findViewById(R.id.txt_num4);
		numberLabel5 = (TextView) view.findViewById(R.id.txt_num5);
		numberLabel6 = (TextView) view.findViewById(R.id.txt_num6);
		numberLabel7 = (TextView) view.findViewById(R.id.txt_num7);
		numberLabel8 = (TextView) view.findViewById(R.id.txt_num8);
		numberLabel9 = (TextView) view.findViewById(R.id.txt_num9);

		numberLabel0.setTypeface(lightTypeface);
		numberLabel1.setTypeface(lightTypeface);
		numberLabel2.setTypeface(lightTypeface);
		numberLabel3.setTypeface(lightTypeface);
		numberLabel4.setTypeface(lightTypeface);
		numberLabel5.setTypeface(lightTypeface);
		numberLabel6.setTypeface(lightTypeface);
		numberLabel7.setTypeface(lightTypeface);
		numberLabel8.setTypeface(lightTypeface);
		numberLabel9.setTypeface(lightTypeface);

		hashLabel = (TextView) view.findViewById(R.id.txt_numhash);
		plusLabel = (TextView) view.findViewById(R.id.txt_nump);
		label1.setTypeface(lightTypeface);
		label2.setTypeface(lightTypeface);
		label3.setTypeface(lightTypeface);
		label4.setTypeface(lightTypeface);
		label5.setTypeface(lightTypeface);
		label6.setTypeface(lightTypeface);
		label7.setTypeface(lightTypeface);
		label8.setTypeface(lightTypeface);
		label9.setTypeface(lightTypeface);
		starLabel.setTypeface(lightTypeface);
		hashLabel.setTypeface(lightTypeface);
		plusLabel.setTypeface(lightTypeface);

		// The cancelKey lookup that follows uses the same id as the earlier one, so cancelKey
		// still refers to the same view.
		addContactKey = (RelativeLayout) view
				.findViewById(R.id.lout_add_contact);
		cancelKey = (RelativeLayout) view.findViewById(R.id.lout_cancel);

		// Click and long click listeners

		cancelKey.setOnLongClickListener(new CancelLongClickListener(this));
		numberKey0.setOnClickListener(this);
		numberKey0.setOnLongClickListener(new PlusLongClickListener(this));
		numberKey1.setOnClickListener(this);
		numberKey2.setOnClickListener(this);
		numberKey3.setOnClickListener(this);
		numberKey4.setOnClickListener(this);
		numberKey5.setOnClickListener(this);
		numberKey6.setOnClickListener(this);
		numberKey7.setOnClickListener(this);
		numberKey8.setOnClickListener(this);
		numberKey9.setOnClickListener(this);
		hashKey.setOnClickListener(this);
		starKey.setOnClickListener(this);
		callAcceptKey.setOnClickListener(this);
		addContactKey.setOnClickListener(this);
		cancelKey.setOnClickListener(this);
		// Tapping the field itself reaches the R.id.num branch of onClick, which hides the soft
		// keyboard again.
		numberField.setOnClickListener(this);

		// Listening for changes in number field

		numberField.addTextChangedListener(new DialTextWatcher(this));
		return view;
	}

	/**
	 * Dispatches on the tapped view's id; e.g. with dialedNumber "12", tapping lout_num3 gives
	 * "123", the field shows "123", and the cursor moves to index 3.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lout_add_contact) {
			showAddContactDialog();
		} else if (v.getId() == R.id.lout_num0) {
			dialedNumber = dialedNumber + "0";
			numberField.setText(dialedNumber);
			// setText moves the cursor, so it is placed back after the last character to keep
			// typing at the end.
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num1) {
			dialedNumber = dialedNumber + "1";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num2) {
			dialedNumber = dialedNumber + "2";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num3) {
			dialedNumber = dialedNumber + "3";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num4) {
			dialedNumber = dialedNumber + "4";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num5) {
			dialedNumber = dialedNumber + "5";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num6) {
			dialedNumber = dialedNumber + "6";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num7) {
			dialedNumber = dialedNumber + "7";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num8) {
			dialedNumber = dialedNumber + "8";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_num9) {
			dialedNumber = dialedNumber + "9";
			numberField.setText(dialedNumber);
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_numphash) {
			dialedNumber = dialedNumber + "#";
			// Appends '#' to the field's own text instead of copying dialedNumber, so the field
			// and dialedNumber end up equal only if they already matched before the tap.
			numberField.setText(numberField.getText().append("#"));
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.lout_numstar) {
			dialedNumber = dialedNumber + "*";
			numberField.setText(dialedNumber.toString());
			numberField.setSelection(numberField.getText().length());
		} else if (v.getId() == R.id.num) {
			getActivity().getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Hides any keyboard already showing for the field's window; applying the soft-input
			// mode alone does not close a keyboard that is open.
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
		} else if (v.getId() == R.id.lout_cancel) {
			// Trims the field's text, not dialedNumber, then sets both to the result; e.g. "123"
			// becomes "12". An empty field is left unchanged.
			String str = numberField.getText().toString();
			if (str.length() > 0) {
				dialedNumber = str.substring(0, str.length() - 1);

				numberField.setText(str.substring(0, str.length() - 1));
				numberField.setSelection(numberField.getText().length());

			}
		} else if (v.getId() == R.id.lout_call_accept) {
			// An empty field does not place a call: it is filled with the last outgoing number
			// from the call log. The early return skips the log line below.
			if (numberField.getText().toString().equalsIgnoreCase("")) {
				String lastnumber = CallLog.Calls
						.getLastOutgoingCall(getActivity()
								.getApplicationContext());
				dialedNumber = lastnumber;
				numberField.setText(lastnumber);
				return;

			} else {
				// Uri.encode escapes characters that have URI meaning, e.g. "*123#" becomes
				// "tel:*123%23", so '#' is not read as a URI fragment. ACTION_CALL dials directly
				// and needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"
						+ Uri.encode(numberField.getText().toString())));
				startActivity(intent);
			}
		}
		// Logged after every branch except the empty-field call branch, which returns early.
		Log.e("num", dialedNumber);
	}

	/**
	 * The same items array goes to both the dialog and ActionSheetItemListener, so the labels the
	 * dialog shows match the array the listener receives. Taps outside the sheet do not dismiss
	 * it, and the item listener is attached after show().
	 */
	private void showAddContactDialog() {
		String[] items = new String[] {
				"Create New Contact",
				"Add To Existing Contact"
		};

		ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, mainLayout);
		dialog.setCancelText("Cancel");
		dialog.setCancelableOutside(false).show();
		dialog
				.setOnItemClickListener(new ActionSheetItemListener(this, items,dialog));
	}

}
