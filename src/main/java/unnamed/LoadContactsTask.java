package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_All_Contacts_List;

/**
 * Loads the picker's contacts off the main thread, then builds the list, shows the saved own
 * number and hides the progress wheel.
 */
public class LoadContactsTask extends AsyncTask<Void, Void, Void> {
	final Activity_All_Contacts_List owner;

	public LoadContactsTask(Activity_All_Contacts_List activity) {
		owner = activity;
	}

	@Override
	protected void onPreExecute() {
		Activity_All_Contacts_List.getProgressWheel(owner).setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.loadContacts();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Activity_All_Contacts_List.setupList(owner);
		// A stored "0" means no number has been set yet.
		String number = Activity_All_Contacts_List.readPreferenceOf(owner, "number");
		owner.myNumberText.setText(number.equalsIgnoreCase("0") ? "No number" : NumberInputCallback.group(number));
		owner.myNumberLayout.setVisibility(View.VISIBLE);
		owner.searchLayout.setVisibility(View.VISIBLE);
		Activity_All_Contacts_List.getProgressWheel(owner).setVisibility(View.GONE);
	}
}
