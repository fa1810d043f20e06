package app.vd.xs.Videoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

/**
 * Base media.
 *
 *
 * @see android.support.v4.app.Fragment
 */
public abstract class BaseMedia extends BaseFragment implements
	LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Both this and simpleClassName hold the runtime subclass name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Class<?> fragmentClass = getClass();
    /**
     * This is static and shared by every instance, but it is never read in these classes.
     */
    protected static int loaderIdBase = 3242234;

    protected AbsListView gridView;
    protected SimpleCursorAdapter adapter;

    protected boolean loadEnabled = true;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
	bindCursor(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
	// This clears the cursor reference so the adapter no longer holds one the loader may close.
	if (adapter != null) {
	    adapter.swapCursor(null);
	}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	return createCursorLoader(id, args);
    }

    /**
     * Called when ready to create a cursor loader.
     *
     * @param id The id of the loader.
     * @param args Bundle arguments.
     * @return The <code>Loader</code>.
     */
    protected abstract Loader<Cursor> createCursorLoader(final int id,
	    final Bundle args);

    /**
     * Binds <code>Cursor</code> to the <code>ListView</code> adapter.
     *
     * @param cursor The cursor to bind.
     */
    public void bindCursor(Loader<Cursor> loader, Cursor cursor) {
	// A null result is ignored, so the adapter keeps showing its previous cursor instead of going
	// empty.
	if (adapter != null && cursor != null) {
	    adapter.swapCursor(cursor);
	}
    }
}
