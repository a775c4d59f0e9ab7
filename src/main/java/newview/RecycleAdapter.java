package newview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic single-layout RecyclerView adapter: a subclass names its row layout in getLayoutId and
 * fills each row in convert. setList replaces the rows (the list is kept, not copied) and redraws.
 */
public abstract class RecycleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<T> list = new ArrayList<>();

    public RecycleAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();

    protected abstract void convert(ViewHolder holder, T data, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
