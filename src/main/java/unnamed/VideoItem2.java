package unnamed;

import java.io.Serializable;

/**
 * One video of the built-in player's list, handed to it in the intent: file path, title, duration
 * in milliseconds and the playback position in milliseconds it was last left at.
 */
public class VideoItem2 implements Serializable {

    private String path;
    private String title;
    /**
     * Both are ints of milliseconds, so at most about 24.8 days.
     */
    private int duration;
    private int lastPosition;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
