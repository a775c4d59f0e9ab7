/*
 * Renders goods rows from GoodsLvInfo, choosing the price text, badges and labels from each item's
 * style, vip and flag fields. An up icon on a row sends a cancel request. The VIP level read from
 * ShareUtils at construction decides the price display for styles other than 1 and 2, and getView
 * reads it again for the rebate label. Each bind also broadcasts a page number derived from its
 * position under action "newgoods_page". A tap on the up icon posts the goods id through
 * HttpThread. Its reply goes through cancelUpHand, which finds the item's current row and lets
 * hand clear isUp there.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.GoodsLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class NewGoodsAdapter extends BaseAdapter {
    private List<GoodsLvInfo> list;
    private Context cxt;
    private int vip;
    private ShareUtils share;
    private boolean flag = false;

    /**
     * An empty stored VIP leaves vip at 0, so rows whose style is neither 1 nor 2 show the
     * ask-price text. A non-numeric stored value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public NewGoodsAdapter(List<GoodsLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
        share = new ShareUtils(cxt);
        if (!share.readXML("VIP").equals("")) {
            vip = Integer.valueOf(share.readXML("VIP"));
        }

    }

    /**
     * When true, items with isUp 1 show the up icon. When false, the icon stays hidden for every
     * row.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {

        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = View.inflate(cxt, R.layout.item_newgoods, null);
            holder = new ViewHolder();
            holder.item_newgoods_title = (TextView) view.findViewById(R.id.item_newgoods_title);
            holder.item_newgoods_price = (TextView) view.findViewById(R.id.item_newgoods_price);
            holder.item_newgoods_img = (ImageView) view.findViewById(R.id.item_newgoods_img);
            holder.item_newgoods_backTv = (TextView) view.findViewById(R.id.item_newgoods_backTv);
            holder.item_newgoods_price1 = (TextView) view.findViewById(R.id.item_newgoods_price1);
            holder.item_newgoods_priceLin1 = (LinearLayout) view.findViewById(R.id
                    .item_newgoods_priceLin1);
            holder.iv_video = (ImageView) view.findViewById(R.id.iv_video);

            holder.item_newgoods_vipFlag = (ImageView) view.findViewById(R.id
                    .item_newgoods_vipFlag);
            holder.item_newgoods_yjyImg = (ImageView) view.findViewById(R.id
                    .item_newgoods_yjyImg);
            holder.item_newgoods_upImg = (ImageView) view.findViewById(R.id
                    .item_newgoods_upImg);
            holder.item_newgoods_biao = (TextView) view.findViewById(R.id.item_newgoods_biao);
            holder.item_newgoods_bao = (TextView) view.findViewById(R.id.item_newgoods_bao);
            holder.item_newgoods_jieyuan_time = (TextView) view.findViewById(R.id
                    .item_newgoods_jieyuan_time);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The rebate label needs a stored VIP above 10, a non-empty new_backNum and a style other
        // than 2. For example, VIP "12" with backNum "5" shows "赚5".
        if (!share.readXML("VIP").equals("")) {
            if (Integer.valueOf(share.readXML("VIP")) > 10 && !list.get(position).new_backNum
                    .equals("") && list.get(position).style != 2) {

                holder.item_newgoods_backTv.setVisibility(View.VISIBLE);
                holder.item_newgoods_backTv.setText("赚" + list.get(position).new_backNum);
            } else {
                holder.item_newgoods_backTv.setVisibility(View.GONE);
            }
        } else {
            holder.item_newgoods_backTv.setVisibility(View.GONE);
        }
        // Integer division truncates toward zero, so positions 0 through 10 give page 1 and
        // positions 11 through 20 give page 2. The broadcast is sent on every bind, including
        // rebinds of rows already seen.
        int page = (position - 1) / 10;
        Intent it = new Intent();
        it.putExtra("page", page + 1);
        it.setAction("newgoods_page");
        cxt.sendBroadcast(it);

        if (flag) {
            if (list.get(position).isUp == 0) {
                holder.item_newgoods_upImg.setVisibility(View.GONE);
            } else if (list.get(position).isUp == 1) {
                holder.item_newgoods_upImg.setVisibility(View.VISIBLE);
            }
        } else {
            holder.item_newgoods_upImg.setVisibility(View.GONE);
        }

        // vipFlag 1 shows the VIP-only badge and vipFlag 0 hides it.
        if (list.get(position).vipFlag == 0) {
            holder.item_newgoods_vipFlag.setVisibility(View.GONE);
        } else if (list.get(position).vipFlag == 1) {
            holder.item_newgoods_vipFlag.setVisibility(View.VISIBLE);
            holder.item_newgoods_vipFlag.setImageResource(R.drawable.vip_zhuanxiang_img);
        }

        holder.item_newgoods_title.setText(list.get(position).title);
        // Style 1 always shows prices through getPrice. Style 2 hides the price line and the video
        // icon and shows the settled label with jieYuanTime. Any other style shows prices only
        // when vip is above 10, and otherwise shows the ask-price text.
        if (list.get(position).style == 1) {
            holder.item_newgoods_yjyImg.setVisibility(View.GONE);
            holder.item_newgoods_jieyuan_time.setVisibility(View.GONE);
            getPrice(holder,position);
        } else if (list.get(position).style == 2) {
            holder.item_newgoods_priceLin1.setVisibility(View.GONE);
            holder.item_newgoods_price.setText("已结缘");
            holder.item_newgoods_yjyImg.setVisibility(View.VISIBLE);
            holder.item_newgoods_jieyuan_time.setVisibility(View.VISIBLE);
            holder.iv_video.setVisibility(View.GONE);
            holder.item_newgoods_jieyuan_time.setText(list.get(position).jieYuanTime);
        } else {
            holder.item_newgoods_yjyImg.setVisibility(View.GONE);
            holder.item_newgoods_jieyuan_time.setVisibility(View.GONE);
            if (vip > 10) {
                getPrice(holder,position);
            } else {
                holder.item_newgoods_priceLin1.setVisibility(View.GONE);
                holder.item_newgoods_price.setText("请询价");
            }

        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).goodsImg).apply(options)
                .into(holder.item_newgoods_img);
        // byFlag and hasVideo are compared with equals, so both must be non-null.
        if (list.get(position).byFlag.equals("1")) {
            holder.item_newgoods_bao.setVisibility(View.VISIBLE);

        } else if (list.get(position).byFlag.equals("0")) {
            holder.item_newgoods_bao.setVisibility(View.GONE);
        }

        // The video icon is shown only for a hasVideo value of "1" outside style 2, which matches
        // the style-2 branch above that hides it.
        if(list.get(position).hasVideo.equals("1") && list.get(position).style != 2){
            holder.iv_video.setVisibility(View.VISIBLE);
        }else {
            holder.iv_video.setVisibility(View.GONE);
        }

        if (list.get(position).isBiao == 0) {
            holder.item_newgoods_biao.setVisibility(View.GONE);
        } else {
            holder.item_newgoods_biao.setVisibility(View.VISIBLE);
        }
        // The reply handler is built for this tap and bound to the item object, not to the
        // position, so the reply is applied wherever that item stands when the reply arrives.
        holder.item_newgoods_upImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 1;
                        info.ctx = cxt;

                        info.GetPramase = HttpModel.GetPramas(cxt) + "&productId=" + list.get(position).goodsId;
                        info.hand = cancelUpHand(list.get(position));
                        info.interfaceStr = HttpModel
                                .newGoods_cancelUpUrl;
                        info.netFlag = 2;
                        ((MyApplication) cxt.getApplicationContext()).pool.execute(new HttpThread(info));

                    }
                }
        );

        return view;
    }

    /**
     * Stays -1 until an up icon is tapped. Each request's handler sets it to its item's row just
     * before hand applies the reply.
     */
    private int selectedPosition = -1;

    /**
     * Runs only through cancelUpHand, which sets selectedPosition first. It acts only on what 200
     * with arg1 1 and a first reply element of "0": it clears isUp at that row, refreshes, and
     * shows a toast. Any other reply gives the user no feedback.
     */
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    switch (msg.arg1) {
                        case 1:
                            List<String> list1 = new ArrayList<>();
                            list1 = (List<String>) msg.obj;
                            if (list1.get(0).equals("0")) {
                                GoodsLvInfo info = list.get(selectedPosition);
                                info.isUp = 0;
                                list.set(selectedPosition, info);
                                notifyDataSetChanged();
                                Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Hands a cancel reply to hand for the row where item stands when the reply arrives, so a
     * later tap on another row does not redirect it. An item no longer listed is skipped.
     */
    private BaseHandler cancelUpHand(final GoodsLvInfo item) {
        return new BaseHandler() {
            public void handleMessage(Message msg) {
                // List.indexOf compares with equals, so the row found depends on how GoodsLvInfo
                // defines equality.
                selectedPosition = list.indexOf(item);
                if (selectedPosition >= 0) {
                    // hand.handleMessage calls its own super.handleMessage, so this wrapper does
                    // not call super.
                    hand.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Shows the member price when new_vipJiaGe is non-empty, with the regular price struck through
     * on the second line. For example, vip "88" and jiaGe "100" show "88" and a struck "￥100". An
     * empty member price shows new_jiaGe alone and hides the second line.
     */
    private void getPrice(ViewHolder holder, int position) {
        if (!list.get(position).new_vipJiaGe.equals("")) {//有会员价
            holder.item_newgoods_price.setText("" + list.get(position).new_vipJiaGe);

            holder.item_newgoods_priceLin1.setVisibility(View.VISIBLE);
            holder.item_newgoods_price1.setText("￥" + list.get(position).new_jiaGe);
            // The strike flag is added to the paint's existing flags. The strike stays on
            // this view after recycling, but the view is shown only in this branch.
            TextPaint tp = holder.item_newgoods_price1.getPaint();
            tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_newgoods_price1.setVisibility(View.VISIBLE);

        } else {
            holder.item_newgoods_priceLin1.setVisibility(View.GONE);
            holder.item_newgoods_price.setText("" + list.get(position).new_jiaGe);
        }
    }

    /**
     * Holds the row's looked-up views so that recycled rows reuse them.
     */
    class ViewHolder {
        TextView item_newgoods_title, item_newgoods_price, item_newgoods_backTv,
                item_newgoods_price1, item_newgoods_biao,item_newgoods_bao, item_newgoods_jieyuan_time;
        ImageView item_newgoods_img, item_newgoods_vipFlag, item_newgoods_yjyImg,
                item_newgoods_upImg,iv_video;
        LinearLayout item_newgoods_priceLin1;
    }
}
