/*
 * Binds a list of PpLvInfo entries to RecyclerView rows, each showing a rounded image loaded by
 * Glide and a name. The first row is styled as the current entry. A down arrow appears on rows
 * whose nested list holds more than one item. Taps on the image or the arrow pass the row position
 * to the OnRecyclerItemClickListener set through setOnItemClickListener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PpLvInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideRoundTransform;

//通行证
public class PassportAdapter extends RecyclerView.Adapter<PassportAdapter.VH> {

    private Context cxt;
    private List<PpLvInfo> list;
    /**
     * Must be set before any row is tapped, because the click handlers call it without a null
     * check.
     */
    private OnRecyclerItemClickListener listener;

    public PassportAdapter(Context cxt, List<PpLvInfo> list) {
        this.cxt = cxt;
        this.list = list;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Position 0 is styled as the current entry with its "now" marker shown; every other row
        // gets the default background with the marker hidden. Both branches set both views, so a
        // reused holder never keeps the other style.
        if (position == 0) {
            holder.item_pp_rel.setBackgroundResource(R.drawable.item_pp_now_bg);
            holder.item_pp_now.setVisibility(View.VISIBLE);
        } else {
            holder.item_pp_rel.setBackgroundResource(R.drawable.item_pp_default_bg);
            holder.item_pp_now.setVisibility(View.GONE);
        }

        // Images are cached on disk in every form, show the default placeholder while loading and
        // are drawn with a corner radius of 5 by GlideRoundTransform.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideRoundTransform(cxt, 5));

        Glide.with(cxt)
                .load(list.get(position).img)
                .apply(options)
                .into(holder.item_pp_img);

        holder.item_pp_name.setText(list.get(position).name);

        // The arrow appears only when the entry's nested list has two or more items and is hidden
        // for 0 or 1; that nested list must be non-null.
        if (list.get(position).list.size() > 1) {
            holder.item_pp_down.setVisibility(View.VISIBLE);
        } else {
            holder.item_pp_down.setVisibility(View.GONE);
        }

        // Both the arrow and the image report the position captured at bind time; a hidden arrow
        // receives no taps.
        holder.item_pp_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });

        holder.item_pp_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(cxt, R.layout.item_passport, null);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {
        RelativeLayout item_pp_rel;
        ImageView item_pp_img;
        ImageView item_pp_down;
        TextView item_pp_now;
        TextView item_pp_name;

        public VH(View item) {
            super(item);
            item_pp_rel = (RelativeLayout) item.findViewById(R.id.item_pp_rel);
            item_pp_img = (ImageView) item.findViewById(R.id.item_pp_img);
            item_pp_down = (ImageView) item.findViewById(R.id.item_pp_down);
            item_pp_now = (TextView) item.findViewById(R.id.item_pp_now);
            item_pp_name = (TextView) item.findViewById(R.id.item_pp_name);
        }
    }
}
