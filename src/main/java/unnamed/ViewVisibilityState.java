package unnamed;

/**
 * Enumeration representing the visibility of a view while it is shown or hidden.
 *
 */
public enum ViewVisibilityState {

    /** The view is currently being shown. */
    SHOWING,

    /** The view is shown. */
    SHOWN,

    /** The view is currently being hidden. */
    HIDING,

    /** The view is not currently visible */
    HIDDEN

}
