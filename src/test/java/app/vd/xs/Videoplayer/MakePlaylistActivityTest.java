/*
 * Checks MakePlaylistActivity's two buttons under Robolectric. Create with an empty name shows the
 * empty_field toast and keeps the screen open. Create with a typed name finishes with RESULT_OK
 * and the name in EXTRA_ALBUM_TITLE. Cancel finishes with RESULT_CANCELED.
 */
package app.vd.xs.Videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakePlaylistActivityTest {

    @Test
    public void createReturnsTheTypedNameAndAnEmptyNameIsRefused() {
        MakePlaylistActivity activity = Robolectric.setupActivity(MakePlaylistActivity.class);
        // Nothing has been typed yet, so this first click covers the empty-name case.
        activity.findViewById(R.id.create).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.playlist)).setText("Road trip");
        activity.findViewById(R.id.create).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The exact typed text, inner space and all, comes back as the extra.
        assertEquals("Road trip", org.robolectric.Shadows.shadowOf(activity).getResultIntent()
                .getStringExtra("EXTRA_ALBUM_TITLE"));
    }

    @Test
    public void cancelFinishesWithoutAResult() {
        MakePlaylistActivity activity = Robolectric.setupActivity(MakePlaylistActivity.class);
        // Cancel finishes the screen without RESULT_OK, which the assertion below reads back as
        // RESULT_CANCELED.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
