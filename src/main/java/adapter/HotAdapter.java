/*
 * Binds each string of the list to the txt_title text of a layout_hot_item row, with no click
 * handling or other state.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import com.example.xyh.R;

public class HotAdapter extends BaseIteamAdapter<String>{
    private Context mContext;

    public HotAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, String s, int postion) {
        holder.setText(R.id.txt_title, s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_hot_item;
    }
}
