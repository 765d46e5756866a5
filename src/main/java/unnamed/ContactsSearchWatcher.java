/*
 * Turns each edit of a search box into a filter request on the contacts fragment's adapter, and
 * also stores the query in a static field on that fragment.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldenix.callauncher.icallscreen.Fragment_Contacts_List;

public class ContactsSearchWatcher implements TextWatcher {
	final Fragment_Contacts_List owner;

	public ContactsSearchWatcher(Fragment_Contacts_List contacts_List) {
		owner = contacts_List;
	}


	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Stored before the filter call, so the field already holds s when filtering runs.
		Fragment_Contacts_List.searchQuery=s;
		Fragment_Contacts_List.getAdapter(owner).getFilter().filter(s);
	}
}
