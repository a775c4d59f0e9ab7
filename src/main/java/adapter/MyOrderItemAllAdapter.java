/*
 * Binds an order's goods entries into RecycleAdapter rows, each showing the product image, and
 * calls the listener's back() when a row body is tapped. The caller sets size to the entry count
 * so the last row can be marked.
 */
package adapter;

import android.content.Context;
import android.view.View;

import bean.MyOrderLvInfo;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

public class MyOrderItemAllAdapter extends RecycleAdapter<MyOrderLvInfo.GoodsInfo> {
    private ItemSellAllAdapter.BackListener listener;
    private int size;

    public void setListener(ItemSellAllAdapter.BackListener listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public MyOrderItemAllAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ViewHolder holder, MyOrderLvInfo.GoodsInfo res, int position) {
        holder.setUrlImage(R.id.iv_img,res.productImg);
        // With size 3, only position 2 turns the divider line visible.
        if (size - 1 == position) {
               holder.setViewVisibility(R.id.view_Line,true);
        }
        holder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: setListener must be called before any tap, or listener is null
                // here.
                listener.back();
            }
        },R.id.lin_body);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_allshop_layout;
    }

    interface BackListener {
        void back();

    }
}
