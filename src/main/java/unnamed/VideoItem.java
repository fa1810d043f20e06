package unnamed;

/**
 * One video of a card list or of the hider's video grids. id is the media store's row id as text
 * and duration is in milliseconds as text.
 */
public class VideoItem {

    public String id;
    public String title;
    public String duration;
    public String resolution;
    public String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
