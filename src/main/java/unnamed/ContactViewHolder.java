package unnamed;

import android.widget.TextView;

/**
 * Caches a row's name and phone TextViews, so getView can skip findViewById on recycled rows.
 */
public class ContactViewHolder
{
    TextView name;
    TextView phoneNumber;
    final ContactAdapter adapter;
    public ContactViewHolder(ContactAdapter adapter) {
        super();
        this.adapter=adapter;

    }
}
