/*
 * Binds a list of recommendation items to a RecyclerView, loads each item's image with Glide and
 * forwards taps to an optional listener as the item's position.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bean.HyTuiJianInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideRoundTransform;

/**
 * 货源 推荐  recyclerView 适配器
 */

public class HyTuiJianAdapter extends RecyclerView.Adapter<HyTuiJianAdapter.VH> {

    public List<HyTuiJianInfo> list;
    private OnRecyclerItemClickListener listener;
    public Context cxt;

    public HyTuiJianAdapter(List<HyTuiJianInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {

        // Images are cached on disk in every form Glide supports and show a placeholder while
        // loading. They pass through a GlideRoundTransform built with 8.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideRoundTransform(cxt, 8));

        Glide.with(cxt)
                .load(list.get(position).img)
                .apply(options)
                .into(vh.item_tj_img);

        // The tap handler is attached only if a listener was set before this bind. The position is
        // captured at bind time and passed to the listener as is.
        if (listener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without a parent, so the layout_ attributes on the XML root are not
        // applied.
        View v = View.inflate(cxt, R.layout.item_tuijian, null);
        return new VH(v);
    }

    class VH extends RecyclerView.ViewHolder {

        ImageView item_tj_img;

        public VH(View itemView) {
            super(itemView);
            item_tj_img = (ImageView) itemView.findViewById(R.id.item_tj_img);
        }
    }
}
