package unnamed;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.taldenix.callauncher.icallscreen.Activity_Contact_Full;

/**
 * Action sheet handler that stars the contact whose id came in the launch intent.
 */
public class ContactAddFavoriteClickListener implements AdapterView.OnItemClickListener {
    final Activity_Contact_Full contact;
    final String[] items;
    final ActionSheetDialog dialog;

    public ContactAddFavoriteClickListener(Activity_Contact_Full contact, String[] items, ActionSheetDialog dialog) {
        this.contact = contact;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // As in RecentAddFavoriteClickListener, the "Add to Favourites" row is the heading; the number
        // row below it stars the contact.
        if (!this.items[position].equalsIgnoreCase("Add to Favourites")) {
            ContentValues values = new ContentValues();
            values.put("starred", 1);
            this.contact.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts._ID + "= ?", new String[]{this.contact.intent.getStringExtra("id")});
            this.dialog.dismiss();
        }
    }
}
