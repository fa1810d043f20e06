package unnamed;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the device's images on the hide screen, their thumbnails loaded by the image loader.
 * Multiple-pick mode is its selection mode.
 */
public class GridImageAdapter extends HiddenImageAdapter {

    public GridImageAdapter(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public void addAll(ArrayList<ImageItem> images) {
        // Appends to the list being shown. After setImages, that list is the caller's own list.
        items.addAll(images);
        notifyDataSetChanged();
    }

    public void setMultiplePick(boolean multiplePick) {
        setSelectionMode(multiplePick);
    }

    /**
     * view must be the grid cell at position, whose mark is updated in place.
     */
    public void changeSelection(View view, int position) {
        toggleSelection(view, position);
    }

    public boolean isAnySelected() {
        return hasSelection();
    }

    /**
     * Returned in grid order; empty when nothing is selected.
     */
    public ArrayList<ImageItem> getSelected() {
        return getSelectedItems();
    }

    public ImageItem getImageItem(int position) {
        return getItem(position);
    }
}
