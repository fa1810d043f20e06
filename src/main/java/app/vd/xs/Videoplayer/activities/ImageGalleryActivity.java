/*
 * Lists every image in the device media store as a grid, newest first, and lets the user move
 * chosen images into a hidden folder or delete them. A short-lived thread posts to the main-thread
 * handler, which runs loadImages to fill the shared static images list that feeds the adapter and
 * the preview counter. A long press switches the grid into selection mode, and the OK button then
 * runs ProcessImagesTask to move each selected file off the main thread. A tap outside selection
 * mode opens a paged preview whose hide and delete buttons act on the page shown. Each hide or
 * delete ends in the info dialog, whose OK restarts the activity so the grid is rebuilt from the
 * media store.
 */
package app.vd.xs.Videoplayer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Collections;

import unnamed.AppFonts;
import unnamed.ImagePagerAdapter;
import unnamed.GridImageAdapter;
import unnamed.ImageItem;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import unnamed.MediaUtils;

public class ImageGalleryActivity extends AppCompatActivity {
	/**
	 * UniversalImageLoader singleton set up in initImageLoader and handed to both the grid and the
	 * preview adapters; it stays null if that set-up throws.
	 */
	private ImageLoader imageLoader; 
	GridImageAdapter adapter;
	Handler handler;
	GridView gridView;
	/**
	 * True from the first long press until the activity is restarted; while true, taps toggle
	 * selection instead of opening the preview.
	 */
	boolean selectionMode = false;
	/**
	 * Image that the preview's hide and delete buttons act on; set when the preview opens and
	 * replaced on each page change.
	 */
	ImageItem selectedItem;
	TextView titleText;
	Button okButton;
	ImageView backImage;
	RelativeLayout noMediaLayout;
	/**
	 * Static so the preview page counter can read its size; loadImages replaces it with a new list
	 * on each load and returns that list to its caller.
	 */
	public static ArrayList<ImageItem> images;
	TextView pageCounter;
	int position;
	int imageCount;

    /**
     * Shows the bottom bar holding the OK button, turns on multiple pick and toggles the pressed
     * item, so the long press itself selects the first image; returning true keeps the plain click
     * from also firing.
     */
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        	findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
        	selectionMode=true;
        	adapter.setMultiplePick(true);
            adapter.changeSelection(view,pos);
            return true;
        }
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
	public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
		if(selectionMode){
			adapter.changeSelection(view, position);
		}else{
			showImageDialog(position);
		}
		
	}
};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery);
		initImageLoader();
		initViews();
		
	}
	/**
	 * Puts the loader's disk cache in a hidden .temp_tmp folder on external storage and keeps
	 * decoded bitmaps in a weak memory cache as RGB_565, which uses 2 bytes per pixel instead of
	 * 4. Any exception here is swallowed.
	 */
	private void initImageLoader() {
		try {
			String CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			MediaUtils.createCacheDirectory(getBaseContext(),
					CACHE_DIR);

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getBaseContext()).defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new WeakMemoryCache())
					.build();
			
			// ImageLoader is a process-wide singleton and must be initialised before the adapters
			// below ask it to display images.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}
	
	private void initViews() {
		// Created on the main thread during onCreate, so runnables posted to it run on the main
		// thread.
		handler = new Handler();
		gridView = findViewById(R.id.gridGallery);
		backImage = findViewById(R.id.imageback);
		gridView.setFastScrollEnabled(true);
		adapter = new GridImageAdapter(getApplicationContext(), imageLoader);
		// Pauses image loading while the grid scrolls and while it flings, and resumes it when
		// scrolling stops.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		gridView.setOnItemLongClickListener(longClickListener);
		gridView.setOnItemClickListener(itemClickListener);
		adapter.setMultiplePick(false);
		titleText = findViewById(R.id.textview1);
		gridView.setAdapter(adapter);
		noMediaLayout= findViewById(R.id.imgNoMedia);
		okButton = findViewById(R.id.btnGalleryOk);
		titleText.setTypeface(AppFonts.defaultTypeface);

		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		okButton.setOnClickListener(processClickListener);

		// The thread only posts to the main-thread handler, so loadImages and the adapter update
		// still run on the main thread, just after onCreate has returned.
		new Thread(){
			public void run(){
				Looper.prepare();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						adapter.addAll(loadImages());
						updateEmptyView();
					}
				});
				// Nothing is posted to this thread, so its looper is quit and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();
	}
	
	/**
	 * Shows the no-media layout when the adapter holds no images and hides it otherwise; called
	 * once, after the first load.
	 */
	private void updateEmptyView() {
		if(adapter.isEmpty()){
			noMediaLayout.setVisibility(View.VISIBLE);
		}else
			noMediaLayout.setVisibility(View.GONE);
	}
	/**
	 * Reads the file path of each external image row, sorted by _ID ascending, into a fresh static
	 * list. If the query or a read throws, the stack trace is printed and the list keeps whatever
	 * was added so far, possibly nothing, in which case the grid shows the no-media view.
	 */
	private ArrayList<ImageItem> loadImages() {
		ImageItem image;
		ImageGalleryActivity.images=new ArrayList<ImageItem>();
		Cursor cursor;
		try {
			cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID }, null, null,
					MediaStore.Images.Media._ID);
			// A null or empty cursor leaves the list empty.
			if(cursor!=null && cursor.getCount()>0) {
				while (cursor.moveToNext()) {
					image = new ImageItem();
					int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					image.path =cursor.getString(pathIndex);
					
					System.out.println("itemmm   "+cursor.getString(pathIndex));
					ImageGalleryActivity.images.add(image);
				}
			}
			imageCount=ImageGalleryActivity.images.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// newest images first
		Collections.reverse(ImageGalleryActivity.images);
		return ImageGalleryActivity.images;

	}
	View.OnClickListener processClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// OK needs at least one selected image; otherwise only a toast is shown.
			if(adapter.isAnySelected()){
			new ProcessImagesTask().execute();
			}else{
				Toast.makeText(getApplicationContext(), "Please select atleast one image.", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Runs on the task's background thread. The name is everything after the last slash, so
	 * /sdcard/DCIM/a.jpg gives a.jpg; a path with no slash gives lastIndexOf -1 and the whole path
	 * is used.
	 */
	protected void processSelectedImages() {
		ArrayList<ImageItem> selectedImages = adapter.getSelected();
		String[]path=new String[selectedImages.size()];
		String name;
		for(int i=0;i<path.length;i++){
			path[i]=selectedImages.get(i).path;
			name=path[i].substring(path[i].lastIndexOf("/")+1);
			hideImage(path[i],name);
			System.out.println("path "+path[i]+"   name"+name);
		}
	}

	/**
	 * Moves one image into .ABC_Secure_folder/images on external storage under a name with every
	 * dot replaced, so photo.jpg is stored as photodevankijpg, then asks the media store to
	 * rescan. A failed copy only prints its stack trace, and in that case copyFile leaves the
	 * source file in place.
	 */
	private void hideImage(String path,String name) {
		File dir_image = new File(
				new File(Environment.getExternalStorageDirectory(),"/.ABC_Secure_folder")
						.getAbsolutePath(), "/images");
		if (!dir_image.isDirectory()) {// check is it a directory ?
			dir_image.mkdirs();// make a directory, and the hidden folder above it if missing
		}
		String hiddenName = name.replace(".", "devanki");
		System.out.println("path image "+hiddenName);
		File image = new File(path);

		// a name already hidden gets a number prefix, which unhide keeps, so no hidden image is replaced
		File hiddenFile = MediaUtils.unusedFile(dir_image, hiddenName);
		try {
			copyFile(image, hiddenFile);// copy file source to desitination
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On KitKat and later both the old and the new path are scanned so the media store can
		// update both entries; older versions instead broadcast a media-mounted intent for the
		// whole external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			scanMediaFile(path);
			scanMediaFile(hiddenFile.getAbsolutePath());
		} else {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment
									.getExternalStorageDirectory())));
		}
	}
	// Moves the file: copies it, then deletes the source; the streams are closed even if the copy throws
		public void copyFile(File src, File dst) throws IOException {
			// src.delete runs only after the try block has closed both streams, and it is skipped
			// when the copy throws, because the exception leaves the method first.
			try (FileInputStream inStream = new FileInputStream(src);
					FileOutputStream outStream = new FileOutputStream(dst)) {
				FileChannel inChannel = inStream.getChannel();
				FileChannel outChannel = outStream.getChannel();
				// transferTo may move fewer bytes than asked, so it is called until all are copied
				for (long done = 0; done < inChannel.size(); ) {
					done += inChannel.transferTo(done, inChannel.size() - done, outChannel);
				}
			}
			src.delete();
		}
	/**
	 * Asks the media scanner to rescan a single path; the completion callback only logs.
	 */
	private void scanMediaFile(String path) {
	    MediaScannerConnection.scanFile(this, new String[] { path}, null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	                public void onScanCompleted(String path, Uri uri) {
	                    Log.i("TAG", "Finished scanning " + path);
	                }
	            });
	}
	/**
	 * Opens a full-width preview pager with a transparent background at the tapped grid index,
	 * with a counter such as 3/12 for the third of twelve images. Hide, delete and dismiss each
	 * close the dialog, and hide and delete then show the info dialog; touching outside does not
	 * close it.
	 */
	private void showImageDialog(int position) {
		this.position=position;
		this.selectedItem =adapter.getImageItem(this.position);
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.img_view_dialog);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
		((LinearLayout)dialog.findViewById(R.id.ll_shown_container)).setVisibility(View.VISIBLE);
		ViewPager previewImage = dialog.findViewById(R.id.img_show);
		previewImage.setAdapter(new ImagePagerAdapter(this, imageLoader));
		pageCounter= dialog.findViewById(R.id.txtcontact1);
		previewImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectedItem = adapter.getImageItem(position); // hide and delete act on the image shown
				pageCounter.setText((position+1)+"/"+images.size());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Also updated while dragging, where position is the leftmost page currently
				// visible.
				pageCounter.setText((position+1)+"/"+images.size());
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pageCounter.setTypeface(AppFonts.defaultTypeface);
		// Makes the pager start on the image that was tapped rather than on the first one.
		previewImage.setCurrentItem(position);
		pageCounter.setText((position+1)+"/"+images.size());
		((View) dialog.findViewById(R.id.dismissBt)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnhideImgsingle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hides on the main thread, without the progress dialog used for batch hiding.
				hideImage(selectedItem.path,selectedItem.path.substring(selectedItem.path.lastIndexOf("/")+1));
				dialog.dismiss();
				showInfoDialog();
			}
		});
		dialog.findViewById(R.id.btnDeleteImgSingle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The rescan below runs whether or not the delete succeeds.
				File f=new File(selectedItem.path);
				f.delete();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					scanMediaFile(selectedItem.path);
				} else {
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED,
							Uri.parse("file://"
									+ Environment
											.getExternalStorageDirectory())));
				}
				dialog.dismiss();
				showInfoDialog();
			}
		});
	}
	/**
	 * Finishing and starting a fresh instance resets selection mode and reloads the grid from the
	 * media store, so moved or deleted images disappear.
	 */
	protected void restartActivity(){
		finish();
		startActivity(new Intent(getApplicationContext(), ImageGalleryActivity.class));
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(adapter.isAnySelected()){
			restartActivity();
		}else{
			finish();
			startActivity(new Intent(this, HiddenImageGalleryActivity.class));
		}
	}
	public void showInfoDialog()
		{
			// Not cancelable, so only OK closes it, and OK always restarts the activity to show
			// the updated grid.
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
	        builder.setTitle("Image & Video hider");
	        builder.setMessage("Incase thumbnails of any deleted or hidden images are shown in gallery, " +
	        		"please wait for some moment to media scanning completed. " +
	        		"After some time if it still visible then please reboot(restart) your device.").setIcon(R.mipmap.ic_launcher)
	        		.setCancelable(false)
	        		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							restartActivity();
						
						}
					});
	        AlertDialog alert = builder.create();
	        
	        alert.show();
	        // getButton returns the button only once the dialog has been shown, so the colour is
	        // set after show().
	        Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
	        okButton.setTextColor(getResources().getColor(R.color.tabSelectedIconColor));
	        
		}
	
	/**
	 * Batch hide: a spinner dialog on the main thread, the moves on a background thread, then the
	 * info dialog 1.5 seconds after the spinner closes.
	 */
	class ProcessImagesTask extends AsyncTask<Void, Void, Void>{
		ProgressDialog progressDialog;

		private ProcessImagesTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ImageGalleryActivity.this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setTitle("Processing");
			progressDialog.setMessage(Html.fromHtml("Please Wait..."));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			processSelectedImages();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			onTaskFinished(result);
		}
		protected void onTaskFinished(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// This Handler is bound to the main looper because onPostExecute runs on the main
			// thread.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showInfoDialog();
				}
			}, 1500);
		}
	}
}
