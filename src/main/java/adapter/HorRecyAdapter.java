/*
 * Shows activity content images in a horizontal RecyclerView and reports taps to a
 * BackDataListener. Each image is a quarter of the screen width, with its height taken from its
 * width-to-height ratio, and has rounded corners.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bean.NowActivityEntity;

import callback.BackDataListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import model.WindowModel;

import newview.RecycleAdapter;
import newview.ViewHolder;

/**
 * 横向recyclerView适配器
 */
public class HorRecyAdapter extends RecycleAdapter<NowActivityEntity.InfoBean.ContentBean> {
    private Context mContext;
    private final int width;
    /**
     * Receives tap callbacks and must be set through setListener before any item is clicked.
     */
    private BackDataListener listener;

    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    public HorRecyAdapter(Context context) {
        super(context);
        mContext = context;
        width = WindowModel.width / 4;
    }

    @Override
    protected void convert(ViewHolder holder, NowActivityEntity.InfoBean.ContentBean bean, final int postion) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        float ratio = Float.parseFloat(bean.getWidthToHeightRatio());
        // For example, a screen width of 1080 gives width 270, and a ratio of "0.75" makes the
        // height 270 / 0.75 = 360 pixels.
        layoutParams.height = (int) (width / ratio);
        iv.setLayoutParams(layoutParams);
        // Glide's RoundedCorners transform rounds the corners with a 20-pixel radius.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(20));
        Glide.with(mContext).load(bean.getImg()).apply(options).into(iv);

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item position is sent, as a string in the third argument; the first two
                // arguments are empty.
                listener.backData("", "", postion + "");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_horrecy_img;
    }
}
