package unnamed;

/**
 * The target an image animation runs on.
 */
interface ImageTarget {
}
