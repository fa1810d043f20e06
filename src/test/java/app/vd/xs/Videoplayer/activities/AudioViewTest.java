/*
 * Robolectric tests that drive the hidden-audio screen from start to finish on real files under a
 * secondary user's storage root. Each test writes small .mp3 files under Music whose content is
 * their own name. It then runs the picker flow (fab, MultiAudioSelectActivity, done, result handed
 * back) to move them into data/.Lock/audio as .alk files, and checks the disk, the DbHelper rows
 * and the list. The context menu, the multi-select action mode, row taps and share are then
 * driven, and their effects on disk and in fileNames are asserted. setUp records which directories
 * and root entries already existed, so tearDown removes only what a test made.
 */
package app.vd.xs.Videoplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.TextView;

import app.vd.xs.Videoplayer.R;

import com.android.providers.media.MediaStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class AudioViewTest {
    // A secondary user's storage root: AudioView restores below a root of this depth.
    private static final File ROOT = new File("/storage/emulated/10");
    /**
     * The folder the screen moves hidden audio into; the database rows store its path relative to
     * ROOT, "/data/.Lock/audio".
     */
    private static final File HIDDEN = new File(ROOT, "data/.Lock/audio");
    /**
     * ROOT and each ancestor that was missing, innermost first, so tearDown deletes children
     * before parents; File.delete does nothing to a non-empty directory.
     */
    private final List<File> madeDirs = new ArrayList<>();
    /**
     * Names already in ROOT before the test, so tearDown leaves an existing Music, Download or
     * data folder alone.
     */
    private List<String> rootEntries = new ArrayList<>();

    @Before
    public void setUp() {
        // Walks up until an existing ancestor is found; if only /storage exists, this records
        // /storage/emulated/10 and then /storage/emulated.
        for (File dir = ROOT; !dir.exists(); dir = dir.getParentFile()) {
            madeDirs.add(dir);
        }
        // Runs after the walk above, because once mkdirs succeeds every directory exists and
        // nothing would be recorded.
        assertTrue(ROOT.isDirectory() || ROOT.mkdirs());
        // ROOT.list() would be null if ROOT were not a directory; the assert above rules that out.
        rootEntries = Arrays.asList(ROOT.list());
        // Points external storage at ROOT, so the screen's paths resolve below it.
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        // Registers the media provider under the "media" authority; the picker's rows come from it
        // as a Cursor.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        // These are the only top-level folders the tests write: Music through music(), Download in
        // the duplicate-name test, and data for the hidden folder.
        for (String made : new String[]{"Music", "Download", "data"}) {
            if (!rootEntries.contains(made)) {
                delete(new File(ROOT, made));
            }
        }
        // Innermost first; each delete succeeds only once that directory is empty.
        for (File dir : madeDirs) {
            dir.delete();
        }
    }

    /**
     * Deletes depth first; listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private static File music(String name) {
        return new File(ROOT, "Music/" + name + ".mp3");
    }

    /**
     * Tests write each file's own name as its content, so a later read shows which original ended
     * up where.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Makes Music/<name>.mp3 for each name and opens the hidden audio screen. */
    private static AudioView open(String... names) throws Exception {
        for (String name : names) {
            write(music(name), name);
        }
        // setup() runs create, start and resume, so the views can be found right away.
        return Robolectric.buildActivity(AudioView.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioView.class)).setup().get();
    }

    /** Hide audio: the fab opens the picker, the given titles are checked, done hands the result back. */
    private static void pick(AudioView activity, String... titles) {
        // The fab starts the picker for a result; Robolectric records that intent instead of
        // launching it.
        activity.findViewById(R.id.fabaudio).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the captured intent, so it gets the same extras AudioView sent.
        MultiAudioSelectActivity picker = Robolectric.buildActivity(MultiAudioSelectActivity.class,
                started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.audioList);
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            // Column 2 of the picker's row cursor is matched against the whole title, so "gamma,
            // live" matches as one name and is not split at the comma.
            if (Arrays.asList(titles).contains(row.getString(2))) {
                list.performItemClick(null, i, i);
            }
        }
        // Done sets the picker's result; receiveResult passes that code and intent to AudioView as
        // if the picker had returned.
        picker.findViewById(R.id.done).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // Runs what the result handling posted to the main looper before the test checks the disk
        // and the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Long-presses a hidden file's row and picks a context-menu entry; in these tests entry 0
     * deletes and entry 1 unhides. The row comes from its index in fileNames, so list children
     * must be in fileNames order.
     */
    private static void contextMenu(AudioView activity, String hiddenName, int item) {
        ListView list = (ListView) activity.findViewById(R.id.lview);
        list.getChildAt(activity.fileNames.indexOf(hiddenName)).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the same index mapping; in multi-select mode the tap changes the selection, otherwise
     * it opens the file.
     */
    private static void tap(AudioView activity, String hiddenName) {
        ListView list = (ListView) activity.findViewById(R.id.lview);
        int position = activity.fileNames.indexOf(hiddenName);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static ActionMode actionMode(AudioView activity) {
        // Reads the ListView's private mChoiceActionMode field by reflection to reach the action
        // mode's menu items.
        return ReflectionHelpers.getField(activity.findViewById(R.id.lview), "mChoiceActionMode");
    }

    @Test
    public void pickingTwoFilesHidesThemWithTheirRowsAndListsThem() throws Exception {
        // "gamma, live" checks that a title with a comma and a space survives hiding, storage and
        // listing.
        AudioView activity = open("alpha", "beta", "gamma, live");
        pick(activity, "alpha", "gamma, live");

        assertEquals("alpha", read(new File(HIDDEN, "alpha.alk")));
        assertEquals("gamma, live", read(new File(HIDDEN, "gamma, live.alk")));
        assertFalse(music("alpha").exists());
        assertFalse(music("gamma, live").exists());
        assertTrue(music("beta").exists());
        assertFalse(new File(HIDDEN, "beta.alk").exists());

        for (String name : new String[]{"alpha", "gamma, live"}) {
            // Row columns as checked: 1 is the original file name, 3 the original full path, 4 the
            // hidden folder relative to ROOT.
            Cursor row = new DbHelper(activity).getFileByName(name + ".alk");
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(name + ".mp3", row.getString(1));
            assertEquals(music(name).getPath(), row.getString(3));
            assertEquals("/data/.Lock/audio", row.getString(4));
            row.close();
        }

        ListView list = (ListView) activity.findViewById(R.id.lview);
        // beta was not picked, so only two rows are listed.
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.Itemname)).getText().toString());
        }
        assertTrue(shown.containsAll(Arrays.asList("alpha", "gamma, live")));
    }

    @Test
    public void aTitleHiddenAgainKeepsEachFileAndUnhidesItToItsOwnFolder() throws Exception {
        AudioView activity = open("alpha");
        pick(activity, "alpha");
        // A second file named alpha.mp3 in another folder, with different content.
        File other = new File(ROOT, "Download/alpha.mp3");
        write(other, "other");
        pick(activity, "alpha");
        assertEquals("alpha", read(new File(HIDDEN, "alpha.alk")));
        // The second hide is stored as "alpha (1).alk" instead of overwriting "alpha.alk".
        assertEquals("other", read(new File(HIDDEN, "alpha (1).alk")));

        contextMenu(activity, "alpha.alk", 1);
        // The first one is restored to the folder it came from.
        assertEquals("alpha", read(music("alpha")));
        // Hidden again from another folder under a name used before, it goes back to that folder.
        music("alpha").delete();
        // Restores "alpha (1).alk" back to Download, so Download/alpha.mp3 is now the only alpha
        // to pick.
        contextMenu(activity, "alpha (1).alk", 1);
        // The Download file is hidden as alpha.alk, the name the Music file used before.
        pick(activity, "alpha");
        contextMenu(activity, "alpha.alk", 1);
        // Restoring follows the path recorded by the latest hide, so the file goes to Download and
        // not to Music.
        assertEquals("other", read(other));
        assertFalse(music("alpha").exists());
    }

    @Test
    public void unhideFromTheContextMenuPutsTheFileBackUnderItsName() throws Exception {
        AudioView activity = open("alpha", "beta");
        pick(activity, "alpha", "beta");

        contextMenu(activity, "beta.alk", 1);

        assertEquals("beta", read(music("beta")));
        assertFalse(new File(HIDDEN, "beta.alk").exists());
        assertTrue(new File(HIDDEN, "alpha.alk").exists());
        assertEquals(Arrays.asList("alpha.alk"), activity.fileNames);

        // A file of the same name that has since come into the folder stays.
        write(music("alpha"), "new alpha");
        // Music/alpha.mp3 now exists, so the restored file gets a "1_" prefix and the new file is
        // kept.
        contextMenu(activity, "alpha.alk", 1);
        assertEquals("alpha", read(new File(ROOT, "Music/1_alpha.mp3")));
        assertEquals("new alpha", read(music("alpha")));
    }

    @Test
    public void deleteFromTheContextMenuRemovesTheHiddenFile() throws Exception {
        AudioView activity = open("alpha", "beta");
        pick(activity, "alpha", "beta");

        contextMenu(activity, "alpha.alk", 0);

        assertFalse(new File(HIDDEN, "alpha.alk").exists());
        // Delete removes the hidden copy without restoring it to Music.
        assertFalse(music("alpha").exists());
        assertTrue(new File(HIDDEN, "beta.alk").exists());
        assertEquals(Arrays.asList("beta.alk"), activity.fileNames);
    }

    @Test
    public void multiSelectActionsWorkOnTheChosenRows() throws Exception {
        AudioView activity = open("alpha", "beta", "gamma");
        pick(activity, "alpha", "beta", "gamma");
        // Turns on multi-select, so the taps below select rows instead of opening them.
        shadowOf(activity).clickMenuItem(R.id.multi);

        tap(activity, "alpha.alk");
        tap(activity, "gamma.alk");
        // Delete acts only on the two tapped rows.
        actionMode(activity).getMenu().performIdentifierAction(R.id.delete, 0);

        assertFalse(new File(HIDDEN, "alpha.alk").exists());
        assertFalse(new File(HIDDEN, "gamma.alk").exists());
        assertEquals(Arrays.asList("beta.alk"), activity.fileNames);

        tap(activity, "beta.alk");
        // Unhide in the same mode restores beta to Music.
        actionMode(activity).getMenu().performIdentifierAction(R.id.unhide, 0);

        assertEquals("beta", read(music("beta")));
        assertTrue(activity.fileNames.isEmpty());
    }

    @Test
    public void shareSendsTheHiddenFilesAndARowTapOpensTheFile() throws Exception {
        AudioView activity = open("alpha", "beta");
        pick(activity, "alpha", "beta");

        tap(activity, "beta.alk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(HIDDEN, "beta.alk")), view.getData());
        assertEquals("audio/*", view.getType());

        shadowOf(activity).clickMenuItem(R.id.multi);
        tap(activity, "alpha.alk");
        tap(activity, "beta.alk");
        // Share starts a chooser for a result, wrapping an ACTION_SEND_MULTIPLE intent.
        actionMode(activity).getMenu().performIdentifierAction(R.id.share, 0);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("audio/*", send.getType());
        List<Uri> sent = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, sent.size());
        for (Uri uri : sent) {
            assertTrue(new File(uri.getPath()).exists());
        }
        // The shared file is alpha.mp3 in the hidden folder and holds alpha's content.
        assertEquals("alpha", read(new File(HIDDEN, "alpha.mp3")));

        // After the chooser result, the .alk files are still in place and the .mp3 is gone.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(new File(HIDDEN, "alpha.alk").exists());
        assertTrue(new File(HIDDEN, "beta.alk").exists());
        assertFalse(new File(HIDDEN, "alpha.mp3").exists());
    }
}
