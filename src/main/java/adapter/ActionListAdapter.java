/*
 * Binds a RecyclerView list of activity products, where each row shows an image, a sale icon, a
 * title, prices and badges. Their visibility depends on the stored "VIP" and "isInShop" values
 * read through ShareUtils and on the item's style and flags. setDatas replaces the list and
 * redraws it. onBindViewHolder fills the row, sets its click handlers and passes price and button
 * styling to setItemStyle, except for isInShop 0 with VIP 0, which it styles itself. The up button
 * sends an unshelve request and, when err is "0", removes the item from the shared datas list.
 */
package adapter;

import activity.EidetPicActivity;
import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ActionListEntity;
import bean.ErrorEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import utils.ShareUtils;

public class ActionListAdapter extends RecyclerView.Adapter {
    private Context mContext ;
    /**
     * Starts empty, so getItemCount returns 0 before setDatas is called. setDatas stores the
     * caller's list object itself, so removals made after an unshelve also change the caller's
     * list.
     */
    private List<ActionListEntity.InfoBean> datas = new ArrayList<>();
    private ShareUtils share;
    public ActionListAdapter(Context mContext){
        this.mContext = mContext ;
        share = new ShareUtils(mContext);
    }

    public void setDatas( List<ActionListEntity.InfoBean> data){
        this.datas = data ;
        // Redraws every row, because no comparison between the old and new data is made.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_actionlist,null);
        return new ActionListViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows use the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both stored values are read again on every bind and passed to Integer.parseInt further
        // down, so they must hold decimal integers.
        final String isInShop = share.readXML("isInShop");
        final String vip = share.readXML("VIP");
        final ActionListEntity.InfoBean infoBean = datas.get(position);
        RequestBuilder<Drawable> req = Glide.with(mContext).load(infoBean.getImg());
        ActionListViewHolder homeViewHolder = (ActionListViewHolder)holder;
        req.into(homeViewHolder.mIvShopImg);
        // A recycled row keeps its previous content, so an empty saleIconUrl must actively clear
        // the image view. Otherwise the previous item's sale icon would stay visible.
        if (!infoBean.getSaleIconUrl().equals("")){
            Glide.with(mContext).load(infoBean.getSaleIconUrl()).into(homeViewHolder.mIvHuoDongImg);
        }else {
            Glide.with(mContext).clear(homeViewHolder.mIvHuoDongImg);
        }
        // Style 2 rows show the jieyuan image and body in place of the price body, and other
        // styles also hide rl_line. setItemStyle may change these views again afterwards.
        if (infoBean.getStyle()==2){
            homeViewHolder.mJieYuanImg.setVisibility(View.VISIBLE);
            homeViewHolder.mJieYuanBody.setVisibility(View.VISIBLE);
            homeViewHolder.mPriceBody.setVisibility(View.GONE);
        }else {
            homeViewHolder.mJieYuanImg.setVisibility(View.GONE);
            homeViewHolder.mJieYuanBody.setVisibility(View.GONE);
            homeViewHolder.rl_line.setVisibility(View.GONE);
            homeViewHolder.mPriceBody.setVisibility(View.VISIBLE);
        }
        //判断是否有视频
        if (infoBean.getHasVideo().equals("1")){
            homeViewHolder.ivVideo.setVisibility(View.VISIBLE);
        }else {
            homeViewHolder.ivVideo.setVisibility(View.GONE);
        }
        //会员等级不足时不能编辑
        if (Integer.parseInt(vip)<=MyApplication.VIP_SOMMEL){
            homeViewHolder.mEditRelLayout.setVisibility(View.GONE);
        }else if (datas.get(position).getCanEditImg().equals("1")){
            homeViewHolder.mEditRelLayout.setVisibility(View.VISIBLE);
        }else {
            homeViewHolder.mEditRelLayout.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind, so they capture the current infoBean instead of
        // the item the recycled holder was bound to earlier.
        homeViewHolder.mEditRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image editor for this item's id.
                Intent mIntent = new Intent(mContext, EidetPicActivity.class);
                mIntent.putExtra("id",infoBean.getId());
                mIntent.putExtra("type","0");//0 是活动列表直接跳转到图片上的
                mContext.startActivity(mIntent);
            }
        });
        homeViewHolder.mUpImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a GET to agentMain_putShelf with this item's id, putShelf=0 and style=0
                // under request code 1. The reply arrives in Success, or a failure arrives in
                // Error.
                HttpHelper.getInstents(mContext)
                        .get(1, HttpModel.agentMain_putShelf+"?id="+infoBean.getId()+"&putShelf="+0+"&style=0", false)
                        .result(new HttpHelper.HttpListener() {
                            @Override
                            public void Success(String result, int requestCode) {
                                // A reply starting with "(" and ending with ")" is treated as
                                // wrapped: the first and last characters are cut before JSON
                                // parsing. For example "({\"err\":\"0\"})" becomes {"err":"0"}.
                                if (result.startsWith("(") && result.endsWith(")")){
                                    String s = result.substring(1,result.length()-1);
                                    ErrorEntity errorEntity = new Gson().fromJson(s, ErrorEntity.class);
                                    // Only an err field equal to "0" counts as success. Any other
                                    // value, including a missing field, shows the failure toast
                                    // and keeps the row.
                                    if ("0".equals(errorEntity.getErr())){
                                        Toast.makeText(mContext,"下架成功",Toast.LENGTH_SHORT).show();
                                        // The bound item itself is removed, wherever it now sits.
                                        // The whole list is redrawn afterwards.
                                        datas.remove(infoBean);
                                        notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(mContext,"下架失败",Toast.LENGTH_SHORT).show();

                                    }
                                }else {//不带括号情况
                                    // A reply without surrounding parentheses is parsed as it is,
                                    // with the same success and failure handling as the wrapped
                                    // case.
                                    ErrorEntity errorEntity = new Gson().fromJson(result, ErrorEntity.class);
                                    if ("0".equals(errorEntity.getErr())){
                                        Toast.makeText(mContext,"下架成功",Toast.LENGTH_SHORT).show();
                                        datas.remove(infoBean);
                                        notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(mContext,"下架失败",Toast.LENGTH_SHORT).show();

                                    }
                                }

                            }

                            @Override
                            public void Error(String result) {
                                // A request failure shows the failure toast with the error text
                                // appended.
                                Toast.makeText(mContext,"下架失败"+result,Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        });
        // These texts are set for every row, and setItemStyle or the isInShop branch below may
        // overwrite them depending on VIP.
        homeViewHolder.mTxtTitle.setText(infoBean.getTitle());
        homeViewHolder.mTxtZhiDaoPrice.setText("指导价:"+infoBean.getPrice());
        homeViewHolder.mTxtDaiLiPrice.setText(infoBean.getDaili());
        homeViewHolder.mTxtDuDao.setText("赚 "+infoBean.getNew_backNum());
        homeViewHolder.mJieYuanTime.setText(infoBean.getJieYuanTime());
        homeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据会员等级跳转不同的详情页
                if (Integer.parseInt(share.readXML("VIP"))>MyApplication.VIP_SOMMEL){
                    Intent shopDetails = new Intent(mContext, HuoYuanDetailsActivity.class);
                    shopDetails.putExtra("id",infoBean.getId());
                    shopDetails.putExtra("img",infoBean.getImg());
                    mContext.startActivity(shopDetails);
                }else {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("img", infoBean.getImg());
                    intent.putExtra("id", infoBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        //判断是不是营销商--无货源
        if (Integer.parseInt(isInShop)==0){
            if (Integer.parseInt(vip)==0){
                //隐藏上架view,改变赚的背景色和字体颜色
                homeViewHolder.mUpImageLayout.setVisibility(View.GONE);
                // Text and background both take R.color.fff, so the earnings text does not stand
                // out from its own background.
                homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.fff));
                homeViewHolder.mTxtDuDao.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                //去掉指导价,零售价显示原价
                homeViewHolder.mTxtZhiDaoPrice.setVisibility(View.GONE);
                homeViewHolder.txTname.setText("零售价：");
                homeViewHolder.mTxtDaiLiPrice.setText(infoBean.getPrice());
                homeViewHolder.mTxtTitle.setLines(2);
            }else {
                setItemStyle(homeViewHolder,vip,infoBean);
                homeViewHolder.mUpImageLayout.setVisibility(View.GONE);
                homeViewHolder.mEditRelLayout.setVisibility(View.GONE);
            }
        }else {
            setItemStyle(homeViewHolder,vip,infoBean);
        }

    }

    /**
     * Applies VIP- and style-dependent styling in a fixed order, where later blocks overwrite
     * earlier ones. For example, for a style 2 item with VIP above VIP_SOMMEL, the first block
     * shows the up button and the high-level block fills the prices. The final style 2 block then
     * hides the up button and price body again and shows the jieyuan body and rl_line.
     */
    private void setItemStyle( ActionListViewHolder homeViewHolder,String vip,ActionListEntity.InfoBean infoBean){
        /*
         * 低等级用户：不显示上架按钮，隐藏赚
         * */
        if (Integer.parseInt(vip)<=MyApplication.VIP_SOMMEL){
            homeViewHolder.mUpImageLayout.setVisibility(View.GONE);
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.fff));
            homeViewHolder.mTxtDuDao.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        }else {
            homeViewHolder.mUpImageLayout.setVisibility(View.VISIBLE);
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            homeViewHolder.mTxtDuDao.setBackgroundResource(R.drawable.goods_back_bg);
        }
        // VIP 4, 5 or 6 shows the retail price and uses vipPrice as the discount price. If such a
        // level also exceeds VIP_SOMMEL, the high-level block below rewrites these texts.
        if (Integer.parseInt(vip)==4||Integer.parseInt(vip)==5||Integer.parseInt(vip)==6){//展示零售价和折扣价
            homeViewHolder.mTxtZhiDaoPrice.setVisibility(View.VISIBLE);
            homeViewHolder.mTxtZhiDaoPrice.setText("零售价：￥"+infoBean.getPrice());
            homeViewHolder.txTname.setText("折扣价：");
            homeViewHolder.mTxtDaiLiPrice.setText(infoBean.getVipPrice());
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.fff));
            homeViewHolder.mTxtDuDao.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        }
        // VIP 0 hides the earnings text by giving it the same color as its background, and shows
        // the original price as the retail price.
        if (Integer.parseInt(vip)==0){//普通用户
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.fff));
            homeViewHolder.mTxtDuDao.setBackgroundColor(mContext.getResources().getColor(R.color.fff));

            //零售价显示原价
            homeViewHolder.mTxtZhiDaoPrice.setVisibility(View.VISIBLE);
            homeViewHolder.txTname.setText("零售价：");
            homeViewHolder.mTxtTitle.setLines(2);
            homeViewHolder.mTxtDaiLiPrice.setText(infoBean.getPrice());
        }


        /*
         * 高等级用户：展示指导价、代理价和赚
         * */
        if (Integer.parseInt(vip)>MyApplication.VIP_SOMMEL){
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            homeViewHolder.mTxtDuDao.setBackgroundResource(R.drawable.goods_back_bg);
            homeViewHolder.mTxtTitle.setText(infoBean.getTitle());
            if (infoBean.getStyle() == 3){//询价商品
                homeViewHolder.mTxtZhiDaoPrice.setText("指导价:"+infoBean.getPrice()+"(询价商品)");
            }else {
                homeViewHolder.mTxtZhiDaoPrice.setText("指导价:"+infoBean.getPrice());
            }
            homeViewHolder.mTxtDaiLiPrice.setText(infoBean.getDaili());
            homeViewHolder.mTxtDuDao.setText("赚 "+infoBean.getNew_backNum());
            homeViewHolder.mJieYuanTime.setText(infoBean.getJieYuanTime());
        }


        /*
         * 结缘商品：
         *   隐藏赚、上架按钮和价格
         *   显示结缘标识
         * */
        if (infoBean.getStyle()==2){
            //隐藏上架按钮
            homeViewHolder.mTxtDuDao.setTextColor(mContext.getResources().getColor(R.color.fff));
            homeViewHolder.mTxtDuDao.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            // Runs last, so it overrides every earlier block: a style 2 row handled here never
            // shows earnings, the up button, the price body or the video badge.
            homeViewHolder.mUpImageLayout.setVisibility(View.GONE);
            homeViewHolder.mPriceBody.setVisibility(View.GONE);
            homeViewHolder.mJieYuanBody.setVisibility(View.VISIBLE);
            homeViewHolder.rl_line.setVisibility(View.VISIBLE);
            homeViewHolder.ivVideo.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // The row count follows datas, so an item removed after a successful unshelve shortens the
        // list.
        return datas.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only sets content and
     * visibility.
     */
    public class ActionListViewHolder extends RecyclerView.ViewHolder {
         public final ImageView mIvShopImg;
         public final TextView mTxtTitle;
         private final TextView mTxtDuDao;
         private final RelativeLayout mJieYuanBody;
         public final ImageView mJieYuanImg;
         private final TextView mJieYuanTime;
         private final RelativeLayout mPriceBody;
         private final TextView mTxtZhiDaoPrice;
         private final TextView mTxtDaiLiPrice;
         public final ImageView mUpImageLayout;
         public final ImageView mIvHuoDongImg;
         private final RelativeLayout mEditRelLayout;
         private final RelativeLayout rl_line;
         private final TextView txTname;
        private final View fromView;
        private final ImageView ivVideo;

        public ActionListViewHolder(View itemView) {
            super(itemView);
            ivVideo = (ImageView)itemView.findViewById(R.id.iv_video);//视频标识
            mIvShopImg =  (ImageView)itemView.findViewById(R.id.item_shop_img);
            mJieYuanImg =  (ImageView)itemView.findViewById(R.id.item_hy_yijieyuanImg);
            mIvHuoDongImg =  (ImageView)itemView.findViewById(R.id.item_hd_img);
            fromView = itemView.findViewById(R.id.frame_body);
            mTxtTitle =  (TextView)itemView.findViewById(R.id.item_hy_title);
            mTxtDuDao =  (TextView)itemView.findViewById(R.id.item_hy_dudao_price);
            mJieYuanBody =  (RelativeLayout)itemView.findViewById(R.id.rl_jieyuan_flag);
            mJieYuanTime =  (TextView)itemView.findViewById(R.id.item_hy_yijieyuan_time);
            mPriceBody =  (RelativeLayout)itemView.findViewById(R.id.item_hy_priceRel);
            mTxtZhiDaoPrice =  (TextView)itemView.findViewById(R.id.item_hy_price);
            rl_line =  (RelativeLayout)itemView.findViewById(R.id.rl_line);
            mTxtDaiLiPrice =  (TextView)itemView.findViewById(R.id.item_hy_daiLi);
            mUpImageLayout = (ImageView)itemView.findViewById(R.id.item_hy_btn);
            mEditRelLayout = (RelativeLayout)itemView.findViewById(R.id.item_hy_edit);
            txTname = (TextView)itemView.findViewById(R.id.txt_name);

        }
    }
}
