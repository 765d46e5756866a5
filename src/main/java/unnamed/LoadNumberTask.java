/*
 * Loads contacts off the main thread and then, on the main thread, shows them along with the
 * user's stored phone number in grouped form. The progress wheel is shown in onPreExecute and
 * hidden last in onPostExecute. The number and search layouts are made visible whether or not
 * formatting succeeds.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Contacts_List;

public class LoadNumberTask extends AsyncTask<Void, Void, Void> {
	final Fragment_Contacts_List owner;

	public LoadNumberTask(Fragment_Contacts_List contactsFragment) {
		owner = contactsFragment;
	}

	/**
	 * Runs on the background thread through doInBackground, so loadContacts must not touch views.
	 */
	protected Void loadContacts(Void... params) {
		owner.loadContacts();
		return null;
	}

	protected void updateNumberView(Void result) {
		Fragment_Contacts_List.showContacts(owner);
		try {
			// The stored string 0 is shown as No number.
			if (Fragment_Contacts_List.readPreference(owner, "number").equalsIgnoreCase("0")) {
				owner.myNumber.setText("No number");
			} else {
				// Spaces are stripped and separators are then inserted according to length. For
				// example, the 13-character +919876543210 gets a space after index 2 and dashes
				// after 4 and 6, which gives +91 98-76-543210.
				String oldStr = Fragment_Contacts_List.readPreference(owner, "number").replace(" ", "");
				String newStr = "";
				int i = 0;
				int length = oldStr.length();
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
					// Any other length gets dashes after indexes 1 and 3, so 1234567 becomes
					// 12-34-567.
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
		} catch (Exception e) {

		}
		// Reached even when reading or formatting the number threw, because the catch above is
		// empty.
		owner.myNumberLayout.setVisibility(View.VISIBLE);
		owner.searchMainLayout.setVisibility(View.VISIBLE);

		Fragment_Contacts_List.getProgressWheel(owner).setVisibility(View.GONE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		updateNumberView(result);
	}

	@Override
	protected void onPreExecute() {
		Fragment_Contacts_List.getProgressWheel(owner).setVisibility(View.VISIBLE);
	}
}
