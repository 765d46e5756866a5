/*
 * Hooked to the picker's search field. On each change it records the text in the activity's static
 * searchQuery, then hands it to the adapter's Filter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldenix.callauncher.icallscreen.Activity_All_Contacts_List;

/**
 * Filters the picker's list each time the search text changes.
 */
public class SearchTextWatcher implements TextWatcher {
	final Activity_All_Contacts_List owner;

	public SearchTextWatcher(Activity_All_Contacts_List activity) {
		owner = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Static field, so the text is shared by every instance of the picker activity and
		// outlives this watcher.
		Activity_All_Contacts_List.searchQuery = s;
		Activity_All_Contacts_List.getAdapter(owner).getFilter().filter(s);
	}
}
