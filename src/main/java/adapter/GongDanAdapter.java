/*
 * Shows each GongDanLvInfo as a row with its time, a labelled title, and a status text whose words
 * and colour come from its state.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GongDanLvInfo;

import com.example.xyh.R;

import java.util.List;

public class GongDanAdapter extends BaseAdapter {
    private Context cxt;
    private List<GongDanLvInfo> list ;

    public GongDanAdapter(Context cxt,List<GongDanLvInfo> list){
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
    // A new row is inflated on every call rather than reusing convertView.
    convertView = View.inflate(cxt, R.layout.item_gdl,null);
    TextView item_gdl_state = (TextView) convertView.findViewById(R.id.item_gdl_state);
    TextView item_gdl_title = (TextView) convertView.findViewById(R.id.item_gdl_title);
    TextView item_gdl_time = (TextView) convertView.findViewById(R.id.item_gdl_time);
    item_gdl_time.setText(list.get(position).time);
    item_gdl_title.setText("工单标题："+list.get(position).title);
    // States 0 and 1 show different words but share the gongdan_state_1 colour. Any other value,
    // negative ones included, gets the third text and gongdan_state_2. Example: state 5 is shown
    // the same way as state 2.
    if (list.get(position).state==0){
        item_gdl_state.setText("已提交");
        item_gdl_state.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_1));
    }else if (list.get(position).state==1){
        item_gdl_state.setText("处理中");
        item_gdl_state.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_1));
    }else {
        item_gdl_state.setText("处理完成");
        item_gdl_state.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_2));
    }
        return convertView;
    }
}
