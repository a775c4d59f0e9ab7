/*
 * Shows cart items as read-only order rows with image, title, an optional coupon, price and a
 * quantity written as "x" plus the count, so a count of "2" reads "x2". The view_Line divider is
 * visible only on the row at position 0.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.ShoppingCarEntity;

import com.example.xyh.R;

public class ShoppingOrderAdapter extends BaseIteamAdapter<ShoppingCarEntity.Info> {

    public ShoppingOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseIteamViewHolder holder, ShoppingCarEntity.Info info, int postion) {
        holder.setUrlImage(R.id.item_hy_img, info.getImg());
        holder.setText(R.id.item_hy_title, info.getTitle());

        // An empty coupon string hides the coupon label, and any other value fills it.
        if (info.getQuan().equals("")) {
            holder.setViewVisbility(R.id.item_youhui, false);
        } else {
            holder.setViewVisbility(R.id.item_youhui, true);
            holder.setText(R.id.item_youhui, info.getQuan());
        }
        holder.setText(R.id.txt_money, info.getPrice());
        holder.setText(R.id.txt_num, "x" + info.getCount());

        if (postion == 0) {
            holder.setViewVisbility(R.id.view_Line, true);
        } else {
            holder.setViewVisbility(R.id.view_Line, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shopporder_layout;
    }
}
