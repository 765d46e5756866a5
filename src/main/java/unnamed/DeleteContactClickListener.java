package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taldenix.callauncher.icallscreen.Activity_Contact_Full;
import com.taldenix.callauncher.icallscreen.Fragment_Contacts_List;

/**
 * Action sheet handler that deletes the contact whose id came in the launch intent, reloads the
 * contacts tab if one is showing, and then leaves its screen.
 */
public class DeleteContactClickListener implements AdapterView.OnItemClickListener {
    final Activity_Contact_Full contact;
    final String[] items;
    final ActionSheetDialog dialog;

    public DeleteContactClickListener(Activity_Contact_Full contact, String[] items, ActionSheetDialog dialog) {
        this.contact = contact;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.items[position].equalsIgnoreCase("Delete Contact")) {
            Activity_Contact_Full.deleteContactFor(this.contact, Long.parseLong(this.contact.intent.getStringExtra("id")));
            Fragment_Contacts_List contacts = Fragment_Contacts_List.getInstance();
            if (contacts != null && contacts.isAdded()) {
                contacts.reloadContacts();
            }
            this.dialog.dismiss();
            this.contact.finish();
        }
    }
}
