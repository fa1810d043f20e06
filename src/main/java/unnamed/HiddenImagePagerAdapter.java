package unnamed;

import android.content.Context;

import app.vd.xs.Videoplayer.activities.HiddenImageGalleryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of the hidden images' viewer: one page per image of HiddenImageGalleryActivity.images, in
 * the grid's order.
 */
public class HiddenImagePagerAdapter extends ImagePagerAdapter {

    public HiddenImagePagerAdapter(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    @Override
    protected ArrayList<ImageItem> images() {
        // The live static list, so the pager must be notified whenever it changes.
        return HiddenImageGalleryActivity.images;
    }
}
