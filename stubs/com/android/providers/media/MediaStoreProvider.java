package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Android's media store, the host's own provider under the authority "media", which
 * Robolectric does not have. It answers queries on MediaStore.Video, Audio and Images
 * EXTERNAL_CONTENT_URI (and their /# item forms) from the files really on external storage,
 * walked as the media scanner walks them: dot-folders and folders holding .nomedia are skipped.
 * Each query fills an in-memory SQLite table, runs the caller's projection, selection,
 * arguments and sort order on it and hands back a copy of the rows. A file keeps its id for as
 * long as the provider lives. Update keeps new column values for a row (a new _data moves it to that file); delete removes the
 * matched files.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "avi", "webm", "mov", "flv", "wmv", "m4v", "ts", "mpg", "mpeg"};
    private static final String[] AUDIO = {"mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "mid", "wma", "opus"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
            + " _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER,"
            + " date_added INTEGER, width INTEGER, height INTEGER, _size INTEGER, mime_type TEXT";

    private final Map<String, Long> ids = new HashMap<>();
    private final Map<Long, ContentValues> updates = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Every query rescans external storage into a fresh table, so new files show at once, with
        // no media scanner run.
        SQLiteDatabase db = load(uri);
        Cursor c = db.query("media", projection, where(uri, selection), selectionArgs, null, null,
                sortOrder);
        MatrixCursor result = new MatrixCursor(c.getColumnNames());
        while (c.moveToNext()) {
            Object[] row = new Object[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = c.getType(i);
                row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                        : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i);
            }
            result.addRow(row);
        }
        c.close();
        db.close();
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String movedTo = values.getAsString("_data");
        String last = uri.getLastPathSegment();
        if (movedTo != null && last.matches("\\d+")) {
            // The row follows its file to the new path, keeping its id.
            ids.values().remove(Long.parseLong(last));
            ids.put(movedTo, Long.parseLong(last));
        }
        SQLiteDatabase db = load(uri);
        Cursor c = db.query("media", new String[]{"_id"}, where(uri, selection), selectionArgs,
                null, null, null);
        int count = 0;
        while (c.moveToNext()) {
            long id = c.getLong(0);
            ContentValues kept = updates.get(id);
            if (kept == null) {
                updates.put(id, kept = new ContentValues());
            }
            kept.putAll(values);
            count++;
        }
        c.close();
        db.close();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = load(uri);
        Cursor c = db.query("media", new String[]{"_data"}, where(uri, selection), selectionArgs,
                null, null, null);
        int count = 0;
        while (c.moveToNext()) {
            File file = new File(c.getString(0));
            if (!file.exists() || file.delete()) {
                count++;
            }
        }
        c.close();
        db.close();
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Throws, unlike the real media store, which adds a row on insert.
        throw new UnsupportedOperationException("The media store stand-in scans files; it takes no inserts");
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the real provider gives a MIME type for media URIs.
        return null;
    }

    /** Adds the row filter of an item URI (a numeric last segment) to the caller's selection. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + last;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private String[] extensions(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/video/")) {
            return VIDEO;
        } else if (path.contains("/audio/")) {
            return AUDIO;
        } else if (path.contains("/images/")) {
            return IMAGE;
        }
        throw new IllegalArgumentException("Unknown media URI: " + uri);
    }

    /** Builds a fresh in-memory table of the media files of the URI's kind. */
    private SQLiteDatabase load(Uri uri) {
        String[] extensions = extensions(uri);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (" + COLUMNS + ")");
        scan(Environment.getExternalStorageDirectory(), extensions, db);
        return db;
    }

    private void scan(File folder, String[] extensions, SQLiteDatabase db) {
        File[] files = folder.listFiles();
        if (files == null || new File(folder, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, extensions, db);
            } else {
                String extension = extension(file.getName());
                for (String known : extensions) {
                    if (known.equals(extension)) {
                        db.insert("media", null, row(file, extensions, extension));
                    }
                }
            }
        }
    }

    private ContentValues row(File file, String[] extensions, String extension) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("title", name.substring(0, name.length() - extension.length() - 1));
        values.put("_display_name", name);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("date_added", file.lastModified() / 1000);
        values.put("_size", file.length());
        String kind = extensions == VIDEO ? "video/" : extensions == AUDIO ? "audio/" : "image/";
        values.put("mime_type", kind + ("jpg".equals(extension) ? "jpeg" : extension));
        // Images get no width or height here, though the real media store records them.
        if (extensions != IMAGE) {
            metadata(path, values);
        }
        ContentValues updated = updates.get(id);
        if (updated != null) {
            values.putAll(updated);
        }
        return values;
    }

    /** Reads duration, width and height the way the scanner does, through MediaMetadataRetriever. */
    private static void metadata(String path, ContentValues values) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            values.put("duration", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            values.put("width", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            values.put("height", number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException unreadable) {
            values.put("duration", 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
