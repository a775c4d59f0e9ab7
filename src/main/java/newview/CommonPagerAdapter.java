package newview;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager adapter: it reports Integer.MAX_VALUE pages over its list, so a page position can
 * be past the list's end and subclasses reduce it modulo the list size. A subclass makes a page's
 * view in getPageItemView and fills it in renderItemView. A tap on a page reaches the
 * OnItemClickListener with that page position. An empty list gives no pages.
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {
    private List<T> list;
    private OnItemClickListener onItemClickListener;

    public CommonPagerAdapter(List<T> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    public abstract View getPageItemView(@NonNull ViewGroup parent, int position);

    public abstract void renderItemView(@NonNull View itemView, int position);

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = getPageItemView(container, position);
        renderItemView(itemView, position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
