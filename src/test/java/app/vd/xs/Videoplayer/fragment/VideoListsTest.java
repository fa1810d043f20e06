/*
 * Drives MainActivity's tabbed list screens under Robolectric against a MediaStore provider filled
 * from three small files written in setUp. It checks sort orders and layout modes, opening a video
 * in the built-in player or a system viewer, the folders spinner, and search by typed text,
 * suggestion and voice. Lists load their rows asynchronously, so titles() polls the main looper
 * until a new list with rows appears. It then records that list in shown, so the next call waits
 * for a replacement. Static settings that tests change are put back after each test.
 */
package app.vd.xs.Videoplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import app.vd.xs.Videoplayer.BaseActivity;
import app.vd.xs.Videoplayer.Launch;
import app.vd.xs.Videoplayer.MainActivity;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.db.MyProvider;
import app.vd.xs.Videoplayer.player_video.VideoViewActivity;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoItem2;

/** The list screens, reached through MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /**
     * Launched in setUp only after the three files exist.
     */
    private MainActivity activity;
    /**
     * The list returned by the latest titles() call. Each later call fails unless some action has
     * replaced this list object.
     */
    private AbsListView shown;

    @Before
    public void setUp() throws Exception {
        // Registers the MediaStore provider under the "media" authority, so the files written
        // below can be queried as videos.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each sort order ranks these three differently.
        video("Movies", "beach", 1000, 90000, 200);
        // Worked ranking: newest first puts City (added at 3000 s) ahead of Dog walk (2000 s) and
        // beach (1000 s). Longest first puts beach (90 s) first, and largest first puts Dog walk
        // (300 bytes) first.
        video("Movies", "City", 3000, 30000, 100);
        video("Camera", "Dog walk", 2000, 60000, 300);
        activity = Launch.start();
    }

    @After
    public void resetSettings() {
        // Both fields are static and can outlive a test, so they are restored to the values the
        // other tests start from.
        BaseActivity.useBuiltInPlayer = true;
        BaseActivity.layoutMode = 0;
    }

    /**
     * Writes size zero bytes to folder/title.mp4 on external storage and sets the file's
     * modification time from addedSeconds. It also registers millis as the file's duration with
     * the shadow retriever, so the title seen in lists is the file name without ".mp4".
     */
    private static void video(String folder, String title, long addedSeconds, int millis, int size)
            throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // setLastModified takes milliseconds; for example, 1000 seconds becomes 1,000,000 ms.
        file.setLastModified(addedSeconds * 1000);
        // The shadow retriever reports only metadata registered for a path, so the duration sort
        // depends on this entry.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /**
     * Clicks the tab at position in the tl_3 strip, then runs pending fragment transactions so the
     * new screen's views exist before lookups.
     */
    private void tab(int position) {
        ((ViewGroup) activity.findViewById(R.id.tl_3)).getChildAt(position).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Advances the paused main looper by 10 ms, then sleeps 5 ms of real time so loader work on
     * background threads can progress between polls.
     */
    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(5);
    }

    /** Waits for a newly shown list to get its loader's rows; returns their titles. */
    private List<String> titles() throws InterruptedException {
        AbsListView list = null;
        // Polls up to 500 times, about 2.5 s of real sleep at most. It stops once a grid view
        // exists that is not the previous list and has rows.
        for (int i = 0; i < 500 && (list == null || list == shown || list.getCount() == 0); i++) {
            idle();
            list = (AbsListView) activity.findViewById(R.id.grid);
        }
        // Fails here if polling ran out while still seeing the previous list or none.
        assertNotSame(shown, list);
        shown = list;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is the loader's cursor moved to row i, so the title is read from its TITLE
            // column.
            Cursor c = (Cursor) list.getItemAtPosition(i);
            titles.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        return titles;
    }

    private Spinner spinner() {
        return (Spinner) activity.findViewById(R.id.spinner);
    }

    @Test
    public void allVideosListInEachSortOrderAndLayoutModesGiveGrids() throws Exception {
        String[] entries = activity.getResources().getStringArray(R.array.entries_sort);
        String[][] orders = {
                {"beach", "City", "Dog walk"},      // Name (A to Z)
                {"City", "Dog walk", "beach"},      // Newest first
                {"beach", "Dog walk", "City"},      // Longest first
                {"Dog walk", "beach", "City"}};     // Largest first
        // The expected orders must match the spinner entries one for one; the entry text labels
        // any failing assertion.
        assertEquals(orders.length, entries.length);
        for (int i = 0; i < orders.length; i++) {
            // Selecting an order rebuilds the list, and titles() waits for the rebuilt one.
            spinner().setSelection(i);
            assertEquals(entries[i], Arrays.asList(orders[i]), titles());
        }
        // With layoutMode 0, set by resetSettings, the list is a ListView.
        assertTrue(shown instanceof ListView);
        // Only the shown list keeps a loader in the activity.
        assertNotNull(activity.getLoaderManager().getLoader(VideoMedia.loaderIdCounter - 1));
        assertNull(activity.getLoaderManager().getLoader(VideoMedia.loaderIdCounter - 2));

        for (int mode = 1; mode <= 3; mode++) {
            BaseActivity.layoutMode = mode;
            // Leaving tab 0 and coming back rebuilds the list, so the new layoutMode takes effect.
            tab(1);
            tab(0);
            assertEquals(3, titles().size());
            // Layout mode m gives m + 1 columns; for example, mode 3 gives a four-column grid.
            assertEquals(mode + 1, ((GridView) shown).getNumColumns());
        }
    }

    @Test
    public void tappingARowOpensTheBuiltInPlayerOrTheSystemViewer() throws Exception {
        List<String> titles = titles();
        // Clicks position 1 with no item view and id 0; in the default order that row is City.
        shown.performItemClick(null, 1, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the whole list in shown order plus the clicked index, so
        // EXTRA_VIDEOS item 1 must be City's file.
        assertEquals(1, player.getIntExtra("EXTRA_POSITION", -1));
        @SuppressWarnings("unchecked")
        List<VideoItem2> videos = (List<VideoItem2>) player.getSerializableExtra("EXTRA_VIDEOS");
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), videos.get(i).getTitle());
        }
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/City.mp4").getPath(),
                videos.get(1).getPath());

        BaseActivity.useBuiltInPlayer = false;
        shown.performItemClick(null, 2, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        String path = new File(Environment.getExternalStorageDirectory(), "Camera/Dog walk.mp4").getPath();
        assertEquals(path, view.getData().getPath());
        // Looks up the MediaStore _ID of the clicked file by its path, to compare with what the
        // click recorded.
        Cursor c = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null);
        assertTrue(c.moveToFirst());
        String id = c.getString(c.getColumnIndex(MediaStore.Video.Media._ID));
        c.close();

        // The click also stored exactly one last-view row, with the MediaStore id as track_id and
        // the file path in "other".
        Cursor lastViews = activity.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null);
        assertEquals(1, lastViews.getCount());
        lastViews.moveToFirst();
        assertEquals(id, lastViews.getString(lastViews.getColumnIndex("track_id")));
        assertEquals(path, lastViews.getString(lastViews.getColumnIndex("other")));
        lastViews.close();
    }

    @Test
    public void foldersSpinnerHoldsAllAndEachFolderAndFiltersTheList() throws Exception {
        tab(1);
        assertEquals(3, titles().size());
        Spinner spinner = spinner();
        // Position 0 is "All". The two folder names follow in an order these assertions do not
        // fix, so they are compared as a set.
        assertEquals("All", spinner.getItemAtPosition(0));
        assertEquals(new HashSet<>(Arrays.asList("Movies", "Camera")), new HashSet<>(Arrays.asList(
                (String) spinner.getItemAtPosition(1), (String) spinner.getItemAtPosition(2))));
        assertEquals(3, spinner.getCount());

        for (int i = 1; i <= 2; i++) {
            spinner.setSelection(i);
            // Picks the expected titles by the name at position i: Camera holds Dog walk, and
            // Movies holds beach and City.
            List<String> expected = "Camera".equals(spinner.getItemAtPosition(i))
                    ? Arrays.asList("Dog walk") : Arrays.asList("beach", "City");
            assertEquals(new HashSet<>(expected), new HashSet<>(titles()));
        }
        spinner.setSelection(0);
        assertEquals(3, titles().size());
        tab(0);
        // After switching back to tab 0, no loader remains under the id
        // "MainCategories".hashCode().
        assertNull(activity.getLoaderManager().getLoader("MainCategories".hashCode()));
    }

    @Test
    public void searchSuggestsAndListsMatchingTitlesFromTextOrVoice() throws Exception {
        tab(3);
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete);
        box.requestFocus();

        // Suggestions load asynchronously. The wait ends once the adapter holds two rows, the
        // titles containing "a": beach and Dog walk.
        box.setText("a");
        for (int i = 0; i < 500 && box.getAdapter().getCount() != 2; i++) {
            idle();
        }
        HashSet<String> suggested = new HashSet<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            Cursor c = (Cursor) box.getAdapter().getItem(i);
            suggested.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        assertEquals(new HashSet<>(Arrays.asList("beach", "Dog walk")), suggested);

        box.setText("walk");
        // The search button replaces the list with the titles matching the box text.
        activity.findViewById(R.id.searchButton).performClick();
        assertEquals(Arrays.asList("Dog walk"), titles());

        box.setText("BEACH");
        // The IME done action also searches, and the upper-case "BEACH" still finds beach.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("beach"), titles());

        box.setText("cit");
        // Waits until "cit" narrows the suggestions to one row, City.
        for (int i = 0; i < 500 && box.getAdapter().getCount() != 1; i++) {
            idle();
        }
        // The filter opens the drop-down only in a visible window, which Robolectric never reports.
        box.showDropDown();
        // Lets the drop-down's posted work run before keys are sent to it.
        idle();
        // DPAD_DOWN highlights the first suggestion and ENTER picks it, which puts "City" in the
        // box and lists it. The looper is idled after each key.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            idle();
        }
        assertEquals("City", box.getText().toString());
        assertEquals(Arrays.asList("City"), titles());

        // An empty query lists all three videos again.
        box.setText("");
        activity.findViewById(R.id.searchButton).performClick();
        assertEquals(3, titles().size());

        activity.findViewById(R.id.voiceButton).performClick();
        // The voice button starts the speech recognizer for a result, which the shadow then
        // answers with two phrases.
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog", "cat"))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The phrases are offered as items of a list dialog.
        ListView phrases = (ListView) shadowOf(dialog).getView();
        assertEquals(2, phrases.getCount());
        // Picking the first phrase puts "dog" in the box, runs the search and dismisses the
        // dialog.
        phrases.performItemClick(null, 0, 0);
        assertEquals("dog", box.getText().toString());
        assertEquals(Arrays.asList("Dog walk"), titles());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.voiceButton).performClick();
        voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result with no phrases shows the nothing_found toast instead of a dialog.
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>()));
        assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
    }
}
