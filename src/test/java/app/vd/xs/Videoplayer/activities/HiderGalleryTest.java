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

    private File root;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        root = Environment.getExternalStorageDirectory();
        new File(root, ".ABC_Secure_folder").mkdirs(); // the hider dashboard makes it
    }

    @Test
    public void hidesTheSelectedDeviceImagesAfterAskingForASelection() throws Exception {
        File photo = file("Pictures/photo.jpg");
        File other = file("DCIM/other.png");
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getChildCount() == 2);

        activity.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals("Please select atleast one image.", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(at(ImageGalleryActivity.images, i -> i.path, photo)).performLongClick();
        activity.findViewById(R.id.btnGalleryOk).performClick();
        File hidden = new File(root, ".ABC_Secure_folder/images/photodevankijpg");
        waitFor(() -> hidden.exists() && !photo.exists());
        assertTrue(other.exists());
    }

    @Test
    public void hiddenImagesAreListedSharedUnhiddenUnderTheirNamesAndDeleted() throws Exception {
        File one = file(".ABC_Secure_folder/images/onedevankijpg");
        File trip = file(".ABC_Secure_folder/images/tripdevankidaydevankipng");
        File three = file(".ABC_Secure_folder/images/threedevankijpg");
        HiddenImageGalleryActivity activity = startHiddenImages(3);
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        List<ImageItem> images = HiddenImageGalleryActivity.images;
        grid.getChildAt(at(images, i -> i.path, one)).performLongClick();
        int p = at(images, i -> i.path, trip);
        grid.performItemClick(grid.getChildAt(p), p, p);

        activity.findViewById(R.id.btnShareHidden).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(one), Uri.fromFile(trip))),
                new HashSet<>(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        activity.findViewById(R.id.btnUnhideImg).performClick();
        waitFor(() -> new File(root, "Pictures/one.jpg").exists() && new File(root, "Pictures/trip.day.png").exists());
        assertFalse(one.exists() || trip.exists());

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
        File tapped = new File(HiddenImageGalleryActivity.images.get(1).path);
        File left = new File(HiddenImageGalleryActivity.images.get(0).path);
        Dialog dialog = tap(activity, 1);
        assertEquals(1, ((ViewPager) dialog.findViewById(R.id.img_show)).getCurrentItem());
        assertEquals("2/2", ((TextView) dialog.findViewById(R.id.txtcontact1)).getText().toString());

        dialog.findViewById(R.id.btnShareHiddensingle).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(tapped), share.getParcelableExtra(Intent.EXTRA_STREAM));

        dialog.findViewById(R.id.btnUnhideImgsingle).performClick();
        String name = tapped.getName().replace("devanki", ".");
        assertTrue(new File(root, "Pictures/" + name).exists());
        assertFalse(tapped.exists());
        assertTrue(activity.isFinishing());

        dialog = tap(startHiddenImages(1), 0);
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.txtcontact1)).getText().toString());
        dialog.findViewById(R.id.btnDeleteHiddensingle).performClick();
        assertFalse(left.exists());
    }

    @Test
    public void videosAreHiddenListedOpenedSharedUnhiddenUnderTheirNamesAndDeleted() throws Exception {
        File clip = file("Movies/clip.mp4");
        File keep = file("DCIM/keep.3gp");
        VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.video_grid);
        waitFor(() -> grid.getChildCount() == 2);
        int k = at(VideoGalleryActivity.videoItems, v -> v.path, keep);
        grid.performItemClick(grid.getChildAt(k), k, k);
        assertViewerOpened(gallery, keep);

        grid.getChildAt(k).performLongClick();
        int c = at(VideoGalleryActivity.videoItems, v -> v.path, clip);
        grid.performItemClick(grid.getChildAt(c), c, c);
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        File hiddenClip = new File(root, ".ABC_Secure_folder/videos/clipkelvoramp4");
        File hiddenKeep = new File(root, ".ABC_Secure_folder/videos/keepkelvora3gp");
        waitFor(() -> hiddenClip.exists() && hiddenKeep.exists() && !clip.exists() && !keep.exists());

        HiddenVideoGallaryActivity hidden = startHiddenVideos(2);
        GridView hiddenGrid = hidden.findViewById(R.id.hidden_video_grid);
        c = at(HiddenVideoGallaryActivity.hiddenVideos, v -> v.path, hiddenClip);
        hiddenGrid.performItemClick(hiddenGrid.getChildAt(c), c, c);
        assertViewerOpened(hidden, hiddenClip);

        hiddenGrid.getChildAt(c).performLongClick();
        hidden.findViewById(R.id.btnShareHidden).performClick();
        Intent share = chosen(hidden);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(hiddenClip)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        hidden.findViewById(R.id.btnUnhideImg).performClick();
        waitFor(() -> new File(root, "Videos/clip.mp4").exists());
        assertFalse(hiddenClip.exists());

        hidden = startHiddenVideos(1);
        ((GridView) hidden.findViewById(R.id.hidden_video_grid)).getChildAt(0).performLongClick();
        hidden.findViewById(R.id.btnDeleteHidden).performClick();
        waitFor(() -> !hiddenKeep.exists());
    }

    private HiddenImageGalleryActivity startHiddenImages(int count) throws Exception {
        HiddenImageGalleryActivity activity = Robolectric.buildActivity(HiddenImageGalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        waitFor(() -> grid.getChildCount() == count);
        return activity;
    }

    private HiddenVideoGallaryActivity startHiddenVideos(int count) throws Exception {
        HiddenVideoGallaryActivity activity = Robolectric.buildActivity(HiddenVideoGallaryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.hidden_video_grid);
        waitFor(() -> grid.getChildCount() == count);
        return activity;
    }

    private static Dialog tap(HiddenImageGalleryActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.hiddengridGallery);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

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

    private static <T> int at(List<T> items, Function<T, String> path, File file) {
        for (int i = 0; i < items.size(); i++) {
            if (path.apply(items.get(i)).equals(file.getAbsolutePath())) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    private File file(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }

    /** Runs the main looper until check holds, giving the screens' loader threads and tasks time. */
    private static void waitFor(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 300 && !check.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(check.call());
    }
}
