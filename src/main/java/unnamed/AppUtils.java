package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.vd.xs.Videoplayer.db.MyProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the list screens and the video menu: int preferences, duration, date and size
 * text, info labels, and opening a video in the system's viewer with its view recorded.
 */
public class AppUtils {

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putIntPreference(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /** "m:ss", or "h:mm:ss" from one hour on, for a duration in seconds. */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        // For example, 3725 s gives "1:02:05" and 125 s gives "2:05".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The day of a media store date (seconds since 1970), e.g. "5 Mar 2024". */
    public static String formatDate(long seconds) {
        // Media store dates are in seconds while Date takes milliseconds, hence the factor of
        // 1000. The month name follows the device locale.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** A byte count in B, KB, MB, GB..., e.g. 1536 gives "1.5 KB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // unit is the power of 1024 at or below the value. 1536 gives 1 (K), and 5,000,000 gives 2
        // (M) and prints "4.8 MB" with the locale's decimal mark.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %cB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** A string resource as a bold label of the HTML info text. */
    public static String getLabel(Context context, int resId) {
        // The resource text is not escaped, so it may hold HTML of its own.
        return "<b>" + context.getString(resId) + "</b>";
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that startActivity could launch for the intent.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens the video file in the system's viewer: ACTION_VIEW of the file as video/*. */
    public static void openVideoFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        // startActivity throws ActivityNotFoundException when no viewer matches. isIntentAvailable
        // can be asked first.
        context.startActivity(intent);
    }

    /** Records a view of the video in MyProvider's last-view table: its media id and path. */
    public static void saveVideoDetails(Context context, VideoDetails video) {
        ContentValues values = new ContentValues();
        values.put("track_id", video.getMediaId());
        values.put("other", video.getPath());
        // Every call inserts a new row, so repeated views of one video add repeated rows.
        context.getContentResolver().insert(MyProvider.lastViewUri, values);
    }
}
