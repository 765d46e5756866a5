/*
 * Feeds a list with one row per icon bitmap. Each row shows the label at the same index in labels
 * next to that icon. A click on a row goes to an AppIconClickListener built with the adapter and
 * that row's position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldenix.callauncher.icallscreen.R;

import java.util.ArrayList;

public class AppIconAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater that all instances share. The constructor
     * sets it before any getView call can use it.
     */
    private static LayoutInflater inflater = null;
    ArrayList labels;
    Context context;
    Bitmap[] icons;
    ArrayList tags;

    public AppIconAdapter(Activity activity, ArrayList labels, Bitmap[] icons, ArrayList tags) {
        this.labels = labels;
        this.context = activity;
        this.icons = icons;
        this.tags = tags;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows icons, so labels must hold at least icons.length entries or
        // get(position) throws.
        return this.icons.length;
    }

    @Override
    public Object getItem(int arg0) {
        // The position stands in for both the item and its id.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppIconViewHolder holder = new AppIconViewHolder(this);
        View vi = inflater.inflate(R.layout.dailog_more_app_icon, null);
        holder.label = (TextView) vi.findViewById(R.id.textView1);
        holder.icon = (ImageView) vi.findViewById(R.id.imageView1);
        holder.label.setText((CharSequence) this.labels.get(position));
        holder.icon.setImageBitmap(this.icons[position]);
        vi.setOnClickListener(new AppIconClickListener(this, position));
        return vi;
    }
}
