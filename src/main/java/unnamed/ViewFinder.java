package unnamed;

import android.view.View;

/**
 * Finds a view by its id in the tree under a given view.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns null when no view under view, view itself included, has the id.
     */
    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
