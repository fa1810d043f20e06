package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.vd.xs.Videoplayer.MenuActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * What the card list adapters share: the list a row tap last played, the player's form of a list,
 * and the video menu of a row.
 */
public class VideoUtils {

    /**
     * Shared by every adapter and set elsewhere; it may be null.
     */
    public static ArrayList<VideoItem> videos;

    /** The list as the built-in player takes it in EXTRA_VIDEOS. */
    public static ArrayList<VideoItem2> toPlayerList(ArrayList<VideoItem> items) {
        ArrayList<VideoItem2> list = new ArrayList<>();
        for (VideoItem item : items) {
            VideoItem2 video = new VideoItem2();
            video.setPath(item.path);
            video.setTitle(item.title);
            // A duration that is not an int's digits throws NumberFormatException and the whole
            // list fails. lastPosition is left 0.
            video.setDuration(Integer.parseInt(item.duration));
            list.add(video);
        }
        return list;
    }

    /** Opens MenuActivity for the row's video, with EXTRA_TRACK as its VideoDetails. */
    public static void showPopupMenu(View view, Activity activity, VideoItem item, int position, String from) {
        File file = new File(item.path);
        VideoDetails track = new VideoDetails();
        track.setMediaId(item.id);
        track.setTitle(item.title);
        track.setDisplayName(file.getName());
        track.setPath(item.path);
        // The path must have a parent folder: its name becomes the category.
        track.setCategory(file.getParentFile().getName());
        activity.startActivity(new Intent(activity, MenuActivity.class).putExtra("EXTRA_TRACK", track));
    }
}
