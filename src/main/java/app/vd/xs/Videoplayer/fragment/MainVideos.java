/*
 * Shows a sort spinner whose choice fills the main layout with a VideosBySort fragment for that
 * spinner position. On view creation it may load an interstitial ad that shows once it arrives. It
 * then builds the spinner from the R.array.entries_sort strings and returns to the last saved
 * position. Each selection saves its position for next time.
 */
package app.vd.xs.Videoplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppUtils;
import unnamed.OptionSpinnerAdapter;

/**
 * This <code>Fragment</code> provides a container to display videos and
 * categories based on user preferences.
 *
 */
public class MainVideos extends BaseFragment {

    private static final int loaderId = "MainCategories".hashCode();

    private AdManager interstitialAd;

    private void loadAdRequest() {
	String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
	AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(deviceId).build();
	interstitialAd.loadAd(adRequest);
    }

    private ArrayAdapter<String> sortAdapter;
    private Spinner sortSpinner;
    private ImageView folderIcon;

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

		@Override
		public void onAdLoaded() {
		    interstitialAd.show();
		}
	    });
	    loadAdRequest();
	}
	setupSortSpinner(view);
	return view;
    }

    /**
     * Loads the sort filter and uses it to handle the sort filter spinner.
     */
    private void setupSortSpinner(View v) {
	sortSpinner = v.findViewById(R.id.spinner);
	String[] sortMode = getResources().getStringArray(R.array.entries_sort);
	folderIcon = v.findViewById(R.id.img1);
	sortAdapter = new OptionSpinnerAdapter(getActivity(), sortMode,
		OptionSpinnerAdapter.SpinnerMode.VIDEOS, 0);
	sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
	sortSpinner.setAdapter(sortAdapter);

	sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
		// The raw spinner index is passed on, so reordering R.array.entries_sort changes which
		// label maps to each index given here.
		VideosBySort fragment = VideosBySort.createForSort(position);
		showInMainLayout(fragment);

		AppUtils.putIntPreference(getActivity(), "SPINNER_POSITION_SORT",
			position);
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	    }
	});

	// A saved index past the end, such as 4 when the array now has 3 entries, falls back to the
	// first sort option.
	int p = AppUtils.getIntPreference(getActivity(), "SPINNER_POSITION_SORT", 0);
	if (p < sortAdapter.getCount()) {
	    sortSpinner.setSelection(p);
	} else {
	    sortSpinner.setSelection(0);
	}
    }

    /**
     * Targets R.id.mainLayout, so within this class it does the same as showInMainLayout.
     */
    @Override
    protected void showInContainer(Fragment fragment) {
	if (fragment != null) {
	    FragmentManager fm = getActivity().getSupportFragmentManager();
	    fm.beginTransaction().replace(R.id.mainLayout, fragment).commit();
	}
    }
}
