package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Renames and deletes a video's file together with its media store row.
 */
public class MediaStoreUtils {

    /**
     * Renames the video's file to the new title, keeping its extension, and gives its media store
     * row the new title, name and path.
     */
    public static void renameVideo(Context context, VideoDetails video, String playlistName, String newTitle) {
        File file = new File(video.getPath());
        String name = file.getName();
        // The extension runs from the last dot, so "a.b.mp4" keeps ".mp4". A name with no dot gets
        // no extension.
        int dot = name.lastIndexOf('.');
        File renamed = new File(file.getParentFile(), newTitle + (dot < 0 ? "" : name.substring(dot)));
        // The media store row changes only after the file is renamed, so file and row stay in
        // step.
        if (file.renameTo(renamed)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, newTitle);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, renamed.getName());
            values.put(MediaStore.Video.Media.DATA, renamed.getAbsolutePath());
            context.getContentResolver().update(videoUri(video.getMediaId()), values, null, null);
        }
    }

    /** Deletes the file and then its media store row; true when the file is gone. */
    public static boolean deleteVideo(Context context, String mediaId, String path) {
        File file = new File(path);
        // A file that is already missing counts as gone, so its leftover row is still deleted.
        boolean gone = !file.exists() || file.delete();
        if (gone) {
            context.getContentResolver().delete(videoUri(mediaId), null, null);
        }
        return gone;
    }

    private static Uri videoUri(String mediaId) {
        // mediaId must be a decimal number; anything else throws NumberFormatException.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(mediaId));
    }
}
