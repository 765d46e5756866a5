/*
 * Item click handler for the main activity whose onItemClick has an empty body, so taps on the
 * attached list do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taldenix.callauncher.icallscreen.Activity_MainActivity;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MainActivity activity;

    public EmptyItemClickListener(Activity_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
