/*
 * Reacts to each input change in a phone-number dialog. Blank input disables the positive button
 * and stores the original number. Non-blank input re-enables the button, stores the raw input in
 * the number preference, and shows it in myNumber with the same length-based grouping
 * LoadNumberTask uses.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldenix.callauncher.icallscreen.Fragment_Contacts_List;
import com.taldenix.callauncher.icallscreen.R;

public class PhoneNumberInputCallback implements MaterialDialog.InputCallback {
	final Fragment_Contacts_List owner;
	/**
	 * The number the dialog started with, written back to the preference when the input is
	 * blanked.
	 */
	final CharSequence originalNumber;

	public PhoneNumberInputCallback(Fragment_Contacts_List contacts_List, CharSequence charSequence) {
		owner = contacts_List;
		originalNumber = charSequence;
	}

	@Override
	public void onInput(MaterialDialog dialog, CharSequence charSequence) {
		// Only zero-length input takes this branch; input made of spaces alone goes to the else
		// branch.
		if (charSequence.toString().equalsIgnoreCase("")) {
			dialog.setContent("I told you not to blank!");
			dialog.getActionButton(DialogAction.POSITIVE).setEnabled(
					false);
			// originalNumber is cast to String, so the caller must pass a String.
			Fragment_Contacts_List.writePreference(owner,
					"number", (String) originalNumber);
		} else {
			dialog.setContent(R.string.input_content);
			dialog.getActionButton(DialogAction.POSITIVE)
					.setEnabled(true);
			// The unformatted text is stored, and grouping is done only for display;
			// LoadNumberTask strips spaces from it before grouping.
			Fragment_Contacts_List.writePreference(owner,
					"number", charSequence.toString());
			String oldStr = charSequence.toString().replace(" ", "");
			String newStr = "";
			int i = 0;
			int length = oldStr.length();
			// With 13 characters there is a space after index 2 and dashes after 4 and 6, so
			// +441234567890 becomes +44 12-34-567890.
			if (length == 13) {
				while (i < length) {
					if (i == 2 || i == 4 || i == 6) {
						if (i == 2) {
							newStr = newStr + oldStr.charAt(i) + " ";
						} else {
							newStr = newStr + oldStr.charAt(i) + "-";
						}
					} else {
						newStr = newStr + oldStr.charAt(i);
					}
					i++;
				}
			} else if (length == 11) {
				while (i < length) {
					if (i == 0 || i == 2 || i == 4) {
						if (i == 0) {
							newStr = newStr + oldStr.charAt(i) + " ";
						} else {
							newStr = newStr + oldStr.charAt(i) + "-";
						}
					} else {
						newStr = newStr + oldStr.charAt(i);
					}
					i++;
				}
			} else {
				while (i < length) {
					if (i == 1 || i == 3) {
						newStr = newStr + oldStr.charAt(i) + "-";
					} else {
						newStr = newStr + oldStr.charAt(i);
					}
					i++;

				}
			}
			owner.myNumber.setText(newStr);
		}
	}
}
