/*
 * Fills a pop-up list with title/value rows and shows the row's image only when its flag is 1.
 * Taps on a row are reported to a BackNumListener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.SgClassInfo;

import callback.BackNumListener;

import com.example.xyh.R;

import java.util.List;

/**
 * 商机列表 popWindow 适配器
 */

public class ItemAdapter extends BaseAdapter {

    private List<SgClassInfo> list;
    private Context cxt;
    private BackNumListener listener;

    public ItemAdapter(List<SgClassInfo> list, Context cxt) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(cxt, R.layout.item_item, null);
        TextView title = (TextView) v.findViewById(R.id.item_item_title);
        TextView value = (TextView) v.findViewById(R.id.item_item_value);
        ImageView img = (ImageView) v.findViewById(R.id.item_item_img);

        title.setText(list.get(i).title);
        value.setText(list.get(i).value);
        // Any flag other than 1 hides the image.
        if (list.get(i).flag == 1) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row reports the same pair (0, 0), so the listener cannot tell which row
                // was tapped. The listener must be set before the first tap.
                listener.BackNumListener(0, 0);
            }
        });

        return v;
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }
}
