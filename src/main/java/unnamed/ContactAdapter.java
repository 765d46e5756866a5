/*
 * Backs a list view with contacts and lets a search string narrow the rows shown. The adapter
 * displays the list it was given, while allContacts keeps a full copy taken at construction.
 * filter rebuilds the shown list from that copy, and getCount, getItem and getView all read the
 * shown list. setData replaces only the full copy, so the visible rows change only when filter
 * runs again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the list being shown. filter clears and refills this same object, so the list the
     * caller passed to the constructor is changed in place.
     */
    private List contacts = null;
    private LayoutInflater inflater=null;
    /**
     * Full, unfiltered copy that filter searches. After construction it is separate from contacts.
     */
    private ArrayList allContacts;


	public ContactAdapter(Context context, List contacts) {
        this.context=context;
        this.contacts=contacts;
        inflater = LayoutInflater.from(this.context);
        allContacts = new ArrayList<Contact>();
        allContacts.addAll(contacts);
    }

    public void setData(ArrayList<Contact> contacts)
    {
        // An error while copying, for example from a null list, is swallowed, and
        // notifyDataSetChanged still runs.
        try
        {
            allContacts.clear();
            allContacts.addAll(contacts);
        }
        catch(Exception e)
        {
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            // Only new rows are inflated and given the font. Recycled rows reuse the holder stored
            // in their tag.
            convertView = inflater.inflate(R.layout.activity_main, null);
            viewHolder = new ContactViewHolder(this);
            viewHolder.name = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.txtPhoneno);

            // The font asset is loaded again for each newly inflated row.
            Typeface name_typeface = Typeface.createFromAsset(context.getAssets(), "SinkinSansLight.otf");

            viewHolder.name.setTypeface(name_typeface);
            viewHolder.phoneNumber.setTypeface(name_typeface);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as an item that is not a Contact, is swallowed, and
        // the row keeps whatever text it had.
        try
        {
            viewHolder.name.setText(((Contact)contacts.get(position)).getName());
            viewHolder.phoneNumber.setText(((Contact)contacts.get(position)).getNumber());
        }
        catch(Exception e)
        {}
        return convertView;

    }


    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the name only, using the default
        // locale. For example, "OM" becomes "om" and matches any name containing om in any case.
        // An empty string restores every contact.
        charText = charText.toLowerCase(Locale.getDefault());
        contacts.clear();
        if (charText.length() == 0) {
            contacts.addAll(allContacts);
        } else
        {
            for (Contact wp : (ArrayList<Contact>) allContacts)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    contacts.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
