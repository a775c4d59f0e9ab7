/*
 * Binds home-page tab entries into a selectable title list, where each item shows its title, an
 * optional corner icon, a highlight when checked and an optional flag badge.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.TabEntity;

import com.example.xyh.R;

/**
 * 首页活动标题Adapter
 */
public class HeadSelectAdapter extends BaseIteamAdapter<TabEntity.InfoBean> {
    private Context mContext;

    public HeadSelectAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, TabEntity.InfoBean bean, int postion) {
        holder.setText(R.id.txt_name, bean.getTitle());
        // The corner icon is loaded only when iconUrl is neither "0" nor empty; otherwise the
        // image view is left untouched.
        if (!bean.getIconUrl().equals("0") && !bean.getIconUrl().equals("")) {
            holder.setUrlImage(R.id.iv_jiao, bean.getIconUrl());
        }
        // Checked tabs get the ff4e00 text color and the bt_select_bg background, while unchecked
        // ones get grey text and select_item_bg.
        if (bean.isCheck()) {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.ff4e00));
            holder.setBackground(R.id.back_bg, R.drawable.bt_select_bg);
        } else {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.bank_FF6C6C6C));
            holder.setBackground(R.id.back_bg, R.drawable.select_item_bg);
        }
        // An empty flag hides the txt_num badge; any other value is shown as its text.
        if (bean.getFlag().equals("")) {
            holder.setViewVisbility(R.id.txt_num, false);
        } else {
            holder.setViewVisbility(R.id.txt_num, true);
            holder.setText(R.id.txt_num, bean.getFlag());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_select;
    }
}
