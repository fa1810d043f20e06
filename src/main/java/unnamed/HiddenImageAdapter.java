package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.vd.xs.Videoplayer.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the hidden images. In selection mode a tap toggles an image's selection, which a mark on
 * its thumbnail shows. It shows the list it is given, so positions match that list.
 */
public class HiddenImageAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean selectionMode;

    public HiddenImageAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setImages(ArrayList<ImageItem> images) {
        items = images;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Toggles the image at position and shows its mark on view, the grid cell tapped. */
    public void toggleSelection(View view, int position) {
        selected.put(position, !selected.get(position));
        showMark(view, position);
    }

    public boolean hasSelection() {
        return selected.indexOfValue(true) >= 0;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false);
        }
        imageLoader.displayImage("file://" + items.get(position).path, (ImageView) view.findViewById(R.id.imgThumb));
        showMark(view, position);
        return view;
    }

    private void showMark(View view, int position) {
        view.findViewById(R.id.imgSelected).setVisibility(selectionMode && selected.get(position) ? View.VISIBLE : View.GONE);
    }
}
