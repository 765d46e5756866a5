/*
 * Opens the full-info screen for one favorite. Each row gets its own listener holding that row's
 * id, name, image, number and type. onClick copies these into intent extras under the keys id,
 * name, img, num and type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Activity_Favorite_FullInfo;
import com.taldenix.callauncher.icallscreen.R;

class FavoriteClickListener implements View.OnClickListener {
    final FavoritesAdapter parent;
    final String itemId;
    final String name;
    final String image;
    final String number;
    final String type;

    FavoriteClickListener(FavoritesAdapter parent, String itemId, String name, String image, String number, String type) {
        this.parent = parent;
        this.itemId = itemId;
        this.name = name;
        this.image = image;
        this.number = number;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.parent.context, Activity_Favorite_FullInfo.class);
        i.putExtra("id", this.itemId);
        i.putExtra("name", this.name);
        i.putExtra("img", this.image);
        i.putExtra("num", this.number);
        i.putExtra("type", this.type);
        this.parent.context.startActivity(i);
        // Must follow startActivity so the slide-in-right and slide-out-left pair applies to this
        // transition.
        this.parent.context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
