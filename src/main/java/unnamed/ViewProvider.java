package unnamed;

import android.view.View;

/**
 * Supplies the view an image animation waits for.
 */
interface ViewProvider {
    View getView();
}
