package base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holds one row of a BaseIteamAdapter and the views found in it, keyed by id.
 */
public class BaseIteamViewHolder {
    private View rootView;
    private SparseArray<View> views = new SparseArray<>();

    public BaseIteamViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    /**
     * resId is a drawable or a colour resource.
     */
    public void setBackground(int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    /**
     * Loads the image at url into the ImageView with Glide.
     */
    public void setUrlImage(int id, String url) {
        Glide.with(rootView.getContext()).load(url).into((ImageView) getView(id));
    }

    /**
     * true shows the view, false hides it (GONE).
     */
    public void setViewVisbility(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
