/*
 * Checks that both video list adapters bind each row's title, duration, resolution and size, that
 * the more button opens MenuActivity with that row's VideoDetails, and that tapping a row plays
 * its file in VideoViewActivity. One loop runs the same checks on both adapters: the first is fed
 * through its constructor, the second through its fields and a static list. At the end, the second
 * adapter gets an ad item first, which must bind without a video card.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.vd.xs.Videoplayer.MenuActivity;
import app.vd.xs.Videoplayer.MenuActivityTest;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.player_video.VideoViewActivity;

import com.android.providers.media.MediaStoreProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both card list adapters in a RecyclerView, with rows of real files. */
@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {

    /**
     * Reads the text of the TextView with that id. An id missing from the view would throw
     * NullPointerException, so the ad row is checked with findViewById directly.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsBindAndMoreOpensTheMenuAndATapPlaysThatVideo() throws Exception {
        // Registers the media store provider under the authority media before any row is built,
        // because Robolectric has no provider there.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ArrayList<VideoItem> items = new ArrayList<>(Arrays.asList(
                MenuActivityTest.video("Movies", "beach", 1536), MenuActivityTest.video("Camera", "Dog walk", 10)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListAdapter2 second = new VideoListAdapter2();
        second.context = activity;
        second.activity = activity;
        // The list is static, so it must be set before setAdapter, which binds every row during
        // that call.
        VideoListAdapter2.items = items;

        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new VideoListAdapter(activity, activity, items), second)) {
            RecyclerView list = new RecyclerView(activity);
            activity.setContentView(list);
            // The RecyclerView used here creates and binds one row per item inside setAdapter, so
            // its children can be read right away.
            list.setAdapter(adapter);
            View row = list.getChildAt(0);
            assertEquals("beach", text(row, R.id.TextView));
            assertEquals("00:01:30", text(row, R.id.txt_duration));
            assertEquals("1280x720", text(row, R.id.txt_resolution));
            assertEquals("1.50 KB", text(row, R.id.txt_size));

            row.findViewById(R.id.linear_more).performClick();
            // getNextStartedActivity takes the intent off the queue, so the later call returns the
            // row tap's intent instead of this one.
            Intent menu = shadowOf(activity).getNextStartedActivity();
            assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
            VideoDetails track = menu.getParcelableExtra("EXTRA_TRACK");
            assertEquals(items.get(0).path, track.getPath());
            assertEquals("Movies", track.getCategory());

            list.getChildAt(1).findViewById(R.id.rel_video).performClick();
            // Building the player from the captured intent and running setup lets its title and
            // VideoView show what the tap sent.
            VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals("Dog walk", text(player.getWindow().getDecorView(), R.id.video_title));
            assertEquals(items.get(1).path, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        }

        // An ad row takes its place in the list without a video card.
        VideoItem ad = new VideoItem();
        ad.isAd = "yes";
        // Replacing the static list puts an ad at position 0 and the beach video at 1.
        VideoListAdapter2.items = new ArrayList<>(Arrays.asList(ad, items.get(0)));
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setAdapter(second);
        // The ad row's layout has no R.id.TextView, so findViewById gives null.
        assertEquals(null, list.getChildAt(0).findViewById(R.id.TextView));
        assertEquals("beach", text(list.getChildAt(1), R.id.TextView));
    }
}
