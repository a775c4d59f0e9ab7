/*
 * Lays out activity content images in a horizontal grid of num equal columns. Each image is sized
 * from the screen width and the bean's width-to-height ratio, then loaded with Glide. Items
 * already claimed are shown greyed out, and the is_get overlay is sized to match the image.
 */
package adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.NowActivityEntity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

/**
 * 横向图片适配器
 */
public class HorGridViewAdapter extends BaseIteamAdapter<NowActivityEntity.InfoBean.ContentBean> {

    private Context mContext;
    private final int width;
    private int num;

    public HorGridViewAdapter(Context mContext, int num) {
        super(mContext);
        this.num = num;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Column width in pixels: a 1080-pixel screen with num 3 gives 360. num must be non-zero,
        // since integer division by zero throws.
        width = outMetrics.widthPixels / num;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, NowActivityEntity.InfoBean.ContentBean bean, int postion) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        View claimedView = holder.getView(R.id.is_get);
        //判断是否已领取
        if ("1".equals(bean.getIsGet())) {
            //设置灰色
            ColorMatrix matrix = new ColorMatrix();
            // Zero saturation renders the image in greyscale.
            matrix.setSaturation(0);
            iv.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Clearing the filter ensures an unclaimed item is not left grey from an earlier bind.
            iv.clearColorFilter();
        }
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        float ratio = Float.parseFloat(bean.getWidthToHeightRatio());
        // Height is width / ratio / 1.1. With width 360 and ratio "1.5", this gives 360 / 1.5 =
        // 240, then / 1.1 = 218.18, truncated to 218.
        layoutParams.height = (int) (width / ratio/1.1);
        iv.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = claimedView.getLayoutParams();
        float ratio1 = Float.parseFloat(bean.getWidthToHeightRatio());
        layoutParams1.height = (int) (width / ratio1 / 1.1);
        // The overlay takes the same height and the full column width so it covers the image.
        layoutParams1.width = width;
        claimedView.setLayoutParams(layoutParams1);

        Glide.with(mContext).load(bean.getImg()).into(iv);

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_img;
    }
}
