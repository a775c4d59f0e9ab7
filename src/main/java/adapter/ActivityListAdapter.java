/*
 * Binds each product row of an activity list: image, sale badge, video marker, title and a price
 * block. The price block's look is chosen first by the item's style ("2", "3" or other) and then
 * reworked from the "isInShop" and "VIP" values that ShareUtils reads on every bind. The row's
 * button sends a put-on-shelf or take-off-shelf GET through HttpHelper, with this adapter as the
 * result listener. The clicked row's index is kept in a field so that Success can pass it to
 * BackDataListener together with "1" or "2". Tapping the row itself opens HuoYuanDetailsActivity
 * for VIP levels above MyApplication.VIP_SOMMEL and GoodsDetailsActivity otherwise.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bean.GroundDeleteEntity;
import bean.NowActivityEntity;

import callback.BackDataListener;

import com.example.xyh.R;
import com.google.gson.Gson;

import model.HttpModel;

import net.HttpHelper;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.ShareUtils;

public class ActivityListAdapter extends RecycleAdapter<NowActivityEntity.InfoBean.ContentBean> implements HttpHelper.HttpListener {
    /**
     * Success calls this on every shelf reply without a null check, so setListener must be called
     * before any shelf button can be pressed.
     */
    private BackDataListener listener;
    /**
     * Written by the shelf button's click handler and read in Success when the reply arrives; it
     * holds only the most recent click.
     */
    private int postion;

    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    /**
     * These request codes go to HttpHelper and come back as the code argument of Success, which
     * uses them to tell a put-on reply from a take-off reply.
     */
    private static final int UP_SHOP = 292;//上架
    private static final int UNUP_SHOP = 293;//下架
    private ShareUtils share;
    private Context mContext;

    public ActivityListAdapter(Context context) {
        super(context);
        share = new ShareUtils(context);
        this.mContext = context;
    }

    /**
     * Runs in three stages, and each later stage can override views set by the earlier ones: the
     * style branch, then the isInShop/VIP branch, then a final override for style "2". For
     * example, with style "2", isInShop "1" and vip "5", the first stage shows rl_jy and hides
     * item_hy_priceRel, setItemStyle then changes price texts, and the last block hides the button
     * and price row again.
     */
    @Override
    protected void convert(ViewHolder hold, final NowActivityEntity.InfoBean.ContentBean item, final int postion) {
        TextView item_hy_dudao_price = (TextView) hold.getView(R.id.item_hy_dudao_price);
        TextView item_hy_title = (TextView) hold.getView(R.id.item_hy_title);
        hold.setUrlImage(R.id.item_hy_img, item.getImg());
        // Rows are recycled, so the non-null branch must set VISIBLE again to undo a GONE left by
        // an earlier item.
        if (item.getSaleIconUrl() == null) {
            hold.getView(R.id.iv_flage).setVisibility(View.GONE);
        } else {
            hold.getView(R.id.iv_flage).setVisibility(View.VISIBLE);
            hold.setUrlImage(R.id.iv_flage, item.getSaleIconUrl());
        }

        if (item.getHasVideo().equals("1")){
            hold.setViewVisibility(R.id.iv_video,true);
        }else {
            hold.setViewVisibility(R.id.iv_video,false);
        }
        hold.setText(R.id.item_hy_title, item.getTitle());
        // Every branch sets the visibility of rl_jy, item_hy_priceRel and item_hy_yijieyuanImg in
        // both directions, because a recycled holder may still carry another style's state.
        if (item.getStyle().equals("2")) {//借用商品
            hold.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.VISIBLE);
            // Text and background both get R.color.fff, so the earnings label is drawn in a single
            // color.
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
            item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            hold.getView(R.id.rl_jy).setVisibility(View.VISIBLE);
            hold.getView(R.id.item_hy_priceRel).setVisibility(View.GONE);
            hold.setText(R.id.item_hy_yijieyuan_time, item.getJieYuanTime());
        } else if (item.getStyle().equals("3")) {//询价商品
            hold.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            item_hy_dudao_price.setBackgroundResource(R.drawable.goods_back_bg);
            hold.getView(R.id.rl_jy).setVisibility(View.GONE);
            hold.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            hold.setText(R.id.item_hy_dudao_price, "赚 " + item.getNew_backNum())
                    .setText(R.id.item_hy_price, "指导价：￥" + item.getPrice()+"(询价商品)")
                    .setText(R.id.item_hy_daiLi, item.getDaili());
        } else {
            hold.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            item_hy_dudao_price.setBackgroundResource(R.drawable.goods_back_bg);
            hold.getView(R.id.rl_jy).setVisibility(View.GONE);
            hold.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            hold.setText(R.id.item_hy_dudao_price, "赚 " + item.getNew_backNum())
                    .setText(R.id.item_hy_price, "指导价：￥" + item.getPrice())
                    .setText(R.id.item_hy_daiLi, item.getDaili());
        }

        // Flag "0" shows the put-in image and a click sends putShelf "1"; any other flag shows the
        // cancel image and sends putShelf "0".
        if (item.getFlag().equals("0")) {
            hold.setImageResource(R.id.item_hy_btn, R.drawable.item_hy_zhuanru_img);
        } else {
            hold.setImageResource(R.id.item_hy_btn, R.drawable.item_hy_quxiao_img);
        }
        hold.getView(R.id.item_hy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is stored here so that Success can report
                // which row the reply belongs to.
                ActivityListAdapter.this.postion = postion;
                if (item.getFlag().equals("0")) {
                    doUpOrUnUpShop(UP_SHOP, item.getId(), "1", item.getType());
                } else {
                    doUpOrUnUpShop(UNUP_SHOP, item.getId(), "0", item.getType());
                }
            }
        });
        hold.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share.readXML("isInShop");

                // Integer.parseInt throws NumberFormatException if the stored VIP value is not an
                // integer string; the same applies to the parses below.
                if (Integer.parseInt(share.readXML("VIP")) > MyApplication.VIP_SOMMEL) {
                    Intent intent = new Intent(mContext, HuoYuanDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("img", item.getImg());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("img", item.getImg());
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            }
        });

        String isInShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");

        // With isInShop 0, the shelf button is hidden for every vip: vip 0 gets a retail-only
        // price and a two-line title, and other levels go through setItemStyle first. With any
        // other isInShop value, setItemStyle alone decides whether the button is shown.
        if (Integer.parseInt(isInShop) == 0) {//不在店铺
            if (Integer.parseInt(vip) == 0) {
                hold.setViewVisibility(R.id.item_hy_btn, false);
                item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
                item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
                item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                hold.setViewVisibility(R.id.item_hy_price, false);
                hold.setText(R.id.txt_price_name,"零售价：");
                hold.setText(R.id.item_hy_daiLi, item.getPrice());
                item_hy_title.setLines(2);
            } else {
                setItemStyle(hold, item, item_hy_dudao_price, item_hy_title, vip);
                hold.setViewVisibility(R.id.item_hy_btn, false);
            }

        } else {
            setItemStyle(hold, item, item_hy_dudao_price, item_hy_title, vip);
        }

        // This block runs last, so for style "2" it overrides whatever the shop/VIP stage set, and
        // the button, price row and video marker stay hidden.
        if (item.getStyle().equals("2")) {//借用商品
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
            item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            hold.setViewVisibility(R.id.item_hy_btn, false);
            hold.setViewVisibility(R.id.item_hy_priceRel, false);
            hold.setViewVisibility(R.id.rl_jy, true);
            hold.setViewVisibility(R.id.rl_line, true);//分割线
            hold.setViewVisibility(R.id.iv_video,false);
        }

    }

    /**
     * 按会员等级设置价格显示
     */
    private void setItemStyle(ViewHolder hold, NowActivityEntity.InfoBean.ContentBean item, TextView item_hy_dudao_price, TextView item_hy_title, String vip) {

        // The four checks are separate ifs, so one vip value can pass several of them, and later
        // blocks overwrite the texts and colors set by earlier ones. For vip 4 to 6, the
        // discount-price label survives only when MyApplication.VIP_SOMMEL is at least that vip.
        // Otherwise the last block replaces it with the agent price.
        if (Integer.parseInt(vip) <= MyApplication.VIP_SOMMEL) {
            hold.setViewVisibility(R.id.item_hy_btn, false);
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
            item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        }
        // Levels 4, 5 and 6 show the retail price line and, under a discount label, the item's
        // vipPrice.
        if (Integer.parseInt(vip) == 4 ||
                Integer.parseInt(vip) == 5 ||
                Integer.parseInt(vip) == 6) {
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
            item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            hold.setViewVisibility(R.id.item_hy_price, true);
            hold.setViewVisibility(R.id.item_hy_price, true);
            hold.setText(R.id.item_hy_price, "零售价：￥" + item.getPrice());
            hold.setText(R.id.txt_price_name,"折扣价：");
            hold.setText(R.id.item_hy_daiLi, item.getVipPrice());
        }
        if (Integer.parseInt(vip) == 0) {
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.fff));
            item_hy_dudao_price.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            hold.setViewVisibility(R.id.item_hy_price, false);
            hold.setText(R.id.txt_price_name,"零售价：");
            hold.setText(R.id.item_hy_daiLi, item.getPrice());
            item_hy_title.setLines(2);
        }

        // Levels above VIP_SOMMEL get the agent view: the guide price, with the inquiry suffix for
        // style "3", and the agent price from getDaili.
        if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
            item_hy_dudao_price.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            item_hy_dudao_price.setBackgroundResource(R.drawable.goods_back_bg);
            hold.setViewVisibility(R.id.item_hy_price, true);
            if (item.getStyle().equals("3")){//询价商品
                hold.setText(R.id.item_hy_price, "指导价：￥" + item.getPrice()+"(询价商品)");
            }else {
                hold.setText(R.id.item_hy_price, "指导价：￥" + item.getPrice());
            }
            hold.setText(R.id.txt_price_name,"代理价：");
            hold.setText(R.id.item_hy_daiLi, item.getDaili());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_list_3;
    }

    /**
     * Builds the query string by plain concatenation of id, putShelf and style without URL
     * encoding. The caller passes item.getType() as style, and the code comes back unchanged in
     * Success.
     */
    public void doUpOrUnUpShop(int code, String id, String putShelf, String style) {
        HttpHelper.getInstents(mContext)
                .get(code, HttpModel.agentMain_putShelf + "?id=" + id + "&putShelf=" + putShelf + "&style=" + style, false)
                .result(this);
    }


    @Override
    public void Success(String response, int code) {
        // Codes other than UP_SHOP and UNUP_SHOP fall through and are ignored.
        switch (code) {
            case UP_SHOP:
                GroundDeleteEntity up = null;
                // A reply that starts with "(" and ends with ")" is taken as wrapped, so
                // ({"err":"0"}) becomes {"err":"0"} before parsing.
                if (response.startsWith("(") && response.endsWith(")")) {
                    String data = response.substring(1, response.length() - 1);
                    up = new Gson().fromJson(data, GroundDeleteEntity.class);
                } else {
                    up = new Gson().fromJson(response, GroundDeleteEntity.class);
                }
                // The listener is told the row index and "1" before err is checked, so it is
                // called whether or not the server reports success.
                listener.backData("", postion + "", "1");
                if (up.getErr().equals("0")) {
                    Toast.makeText(mContext, "上架成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "上架失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UNUP_SHOP:
                GroundDeleteEntity unUp = null;
                if (response.startsWith("(") && response.endsWith(")")) {
                    String data = response.substring(1, response.length() - 1);
                    unUp = new Gson().fromJson(data, GroundDeleteEntity.class);
                } else {
                    unUp = new Gson().fromJson(response, GroundDeleteEntity.class);
                }
                // As with the put-on reply, the row index and "2" are sent to the listener before
                // err decides which toast appears.
                listener.backData("", postion + "", "2");
                if (unUp.getErr().equals("0")) {
                    Toast.makeText(mContext, "取消上架成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "取消上架失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Failed requests show no message and never reach the listener.
     */
    @Override
    public void Error(String msg) {

    }
}
