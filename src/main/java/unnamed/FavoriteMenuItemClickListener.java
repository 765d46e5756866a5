/*
 * Handles the delete item of a favorite's swipe menu. It removes the row from the local list,
 * clears the contact's starred flag in the contacts provider, and then rebuilds favorites from the
 * provider.
 */
package unnamed;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.util.Log;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItemClickListener;

import com.taldenix.callauncher.icallscreen.Fragment_Favorites;

import java.util.HashMap;

public class FavoriteMenuItemClickListener implements SwipeMenuItemClickListener {

	final Fragment_Favorites owner;
	public FavoriteMenuItemClickListener(Fragment_Favorites fragment_Favorites) {
		owner = fragment_Favorites;
	}
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		Log.e("clicked", " " + position);
		Log.e("map", String.valueOf((HashMap<String,Object>)
				owner.favorites.get(position)));
		switch (index) {
			case 0:
				// The removed map must carry the contact id under the key id; that id becomes the
				// selection argument.
				HashMap<String, Object> removed = (HashMap<String, Object>) owner.favorites.remove(position);
				owner.adapter.notifyDataSetChanged();
				ContentValues values = new ContentValues();
				String[] args = new String[] { String
						.valueOf(removed.get("id")) };
				// Setting STARRED to 0 unstars the contact; the update matches the row on
				// Contacts._ID.
				values.put(ContactsContract.Contacts.STARRED, 0);
				owner.getActivity().getContentResolver()
						.update(ContactsContract.Contacts.CONTENT_URI, values,
								ContactsContract.Contacts._ID + "= ?", args);
				// The list is emptied and rebuilt by loadFavorites so that it reflects the
				// provider after the update.
				owner.favorites.clear();
				owner.loadFavorites();
				break;
		}
		return false;
	}
}
