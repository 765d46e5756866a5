/*
 * Supplies list rows, each showing an AppInfo's label and bitmap, with a click listener bound to
 * that row's position. items must hold AppInfo objects, because getView casts each entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;

public class AppIconListAdapter extends BaseAdapter {

	ArrayList items = new ArrayList();
	Context context;
	/**
	 * Static, so every instance shares the inflater set by the most recently built adapter.
	 */
	private static LayoutInflater inflater = null;

	public AppIconListAdapter(Activity context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AppInfo; callers that need the item must index
		// items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View vi, ViewGroup parent) {
		// A new row is inflated on every call and the recycled vi view is not reused; the holder
		// is not attached to the view.
		final ViewHolder holder = new ViewHolder(this);
		View rowView;
		rowView = inflater.inflate(R.layout.dailog_more_app_icon, null);
		holder.titleView = ((TextView) rowView.findViewById(R.id.textView1));
		holder.iconView = (ImageView) rowView.findViewById(R.id.imageView1);
		holder.titleView.setText(((AppInfo) items.get(position)).getLabel());
		holder.iconView.setImageBitmap(((AppInfo) items.get(position)).getImage());
		rowView.setOnClickListener(new AppIconClickListener(this, position));
		return rowView;

	}
}
