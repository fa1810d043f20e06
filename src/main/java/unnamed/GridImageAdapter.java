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
 * Grid of the device's images on the hide screen. In multiple-pick mode a tap toggles an image's
 * selection, which a mark on its thumbnail shows.
 */
public class GridImageAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean multiplePick;

    public GridImageAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void addAll(ArrayList<ImageItem> images) {
        items.addAll(images);
        notifyDataSetChanged();
    }

    public void setMultiplePick(boolean multiplePick) {
        this.multiplePick = multiplePick;
    }

    /** Toggles the image at position and shows its mark on view, the grid cell tapped. */
    public void changeSelection(View view, int position) {
        selected.put(position, !selected.get(position));
        showMark(view, position);
    }

    public boolean isAnySelected() {
        return selected.indexOfValue(true) >= 0;
    }

    public ArrayList<ImageItem> getSelected() {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    public ImageItem getImageItem(int position) {
        return items.get(position);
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
        view.findViewById(R.id.imgSelected).setVisibility(multiplePick && selected.get(position) ? View.VISIBLE : View.GONE);
    }
}
