package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last playback position (ms) of each video, keyed by its path, in SharedPreferences.
 * A video with no stored position starts at 0.
 */
public class PositionStore {

    private static final String PREFS_NAME = "video_positions";

    public static void savePosition(Context context, VideoItem2 video) {
        // apply writes in the background. Because the key is the path, a moved or renamed file
        // starts again at 0.
        prefs(context).edit().putInt(video.getPath(), video.getLastPosition()).apply();
    }

    public static int loadPosition(Context context, String path) {
        // Gives 0 for a path that was never saved.
        return prefs(context).getInt(path, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
