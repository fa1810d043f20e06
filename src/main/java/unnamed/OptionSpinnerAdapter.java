package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.vd.xs.Videoplayer.R;

/**
 * The options of a list screen's spinner: the sort orders (VIDEOS) or the folders (FOLDERS). In
 * view mode 2, the one MainCategories uses, each folder row of the drop-down shows the folder icon.
 */
public class OptionSpinnerAdapter extends ArrayAdapter<String> {

    public enum SpinnerMode {
        VIDEOS, FOLDERS
    }

    private final SpinnerMode mode;
    private final int viewMode;

    public OptionSpinnerAdapter(Context context, String[] options, SpinnerMode mode, int viewMode) {
        super(context, android.R.layout.simple_spinner_item, options);
        this.mode = mode;
        this.viewMode = viewMode;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast depends on the default spinner layout's row being a TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // 0 clears the drawable, so a recycled row that showed the icon loses it.
        int icon = mode == SpinnerMode.FOLDERS && viewMode == 2 ? R.drawable.icon_folder : 0;
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return view;
    }
}
