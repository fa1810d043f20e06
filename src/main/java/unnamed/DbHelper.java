package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hidden audio files, one row per file AudioView hides. AudioView reads the columns by
 * index, so they stay in this order: id, display name, hidden name, original path, folder.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String TABLE_FILES = "hidden_files";

    public DbHelper(Context context) {
        // Schema version 1 of the database file "hidden_files.db".
        super(context, "hidden_files.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which is why "id DESC" lists the newest rows first.
        db.execSQL("CREATE TABLE " + TABLE_FILES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, hidden_name TEXT, original_path TEXT, folder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds a new row on every call. Inserting the same hidden name again adds another row and does
     * not replace the first.
     */
    public void insertFile(String displayName, String hiddenName, String originalPath, String folder) {
        ContentValues values = new ContentValues();
        values.put("display_name", displayName);
        values.put("hidden_name", hiddenName);
        values.put("original_path", originalPath);
        values.put("folder", folder);
        getWritableDatabase().insert(TABLE_FILES, null, values);
    }

    /**
     * The rows of the files hidden under hiddenName, the newest first: a row stays after its file
     * is unhidden, and the name may be used again.
     */
    public Cursor getFileByName(String hiddenName) {
        // The caller owns the returned cursor and must close it. Null columns select every column,
        // in table order.
        return getReadableDatabase().query(TABLE_FILES, null, "hidden_name = ?",
                new String[]{hiddenName}, null, null, "id DESC");
    }
}
