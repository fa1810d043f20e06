package app.vd.xs.Videoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import app.vd.xs.Videoplayer.R;

/**
 * A media content fragment containing a grid view.
 *
 *
 * @see <code>MediaStore.Video.Media</code>
 */
public class MediaByCategory extends VideoMedia {

    private String categoryName;
    private String allLabel;

    /**
     * Creates a media fragment given its category.
     *
     * @param category The category
     * @return A new instance of MediaByCategory.
     */
    public static MediaByCategory createForCategory(String category) {
	Bundle args = new Bundle();
	args.putString("EXTRA_ID", category);
	MediaByCategory fragment = new MediaByCategory();
	fragment.setArguments(args);
	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	// The category is read before super.onCreate so the fields are ready before any loader work
	// the superclass may start.
	categoryName = getArguments().getString("EXTRA_ID");
	allLabel = getString(R.string.all);
	super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
	// If category is not the default for all content, then add the where
	// args.
	String selection = null;
	String[] selectionArgs = null;

	// The localized "All" label means no filter. Any other value must equal a BUCKET_DISPLAY_NAME
	// exactly.
	if (!allLabel.equals(categoryName)) {
	    selectionArgs = new String[] { categoryName };
	    selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
	}

	return new CursorLoader(getActivity(),
		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
		selectionArgs, null);
    }
}
