/*
 * Shows the files in a hidden folder on external storage as a video thumbnail grid, and lets the
 * user open, share, unhide or delete them. onCreate sets up the shared image loader and then the
 * views and listeners, fills the adapter from loadVideos on the UI thread, and toggles the
 * empty-state view. A long press switches the grid into selection mode, and the bottom buttons
 * then act on adapter.getSelectedItems(). Unhide and delete run in FileActionTask off the UI
 * thread, after which a notice dialog restarts the activity so the grid is rebuilt from disk.
 */
package app.vd.xs.Videoplayer.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppFonts;
import unnamed.VideoItem;
import unnamed.VideoGridAdapter;
import unnamed.MediaUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdManager;

public class HiddenVideoGallaryActivity extends AppCompatActivity implements View.OnClickListener{

	TextView infoText1;
	 TextView infoText2;
	   TextView txtcontact;
	    GridView gridView;
		/**
		 * loadVideos replaces this list on every call. clickListener looks items up in it by grid
		 * position, so its order must match the order handed to the adapter.
		 */
		public static ArrayList<VideoItem> hiddenVideos;
		ImageView backButton;
		VideoGridAdapter adapter;
		/**
		 * Only the long-click listener sets this, and nothing here sets it back to false;
		 * selection ends only when the activity is finished or restarted.
		 */
		boolean selectionMode=false;
		private ImageLoader imageLoader;
		private AdManager interstitialAd;
		/**
		 * pendingAction is only ever set to 0, by the floating button, and AdClosedListener reads
		 * it to decide whether to navigate. videoCount holds the number of entries listed by
		 * loadVideos.
		 */
		int pendingAction,videoCount;
		private com.google.android.gms.ads.AdView adView;
		Handler handler;
	 Button btnHiddenVideo;
	RelativeLayout imgNoMediaHidden;
		/**
		 * The first long press shows the bottom action bar, hides the floating button and selects
		 * the pressed cell. Returning true consumes the press, so onItemClick does not also toggle
		 * the same cell.
		 */
		AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

			@SuppressLint({"RestrictedApi", "WrongConstant"})
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

				findViewById(R.id.llHiddenBottomContainer).setVisibility(View.VISIBLE);
				btnHiddenVideo.setVisibility(View.GONE);
				selectionMode=true;
				adapter.setSelectionMode(true);
				adapter.toggleSelection(view, pos);
				return true;
			}
		};

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hidden_video_gallery);

			// Order matters here: initViews hands imageLoader to the adapter and to the scroll
			// listener, so the loader must be set up first.
			initImageLoader();
			initViews();
			interstitialAd = new AdManager(HiddenVideoGallaryActivity.this);
			if (IVMConstActivity.adsEnabled) {
				// Any exception while configuring the interstitial is swallowed, so the activity
				// still opens without it.
				try {
                    interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));

					interstitialAd.setAdListener(new AdClosedListener());

					loadAdRequest();
				} catch (Exception e) {
				}

			}

			adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		private void loadAdRequest(){

			// A fresh interstitial is requested here and again after every close, so one can be
			// ready for the next show.
			interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());

		}

		private void initImageLoader() {

			try {
				// The cache folder sits under the external storage root; mkdirs simply returns
				// false when it already exists. RGB_565 stores 2 bytes per pixel instead of 4 for
				// ARGB_8888, which halves the memory each thumbnail takes.
				String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
				new File(CACHE_DIR).mkdirs();

				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
						.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
								.cacheInMemory(true)
								.imageScaleType(ImageScaleType.EXACTLY)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build()).memoryCache(new WeakMemoryCache()).build();
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);
				Log.println(Log.ASSERT, "Vedioconfig",String.valueOf(config));
			} catch (Exception e) {
			}
		}

		private void initViews() {
			handler=new Handler();
			gridView = findViewById(R.id.hidden_video_grid);
			btnHiddenVideo = findViewById(R.id.fabvideo);
			backButton = findViewById(R.id.imageback);
            txtcontact = findViewById(R.id.txtcontact);
            infoText1 = findViewById(R.id.textview1);
            infoText2= findViewById(R.id.textview2);
			gridView.setFastScrollEnabled(true);
			adapter = new VideoGridAdapter(getApplicationContext(), imageLoader);
			// Thumbnail loading pauses while the grid scrolls and while it flings, then resumes
			// when it stops.
			gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
			gridView.setOnItemLongClickListener(itemLongClickListener);
			gridView.setOnItemClickListener(clickListener);
			adapter.setSelectionMode(false);
			gridView.setAdapter(adapter);

			imgNoMediaHidden= findViewById(R.id.imgNoMediaHidden);

				// These button fields are declared further down, next to onClick, which handles
				// all three.
				btnUnhideImg = findViewById(R.id.btnUnhideImg);
				btnShareHidden = findViewById(R.id.btnShareHidden);
				btnDeleteHidden = findViewById(R.id.btnDeleteHidden);

			btnUnhideImg.setOnClickListener(this);
			btnShareHidden.setOnClickListener(this);
			btnDeleteHidden.setOnClickListener(this);
			txtcontact.setTypeface(AppFonts.mainTypeface);
			infoText2.setTypeface(AppFonts.mainTypeface);
            infoText1.setTypeface(AppFonts.mainTypeface);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// When an interstitial is loaded, the move to VideoGalleryActivity is left to
			// AdClosedListener.onAdClosed. Otherwise this activity finishes and the gallery opens
			// straight away.
			btnHiddenVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pendingAction=0;
					if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}else
					{
						finish();
						startActivity(new Intent(getApplicationContext(), VideoGalleryActivity.class));
					}

				}
			});

			// The background thread only posts to a Handler created on the UI thread in initViews,
			// so loadVideos and updateEmptyView run on the main thread; this thread's own Looper
			// is quit after the post, so Looper.loop returns and the thread ends.
			new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					handler.post(new Runnable() {
						@Override
						public void run() {

							adapter.setItems(loadVideos());
							updateEmptyView();
						}
					});
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();

		}

		@SuppressLint("WrongConstant")
		private void updateEmptyView(){

			// isEmpty is true when the adapter holds zero items, for example when the hidden
			// folder is missing or has no entries.
			if (adapter.isEmpty()){
				imgNoMediaHidden.setVisibility(View.VISIBLE);
			}else{
				imgNoMediaHidden.setVisibility(View.GONE);
			}
		}

		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				if(selectionMode){
					adapter.toggleSelection(v, pos);
				}else{
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					String path=hiddenVideos.get(pos).path;
					File file = new File(path);
					intent.setDataAndType(Uri.fromFile(file), "video/*");
					startActivity(intent);
				}
			}
		};
		Button btnUnhideImg;

		Button btnDeleteHidden;
		Button btnShareHidden;
		@Override
		public void onClick(View v) {
			// Each of the three buttons needs at least one selected item and shows a toast
			// otherwise. Unhide maps to FileActionTask action 1 and delete to action 2, while
			// sharing runs directly on the UI thread.
			switch (v.getId()) {

				case R.id.btnUnhideImg:
					if(adapter.hasSelection()){
						new FileActionTask(1).execute();
					}else{
						Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
					}
					break;

				case R.id.btnShareHidden:
					if(adapter.hasSelection()){
						shareVideos();
					}else{
						Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
					}
					break;

				case R.id.btnDeleteHidden:
					if(adapter.hasSelection()){
						new FileActionTask(2).execute();
					}else{
						Toast.makeText(getApplicationContext(), "Please select atleast one Video.", Toast.LENGTH_LONG).show();
					}

					break;

			}
		}

		@Override
		public void onPause() {
			if (adView != null) {
				adView.pause();
			}
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			if (adView != null) {
				adView.resume();
			}

			// This only redraws the existing cells and does not reread the folder.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onDestroy() {
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
		}

		protected void shareVideos() {
			final Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Here are some files.");
			intent.setType("video/*");
			ArrayList<Uri> files = new ArrayList<>();
			ArrayList<VideoItem> selectedVideos=adapter.getSelectedItems();
			for (int i=0;i<selectedVideos.size();i++){
				files.add(Uri.fromFile(new File(selectedVideos.get(i).path)));
				Log.println(Log.ASSERT, "datashare",selectedVideos.get(i).path);
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			startActivity(Intent.createChooser(intent, "Share Videos"));
		}

		/**
		 * Every entry in the folder is listed with no filter on type. If the folder is missing,
		 * the list stays empty, and an exception also leaves whatever was added so far. The final
		 * reverse only flips the order listFiles returned, and listFiles promises no particular
		 * order.
		 */
		ArrayList<VideoItem> loadVideos(){
			hiddenVideos=new ArrayList<>();
			try {
				File targetDirector = new File(Environment.getExternalStorageDirectory() + "/.ABC_Secure_folder/videos");

				if(targetDirector.isDirectory()){
					File[] files = targetDirector.listFiles();
					videoCount=files.length;
					for (File file : files) {
						VideoItem item=new VideoItem();
						item.setPath(file.getAbsolutePath());

						hiddenVideos.add(item);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			Collections.reverse(hiddenVideos);
			return hiddenVideos;
		}

		protected void unhideVideos() {
			ArrayList<VideoItem> selectedVideos=adapter.getSelectedItems();
			String[] files = new String[selectedVideos.size()];

			for (int i = 0; i < files.length; i++) {
				files[i]=selectedVideos.get(i).getPath();

				// This keeps the text after the first "videos/", whose 7 characters are skipped.
				// For example, ".../videos/clipkelvoramp4" gives "clipkelvoramp4", which the next
				// line turns into "clip.mp4".
				String hiddenName = files[i].substring(files[i].indexOf("videos/")+7);
				// hidden file names carry a marker in place of the extension dot
				String fileName=hiddenName.replace("kelvora", ".");
				moveFile(files[i], fileName);
			}
		}
		/**
		 * A single-level Videos folder is created at the storage root if needed. The hidden file
		 * is moved there by rename, and the media scanner is then asked to index the new path so
		 * other apps can list it.
		 */
		protected void moveFile(String filepath_from, String newvideoname) {
			File dirForGalleryView = new File(Environment.getExternalStorageDirectory(), "/Videos");
			if (!dirForGalleryView.isDirectory()) {
				dirForGalleryView.mkdir();
			}

			File from = new File(filepath_from);
			// A name already taken in Videos gets a number prefix, so no video there is replaced.
			File file = MediaUtils.unusedFile(dirForGalleryView, newvideoname);
			from.renameTo(file);
			scanMedia(file.getAbsolutePath());
		}
		private void scanMedia(final String path) {
			// The completion callback is empty, so the scan result is not used.
			MediaScannerConnection.scanFile(this, new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String str, Uri uri) {
				}
			});
		}
		                         class AdClosedListener extends AdListener {

                            @Override
                            public void onAdClosed(){
                                 // pendingAction 0 means the ad was shown from the floating
                                 // button, so navigation resumes here once it closes.
                                 if (HiddenVideoGallaryActivity.this.pendingAction == 0) {
									 finish();
									 startActivity(new Intent(getApplicationContext(), VideoGalleryActivity.class));
                                 }
                                 loadAdRequest();
                          }
                 }

		/**
		 * Action 1 unhides and action 2 deletes; any other value does nothing. onPreExecute and
		 * onPostExecute run on the UI thread, and doInBackground reads the adapter's selection on
		 * a worker thread.
		 */
		class FileActionTask extends AsyncTask<Void, Void, Void>{

			ProgressDialog progressDialog;
			int action;
			public FileActionTask(int action) {
				this.action=action;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog=new ProgressDialog(HiddenVideoGallaryActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
				progressDialog.setTitle("Processing");
				progressDialog.setMessage(Html.fromHtml("Please Wait..."));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				// Touching outside the dialog does not close it, so the user waits until the file
				// work is done.
				progressDialog.setCanceledOnTouchOutside(false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				if(action==1){
					unhideVideos();
				}
				else if(action==2){
					deleteVideos();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// The notice appears 1500 ms after the spinner closes. It is posted through a
				// Handler created on the UI thread, because onPostExecute runs there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showRescanNotice();
					}
				}, 1500);
			}
		}

		void showRescanNotice(){
			AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(HiddenVideoGallaryActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog));
			builder.setTitle("Notice");
			// The dialog cannot be cancelled, so the only way out is Yes, which restarts this
			// activity so the grid reloads from the folder with selection cleared.
			builder.setMessage("If video thumbnails are still visible after deletion or hiding videos, please rescan media. It's better to wait some time after any action performed.").setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
					startActivity(new Intent(getApplicationContext(), HiddenVideoGallaryActivity.class));
				}
			});

			builder.create().show();

		}

		/**
		 * Finishing and starting a new instance rereads the folder and resets selectionMode, since
		 * nothing else clears it.
		 */
		protected void restartActivity() {
			finish();
			startActivity(new Intent(getApplicationContext(), HiddenVideoGallaryActivity.class));
		}

		/**
		 * Selected files are deleted from disk directly. The grid only reflects this after the
		 * notice dialog restarts the activity.
		 */
		protected void deleteVideos() {
			ArrayList<VideoItem> selectedVideos=adapter.getSelectedItems();
			String[] files = new String[selectedVideos.size()];

			for (int i = 0; i < files.length; i++) {
				files[i]=selectedVideos.get(i).getPath();
				new File(files[i]).delete();
			}
		}
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			if(adapter.hasSelection()){
				restartActivity();
			}else{
				finish();
			}
		}
	}
