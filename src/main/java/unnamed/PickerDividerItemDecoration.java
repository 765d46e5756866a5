package unnamed;

import android.content.res.Resources;

import com.taldenix.callauncher.icallscreen.Activity_All_Contacts_List;

/**
 * The picker's divider: the same line under every row as the contacts tab draws.
 */
public class PickerDividerItemDecoration extends DividerItemDecoration {

	final Activity_All_Contacts_List owner;

	public PickerDividerItemDecoration(Activity_All_Contacts_List activity, Resources res) {
		super(null, res);
		owner = activity;
	}
}
