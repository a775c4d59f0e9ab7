/*
 * Builds each cell in code the first time the list or grid asks for it, then reuses it through the
 * ViewHolder kept in the cell's tag. After that, getView only rebinds the icon and name for the
 * position. Sizes are given in dp and converted with dp2px, so cells keep the same physical size
 * across screen densities.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.PersonAdvInfo;

import java.util.List;

/**
 * Grid of the business tools on the permission screen: each cell is the entry's icon (Img) above
 * its name. The cells are built in code.
 */
public class YeWuAdapter extends BaseAdapter {

    private List<PersonAdvInfo> list;
    private Context cxt;

    public YeWuAdapter(List<PersonAdvInfo> list, Context cxt) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available. A recycled cell already holds
        // its ViewHolder in the tag, so nothing is rebuilt.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(cxt);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int padding = dp2px(10);
            cell.setPadding(0, padding, 0, padding);
            // AbsListView.LayoutParams is used because the parent is the adapter's list or grid.
            // The cell takes the full width, and its height wraps the 30 dp icon, the name and 10
            // dp of padding above and below.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.img = new ImageView(cxt);
            cell.addView(holder.img, new LinearLayout.LayoutParams(dp2px(30), dp2px(30)));
            holder.name = new TextView(cxt);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setPadding(0, dp2px(6), 0, 0);
            cell.addView(holder.name);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Img is passed as a drawable resource id, so it must name one of the app's resources.
        holder.img.setImageResource(list.get(position).Img);
        holder.name.setText(list.get(position).name);
        return convertView;
    }

    private int dp2px(float dp) {
        // applyDimension multiplies by the screen density, so at density 2.0, 30 dp gives 60 px.
        // The cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                cxt.getResources().getDisplayMetrics());
    }

    class ViewHolder {
        ImageView img;
        TextView name;
    }
}
