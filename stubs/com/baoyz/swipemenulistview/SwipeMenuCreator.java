// Stands in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which is not served.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row; called once for each row the list shows. */
public interface SwipeMenuCreator {

	void createMenu(SwipeMenu menu);
}
