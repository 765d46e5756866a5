package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.Activity_Recent_Full_Info;
import com.taldenix.callauncher.icallscreen.Fragment_Recent;
import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the call log maps that Fragment_Recent.loadCallLog builds: name, type, time label and
 * the number in mob, which the row click dials. The info button opens the call's full info
 * screen. Mode 0 is the edit mode, where each row shows a delete button
 * that removes the call from the call log and refreshes the list; mode 1 is the normal list.
 */
public class RecentListAdapter extends BaseAdapter {

	ArrayList calls;
	Activity context;
	int mode;

	public RecentListAdapter(ArrayList calls, Activity context, int mode) {
		this.calls = calls;
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return calls.size();
	}

	@Override
	public Object getItem(int position) {
		return calls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_recent, parent, false);
		}
		final HashMap<String, String> call = (HashMap<String, String>) calls.get(position);
		((TextView) convertView.findViewById(R.id.rec_row_name)).setText(call.get("name"));
		((TextView) convertView.findViewById(R.id.rec_row_type)).setText(call.get("type"));
		((TextView) convertView.findViewById(R.id.rec_row_time)).setText(call.get("time"));
		((TextView) convertView.findViewById(R.id.mob)).setText(call.get("number"));
		convertView.findViewById(R.id.rec_row_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent info = new Intent(context, Activity_Recent_Full_Info.class);
				info.putExtra("day", call.get("calldate"));
				info.putExtra("day1", call.get("calldate1"));
				info.putExtra("time", call.get("time1"));
				info.putExtra("io", call.get("inout"));
				info.putExtra("dura", call.get("duration"));
				info.putExtra("name", call.get("name"));
				info.putExtra("type", call.get("type"));
				info.putExtra("num", call.get("number"));
				info.putExtra("img", call.get("img"));
				context.startActivity(info);
				context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		View delete = convertView.findViewById(R.id.rec_row_delete);
		delete.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
						CallLog.Calls._ID + " = ?", new String[] { call.get("id") });
				Fragment_Recent recent = Fragment_Recent.getInstance();
				if (Fragment_Recent.getPreferenceOf(recent, "aorm").equalsIgnoreCase("missed")) {
					recent.refreshMissed();
				} else {
					recent.refreshAll();
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
