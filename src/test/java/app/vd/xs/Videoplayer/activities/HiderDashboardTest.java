/*
 * Robolectric tests of the PIN-protected dashboard and the screens it starts. setUp goes from the
 * start screen's tab at index 2 to the keypad, enters 1234 twice and opens the screen that
 * follows. StartTest.next() returns the next started intent, and Launch.open builds the activity
 * it names. The keypad intent is kept so a later test can return to the PIN screen and check that
 * a changed PIN takes effect. The tests cover which screen each button and menu item starts, the
 * PIN change, and browsing the hidden folder with FilePicker.
 */
package app.vd.xs.Videoplayer.activities;

import static app.vd.xs.Videoplayer.StartTest.next;
import static app.vd.xs.Videoplayer.StartTest.pin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import app.vd.xs.Videoplayer.Launch;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.Start_Activity;
import app.vd.xs.Videoplayer.StartTest;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The hider dashboard, reached from the main screen's HIDER tab with a new PIN, and its screens. */
@RunWith(RobolectricTestRunner.class)
public class HiderDashboardTest {

    /**
     * The PIN screen's intent from setUp, reopened in the second test.
     */
    private Intent keypad;
    private MainActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // FilePicker and the gallery screens query the media provider, so it is registered under
        // "media".
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        StartTest.tab(Launch.start(), 2);
        keypad = next();
        Activity pad = Launch.open(keypad).get();
        // The same PIN is entered twice before the dashboard starts, as the settings screen also
        // needs in the second test.
        pin(pad, "1234");
        pin(pad, "1234");
        dashboard = (MainActivity) Launch.open(next()).get();
    }

    /**
     * Consumes the next started intent and returns its target class name.
     */
    private String opened() {
        return next().getComponent().getClassName();
    }

    @Test
    public void eachButtonAndMenuItemOpensItsScreenAndBackReturnsToTheStart() throws Exception {
        // Reaching the dashboard has already made the hidden folder together with its .nomedia
        // file.
        File hidden = new File(Environment.getExternalStorageDirectory(), ".ABC_Secure_folder");
        assertTrue(new File(hidden, ".nomedia").exists());
        // buttons and screens are parallel arrays: button i must start screen i.
        int[] buttons = {R.id.hiddenImagesBt, R.id.hiddenVideosBt, R.id.hiddenfiles, R.id.hiddenAudio, R.id.imgsettings};
        Class<?>[] screens = {HiddenImageGalleryActivity.class, HiddenVideoGallaryActivity.class, FilePicker.class,
                AudioView.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), opened());
        }

        // About shows a dialog, not a screen, so no intent is consumed here.
        shadowOf(dashboard).clickMenuItem(R.id.action_aboutus);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About", shadowOf(about).getTitle().toString());
        shadowOf(dashboard).clickMenuItem(R.id.action_help);
        // Help starts a screen, built here to check that its text view shows help_text.
        Activity help = Launch.open(next()).get();
        assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.helpText)).getText().toString());
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), opened());
        // The settings menu item also finishes the dashboard.
        assertTrue(dashboard.isFinishing());

        // Back from the dashboard starts the start screen.
        dashboard.onBackPressed();
        assertEquals(Start_Activity.class.getName(), opened());
    }

    @Test
    public void settingChangesThePinAndFilePickerBrowsesTheHiddenFolder() throws Exception {
        dashboard.findViewById(R.id.imgsettings).performClick();
        Activity setting = Launch.open(next()).get();
        // The new PIN is entered twice; the toast and finish show the change was saved.
        pin(setting, "5678");
        pin(setting, "5678");
        assertEquals(setting.getString(R.string.pin_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        // Reopens the keypad from setUp: the old PIN is now refused and the new one starts the
        // dashboard.
        Activity pad = Launch.open(keypad).get();
        pin(pad, "1234");
        assertEquals(pad.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        pin(pad, "5678");
        assertEquals(MainActivity.class.getName(), opened());

        File root = new File(Environment.getExternalStorageDirectory(), ".ABC_Secure_folder");
        new File(root, "empty").mkdir();
        new File(root, "docs").mkdir();
        new File(root, "docs/note.txt").createNewFile();
        // Maps the txt extension so the opened file's MIME type can be checked.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        dashboard.findViewById(R.id.hiddenfiles).performClick();
        FilePicker picker = (FilePicker) Launch.open(next()).get();
        ListView list = (ListView) picker.findViewById(R.id.fileList);
        TextView path = (TextView) picker.findViewById(R.id.filePath);
        // Directories are listed with a trailing slash and sorted, docs before empty.
        assertEquals(Arrays.asList("docs/", "empty/"), names(list));

        list.performItemClick(null, 0, 0);
        // The path label shows the location relative to external storage.
        assertEquals(".ABC_Secure_folder/docs", path.getText().toString());
        assertEquals(Arrays.asList("note.txt"), names(list));
        // Tapping a file starts ACTION_VIEW on that file with its mapped type.
        list.performItemClick(null, 0, 0);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(new File(root, "docs/note.txt").getPath(), view.getData().getPath());

        // Back moves up one folder, while the picker is inside a subfolder.
        picker.onBackPressed();
        assertEquals(".ABC_Secure_folder", path.getText().toString());
        list.performItemClick(null, 1, 1);
        // An empty folder shows the fileEmpty view.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fileEmpty).getVisibility());
        picker.onBackPressed();
        assertEquals(Arrays.asList("docs/", "empty/"), names(list));
        // Back at the hidden folder's top level finishes the picker.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /**
     * The list's items are the displayed name strings.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add((String) list.getItemAtPosition(i));
        }
        return names;
    }
}
