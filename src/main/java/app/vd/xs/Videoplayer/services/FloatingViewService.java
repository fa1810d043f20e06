/*
 * Each start inflates an overlay window, starts playback in it and wires two buttons. Both buttons
 * end in close(), which removes the window held in floatingView and stops the service. The list
 * and position pass unchanged from the start intent to the full-screen intent, with the current
 * playback time added as START_FROM.
 */
package app.vd.xs.Videoplayer.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.player_video.VideoViewActivity;

import java.util.ArrayList;

import unnamed.VideoItem2;

/**
 * Popup player: a small window over other apps playing EXTRA_VIDEOS at EXTRA_POSITION from
 * START_FROM ms. Its close button removes the window and stops the service; its full-screen button
 * reopens VideoViewActivity on the same list and position, from where the popup is, and stops.
 */
public class FloatingViewService extends Service {

    private WindowManager windowManager;
    private View floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // EXTRA_VIDEOS must be a serialized ArrayList of VideoItem2. position indexes it and
        // defaults to 0, the first video.
        final ArrayList<VideoItem2> videos = (ArrayList<VideoItem2>) intent.getSerializableExtra("EXTRA_VIDEOS");
        final int position = intent.getIntExtra("EXTRA_POSITION", 0);

        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_video, null);
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE sends key input to the app beneath, so the popup does not
        // block it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchoring at top-start makes the default x and y of 0 put the window in that corner.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        final VideoView videoView = floatingView.findViewById(R.id.floating_video);
        videoView.setVideoPath(videos.get(position).getPath());
        // START_FROM is in milliseconds and defaults to 0. Seeking before start() makes playback
        // begin there.
        videoView.seekTo(intent.getIntExtra("START_FROM", 0));
        videoView.start();

        floatingView.findViewById(R.id.floating_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                close();
            }
        });
        floatingView.findViewById(R.id.floating_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);
                intent.putExtra("EXTRA_VIDEOS", videos);
                intent.putExtra("EXTRA_POSITION", position);
                // The current playback time in milliseconds, so the activity resumes where the
                // popup had reached.
                intent.putExtra("START_FROM", videoView.getCurrentPosition());
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                close();
            }
        });
        // If the process is killed, the service is not restarted with a null intent, which the
        // extras reads above could not handle.
        return START_NOT_STICKY;
    }

    private void close() {
        windowManager.removeView(floatingView);
        stopSelf();
    }
}
