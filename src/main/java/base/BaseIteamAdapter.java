package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView and GridView adapter over a list of T. A subclass gives the row layout in
 * getLayoutId and binds each row in convert through a BaseIteamViewHolder.
 */
public abstract class BaseIteamAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = new ArrayList<>();

    public BaseIteamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseIteamViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new BaseIteamViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseIteamViewHolder) convertView.getTag();
        }
        convert(holder, list.get(position), position);
        return convertView;
    }

    public abstract void convert(BaseIteamViewHolder holder, T t, int position);

    public abstract int getLayoutId();
}
