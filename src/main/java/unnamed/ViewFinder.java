package unnamed;

import android.view.View;

/**
 * Looks a view up by id under a root view, such as a window's decor view; null when none has it.
 */
public class ViewFinder {

	public static View find(View root, int id) {
		return root.findViewById(id);
	}
}
