/*
 * Plays a list of videos passed in the launching intent, one at a time, in a VideoView with a
 * control bar that hides itself. onCreate binds the views, reads the list and start index from the
 * intent, wires every listener, and then clicks the central play toggle so playback starts at
 * once. While playing, a 100 ms ticker on uiHandler updates the seek bar and time labels and
 * stores the position through PositionStore; on completion the position is reset and playback
 * moves to the next video. Touches feed a GestureDetector, where taps toggle the controls and
 * scrolls seek or change brightness and volume, and a separate swipe detector. The lock flags,
 * fullscreen flags and gesture timestamps are fields shared by all these handlers.
 */
package app.vd.xs.Videoplayer.player_video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.vd.xs.Videoplayer.GestureDetection;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.services.FloatingViewService;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdRequest;
import com.google.android.gms.ads.AdView;
import unnamed.AppIndexing;
import unnamed.IndexAction;
import unnamed.PositionStore;
import unnamed.TimeFormatter;
import unnamed.VideoItem2;

public class VideoViewActivity extends Activity implements GestureDetection.SimpleGestureListener  {
    /**
     * Follows the window's fullscreen state: set to 1 whenever FLAG_FULLSCREEN is added and to 0
     * when it is cleared. Being static, it is shared by every instance of this activity.
     */
    static int systemUiHidden;
    ImageView forwardButton,rewindButton,pauseButton,playButton,lockButton,unlockButton,sizeScreenButton,sizeScreenBackButton,openPopUpButton,hundredScreenSizeButton;
    VideoView videoView;
    ImageButton  playToggleButton,switchToPortraitButton,switchToLandscapeButton;
    LinearLayout smallAdLayout ,lockLayout;
    View musicControlsBar,videoHeader;
    TextView currentPositionText,leftTimeText,volumeText,brightnessText,scrollPositionText,screenSizeLabel,videoTitleText;
    SeekBar videoSeekBar,brightnessSeekBar,volumeSeekBar,leftPressSeekBar,rightPressSeekBar;
    private AudioManager audioManager;
    /**
     * Maximum index of the music stream, refreshed by refreshMaxVolume at the start of each scroll
     * callback. adjustVolume scales drags by it, and the volume seek bar listener divides by it to
     * show a percentage.
     */
    private int maxVolume;
    private Window window;
    private ContentResolver contentResolver;
    private GoogleApiClient apiClient;
    VideoItem2  currentVideo;
    Context context;
    AdView adView;
    /**
     * Parallel lists filled in onPrepared: the label at position i names the player track whose
     * index is audioTrackIndices.get(i). The dialog relies on this pairing to map a chosen row
     * back to a track.
     */
    List<Integer> audioTrackIndices;
    List<String> audioTrackLabels;
    /**
     * Position in videoList of the video now loaded. Forward and rewind wrap around the ends of
     * the list.
     */
    int currentIndex;
    /**
     * Player track index of the chosen audio track, or -1 when the prepared media has no audio
     * tracks.
     */
    int selectedAudioTrack;
    Bundle intentExtras;
    /**
     * fastSeek only seeks while this is true. The forward and rewind buttons clear it, but the
     * loadVideo call they reach through playCurrent sets it back. The lock button sets it true.
     */
    boolean isUnlocked = true;
    Handler handler;
    /**
     * Main-thread handler that runs progressRunnable. Each start path posts the ticker here, and
     * the ticker removes its own pending posts, so at most one loop keeps running.
     */
    private Handler uiHandler = new Handler();
    private Activity hostActivity;
    /**
     * Hides the control bar and header and switches the window to fullscreen. Different paths post
     * it after 1, 3 or 5 seconds, and completion posts it with no delay.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @SuppressLint("WrongConstant") @Override
        public void run() {
            if(controlsView.getVisibility() == View.VISIBLE){
                controlsView.setVisibility(View.GONE);
            }
            if(videoHeader.getVisibility() == View.VISIBLE){
                videoHeader.setVisibility(View.GONE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            systemUiHidden = 1;
            // Drops any copies of this runnable still pending on controlsView. For example, after
            // playback hides the controls at 1 s, the 3 s post from setup no longer fires later.
            controlsView.removeCallbacks(hideControlsRunnable);
        }
    };
    /**
     * Polls once a second until a full second has passed since the last horizontal seek. It then
     * unmutes the music stream that fastSeek muted and hides the position overlay, and it also
     * hides the controls if a video is playing.
     */
    private Runnable scrollStopRunnable = new Runnable() {
        @SuppressLint("WrongConstant") @Override public void run() {
            // Example: the last seek was at 5000 ms. A run at 5800 finds 5800 < 6000 and posts
            // itself again. The run at 6800 passes the test and ends the polling.
            if(SystemClock.uptimeMillis() >= horizontalSeekTime+1000){
                Log.e("Scroll", "Stopped");
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
                scrollPositionText.setVisibility(View.GONE);
                if(videoView.isPlaying()){
                    controlsView.setVisibility(View.GONE);
                }
                videoView.removeCallbacks(scrollStopRunnable);
            }else{
                // Reposts itself so that polling continues while seeks keep pushing
                // horizontalSeekTime forward.
                videoView.postDelayed(scrollStopRunnable,1000);
            }

        }
    };
    /**
     * Set to true when onPause finds the video playing, so onResume restarts playback only in that
     * case.
     */
    boolean autoplayPending = false;
    boolean wasPlayingBeforePause = false;

    /**
     * Uptime in milliseconds of the last horizontal seek and the last vertical adjustment. Each
     * kind of scroll is ignored for one second after the other kind last fired. onCreate sets both
     * fields before any touch can arrive, since onScroll unboxes them.
     */
    Long horizontalSeekTime = null,verticalSeekTime = null;
    boolean isLocked = false;
    /**
     * -1 means no base has been captured for the current drag yet. The first adjustment of a drag
     * stores the window brightness and the stream volume here, and later steps add their offsets
     * to these bases. ACTION_UP in onTouchEvent resets both to -1.
     */
    private float gestureBrightnessBase = -1f;
    private int gestureVolumeBase = -1;
    /**
     * Makes the stored last position apply only once per loaded video, so later starts do not jump
     * back to it. loadVideo clears it for each new video.
     */
    boolean startPositionApplied = false;
    GestureDetector.SimpleOnGestureListener gestureListener= new GestureDetector.SimpleOnGestureListener() {
        @SuppressLint({"NewApi", "WrongConstant"}) @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override public boolean onDoubleTap(MotionEvent e) {

            // A double tap only hides the controls, and only while playing; it never shows them.
            if (videoView.isPlaying()){
                controlsView.setVisibility(View.GONE);
                videoHeader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                systemUiHidden = 1;
            }
            return true;
        }
        // Reads the FLAG_FULLSCREEN bit directly from the window's current attributes, so it
        // reflects any earlier flag changes.
        public boolean isFullscreen() {
            return (getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // Toggles the control bar and the header separately, then flips fullscreen. When isLocked
        // is set, the tap only cancels the pending auto-hide.
        @SuppressLint("WrongConstant") @Override public boolean onSingleTapConfirmed(MotionEvent e) {
            // Cancels any earlier hide timer, so the 5 s window posted below starts from this tap.
            controlsView.removeCallbacks(hideControlsRunnable);
            if(!isLocked) {
                if (controlsView.getVisibility() == View.GONE) {
                    controlsView.setVisibility(View.VISIBLE);
                }else{
                    controlsView.setVisibility(View.GONE);
                }

                if(videoHeader.getVisibility() == View.GONE) {
                    videoHeader.setVisibility(View.VISIBLE);
                }else{
                    videoHeader.setVisibility(View.GONE);
                }
                // Posted even when this tap hid the controls. In that case it only forces
                // fullscreen again 5 s later.
                controlsView.postDelayed(hideControlsRunnable,5000);
                // The fullscreen toggle follows the current window state, not whether the controls
                // are now visible.
                if(isFullscreen()){
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    systemUiHidden = 0;
                }else{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    systemUiHidden = 1;
                }
            }
            return super.onSingleTapConfirmed(e);
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            final int SWIPE_MIN_DISTANCE = 20;
            final int SWIPE_MIN_VERTICAL_DISTANCE = 60;
            float x = e1.getRawX() - e2.getRawX();
            float y = e1.getRawY() - e2.getRawY();
            Long now = SystemClock.uptimeMillis();
            // Keeps maxVolume current before adjustVolume scales by it.
            refreshMaxVolume();
            if (Math.abs(x)>Math.abs(y)) {
                // A horizontal seek is taken only when the drag is past 20 px and at least one
                // second has passed since the last vertical adjustment.
                if (Math.abs(x)>SWIPE_MIN_DISTANCE && now >= verticalSeekTime+1000) {
                        horizontalSeekTime = now;
                        fastSeek(x<0);
                }
            }else{
                if(Math.abs(y)>SWIPE_MIN_VERTICAL_DISTANCE && now >= horizontalSeekTime+1000){
                    // The left half of the display controls brightness and the right half controls
                    // volume; a touch exactly at the middle does nothing. y is divided by the
                    // display height. Example: on a 1080 px tall display, an upward drag of 270 px
                    // gives 0.25, which adjustByScroll doubles to 0.5.
                    if (e1.getX() < getDisplayWidth(context)*0.5) {
                            verticalSeekTime = now;
                            adjustByScroll(y/getDisplayHeight(context),1);
                    }else if (e1.getX() > getDisplayWidth(context)*0.5){
                            verticalSeekTime = now;
                            adjustByScroll(y/getDisplayHeight(context),2);
                    }
                }
            }
            return true;
        }
    };
    int savedPosition = -1;
    public double currentPositionMs = 0;
    /**
     * Both detectors get every touch from onTouchEvent: this one handles taps and scrolls, and
     * swipeDetector reports swipes to onSwipe.
     */
    GestureDetector gestureDetector =  new GestureDetector(gestureListener);
    GestureDetection swipeDetector = new GestureDetection(this);
    /**
     * Runs every 100 ms from the start of playback until the video completes or the screen is
     * destroyed. It updates the seek bar and position labels, and it persists the last position
     * on every tick in which the position is above 0.
     */
    private Runnable progressRunnable = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Removes its own pending posts first, so several start paths posting the ticker still
            // leave just one 100 ms loop.
            uiHandler.removeCallbacks(progressRunnable);

            currentPositionMs = videoView.getCurrentPosition();
            // Only saves while the position is above 0, so a tick before playback starts does not
            // overwrite the stored position with 0.
            if(videoView.getCurrentPosition()>0){
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.setLastPosition(videoView.getCurrentPosition());
                PositionStore.savePosition(VideoViewActivity.this,currentVideo);

            }
           // Splits milliseconds into h:m:s. Example: 3,725,000 ms gives hour 1, and the 125,000
           // ms left within that hour give 2 min 5 s, shown as "01:02:05". Under an hour the text
           // is "MM:SS", e.g. "02:05".
           double currentPositionMsWithinHour = currentPositionMs % (60*60*1000);
           int currentPositionMin = (int) (currentPositionMsWithinHour / (60 * 1000));
           int currentPositionSec = (int) ((currentPositionMsWithinHour % (60 * 1000))/1000);
            int currentPositionHour =  (int) (currentPositionMs /(60*60*1000));
           String positionText = currentPositionHour>0?String.format("%02d:%02d:%02d",currentPositionHour,currentPositionMin,currentPositionSec):String.format("%02d:%02d",currentPositionMin,currentPositionSec);
           currentPositionText.setText(positionText);
           // The same text feeds the overlay shown while drag-seeking, so it tracks the seeks as
           // they happen.
           scrollPositionText.setText(positionText);
            uiHandler.postDelayed(this, 100);
        }
    };
    ArrayList<VideoItem2> videoList = new ArrayList<>();
    View controlsView;

     /**
      * Once set to 1 by the play toggle it is never reset here. Being static, only the first
      * toggle start in the process sets the seek bar maximum at that point.
      */
     public static int maxDurationSet = 0;

     /**
      * Width in pixels of the default display. onScroll uses it to split touches into left and
      * right halves.
      */
     public static int getDisplayWidth(Context context) {
        WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
     /**
      * Height in pixels of the default display. onScroll divides vertical drag distance by it to
      * get a fraction of the screen.
      */
     public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews replaces this object with the entry picked from the intent's list.
        currentVideo = new VideoItem2();
        // Both gesture times start at now, so no scroll gesture of either kind is accepted in the
        // first second.
        horizontalSeekTime = verticalSeekTime = SystemClock.uptimeMillis();
        setContentView(R.layout.activity_video_view);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Must run before setupClickListeners, because every listener there uses the views and the
        // list this call sets up.
        bindViews();

        // Gets the stored position for the current path so the play toggle can resume from it.
        currentVideo.setLastPosition(PositionStore.loadPosition(this,currentVideo.getPath()));
        setupClickListeners();
        // No video is playing yet, so this click takes the toggle's start branch and begins
        // playback right away.
        playToggleButton.performClick();
        // Built here; onStart connects it and onStop disconnects it.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndexing.API).build();

    }

    /**
     * Takes a View parameter, the signature a layout onClick attribute needs, and does the same as
     * the back key.
     */
    public void backArrowListener(View view){
        onBackPressed();
    }

    private void setupClickListeners() {
        getWindowManager().getDefaultDisplay();
        // On Android 6.0 and later without overlay permission, this opens the system permission
        // screen with request code 1 and stops; onActivityResult clicks again if permission is
        // granted. Otherwise it hands the index, the list and the current position to
        // FloatingViewService, goes to the home screen and finishes.
        openPopUpButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant") @Override public void onClick(View view) {
                // check if we already  have permission to draw over other apps
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);
                        return;
                    }
                }
                // Stops the ticker so this activity saves no more positions once the service takes
                // over.
                uiHandler.removeCallbacks(progressRunnable);
                Intent intent = new Intent(VideoViewActivity.this, FloatingViewService.class);
                intent.putExtra("EXTRA_POSITION", currentIndex);
                intent.putExtra("EXTRA_VIDEOS", videoList );
                intent.putExtra("START_FROM", videoView.getCurrentPosition() );
                intent.addCategory(Intent.CATEGORY_HOME);
                startService(intent);
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        });
        // Hides the controls 3 s after setup unless a later post or cancel comes first.
        controlsView.postDelayed(hideControlsRunnable,3000);
        // Enters locked mode: sets isLocked, hides the controls and header, shows lockButton, and
        // disables the seek bars and transport buttons. While locked, single taps do nothing until
        // lockButton is tapped.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant") @Override public void onClick(View v) {
                isUnlocked = false;
                isLocked = true;
                controlsView.setVisibility(View.GONE);
                videoHeader.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);
                sizeScreenBackButton.setEnabled(false);
                hundredScreenSizeButton.setEnabled(false);
                screenSizeLabel.setEnabled(false);
                leftPressSeekBar.setEnabled(false);
                rightPressSeekBar.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                brightnessSeekBar.setEnabled(false);
                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playButton.setEnabled(false);
                smallAdLayout.setEnabled(false);
                forwardButton.setEnabled(false);
                unlockButton.setTag("a");
                controlsView.setEnabled(false);
            }
        });


        // The three size buttons form a cycle in which each click shows only the next button: CROP
        // leads to FIT TO SCREEN, which leads to 100%, which leads back to CROP. This click shows
        // "100%" for 2 s and sets the width to 1000 dp with 150 px side margins, leaving the
        // height as it was.
        hundredScreenSizeButton.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("WrongConstant") @Override  public void onClick(View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("100%");
                screenSizeLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                },2000);


                sizeScreenBackButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Density converts dp to pixels. Example: at density 2.0 the width becomes 2000
                // px.
                params.width = (int) (1000 * displayMetrics.density);
                params.leftMargin = 150;
                params.rightMargin = 150;
                params.topMargin = 0;
                params.bottomMargin = 0;
                videoView.setLayoutParams(params);
            }

        });
        sizeScreenBackButton.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("WrongConstant") @Override  public void onClick(View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("FIT TO SCREEN");
                screenSizeLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                },2000);


                sizeScreenBackButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Fills the whole display in pixels, with no margins.
                params.width = displayMetrics.widthPixels;
                params.height = displayMetrics.heightPixels;
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.topMargin = 0;
                params.bottomMargin = 0;
                videoView.setLayoutParams(params);

            }

        });
        sizeScreenButton.setOnClickListener(new android.view.View.OnClickListener() {
            @SuppressLint({"NewApi", "WrongConstant"}) @Override public void onClick(android.view.View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("CROP");
                screenSizeLabel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                },2000);

                sizeScreenBackButton.setVisibility(View.VISIBLE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);


                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // 400x300 dp with 150 px margins on every side. Example: at density 3.0 the size
                // is 1200x900 px.
                params.width = (int) (400 * displayMetrics.density);
                params.height = (int) (300 * displayMetrics.density);
                params.leftMargin = 150;
                params.rightMargin = 150;
                params.topMargin = 150;
                params.bottomMargin = 150;
                videoView.setLayoutParams(params);



            }

        });
        // Leaves locked mode: re-enables the controls, shows the bar and header, and shows pause
        // or play depending on whether the video is playing.
        lockButton.setOnClickListener(new android.view.View.OnClickListener() {
            @SuppressLint("WrongConstant") @Override public void onClick(View v) {
                isUnlocked = true;
                lockLayout.setEnabled(true);
                lockButton.setVisibility(View.GONE);
                leftPressSeekBar.setEnabled(true);
                rightPressSeekBar.setEnabled(true);
                volumeSeekBar.setEnabled(true);
                brightnessSeekBar.setEnabled(true);
                controlsView.setEnabled(true);
                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playButton.setEnabled(true);
                smallAdLayout.setEnabled(true);
                forwardButton.setEnabled(true);
                isLocked = false;
                lockButton.setTag("b");
                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                controlsView.setVisibility(View.VISIBLE);
                videoHeader.setVisibility(View.VISIBLE);
                if(videoView.isPlaying()){
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    smallAdLayout.setVisibility(View.INVISIBLE);
                }else {
                    pauseButton.setVisibility(View.GONE);
                    smallAdLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

            }

        });
        // Pausing also loads an ad into the ad area it shows. It cancels the pending auto-hide so
        // the controls stay up while paused.
        pauseButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @SuppressLint("WrongConstant") @Override public void onClick(android.view.View v) {

                        adView.loadAd(new AdRequest.Builder().build());
                        musicControlsBar.setVisibility(View.VISIBLE);
                        smallAdLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        controlsView.removeCallbacks(hideControlsRunnable);
                        videoView.pause();

                    }

                });
        // Resumes playback, hides the controls after 1 s, and restarts the ticker, which pausing
        // does not stop.
        playButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @SuppressLint("WrongConstant") @Override public void onClick(android.view.View v) {
                        adView.loadAd(new AdRequest.Builder().build());
                        pauseButton.setVisibility(View.VISIBLE);
                        smallAdLayout.setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.INVISIBLE);
                        playToggleButton.setVisibility(View.GONE);
                        controlsView.postDelayed(hideControlsRunnable, 1000);
                        systemUiHidden = 1;
                        videoView.start();
                        uiHandler.postDelayed(progressRunnable, 100);
                    }

                });
        forwardButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override public void onClick(View view) {
                        isUnlocked = false;
                        // Wraps from the last video to the first. Example: with 3 videos, index 2
                        // goes to 0.
                        if ((currentIndex + 1) == videoList.size())
                            currentIndex = 0;
                        else
                            currentIndex++;
                        playCurrent();
                    }
                });
        rewindButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override public void onClick(View view) {
                        isUnlocked = false;
                        // Wraps from the first video to the last. Example: with 3 videos, index 0
                        // goes to 2.
                        if (currentIndex == 0)
                            currentIndex = videoList.size()-1;
                        else
                            currentIndex--;
                        playCurrent();
                    }
                });
        // The seek bar's maximum is the duration, so its progress is in milliseconds. Only user
        // drags seek; progress set by the ticker comes with fromUser false and causes no seek.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int lastProgress = 0;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if(videoView!=null && fromUser){
                            lastProgress = progress;
                            videoView.seekTo(lastProgress);
                        }
                    }

                    @Override public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override public void onStopTrackingTouch(SeekBar seekBar) {


                    }
        });
        // Resets the stored position to 0 so a finished video starts over next time; the ticker
        // stops first, so it does not save the end position over it. After the last video, the UI
        // returns to its paused state; otherwise playback advances to the next video.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @SuppressLint("WrongConstant") @Override public void onCompletion(MediaPlayer mp) {

                        uiHandler.removeCallbacks(progressRunnable);
                        currentVideo.setLastPosition(0);
                        PositionStore.savePosition(VideoViewActivity.this,currentVideo);
                        // Only after the last video does the UI go back to the paused state.
                        // Before that, the forward button's path loads and plays the next video.
                        if ((currentIndex + 1) == videoList.size()) {
                            playButton.setVisibility(View.VISIBLE);
                            smallAdLayout.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                            playToggleButton.setVisibility(View.VISIBLE);
                            controlsView.post(hideControlsRunnable);
                        }else {
                            forwardButton.performClick();
                        }

                    }
                });
        handler = new Handler();
        // Keeps the display awake while this view is shown.
        videoView.setKeepScreenOn(true);
        // Each orientation button hides itself, shows the other one, and requests its orientation.
        switchToPortraitButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @SuppressLint("WrongConstant") @Override public void onClick(android.view.View v) {
                        switchToLandscapeButton.setVisibility(View.VISIBLE);
                        switchToPortraitButton.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                });

        switchToLandscapeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @SuppressLint("WrongConstant") @Override public void onClick(android.view.View v) {
                        switchToLandscapeButton.setVisibility(View.GONE);
                        switchToPortraitButton.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });
        // Starts every session in landscape.
        switchToLandscapeButton.performClick();
        window = getWindow();
        // A 0 to 100 range, matching the percentage adjustBrightness writes.
        brightnessSeekBar.setMax(100);
        rightPressSeekBar.setMax(100);
        // The seek bar spans the stream's own range, so its progress is the device volume index
        // itself.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Any progress change sets the system music volume, whether it comes from the user or from
        // adjustVolume's setProgress.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // Shows the volume as a percentage of the maximum. Example: with a maximum of 15,
                // a progress of 9 shows 60.
                int appCurrentVolume = (progress>0)?progress*100/maxVolume:progress;
                volumeText.setText(String.valueOf(appCurrentVolume));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        volumeSeekBar.setKeyProgressIncrement(1);
        brightnessSeekBar.setKeyProgressIncrement(1);
        try {
            originalBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        videoView.requestFocus();

        // An empty listener still makes the bar clickable, so touches on it are taken by the bar
        // and do not reach the activity's onTouchEvent gesture handling.
        controlsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // While a video is playing this fully stops it and puts the surface on top. Otherwise it
        // switches to fullscreen, starts playback, applies a start position, and starts the
        // ticker.
        playToggleButton.setOnClickListener(new android.view.View.OnClickListener() {
            @SuppressLint("WrongConstant") @Override public void onClick(android.view.View v) {

                if(videoView.isPlaying()){
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);

                }else{
                    videoSeekBar.setMax(currentVideo.getDuration());
                    playToggleButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    systemUiHidden = 1;
                    playButton.setVisibility(View.INVISIBLE);
                    smallAdLayout.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);
                    videoView.start();
                    // A START_FROM extra wins over the stored position. The extra is removed after
                    // use, so later starts fall back to the stored position.
                    if (getIntent().hasExtra("START_FROM")) {
                        int startAt = intentExtras.getInt("START_FROM");
                        videoView.seekTo(startAt);
                        getIntent().removeExtra("START_FROM");
                    } else if (currentVideo.getLastPosition() > 0 && !startPositionApplied) {
                        videoView.seekTo(currentVideo.getLastPosition());
                        startPositionApplied = true;
                    }
                    // Reads the position right after the seek, so the seek bar does not first show
                    // 0 before the ticker's first update.
                    currentPositionMs = videoView.getCurrentPosition();
                    videoSeekBar.setProgress((int) currentPositionMs);
                    uiHandler.postDelayed(progressRunnable, 10);
                    musicControlsBar.setVisibility(View.VISIBLE);
                    videoHeader.setVisibility(View.VISIBLE);
                    if (maxDurationSet == 0) {
                        videoSeekBar.setMax(currentVideo.getDuration());
                        maxDurationSet = 1;
                    }




                }
            }

        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @SuppressLint("WrongConstant") @Override public void onPrepared(MediaPlayer mediaPlayer) {
                // Clears the background once the video is ready to show frames.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                audioTrackLabels = new ArrayList<>();
                audioTrackIndices = new ArrayList<>();
                selectedAudioTrack = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);
                    // Only audio tracks are listed; their player track indices are kept so
                    // selectTrack can use them later.
                    MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                    int unknownCount = 0;
                    for (int i = 0; i < trackInfo.length; i++) {
                        if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            String language = trackInfo[i].getLanguage();
                            String name;
                            // Tracks with no language or with "und" are numbered in order: "Audio
                            // track #1", "#2" and so on.
                            if (language.equals("und") || language.isEmpty()) {
                                name = "Audio track #" + (++unknownCount);
                            } else {
                                // The language is named in that language itself, e.g. "fr" becomes
                                // "français".
                                Locale locale = new Locale(language);
                                name = locale.getDisplayLanguage(locale);
                            }
                            audioTrackLabels.add(name);
                            audioTrackIndices.add(i);
                            Log.d("AudioTrack", i + " : " + name);
                        }
                    }
                    // The first audio track is taken to be the one selected at start.
                    if (!audioTrackIndices.isEmpty()) {
                        selectedAudioTrack = audioTrackIndices.get(0);
                    }
                    // Kept so the audio track dialog can call selectTrack on this player.
                    VideoViewActivity.this.mediaPlayer = mediaPlayer;
                }
            }
        });

    }

    MediaPlayer mediaPlayer;
    private int originalBrightness;
    /**
     * Used by the forward and rewind buttons. It loads the video at currentIndex, seeks to its
     * stored position if there is one, starts playback, restarts the ticker, and hides the
     * controls after 3 s.
     */
    @SuppressLint("WrongConstant") public void playCurrent() {
        videoView.stopPlayback();
        loadVideo(currentIndex);
        videoSeekBar.setMax(currentVideo.getDuration());
        videoSeekBar.setMax(currentVideo.getDuration());
        playToggleButton.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        smallAdLayout.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        // loadVideo has just cleared startPositionApplied, so each newly loaded video resumes from
        // its own stored position.
        if(currentVideo.getLastPosition()>0 && !startPositionApplied){
            videoView.seekTo(currentVideo.getLastPosition());
            startPositionApplied = true;
        }
        videoView.start();
        currentPositionMs = videoView.getCurrentPosition();
        videoSeekBar.setProgress((int) currentPositionMs);
        uiHandler.postDelayed(progressRunnable, 100);
        musicControlsBar.setVisibility(View.VISIBLE);
        controlsView.postDelayed(hideControlsRunnable,3000);
    }
    // Shows a dialog for choosing the audio track
    @SuppressLint("WrongConstant") public void enlistAudioTracks(View view) {
        // The dialog needs the track lists that onPrepared fills on Android 4.1 and later. Before
        // onPrepared runs, the lists are null and a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (audioTrackLabels != null && audioTrackLabels.size() > 0) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.audiotracks_dialog);
                // Calls the lifecycle method directly to save the position and pause while the
                // dialog is open. The dismiss listener calls onResume to seek back and restart
                // playback if it was playing.
                onPause();
                final RadioGroup radioGroup = dialog
                        .findViewById(R.id.radio_group);

                for (int i = 0; i < audioTrackLabels.size(); i++) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(audioTrackLabels.get(i));
                    radioButton.setTextColor(getResources().getColor(R.color.white));
                    // Marks the row of the track in use, so the dialog opens showing the current
                    // choice.
                    if(audioTrackIndices.get(i) == selectedAudioTrack) {
                        radioButton.setChecked(true);
                        radioButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
                    }else{
                        radioButton.setButtonDrawable(R.drawable.ic_radio_button_unchecked);
                    }
                    radioGroup.addView(radioButton);
                }

                radioGroup
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override public void onCheckedChanged(RadioGroup group,
                                    @IdRes int checkedId) {
                                RadioButton radioButton = radioGroup
                                        .findViewById(checkedId);
                                // Buttons were added in list order, so a child's index in the
                                // group is also its index in audioTrackIndices.
                                int indexOfChild = radioGroup
                                        .indexOfChild(radioButton);
                                selectedAudioTrack = audioTrackIndices
                                        .get(indexOfChild);
                                 radioButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    mediaPlayer.selectTrack(selectedAudioTrack);
                                dialog.dismiss();
                            }

                        });

                dialog.setOnDismissListener((new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        onResume();
                    }
                }));
                // show the dialog
                dialog.show();
            } else {
                Toast.makeText(VideoViewActivity.this, "No Audio track found",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(VideoViewActivity.this, "No Audio track found",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Request code 1 comes from the overlay-permission screen opened by the pop-up button. If
     * permission is now granted, the pop-up click runs again; otherwise a toast is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1: if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    openPopUpButton.performClick();
                }else {
                    Toast.makeText(this, "Draw over other app permission not available. Closing the application", Toast.LENGTH_SHORT).show();
                }
            break;

            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @SuppressLint("WrongConstant") private void bindViews() {
        videoHeader = findViewById(R.id.video_header);
        videoTitleText = findViewById(R.id.video_title);
        openPopUpButton =  findViewById(R.id.open_pop_up_video);
        context = this;
        hostActivity = this;
        intentExtras = getIntent().getExtras();
        // The intent must carry EXTRA_VIDEOS, and currentIndex must be within its range, or the
        // get below fails.
        videoList = (ArrayList<VideoItem2>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        // Either branch reads EXTRA_POSITION, with 0 when the extra is missing.
        if(getIntent().hasExtra("EXTRA_POSITION")){
            currentIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        }else{
            currentIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        }
        currentVideo = videoList.get(currentIndex);


        scrollPositionText = findViewById(R.id.scroll_position);
        currentPositionText =  findViewById(R.id.current_position);
        leftTimeText =  findViewById(R.id.left_time);

        // Shows the duration stored in the list entry as the total time.
        leftTimeText.setText(TimeFormatter.formatTime(currentVideo.getDuration()));
        videoView =  findViewById(R.id.videoView);

        playToggleButton =  findViewById(R.id.play_button);

        leftPressSeekBar =  findViewById(R.id.left_press);
        rightPressSeekBar =  findViewById(R.id.right_press);

        switchToPortraitButton =  findViewById(R.id.switch_to_portrait);
        switchToLandscapeButton =  findViewById(R.id.switch_to_landscape);

        volumeText =  findViewById(R.id.textvolume);
        brightnessText =  findViewById(R.id.textbrightness);
        pauseButton =  findViewById(R.id.pause_btn);
        playButton =  findViewById(R.id.play_btn);
        smallAdLayout =  findViewById(R.id.ll_native_small_ad);
        adView = findViewById(R.id.adView);

        // The pause button shows from the start because onCreate begins playback straight away.
        smallAdLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        musicControlsBar =  findViewById(R.id.music_controls);

        musicControlsBar.setVisibility(View.GONE);

        forwardButton =  findViewById(R.id.forward_btn);
        rewindButton =  findViewById(R.id.rewind_btn);
        videoSeekBar =  findViewById(R.id.video_seekbar);

        lockButton =  findViewById(R.id.lock);
        unlockButton =  findViewById(R.id.locked);

        lockLayout =  findViewById(R.id.laylock);

        // Same id as musicControlsBar, so both fields refer to one view.
        controlsView = findViewById(R.id.music_controls);
        videoView.setVideoPath(currentVideo.getPath());
        // Read right after setVideoPath, before the player is prepared, when the view knows no
        // duration yet (-1); the list's own duration is kept then.
        if (videoView.getDuration() > 0) currentVideo.setDuration(videoView.getDuration());
        videoTitleText.setText(currentVideo.getTitle());

        brightnessSeekBar =  findViewById(R.id.brightness_seekbar);
        volumeSeekBar =  findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();

        brightnessSeekBar.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        switchToLandscapeButton.setVisibility(View.VISIBLE);
        switchToPortraitButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);

        // The hardware volume keys change the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        sizeScreenButton =  findViewById(R.id.size_screen);
        sizeScreenBackButton =  findViewById(R.id.size_screenback);
        screenSizeLabel = findViewById(R.id.screen_sizes);
        // The size cycle starts with the CROP button showing.
        sizeScreenButton.setVisibility(View.VISIBLE);
        screenSizeLabel.setVisibility(View.GONE);
        sizeScreenBackButton.setVisibility(View.GONE);

        hundredScreenSizeButton =  findViewById(R.id.hundred_screensize);
        hundredScreenSizeButton.setVisibility(View.GONE);

    }

    /**
     * The saved position and play state are read back by onResume. The audio track dialog also
     * calls this method directly.
     */
    @Override
    public void onPause(){
        Log.d("VideoView", "onPause called");
        super.onPause();
        // Save the current playback position
        savedPosition = videoView.getCurrentPosition();
        // Pause playback if playing
        if(videoView.isPlaying()){
            videoView.pause();
            wasPlayingBeforePause = true;
        } else {wasPlayingBeforePause = false;}
    }
    @Override
    public void onResume(){
        super.onResume();
        Log.d("VideoView", "onResume called");
        // Resume video
        if(savedPosition > 0){
            videoView.seekTo(savedPosition);
            if(wasPlayingBeforePause)
                videoView.start();
        }
    }
    /**
     * Loads the video at index without starting it. playCurrent, its caller here, then seeks and
     * starts. It also disables the volume and brightness seek bars and resets the labels.
     */
    private void loadVideo(int index) {
        currentVideo = videoList.get(index);
        volumeSeekBar.setEnabled(false);
        brightnessSeekBar.setEnabled(false);
        isUnlocked = true;
        videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.getPath());
        // Each video resumes from its own stored position, looked up by its path.
        currentVideo.setLastPosition(PositionStore.loadPosition(this,currentVideo.getPath()));
        videoTitleText.setText(currentVideo.getTitle());
        videoView.seekTo(100);
        currentPositionText.setText("00:00");
        leftTimeText.setText(TimeFormatter.formatTime(currentVideo.getDuration()));
        // The drag overlay shows the duration until the ticker overwrites it with the position.
        scrollPositionText.setText(TimeFormatter.formatTime(currentVideo.getDuration()));
        startPositionApplied = false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent me){
        // On finger lift it resets the gesture bases so the next drag starts from the current
        // brightness and volume. It also hides the four overlays 3 s later.
        if (me.getAction() == MotionEvent.ACTION_UP) {
            gestureVolumeBase = -1;
            gestureBrightnessBase = -1f;
            volumeSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeSeekBar.setVisibility(View.GONE);

                }
            },3000);
            volumeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeText.setVisibility(View.GONE);

                }
            },3000);
            brightnessSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessSeekBar.setVisibility(View.GONE);

                }
            },3000);
            brightnessText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessText.setVisibility(View.GONE);

                }
            },3000);
        }
        gestureDetector.onTouchEvent(me);
        swipeDetector.onTouchEvent(me);
        // Always reports the touch as handled, after both detectors have seen it.
        return true;
    }
    @Override
    public void onSwipe(int direction) {
        // Left and right swipes seek 1000 ms back or forward; up and down only log.
        switch (direction) {

            case GestureDetection.SWIPE_UP : Log.d("111-SWIPE_UP-111", "111-SWIPE_UP-111");
                break;
            case GestureDetection.SWIPE_DOWN :  Log.d("111-SWIPE_DOWN-111", "111-SWIPE_DOWN-111");
                break;
            case GestureDetection.SWIPE_LEFT :Log.d("111-SWIPE_LEFT-111", "111-SWIPE_LEFT-111");
                seekTarget = videoView.getCurrentPosition();
                seekTarget = videoView.getCurrentPosition() - 1000;
                videoView.seekTo(seekTarget);
                break;
            case GestureDetection.SWIPE_RIGHT : Log.d("111-SWIPE_RIGHT-111", "111-SWIPE_RIGHT-111");
                seekTarget = videoView.getCurrentPosition();
                seekTarget = videoView.getCurrentPosition() + 1000;
                videoView.seekTo(seekTarget);
                break;
        }
    }
    public void refreshMaxVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }
    /**
     * Type 1 is brightness and any other value is volume. The fraction is doubled, so a drag over
     * half the screen height covers the whole range.
     */
    public void adjustByScroll(float fraction, int type){
        if(type == 1) {
            adjustBrightness(fraction*2);
        }else{
            adjustVolume(fraction*2);
        }
    }
    int seekTarget;
    public void fastSeek(boolean isForward){
        // Seeks only if the player allows seeking in that direction and isUnlocked is true.
        if(isForward ? videoView.canSeekForward() : videoView.canSeekBackward()) {
            if (isUnlocked){
                if(controlsView.getVisibility() == View.GONE){
                    controlsView.setVisibility(View.VISIBLE);
                }
                // Mutes the music stream during scrubbing. scrollStopRunnable unmutes it once no
                // seek has happened for one second.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
                // Removing the poller before posting it again keeps just one scrollStopRunnable
                // pending.
                videoView.removeCallbacks(scrollStopRunnable);
                if(scrollPositionText.getVisibility() == View.GONE){
                    scrollPositionText.setVisibility(View.VISIBLE);
                }
                videoView.postDelayed(scrollStopRunnable,1000);
                if(isForward){
                    Log.i("ViewGestureListener","Forwarding");
                    seekTarget = videoView.getCurrentPosition();
                    seekTarget =videoView.getCurrentPosition() + 700;
                    videoView.seekTo(seekTarget);
                }else {
                    Log.i("ViewGestureListener","Rewinding");
                    seekTarget = videoView.getCurrentPosition();
                    seekTarget = videoView.getCurrentPosition() - 700;
                    videoView.seekTo(seekTarget);
                }
            }
        }
    }
    /**
     * The base is read once per drag. A window brightness at or below 0.01, such as -1 when the
     * window follows the system setting, is raised to 0.01. Example: base 0.4 with fraction 0.5
     * gives 0.9, shown as 90. A fraction of 0.8 gives 1.2, which is clamped to 1, shown as 100.
     */
    private void adjustBrightness(float fraction) {
        if (gestureBrightnessBase == -1f) {
            gestureBrightnessBase = hostActivity.getWindow()
                    .getAttributes().screenBrightness;
            if (gestureBrightnessBase <= 0.01f){
                gestureBrightnessBase = 0.01f;
            }
        }

        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams wl = hostActivity.getWindow()
                .getAttributes();
        wl.screenBrightness = gestureBrightnessBase + fraction;
        if (wl.screenBrightness >= 1) {
            wl.screenBrightness = 1;
        } else if (wl.screenBrightness <= 0.01f) {
            wl.screenBrightness = 0.01f;
        }

        hostActivity.getWindow().setAttributes(wl);

        final int brightness = (int) (wl.screenBrightness * 100);
        brightnessSeekBar.setProgress(brightness);
        brightnessText.setText(String.valueOf(brightness));
    }
    /**
     * Only sets the seek bar progress; the volume bar's listener then writes that value to the
     * music stream.
     */
    @SuppressLint("WrongConstant") private void adjustVolume(float fraction) {
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        if (gestureVolumeBase == -1) {
            gestureVolumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (gestureVolumeBase < 0.01f){
                gestureVolumeBase = 0;
            }
        }

        // The cast truncates toward zero. Example: with a maximum of 15, a base of 5 and a
        // fraction of 0.4, the change is 6 and the target is 11. Targets above 15 are clamped to
        // 15 and targets below 0 to 0.
        int change = (int) (fraction * maxVolume);
        int to = gestureVolumeBase+change;
        if (to > maxVolume)
            to = maxVolume;
        else if (to < 0.01f)
            to = 0;


        volumeSeekBar.setProgress(to);
    }



    /**
     * Stops a video that is still playing and finishes the screen.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();


        if (videoView != null && videoView.isPlaying())
         { videoView.stopPlayback();}
        finish();
    }

    /**
     * Connects the client and reports the start of a view action for this screen. onStop ends the
     * same action and then disconnects.
     */
    @Override public void onStart() {
        super.onStart();
        apiClient.connect();
        AppIndexing.APP_INDEX_API.start(apiClient, IndexAction.newAction("http://schema.org/ViewAction",
                "VideoViewActivity Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://" + getPackageName() + "/http/host/path")
        ));
    }

    /**
     * Stops the ticker so it does not keep reading the view and saving positions after the
     * activity is gone.
     */
    @Override protected void onDestroy() {
        uiHandler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    @Override public void onStop() {
        super.onStop();
        AppIndexing.APP_INDEX_API.end(apiClient, IndexAction.newAction("http://schema.org/ViewAction",
                "VideoViewActivity Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://" + getPackageName() + "/http/host/path")
        ));
        apiClient.disconnect();
    }


}
