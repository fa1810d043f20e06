/*
 * Starts VideoViewActivity under Robolectric with three VideoItem2 entries for small files, passed
 * in the same extras the list screens send. It checks play and pause, wrap-around next and
 * previous, resuming from a stored position, swipe seeking, the lock and screen-size buttons, and
 * the audio-track dialog. It also checks handing playback to FloatingViewService and back. The
 * shadow VideoView decodes nothing, so assertions read the path, position and listeners the
 * activity set on it. The tests fire the completion and prepared listeners themselves.
 */
package app.vd.xs.Videoplayer.player_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.services.FloatingViewService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.PositionStore;
import unnamed.VideoItem2;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    /**
     * Rebuilt before each test; list index is playback order, so Beach, City and Forest are 0, 1
     * and 2.
     */
    private final ArrayList<VideoItem2> videos = new ArrayList<>();

    @Before
    public void makeVideos() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        for (String title : new String[] {"Beach", "City", "Forest"}) {
            File file = new File(dir, title + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 64 zero bytes; the player only needs a file at this path, never its content.
                out.write(new byte[64]);
            }
            VideoItem2 item = new VideoItem2();
            item.setDuration(125000);
            item.setTitle(title);
            item.setPath(file.getPath());
            videos.add(item);
        }
    }

    /** Starts the player with the intent BaseFragment.openVideo builds. */
    private VideoViewActivity open(int position) {
        // Returns the activity after the controller's setup, which takes it through create, start
        // and resume.
        return start(position).get();
    }

    /**
     * Returns the controller itself so a test can later pause, stop and destroy the activity.
     */
    private ActivityController<VideoViewActivity> start(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("EXTRA_VIDEOS", videos);
        intent.putExtra("EXTRA_POSITION", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the item at index is shown by title, handed to the VideoView by path, and in the
     * playing state.
     */
    private void assertPlaying(VideoViewActivity activity, int index) {
        VideoView videoView = activity.findViewById(R.id.videoView);
        assertEquals(videos.get(index).getTitle(), text(activity, R.id.video_title));
        assertEquals(videos.get(index).getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void opensOnTheGivenVideoAndPlayPauseToggle() {
        VideoViewActivity activity = open(1);
        assertPlaying(activity, 1);
        // The item's 125000 ms duration is shown as minutes and seconds: 125 s is 2 min 5 s, so
        // "02:05".
        assertEquals("02:05", text(activity, R.id.left_time));

        // Pausing stops the view and shows play_btn in its place; play swaps them back.
        activity.findViewById(R.id.pause_btn).performClick();
        assertFalse(((VideoView) activity.findViewById(R.id.videoView)).isPlaying());
        assertTrue(activity.findViewById(R.id.play_btn).isShown());
        activity.findViewById(R.id.play_btn).performClick();
        assertPlaying(activity, 1);
        assertTrue(activity.findViewById(R.id.pause_btn).isShown());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        VideoViewActivity activity = open(0);
        // Previous from index 0 wraps to the last item, 2, and next from 2 wraps to 0.
        activity.findViewById(R.id.rewind_btn).performClick();
        assertPlaying(activity, 2);
        activity.findViewById(R.id.forward_btn).performClick();
        assertPlaying(activity, 0);
        activity.findViewById(R.id.forward_btn).performClick();
        assertPlaying(activity, 1);
    }

    @Test
    public void savedPositionResumesAndCompletionResetsIt() {
        ActivityController<VideoViewActivity> first = start(2);
        ((VideoView) first.get().findViewById(R.id.videoView)).seekTo(42000);
        // Runs tasks queued on the main looper over 100 ms after the seek, before the activity is
        // torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Leaving the player stores 42000 ms for this path, which the second player resumes from.
        first.pause().stop().destroy();
        // Neither the player left nor the one whose video completed saves a position after that.

        VideoViewActivity again = open(2);
        VideoView videoView = again.findViewById(R.id.videoView);
        assertEquals(42000, videoView.getCurrentPosition());
        // The shadow never finishes playback, so completion is fired by hand. After 300 ms of
        // looper time, the stored position for this path is 0.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, PositionStore.loadPosition(again, videos.get(2).getPath()));
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // Sends a down, a move halfway, and an up at y 200, 20 ms apart. For example, 280 to 40
        // passes x 160 on the way.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void leftOrRightSwipeSeeksBackOrForwardBy1000() {
        VideoViewActivity activity = open(0);
        VideoView videoView = activity.findViewById(R.id.videoView);
        videoView.seekTo(5000);
        // A right-to-left swipe seeks back 1000 ms, from 5000 to 4000; the opposite swipe returns
        // to 5000.
        swipe(activity, 280, 40);
        assertEquals(4000, videoView.getCurrentPosition());
        swipe(activity, 40, 280);
        assertEquals(5000, videoView.getCurrentPosition());
    }

    /**
     * Walks the view tree depth first and collects the ids of shown leaf views other than the
     * VideoView; groups themselves are never added.
     */
    private static void collectShown(View view, List<Integer> ids) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), ids);
            }
        } else if (view.isShown() && !(view instanceof VideoView)) {
            ids.add(view.getId());
        }
    }

    @Test
    public void lockLeavesOnlyUnlockAndSizeButtonsChangeTheLabel() {
        VideoViewActivity activity = open(0);
        View content = activity.findViewById(android.R.id.content);
        activity.findViewById(R.id.locked).performClick();
        List<Integer> shown = new ArrayList<>();
        collectShown(content, shown);
        // Locking leaves lock as the only shown leaf in the whole content tree.
        assertEquals(Collections.singletonList(R.id.lock), shown);

        // Unlocking brings the controls and title back and hides lock again.
        activity.findViewById(R.id.lock).performClick();
        assertTrue(activity.findViewById(R.id.locked).isShown());
        assertTrue(activity.findViewById(R.id.video_title).isShown());
        assertFalse(activity.findViewById(R.id.lock).isShown());

        // Each of the three size buttons writes its mode to the screen_sizes label, and the label
        // stays shown after the last one.
        activity.findViewById(R.id.size_screen).performClick();
        assertEquals("CROP", text(activity, R.id.screen_sizes));
        activity.findViewById(R.id.size_screenback).performClick();
        assertEquals("FIT TO SCREEN", text(activity, R.id.screen_sizes));
        activity.findViewById(R.id.hundred_screensize).performClick();
        assertEquals("100%", text(activity, R.id.screen_sizes));
        assertTrue(activity.findViewById(R.id.screen_sizes).isShown());
    }

    /**
     * TrackInfo has no public constructor, so the test builds it reflectively from a track type
     * and a MediaFormat holding only a language.
     */
    private static MediaPlayer.TrackInfo track(int type, String language) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_LANGUAGE, language);
        return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
    }

    @Test
    public void audioTrackDialogListsTheGivenTracks() {
        VideoViewActivity activity = open(0);
        final int[] selected = {-1};
        // Reports one video track and two audio tracks and records the index passed to
        // selectTrack, so the dialog's choice can be checked.
        MediaPlayer player = new MediaPlayer() {
            @Override public TrackInfo[] getTrackInfo() {
                return new TrackInfo[] {track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und"),
                        track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "und"),
                        track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "fr")};
            }

            @Override public void selectTrack(int index) {
                selected[0] = index;
            }
        };
        // Passing this player to the prepared listener is what gives the audio-track button tracks
        // to list.
        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(player);
        activity.findViewById(R.id.ic_audio_tracks).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radio_group);
        // Only the two audio tracks get buttons; the video track at index 0 is left out.
        assertEquals(2, group.getChildCount());
        // The "und" track is labelled by its number among audio tracks, and "fr" by the language's
        // own name. The first is checked by default.
        assertEquals("Audio track #1", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals("français", ((RadioButton) group.getChildAt(1)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        group.getChildAt(1).performClick();
        // The second button selects index 2 of the player's full track list, not audio index 1,
        // and closes the dialog.
        assertEquals(2, selected[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupContinuesInTheFloatingWindowAndBack() {
        // Grants overlay permission before the popup button is used.
        ShadowSettings.setCanDrawOverlays(true);
        VideoViewActivity activity = open(1);
        ((VideoView) activity.findViewById(R.id.videoView)).seekTo(7000);
        // The popup button finishes the player and starts the service with the playing index and
        // the current position, 7000 ms.
        activity.findViewById(R.id.open_pop_up_video).performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(7000, started.getIntExtra("START_FROM", -1));

        // Runs the started intent in a service with flags 0 and start id 1.
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, started)
                .create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The floating window is taken as the last view added to the window manager.
        View window = windows.getViews().get(windows.getViews().size() - 1);
        VideoView popup = window.findViewById(R.id.floating_video);
        assertEquals(videos.get(1).getPath(), shadowOf(popup).getVideoPath());
        assertEquals(7000, popup.getCurrentPosition());
        // Close removes the window and the service stops itself.
        window.findViewById(R.id.floating_close).performClick();
        assertFalse(windows.getViews().contains(window));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A second service with the same intent, start id 2, tests the other way out.
        service = Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 2).get();
        window = windows.getViews().get(windows.getViews().size() - 1);
        // Full screen removes the window and starts the player with an intent that resumes index 1
        // at 7000 ms, as checked on the rebuilt activity.
        window.findViewById(R.id.floating_full_screen).performClick();
        assertFalse(windows.getViews().contains(window));
        Intent back = shadowOf(service).getNextStartedActivity();
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, back).setup().get();
        assertPlaying(player, 1);
        assertEquals(7000, ((VideoView) player.findViewById(R.id.videoView)).getCurrentPosition());
    }
}
