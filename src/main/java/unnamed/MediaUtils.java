package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Folder helpers of the hider screens.
 */
public class MediaUtils {

    /**
     * Makes the folder at path with its parents; where it cannot be made, the app's own cache
     * folder stands in.
     */
    public static File createCacheDirectory(Context context, String path) {
        File dir = new File(path);
        // mkdirs also returns false for a folder that already exists, hence the isDirectory check.
        return dir.mkdirs() || dir.isDirectory() ? dir : context.getCacheDir();
    }

    /**
     * Puts an empty .nomedia file into the folder at path, so the media scanner leaves the folder
     * out of the gallery.
     */
    public static void createNoMediaFile(Context context, String path) {
        try {
            // An existing .nomedia is left as it is, and a failure is only logged.
            new File(path, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name in dir, or, where that name is taken, "n_" and the name with the first free
     * n, so a move there replaces no file.
     */
    public static File unusedFile(File dir, String name) {
        File file = new File(dir, name);
        // With "a.jpg" taken, it tries "1_a.jpg", then "2_a.jpg", and so on.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, n + "_" + name);
        }
        return file;
    }
}
