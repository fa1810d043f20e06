package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.vd.xs.Videoplayer.activities.HiddenImageGalleryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pages of the hidden images' viewer: one page per image of HiddenImageGalleryActivity.images, in
 * the grid's order.
 */
public class HiddenImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ImageLoader imageLoader;

    public HiddenImagePagerAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return HiddenImageGalleryActivity.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        imageLoader.displayImage("file://" + HiddenImageGalleryActivity.images.get(position).path, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
