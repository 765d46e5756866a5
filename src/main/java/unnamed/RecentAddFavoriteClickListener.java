/*
 * Handles a tap in an action sheet on the recent-call detail screen. For any row whose label is
 * not "Add to Favourites" (case ignored), it stars every contact whose display name equals the
 * name extra of the launching intent, then dismisses the sheet. Tapping the row with that label
 * does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.taldenix.callauncher.icallscreen.Activity_Recent_Full_Info;

public class RecentAddFavoriteClickListener implements AdapterView.OnItemClickListener {
    final Activity_Recent_Full_Info info;
    final String[] items;
    final ActionSheetDialog dialog;

    public RecentAddFavoriteClickListener(Activity_Recent_Full_Info info, String[] items, ActionSheetDialog dialog) {
        this.info = info;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!this.items[position].equalsIgnoreCase("Add to Favourites")) {
            String name = this.info.launchIntent.getStringExtra("name");
            ContentValues values = new ContentValues();
            String selection = "display_name= ?";
            // If several contacts share the name, all of them are starred; if none match, the
            // update changes no rows.
            String[] selectionArgs = new String[]{name};
            values.put("starred", 1);
            this.info.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, selection, selectionArgs);
            this.dialog.dismiss();
        }
    }
}
