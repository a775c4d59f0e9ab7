/*
 * Shows each category title as a tappable row and hands the tapped title and value to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.View;

import bean.SelectEntitiy;

import callback.BackDataListener;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

/**
 * 类别选择页面适配器
 */

public class IteamLeftSelectAdapter extends RecycleAdapter<SelectEntitiy.PinleiBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_left_select;
    }

    private BackDataListener listener;

    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    public IteamLeftSelectAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(ViewHolder viewHolder, final SelectEntitiy.PinleiBean data, int postion) {
        viewHolder.setText(R.id.z_txt_content, data.title);

        viewHolder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be set before a tap arrives. The position argument is always
                // empty here.
                listener.backData(data.title, data.value, "");

            }
        }, R.id.z_txt_content);


    }
}
