/*
 * Draws a visit history as a timeline, one row per LoginFangWenInfo, with a month header wherever
 * the month differs from the row above. Until setList is called, the adapter shows an empty list.
 * Each row shows the time, the visit text with everything from its first '【' onward in a highlight
 * color, and the visit source after a fixed prefix.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.LoginFangWenInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import view.JustifyTextView;

public class LoginJiLuAdapter extends BaseAdapter {

    private List<LoginFangWenInfo> list = new ArrayList<LoginFangWenInfo>();

    private Context cxt;

    private String month = "";

    private boolean flag = false;

    public LoginJiLuAdapter(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Replaces the data as a whole and redraws. The list must not be null, since getCount calls
     * size on it.
     */
    public void setList(List<LoginFangWenInfo> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // A fresh view is inflated on every call, so each visibility below starts from the
        // layout's defaults.
        convertView = View.inflate(cxt, R.layout.item_lr, null);
        LinearLayout item_lr_dateLin = (LinearLayout) convertView
                .findViewById(R.id.item_lr_dateLin);
        TextView item_lr_month = (TextView) convertView.findViewById(R.id.item_lr_month);
        TextView item_lr_line = (TextView) convertView.findViewById(R.id.item_lr_line);
        ImageView item_lr_point = (ImageView) convertView.findViewById(R.id.item_lr_point);
        TextView item_lr_time = (TextView) convertView.findViewById(R.id.item_lr_time);
        JustifyTextView item_lr_fangWen = (JustifyTextView) convertView
                .findViewById(R.id.item_lr_fangWen);
        TextView item_lr_from = (TextView) convertView.findViewById(R.id.item_lr_from);
        // Row 0 always gets the header and the first-point icon. Later rows hide the header when
        // their month is null or empty. The previous row's month may be null; it is passed to
        // equals on the current row's month.
        if (position == 0) {
            item_lr_dateLin.setVisibility(View.VISIBLE);
            item_lr_line.setVisibility(View.VISIBLE);
            item_lr_month.setText(list.get(position).month);
        } else {
            // show the month header only where the month changes
            if (list.get(position).month != null && !list.get(position).month.equals("")
                    && !list.get(position).month.equals(list.get(position - 1).month)) {
                // For the months "Mar", "Mar", "Apr", rows 0 and 2 get a header and row 1 does
                // not.
                item_lr_dateLin.setVisibility(View.VISIBLE);
                item_lr_line.setVisibility(View.VISIBLE);
                item_lr_month.setText(list.get(position).month);

            } else {
                item_lr_dateLin.setVisibility(View.GONE);
                item_lr_line.setVisibility(View.GONE);
            }
        }

        // Only the first row gets the starting point icon, which marks the top of the timeline.
        if (position == 0)
            item_lr_point.setImageResource(R.drawable.lr_list_point_first);
        else
            item_lr_point.setImageResource(R.drawable.lr_list_point);
        item_lr_time.setText(list.get(position).time);
        item_lr_fangWen.setText(list.get(position).fangWen);
        // Coloring starts at the first '【' and runs to the end of the text: for "看了【商品】" the span
        // covers indexes 2 to 6.
        if (list.get(position).fangWen.contains("【")) {
            SpannableStringBuilder styleImg = new SpannableStringBuilder(item_lr_fangWen.getText()
                    .toString());
            ForegroundColorSpan goodsColor = new ForegroundColorSpan(cxt.getResources().getColor(R
                    .color.lr_fangwen_color));
            styleImg.setSpan(goodsColor, list.get(position).fangWen.indexOf("【"), list
                            .get(position).fangWen.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_lr_fangWen.setText(styleImg);

        }
        item_lr_from.setText("访问来源-" + list.get(position).fangWen_from);

        return convertView;
    }

}
