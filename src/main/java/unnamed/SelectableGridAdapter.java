package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.vd.xs.Videoplayer.R;

import java.util.ArrayList;

/**
 * What the hider's grids share: a thumbnail per item and, in selection mode, a tap that toggles
 * an item's selection, which a mark on its thumbnail shows. Positions match the list it shows.
 */
public abstract class SelectableGridAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * setItems replaces this list without copying it, and positions in selected are kept across
     * the change.
     */
    protected ArrayList<T> items = new ArrayList<>();
    /**
     * Keyed by position. getSelectedItems ignores positions past the end of the list.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean selectionMode;

    protected SelectableGridAdapter(Context context) {
        this.context = context;
    }

    /** Shows the item's thumbnail in the grid cell's image view. */
    protected abstract void showThumbnail(ImageView view, T item);

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        // Turning this off keeps the selection, and marks stop showing from the next redraw.
        this.selectionMode = selectionMode;
    }

    /** Toggles the item at position and shows its mark on view, the grid cell tapped. */
    public void toggleSelection(View view, int position) {
        // An absent position reads as false, so the first toggle selects it.
        selected.put(position, !selected.get(position));
        showMark(view, position);
    }

    public boolean hasSelection() {
        // Positions toggled off remain stored as false, which is why this searches for a true
        // value and does not use size().
        return selected.indexOfValue(true) >= 0;
    }

    public ArrayList<T> getSelectedItems() {
        ArrayList<T> list = new ArrayList<>();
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
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell keeps its layout, but its thumbnail and mark are both reset for the new
        // position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false);
        }
        showThumbnail((ImageView) view.findViewById(R.id.imgThumb), items.get(position));
        showMark(view, position);
        return view;
    }

    private void showMark(View view, int position) {
        // No mark shows outside selection mode, even for a selected position.
        view.findViewById(R.id.imgSelected).setVisibility(selectionMode && selected.get(position) ? View.VISIBLE : View.GONE);
    }
}
