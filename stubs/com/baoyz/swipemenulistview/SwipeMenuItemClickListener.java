// Stands in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which is not served.
package com.baoyz.swipemenulistview;

/**
 * Told which menu item of which row was tapped; returning false closes the row's menu.
 */
public interface SwipeMenuItemClickListener {

	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
