/*
 * Defers an image animation until the view is about to draw. On its first pre-draw pass it hands
 * the target, position and data to the owning ImageLoader's animateImage.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

class AnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final ImageTarget target;
    final int position;
    final Object data;
    final ImageLoader owner;

    AnimationPreDrawListener(ImageLoader owner, View view, ImageTarget target, int position, Object data) {
        this.owner=owner;
        this.view = view;
        this.target = target;
        this.position = position;
        this.data = data;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the animation starts once, not on every later
        // frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        owner.animateImage(target, position, data);
        return true;
    }
}
