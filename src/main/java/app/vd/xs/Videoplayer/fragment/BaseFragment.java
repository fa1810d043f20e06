/*
 * Shared base for the app's fragments. Two helpers swap a given fragment into one of the
 * activity's containers, and getLayoutResId picks a list or grid layout from
 * BaseActivity.layoutMode. openVideo plays the cursor row the user tapped, branching on
 * BaseActivity.useBuiltInPlayer. The built-in path copies every cursor row into a list for
 * VideoViewActivity. The other path builds a VideoDetails record for the one row, may save it, and
 * hands the file path to AppUtils.openVideoFile. Subclasses call openVideo from their click
 * listeners, with the adapter's cursor already on the chosen row.
 */
package app.vd.xs.Videoplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.vd.xs.Videoplayer.BaseActivity;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.player_video.VideoViewActivity;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.VideoDetails;
import unnamed.VideoItem2;

public class BaseFragment extends Fragment {

    /**
     * Holds the runtime subclass's name, so a SearchMedia instance gets "SearchMedia" here and not
     * "BaseFragment".
     */
    protected final String simpleClassName = getClass().getSimpleName();

    /**
     * Replaces whatever fragment is in R.id.mainLayout with the given one, and a null fragment is
     * ignored. The fragment must be attached, because getActivity() supplies the FragmentManager.
     */
    protected void showInMainLayout(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
    }

    /**
     * Works like showInMainLayout but targets R.id.container. MainSearch and MainVideos override
     * it to target other containers.
     */
    protected void showInContainer(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    // open player to view selected item in cursor

    protected void openVideo(Context context, Cursor c, int position,
                             boolean saveDetails) {
        // Read at the cursor's current row, the tapped item, before the built-in branch below
        // moves the cursor. Only the external-player branch uses this path.
        String path = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));

        if (BaseActivity.useBuiltInPlayer) {
            ArrayList<VideoItem2> videos = new ArrayList<VideoItem2>();

            // Walks the whole cursor from its first row, so list index i is cursor row i and the
            // clicked position picks the same video in the player's list.
            if (c != null && c.moveToFirst()) {
                do {
                    String filePath = c.getString(c
                            .getColumnIndex(MediaStore.Video.Media.DATA));
                    String id = c.getString(c
                            .getColumnIndex(MediaStore.Video.Media._ID));
                    String title = c.getString(c
                            .getColumnIndex(MediaStore.Video.Media.TITLE));
                    String categ = c.getString(c
                            .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String folderName = c.getString(c
                            .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    int duration = c.getInt(c
                            .getColumnIndex(MediaStore.Video.Media.DURATION));
                    long added = c.getLong(c
                            .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    int width = 0;
                    int height = 0;
                    VideoItem2 item = new VideoItem2();

                    // The WIDTH and HEIGHT columns are read only on API 16 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        width = c.getInt(c
                                .getColumnIndex(MediaStore.Video.Media.WIDTH));
                        height = c.getInt(c
                                .getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    }

                    item.setDuration(duration);
                    item.setTitle(title);
                    item.setPath(filePath);
                    videos.add(item);

                } while (c.moveToNext());

            }
            Intent intent = new Intent(context, VideoViewActivity.class);
            // An ArrayList binds to the Serializable overload of putExtra, so every VideoItem2 in
            // it must be serializable for the intent to be delivered.
            intent.putExtra("EXTRA_VIDEOS", videos);
            intent.putExtra("EXTRA_POSITION", position);
            // If VideoViewActivity is already in the task, the activities above it are cleared and
            // it comes to the front instead of being stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else {
            String categ = c.getString(c
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String folderName = c.getString(c
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String filePath = c.getString(c
                    .getColumnIndex(MediaStore.Video.Media.DATA));
            String id = c.getString(c
                    .getColumnIndex(MediaStore.Video.Media._ID));
            String title = c.getString(c
                    .getColumnIndex(MediaStore.Video.Media.TITLE));
            long duration = c.getLong(c
                    .getColumnIndex(MediaStore.Video.Media.DURATION));
            long added = c.getLong(c
                    .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            VideoDetails item = new VideoDetails();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int width = c.getInt(c
                        .getColumnIndex(MediaStore.Video.Media.WIDTH));
                int height = c.getInt(c
                        .getColumnIndex(MediaStore.Video.Media.HEIGHT));
                // Width and height are joined with an underscore, so a 1920 by 1080 video gives
                // "1920_1080".
                String resolution = width + "_" + height;
                item.setResolution(resolution);
            }

            // DURATION is in milliseconds and is cut to whole seconds first: 125999 ms becomes
            // 125, because integer division drops the fraction.
            item.setDuration(AppUtils.formatDuration(duration / 1000));
            item.setDateAdded(AppUtils.formatDate(added));
            item.setMediaId(id);
            item.setTitle(title);
            item.setCategory(folderName);
            item.setBucketId(categ);
            item.setPath(filePath);
            item.setType("studiovideo");

            // A failure to save is only printed, and the video still opens below.
            if (saveDetails) {
                try {
                    AppUtils.saveVideoDetails(context, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AppUtils.openVideoFile(getActivity(), path);
        }

    }

    /**
     * layoutMode 1, 2 and 3 pick the two-, three- and four-column grids. Mode 0 or any other
     * value, such as 5, keeps the list layout.
     */
    protected int getLayoutResId() {
        int id = R.layout.fragment_list;

        switch (BaseActivity.layoutMode) {
            case 0:

                break;
            case 1:
                id = R.layout.fragment_grid2;
                break;
            case 2:
                id = R.layout.fragment_grid3;
                break;
            case 3:
                id = R.layout.fragment_grid4;
                break;
        }

        return id;
    }

}
