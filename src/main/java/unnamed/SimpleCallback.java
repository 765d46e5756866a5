package unnamed;

/**
 * A callback without arguments; Select's failed-crop dialog calls it when the user asks to retry.
 */
public interface SimpleCallback {
    void onCallback();
}
