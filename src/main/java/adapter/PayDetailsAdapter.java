/*
 * Fills a ListView with balance-detail records, each row showing the record's source, date, signed
 * amount and, when present, a bracketed extra value. Every getView call inflates a new row view
 * rather than reusing the one passed in. The flag given to the constructor decides whether the
 * last row shows its item_pd_down view.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.PdLvInfo;

import com.example.xyh.R;

import java.util.List;

//余额详情
public class PayDetailsAdapter extends BaseAdapter {

    private List<PdLvInfo> list;
    private Context cxt;
    private boolean flag = false;

    public PayDetailsAdapter(List<PdLvInfo> list, Context cxt, boolean flag) {
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(cxt, R.layout.item_pd, null);

        TextView item_title = (TextView) v.findViewById(R.id.item_pd_title);            //标题
        TextView item_num = (TextView) v.findViewById(R.id.item_pd_num);                //数量
        TextView item_time = (TextView) v.findViewById(R.id.item_pd_time);              //时间
        TextView item_down = (TextView) v.findViewById(R.id.item_pd_down);
        TextView item_value = (TextView) v.findViewById(R.id.item_pd_value);

        item_title.setText(list.get(i).HBSource);
        item_time.setText(list.get(i).riqi);
        // HBIsAdd "0" marks a deduction and any other value an addition, so with HBAddCount "5"
        // the row reads "-5" or "+5". HBIsAdd must be non-null.
        if (list.get(i).HBIsAdd.equals("0")) {
            item_num.setText("-" + list.get(i).HBAddCount);
        } else {
            item_num.setText("+" + list.get(i).HBAddCount);
        }

        // Only the last row shows the down view, and only when flag is true.
        if (flag && i == list.size() - 1) {
            item_down.setVisibility(View.VISIBLE);
        } else {
            item_down.setVisibility(View.GONE);
        }

        // A null or empty value hides the field, while "abc" is shown as "[abc]".
        if (list.get(i).value != null) {
            if (list.get(i).value.equals("")) {
                item_value.setVisibility(View.GONE);
            } else {
                item_value.setVisibility(View.VISIBLE);
                item_value.setText("[" + list.get(i).value + "]");
            }
        } else {
            item_value.setVisibility(View.GONE);
        }

        return v;
    }
}
