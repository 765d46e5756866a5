package unnamed;

import java.util.ArrayList;

/**
 * The contact maps of one list: every contact it was built with, and the rows shown now, which the
 * search filter rewrites and the header provider reads the names of.
 */
public class ContactDataSet {
	final ArrayList allItems;
	final ArrayList items;

	public ContactDataSet(ArrayList contacts) {
		allItems = new ArrayList(contacts);
		items = new ArrayList(contacts);
	}

	public ArrayList getItems() {
		return items;
	}
}
