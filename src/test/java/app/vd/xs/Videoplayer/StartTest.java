/*
 * Starts the app the way Launch does, with a media store holding two empty videos in two folders.
 * It checks the launcher handoff and the main screen's tabs, toolbar title and stored tab. It also
 * checks settings that SetupService applies on the next start, and the Keypad's PIN setup and
 * entry. Static settings are restored after each test because they outlive it.
 */
package app.vd.xs.Videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.vd.xs.Videoplayer.Adapter.app.SettingsActivity;
import app.vd.xs.Videoplayer.fragment.MainCategories;
import app.vd.xs.Videoplayer.fragment.MainSearch;
import app.vd.xs.Videoplayer.fragment.MainVideos;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.PrefKeys;

/** The start: launcher, main screen and its tabs, settings through SetupService, and Keypad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Key ids indexed by digit, so KEYS[d] is the button for digit d.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // videos() waits for exactly these two files to be listed.
        for (String name : new String[] {"Movies/one.mp4", "Camera/two.mp4"}) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        main = Launch.start();
    }

    /**
     * keepScreenOn, useBuiltInPlayer and layoutMode are static fields that the settings test
     * changes. They are put back so a later test in the same run starts from these values.
     */
    @After
    public void resetSettings() {
        MainActivity.keepScreenOn = false;
        BaseActivity.useBuiltInPlayer = true;
        BaseActivity.layoutMode = 0;
    }

    /** The intent of the activity the app started last. */
    public static Intent next() {
        // Takes the next intent from the application's record of started activities, or null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tl_3)).getChildAt(position).performClick();
        // Runs the fragment swap the click queued, so shown() sees the new fragment at once.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Types the PIN on the pad and presses OK. */
    public static void pin(Activity pad, String pin) {
        for (char c : pin.toCharArray()) {
            // c - '0' turns the character into its digit, for example '7' - '0' = 7 picks
            // R.id.key7. Any non-digit falls outside KEYS and throws.
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        pad.findViewById(R.id.keyOk).performClick();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private CharSequence title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle();
    }

    private AbsListView videos() throws InterruptedException {
        AbsListView list = null;
        // Idles and sleeps in 10 ms steps, up to 500 times, until the grid exists and holds at
        // least the two setUp files, then requires exactly two.
        for (int i = 0; i < 500 && (list == null || list.getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            list = (AbsListView) main.findViewById(R.id.grid);
        }
        assertEquals(2, list.getCount());
        return list;
    }

    @Test
    public void launcherOpensTheMainScreenWithToolbarFourTabsAndAllVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity first = Launch.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        assertTrue(first instanceof Start_Activity);
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        assertEquals("All Video", title());
        List<String> tabs = new ArrayList<>();
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.tl_3);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Child 1 of each tab view holds its label text.
            tabs.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("All Video", "Folder", "HIDER", "Search"), tabs);
        assertTrue(shown() instanceof MainVideos);
        videos();
    }

    @Test
    public void eachTabShowsItsFragmentAndTitleHiderOpensKeypadAndTheGearSettings() {
        Class<?>[] fragments = {MainVideos.class, MainCategories.class, MainVideos.class, MainSearch.class};
        String[] titles = {"All Video", "Folder", "Hide Video", "Search"};
        // Tab 0 comes just before HIDER, so the fragment HIDER keeps is MainVideos, matching
        // fragments[2], while the title becomes Hide Video.
        for (int i : new int[] {1, 3, 0, 2}) {
            tab(main, i);
            assertEquals(fragments[i], shown().getClass());
            assertEquals(titles[i], title());
            // Each click also stores its position as the SELECTED_TAB preference.
            assertEquals(i, AppUtils.getIntPreference(main, PrefKeys.SELECTED_TAB, -1));
        }
        // HIDER keeps the previous tab's fragment and opens the PIN pad.
        assertEquals(Keypad.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.setting).performClick();
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changedSettingsTakeEffectOnTheNextStartThroughSetupService() throws Exception {
        assertFalse(videos() instanceof GridView);
        main.findViewById(R.id.setting).performClick();
        ActivityController<? extends Activity> settings = Launch.open(next());
        // Turns keep-screen-on on, the built-in player off and the three-column grid on, each from
        // its starting value.
        for (int id : new int[] {R.id.keepScreenOn, R.id.builtInPlayer, R.id.layoutGrid3}) {
            settings.get().findViewById(id).performClick();
        }
        // Closing the settings screen starts SetupService. Running the started services applies
        // the choices to the static settings before the second start.
        settings.pause().stop().destroy();
        Launch.runServices();

        main = Launch.start();
        // Masks the window flags with FLAG_KEEP_SCREEN_ON; nonzero means the setting reached the
        // new MainActivity's window.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AbsListView list = videos();
        assertEquals(3, ((GridView) list).getNumColumns());
        list.performItemClick(null, 0, 0);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void keypadSetsAPinThenOpensTheDashboardOnlyWithIt() throws Exception {
        tab(main, 2);
        // Kept so the same Keypad can be opened a second time once a PIN exists.
        Intent keypad = next();
        Activity pad = Launch.open(keypad).get();
        TextView prompt = (TextView) pad.findViewById(R.id.keypadPrompt);
        assertEquals(pad.getString(R.string.pin_new), prompt.getText().toString());
        pin(pad, "");
        assertEquals(pad.getString(R.string.pin_empty), ShadowToast.getTextOfLatestToast());
        // A first PIN of 12 moves the prompt to pin_again for confirmation.
        pin(pad, "12");
        assertEquals(pad.getString(R.string.pin_again), prompt.getText().toString());
        // A different confirmation, 13, is refused, and setup starts over at pin_new with nothing
        // opened.
        pin(pad, "13");
        assertEquals(pad.getString(R.string.pin_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(pad.getString(R.string.pin_new), prompt.getText().toString());
        assertEquals(null, next());
        pin(pad, "12");
        pin(pad, "12");
        // Matching entries, 12 then 12, open the dashboard, the MainActivity in the activities
        // package rather than the main screen of the same name.
        assertEquals(app.vd.xs.Videoplayer.activities.MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(pad.isFinishing());

        pad = Launch.open(keypad).get();
        // With a PIN now saved, the prompt asks to enter it instead of setting one.
        assertEquals(pad.getString(R.string.pin_enter), ((TextView) pad.findViewById(R.id.keypadPrompt)).getText().toString());
        pin(pad, "");
        assertEquals(pad.getString(R.string.pin_empty), ShadowToast.getTextOfLatestToast());
        pin(pad, "21");
        assertEquals(pad.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong PIN also empties the entry field.
        assertEquals("", ((TextView) pad.findViewById(R.id.keypadPin)).getText().toString());
        assertEquals(null, next());
        pad.findViewById(R.id.key9).performClick();
        // Clear drops the typed 9, so OK then checks just 12 and opens the dashboard.
        pad.findViewById(R.id.keyClear).performClick();
        pin(pad, "12");
        assertEquals(app.vd.xs.Videoplayer.activities.MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
