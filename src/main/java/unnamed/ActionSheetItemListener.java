/*
 * Handles a tap in an action-sheet list by reading the tapped option's label and starting a
 * contacts activity that carries the number typed in the dialer. Only two labels, compared without
 * regard to case, lead to an intent; any other label just closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.taldenix.callauncher.icallscreen.Fragment_Dialer_pad;

public class ActionSheetItemListener implements AdapterView.OnItemClickListener {
	final Fragment_Dialer_pad dialer;
	final String[] options;
	final ActionSheetDialog dialog;

	public ActionSheetItemListener(Fragment_Dialer_pad dialer,
			String[] options, ActionSheetDialog dialog) {
		this.dialer = dialer;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes options directly, so the array must be in the same order as the rows
		// shown.
		String option = options[position];

		if (option.equalsIgnoreCase("Create New Contact")) {
			Intent intent = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE,
					dialer.numberField.getText().toString());
			dialer.startActivity(intent);
		} else if (option.equalsIgnoreCase("Add To Existing Contact")) {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE,
					dialer.numberField.getText().toString());
			intent.setType("vnd.android.cursor.item/person");
			dialer.startActivity(intent);
		}

		// Runs for every option, matched or not, so the sheet closes after each tap.
		dialog.dismiss();
	}
}
