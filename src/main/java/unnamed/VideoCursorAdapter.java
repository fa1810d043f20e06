package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * The rows of a video list or grid: one row layout per media store video, its columns bound to
 * the layout's views.
 */
public class VideoCursorAdapter extends SimpleCursorAdapter {

    public VideoCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        // Flags 0 registers no content observer, so media store changes reach the rows only
        // through a new cursor.
        super(context, layout, c, from, to, 0);
    }
}
