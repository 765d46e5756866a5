package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.Activity_Contact_Full;
import com.taldenix.callauncher.icallscreen.Fragment_Favorites;
import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Rows of the contact maps (keys "id", "name", "number", "type", "img"), one name a row. In mode
 * "all" a row opens the contact's full info; in "pickfav" it stars the contact, reloads the
 * favorites tab if one is showing and closes the picker. Row ids are the contact ids, which the
 * sticky headers need.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.RowHolder> implements Filterable {
	final Context context;
	final ContactDataSet dataSet;
	final String mode;

	/**
	 * Keeps the contacts whose lowercased name contains the text; empty text restores them all.
	 */
	private final Filter nameFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence text) {
			String query = text.toString().toLowerCase(Locale.getDefault());
			ArrayList found = new ArrayList();
			for (Object contact : dataSet.allItems) {
				if (((String) ((HashMap) contact).get("name")).toLowerCase(Locale.getDefault()).contains(query)) {
					found.add(contact);
				}
			}
			FilterResults results = new FilterResults();
			results.values = found;
			results.count = found.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence text, FilterResults results) {
			dataSet.items.clear();
			dataSet.items.addAll((ArrayList) results.values);
			notifyDataSetChanged();
		}
	};

	public ContactsAdapter(Context context, ContactDataSet dataSet, String mode) {
		this.context = context;
		this.dataSet = dataSet;
		this.mode = mode;
		setHasStableIds(true);
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RowHolder(LayoutInflater.from(context).inflate(R.layout.contacts_row, parent, false));
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		holder.name.setText((String) ((HashMap) dataSet.getItems().get(position)).get("name"));
	}

	@Override
	public long getItemId(int position) {
		return Long.parseLong((String) ((HashMap) dataSet.getItems().get(position)).get("id"));
	}

	@Override
	public int getItemCount() {
		return dataSet.getItems().size();
	}

	@Override
	public Filter getFilter() {
		return nameFilter;
	}

	/**
	 * One row: the contact's name; a tap acts on the contact by the adapter's mode.
	 */
	class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView name;

		RowHolder(View row) {
			super(row);
			name = (TextView) row.findViewById(R.id.contact_name);
			row.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			HashMap contact = (HashMap) dataSet.getItems().get(getAdapterPosition());
			if (mode.equals("pickfav")) {
				ContentValues values = new ContentValues();
				values.put(ContactsContract.Contacts.STARRED, 1);
				context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
						ContactsContract.Contacts._ID + "= ?", new String[] { (String) contact.get("id") });
				Fragment_Favorites favorites = Fragment_Favorites.getInstance();
				if (favorites != null && favorites.isAdded()) {
					favorites.reload();
				}
				((Activity) context).finish();
				((Activity) context).overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			} else {
				Intent i = new Intent(context, Activity_Contact_Full.class);
				i.putExtra("id", (String) contact.get("id"));
				i.putExtra("name", (String) contact.get("name"));
				i.putExtra("num", (String) contact.get("number"));
				i.putExtra("img", (String) contact.get("img"));
				i.putExtra("type", (String) contact.get("type"));
				context.startActivity(i);
			}
		}
	}
}
