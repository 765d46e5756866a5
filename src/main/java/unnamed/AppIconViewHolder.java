/*
 * Carries the label and icon views of one app row, along with the adapter that built it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppIconViewHolder {
    TextView label;
    ImageView icon;
    final AppIconAdapter adapter;

    public AppIconViewHolder(AppIconAdapter adapter) {
        this.adapter = adapter;
    }
}
