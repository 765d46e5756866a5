package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.R;

/**
 * Sheet at the bottom of the screen that the anchor view belongs to: a title, one row per item and
 * a cancel row. A tapped row goes to the item listener, which dismisses the sheet; cancel dismisses
 * it at once, and so does a touch outside unless setCancelableOutside(false) turned that off.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {
	final TextView titleView;
	final ListView itemList;
	final TextView cancelView;

	public ActionSheetDialog(Context context, String[] items, View anchor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.action_sheet);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView = (TextView) findViewById(R.id.sheet_title);
		itemList = (ListView) findViewById(R.id.sheet_items);
		cancelView = (TextView) findViewById(R.id.sheet_cancel);
		itemList.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, items));
		cancelView.setOnClickListener(this);
	}

	public void setCancelText(String text) {
		cancelView.setText(text);
	}

	public ActionSheetDialog setCancelableOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public ActionSheetDialog setTitleShown(boolean shown) {
		titleView.setVisibility(shown ? View.VISIBLE : View.GONE);
		return this;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemList.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
