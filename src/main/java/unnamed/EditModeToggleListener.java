/*
 * Switches the recent-calls list between two adapter modes each time the edit button is clicked.
 * The stored aorm preference picks the source list: recentCalls for all and missedCalls for
 * Missed. firstAllLoad records which mode is current and flips on each click.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Recent;

public class EditModeToggleListener  implements View.OnClickListener {
	final Fragment_Recent owner;
	public EditModeToggleListener(Fragment_Recent fragment_Recent) {
		owner = fragment_Recent;
	}
	
	@Override
	public void onClick(View view) {

		// Any preference value other than all or Missed, ignoring case, does nothing.
		if (Fragment_Recent.getPreferenceOf(owner, "aorm").equalsIgnoreCase("all")) {

			if (owner.firstAllLoad) {
				owner.editButton.setText("Done");

				// Mode 0 pairs with the Done label and mode 1 with Edit. A new adapter is built
				// and set on each click instead of updating the old one.
				owner.callAdapter = new RecentListAdapter(owner.recentCalls,
						owner.getActivity(), 0);
				Fragment_Recent.getListView(owner).setAdapter(owner.callAdapter);

				owner.firstAllLoad = false;
			} else if (!owner.firstAllLoad) {
				owner.editButton.setText("Edit");

				owner.callAdapter = new RecentListAdapter(owner.recentCalls,
						owner.getActivity(), 1);
				Fragment_Recent.getListView(owner).setAdapter(owner.callAdapter);

				owner.firstAllLoad = true;
			}
		} else if (Fragment_Recent.getPreferenceOf(owner, "aorm").equalsIgnoreCase("Missed")) {

			if (owner.firstAllLoad) {
				owner.editButton.setText("Done");

				owner.callAdapter = new RecentListAdapter(owner.missedCalls,
						owner.getActivity(), 0);
				Fragment_Recent.getListView(owner).setAdapter(owner.callAdapter);

				owner.firstAllLoad = false;
			} else if (!owner.firstAllLoad) {
				owner.editButton.setText("Edit");

				owner.callAdapter = new RecentListAdapter(owner.missedCalls,
						owner.getActivity(), 1);
				Fragment_Recent.getListView(owner).setAdapter(owner.callAdapter);

				owner.firstAllLoad = true;
			}
		}

	}

}
