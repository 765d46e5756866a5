package unnamed;

/**
 * Runs the image animation that AnimationPreDrawListener starts before the next draw.
 */
interface ImageLoader {
    void animateImage(ImageTarget target, int position, Object data);
}
