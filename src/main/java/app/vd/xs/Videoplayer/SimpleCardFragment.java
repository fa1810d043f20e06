/*
 * newInstance stores the title in the fragment's arguments, and onCreateView reads it back from
 * there each time a view is made. Because the arguments Bundle is kept by the framework, the title
 * survives when the system recreates the fragment.
 */
package app.vd.xs.Videoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page that shows only its title, centred.
 */
public class SimpleCardFragment extends Fragment {

    public static SimpleCardFragment newInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is a bare TextView built in code, so the inflater and container go unused.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // getArguments() is null for a fragment built with the plain constructor, so pages must
        // come from newInstance.
        text.setText(getArguments().getString("title"));
        return text;
    }
}
