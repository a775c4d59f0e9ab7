/*
 * Binds the goods of an order to rows with an image and shows a divider line only on the row at
 * position size-1. A tap on a row calls the listener's back().
 */
package adapter;

import android.content.Context;
import android.view.View;

import bean.SellListLvInfo;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

/**
 *  商城订单列表
 */

public class ItemSellAllAdapter extends RecycleAdapter<SellListLvInfo.GoodsInfo> {
    private BackListener listener;


    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface BackListener{
        void back();
    }

    public ItemSellAllAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SellListLvInfo.GoodsInfo data, int postion) {

        viewHolder.setUrlImage(R.id.iv_img, data.img);

        // size comes from setSize and starts at 0, so no row matches until it is set. For example,
        // size 3 shows the line only on position 2.
        if (size-1 == postion) {
            viewHolder.setViewVisibility(R.id.view_Line, true);
        } else {
            viewHolder.setViewVisibility(R.id.view_Line, false);
        }

        viewHolder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a tap, and back() receives no position.
                listener.back();
            }
        }, R.id.lin_body);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_allsell_layout;
    }

    private int size;

    public void setSize(int size) {
        this.size = size;
    }
}
