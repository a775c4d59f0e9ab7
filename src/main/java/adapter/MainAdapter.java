/*
 * Lets the user turn columns on or off and reorder them, one row per SetMainLvInfo. Each row shows
 * the title, an icon chosen by flag, and up and down arrows that are greyed at the first and last
 * rows. Any toggle or move changes the shared list in place, broadcasts the whole list with action
 * "setmain", and redraws. The redraw rebinds every row, so the positions captured by the click
 * handlers stay current.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.SetMainLvInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目设置adapter
 */

public class MainAdapter extends BaseAdapter {
    /**
     * Public and shared with the caller: the toggles and moves here change the caller's list
     * directly.
     */
    public List<SetMainLvInfo> list;
    private Context cxt;

    public MainAdapter(List<SetMainLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are rebuilt on every call, so each listener holds the position it was bound with.
        View view = View.inflate(cxt, R.layout.item_set_main, null);
        LinearLayout linearLayout = view.findViewById(R.id.item_set_main_lin);
        ImageView delImg = view.findViewById(R.id.item_set_main_img);
        ImageView downImg = view.findViewById(R.id.item_set_main_down);
        ImageView upImg = view.findViewById(R.id.item_set_main_up);
        TextView title = view.findViewById(R.id.item_set_main_tv);
        final TextView topLine = view.findViewById(R.id.item_set_main_line);
        final TextView bottomline = view.findViewById(R.id.item_set_main_bottom);
        title.setText(list.get(position).title);

        if (list.get(position).flag) {
            delImg.setImageResource(R.drawable.item_set_main_btn_down);
        } else {
            delImg.setImageResource(R.drawable.item_set_main_btn_up);
        }
        // The first row cannot move up, so its up arrow uses the grey drawable.
        if (position == 0) {
            upImg.setImageResource(R.drawable.shangyi_hui);
        } else {
            upImg.setImageResource(R.drawable.shangyi_hei);
        }
        // The last row shows the bottom divider instead of the top one, and its down arrow is
        // greyed because it cannot move down.
        if (position == list.size() - 1) {
            topLine.setVisibility(View.GONE);
            bottomline.setVisibility(View.VISIBLE);
            downImg.setImageResource(R.drawable.xiayi_hui);
        } else {
            bottomline.setVisibility(View.GONE);
            topLine.setVisibility(View.VISIBLE);
            downImg.setImageResource(R.drawable.xiayi_hei);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the element already in the list, so the change is visible
                // through list before it is broadcast.
                SetMainLvInfo info = list.get(position);
                if (list.get(position).flag) {
                    info.flag = false;
                } else {
                    info.flag = true;
                }
                list.set(position, info);
                Intent intent = new Intent();
                // The cast requires the list implementation to be Serializable, such as ArrayList;
                // any other kind throws ClassCastException here.
                intent.putExtra("list", (Serializable) list);
                intent.setAction("setmain");
                cxt.sendBroadcast(intent);
                notifyDataSetChanged();
            }
        });
        upImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 0) {
                    // Moves the row up one place: at position 3, the element is removed from index
                    // 3 and inserted at index 2, which swaps it with the row above.
                    list.add(position - 1, list.remove(position));
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) list);
                    intent.setAction("setmain");
                    cxt.sendBroadcast(intent);
                    notifyDataSetChanged();
                }
            }
        });
        downImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving the last row. In a list of 4, position 1 is removed and then
                // inserted at index 2, which swaps it with the row below.
                if (position != list.size()-1) {
                    list.add(position + 1, list.remove(position));
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) list);
                    intent.setAction("setmain");
                    cxt.sendBroadcast(intent);
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }
}
