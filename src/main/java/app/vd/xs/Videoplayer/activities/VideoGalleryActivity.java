/*
 * Shows every video the MediaStore lists on external storage in a grid and lets the user share,
 * delete or hide a selection of them. Hiding moves each file into a dot-prefixed folder under a
 * name whose dots are replaced. A long press switches the grid into selection mode and reveals the
 * bottom container; after that, a plain tap toggles items instead of playing them. Loading is
 * posted from a short-lived worker thread back onto the main-thread handler, and hide or delete
 * run in ProcessVideosTask behind a progress dialog. When that task ends, a delayed notice about
 * media scanning appears, and its OK button restarts the activity so the grid is rebuilt from the
 * MediaStore.
 */
package app.vd.xs.Videoplayer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.Videoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import unnamed.AppFonts;
import unnamed.VideoGridAdapter;
import unnamed.VideoItem;
import unnamed.MediaUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class VideoGalleryActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Replaced by each loadVideos call and read by the item click listener, which looks up a
	 * tapped video's path by its grid position; being static, it is shared by every instance of
	 * this activity.
	 */
	public static ArrayList<VideoItem> videoItems;

	GridView									videoGrid;
	VideoGridAdapter							adapter;
	Button										galleryOkButton, shareHiddenButton, deleteHiddenButton;
	TextView									infoText;
	/**
	 * Set to true by the first long press and never set back here; only restartActivity, by
	 * creating a new instance, brings back the default false.
	 */
	boolean										selectionMode	= false;
	ImageView									backImage;
	RelativeLayout								noVideoLayout;
	Handler										uiHandler;
	private ImageLoader							imageLoader;

	AdapterView.OnItemLongClickListener			itemLongClickListener	= new AdapterView.OnItemLongClickListener() {

																			@Override
																			public boolean onItemLongClick(
																					AdapterView<?> parent, View view,
																					int position, long id) {
																				// Reveals the bottom container and turns on
																				// selection mode in both the activity and the
																				// adapter before toggling, so the pressed item is
																				// toggled under selection mode.
																				findViewById(R.id.llBottomContainer)
																						.setVisibility(View.VISIBLE);
																				selectionMode = true;
																				adapter.setSelectionMode(true);
																				adapter.toggleSelection(view, position);
																				// Returning true consumes the long press, so the
																				// grid does not also report an item click for it.
																				return true;
																			}
																		};

	AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener() {
												public void onItemClick(AdapterView<?> parent, final View view,
														final int position, long id) {
													if (selectionMode) {
														adapter.toggleSelection(view, position);
													} else {
														Intent intent = new Intent();
														intent.setAction(Intent.ACTION_VIEW);
														String file = videoItems.get(position).path;
														intent.setDataAndType(Uri.fromFile(new File(file)),
																"video/*");
														startActivity(intent);
													}
												}
											};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_gallery);
		// The image loader must be set up first, since initViews passes imageLoader to the adapter
		// and to the grid's scroll listener.
		initImageLoader();
		initViews();
	}

	/**
	 * Runs on ProcessVideosTask's background thread in mode 2. Each selected file is deleted and
	 * then its path is rescanned so the MediaStore drops the entry; before KitKat the whole
	 * external storage is announced as remounted instead, once per file.
	 */
	protected void deleteSelectedFiles() {
		File file;
		ArrayList<VideoItem> selectedVideos = adapter.getSelectedItems();
		String[] paths = new String[selectedVideos.size()];
		for (int i = 0; i < selectedVideos.size(); i++) {
			paths[i] = selectedVideos.get(i).path;
			file = new File(paths[i]);
			file.delete();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				scanMediaFile(file.getAbsolutePath());
			} else {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
						+ Environment.getExternalStorageDirectory())));
			}
		}
	}

	private void initImageLoader() {
		try {
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			// RGB_565 bitmaps take two bytes per pixel instead of four, and EXACTLY scales
			// thumbnails down to the target view size; the weak memory cache lets the garbage
			// collector reclaim bitmaps no longer in use.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()

					.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
					.defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new WeakMemoryCache())
					.build();
			// ImageLoader is a process-wide singleton, so this init configures it for all code in
			// the process.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {

		}
	}

	private void initViews() {
		// Created on the main thread during onCreate, so anything posted to it runs on the main
		// looper.
		uiHandler = new Handler();
		videoGrid = findViewById(R.id.video_grid);

		backImage = findViewById(R.id.imageback);
		videoGrid.setFastScrollEnabled(true);
		adapter = new VideoGridAdapter(getApplicationContext(), imageLoader);
		// Both flags pause image loading while the grid is scrolling and while it is flinging,
		// resuming when it stops.
		videoGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		videoGrid.setOnItemLongClickListener(itemLongClickListener);
		videoGrid.setOnItemClickListener(itemClickListener);
		adapter.setSelectionMode(false);
		infoText = findViewById(R.id.textview1);
		videoGrid.setAdapter(adapter);
		noVideoLayout = findViewById(R.id.imgNoVideo);
		galleryOkButton = findViewById(R.id.btnGalleryOk);
		deleteHiddenButton = findViewById(R.id.btnDeleteHidden);
		shareHiddenButton = findViewById(R.id.btnShareHidden);
		infoText.setTypeface(AppFonts.textTypeface);
		galleryOkButton.setOnClickListener(this);
		shareHiddenButton.setOnClickListener(this);
		deleteHiddenButton.setOnClickListener(this);

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The worker thread only posts back to uiHandler, so loadVideos, setItems and
		// updateEmptyState all run on the main thread. The thread then quits its own looper, which
		// has nothing to process, so Looper.loop returns and the thread ends.
		new Thread() {
			public void run() {
				Looper.prepare();
				uiHandler.post(new Runnable() {
					public void run() {
						// updateEmptyState must come after setItems, because it reads
						// adapter.isEmpty to decide whether to show the no-video layout.
						adapter.setItems(loadVideos());
						updateEmptyState();
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * All three buttons need at least one selected item. Share runs straight away on the main
	 * thread; the OK button hides the selection (task mode 1) and delete removes it (mode 2),
	 * matching the codes tested in doInBackground.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShareHidden:
			if (adapter.hasSelection()) {
				shareSelectedVideos();
			} else {
				Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnDeleteHidden:
			if (adapter.hasSelection()) {
				new ProcessVideosTask(2).execute();
			} else {
				Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnGalleryOk:
			if (adapter.hasSelection()) {
				new ProcessVideosTask(1).execute();
			} else {
				Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	private void updateEmptyState() {
		if (adapter.isEmpty()) {
			noVideoLayout.setVisibility(View.VISIBLE);
		} else {
			noVideoLayout.setVisibility(View.GONE);
		}
	}

	protected void shareSelectedVideos() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
		sendIntent.setType("video/*");
		ArrayList<Uri> uris = new ArrayList<>();
		ArrayList<VideoItem> selectedVideos = adapter.getSelectedItems();

		for (int i = 0; i < selectedVideos.size(); i++) {
			uris.add(Uri.fromFile(new File(selectedVideos.get(i).path)));
			Log.println(Log.ASSERT, "datashare", selectedVideos.get(i).path);
		}
		sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		startActivity(Intent.createChooser(sendIntent, "Share Videos"));
	}

	/**
	 * An inner class, so its background step can call the activity's hide and delete methods; mode
	 * 1 hides, mode 2 deletes, and any other value does no work but still shows and dismisses the
	 * dialog.
	 */
	class ProcessVideosTask extends AsyncTask<Void, Void, Void> {
		int				mode;
		ProgressDialog	progressDialog;

		public ProcessVideosTask(int mode) {
			this.mode = mode;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(VideoGalleryActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setTitle("Processing");
			progressDialog.setMessage(Html.fromHtml("Please Wait..."));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
			// Outside touches cannot dismiss the dialog while work runs, though setCancelable is
			// left at its default so the back key still can.
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mode == 1) {
				hideSelectedVideos();
			} else if (mode == 2) {
				deleteSelectedFiles();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			finishTask(result);

		}

		/**
		 * Runs on the main thread from onPostExecute, so the new Handler is bound to the main
		 * looper and showMediaScanDialog runs there 1500 ms after the spinner is dismissed.
		 */
		protected void finishTask(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showMediaScanDialog();
				}
			}, 1500);

		}

	}

	/**
	 * Queries only the DATA column, the file path, of the external video table, with no filter and
	 * no sort order, so rows come in the provider's default order. A null cursor leaves an empty
	 * list; otherwise each row becomes a VideoItem with just its path set. The static videoItems
	 * is replaced and also returned.
	 */
	private ArrayList<VideoItem> loadVideos() {
		videoItems = new ArrayList<>();

		String[] projection = { MediaStore.Video.Media.DATA };

		Cursor cursor;
		cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoItem item = new VideoItem();
				// Column 0 is DATA, the only column in the projection.
				item.path = cursor.getString(0);
				System.out.println("itemmm   " + cursor.getString(0));
				videoItems.add(item);
			}
			cursor.close();
		}

		return videoItems;
	}

	// Folder having prefix "." in the name is a hidden folder cannot be seen
	// from system gallery.
	protected void hideSelectedVideos() {
		ArrayList<VideoItem> selectedVideos = adapter.getSelectedItems();
		String[] paths = new String[selectedVideos.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = selectedVideos.get(i).path;
			// Takes the text after the last slash, so /sdcard/DCIM/clip.mp4 gives clip.mp4; a path
			// with no slash gives lastIndexOf -1 and thus the whole string.
			String name = paths[i].substring(paths[i].lastIndexOf("/") + 1);
			copyToSecureFolder(paths[i], name);
			System.out.println("path " + paths[i] + "   name" + name);
		}
	}

	private void copyToSecureFolder(String path, String name) {
		// The destination is the videos folder inside .ABC_Secure_folder at the root of external
		// storage; the leading slash of each child name is simply joined onto the parent path.
		File sd = Environment.getExternalStorageDirectory();
		String currentPath = new File(sd, "/.ABC_Secure_folder").getAbsolutePath();
		String otherPath = "/videos";

		File destinationDirectory = new File(currentPath, otherPath);

		if (!destinationDirectory.isDirectory()) {
			// mkdirs also creates the dot-prefixed parent folder if it does not exist yet.
			destinationDirectory.mkdirs();
		}
		// Replace dots so the hidden copy loses its file extension
		String hiddenName = name.replace(".", "kelvora");

		// For example clip.mp4 becomes clipkelvoramp4, and since every dot is replaced,
		// my.trip.mp4 becomes mykelvoratripkelvoramp4.
		System.out.println("path image " + hiddenName);

		File source = new File(path);

		// A name already hidden, such as a same-named video from another folder, gets a number
		// prefix, which unhide keeps, so no hidden video is overwritten.
		File destination = MediaUtils.unusedFile(destinationDirectory, hiddenName);
		// A failed copy is only printed; the source then stays where it was, and both paths are
		// still rescanned below.
		try {
			copyFile(source, destination);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both the old path, now gone after the move, and the new one are rescanned so the
		// MediaStore reflects the move.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			scanMediaFile(path);
			scanMediaFile(destination.getAbsolutePath());
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
					+ Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * Copies the file and then deletes the source, so this is a move. If an exception is thrown
	 * before the deletion, both streams are closed and the source is kept.
	 */
	public void copyFile(File fromFile, File toFile) throws IOException {
		try (FileInputStream fromStream = new FileInputStream(fromFile);
				FileOutputStream toStream = new FileOutputStream(toFile)) {
			FileChannel fromChannel = fromStream.getChannel();
			FileChannel toChannel = toStream.getChannel();

			long fileSize = fromChannel.size();
			// transferTo may move fewer bytes than asked (at most 2 GB a call), so it is called
			// until the whole file is copied.
			for (long done = 0; done < fileSize; ) {
				done += fromChannel.transferTo(done, fileSize - done, toChannel);
			}
		}
		fromFile.delete();
	}

	/**
	 * Passing null MIME types lets the scanner infer the type from the file; the completion
	 * callback only logs the scanned path.
	 */
	private void scanMediaFile(String path) {
		MediaScannerConnection.scanFile(VideoGalleryActivity.this, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("TAG", "Finished scanning " + path);
					}
				});
	}

	/**
	 * Finishing and starting a fresh instance drops the selection and selection mode and reloads
	 * the list from the MediaStore.
	 */
	protected void restartActivity() {
		finish();
		startActivity(new Intent(getApplicationContext(), VideoGalleryActivity.class));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the code below then chooses what
		// opens next. With a selection left, the gallery is restarted so the selection is cleared;
		// otherwise the hidden-video gallery opens. Because hasSelection is checked rather than
		// selectionMode, being in selection mode with nothing selected also leads to the hidden
		// gallery.
		super.onBackPressed();

		if (adapter.hasSelection()) {
			restartActivity();
		} else {
			finish();
			startActivity(new Intent(VideoGalleryActivity.this, HiddenVideoGallaryActivity.class));
		}

	}

	public void showMediaScanDialog() {
		// The dialog cannot be cancelled, so OK is the only way out, and OK restarts the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(VideoGalleryActivity.this,
				android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setTitle("Image & Video hider");
		builder.setMessage(
				"Incase thumbnails of any deleted or unhidden videos are shown in gallery, please wait for some moment to media scanning completed. After some time if it still visible then please reboot(restart) your device.")
				.setIcon(R.mipmap.ic_launcher).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						restartActivity();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

		// The positive button only exists once the dialog has been shown, so its colour is set
		// after show; before that getButton returns null.
		Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setTextColor(getResources().getColor(R.color.tabSelectedIconColor));
	}

}
