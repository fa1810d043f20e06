/*
 * Shows the image files kept in a hidden folder on external storage as a grid, and lets the user
 * move them back to Pictures, share them or delete them. The folder is listed on the UI thread
 * into the public static images list, which feeds the grid adapter; the pager dialog reads the
 * list's size for its page counter. A long press enters selection mode, and the bottom buttons act
 * on the adapter's selected items. Restore and delete run in a FileActionTask, and after each file
 * change the activity restarts so the folder is listed again. The floating button opens
 * ImageGalleryActivity, showing an interstitial ad first when one is loaded.
 */
package app.vd.xs.Videoplayer.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppFonts;
import unnamed.HiddenImagePagerAdapter;
import unnamed.HiddenImageAdapter;
import unnamed.ImageItem;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import unnamed.MediaUtils;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdManager;

public class HiddenImageGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Interstitial ad helper; it is set up only when ads are enabled, and its InterstitialListener
     * decides where to go once the ad closes.
     */
    private AdManager adHelper;
    /**
     * Position of the image opened in the viewer dialog, set by showImageDialog before the pager
     * is built.
     */
    int currentPosition;
    HiddenImageAdapter adapter;
    /**
     * Image the dialog's unhide, delete and share buttons act on; the pager updates it on every
     * page change.
     */
    ImageItem currentImage;
    ImageView imageBack;
    private ImageLoader imageLoader;
    TextView infoText1;
    TextView infoText2;
    /**
     * Rebuilt by loadHiddenImages on each load; the pager counter uses its size as the total.
     */
    public static ArrayList<ImageItem> images;
    /**
     * Read by InterstitialListener after the ad closes; 0 means open ImageGalleryActivity, and 0
     * is the only value set here.
     */
    int launchTarget;
    RelativeLayout noMediaLayout;
    int totalFiles;
    GridView gridGallery;
    Handler handler;
    private AdView adView;
    /**
     * Starts false and becomes true on the first long press; it is never set back here, so leaving
     * selection mode takes a restart, which builds a new instance.
     */
    boolean selectionMode = false;

    /**
     * The first long press shows the bottom action bar, hides the floating button and switches the
     * adapter to selection mode, then selects the pressed cell; returning true consumes the event,
     * so the click listener does not also fire.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @SuppressLint("RestrictedApi")  
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            findViewById(R.id.llHiddenBottomContainer).setVisibility(View.VISIBLE);

            fabButton.setVisibility(View.GONE);
            selectionMode=true;
            adapter.setSelectionMode(true);
            adapter.toggleSelection(view,position);
           
            return true;
        }
    };


    /**
     * In selection mode a tap toggles the cell, just as the long press does; otherwise it opens
     * the full-screen viewer at that position.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            if(selectionMode){
                adapter.toggleSelection(v,position);
            }else{
                showImageDialog(position);
            }
        }
    };

    Button deleteButton;

    Button shareButton;
    Button unhideButton;
    Button fabButton;
    TextView pageCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_img_gallery);

        // The helper is created even when ads are off, because the floating button always calls
        // isLoaded on it.
        adHelper = new AdManager(this);

        if (IVMConstActivity.adsEnabled) {
            try{
            adHelper
                    .setAdUnitId(getResources().getString(R.string.admob_inter_id));
            adHelper.setAdListener(new InterstitialListener());
            // Any failure while setting up the interstitial is swallowed, so the screen still
            // opens without it.
            loadTestAd();
        }catch (Exception ignored){

            }
        }
        // The banner ad is loaded whether or not interstitials are enabled.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run before setupViews, because the grid adapter and the scroll listener are given
        // the loader that this call configures.
        initImageLoader();

        setupViews();
    }

    /**
     * Configures the shared image loader to cache in memory, scale images exactly to their view
     * size and decode as RGB_565, which uses 2 bytes per pixel instead of 4. The weak memory cache
     * lets bitmaps be reclaimed under memory pressure.
     */
    private void initImageLoader() {
       try{ 
        File cacheDir = new File(
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.temp_tmp");
        // A cache folder is created under external storage, and MediaUtils is given its path.
        cacheDir.mkdirs();
        MediaUtils.createNoMediaFile(getBaseContext(), cacheDir.getAbsolutePath());
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getBaseContext())
                .defaultDisplayImageOptions(
                        new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .bitmapConfig(Bitmap.Config.RGB_565).build())
                .memoryCache(new WeakMemoryCache()).build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every screen
        // that uses it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
       } catch (Exception ignored) {
   		 }
    }

    TextView txtcontact;
    private void setupViews() {
        handler = new Handler();
        gridGallery = findViewById(R.id.hiddengridGallery);

        fabButton = findViewById(R.id.fabgallary);
        imageBack = findViewById(R.id.imageback);
        txtcontact = findViewById(R.id.txtcontact);
        infoText1 = findViewById(R.id.textview1);
        infoText2 = findViewById(R.id.textview2);

        gridGallery.setFastScrollEnabled(true);

        adapter = new HiddenImageAdapter(getApplicationContext(), this.imageLoader);
        // The two true flags pause image loading while the grid scrolls and while it flings, which
        // keeps scrolling smooth.
        gridGallery.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        gridGallery.setOnItemLongClickListener(itemLongClickListener);
        gridGallery.setOnItemClickListener(itemClickListener);


        // Passes the starting value of false, so taps open the viewer until a long press happens.
        adapter.setSelectionMode(selectionMode);
        gridGallery.setAdapter(this.adapter);
        this.noMediaLayout = findViewById(R.id.imgNoMediaHidden);

        unhideButton = findViewById(R.id.btnUnhideImg);
        shareButton = findViewById(R.id.btnShareHidden);
        deleteButton = findViewById(R.id.btnDeleteHidden);
        
    	unhideButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        txtcontact.setTypeface(AppFonts.textTypeface);
        infoText2.setTypeface(AppFonts.textTypeface);
        infoText1.setTypeface(AppFonts.textTypeface);

        imageBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Either way the gallery closes: with an ad loaded, ImageGalleryActivity is started from
        // onAdClosed; without one, it is started right away.
        fabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchTarget = 0; 
                if (adHelper.isLoaded()) {
                    adHelper.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), ImageGalleryActivity.class));
                }
                 finish();
            	
            }
        });

        // The handler was created on the UI thread in setupViews(), so the posted runnable,
        // including the folder listing, runs on the UI thread, not on this thread. That keeps the
        // adapter and view updates on the thread that owns them. This thread's own looper is quit
        // before it loops, so the thread ends once it has posted.
        new Thread() {
            public void run() {
                Looper.prepare();
                handler.post(new Runnable() {
                    public void run() {
                        adapter.setImages(loadHiddenImages());
                        updateEmptyState();
                    }
                });
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start(); 
    }

    /**
     * Shows the no-media panel only when the adapter has no items, for example when the hidden
     * folder does not exist.
     */
    private void updateEmptyState() {
        if (this.adapter.isEmpty())
            this.noMediaLayout.setVisibility(View.VISIBLE);
        else
            this.noMediaLayout.setVisibility(View.GONE);
    }

    /**
     * Each bulk action first checks that something is selected. Unhide and delete pass action 0 or
     * 1 to FileActionTask, which does the file work off the UI thread. Share runs here, since it
     * only builds an intent.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUnhideImg:
                if (adapter.hasSelection()) {
                    new FileActionTask(0).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select atleast one image.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnShareHidden:
                if (adapter.hasSelection()) {
                    shareAllImages();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select atleast one image.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnDeleteHidden:
                if (adapter.hasSelection())
                    new FileActionTask(1).execute();
                else
                    Toast.makeText(getApplicationContext(), "Please select atleast one image.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Pauses the banner while the screen is hidden; onResume resumes it and onDestroy releases it.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Used both at startup and after each ad closes, so the next interstitial is ready.
     */
    private void loadTestAd() {
        adHelper.loadAd(new AdRequest.Builder()
                .addTestDevice(
                        "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Redraws the grid on return, so cells show the adapter's current data.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each call replaces the static list instead of adding to it, so listing twice gives no
     * duplicates. A missing folder gives an empty list. An exception, such as the one thrown when
     * listFiles returns null on an I/O error, is printed, and whatever was gathered is kept.
     */
    ArrayList<ImageItem> loadHiddenImages() {

        images = new ArrayList<>();
        try {
            File hiddenFolder = new File(Environment.getExternalStorageDirectory() + "/.ABC_Secure_folder/images");
            if (hiddenFolder.isDirectory()) {

                File[] imgs = hiddenFolder.listFiles();
                this.totalFiles = imgs.length;

                for (File f : imgs) {
                    ImageItem item = new ImageItem();
                    item.path = f.getAbsolutePath();
                    images.add(item);
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // listFiles guarantees no order; reversing it turns a listing of a, b, c into c, b, a.
        Collections.reverse(images);
        return images;
    }

    /**
     * Runs on FileActionTask's background thread. Each selected path gets its file name from after
     * the first "images/", whose 7 characters are skipped, so ".../images/photodevankijpg" is
     * restored as "photo.jpg".
     */
    protected void restoreAllImages() {
        
            ArrayList<ImageItem> items=adapter.getSelectedItems();
            String[] paths = new String[items.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = items.get(i).path;
                // name after "images/", with "devanki" turned back into "."
                restoreImage(paths[i], paths[i].substring(paths[i].indexOf("images/") + 7).replace("devanki", "."));
            }

    }

    /**
     * Moves one hidden file into the Pictures folder on external storage, creating that folder if
     * it is missing, then has the media scanner index the new path so other apps can find the
     * picture.
     */
    protected void restoreImage(String source, String fileName) {
    	
    	File picturesFolder = new File(Environment.getExternalStorageDirectory(), "/Pictures");
        
        if (!picturesFolder.isDirectory()) {
            picturesFolder.mkdir();
        }
        
        File src = new File(source);
        // A name already taken in Pictures gets a number prefix, so no picture there is replaced.
        File dst = MediaUtils.unusedFile(picturesFolder, fileName);

        // renameTo moves the file rather than copying it, so the hidden copy is gone once the move
        // succeeds.
        src.renameTo(dst);

        scanMediaFile(dst.getAbsolutePath());
    }

    /**
     * A null MIME type list lets the scanner work out the type from the file extension; the
     * completion callback does nothing.
     */
    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(this, new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    
    /**
     * Opens a full-width dialog with a swipeable pager, starting at the tapped image. Its unhide
     * and delete buttons close the dialog and restart the activity so the grid is rebuilt; share
     * leaves the dialog open.
     */
    private void showImageDialog(int pos) {
        currentPosition = pos;
        currentImage = adapter.getItem(currentPosition);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.img_view_dialog);
        // Touches outside the dialog do not close it; the dismiss button or back does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        LinearLayout llHiddenBottom = dialog.findViewById(R.id.ll_hidden_container);
        llHiddenBottom.setVisibility(View.VISIBLE);

        final ViewPager viewPager = dialog.findViewById(R.id.img_show);
        pageCounter = dialog.findViewById(R.id.txtcontact1);
        pageCounter.setTypeface(AppFonts.textTypeface);

        viewPager.setAdapter(new HiddenImagePagerAdapter(this, this.imageLoader));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager positions are zero-based, so position + 1 is shown. Page 0 of 12 images
                // reads "1/12". The total comes from the static images list.
                pageCounter.setText(position + 1 + "/" + images.size());
            }

            public void onPageSelected(int position) {
                // The buttons below act on the image shown, so it follows the swipes.
                currentImage = adapter.getItem(position);
                pageCounter.setText(position + 1 + "/" + images.size());
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // The counter is also set directly here, so it shows the right number before any page
        // event arrives.
        viewPager.setCurrentItem(this.currentPosition);
        pageCounter.setText(currentPosition + 1 + "/" + images.size());

        dialog.findViewById(R.id.dismissBt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnUnhideImgsingle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same name rule as restoreAllImages, but on the UI thread and for the
                // shown image only.
                restoreImage(currentImage.path, currentImage.path.substring(currentImage.path.indexOf("images/") + 7).replace("devanki", "."));
                dialog.dismiss();
                restartActivity();
            }
        });

        dialog.findViewById(R.id.btnDeleteHiddensingle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The hidden file is deleted outright rather than moved to Pictures, so it cannot
                // be unhidden afterwards.
                File f = new File(currentImage.path);
                f.delete();
                dialog.dismiss();
                restartActivity();
            }
        });


        dialog.findViewById(R.id.btnShareHiddensingle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareImage(currentImage.path);
            }
        });
    }

    /**
     * Starts a new instance, which lists the folder again with selection mode off; this is how
     * every file change reaches the grid.
     */
    protected void restartActivity() {
        finish();
        startActivity(new Intent(getApplicationContext(), HiddenImageGalleryActivity.class));
    }

    /**
     * Sends a file URI for one image through the system share chooser.
     */
    protected void shareImage(String path) {
        Uri imageUri = Uri.fromFile(new File(path));
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(i, "Share Image!"));
    }

    /**
     * Builds one multi-item send intent for every selected image and lets the user choose the
     * target app.
     */
    protected void shareAllImages() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        shareIntent.setType("image/*");
        ArrayList<Uri> files = new ArrayList();
        ArrayList<ImageItem> items=adapter.getSelectedItems();
        String[] paths = new String[items.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = items.get(i).path;
            files.add(Uri.fromFile(new File(paths[i])));
        }
        // The stream extra carries one URI per selected file.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(shareIntent, "Share Images"));
    }


    /**
     * Runs on the background thread and deletes each selected file for good.
     */
    protected void deleteAllImages() {
    	
        ArrayList<ImageItem> items=adapter.getSelectedItems();
        String[] paths = new String[items.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = items.get(i).path;          
            new File(paths[i]).delete();  
        } 
         
    }


    /**
     * With a selection, back brings the screen up again with nothing selected; without one, the
     * gallery closes.
     */
    public void onBackPressed() {

        super.onBackPressed();

        if(adapter.hasSelection())
            restartActivity();
        else
            finish();
    }


    /**
     * Once the interstitial closes, the screen that was held back while the ad showed is opened,
     * and the next ad is requested.
     */
    class InterstitialListener extends AdListener {
        @Override
        public void onAdClosed() {
            if (launchTarget == 0) {                     
                startActivity(new Intent(getApplicationContext(), ImageGalleryActivity.class));
                finish();
            } 

            loadTestAd();
        }
    }



    /**
     * Action 0 restores the selected files; any other value deletes them. The spinner is shown on
     * the UI thread before the work starts. When it ends, the spinner is dismissed and, 1500 ms
     * later, the activity restarts so the grid reflects the moved or deleted files.
     */
    class FileActionTask extends AsyncTask<Void,Void,Void> {

        int action=0;
        ProgressDialog progressDialog;
        public FileActionTask(int action)
        {
            this.action=action;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog =  new ProgressDialog(HiddenImageGalleryActivity.this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

            progressDialog.setTitle("Processing");
            progressDialog.setMessage(Html.fromHtml("Please Wait..."));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            // The spinner cannot be closed by a touch outside it.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            switch (action)
            {
                case 0:
                    restoreAllImages();
                    break;

                default:
                    deleteAllImages();
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            // A Handler created in onPostExecute is bound to the UI thread, so restartActivity
            // runs there.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            restartActivity();
                        }
                    }, 1500L);

        }
    }
}
