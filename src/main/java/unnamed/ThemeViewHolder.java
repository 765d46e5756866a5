/*
 * Groups the card, thumbnail, overlay and selection-mark views of one theme cell with the adapter
 * that built it.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.widget.ImageView;

public class ThemeViewHolder {
    CardView card;
    ImageView thumbnail;
    ImageView overlay;
    ImageView selectedMark;
    final ThemeAdapter adapter;

    public ThemeViewHolder(ThemeAdapter adapter) {
        this.adapter = adapter;
    }
}
