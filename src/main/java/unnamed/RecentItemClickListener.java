/*
 * Calls the number shown in the tapped recent-call row's mob TextView, after logging it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.Fragment_Recent;
import com.taldenix.callauncher.icallscreen.R;

public class RecentItemClickListener  implements AdapterView.OnItemClickListener {
	final Fragment_Recent owner;
	public RecentItemClickListener(Fragment_Recent fragment_Recent) {
		owner = fragment_Recent;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TextView t = (TextView) (view.findViewById(R.id.mob));

		Log.e("num", t.getText().toString());
		Intent in = new Intent(Intent.ACTION_CALL);
		// Uri.encode escapes characters such as # so they survive inside the tel URI. ACTION_CALL
		// dials at once, with no confirmation screen.
		in.setData(Uri.parse("tel:" + Uri.encode(t.getText().toString())));

		owner.startActivity(in);

	}
}
