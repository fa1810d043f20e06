/*
 * Checks through the application's ContentResolver under Robolectric how MyProvider maps each
 * content URI to rows. Favorites and last views are addressed by their track_id path segment in
 * some operations and by row id in others. Playlists are addressed only by row id, and a duplicate
 * name is refused. URIs the provider does not match throw IllegalArgumentException. The row counts
 * assume each test starts with empty tables, since every assertion counts only rows that test
 * inserted.
 */
package app.vd.xs.Videoplayer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {

    /**
     * Shared by the helpers and every test; each call reaches MyProvider through the application's
     * resolver.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns the new row's id, which parseId reads from the last segment of the URI that insert
     * returns. A refused insert returns null, which parseId cannot parse, so the duplicate-name
     * check calls resolver.insert directly instead.
     */
    private long insert(Uri uri, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Queries the whole table URI with no selection and closes the cursor before returning its row
     * count.
     */
    private int count(Uri uri) {
        Cursor c = resolver.query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void favoritesAreKeyedByTrackIdForUpdateAndDelete() {
        // Keeps the row id of the "42" row; the "7" row exists only to be removed by the delete
        // below.
        long id = insert(MyProvider.favoriteUri, "track_id", "42");
        insert(MyProvider.favoriteUri, "track_id", "7");

        // The appended segment here is the row id, and the query returns exactly that one row.
        Cursor item = resolver.query(ContentUris.withAppendedId(MyProvider.favoriteUri, id), null, null, null, null);
        assertEquals(1, item.getCount());
        item.moveToFirst();
        assertEquals("42", item.getString(item.getColumnIndex("track_id")));
        item.close();

        ContentValues values = new ContentValues();
        values.put("track_name", "renamed");
        // Update and delete append the track_id value, not a row id, so "42" and "7" pick rows by
        // track. Deleting "7" leaves one of the two rows.
        assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.favoriteUri, "42"), values, null, null));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.favoriteUri, "7"), null, null));
        assertEquals(1, count(MyProvider.favoriteUri));
    }

    @Test
    public void playlistsAreKeyedByRowIdAndNamesAreUnique() {
        // The inserted row's URI serves for its query, update and delete.
        Uri first = resolver.insert(MyProvider.playlistUri, nameValues("Mine"));
        // Querying the single-row URI returned by insert finds exactly that playlist.
        assertEquals(1, count(first));
        // A second playlist named "Mine" is rejected, and insert returns null instead of a row
        // URI.
        assertNull(resolver.insert(MyProvider.playlistUri, nameValues("Mine")));
        ContentValues values = nameValues("Yours");
        assertEquals(1, resolver.update(first, values, null, null));
        // The selection and its argument reach the provider's query, so the rename is visible
        // under the new name.
        Cursor c = resolver.query(MyProvider.playlistUri, null, "playlist_name = ?", new String[]{"Yours"}, null);
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(0, count(MyProvider.playlistUri));
    }

    @Test
    public void lastViewsAreQueriedAndUpdatedByRowIdButDeletedByTrackId() {
        long id = insert(MyProvider.lastViewUri, "track_id", "99");
        assertNotNull(resolver.query(ContentUris.withAppendedId(MyProvider.lastViewUri, id), null, null, null, null));
        ContentValues values = new ContentValues();
        values.put("other", "seen");
        assertEquals(1, resolver.update(ContentUris.withAppendedId(MyProvider.lastViewUri, id), values, null, null));
        // On delete the segment is read as a track_id. No row has track id + 1000, so nothing is
        // removed.
        assertEquals(0, resolver.delete(ContentUris.withAppendedId(MyProvider.lastViewUri, id + 1000), null, null));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.lastViewUri, "99"), null, null));
        assertEquals(0, count(MyProvider.lastViewUri));
    }

    @Test
    public void unknownUrisAreRefused() {
        // The path "other" under the provider's authority matches none of its URI patterns.
        Uri unknown = Uri.parse("content://marvella.studiovideo.timeline.authorities_my_provider/other");
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(unknown, new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A non-numeric segment after the favorites path is refused too, although favorites
            // delete by the track_id segment.
            resolver.delete(Uri.withAppendedPath(MyProvider.favoriteUri, "abc"), null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Holds only the playlist name; it is used both for the inserts and for the rename update.
     */
    private static ContentValues nameValues(String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return values;
    }
}
