/*
 * Shows each GmLvInfo as a row of three text fields: huoHao, chanPin and shengYu.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GmLvInfo;

import com.example.xyh.R;

import java.util.List;

public class GmAdapter extends BaseAdapter{
    private List<GmLvInfo> list;
    private Context cxt;

    public GmAdapter(Context cxt,List<GmLvInfo> list){
        this.cxt = cxt;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused. Nothing from a
        // recycled row carries over, and each bind does a full inflate plus three view lookups.
        convertView = View.inflate(cxt, R.layout.item_gm,null);
        TextView item_gm_hh = (TextView) convertView.findViewById(R.id.item_gm_hh);
        TextView item_gm_cp = (TextView) convertView.findViewById(R.id.item_gm_cp);
        TextView item_gm_sy = (TextView) convertView.findViewById(R.id.item_gm_sy);
        item_gm_hh.setText(list.get(position).huoHao);
        item_gm_cp.setText(list.get(position).chanPin);
        item_gm_sy.setText(list.get(position).shengYu);

        return convertView;
    }
}
