/*
 * BaseAdapter over a list of string maps keyed "id", "name", "type", "number" and "img". The list
 * is held by reference, so a caller that changes it must call notifyDataSetChanged for the rows to
 * follow.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the favourites list: name, type and the number in mob, which the row click dials; the
 * info button opens the favourite's full info screen.
 */
public class FavoritesAdapter extends BaseAdapter {

	ArrayList favorites;
	Activity context;

	public FavoritesAdapter(ArrayList favorites, Activity context) {
		this.favorites = favorites;
		this.context = context;
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not contact ids, so they shift when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and all of its fields are rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_favorite, parent, false);
		}
		HashMap<String, String> favorite = (HashMap<String, String>) favorites.get(position);
		((TextView) convertView.findViewById(R.id.fav_row_name)).setText(favorite.get("name"));
		((TextView) convertView.findViewById(R.id.fav_row_type)).setText(favorite.get("type"));
		((TextView) convertView.findViewById(R.id.mob)).setText(favorite.get("number"));
		// A new listener is made on every bind, so a recycled row's info button carries the
		// favourite it shows now.
		convertView.findViewById(R.id.fav_row_info).setOnClickListener(new FavoriteClickListener(this,
				favorite.get("id"), favorite.get("name"), favorite.get("img"),
				favorite.get("number"), favorite.get("type")));
		return convertView;
	}
}
