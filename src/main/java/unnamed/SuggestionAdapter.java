package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import app.vd.xs.Videoplayer.R;

/**
 * The search box's suggestions: one hdrow_search_video row per video of the filter's cursor.
 */
public class SuggestionAdapter extends SimpleCursorAdapter {

    public SuggestionAdapter(Context context, Cursor c, String[] from, int[] to) {
        // Flags 0 registers no content observer, so media store changes reach the list only
        // through a new cursor.
        super(context, R.layout.hdrow_search_video, c, from, to, 0);
    }
}
