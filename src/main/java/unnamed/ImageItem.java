package unnamed;

/**
 * One image file of the hider's grids and pagers: a device image on the hide screen or a hidden
 * image in the secure folder.
 */
public class ImageItem {

    public String path;
}
