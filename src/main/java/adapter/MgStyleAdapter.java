/*
 * Shows a list of style names in a RecyclerView and highlights the one whose index equals the
 * stored selection. The caller changes the highlight through setPosition, which redraws every
 * item. Taps on an item report its index to the registered listener.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.OnRecyclerItemClickListener;

import com.example.xyh.R;

import java.util.List;

/**
 * 样式选择adapter
 */

public class MgStyleAdapter extends RecyclerView.Adapter<MgStyleAdapter.VH> {
    public List<String> list;
    public Context cxt;

    class VH extends RecyclerView.ViewHolder {
        TextView item_mg_style_tv;

        public VH(View itemView) {
            super(itemView);
            item_mg_style_tv = itemView.findViewById(R.id.item_mg_style_tv);
        }
    }

    public MgStyleAdapter(List<String> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
    }

    private OnRecyclerItemClickListener listener;
    /**
     * Index of the highlighted item, 0 until setPosition is called. It shares its name with the
     * position parameter of onBindViewHolder, so the comparison there uses this.position.
     */
    private int position;

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every item so that the old highlight is cleared and the new one is drawn.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.item_mg_style_tv.setText(list.get(position));
        // The selected item gets the highlight background and the mp_bg text colour; all others
        // get a white background and the face_level_black text colour.
        if (position == this.position) {
            holder.item_mg_style_tv.setBackgroundResource(R.drawable.item_mg_style_bg);
            holder.item_mg_style_tv.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
        } else {
            holder.item_mg_style_tv.setBackgroundColor(Color.WHITE);
            holder.item_mg_style_tv.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
        }
        // A click handler is attached only while a listener is set, so a listener registered later
        // affects only items bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the item was bound.
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the XML root are not applied
        // to the item view.
        View v = View.inflate(cxt, R.layout.item_mg_style, null);
        return new VH(v);
    }
}
