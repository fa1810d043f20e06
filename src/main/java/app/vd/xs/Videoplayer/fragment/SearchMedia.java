/*
 * Result grid for a single search. The query comes in the fragment arguments, and a loader asks
 * MediaStore for videos whose title contains it. The cursor fills a VideoCursorAdapter through the
 * callbacks inherited from BaseMedia. Tapping a result opens it with openVideo and saves its
 * details.
 */
package app.vd.xs.Videoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.vd.xs.Videoplayer.R;

import unnamed.VideoCursorAdapter;

/**
 * Shows the search results obtained using a query.
 *
 *
 * @see <code>MediaStore.Video.Media</code>
 * @see VideoCursorAdapter
 */
public class SearchMedia extends VideoMedia {
    /**
     * One fixed id for all searches: restartLoader under it discards any earlier search loader, so
     * only the newest query's cursor reaches the grid.
     */
    protected static int loaderId = "SearchMedia".hashCode();

    private String searchQuery;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Same view setup as VideoMedia. The override of setupList below supplies this class's own
	// loader handling.
	View view = inflater.inflate(getLayoutResId(), container, false);
	gridView = view.findViewById(R.id.grid);
	setupList();
	return view;
    }

    /**
     * Creates a media fragment given it´s query.
     *
     * @param query The query for searching.
     * @return A new instance of SearchMedia.
     */
    public static SearchMedia createForQuery(String query) {
	Bundle args = new Bundle();
	args.putString("EXTRA_QUERY", query);
	SearchMedia fragment = new SearchMedia();
	fragment.setArguments(args);
	return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	// Missing arguments leave searchQuery null, and createCursorLoader treats null like empty.
	super.onCreate(savedInstanceState);
	Bundle args = getArguments();
	if (args != null) {
	    searchQuery = args.getString("EXTRA_QUERY");
	}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupList() {

	String[] from = { MediaStore.Video.Media.TITLE };
	int[] to = { R.id.title };
	adapter = new VideoCursorAdapter(getActivity(), R.layout.row_video_dba,
		null, from, to);
	gridView.setAdapter(adapter);

	// restartLoader makes the loader manager call createCursorLoader again, which reads the
	// searchQuery set in onCreate.
	getActivity().getLoaderManager().restartLoader(loaderId, null, this);

	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		openVideo(getActivity(), c, position, true);

	    }
	});

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
	// If search is not the default for all content, then add the where
	// args.
	String selection = null;
	String[] selectionArgs = null;

	// An empty or null query adds no filter, so every video is listed. "cat" matches any title
	// containing it, such as "Cat video", since SQLite LIKE ignores ASCII case.
	if (!TextUtils.isEmpty(searchQuery)) {
	    selection = MediaStore.Video.Media.TITLE + " like ?";
	    selectionArgs = new String[] { "%" + searchQuery + "%" };
	}

	CursorLoader loader = new CursorLoader(getActivity(),
		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
		selectionArgs, null);

	Log.i("getCursorLoader", searchQuery);
	Log.i("getCursorLoader", selection + "");

	return loader;
    }

}
