/*
 * Holds the title and icon views of one row built by AppIconListAdapter, together with the adapter
 * that made it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	final AppIconListAdapter owner;

	TextView titleView;
	ImageView iconView;
	
	public ViewHolder(AppIconListAdapter appsAdapter) {
		owner = appsAdapter;
	}

}
