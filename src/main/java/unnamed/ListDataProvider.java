/*
 * Builds one sticky header per upper-cased first letter of each row map's "name" value. The
 * library groups rows through getHeaderId, inflates a HeaderHolder from contacts_header, then
 * binds that holder with the same initial.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sticky headers of a contact list: one header per upper-cased initial of the shown names, so
 * "anna" and "Avi" share the header "A".
 */
public class ListDataProvider implements StickyHeadersAdapter<ListDataProvider.HeaderHolder> {
	/**
	 * Row maps keyed by "name"; the constructor keeps this list itself, so rows added to it later
	 * also get headers.
	 */
	final ArrayList items;

	public ListDataProvider(ArrayList items) {
		this.items = items;
	}

	/**
	 * Each name needs at least one character, since substring(0, 1) throws on an empty one;
	 * upper-casing uses the default locale.
	 */
	private String initial(int position) {
		return ((String) ((HashMap) items.get(position)).get("name")).substring(0, 1).toUpperCase();
	}

	@Override
	public HeaderHolder onCreateViewHolder(ViewGroup parent) {
		return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_header, parent, false));
	}

	@Override
	public void onBindViewHolder(HeaderHolder holder, int position) {
		holder.letter.setText(initial(position));
	}

	@Override
	public long getHeaderId(int position) {
		// The char widens to its code, so "anna" and "Avi" both give 65 ('A') and share one
		// header.
		return initial(position).charAt(0);
	}

	/**
	 * The header's letter.
	 */
	static class HeaderHolder extends RecyclerView.ViewHolder {
		final TextView letter;

		HeaderHolder(View header) {
			super(header);
			letter = (TextView) header.findViewById(R.id.header_letter);
		}
	}
}
