/*
 * Grid of every video in MediaStore's external collection, in the order the provider returns them.
 * Creating the view inflates the layout chosen by getLayoutResId, attaches a VideoCursorAdapter
 * and starts a loader under a fresh id. BaseMedia binds that loader's cursor to the adapter, and
 * destroying the view destroys the loader. Tapping a tile opens the video through openVideo.
 */
package app.vd.xs.Videoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.vd.xs.Videoplayer.R;

import java.util.ArrayList;

import unnamed.VideoCursorAdapter;
import unnamed.VideoItem2;

/**
 * A media content fragment containing a grid view.
 *
 *
 * @see <code>MediaStore.Video.Media</code>
 */
public class VideoMedia extends BaseMedia {
    /**
     * A static counter shared by every instance, starting at the string's hash. Each call to
     * nextLoaderId returns the current value and then increments it.
     */
    protected static int loaderIdCounter = "VideoMedia".hashCode();

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(getLayoutResId(), container, false);
	gridView = view.findViewById(R.id.grid);
	setupList();
	return view;
    }

    ArrayList<VideoItem2> videos = new ArrayList<>();

    /** The id of this view's loader, destroyed with the view. */
    private int loaderId;

    /**
     * Setups the list adapter.
     */
    protected void setupList() {

	String[] from = { MediaStore.Video.Media.TITLE };
	int[] to = { R.id.title };
	adapter = new VideoCursorAdapter(getActivity(), R.layout.row_video_dba,
		null, from, to);
	gridView.setAdapter(adapter);

	// Each view's loader has its own id in the activity's LoaderManager; onDestroyView ends it.
	getActivity().getLoaderManager().restartLoader(loaderId = nextLoaderId(), null,
		this);

	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		openVideo(getActivity(), c, position, true);
	    }
	});
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// Ends the loader started in setupList under the id stored there, so the loader stops once its
	// grid is gone.
	getActivity().getLoaderManager().destroyLoader(loaderId);
    }

    private int nextLoaderId() {
	return loaderIdCounter++;
    }

    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
	// A null projection returns every column, which openVideo needs because it reads DATA, TITLE,
	// BUCKET_ID, DURATION and other columns from the tapped row.
	return new CursorLoader(getActivity(),
		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
		null);
    }
}
