package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Base adapter for view.DragGridView. Subclasses build each cell in getItemView; this class hides
 * the cell being dragged and moves items in the list when the drag passes over other cells.
 */
public abstract class DragGridAdapter<T> extends BaseAdapter {

    protected List<T> list;
    // Position shown empty while its cell is dragged; -1 when nothing is dragged.
    private int hidePosition = -1;

    public DragGridAdapter(List<T> list) {
        this.list = list;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        view.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void setHidePosition(int hidePosition) {
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }

    /**
     * Moves the item at from to to, shifting the items between: moving 0 to 2 in [a, b, c]
     * gives [b, c, a]. The hidden cell follows the moved item.
     */
    public void reorderItems(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        hidePosition = to;
        notifyDataSetChanged();
    }
}
