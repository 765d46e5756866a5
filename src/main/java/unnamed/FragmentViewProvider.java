/*
 * ViewProvider backed by a Fragment. getView looks up the fragment's current root view on each
 * call, so it returns null before that view exists.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

class FragmentViewProvider implements ViewProvider {
    final Fragment fragment;
    final ImageLoader owner;

    FragmentViewProvider(ImageLoader owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public View getView() {
        return this.fragment.getView();
    }
}
