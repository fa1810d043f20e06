package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the hidden images, their thumbnails loaded by the image loader.
 */
public class HiddenImageAdapter extends SelectableGridAdapter<ImageItem> {

    private final ImageLoader imageLoader;

    public HiddenImageAdapter(Context context, ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    public void setImages(ArrayList<ImageItem> images) {
        // The grid keeps the given list itself, so later changes to it show once notified.
        setItems(images);
    }

    @Override
    protected void showThumbnail(ImageView view, ImageItem item) {
        // The local path is passed as a file URI, the form the image loader reads.
        imageLoader.displayImage("file://" + item.path, view);
    }
}
