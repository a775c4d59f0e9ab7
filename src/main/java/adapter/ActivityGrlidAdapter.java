/*
 * Fills grid cells for the current activity's content items through a RecycleAdapter base, which
 * takes the layout from getLayoutId and calls convert for each cell. convert sets the images,
 * title, video badge and price, then rewrites the price and earnings visibility from the stored
 * VIP and isInShop values. It applies the style 2 handling again at the end, so the "已结缘" text and
 * badges take effect last. Clicking a cell opens a detail screen chosen by the VIP level read at
 * click time.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import bean.NowActivityEntity;

import com.example.xyh.R;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.ShareUtils;

public class ActivityGrlidAdapter extends RecycleAdapter <NowActivityEntity.InfoBean.ContentBean>{
    private Context mContext;
    private ShareUtils share;
    public ActivityGrlidAdapter(Context context) {
        super(context);
        mContext =context;
        share = new ShareUtils(mContext);
    }

    @Override
    protected void convert(final ViewHolder holder, final NowActivityEntity.InfoBean.ContentBean model, int position) {
        // Only a null saleIconUrl hides the sale icon; any non-null value is shown and loaded.
        if (model.getSaleIconUrl()!=null){
            holder.getView(R.id.item_activity_img).setVisibility(View.VISIBLE);
            holder.setUrlImage(R.id.item_activity_img,model.getSaleIconUrl());
        }else {
            holder.getView(R.id.item_activity_img).setVisibility(View.GONE);
        }
        holder.setUrlImage(R.id.item_ngd_img,model.getImg());
        holder.setText(R.id.item_ngd_title,model.getTitle());
        if (model.getHasVideo().equals("1")){//1为显示，0为不显示
            holder.setViewVisibility(R.id.iv_video,true);
        }else {
            holder.setViewVisibility(R.id.iv_video,false);
        }
        holder.setText(R.id.item_ngd_backTv,"赚 "+model.getNew_backNum());
        if (model.getStyle().equals("3")){
            holder.setText(R.id.item_ngd_price,model.getPrice()+"(询价商品)");
        }else {
            holder.setText(R.id.item_ngd_price,model.getPrice());
        }
        //如果是结缘的情况，展示结缘标识，展示结缘时间
        if (model.getStyle().equals("2")){
            holder.setViewVisibility(R.id.item_ngd_yjyImg,true);
            holder.setViewVisibility(R.id.item_ngd_backTv,false);
            holder.setViewVisibility(R.id.item_ngd_jieyuan_time,true);
            holder.setText(R.id.item_ngd_price,"已结缘");
            // A time longer than four characters loses its first five characters. For example, a
            // seven-character value keeps its last two characters, and a five-character value
            // becomes empty.
            if (model.getJieYuanTime().length()>4){
                holder.setText(R.id.item_ngd_jieyuan_time,model.getJieYuanTime().substring(5,model.getJieYuanTime().length()));
            }else {
                holder.setText(R.id.item_ngd_jieyuan_time,model.getJieYuanTime());
            }
        }else {
            holder.setViewVisibility(R.id.item_ngd_yjyImg,false);
            holder.setViewVisibility(R.id.item_ngd_backTv,true);
            holder.setViewVisibility(R.id.item_ngd_jieyuan_time,false);
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vip = share.readXML("VIP");
                share.readXML("isInShop");
                // Above VIP_SOMMEL the cell opens HuoYuanDetailsActivity with id and img;
                // otherwise it opens GoodsDetailsActivity.
                if (Integer.parseInt(vip)>MyApplication.VIP_SOMMEL){
                    Intent shopDetails = new Intent(mContext, HuoYuanDetailsActivity.class);
                    shopDetails.putExtra("id",model.getId());
                    shopDetails.putExtra("img",model.getImg());
                    mContext.startActivity(shopDetails);
                }else {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("img", model.getImg());
                    intent.putExtra("id", model.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        String isInShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");
        // Above VIP_SOMMEL, the price is replaced by daili only when isInShop is 0; otherwise it
        // keeps the value set above. At or below that level, VIP 4, 5 or 6 shows vipPrice and any
        // other level shows price, which drops the style 3 suffix.
        if (Integer.parseInt(vip)>MyApplication.VIP_SOMMEL){//货源
            if (Integer.parseInt(isInShop)==0){//营销商
                holder.setText(R.id.item_ngd_price,model.getDaili());
           }
        }else {//区分原价和折扣价
            if (Integer.parseInt(vip)==4||Integer.parseInt(vip)==5||Integer.parseInt(vip)==6){
                holder.setText(R.id.item_ngd_price,model.getVipPrice());
            }else {//零售价
                holder.setText(R.id.item_ngd_price,model.getPrice());
            }
        }
        // Sets earnings visibility again from VIP alone, overriding the earlier setting for
        // non-style-2 cells.
        if (Integer.parseInt(vip)>MyApplication.VIP_SOMMEL){
            holder.setViewVisibility(R.id.item_ngd_backTv,true);
       }else {
            holder.setViewVisibility(R.id.item_ngd_backTv,false);
        }
        //如果是结缘的情况，展示结缘标识，直接展示已结缘
        if (model.getStyle().equals("2")){
            // Applied again after the price rewrite, so a style 2 cell ends showing "已结缘" with no
            // earnings or video badge, whatever VIP and isInShop chose.
            holder.setViewVisibility(R.id.item_ngd_yjyImg,true);
            holder.setViewVisibility(R.id.item_ngd_backTv,false);
            holder.setViewVisibility(R.id.item_ngd_jieyuan_time,true);
            holder.setText(R.id.item_ngd_price,"已结缘");
            holder.setViewVisibility(R.id.iv_video,false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_list_1;
    }

}
