/*
 * Lists a category's options as tappable rows, reusing the left-column row layout, and reports a
 * tapped option's title and value to the listener. IteamContentAdapter uses it for the options
 * panel inside each of its rows.
 */
package adapter;

import android.content.Context;
import android.view.View;

import bean.SelectEntitiy;

import callback.BackDataListener;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

/***
 * 发布货源，选择类别适配器
 */
public class IteamRightAdapter extends RecycleAdapter<SelectEntitiy.PinleiBean> {

    private BackDataListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_left_select;
    }

    private boolean isRest = false;

    public IteamRightAdapter(Context context) {
        super(context);
    }

    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final SelectEntitiy.PinleiBean data, int postion) {

        viewHolder.setText(R.id.z_txt_content, data.title);
        viewHolder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is passed empty; IteamContentAdapter adds the row position itself
                // when it forwards the choice.
                listener.backData(data.title, data.value, "");

            }
        }, R.id.z_txt_content);

    }


    /**
     * Marks the adapter as reset and redraws every row from its current data.
     */
    public void restAll() {
        isRest = true;
        notifyDataSetChanged();

    }
}
