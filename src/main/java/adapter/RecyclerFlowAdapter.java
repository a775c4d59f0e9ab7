/*
 * Feeds strings to a RecycleAdapter, using layout_recyflow for each item and handing each string
 * to the holder's setUrlImage for the iv_pic view.
 */
package adapter;

import android.content.Context;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

public class RecyclerFlowAdapter extends RecycleAdapter<String> {

    public RecyclerFlowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyflow;
    }

    @Override
    protected void convert(final ViewHolder holder, String o, int position) {
        holder.setUrlImage(R.id.iv_pic,o);
    }

}
