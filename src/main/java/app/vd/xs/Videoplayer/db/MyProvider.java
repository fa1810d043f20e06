/*
 * Exposes a SQLite database of playlists, favorites and last-viewed entries through a
 * ContentProvider. A static UriMatcher maps each table path, and each table path followed by a
 * number, to a code; every method switches on that code to pick the table and, for numbered paths,
 * to add an id condition. Writes notify observers of the URI they were given, and query cursors
 * register on their URI, so a cursor sees changes made through it. DatabaseHelper, built in
 * onCreate, creates the three tables and opens the database when a method first asks for it.
 */
package app.vd.xs.Videoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {

	/**
	 * Must equal the authority under which the provider is declared, or resolvers cannot reach it;
	 * every URI below is built from it.
	 */
	private static final String AUTHORITY = "marvella.studiovideo.timeline.authorities_my_provider";

	/**
	 * The provider root; insert appends the table name and the new row id to it to form the
	 * returned URI.
	 */
	public static final Uri contentUri = Uri.parse("content://"
			+ AUTHORITY + "/");
	public static final Uri playlistUri = Uri.parse("content://"
			+ AUTHORITY + "/"
			+ DatabaseHelper.TABLE_PLAYLIST);
	public static final Uri favoriteUri = Uri.parse("content://"
			+ AUTHORITY + "/"
			+ DatabaseHelper.TABLE_FAVORITE);
	public static final Uri lastViewUri = Uri.parse("content://"
			+ AUTHORITY + "/"
			+ DatabaseHelper.TABLE_LAST_VIEW);

	/**
	 * Each table has a pair of codes: one for the table path and one for table/# naming a single
	 * row.
	 */
	private static final UriMatcher uriMatcher;
	private static final int FAVORITE = 1;
	private static final int FAVORITE_ITEM = 2;
	private static final int PLAYLIST = 3;
	private static final int PLAYLIST_ITEM = 4;
	private static final int LAST_VIEW = 5;
	private static final int LAST_VIEW_ITEM = 6;

	private DatabaseHelper dbHelper;

	/**
	 * For item URIs the number at the end of the path is ANDed onto the caller's where clause;
	 * favorites and last-view rows are matched on track_id, playlists on _id. For example,
	 * deleting .../table_favorite/42 with where "type = ?" runs "type = ? AND track_id = 42".
	 * Observers are notified even when no row was deleted.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		String table_name = "";
		switch (uriMatcher.match(uri)) {
			case LAST_VIEW:
				table_name = DatabaseHelper.TABLE_LAST_VIEW;
				break;
			case LAST_VIEW_ITEM:
				table_name = DatabaseHelper.TABLE_LAST_VIEW;
				String id2Del = uri.getLastPathSegment();
				if (TextUtils.isEmpty(where)) {
					where = DatabaseHelper.KEY_TRACK_ID + " = " + id2Del;
				} else {
					where = where + " AND " + DatabaseHelper.KEY_TRACK_ID
							+ " = " + id2Del;
				}
				break;
			case PLAYLIST:
				table_name = DatabaseHelper.TABLE_PLAYLIST;
				break;
			case PLAYLIST_ITEM:
				table_name = DatabaseHelper.TABLE_PLAYLIST;
				String playlistID2Del = uri.getLastPathSegment();
				if (TextUtils.isEmpty(where)) {
					where = DatabaseHelper.COLUMN_ID + " = " + playlistID2Del;
				} else {
					where = where + " AND " + DatabaseHelper.COLUMN_ID + " = "
							+ playlistID2Del;
				}
				break;
			case FAVORITE:
				table_name = DatabaseHelper.TABLE_FAVORITE;
				break;
			case FAVORITE_ITEM:
				table_name = DatabaseHelper.TABLE_FAVORITE;
				String favoriteID2Del = uri.getLastPathSegment();
				if (TextUtils.isEmpty(where)) {
					where = DatabaseHelper.KEY_TRACK_ID + " = " + favoriteID2Del;
				} else {
					where = where + " AND " + DatabaseHelper.KEY_TRACK_ID
							+ " = " + favoriteID2Del;
				}
				break;
			default:
				throw new IllegalArgumentException("Wrong URI: " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ret = db.delete(table_name, where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return ret;
	}

	@Override
	public String getType(Uri uri) {
		// Returns a vendor directory type for table URIs and an item type for numbered ones; any
		// other URI throws.
		int match = uriMatcher.match(uri);
		switch (match) {
		case FAVORITE:
			return "vnd.android.cursor.dir/vnd.samplevendor.all_favorite";
		case FAVORITE_ITEM:
			return "vnd.android.cursor.item/vnd.samplevendor.single_favorite";
		case PLAYLIST:
			return "vnd.android.cursor.dir/vnd.samplevendor.all_playlist";
		case PLAYLIST_ITEM:
			return "vnd.android.cursor.item/vnd.samplevendor.single_playlist";
		case LAST_VIEW:
			return "vnd.android.cursor.dir/vnd.samplevendor.all_last_view";
		case LAST_VIEW_ITEM:
			return "vnd.android.cursor.item/vnd.samplevendor.single_last_view";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	/**
	 * Only builds the helper, so the database file is created or opened later, on the first
	 * getWritableDatabase or getReadableDatabase call; returning true reports a successful start.
	 */
	@Override
	public boolean onCreate() {
		Log.d("AppProvider", "on create DB");
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Values are checked before the database is opened. A number in the URI is ignored, since
		// the table and item codes of each table insert into the same table.
		if (values == null) {
			throw new NullPointerException();
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String table_name = "";
		switch (uriMatcher.match(uri)) {
		case FAVORITE:
		case FAVORITE_ITEM:
			table_name = DatabaseHelper.TABLE_FAVORITE;
			break;
		case PLAYLIST:
		case PLAYLIST_ITEM:
			table_name = DatabaseHelper.TABLE_PLAYLIST;
			break;
		case LAST_VIEW:
		case LAST_VIEW_ITEM:
			table_name = DatabaseHelper.TABLE_LAST_VIEW;
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri: " + uri);
		}

		// SQLiteDatabase.insert returns -1 on failure, such as a duplicate playlist_name, and then
		// null is returned; on success the result is the table's URI with the new row id appended,
		// e.g. .../table_playlist/7. Observers of the passed URI are notified, not those of the
		// returned one.
		long rowID = db.insert(table_name, null, values);
		if (rowID > 0) {
			Uri returnUri = ContentUris.withAppendedId(Uri.withAppendedPath(contentUri, table_name), rowID);

			getContext().getContentResolver().notifyChange(uri, null);
			Log.i("AppProvider","INSERTED");
			return returnUri;
		}
		Log.i("AppProvider","NOT INSERTED");
		return null;
	}

	/**
	 * For item URIs appendWhere adds "_id =" plus the last path segment, and the builder joins it
	 * to the caller's selection with AND, so .../table_favorite/5 with selection "type = ?" needs
	 * both to hold. Unlike delete and update, every table is matched on _id here.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selArgs, String sort) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String table_name = "";
		switch (uriMatcher.match(uri)) {
		case FAVORITE:
			table_name = DatabaseHelper.TABLE_FAVORITE;
			break;
		case FAVORITE_ITEM:
			table_name = DatabaseHelper.TABLE_FAVORITE;
			qb.appendWhere("_id =" + uri.getLastPathSegment());
			break;
		case PLAYLIST:
			table_name = DatabaseHelper.TABLE_PLAYLIST;
			break;
		case PLAYLIST_ITEM:
			table_name = DatabaseHelper.TABLE_PLAYLIST;
			qb.appendWhere("_id =" + uri.getLastPathSegment());
			break;
		case LAST_VIEW:
			table_name = DatabaseHelper.TABLE_LAST_VIEW;
			break;
		case LAST_VIEW_ITEM:
			table_name = DatabaseHelper.TABLE_LAST_VIEW;
			qb.appendWhere("_id =" + uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri: " + uri);
		}

		Log.i("query", table_name);
		// The selection and its arguments are logged only when both are present.
		if (selection != null && selArgs != null) {
			Log.i("query", selection);
			Log.i("query", Arrays.toString(selArgs));
		}

		qb.setTables(table_name);

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selArgs,
				null, null, sort);
		// Registers the cursor on the requested URI so a later notifyChange for it reaches the
		// cursor's observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int ret = 0;
		String table_name = "";

		// Item cases have no break: FAVORITE_ITEM falls into FAVORITE, which sets the table, and
		// the playlist and last-view item cases fall into their table cases, which set the same
		// table again. Favorites are matched on track_id, playlists and last-view rows on _id;
		// e.g. updating .../table_last_view/3 with an empty where uses " _id = 3".
		switch (uriMatcher.match(uri)) {
		case FAVORITE_ITEM:
			String favoriteID2Update = uri.getLastPathSegment();

			if (TextUtils.isEmpty(where)) {
				where = DatabaseHelper.KEY_TRACK_ID + " = " + favoriteID2Update;
			} else {
				where = where + " AND " + DatabaseHelper.KEY_TRACK_ID + " = "
						+ favoriteID2Update;
			}

		case FAVORITE:
			table_name = DatabaseHelper.TABLE_FAVORITE;
			break;
		case PLAYLIST_ITEM:
			table_name = DatabaseHelper.TABLE_PLAYLIST;
			String playlistID2Update = uri.getLastPathSegment();

			if (TextUtils.isEmpty(where)) {
				where = DatabaseHelper.COLUMN_ID + " = " + playlistID2Update;
			} else {
				where = where + " AND " + DatabaseHelper.COLUMN_ID + " = "
						+ playlistID2Update;
			}
		case PLAYLIST:
			table_name = DatabaseHelper.TABLE_PLAYLIST;
			break;
		case LAST_VIEW_ITEM:
			table_name = DatabaseHelper.TABLE_LAST_VIEW;
			String lastViewId2Update = uri.getLastPathSegment();

			if (TextUtils.isEmpty(where)) {
				where = " " + DatabaseHelper.COLUMN_ID + " = "
						+ lastViewId2Update;
			} else {
				where = where + " AND " + DatabaseHelper.COLUMN_ID + " = "
						+ lastViewId2Update;
			}
		case LAST_VIEW:
			table_name = DatabaseHelper.TABLE_LAST_VIEW;
			break;
		default:
			throw new IllegalArgumentException("Wrong URI: " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ret = db.update(table_name, values, where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	/**
	 * Opens version 1 of db_watch_video and owns the schema of all three tables.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {
		public static final String COLUMN_ID	= "_id";
		public static final String COLUMN_NAME	= "playlist_name";
		public static final String	TABLE_PLAYLIST	= "table_playlist";
		public static final String	TABLE_FAVORITE	= "table_favorite";
		public static final String	TABLE_LAST_VIEW	= "table_last_view";

		public static final String KEY_TRACK_ID = "track_id";

		/**
		 * playlist_name is UNIQUE, so a second playlist with the same name is rejected.
		 */
		private static final String DATABASE_CREATE_PLAYLIST = "CREATE TABLE IF NOT EXISTS "
				+ DatabaseHelper.TABLE_PLAYLIST
				+ " ( "
				+ DatabaseHelper.COLUMN_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DatabaseHelper.COLUMN_NAME
				+ " VARCHAR UNIQUE);";

		/**
		 * Positions default to 0 and date_added to the current timestamp when a row is inserted
		 * without them; all other columns are free text.
		 */
		private static final String DATABASE_CREATE_FAVORITE = "CREATE TABLE IF NOT EXISTS "
				+ DatabaseHelper.TABLE_FAVORITE
				+ " ( "
				+ DatabaseHelper.COLUMN_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " position_video INTEGER DEFAULT 0,"
				+ " position_playlist INTEGER DEFAULT 0,"
				+ " other VARCHAR,"
				+ " playlist_name VARCHAR,"
				+ " type VARCHAR,"
				+ " channel_id VARCHAR,"
				+ " channel_title VARCHAR,"
				+ " track_id VARCHAR,"
				+ " track_name VARCHAR,"
				+ " track_duration VARCHAR,"
				+ " stream VARCHAR,"
				+ " artwork VARCHAR,"
				+ " publishedAt VARCHAR,"
				+ " date_added DATETIME DEFAULT CURRENT_TIMESTAMP);";

		private static final String DATABASE_CREATE_LAST_VIEW = "CREATE TABLE IF NOT EXISTS "
				+ DatabaseHelper.TABLE_LAST_VIEW
				+ " ( "
				+ DatabaseHelper.COLUMN_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " other VARCHAR,"
				+ " track_id VARCHAR,"
				+ " date_added DATETIME DEFAULT CURRENT_TIMESTAMP);";

		public DatabaseHelper(Context context) {
			super(context, "db_watch_video", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_PLAYLIST);
			db.execSQL(DATABASE_CREATE_FAVORITE);
			db.execSQL(DATABASE_CREATE_LAST_VIEW);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("AppProvider", "on upgrade table");

			// Reruns the CREATE TABLE IF NOT EXISTS statements, which adds any missing table but
			// keeps existing tables, rows and columns unchanged.
			onCreate(db);
		}
	}

	static {
		// NO_MATCH makes unknown URIs return the no-match code, which each method rejects with
		// IllegalArgumentException; "#" matches only a numeric segment, so table_playlist/abc is
		// rejected too.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_FAVORITE, FAVORITE);
		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_FAVORITE + "/#", FAVORITE_ITEM);

		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_PLAYLIST, PLAYLIST);
		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_PLAYLIST + "/#", PLAYLIST_ITEM);

		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_LAST_VIEW, LAST_VIEW);
		uriMatcher.addURI(AUTHORITY,
				DatabaseHelper.TABLE_LAST_VIEW + "/#", LAST_VIEW_ITEM);
	}
}
