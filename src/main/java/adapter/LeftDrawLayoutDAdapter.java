/*
 * Builds the filter drawer as a list of titled groups, each holding a grid of options bound by its
 * own LeftDrawContentAdapter. Clicks from an option grid come back here, and the group's selection
 * flags are changed in place. The grid is then refreshed from the same list, and the event is
 * forwarded to the outer listener with the group's value in place of the option position.
 */
package adapter;

import android.content.Context;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.LeftDrawLayoutEntity;

import callback.BackSelectListener;

import com.example.xyh.R;

import view.MyGridView;

/**
 * Description: <左边弹出布局适配器><br>
 */

public class LeftDrawLayoutDAdapter extends BaseIteamAdapter<LeftDrawLayoutEntity.InfoBean> {
    private Context mContext;
    private BackSelectListener listener;

    public void setListener(BackSelectListener listener) {
        this.listener = listener;
    }

    public LeftDrawLayoutDAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, final LeftDrawLayoutEntity.InfoBean inBeans, int position) {
        holder.setText(R.id.item_hy_xuan_title, inBeans.getTitle());
        // A fresh inner adapter is made on each bind, so the callback below captures this group's
        // inBeans and the adapter that draws them.
        final LeftDrawContentAdapter adapter = new LeftDrawContentAdapter(mContext);
        adapter.setListener(new BackSelectListener() {
            @Override
            public void BackData(boolean isSelected, String flag, String value) {
                // flag is the position string sent by LeftDrawContentAdapter, for example "2" for
                // the third option.
                int index = Integer.parseInt(flag);
                //如果点击的是第一项,就取消其他的选项
                if (index == 0) {
                    for (int i = 0; i < inBeans.getIn().size(); i++) {
                        if (i == 0) {
                            inBeans.getIn().get(i).setSelect(true);
                        } else {
                            inBeans.getIn().get(i).setSelect(false);
                        }
                    }

                } else {
                    //点击其他的取消第一项
                    inBeans.getIn().get(0).setSelect(false);
                    // This toggles the tapped option after option 0 has been cleared. With options
                    // [all, A, B] where only "all" is set, tapping B gives [false, false, true],
                    // and tapping B again gives all false.
                    if (inBeans.getIn().get(index).isSelect()) {
                        inBeans.getIn().get(index).setSelect(false);
                    } else {
                        inBeans.getIn().get(index).setSelect(true);
                    }
                }
                adapter.setList(inBeans.getIn());
                // isSelected is the option's flag from before the toggle, because
                // LeftDrawContentAdapter read it before calling back.
                listener.BackData(isSelected, inBeans.getValue(), value);
            }
        });
        ((MyGridView) holder.getView(R.id.item_hy_xuan_group)).setAdapter(adapter);
        // The grid gets the adapter first and the data second, so the grid draws once the options
        // are in place.
        adapter.setList(inBeans.getIn());
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_drawlayout;
    }
}
