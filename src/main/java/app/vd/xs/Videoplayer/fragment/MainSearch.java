/*
 * Search screen where the suggestion list, the search button, the keyboard's done action and a
 * voice pick all end in performSearch. performSearch shows a SearchMedia fragment for the typed
 * text in R.id.searchResultLayout. Suggestions come from queryVideos, which the suggestion adapter
 * calls with the text typed so far. Voice input goes through the platform speech recognizer, and
 * its candidates appear in a dialog. The candidate picked is copied into the field and searched.
 * An interstitial ad may also be loaded and shown as soon as it arrives.
 */
package app.vd.xs.Videoplayer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;

import java.util.ArrayList;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.SuggestionAdapter;

public class MainSearch extends BaseFragment {

    private AutoCompleteTextView searchInput;
    private SuggestionAdapter suggestionAdapter;
    private AdManager interstitialAd;
    private ImageView voiceButton;
    /**
     * Kept in a field so the list's click listener, built before the dialog exists, can dismiss
     * it.
     */
    private AlertDialog resultsDialog = null;

    private void loadAdRequest() {
	String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
	AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(deviceId).build();
	interstitialAd.loadAd(adRequest);
    }

    private void setupVoiceButton(View searchLayout) {
	voiceButton = searchLayout.findViewById(R.id.voiceButton);
	voiceButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(
			RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
			RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
			getString(R.string.voice_search));
		// Request code 10 must match the check in onActivityResult, or the recognizer's answer is
		// dropped.
		startActivityForResult(intent,
			10);
	    }
	});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Results for other request codes, and cancelled recognitions, fall through with no effect.
	if (requestCode == 10
		&& resultCode == Activity.RESULT_OK) {
	    ArrayList<String> results = data
		    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	    if (results != null && results.size() > 0) {
		FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ListView wordsList = new ListView(activity);
		wordsList.setAdapter(new ArrayAdapter<String>(activity,
			android.R.layout.simple_list_item_1, results));
		wordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
			String query = (String) parent
				.getItemAtPosition(position);
			// The candidate is written into the field first, because performSearch reads its query
			// from searchInput.
			searchInput.setText(query);
			performSearch();
			resultsDialog.dismiss();
		    }
		});
		builder.setNegativeButton(R.string.cancel,
			new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			    }
			});
		// The dialog is assigned to resultsDialog here, before show(), so it is set by the time a
		// list item can be tapped.
		resultsDialog = builder.create();
		resultsDialog.setView(wordsList);
		resultsDialog.show();
		Log.i("REQUEST_VOICE_SEARCH", results.toString());
	    } else {
		// An empty or missing candidate list only shows a toast, and no dialog opens.
		Toast.makeText(getActivity(), R.string.nothing_found,
			Toast.LENGTH_SHORT).show();
	    }
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_search, container,
		false);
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
	ImageView searchButton = view
		.findViewById(R.id.searchButton);
	searchButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		performSearch();
	    }
	});
	searchInput = view
		.findViewById(R.id.autocomplete);

	String[] from = { MediaStore.Video.Media.TITLE };
	int[] to = { R.id.title };
	// The adapter starts with no cursor. The filter provider below supplies one for each piece of
	// typed text.
	suggestionAdapter = new SuggestionAdapter(getActivity(), null, from,
		to);
	suggestionAdapter.setDropDownViewResource(R.layout.hdrow_search_video);
	searchInput.setAdapter(suggestionAdapter);
	searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
                                int position, long rowId) {
		performSearch();
	    }
	});

	// Each change in the typed text makes the adapter ask for a new cursor of matching titles
	// through queryVideos.
	suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	    @Override
	    public Cursor runQuery(CharSequence constraint) {
		return queryVideos(constraint);
	    }
	});
	// When a suggestion is picked, the field is filled with that row's title, and the item click
	// then searches for that title.
	suggestionAdapter
		.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
		    @Override
		    public CharSequence convertToString(Cursor cursor) {
			final int columnIndex = cursor
				.getColumnIndex(MediaStore.Video.Media.TITLE);
			return cursor.getString(columnIndex);
		    }
		});

	searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	    @Override
	    public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
		// Only the done action runs a search. Other actions return false, so the system's default
		// handling still applies.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
		    performSearch();
		    return true;
		} else {
		    return false;
		}
	    }
	});

	setupVoiceButton(view);

	return view;
    }

    @Override
    public void onDestroy() {
	// Runs before super.onDestroy while searchInput still has a window token to hide the keyboard
	// from.
	hideKeyboard();
	super.onDestroy();
    }

    private void hideKeyboard() {
	InputMethodManager imm = (InputMethodManager) getActivity()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    }

    /**
     * Returns a cursor holding all required data about videos whose titles
     * contain query
     *
     * @param query The query for the search
     *
     */
    public Cursor queryVideos(CharSequence query) {
	// Wraps the text for a contains-match, so "cat" becomes "%cat%" and matches "Concatenate". A %
	// or _ in the typed text acts as a LIKE wildcard too.
	String[] selectionArgs = new String[] { "%" + query + "%" };
	// The _ID column is kept because a cursor adapter needs it, and TITLE feeds both the row view
	// and the string converter.
	String[] projection = new String[] { MediaStore.Video.Media._ID,
		MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA };
	String titleFilter = MediaStore.Video.Media.TITLE + " LIKE ? ";

	ContentResolver cr = getActivity().getContentResolver();
	return cr.query(
		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
		titleFilter, selectionArgs, null);
    }

    private void performSearch() {
	Log.i("performSearch() ", "performSearch() ");

	String query = searchInput.getText().toString();

	hideKeyboard();

	// Each search builds a new result fragment that replaces the previous results in the
	// container.
	SearchMedia fragment = SearchMedia.createForQuery(query);
	showInContainer(fragment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showInContainer(Fragment fragment) {
	// Targets R.id.searchResultLayout, so results appear under the search field instead of in
	// R.id.container.
	if (fragment != null) {
	    FragmentManager fm = getActivity().getSupportFragmentManager();
	    fm.beginTransaction().replace(R.id.searchResultLayout, fragment)
		    .commit();
	}
    }

}
