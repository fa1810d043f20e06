package app.vd.xs.Videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe detector: fed the touches of a screen, it reports each fling long enough to its
 * SimpleGestureListener as a direction, 1 up, 2 down, 3 left or 4 right.
 */
public class GestureDetection extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final SimpleGestureListener listener;
    private final GestureDetector detector;

    public GestureDetection(SimpleGestureListener listener) {
        this.listener = listener;
        // This object is both the wrapper and the detector's listener. onTouchEvent must be fed
        // every touch of the screen for flings to be seen.
        detector = new GestureDetector(this);
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    // The larger axis of the fling decides between a horizontal and a vertical swipe.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Raw coordinates are screen-relative, so a view that moves under the finger does not skew
        // the distance.
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        if (Math.abs(dx) > Math.abs(dy)) {
            // Both the distance in pixels and the velocity in pixels per second must reach 100.
            // For example, a 150 px fling at 80 px/s is dropped and left unconsumed.
            if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
                return false;
            }
            listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        } else {
            if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) {
                return false;
            }
            listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
        }
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);
    }
}
