/*
 * Shows a folder spinner whose choice fills the main layout with that folder's videos. On view
 * creation it may load an interstitial ad that shows as soon as it arrives. It then starts a
 * loader on the activity's LoaderManager that yields the set of folder names. When the names
 * arrive, the spinner gets "All" plus the sorted names and returns to the last saved position.
 * Each selection replaces the main layout with a MediaByCategory for that label and saves the
 * position, and the loader is destroyed with the view.
 */
package app.vd.xs.Videoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppUtils;
import unnamed.FolderLoader;
import unnamed.OptionSpinnerAdapter;

/**
 * This <code>Fragment</code> provides a container to display videos and
 * categories based on user preferences.
 *
 */
public class MainCategories extends BaseFragment {

    /**
     * A fixed id, so initLoader finds a loader that is still alive under this id instead of
     * creating a second one.
     */
    private static final int loaderId = "MainCategories".hashCode();
    /**
     * Nothing in this class assigns viewMode again, so the folder icon below is always shown.
     */
    private int viewMode = 2;

    private HashSet<String> categories = new HashSet<>();
    private AdManager interstitialAd;

    private void loadAdRequest() {
	String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
	AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(deviceId).build();
	interstitialAd.loadAd(adRequest);
    }

    private ArrayAdapter<String> adapter;
    private Spinner spinner;
    ImageView folderIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_videos_and_categories,
		container, false);
	interstitialAd = new AdManager(getActivity());
	if (IVMConstActivity.adsEnabled) {
	    interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
	    loadAdRequest();
	    interstitialAd.setAdListener(new AdListener() {
		@Override
		public void onAdClosed() {
		}

		// The ad is shown the moment it finishes loading, not at a chosen point in the flow.
		@Override
		public void onAdLoaded() {
		    interstitialAd.show();
		}
	    });
	    loadAdRequest();
	}
	spinner = view.findViewById(R.id.spinner);
	folderIcon = view.findViewById(R.id.img1);
	if (viewMode == 2) {
	    folderIcon.setVisibility(View.VISIBLE);
	    folderIcon.setImageResource(R.drawable.icon_folder);
	}
	// forceLoad starts a fresh query even when initLoader hands back an existing loader, so
	// folders added since then appear.
	getActivity().getLoaderManager()
		.initLoader(loaderId, savedInstanceState, categoryCallbacks).forceLoad();
	return view;
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// The loader is the activity's: it goes with this view, so it keeps no callbacks of a
	// fragment that left the screen.
	getActivity().getLoaderManager().destroyLoader(loaderId);
    }

    /**
     * "All" comes first, followed by folder names in name order, so a saved position points to
     * the same folder while the folders stay the same.
     */
    private void populateFolderSpinner(HashSet<String> names) {
	ArrayList<String> folderNames = new ArrayList<String>();
	folderNames.add(getString(R.string.all));

	// The TreeSet sorts and dedupes the names: {"Movies", "Camera"} gives ["All", "Camera",
	// "Movies"].
	for (String name : new TreeSet<>(names)) {
	    folderNames.add(name);
	}
	adapter = new OptionSpinnerAdapter(getActivity(),
		folderNames.toArray(new String[0]),
		OptionSpinnerAdapter.SpinnerMode.FOLDERS, 2);
	adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(adapter);

	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
		// The label goes to MediaByCategory as it is. The "All" entry equals that fragment's
		// allLabel, so it drops the folder filter and lists every video.
		String category = (String) parent.getItemAtPosition(position);
		MediaByCategory fragment = MediaByCategory.createForCategory(category);
		showInMainLayout(fragment);

		AppUtils.putIntPreference(getActivity(),
			"SPINNER_POSITION_CATEGORIES", position);
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	    }

	});

	// A saved position past the end, such as 5 when only 3 folders remain, falls back to "All" at
	// index 0.
	int p = AppUtils.getIntPreference(getActivity(),
		"SPINNER_POSITION_CATEGORIES", 0);
	if (p < adapter.getCount()) {
	    spinner.setSelection(p);
	} else {
	    spinner.setSelection(0);
	}
    }

    /**
     * Loads the folder names shown in the spinner.
     */
    private LoaderManager.LoaderCallbacks<HashSet<String>> categoryCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

	@Override
	public void onLoadFinished(Loader<HashSet<String>> loader,
                                   HashSet<String> data) {
	    bindCategories(loader, data);
	}

	public void bindCategories(Loader<HashSet<String>> loader,
                                   HashSet<String> data) {
	    // Null data is ignored, so the spinner keeps whatever it showed before.
	    if (data != null) {
		categories = data;
		populateFolderSpinner(data);
	    }
	}

	@Override
	public void onLoaderReset(Loader<HashSet<String>> loader) {

	}

	@Override
	public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
	    // The application context is used, so the loader holds no reference to the activity.
	    return FolderLoader.create(getActivity()
		    .getApplicationContext());
	}
    };
}
