/*
 * Robolectric tests of the image and video hiding screens, using files made under Robolectric's
 * external storage. Each test file's content is its own relative path, so moves can be traced. The
 * screens load on their own threads, so tests poll with waitFor, which idles the main looper
 * between sleeps, and wait for the loader thread to end before using the grid. Hidden names are
 * checked against what the screens produce: photo.jpg is stored as photodevankijpg and clip.mp4 as
 * clipkelvoramp4. A "1_" prefix is added when a name is already taken, both when hiding and when
 * restoring.
 */
package app.vd.xs.Videoplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import app.vd.xs.Videoplayer.R;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageItem;
import unnamed.VideoItem;

/** The image and video hider screens on files made on external storage. */
@RunWith(RobolectricTestRunner.class)
public class HiderGalleryTest {

    /**
     * External storage root; .ABC_Secure_folder does not exist before the first hide.
     */
    private File root;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        root = Environment.getExternalStorageDirectory(); // no .ABC_Secure_folder yet: the first hide makes it
    }

    @Test
    public void hidesTheSelectedDeviceImagesAfterAskingForASelection() throws Exception {
        File photo = file("Pictures/photo.jpg");
        File twin = file("Download/photo.jpg");
        File other = file("DCIM/other.png");
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        // The gallery loads in the background, so the test waits until all three device images are
        // in the grid.
        waitFor(() -> grid.getChildCount() == 3);

        activity.findViewById(R.id.btnGalleryOk).performClick();
        // OK with nothing selected only shows a toast and hides nothing.
        assertEquals("Please select atleast one image.", ShadowToast.getTextOfLatestToast());

        // The long-press starts selection on photo, and the click then adds twin; grid positions
        // are looked up because load order is not fixed.
        grid.getChildAt(at(ImageGalleryActivity.images, i -> i.path, photo)).performLongClick();
        int t = at(ImageGalleryActivity.images, i -> i.path, twin);
        grid.performItemClick(grid.getChildAt(t), t, t);
        activity.findViewById(R.id.btnGalleryOk).performClick();
        // Both sources are named photo.jpg; one gets the "1_" prefix, so neither overwrites the
        // other.
        File hidden = new File(root, ".ABC_Secure_folder/images/photodevankijpg");
        File hiddenTwin = new File(root, ".ABC_Secure_folder/images/1_photodevankijpg");
        // Hiding finishes off the main thread, so the test polls until both moves are done.
        waitFor(() -> hidden.exists() && hiddenTwin.exists() && !photo.exists() && !twin.exists());
        // other.png was not selected and stays where it was.
        assertTrue(other.exists());
    }

    @Test
    public void thePreviewHidesTheImageItWasSwipedTo() throws Exception {
        file("Pictures/a.jpg");
        file("Pictures/b.jpg");
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getChildCount() == 2);
        // The preview opens at index 0 and is then swiped to index 1, and it is the index 1 file
        // that is expected to be hidden.
        File shown = new File(ImageGalleryActivity.images.get(1).path);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewPager) dialog.findViewById(R.id.img_show)).setCurrentItem(1);

        // The single-hide button acts on the page shown, not on the tapped cell.
        dialog.findViewById(R.id.btnhideImgsingle).performClick();
        assertFalse(shown.exists());
        // The expected name replaces every dot, so b.jpg would become bdevankijpg.
        assertTrue(new File(root, ".ABC_Secure_folder/images/" + shown.getName().replace(".", "devanki")).exists());
    }

    @Test
    public void hiddenImagesAreListedSharedUnhiddenUnderTheirNamesAndDeleted() throws Exception {
        File one = file(".ABC_Secure_folder/images/onedevankijpg");
        // A name with two "devanki" parts restores as trip.day.png, so every occurrence is turned
        // back into a dot.
        File trip = file(".ABC_Secure_folder/images/tripdevankidaydevankipng");
        File three = file(".ABC_Secure_folder/images/threedevankijpg");
        // Pictures/one.jpg already exists, so restoring onedevankijpg gives 1_one.jpg and leaves
        // this file unchanged.
        File picture = file("Pictures/one.jpg");
        HiddenImageGalleryActivity activity = startHiddenImages(3);
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        List<ImageItem> images = HiddenImageGalleryActivity.images;
        // Selects one and trip only; three stays hidden for the delete step.
        grid.getChildAt(at(images, i -> i.path, one)).performLongClick();
        int p = at(images, i -> i.path, trip);
        grid.performItemClick(grid.getChildAt(p), p, p);

        activity.findViewById(R.id.btnShareHidden).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Compared as sets, because the order of the selection is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(one), Uri.fromFile(trip))),
                new HashSet<>(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        activity.findViewById(R.id.btnUnhideImg).performClick();
        waitFor(() -> new File(root, "Pictures/1_one.jpg").exists() && new File(root, "Pictures/trip.day.png").exists());
        assertFalse(one.exists() || trip.exists());
        assertEquals("Pictures/one.jpg", new String(Files.readAllBytes(picture.toPath())));

        // Reopened with only three left; its single cell is selected and then deleted.
        activity = startHiddenImages(1);
        ((GridView) activity.findViewById(R.id.hiddengridGallery)).getChildAt(0).performLongClick();
        activity.findViewById(R.id.btnDeleteHidden).performClick();
        waitFor(() -> !three.exists());
    }

    @Test
    public void aTappedHiddenImageOpensThePagerWhoseButtonsShareUnhideAndDelete() throws Exception {
        file(".ABC_Secure_folder/images/adevankijpg");
        file(".ABC_Secure_folder/images/bdevankijpg");
        HiddenImageGalleryActivity activity = startHiddenImages(2);
        // Cell 1 is tapped and the pager is later swiped to cell 0, so the two files are told
        // apart here.
        File tapped = new File(HiddenImageGalleryActivity.images.get(1).path);
        File swiped = new File(HiddenImageGalleryActivity.images.get(0).path);
        Dialog dialog = tap(activity, 1);
        ViewPager pager = dialog.findViewById(R.id.img_show);
        assertEquals(1, pager.getCurrentItem());
        // The counter shows the 1-based position over the total.
        assertEquals("2/2", ((TextView) dialog.findViewById(R.id.txtcontact1)).getText().toString());

        dialog.findViewById(R.id.btnShareHiddensingle).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A single share uses ACTION_SEND with the page currently shown.
        assertEquals(Uri.fromFile(tapped), share.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.setCurrentItem(0);
        // Unhide acts on the page swiped to, restoring it under Pictures with its dot back, and
        // then finishes the screen.
        dialog.findViewById(R.id.btnUnhideImgsingle).performClick();
        String name = swiped.getName().replace("devanki", ".");
        assertTrue(new File(root, "Pictures/" + name).exists());
        assertFalse(swiped.exists());
        assertTrue(activity.isFinishing());

        // Only the tapped file is left, so it is the one that single delete removes.
        dialog = tap(startHiddenImages(1), 0);
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.txtcontact1)).getText().toString());
        dialog.findViewById(R.id.btnDeleteHiddensingle).performClick();
        assertFalse(tapped.exists());
    }

    @Test
    public void videosAreHiddenListedOpenedSharedUnhiddenUnderTheirNamesAndDeleted() throws Exception {
        File clip = file("Movies/clip.mp4");
        File twin = file("DCIM/clip.mp4");
        VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.video_grid);
        waitFor(() -> grid.getChildCount() == 2);
        // Waits for the loader thread to end before clicking, as startHiddenImages does.
        waitForNoThreadOf(VideoGalleryActivity.class);
        int k = at(VideoGalleryActivity.videoItems, v -> v.path, twin);
        // Without a selection, a tap opens the video in a viewer.
        grid.performItemClick(grid.getChildAt(k), k, k);
        assertViewerOpened(gallery, twin);

        // The long-press starts selection on twin, and the click adds clip.
        grid.getChildAt(k).performLongClick();
        int c = at(VideoGalleryActivity.videoItems, v -> v.path, clip);
        grid.performItemClick(grid.getChildAt(c), c, c);
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        File hiddenClip = new File(root, ".ABC_Secure_folder/videos/clipkelvoramp4");
        File hiddenTwin = new File(root, ".ABC_Secure_folder/videos/1_clipkelvoramp4");
        waitFor(() -> hiddenClip.exists() && hiddenTwin.exists() && !clip.exists() && !twin.exists());
        // Made after hiding, so restoring into Videos hits a taken name.
        File video = file("Videos/clip.mp4");

        HiddenVideoGallaryActivity hidden = startHiddenVideos(2);
        GridView hiddenGrid = hidden.findViewById(R.id.hidden_video_grid);
        c = at(HiddenVideoGallaryActivity.hiddenVideos, v -> v.path, hiddenClip);
        hiddenGrid.performItemClick(hiddenGrid.getChildAt(c), c, c);
        assertViewerOpened(hidden, hiddenClip);

        // Only hiddenClip is selected, so share and unhide act on it alone.
        hiddenGrid.getChildAt(c).performLongClick();
        hidden.findViewById(R.id.btnShareHidden).performClick();
        Intent share = chosen(hidden);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(hiddenClip)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        hidden.findViewById(R.id.btnUnhideImg).performClick();
        // The restored video goes to Videos, not its original Movies folder, and gets "1_" because
        // Videos/clip.mp4 exists.
        waitFor(() -> new File(root, "Videos/1_clip.mp4").exists());
        assertFalse(hiddenClip.exists());
        assertEquals("Videos/clip.mp4", new String(Files.readAllBytes(video.toPath())));

        // hiddenTwin is the only hidden video left, and it is deleted.
        hidden = startHiddenVideos(1);
        ((GridView) hidden.findViewById(R.id.hidden_video_grid)).getChildAt(0).performLongClick();
        hidden.findViewById(R.id.btnDeleteHidden).performClick();
        waitFor(() -> !hiddenTwin.exists());
    }

    /**
     * Returns only once the grid shows count cells and the loader thread has ended; waitFor fails
     * the test otherwise.
     */
    private HiddenImageGalleryActivity startHiddenImages(int count) throws Exception {
        HiddenImageGalleryActivity activity = Robolectric.buildActivity(HiddenImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        waitFor(() -> grid.getChildCount() == count);
        waitForNoThreadOf(HiddenImageGalleryActivity.class);
        return activity;
    }

    private HiddenVideoGallaryActivity startHiddenVideos(int count) throws Exception {
        HiddenVideoGallaryActivity activity = Robolectric.buildActivity(HiddenVideoGallaryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.hidden_video_grid);
        waitFor(() -> grid.getChildCount() == count);
        waitForNoThreadOf(HiddenVideoGallaryActivity.class);
        return activity;
    }

    private static Dialog tap(HiddenImageGalleryActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Checks that a chooser was started and returns the intent it wraps.
     */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertViewerOpened(Activity activity, File video) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(video), view.getData());
    }

    /**
     * Returns the index whose path equals the file's absolute path, and fails with an
     * AssertionError if no item matches.
     */
    private static <T> int at(List<T> items, Function<T, String> path, File file) {
        for (int i = 0; i < items.size(); i++) {
            if (path.apply(items.get(i)).equals(file.getAbsolutePath())) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    /**
     * Content is the relative path in the platform's default charset, so Pictures/one.jpg contains
     * "Pictures/one.jpg".
     */
    private File file(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }

    /** The screen's loader thread ends once it has posted the loading to the main thread. */
    private static void waitForNoThreadOf(Class<?> screen) throws Exception {
        // Matches any live thread whose class is nested in the screen class, such as an anonymous
        // Thread subclass, and waits until none remain.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == screen));
    }

    /** Runs the main looper until check holds, giving the screens' loader threads and tasks time. */
    private static void waitFor(Callable<Boolean> check) throws Exception {
        // Up to 300 rounds, each a 10 ms sleep plus 20 ms of looper time, about 3 seconds of real
        // time; the final assert fails if check never holds.
        for (int i = 0; i < 300 && !check.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(check.call());
    }
}
