/*
 * Supplies only the item_fs layout to BaseIteamAdapter; convert binds nothing, so each row shows
 * the layout exactly as inflated.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import com.example.xyh.R;

public class DingSellAdapter extends BaseIteamAdapter<String>{

    public DingSellAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseIteamViewHolder holder, String s, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fs;
    }
}
