/*
 * Shows a horizontal strip of activity products, each with a title and a rounded-corner image
 * loaded by Glide. The owner calls setType to choose which detail screen a click opens and setSize
 * to let image cells shrink. Both values default to 0. With type 0 a click does nothing, because
 * no switch case matches.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;
import activity.SgDatilsActivity;
import activity.TgDetailsActivity;
import activity.ZhongChouDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import bean.ActivityEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.ShareUtils;

import view.RoundImageView;

public class ActivityHorizontalAdapter extends RecycleAdapter <ActivityEntity.InfoBean.ProductBean>{
    private Context mContext;
    private int type = 0 ;
    private ShareUtils share;
    public ActivityHorizontalAdapter(Context context) {
        super(context);
        mContext = context;
        share = new ShareUtils(mContext);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final ActivityEntity.InfoBean.ProductBean model, int position) {
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv_img);
        // When setSize set a value greater than 3 and the image's tag still equals 291, both
        // layout dimensions shrink by 30 pixels, so 200 by 200 becomes 170 by 170. The tag is then
        // set to the position, so the same view is not shrunk again when rebound, unless that
        // position is itself 291.
        if (size>3&&imageView.getTage() == 291 ){
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            para.height = para.height-30;
            para.width = para.width-30;
            imageView.setLayoutParams(para);
            imageView.setTage(position);
        }
        holder.setText(R.id.txt_title,model.getTitle());
        // Caches both the source and the transformed image on disk, shows xyh_default while
        // loading, and rounds the corners with a 15-pixel radius.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new RoundedCorners(15));
        Glide.with(mContext).load(model.getImg()).apply(options).into(imageView);
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1 Sg详情 2 众筹详情 3 Tg详情 4 商品详情
                switch (type){
                    case 1:
                        Intent mIntent = new Intent(mContext, SgDatilsActivity.class);
                        mIntent.putExtra("id",model.getId());
                        mContext.startActivity(mIntent);
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, ZhongChouDetailsActivity.class);
                        intent.putExtra("id",model.getId());
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        Intent intent1 = new Intent(mContext, TgDetailsActivity.class);
                        intent1.putExtra("id",model.getId());
                        mContext.startActivity(intent1);
                        break;
                    case 4:
                        // For products, the VIP level read at click time picks the screen: above
                        // VIP_SOMMEL it opens HuoYuanDetailsActivity with id and img, otherwise
                        // GoodsDetailsActivity.
                        String vip = share.readXML("VIP");
                        share.readXML("isInShop");
                        if (Integer.parseInt(vip)>MyApplication.VIP_SOMMEL){
                            Intent shopDetails = new Intent(mContext, HuoYuanDetailsActivity.class);
                            shopDetails.putExtra("id",model.getId());
                            shopDetails.putExtra("img",model.getImg());
                            mContext.startActivity(shopDetails);
                        }else {
                            Intent intent1_1 = new Intent(mContext, GoodsDetailsActivity.class);
                            intent1_1.putExtra("img", model.getImg());
                            intent1_1.putExtra("id", model.getId());
                            mContext.startActivity(intent1_1);
                        }
                        break;
                }
            }
        });
    }
     /**
      * Read inside convert, so setSize must be called before rows bind for the shrink to apply.
      */
     private int size = 0 ;
    public void setSize(int size){
        this.size = size ;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_horzontal_img;
    }

}
