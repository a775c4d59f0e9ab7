/*
 * Binds brand entries as option buttons. Each shows its title in orange text on the selected
 * background when its select flag is set, and in grey on the default background otherwise. No
 * click handling is attached here, so a selection change must be made on the beans and followed by
 * a refresh.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.LeftDrawLayoutEntity;

import com.example.xyh.R;

/**
 * Description: <品牌列表适配器><br>
 */

public class LeftPinPaiAdapter extends BaseIteamAdapter<LeftDrawLayoutEntity.PinPaiBean> {
    private Context mContext;

    public LeftPinPaiAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, LeftDrawLayoutEntity.PinPaiBean pinPaiBean, int position) {
        holder.setText(R.id.txt_name, pinPaiBean.getTitle());
        // Both branches set the colour and the background, so a recycled cell never keeps the
        // previous entry's look.
        if (pinPaiBean.isSelect()) {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.ff4e00));
            holder.setBackground(R.id.back_bg, R.drawable.bt_select_bg);
        } else {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.bank_FF6C6C6C));
            holder.setBackground(R.id.back_bg, R.drawable.hy_shaixuan_btn_default_img);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_iteam_pin;
    }
}
