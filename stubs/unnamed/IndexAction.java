package unnamed;

import android.net.Uri;

/**
 * Stand-in for Google app indexing's Action (Google services are not rebuilt): the type, title
 * and URLs of one view action.
 */
public class IndexAction {

    private IndexAction() {
    }

    /**
     * Arguments are discarded here.
     */
    public static IndexAction newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new IndexAction();
    }
}
