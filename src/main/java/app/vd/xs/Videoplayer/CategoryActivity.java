package app.vd.xs.Videoplayer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.vd.xs.Videoplayer.fragment.MediaByCategory;

import unnamed.VideoDetails;

/**
 * Lists the videos of one folder: the category of its EXTRA_TRACK, which also titles the screen.
 */
public class CategoryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_TRACK is required. Its title names the screen and its category picks the list.
        VideoDetails track = getIntent().getParcelableExtra("EXTRA_TRACK");
        setTitle(track.getTitle());
        // replace, not add, keeps a single list fragment when a recreated activity runs onCreate
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, MediaByCategory.createForCategory(track.getCategory())).commit();
    }
}
