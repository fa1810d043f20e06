/*
 * onCreate fixes root and shows it. show() lists a folder and records it in folder and files,
 * which the click listener and back handling both read. Clicks index files by list position, so
 * files must keep the same sorted order as the adapter's names. open() either calls show() again
 * for a folder or hands a file to another app by intent. onBackPressed walks folder upward through
 * getParentFile until it equals root.
 */
package app.vd.xs.Videoplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.vd.xs.Videoplayer.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Locale;

/**
 * Browses the hidden folder .ABC_Secure_folder on external storage. A folder opens in place, a
 * file opens in the system's viewer for its type (by extension, else any), and back goes up a
 * folder, leaving the screen from the hidden folder itself. Dot files (its .nomedia) are not
 * listed; an empty folder says so.
 */
public class FilePicker extends Activity {

    private File root;
    private File folder;
    private File[] files;
    private ListView list;
    private TextView pathText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_picker);
        // Built once. folder is later compared to it with File.equals, which compares paths, so
        // both must be spelled the same way.
        root = new File(Environment.getExternalStorageDirectory(), ".ABC_Secure_folder");
        pathText = findViewById(R.id.filePath);
        list = findViewById(R.id.fileList);
        list.setEmptyView(findViewById(R.id.fileEmpty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(files[position]);
            }
        });
        show(root);
    }

    private void show(File dir) {
        folder = dir;
        files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isHidden();
            }
        });
        // listFiles returns null when the folder is missing or unreadable. The empty array then
        // leaves the list empty, and the empty view is shown.
        if (files == null) {
            files = new File[0];
        }
        // File ordering compares path names, so on Android the entries sort by name,
        // case-sensitively: "B.mp4" comes before "a.mp4".
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName() + (files[i].isDirectory() ? "/" : "");
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Shows the path from the hidden folder down. For example, if root's parent is "/x", then
        // "/x/.ABC_Secure_folder/clips" shows ".ABC_Secure_folder/clips"; the +1 drops the
        // separator.
        pathText.setText(dir.getPath().substring(root.getParent().length() + 1));
    }

    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
            return;
        }
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased, so "Clip.MP4" gives "mp4" and
        // a video type. A name with no dot gives index -1, so the whole name is looked up.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Navigation only goes down from root, so stepping up through parents reaches root before
        // anything above it.
        if (folder.equals(root)) {
            super.onBackPressed();
        } else {
            show(folder.getParentFile());
        }
    }
}
