/*
 * Keeps a list of audio files in a hidden folder on external storage, and moves files into and out
 * of that folder. Files picked in MultiAudioSelectActivity come back through onActivityResult.
 * Each one is copied into the folder under a new name, recorded through dbHelper and deleted at
 * its source, and its media store row is removed a little later. Unhiding reads that record back
 * to copy the file to its old folder, or copies it to Pictures/recover/ when there is no record.
 * refreshList rebuilds filePaths, fileNames and a new FileAdapter from the folder, and every row
 * position used by clicks, the context menu and the action mode indexes those two lists. An
 * interstitial ad may be shown before the picker opens, and closing the ad opens the picker.
 */
package app.vd.xs.Videoplayer.activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.SingleMediaScanner;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.AppFonts;
import unnamed.DbHelper;
import unnamed.MediaUtils;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;

public class AudioView extends AppCompatActivity {
    /**
     * True while the options toggle has put the list into multi-choice mode; row clicks then check
     * the row instead of playing it.
     */
    boolean multiSelect;
    String[] paths;
    String[] titles;
    String[] displayNames;
    /**
     * Marker file kept inside the hidden folder; loadAudioFiles leaves it out of the list.
     */
    String NOMEDIA_NAME = ".nomedia";
    File[] files;
    File folder;
    /**
     * Passed as the request code when the picker is started.
     */
    private static int REQUEST_AUDIO = 1;
    Cursor cursor;
    private AdManager interstitialAd;
    /**
     * The fab button sets this to 0 before it shows an ad; AdClosedListener opens the picker only
     * when the value is still 0.
     */
    int pendingAction;

    SingleMediaScanner cursorSourceScanner, cursorTargetScanner, sourceScanner, targetScanner;

    /**
     * Matching pairs at the same index: a hidden file and the .mp3-named file it was renamed to
     * for sharing. Request code 56 renames each one back.
     */
    ArrayList<File> originalFiles = new ArrayList<>();
    ArrayList<File> renamedFiles = new ArrayList<>();

    /**
     * The single pair that request code 55 renames back.
     */
    File sourceFile, targetFile;

    /**
     * Scratch strings that are appended to and reset to "" after each use, so each must be empty
     * before the next path is built.
     */
    String relativePath="";
    String pathBuilder="";

    DbHelper dbHelper;
    ListView listView;
    /**
     * The adapter's own set of checked positions. Each new FileAdapter replaces it with an empty
     * one.
     */
    private SparseBooleanArray checkedItems;
    private FileAdapter adapter;
    /**
     * The checked positions, read again each time an action-mode item is clicked.
     */
    SparseBooleanArray selected;
    Button fabButton;
    RelativeLayout noMediaLayout;
    /**
     * Created in onCreate on the UI thread; it runs the delayed media store cleanup.
     */
    Handler handler;
    ImageView backButton;

    private AdView adView;

    /**
     * Matching lists: the same index gives the path and the name of the file shown in that list
     * row.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    ArrayList<String> fileNames = new ArrayList<String>();

    /**
     * Adds the absolute path and the name of each entry in the hidden audio folder, except the
     * .nomedia marker, to filePaths and fileNames at the same index. It does not clear them first,
     * so refreshList clears both before calling it. When the folder is missing, nothing is added.
     * Rows appear in the order listFiles returns.
     */
    public void loadAudioFiles()
    {
        File folder = new File(Environment.getExternalStorageDirectory(), "/data/.Lock/audio/");
        if(folder.isDirectory())
        {
            files = folder.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (!files[i].getName().equals(NOMEDIA_NAME))
                {
                    filePaths.add(files[i].getAbsolutePath());
                    fileNames.add(files[i].getName());
                }
            }
        }

    }

    /**
     * Handles the picker result whose result code equals REQUEST_AUDIO by moving each picked file
     * into the hidden folder. Request codes 55 and 56 undo the renames made for sharing, and any
     * other result shows a toast.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_AUDIO)
        {
            filePaths.clear();
            Bundle extras = data.getExtras();
            String pathNames = extras.getString("data");
            String titleNames = extras.getString("title");
            String displayName = extras.getString("display");

            // The picker returns three strings joined with NUL, which no path, title or name
            // holds. Index i in paths, displayNames and titles must refer to the same file, so
            // the three lists have to stay in the same order and have the same length.
            paths = pathNames.split("\0");
            displayNames = displayName.split("\0");
            titles = titleNames.split("\0");

            for(int i=0; i<paths.length; i++)
            {
                // Builds the parent folder of the picked file. For
                // "/storage/emulated/0/Music/a.mp3" the split gives six parts, and j stops before
                // the last, giving "/storage/emulated/0/Music/".
                String[] temp = paths[i].split("/");
                for(int j=0; j<temp.length-1; j++)
                {
                    pathBuilder+=temp[j]+"/";
                }

                File folder = new File(pathBuilder);
                if(folder.isDirectory())
                {
                    files = folder.listFiles();
                    // Adds the path to filePaths only if a file with exactly that path is in its
                    // folder. refreshList at the end rebuilds filePaths from the hidden folder in
                    // any case.
                    for(int k=0; k<=files.length-1; k++)
                    {
                        if (paths[i].equals(files[k].toString()))
                        {
                            filePaths.add(files[k].getAbsolutePath());
                        }
                    }
                }

                // pathBuilder is a field that only grows, so without this reset the next file's
                // folder would be appended to this one.
                pathBuilder = "";

                // file is pointed at the .nomedia marker just below, and that marker is created
                // again after the copy.
                File file = folder;
                try
                {
                    // Makes sure the hidden folder and its .nomedia marker exist on every pass.
                    // Errors are swallowed, so the move is still tried.
                    this.folder = new File(Environment.getExternalStorageDirectory(),"/data/.Lock/audio");
                    if (!this.folder.exists())
                    {
                        this.folder.mkdirs();
                    }

                    file = new File(this.folder, NOMEDIA_NAME);
                    try
                    {
                        file.createNewFile();
                    }
                    catch (Exception e)
                    {
                    }

                } catch (Exception e)
                {
                }

                try
                {
                    final File sourceLocation = new File(paths[i]);

                    // The hidden copy is named after the title plus ".alk", not the original file
                    // name. A title already hidden gets a number, so each file keeps its own copy.
                    String hiddenName = titles[i] + ".alk";
                    // Tries "Song.alk", then "Song (1).alk", then "Song (2).alk", and so on, until
                    // the name is free in the hidden folder.
                    for (int n = 1; new File(this.folder, hiddenName).exists(); n++)
                        hiddenName = titles[i] + " (" + n + ").alk";
                    File targetLocation = new File(this.folder + "/" + hiddenName);

                    // If the source cannot be opened, the exception goes straight to the catch
                    // below, so no database row is written and nothing is copied.
                    InputStream in = new FileInputStream(sourceLocation);
                    OutputStream out = new FileOutputStream(targetLocation);

                    // Stores the hidden name, which is what fileNames will later hold. The unhide
                    // paths look this row up with getFileByName using the listed name.
                    dbHelper.insertFile(displayNames[i], hiddenName, paths[i], "/data/.Lock/audio");


                    // Copy file to target location....

                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop. Each pass
                    // copies up to 1024 bytes.
                    while ((len = in.read(buf)) > 0)
                    {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();

                    // The original is deleted only after both streams are closed, so the full copy
                    // is already on disk.
                    sourceLocation.getCanonicalFile().delete();

                    sourceScanner = new SingleMediaScanner(getApplicationContext(), sourceLocation);
                    targetScanner = new SingleMediaScanner(getApplicationContext(), targetLocation);

                    // Refreshes after each file so the new copy appears at once.
                    refreshList();
                    file.createNewFile();

                    // Remove the original file's entry from the media store after a delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            String where = MediaStore.Audio.Media.DATA + "=?";
                            String[] whereArgs = new String[] {sourceLocation.getAbsolutePath()};
                            String[] projection = new String[]{
                                    MediaStore.Audio.Media._ID,
                            };
                            ContentResolver contentResolver = getApplicationContext().getContentResolver();
                            Cursor c = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, whereArgs, null);
                            if (c.moveToFirst()) {
                                long id = c.getLong(
                                        c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                                contentResolver.delete(deleteUri, null, null);
                            }
                            c.close();
                        }
                    }, 5000);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // One more refresh after the loop, which also covers a batch where no file was moved.
            refreshList();
        }

        else if(requestCode == 55)
        {
            // Renames the file back to its earlier name.
            targetFile.renameTo(sourceFile);
        }
        else if(requestCode == 56)
        {
            // Renames each shared copy back to its hidden name, pairing the lists index by index.
            for(int j=0; j<originalFiles.size(); j++)
            {
                renamedFiles.get(j).renameTo(originalFiles.get(j));
            }

            refreshList();
        }
        else
        {
            Toast.makeText(this,"You haven't picked Image",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The lint suppression covers the raw 5000 passed as a toast duration in the branches below.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.delete:
                // info.position is the list row, which is also the index into fileNames.
                AdapterView.AdapterContextMenuInfo info1 =  (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                String file1Name = fileNames.get(info1.position);
                File file1 = new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio/" + file1Name);
                // Deletes only the file and then rebuilds the list from the folder.
                file1.delete();
                refreshList();
                return true;

            case R.id.unhide:
                AdapterView.AdapterContextMenuInfo info2 = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                final String fileName = fileNames.get(info2.position);

                // Looks up the stored record by the hidden name shown in the row.
                cursor = dbHelper.getFileByName(fileNames.get(info2.position));
                if(cursor.getCount()!=0)
                {
                    cursor.moveToFirst();
                    String selectFileName = cursor.getString(1);
                    String selectFilePath = cursor.getString(3);
                    String selectFileOriginalPath = cursor.getString(4);
                    // Drops the first four path parts and the file name. For
                    // "/storage/emulated/0/Music/a.mp3", k runs only over "Music", so relativePath
                    // becomes "Music/" under external storage.
                    String[] temp = selectFilePath.split("/");
                    for(int k=4; k<temp.length-1; k++)
                    {
                        relativePath+=temp[k]+"/";
                    }


                    // relativePath is a field that is appended to, so it is cleared right after
                    // use.
                    folder = new File(Environment.getExternalStorageDirectory(), relativePath);
                    relativePath = "";
                    if (!folder.exists())
                    {
                        folder.mkdirs();
                    }

                    try
                    {
                        // The source is the storage root, plus the folder from column 4, plus the
                        // listed hidden name.
                        final File sourceLocation= new File(Environment.getExternalStorageDirectory() + selectFileOriginalPath + "/" + fileName);

                        Toast.makeText(getApplicationContext(), sourceLocation.getAbsolutePath(), 5000).show();

                        // A name already taken in the folder gets a number prefix, so no file
                        // there is replaced.
                        final File targetLocation = MediaUtils.unusedFile(folder, selectFileName);

                        InputStream in = new FileInputStream(sourceLocation);

                        try
                        {
                           OutputStream out = new FileOutputStream(targetLocation);
                            // Copy file to target location....
                            byte[] buf = new byte[1024];
                            int length;
                            while ((length = in.read(buf)) > 0){
                                out.write(buf, 0, length);
                            }

                            in.close();
                            out.close();
                            // The hidden copy is deleted only once the restored file has been
                            // fully written and closed.
                            sourceLocation.delete();
                            cursor.close();
                            cursorSourceScanner = new SingleMediaScanner(getApplicationContext(), sourceLocation);
                            cursorTargetScanner = new SingleMediaScanner(getApplicationContext(), targetLocation);


                            refreshList();

                            System.out.println("File is copied successful!");
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                else
                {
                    // Removes the extension by joining every part except the last. "Song.alk"
                    // becomes "Song", and the file is restored as "Song.mp3".
                    String temp[] = fileName.split("\\.");
                    String fileNameWithoutExtn = "";
                    for (int i=0; i<temp.length-1; i++)
                        fileNameWithoutExtn+=temp[i];

                    // With no stored record, the original folder is unknown, so the file goes to
                    // Pictures/recover/ instead.
                    folder = new File(Environment.getExternalStorageDirectory(), "Pictures/recover/");
                    if (!folder.exists())
                    {
                        folder.mkdirs();
                    }

                    try {
                        final File sourceLocation= new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio/" + fileName);

                        final File targetLocation = new File(folder + "/" + fileNameWithoutExtn + ".mp3");

                        InputStream in = new FileInputStream(sourceLocation);

                        try
                        {
                            OutputStream out = new FileOutputStream(targetLocation);
                            // Copy file to target location....
                            byte[] buf = new byte[1024];
                            int length;
                            while ((length = in.read(buf)) > 0)
                            {
                                out.write(buf, 0, length);
                            }

                            in.close();
                            out.close();
                            sourceLocation.delete();
                            cursor.close();
                            cursorSourceScanner = new SingleMediaScanner(getApplicationContext(), sourceLocation);
                            cursorTargetScanner = new SingleMediaScanner(getApplicationContext(), targetLocation);

                            refreshList();
                            Toast.makeText(getApplicationContext(), "Audio is moved to" + folder, 5000).show();
                            System.out.println("File is copied successful!");
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                return true;

            default:
                return false;
        }
    }

    /**
     * refreshList must run before registerForContextMenu and before the click listener is set,
     * because it is what assigns listView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiolist);

        interstitialAd = new AdManager(this);
        // The interstitial is set up only when ads are enabled; any setup failure is ignored.
        if (IVMConstActivity.adsEnabled)
        {
            try
            {
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialAd.setAdListener(new AdClosedListener());
                loadAdRequest();
            } catch (Exception e)
            {
            }
        }

        // The banner loads whether or not ads are enabled.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        noMediaLayout = findViewById(R.id.imgNoMedia);

        handler = new Handler();
        dbHelper = new DbHelper(getApplicationContext());

        refreshList();
        registerForContextMenu(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // In multi-select mode a tap checks the row instead of opening the file.
                if(multiSelect)
                {
                    listView.setItemChecked(position, true);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    File file = new File(filePaths.get(position));
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);
                }
            }
        });

        // The no-media layout shows whenever the adapter reports zero rows.
        listView.setEmptyView(findViewById(R.id.imgNoMedia));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle("Select Action");

        MenuInflater menuInflater = getMenuInflater();
        // The delete and unhide items from this menu are handled in onContextItemSelected.
        menuInflater.inflate(R.menu.audio_menu, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each tap on the multi item switches multi-select mode on or off, and the item's checked
        // state records which one is current.
        if(item.getItemId() == R.id.multi)
        {

            if(item.isChecked())
            {
                multiSelect = false;
                item.setIcon(getResources().getDrawable(R.drawable.uncheck));
                item.setChecked(false);
                // Turning the mode off also rebuilds the list, which creates a new adapter and
                // clears its checked positions.
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                refreshList();
            }
            else
            {
                multiSelect = true;
                item.setChecked(true);
                try
                {
                    item.setIcon(getResources().getDrawable(R.drawable.check));
                } catch (Exception e) {
                }

                // The modal mode starts an action mode handled by MultiChoiceCallback once a row
                // is checked.
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                listView.setSelector(android.R.color.darker_gray);
                listView.setMultiChoiceModeListener(new MultiChoiceCallback());
            }
        }
        return true;
    }

    /**
     * Reloads both lists from the hidden folder, finds the views again, attaches a new adapter
     * (which resets checkedItems) and sets the button listeners again on every call.
     */
    public void refreshList()
    {
        filePaths.clear();
        fileNames.clear();
        loadAudioFiles();

        listView = findViewById(R.id.lview);
        fabButton = findViewById(R.id.fabaudio);
        backButton = findViewById(R.id.imageback);

        adapter = new FileAdapter();

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 0;
                // If an ad is ready, it is shown and AdClosedListener opens the picker after it
                // closes; otherwise the picker opens now.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else
                    startActivityForResult(new Intent(AudioView.this, MultiAudioSelectActivity.class), REQUEST_AUDIO);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        try
        {
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Holds a row's views, stored on the row with setTag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        ImageView icon;
        TextView title;

    }

    /**
     * Shows one row per entry in filePaths, titled from fileNames at the same index. It also
     * tracks which rows are checked.
     */
    public class FileAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        @SuppressLint("WrongConstant")
        public FileAdapter()
        {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Replaces the activity's checkedItems, so every new adapter starts with nothing
            // checked.
            checkedItems = new SparseBooleanArray();
        }

        @Override
        public int getCount()
        {
            return filePaths.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the row position itself, not file data.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public SparseBooleanArray getCheckedItems()
        {
            return checkedItems;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            // A null convertView means no recycled row, so a new one is inflated and its holder is
            // attached.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem, null);
                holder.icon = convertView.findViewById(R.id.icon);
                holder.title = convertView.findViewById(R.id.Itemname);
                holder.title.setTypeface(AppFonts.listTypeface);
                convertView.setTag(holder);

            }
            else
                // view already defined, retrieve view holder
                holder = (ViewHolder) convertView.getTag();

            // Shows the name up to its last dot, so "Song (1).alk" is shown as "Song (1)".
            holder.title.setText(fileNames.get(position).substring(0, fileNames.get(position).lastIndexOf('.')));
            return convertView;
        }

        /**
         * An unchecked position is removed rather than stored as false, so checkedItems holds only
         * checked rows. The keyAt loops in onActionItemClicked depend on this.
         */
        public void setItemChecked(final int position, boolean isChecked)
        {
            if (isChecked)
                checkedItems.put(position, isChecked);
            else
                checkedItems.delete(position);

            notifyDataSetChanged();
        }

        public void toggleItem(final int position)
        {
            // get returns false for a position that is not present, so a row never touched becomes
            // checked.
            setItemChecked(position, !checkedItems.get(position));
        }

    }

    /**
     * Runs the action mode for multi-choice: it keeps the adapter's checked set and the subtitle
     * up to date, and applies delete, unhide or share to the checked rows.
     */
    public class MultiChoiceCallback implements AbsListView.MultiChoiceModeListener
    {

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            // getCheckedItems returns the adapter's live set, not a copy.
            selected = adapter.getCheckedItems();
            switch(item.getItemId())
            {
                case R.id.delete:

                    // The list is refreshed only after the loop, so selected positions still index
                    // the same fileNames entries during it.
                    for(int i=0; i<selected.size(); i++)
                    {
                        // The doubled slash is harmless, because File removes duplicate
                        // separators.
                        File file = new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio//" + fileNames.get(selected.keyAt(i)));
                        file.delete();
                    }
                    refreshList();
                    mode.finish();
                    return true;

                case R.id.unhide:

                    for(int i=0; i<selected.size(); i++)
                    {
                        String fileName = fileNames.get(selected.keyAt(i));
                        // Each selected row's record is looked up by its hidden name, the same way
                        // the single-row unhide does it.
                        cursor = dbHelper.getFileByName(fileNames.get(selected.keyAt(i)));
                        if (cursor.getCount() != 0)
                        {
                            cursor.moveToFirst();
                            String selectFileName = cursor.getString(1);
                            String selectFilePath = cursor.getString(3);
                            String[] temp = selectFilePath.split("/");
                            for (int k = 4; k < temp.length - 1; k++)
                            {
                                relativePath += temp[k] + "/";
                            }

                            folder = new File(Environment.getExternalStorageDirectory(), relativePath);
                            relativePath = "";

                            if (!folder.exists())
                            {
                                folder.mkdirs();
                            }
                            try
                            {
                                // Unlike the single-row unhide, the source here is always the
                                // hidden folder plus the listed name.
                                final File sourceLocation = new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio/" + fileName);


                                // As above, a name already taken in the folder gets a number prefix.
                                final File targetLocation = MediaUtils.unusedFile(folder, selectFileName);
                                InputStream in = new FileInputStream(sourceLocation);


                                try
                                {
                                    OutputStream out = new FileOutputStream(targetLocation);

                                    // Copy file to target location....
                                    byte[] buf = new byte[1024];
                                    int length;
                                    while ((length = in.read(buf)) > 0) {
                                        out.write(buf, 0, length);
                                    }

                                    in.close();
                                    out.close();
                                    sourceLocation.delete();
                                    cursor.close();
                                    cursorSourceScanner = new SingleMediaScanner(getApplicationContext(), sourceLocation);
                                    cursorTargetScanner = new SingleMediaScanner(getApplicationContext(), targetLocation);


                                    System.out.println("File is copied successful!");
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                        else
                        {
                            // With no record, the file is restored to Pictures/recover/ under its
                            // name without extension plus ".mp3".
                            String temp[] = fileName.split("\\.");
                            String fileNameWithoutExtn = "";
                            for (int j=0; j<temp.length-1; j++)
                                fileNameWithoutExtn+=temp[j];

                            folder = new File(Environment.getExternalStorageDirectory(), "Pictures/recover/");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            try {
                                final File sourceLocation= new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio//" + fileName);

                                final File targetLocation = new File(folder + "/" + fileNameWithoutExtn + ".mp3");

                                InputStream in = new FileInputStream(sourceLocation);

                                try
                                {
                                    OutputStream out = new FileOutputStream(targetLocation);
                                    // Copy file to target location....
                                    byte[] buf = new byte[1024];
                                    int length;
                                    while ((length = in.read(buf)) > 0)
                                    {
                                        out.write(buf, 0, length);
                                    }
                                    in.close();
                                    out.close();
                                    sourceLocation.delete();
                                    cursor.close();
                                    cursorSourceScanner = new SingleMediaScanner(getApplicationContext(), sourceLocation);
                                    cursorTargetScanner = new SingleMediaScanner(getApplicationContext(), targetLocation);

                                    Toast.makeText(getApplicationContext(), "image is moved to" + folder, 5000).show();

                                    System.out.println("File is copied successful!");
                                }

                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }

                    // One refresh for the whole batch, after the loop.
                    refreshList();
                    mode.finish();
                    return true;

                case R.id.share:
                    Intent sendIntent = null;
                    ArrayList<Uri> uris = new ArrayList<>();


                    for (int i = 0; i < selected.size(); i++)
                    {

                        String fileName = fileNames.get(selected.keyAt(i));
                        // "Song.alk" gives "Song", so the shared file becomes "Song.mp3" in the
                        // same folder.
                        String[] temp = fileName.split("\\.");
                        String fileNameWithoutExtn = "";
                        for (int j=0; j<temp.length-1; j++)
                            fileNameWithoutExtn+=temp[j];

                        // The intent is built again on each pass, and the one from the last pass
                        // carries the full Uri list.
                        sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.setType("audio/*");

                        sourceFile = new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio//" + fileName);
                        targetFile = new File(Environment.getExternalStorageDirectory() + "/data/.Lock/audio//" + fileNameWithoutExtn+ ".mp3");
                        // Renames the file in place so it is shared with an .mp3 name, and records
                        // the pair so it can be renamed back.
                        sourceFile.renameTo(targetFile);
                        uris.add(Uri.fromFile(targetFile));
                        originalFiles.add(sourceFile);
                        renamedFiles.add(targetFile);
                    }

                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    // Request code 56 makes onActivityResult rename every recorded pair back when
                    // the chooser returns.
                    startActivityForResult(Intent.createChooser(sendIntent, "Share Image"),56);

                    mode.finish();

                    return true;
            }

            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            // The subtitle starts at one item, because the action mode begins when the first row
            // is checked.
            mode.setTitle("Select Items");
            mode.setSubtitle("One item selected");
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.multichoicemodeitem, menu);
            return true;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // The count comes from the ListView, while the adapter's own set is toggled to follow
            // the change.
            int selectCount = listView.getCheckedItemCount();
            adapter.toggleItem(position);
            listView.setSelection(listView.getCheckedItemPosition());
            // With 3 rows checked, the subtitle reads "3 items selected".
            switch(selectCount)
            {
                case 1:
                    mode.setSubtitle("One item selected");
                    break;
                default:
                    mode.setSubtitle("" + selectCount + " items selected");
                    break;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            return true;
        }
    }

    /**
     * Pauses the banner before the activity pauses.
     */
    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Asks for a new interstitial. It is called at setup and after each close, so a later fab tap
     * can show one.
     */
    private void loadAdRequest()
    {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * adapter is never null here, because onCreate already ran refreshList.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }

        // Redraws the rows from the current lists.
        adapter.notifyDataSetChanged();
    }

    /**
     * Frees the banner before the activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * When the interstitial closes, opens the picker if the fab button started the ad, then loads
     * the next ad.
     */
    class AdClosedListener extends AdListener
    {
        @Override
        public void onAdClosed()
        {
            if (pendingAction == 0)
                startActivityForResult(new Intent(AudioView.this, MultiAudioSelectActivity.class), REQUEST_AUDIO);

            loadAdRequest();
        }

    }

}
