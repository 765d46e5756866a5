package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the promoted app at a grid or list position: the store app first, the
 * web page when no store app is there.
 */
public class AppIconClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    public AppIconClickListener(AppIconAdapter adapter, int position) {
        this.context = adapter.context;
        this.packageName = String.valueOf(adapter.tags.get(position));
    }

    public AppIconClickListener(AppIconListAdapter adapter, int position) {
        this.context = adapter.context;
        this.packageName = ((AppInfo) adapter.items.get(position)).getSubtitle();
    }

    @Override
    public void onClick(View v) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
