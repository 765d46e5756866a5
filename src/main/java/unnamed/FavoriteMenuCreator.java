/*
 * Builds the swipe menu for each favorites row with a single item at index 0, the index
 * FavoriteMenuItemClickListener treats as removal. The item has a red-orange background, a width
 * of 90 dp converted to pixels through the fragment, and the delete_txt icon.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import com.taldenix.callauncher.icallscreen.Fragment_Favorites;
import com.taldenix.callauncher.icallscreen.R;

public class FavoriteMenuCreator implements SwipeMenuCreator {

	final Fragment_Favorites owner;

	public FavoriteMenuCreator(Fragment_Favorites favorites) {
		owner = favorites;
	}
	@Override
	public void createMenu(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getActivity()
				.getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));

		// set item width
		deleteItem.setWidth(Fragment_Favorites.dpToPixels(owner, 90));
		// set a icon
		deleteItem.setIcon(R.drawable.delete_txt);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
}
