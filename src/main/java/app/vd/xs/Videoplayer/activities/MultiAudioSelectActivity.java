/*
 * onCreate queries the media store once and binds that cursor to a multiple-choice list. The list
 * keeps the checked positions, and the Done handler maps each position back to a cursor row to
 * read its columns. The same cursor serves both the adapter and the result, and onDestroy closes
 * it.
 */
package app.vd.xs.Videoplayer.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import app.vd.xs.Videoplayer.R;

import java.util.ArrayList;

/**
 * Lists the media store's audio files with check boxes. Done returns result code 1 with the
 * chosen files' paths, titles and display names, each joined with NUL in the same order,
 * under the extras "data", "title" and "display". Nothing chosen finishes without a result.
 */
public class MultiAudioSelectActivity extends AppCompatActivity {
    Cursor cursor;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_audio_select);

        // The Done handler reads columns by index, so this projection's order matters: 1 is the
        // path, 2 the title and 3 the display name. _ID sits at 0 because SimpleCursorAdapter
        // needs an "_id" column.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME},
                null, null, MediaStore.Audio.Media.TITLE);

        listView = findViewById(R.id.audioList);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setEmptyView(findViewById(R.id.noAudio));
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice,
                cursor, new String[]{MediaStore.Audio.Media.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<String> displayNames = new ArrayList<>();
                // Keys are list positions in ascending order, so the results follow list order,
                // not tap order: checking rows 4 then 1 returns row 1 first. A key can map to
                // false after an item is unchecked, hence the valueAt test.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i) && cursor.moveToPosition(checked.keyAt(i))) {
                        paths.add(cursor.getString(1));
                        titles.add(cursor.getString(2));
                        displayNames.add(cursor.getString(3));
                    }
                }
                if (!paths.isEmpty()) {
                    Intent data = new Intent();
                    // Each field joins its values with NUL in the same order, so index i of every
                    // extra belongs to the same file. For example, "/a.mp3" and "/b.mp3" give
                    // "/a.mp3\0/b.mp3".
                    data.putExtra("data", TextUtils.join("\0", paths));
                    data.putExtra("title", TextUtils.join("\0", titles));
                    data.putExtra("display", TextUtils.join("\0", displayNames));
                    // The caller must look for result code 1, not RESULT_OK. With nothing checked
                    // no result is set, and the caller gets RESULT_CANCELED.
                    setResult(1, data);
                }
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // query may return null, so the cursor is only closed when one was returned.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
