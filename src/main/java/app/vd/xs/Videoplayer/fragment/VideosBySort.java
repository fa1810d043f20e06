package app.vd.xs.Videoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * All videos of the media store in the order of one entry of R.array.entries_sort.
 */
public class VideosBySort extends VideoMedia {

    /** The sort order of each entry of R.array.entries_sort, in the same order. */
    static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.TITLE + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.DATE_ADDED + " DESC",
            MediaStore.Video.Media.DURATION + " DESC",
            MediaStore.Video.Media.SIZE + " DESC" };

    /**
     * Index into SORT_ORDERS, from the EXTRA_SORT argument.
     */
    private int sortIndex;

    public static VideosBySort createForSort(int index) {
	Bundle args = new Bundle();
	args.putInt("EXTRA_SORT", index);
	VideosBySort fragment = new VideosBySort();
	fragment.setArguments(args);
	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	// Set before super.onCreate, so the index is ready before anything there can create the
	// loader.
	sortIndex = getArguments().getInt("EXTRA_SORT");
	super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
	return new CursorLoader(getActivity(),
		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
		SORT_ORDERS[sortIndex]);
    }
}
