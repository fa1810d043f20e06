package app.vd.xs.Videoplayer.Adapter.app;

import android.app.Application;
import android.database.Cursor;

import app.vd.xs.Videoplayer.db.MyProvider;

import unnamed.AppModel;
import unnamed.VideoDetails;

/**
 * The application: holds the app's model and answers whether a video is a favorite, from
 * MyProvider's favorite table.
 */
public class MyApp extends Application {

    private static MyApp instance;

    private AppModel model;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs. The system creates the Application before any
        // activity or service of the process starts.
        instance = this;
        model = new AppModel();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public AppModel getModel() {
        return model;
    }

    /** True when the favorite table holds a row for the video's media id. */
    public boolean isFavorite(VideoDetails video) {
        Cursor c = getContentResolver().query(MyProvider.favoriteUri, null, "track_id = ?",
                new String[]{video.getMediaId()}, null);
        // Any matching row counts, so duplicate rows for one media id still give true.
        boolean favorite = c.getCount() > 0;
        c.close();
        return favorite;
    }
}
