/*
 * Records a theme tap. It stores the tapped position's drawable id in the adapter and in
 * preferences, sets IOS7APPLOCK_FromGallery to False, and refreshes the grid so getView moves the
 * selection mark to this cell.
 */
package unnamed;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final int position;

    ThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedDrawable = ThemeAdapter.themeDrawables[this.position];
        this.adapter.savePreference("IOS7APPLOCK_positionid", String.valueOf(this.adapter.selectedDrawable));
        this.adapter.savePreference("IOS7APPLOCK_FromGallery", "False");
        this.adapter.notifyDataSetChanged();
    }
}
