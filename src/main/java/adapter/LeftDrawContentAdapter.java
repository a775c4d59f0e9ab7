/*
 * Shows the options of one filter group as buttons whose text colour and background mark whether
 * each option is selected. A click does not change the selection here. It reports the option's
 * current selected flag, its position as a string and its value to the BackSelectListener, and
 * that listener updates the beans and rebinds.
 */
package adapter;

import android.content.Context;
import android.view.View;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.LeftDrawLayoutEntity;

import callback.BackSelectListener;

import com.example.xyh.R;

/**
 * Description: <左边菜单布局 内容适配器><br>
 */

public class LeftDrawContentAdapter extends BaseIteamAdapter<LeftDrawLayoutEntity.InfoBean.InBean> {
    private Context mContext;
    private BackSelectListener listener;
    public LeftDrawContentAdapter(Context mContext){
        super(mContext);
        this.mContext=mContext;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, final LeftDrawLayoutEntity.InfoBean.InBean inBean, final int position) {
        holder.setText(R.id.txt_name, inBean.getTitle());
        if (inBean.isSelect()) {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.ff4e00));
            holder.setBackground(R.id.back_bg, R.drawable.bt_select_bg);
        } else {
            holder.setTextColor(R.id.txt_name, mContext.getResources().getColor(R.color.bank_FF6C6C6C));
            holder.setBackground(R.id.back_bg, R.drawable.hy_shaixuan_btn_default_img);
        }
        // The position goes out as a string because the listener's middle argument is a String.
        // LeftDrawLayoutDAdapter parses it back into an index. The listener is read only at click
        // time, so setListener must run before a row is tapped.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.BackData(inBean.isSelect(),position+"",inBean.getValue());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_down;
    }

    public void setListener(BackSelectListener listener){
        this.listener=listener;
    }
}
