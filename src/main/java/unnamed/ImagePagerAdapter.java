package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.vd.xs.Videoplayer.activities.ImageGalleryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of the hide screen's image viewer: one page per image of ImageGalleryActivity.images, in
 * the grid's order.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ImageLoader imageLoader;

    public ImagePagerAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Read live, so the pager must get notifyDataSetChanged whenever the list changes size.
        return images().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view, never reused, and its image loads asynchronously.
        ImageView page = new ImageView(context);
        imageLoader.displayImage("file://" + images().get(position).path, page);
        container.addView(page);
        return page;
    }

    /** The images paged, read anew each time so a list the screen replaces is followed. */
    protected ArrayList<ImageItem> images() {
        return ImageGalleryActivity.images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // The page object is the view that instantiateItem added, so it can be removed directly.
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // instantiateItem returns the page view itself, so identity is enough to match them.
        return view == page;
    }
}
