/*
 * Places a call to the number shown in the tapped favorite row's mob TextView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.Fragment_Favorites;
import com.taldenix.callauncher.icallscreen.R;

public class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment_Favorites owner;

	public FavoriteItemClickListener(Fragment_Favorites favorites) {
		owner = favorites;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TextView t = (TextView) (view.findViewById(R.id.mob));
		Intent in = new Intent(Intent.ACTION_CALL);
		// Uri.encode escapes characters such as # or spaces so the whole number survives in the
		// tel URI. ACTION_CALL dials directly and needs the call-phone permission.
		in.setData(Uri.parse("tel:" + Uri.encode(t.getText().toString())));
		owner.startActivity(in);
	}
}
