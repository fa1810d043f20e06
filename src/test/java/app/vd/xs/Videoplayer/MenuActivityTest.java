/*
 * Drives MenuActivity under Robolectric with a real media store provider and real files on
 * external storage. Each test starts from three fresh videos, two in Movies and one in Camera. It
 * opens the menu through VideoUtils.showPopupMenu as a list row would and answers the entry's
 * AlertDialog. It then checks files, media store rows, toasts and whether the menu finished.
 */
package app.vd.xs.Videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.VideoDetails;
import unnamed.VideoItem;
import unnamed.VideoUtils;

/** The video menu, opened as VideoUtils.showPopupMenu opens it for a list row. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The 1536-byte Movies video that every test opens; setUp makes it anew before each test.
     */
    private VideoItem beach;

    @Before
    public void setUp() throws IOException {
        // External storage outlives a test within the class: start each one on an empty one.
        clear(Environment.getExternalStorageDirectory());
        // Registered before any file is made, so that video() can query it for each new file's id.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        beach = video("Movies", "beach", 1536);
        // City shares beach's folder and Dog walk sits elsewhere, so the category test can tell
        // one folder's videos from the rest.
        video("Movies", "City", 10);
        video("Camera", "Dog walk", 10);
    }

    /**
     * Deletes everything below dir depth first, children before their folder, but keeps dir
     * itself. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }

    /** Makes a video file and returns it as a card list row, with its media store id. */
    public static VideoItem video(String folder, String title, int size) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // The file name is the title plus .mp4; the rename test expects that extension to survive.
        File file = new File(dir, title + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size bytes, all zero, which feed the info dialog's size line: 1536 bytes
            // shows as 1.5 KB, since 1536 / 1024 = 1.5.
            out.write(new byte[size]);
        }
        // A fixed modification time, so the info test can format the same instant and match the
        // Modified line.
        file.setLastModified(1700000000000L);
        VideoItem item = new VideoItem();
        item.id = mediaId(file.getPath());
        item.title = title;
        // Ninety seconds in milliseconds, as text that Integer.parseInt in VideoUtils.toPlayerList
        // accepts.
        item.duration = "90000";
        item.resolution = "1280x720";
        item.isAd = "no";
        item.path = file.getPath();
        return item;
    }

    /**
     * Looks the path up by the DATA column and returns the first row's _ID, or null when no row
     * matches. The delete test relies on the null to see that the row is gone.
     */
    private static String mediaId(String path) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " = ?",
                new String[]{path}, null);
        String id = c.moveToFirst() ? c.getString(c.getColumnIndex(MediaStore.Video.Media._ID)) : null;
        c.close();
        return id;
    }

    private static MenuActivity open(VideoItem item) {
        // A plain Activity starts the menu as a list screen would; showPopupMenu never reads its
        // view argument, so null is passed.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtils.showPopupMenu(null, list, item, 0, "video");
        // The menu is built from the very intent showPopupMenu started, so it receives the same
        // EXTRA_TRACK.
        return Robolectric.buildActivity(MenuActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static AlertDialog click(Activity menu, int id) {
        menu.findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void renameRefusesABlankNameAndRenamesTheFileKeepingItsExtension() throws Exception {
        MenuActivity menu = open(beach);
        AlertDialog dialog = click(menu, R.id.menuEditFavorite);
        EditText title = (EditText) dialog.findViewById(R.id.titleEdit);
        assertEquals("beach", title.getText().toString());
        // Only spaces: the name counts as blank, so a toast appears and the menu stays open.
        title.setText("   ");
        ok(dialog);
        assertEquals(menu.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        dialog = click(menu, R.id.menuEditFavorite);
        ((EditText) dialog.findViewById(R.id.titleEdit)).setText(" Holiday ");
        ok(dialog);
        assertTrue(menu.isFinishing());
        File renamed = new File(new File(beach.path).getParent(), "Holiday.mp4");
        // Polls for up to 500 rounds of 10 ms, about five seconds, since the rename may land after
        // the click returns; the loop below waits the same way for the media store title under the
        // unchanged id.
        for (int i = 0; i < 500 && !renamed.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(renamed.exists());
        assertFalse(new File(beach.path).exists());
        String newTitle = null;
        for (int i = 0; i < 500 && !"Holiday".equals(newTitle); i++) {
            Thread.sleep(10);
            Cursor c = menu.getContentResolver().query(ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(beach.id)), null, null, null, null);
            newTitle = c.moveToFirst() ? c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)) : null;
            c.close();
        }
        assertEquals("Holiday", newTitle);
    }

    @Test
    public void deleteRemovesFileAndRowAndClosesOrSaysItCannot() throws Exception {
        MenuActivity menu = open(beach);
        AlertDialog dialog = click(menu, R.id.menuDelete);
        assertTrue(message(dialog).contains(beach.path));
        ok(dialog);
        assertFalse(new File(beach.path).exists());
        assertNull(mediaId(beach.path));
        assertTrue(menu.isFinishing());

        // A folder with a file in it cannot be deleted as a file.
        VideoItem stuck = video("Movies", "stuck", 10);
        // The file is replaced by a folder of the same name holding a subfolder, so deleting that
        // path fails.
        File folder = new File(stuck.path);
        folder.delete();
        new File(folder, "inside").mkdirs();
        menu = open(stuck);
        ok(click(menu, R.id.menuDelete));
        assertEquals(menu.getString(R.string.cannot_delete_file), ShadowToast.getTextOfLatestToast());
        assertTrue(folder.exists());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void infoShowsSizeModifiedDateAndFullPathEvenWithUnreadableMetadata() throws Exception {
        MenuActivity menu = open(beach);
        // Uses the same pattern and instant the info dialog is expected to show; Locale.getDefault
        // keeps month names in step with the app.
        String date = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault()).format(new Date(1700000000000L));
        AlertDialog dialog = click(menu, R.id.menuInfo);
        String[] expected = {"Size: 1.5 KB", "Modified: " + date, "Path: " + beach.path};
        for (String line : expected) {
            assertTrue(message(dialog), message(dialog).contains(line));
        }

        // Every file descriptor data source now maps to the key unreadable, and the metadata
        // retriever throws for that key, so reading the video's metadata fails. The size, date and
        // path lines must still appear.
        DataSource.setFileDescriptorTransform((fd, offset) -> "unreadable");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("unreadable"), new IllegalArgumentException());
        dialog = click(menu, R.id.menuInfo);
        for (String line : expected) {
            assertTrue(message(dialog), message(dialog).contains(line));
        }
    }

    @Test
    public void shareSendsTheFileThroughAChooserOrSaysItCannot() throws Exception {
        MenuActivity menu = open(beach);
        menu.findViewById(R.id.menuShareLink).performClick();
        // No app is registered yet for ACTION_SEND with a video type, so sharing can only report
        // cannot_share.
        assertEquals(menu.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.share";
        app.activityInfo.name = "ShareActivity";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), app);
        menu = open(beach);
        menu.findViewById(R.id.menuShareLink).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and that intent's EXTRA_STREAM Uri must point at
        // beach's file.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(beach.path), new File(stream.getPath()));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void categoryOpensTheFolderScreenWithItsVideosOnlyAndIsHiddenWithoutOne() throws Exception {
        MenuActivity menu = open(beach);
        TextView category = (TextView) menu.findViewById(R.id.menuCategory);
        assertEquals("Movies", category.getText().toString());
        category.performClick();
        assertTrue(menu.isFinishing());
        CategoryActivity folder = Robolectric.buildActivity(CategoryActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Movies", folder.getTitle().toString());
        AbsListView list = null;
        // Idles and sleeps in 10 ms steps, up to 500 times, until the folder screen's grid exists
        // and has rows.
        for (int i = 0; i < 500 && (list == null || list.getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            list = (AbsListView) folder.findViewById(R.id.grid);
        }
        HashSet<String> titles = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            titles.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        // Only the two Movies videos; Dog walk in Camera must not appear.
        assertEquals(new HashSet<>(Arrays.asList("beach", "City")), titles);

        VideoDetails noCategory = new VideoDetails();
        noCategory.setMediaId(beach.id);
        noCategory.setPath(beach.path);
        // Built straight from an intent whose VideoDetails has no category, so the category entry
        // must be hidden.
        menu = Robolectric.buildActivity(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MenuActivity.class).putExtra("EXTRA_TRACK", noCategory)).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.menuCategory).getVisibility());
    }
}
