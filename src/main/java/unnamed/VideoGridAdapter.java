package unnamed;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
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
 * Grid of the device's videos on the hide screen, each a thumbnail made from the video file. In
 * selection mode a tap toggles a video's selection, which a mark on its thumbnail shows.
 */
public class VideoGridAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<VideoItem> items = new ArrayList<>();
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean selectionMode;

    /** The image loader is not needed: a video's thumbnail is made from the file. */
    public VideoGridAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
    }

    public void setItems(ArrayList<VideoItem> videos) {
        items = videos;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Toggles the video at position and shows its mark on view, the grid cell tapped. */
    public void toggleSelection(View view, int position) {
        selected.put(position, !selected.get(position));
        showMark(view, position);
    }

    public boolean hasSelection() {
        return selected.indexOfValue(true) >= 0;
    }

    public ArrayList<VideoItem> getSelectedItems() {
        ArrayList<VideoItem> list = new ArrayList<>();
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
    public VideoItem getItem(int position) {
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
        ((ImageView) view.findViewById(R.id.imgThumb)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(
                items.get(position).path, MediaStore.Video.Thumbnails.MINI_KIND));
        showMark(view, position);
        return view;
    }

    private void showMark(View view, int position) {
        view.findViewById(R.id.imgSelected).setVisibility(selectionMode && selected.get(position) ? View.VISIBLE : View.GONE);
    }
}
