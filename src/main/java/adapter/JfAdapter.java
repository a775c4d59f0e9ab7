/*
 * Draws each card-coupon row. Background and text colors come from the coupon's state and, for
 * unused coupons, from its level. Then the title, price, value, start and end texts are filled in.
 * The footer view tv is shown only on the last row.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.JfLvInfo;

import com.example.xyh.R;

import java.util.List;

/**
 * 卡券  juan 适配器
 */

public class JfAdapter extends BaseAdapter {

    private List<JfLvInfo> list;
    private Context cxt;

    public JfAdapter(List<JfLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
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
        // A new row is inflated on each call, so a state or level that no branch below matches
        // keeps the layout's default background and colors, not another row's.
        View v = View.inflate(cxt, R.layout.item_jf, null);
        TextView title = (TextView) v.findViewById(R.id.item_jf_title);
        TextView price = (TextView) v.findViewById(R.id.item_jf_price);
        TextView value = (TextView) v.findViewById(R.id.item_jf_value);
        TextView start = (TextView) v.findViewById(R.id.item_jf_start);
        TextView end = (TextView) v.findViewById(R.id.item_jf_end);
        RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.item_jf_Rel);
        TextView t = (TextView) v.findViewById(R.id.item_jf_T);
        TextView tv = (TextView) v.findViewById(R.id.item_jf_TV);

        // Unused coupons get a background and an accent color per level 0, 1 or 2. The accent goes
        // on title, price and value, and t, start and end are white.
        if (list.get(i).state == 0) {//未使用
            if (list.get(i).level == 0) {//一级金卡
                rel.setBackgroundResource(R.drawable.card_1);
                title.setTextColor(cxt.getResources().getColor(R.color.card1));
                price.setTextColor(cxt.getResources().getColor(R.color.card1));
                value.setTextColor(cxt.getResources().getColor(R.color.card1));
                t.setTextColor(Color.WHITE);
                start.setTextColor(Color.WHITE);
                end.setTextColor(Color.WHITE);

            } else if (list.get(i).level == 1) {//二级钻石卡
                rel.setBackgroundResource(R.drawable.card_2);
                title.setTextColor(cxt.getResources().getColor(R.color.card2));
                price.setTextColor(cxt.getResources().getColor(R.color.card2));
                value.setTextColor(cxt.getResources().getColor(R.color.card2));
                t.setTextColor(Color.WHITE);
                start.setTextColor(Color.WHITE);
                end.setTextColor(Color.WHITE);

            } else if (list.get(i).level == 2) {//三级紫卡
                rel.setBackgroundResource(R.drawable.card_3);
                title.setTextColor(cxt.getResources().getColor(R.color.card3));
                price.setTextColor(cxt.getResources().getColor(R.color.card3));
                value.setTextColor(cxt.getResources().getColor(R.color.card3));
                t.setTextColor(Color.WHITE);
                start.setTextColor(Color.WHITE);
                end.setTextColor(Color.WHITE);

            }
        } else if (list.get(i).state == 1) {//已使用
            rel.setBackgroundResource(R.drawable.card_4);
            t.setTextColor(cxt.getResources().getColor(R.color.card4));
            start.setTextColor(cxt.getResources().getColor(R.color.card4));
            end.setTextColor(cxt.getResources().getColor(R.color.card4));
            title.setTextColor(Color.WHITE);
            price.setTextColor(Color.WHITE);
            value.setTextColor(Color.WHITE);

        } else if (list.get(i).state == 2) {//已过期
            rel.setBackgroundResource(R.drawable.card_5);
            t.setTextColor(cxt.getResources().getColor(R.color.card4));
            start.setTextColor(cxt.getResources().getColor(R.color.card4));
            end.setTextColor(cxt.getResources().getColor(R.color.card4));
            title.setTextColor(Color.WHITE);
            price.setTextColor(Color.WHITE);
            value.setTextColor(Color.WHITE);

        }


        title.setText(list.get(i).title);
        price.setText(list.get(i).price);
        value.setText(list.get(i).value);
        start.setText(list.get(i).start);
        end.setText(list.get(i).end);

        // For example, with 4 coupons only the row at index 3 shows tv.
        if (i == list.size() - 1) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        return v;
    }

}
