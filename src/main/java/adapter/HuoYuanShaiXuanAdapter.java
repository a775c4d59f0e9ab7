/*
 * Shows each filter group as a titled row of toggle buttons and tracks which options are selected
 * through each option's `flag` field. It gathers the values of the selected options into a map
 * keyed by the group's value. A button click only edits flags and then calls notifyDataSetChanged,
 * and the redraw that follows recomputes the map in getView. Whenever the last row is built, the
 * current map is sent as a broadcast with action "hy_shaixuan". An option titled "全部" acts as an
 * exclusive choice: while it is selected, tapping the other buttons in its row leaves their flags
 * unchanged.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import bean.ShaiXuanLvInfo;
import bean.ShaiXuanXiaoLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.MyViewGroup;
import view.SerializableMap;

/**
 * 货源筛选适配器
 */

public class HuoYuanShaiXuanAdapter extends BaseAdapter {

    private Context cxt;
    private List<ShaiXuanXiaoLvInfo> list;
    /**
     * Holds the selected values per group, keyed by the group's value. It is rebuilt row by row in
     * getView and can be replaced through setMap.
     */
    private Map<String, List<String>> map = new HashMap<>();// 筛选值映射map
    private List<View> btnList = new ArrayList<>();
    /**
     * Each click sets this to whether the clicked row already has its "全部" option selected, and
     * the click handler branches on it.
     */
    private boolean flag = false;
    private boolean clearFlag = false;

    public HuoYuanShaiXuanAdapter(Context cxt, List<ShaiXuanXiaoLvInfo> list) {
        this.cxt = cxt;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row view is inflated on every call instead of reusing the recycled one, so the
        // button group always starts empty and options are never added twice.
        View v = View.inflate(cxt, R.layout.item_hy_xuan, null);
        TextView title = (TextView) v.findViewById(R.id.item_hy_xuan_title);
        MyViewGroup group = (MyViewGroup) v.findViewById(R.id.item_hy_xuan_group);

        title.setText(list.get(position).title);

        // Collects the values of this row's selected options for the map entry built after the
        // loop.
        List<String> list2 = new ArrayList<>();
        btnList.clear();

        for (int i = 0; i < list.get(position).info.size(); i++) {
            View btnView = View.inflate(cxt, R.layout.view_hy_shaixuan, null);
            final Button btn = (Button) btnView.findViewById(R.id.hy_xuan_btn);
            // The tag holds the option index, which the click handler reads back to find which
            // option was tapped.
            btn.setTag(i);

            // A flag of 0 draws the unselected style; any other value draws the selected style and
            // counts the option as selected.
            if (list.get(position).info.get(i).flag == 0) {
                btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                btn.setTextColor(Color.BLACK);
            } else {
                btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                btn.setTextColor(cxt.getResources().getColor(R.color.shaixuan_btn_down));
                list2.add(list.get(position).info.get(i).value);
            }

            btn.setText(list.get(position).info.get(i).title);

            btnList.add(btn);
            group.addView(btnView);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    flag = false;
                    int pos = (int) v.getTag();
                    final ShaiXuanLvInfo info = list.get(position).info.get(pos);

                    // Scans the row for a selected "全部" option; the result decides which of the
                    // two branches below runs.
                    for (int i = 0; i < list.get(position).info.size(); i++) {
                        if (list.get(position).info.get(i).title.equals("全部") && list.get(position).info.get(i).flag == 1) {
                            flag = true;
                            break;
                        }
                    }
                    Log.e("", "flag" + flag);

                    if (!flag) {
                        // Choosing "全部" first drops the row's map entry and clears every option,
                        // so the toggle below leaves "全部" as the only selected option.
                        if (info.title.equals("全部")) {
                            map.remove(list.get(position).value);
                            for (int i = 0; i < list.get(position).info.size(); i++) {
                                ShaiXuanLvInfo info1 = list.get(position).info.get(i);
                                info1.flag = 0;
                                list.get(position).info.set(i, info1);
                            }
                        }
                        Log.e("", "flag" + list.get(position).info.get(pos).flag);
                        // Toggles the tapped option. Example: with options 全部(0) and A(1), tapping
                        // A sets A to 0, while tapping 全部 clears A and then sets 全部 to 1.
                        if (list.get(position).info.get(pos).flag == 0) {
                            info.flag = 1;

                            list.get(position).info.set(pos, info);

                        } else {
                            info.flag = 0;

                            list.get(position).info.set(pos, info);
                        }
                    } else {
                        // While "全部" is selected, only tapping it again has an effect: it is
                        // cleared, so the next click on another option toggles normally.
                        if (info.title.equals("全部")) {
                            map.remove(list.get(position).value);
                            info.flag = 0;
                            list.get(position).info.set(pos, info);
                        }
                    }

                    // The redraw rebuilds this row's map entry from the flags.
                    notifyDataSetChanged();

                }
            });
        }


        // A row with selections stores them under its group value, so group "k" with A selected
        // gives map["k"] = [A.value]. A row with none removes its key, so empty lists are never
        // sent.
        if (list2.size() > 0) {
            if (map.containsKey(list.get(position).value)) {
                map.remove(list.get(position).value);
                map.put(list.get(position).value, list2);
            } else {
                map.put(list.get(position).value, list2);
            }
        } else {
            map.remove(list.get(position).value);
        }

        // The broadcast goes out only when the last row is built, and it carries the entries of
        // whichever rows getView has built so far.
        if (position == list.size() - 1) {
            Intent intent = new Intent();
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", serializableMap);
            intent.putExtras(bundle);
            intent.setAction("hy_shaixuan");
            cxt.sendBroadcast(intent);
        }

        return v;

    }

    /**
     * Replaces the map instance used for all later updates, so entries set by the caller stay
     * until the matching row is rebuilt.
     */
    public void setMap(Map<String, List<String>> map) {
        this.map = map;
    }
}
