/*
 * Binds activity product beans into a nine-grid image layout whose look depends on the item count
 * passed to setSize. One or two items use the large image view, sized in code; any other count
 * uses the regular image view. A video marker shows when hasVideo is "1". Tapping an item reads
 * the stored VIP level and opens either HuoYuanDetailsActivity or GoodsDetailsActivity with the
 * product id and image. setSize must be called before items are bound, because convert reads size
 * on every bind.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import bean.ActivityEntity;

import com.example.xyh.R;

import model.WindowModel;

import utils.DensityUtil;
import utils.ShareUtils;

/**
 * 九宫格图片适配器
 */
public class HeadActivity9Adapter extends BaseIteamAdapter<ActivityEntity
        .InfoBean.ProductBean> {
    private Context mContext;
    /**
     * Screen width from WindowModel, read once in the constructor and used as the full width of a
     * single large image.
     */
    private final int width;
    /**
     * Number of items in the grid. It stays 0 until setSize is called, which sends binds to the
     * regular image branch.
     */
    private int size;
    private final ShareUtils share;

    public HeadActivity9Adapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        width = WindowModel.width;
        share = new ShareUtils(mContext);
    }

    @Override
    public void convert(BaseIteamViewHolder holder, final ActivityEntity
            .InfoBean.ProductBean bean, int postion) {
        // Both image views are set explicitly, so only one is visible whatever state the item view
        // had before.
        if (size == 1 || size == 2) {
            holder.setViewVisbility(R.id.iv_image, false);
            holder.setViewVisbility(R.id.iv_big_img, true);
            holder.setUrlImage(R.id.iv_big_img, bean.getImg());
        } else {
            holder.setViewVisbility(R.id.iv_big_img, false);
            holder.setViewVisbility(R.id.iv_image, true);
            holder.setUrlImage(R.id.iv_image, bean.getImg());
        }

        // Any hasVideo value other than "1" hides the video marker.
        if (bean.getHasVideo().equals("1")) {
            holder.setViewVisbility(R.id.iv_video, true);
        } else {
            holder.setViewVisbility(R.id.iv_video, false);
        }

        // Size 1 gives full screen width by 187 dp tall, and size 2 gives a 163 dp square. Other
        // sizes keep the layout's own size for the regular image.
        if (size == 1) {
            ViewGroup.LayoutParams params = holder.getView(R.id.iv_big_img)
                    .getLayoutParams();
            params.width = width;
            params.height = DensityUtil.dip2px(mContext, 187);
            holder.getView(R.id.iv_big_img).setLayoutParams(params);
        } else if (size == 2) {
            ViewGroup.LayoutParams params = holder.getView(R.id.iv_big_img)
                    .getLayoutParams();
            params.width = DensityUtil.dip2px(mContext, 163);
            params.height = DensityUtil.dip2px(mContext, 163);
            holder.getView(R.id.iv_big_img).setLayoutParams(params);
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vip = share.readXML("VIP");
                share.readXML("isInShop");
                // VIP levels above MyApplication.VIP_SOMMEL go to HuoYuanDetailsActivity, and all
                // others go to GoodsDetailsActivity. Both receive the same id and img extras.
                if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                    Intent intent = new Intent(mContext,
                            HuoYuanDetailsActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("img", bean.getImg());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,
                            GoodsDetailsActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("img", bean.getImg());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_adapter9_img;
    }
}
