/*
 * Grid adapter for theme choices. Each cell shows the thumbnail at its position on a card tinted
 * with the matching color string from Activity_Select_Theme.themeColors. A cell is marked selected
 * when the drawable at its position equals the id saved under IOS7APPLOCK_positionid. A tap goes
 * to ThemeClickListener, which saves the new choice through savePreference and calls
 * notifyDataSetChanged, so the grid redraws and the mark moves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldenix.callauncher.icallscreen.Activity_Select_Theme;
import com.taldenix.callauncher.icallscreen.R;

public class ThemeAdapter extends BaseAdapter {
    /**
     * Index i holds theme_(i+1); with 30 entries, the valid positions run from 0 to 29.
     */
    public static Integer[] themeDrawables = new Integer[]{R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4, R.drawable.theme_5, R.drawable.theme_6, R.drawable.theme_7, R.drawable.theme_8, R.drawable.theme_9, R.drawable.theme_10, R.drawable.theme_11, R.drawable.theme_12, R.drawable.theme_13, R.drawable.theme_14, R.drawable.theme_15, R.drawable.theme_16, R.drawable.theme_17, R.drawable.theme_18, R.drawable.theme_19, R.drawable.theme_20, R.drawable.theme_21, R.drawable.theme_22, R.drawable.theme_23, R.drawable.theme_24, R.drawable.theme_25, R.drawable.theme_26, R.drawable.theme_27, R.drawable.theme_28, R.drawable.theme_29, R.drawable.theme_30};
    private static LayoutInflater inflater = null;
    public int selectedPosition = 0;
    /**
     * Starts at the first theme and is changed only by ThemeClickListener. getView reads the
     * stored preference rather than this field.
     */
    int selectedDrawable = themeDrawables[0];
    Context context;
    int[] thumbs;

    public ThemeAdapter(Activity activity, int[] thumbs) {
        this.context = activity;
        this.thumbs = thumbs;
        // Rewrites the static inflater that all ThemeAdapter instances share, before getView first
        // uses it.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows thumbs, so themeDrawables and themeColors need at least that many
        // entries.
        return this.thumbs.length;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder = new ThemeViewHolder(this);
        View vi = inflater.inflate(R.layout.theme_item, null);
        holder.thumbnail = (ImageView) vi.findViewById(R.id.thumbnail);
        holder.overlay = (ImageView) vi.findViewById(R.id.thumbnail_overlay);
        holder.selectedMark = (ImageView) vi.findViewById(R.id.thumbnail_selected);
        holder.card = (CardView) vi.findViewById(R.id.card_view);
        holder.thumbnail.setImageResource(this.thumbs[position]);
        // parseColor expects a string such as #RRGGBB and throws on an entry it cannot parse.
        holder.card.setCardBackgroundColor(Color.parseColor((String) Activity_Select_Theme.themeColors.get(position)));
        // The stored string is parsed back into an int drawable id. A missing key reads as "0",
        // and a non-numeric value throws NumberFormatException.
        if (themeDrawables[position] == Integer.parseInt(getPreference("IOS7APPLOCK_positionid"))) {
            // An unmarked cell is INVISIBLE, so it keeps its layout space when unmarked.
            holder.overlay.setVisibility(View.VISIBLE);
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.overlay.setVisibility(View.INVISIBLE);
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
        vi.setOnClickListener(new ThemeClickListener(this, position));
        return vi;
    }

    final void savePreference(String key, String value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes the change before it returns, so the getView calls that follow
        // notifyDataSetChanged read the new value.
        editor.commit();
    }

    private String getPreference(String key) {
        // Reads the same "pref" file that savePreference writes; keys that are absent come back as
        // "0".
        return this.context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "0");
    }
}
