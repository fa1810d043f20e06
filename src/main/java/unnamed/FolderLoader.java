package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loads the set of folder names (BUCKET_DISPLAY_NAME) of the media store's videos.
 */
public class FolderLoader extends AsyncTaskLoader<HashSet<String>> {

    public static FolderLoader create(Context context) {
        return new FolderLoader(context);
    }

    private FolderLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Loads anew on every start, since no earlier result is kept.
        forceLoad();
    }

    @Override
    public HashSet<String> loadInBackground() {
        HashSet<String> names = new HashSet<>();
        // A folder shared by many videos appears only once, because the set drops duplicates. A
        // null folder name becomes a null entry.
        Cursor c = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // query returns null when the provider is unavailable, and the set then stays empty.
        if (c != null) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
            c.close();
        }
        return names;
    }
}
