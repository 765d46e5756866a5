/*
 * Checks each entry typed into the picker's own-number dialog. A blank entry disables the OK
 * button and saves the number the dialog opened with under "number". Any other entry enables the
 * button, is saved under "number" and is shown grouped on the picker.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldenix.callauncher.icallscreen.Activity_All_Contacts_List;
import com.taldenix.callauncher.icallscreen.R;

/**
 * The picker's number dialog: checks the number typed, saves it under "number" and shows it
 * grouped.
 */
public class NumberInputCallback implements MaterialDialog.InputCallback {
	final Activity_All_Contacts_List owner;
	final CharSequence originalNumber;

	public NumberInputCallback(Activity_All_Contacts_List activity, CharSequence charSequence) {
		owner = activity;
		originalNumber = charSequence;
	}

	@Override
	public void onInput(MaterialDialog dialog, CharSequence charSequence) {
		if (charSequence.toString().equalsIgnoreCase("")) {
			dialog.setContent("I told you not to blank!");
			dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
			// Saving the starting number while the field is blank keeps "number" from being stored
			// empty.
			Activity_All_Contacts_List.savePreferenceOf(owner, "number", (String) originalNumber);
		} else {
			dialog.setContent(R.string.input_content);
			dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
			Activity_All_Contacts_List.savePreferenceOf(owner, "number", charSequence.toString());
			owner.myNumberText.setText(group(charSequence.toString()));
		}
	}

	/**
	 * The grouping of PhoneNumberInputCallback, spaces removed first: 13 characters
	 * ("+919876543210") give "+91 98-76-543210", 11 give "1 98-76-543210", other lengths get
	 * dashes after the 2nd and 4th.
	 */
	static String group(String number) {
		// Spaces are dropped before the length is taken, so "98765 43210" counts as 10 characters
		// and groups as "98-76-543210".
		String digits = number.replace(" ", "");
		int length = digits.length();
		String grouped = "";
		for (int i = 0; i < length; i++) {
			grouped = grouped + digits.charAt(i);
			if (length == 13 ? (i == 2 || i == 4 || i == 6) : length == 11 ? (i == 0 || i == 2 || i == 4) : (i == 1 || i == 3)) {
				grouped = grouped + ((length == 13 && i == 2) || (length == 11 && i == 0) ? " " : "-");
			}
		}
		return grouped;
	}
}
