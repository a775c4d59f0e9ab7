/*
 * Binds a list of MtLvInfo group-buy records to rows of the item_mt layout, one row per list
 * element. getView inflates or recycles a row and fills in the date, image, title and prices. It
 * then hands the row to getState, which sets the status text, the countdown's visibility and each
 * button's label, colour and background from state, isOne and state_one. The click listeners
 * attached afterwards branch on the label getState wrote, so the two methods must agree on button
 * text. Clicks start the share, order, group-detail or product screens through Intents on the
 * stored Context.
 */
package adapter;

import activity.MyApplication;
import activity.MyTuanDetailsActivity;
import activity.OrderDetailsActivity;
import activity.ShareActivity;
import activity.TgDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.MtLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import model.HttpModel;

import utils.ShareUtils;
import utils.TimeUtil;

import view.TgdCountDownTimerView;

public class MtAdapter extends BaseAdapter {
    private List<MtLvInfo> list;
    private TimeUtil time;
    private ShareUtils share;
    private Context cxt;
    /**
     * Scratch values, overwritten on every in-progress bind and only passed on to the countdown
     * view, so no row keeps its own copy here.
     */
    private int hour=0,min=0,sec=0;
    /**
     * Set by every branch of getState: 1 in progress, 2 order view offered, 3 single group-detail
     * button, 4 retry offered.
     */
    private int lastState=-1;//最后一次显示的状态类型
    /**
     * One TimeUtil and one ShareUtils are created here and shared by all rows. The list reference
     * is stored as given and read on every getCount and getView call.
     */
    public MtAdapter(Context cxt, List<MtLvInfo> list) {
        this.cxt=cxt;
        this.list=list;
        time=new TimeUtil();
        share=new ShareUtils(cxt);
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
        // The position doubles as the id, so ids follow list order rather than the record itself.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse: inflate item_mt and cache its
        // child views in a holder. Otherwise the recycled row's holder is fetched from its tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_mt, null);
            // The tag is what lets the else branch recover these lookups, sparing a findViewById
            // pass on each recycled bind.
            convertView.setTag(holder);
            holder.item_mt_date=(TextView)
                    convertView.findViewById(R.id.item_mt_date);
            holder.item_mt_state=(TextView)
                    convertView.findViewById(R.id.item_mt_state);
            holder.item_mt_tuan_price=(TextView)
                    convertView.findViewById(R.id.item_mt_tuan_price);
            holder.item_mt_price=(TextView)
                    convertView.findViewById(R.id.item_mt_price);
            holder.item_mt_img=(ImageView)
                    convertView.findViewById(R.id.item_mt_img);
            holder.item_mt_one_img=(ImageView)
                    convertView.findViewById(R.id.item_mt_one_img);
            holder.item_mt_title=(TextView)
                    convertView.findViewById(R.id.item_mt_title);
            holder.item_mt_btn1=(Button)
                    convertView.findViewById(R.id.item_mt_btn1);
            holder.item_mt_btn2=(Button)
                    convertView.findViewById(R.id.item_mt_btn2);
            holder.item_mt_time=(TgdCountDownTimerView) 
            		convertView.findViewById(R.id.item_mt_time);
            holder.item_mt_rel=(RelativeLayout) convertView
            		.findViewById(R.id.item_mt_rel);

        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the previous
        // record's values.
        holder.item_mt_date.setText(list.get(position).time);
        // getState must set the state text, timer and both buttons in each case it handles. A
        // branch that skipped one would leave the recycled row's old label, which the click
        // handlers below then act on.
        getState(holder,list.get(position),position);//根据状态显示倒计时和按钮


        //glide加载方法
        RequestOptions options=new RequestOptions()
        		.diskCacheStrategy(DiskCacheStrategy.ALL)
        		.placeholder(R.drawable.xyh_default);
        // The placeholder shows until the image loads, and DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        Glide.with(cxt).load(list.get(position).img)
        .apply(options).into(holder.item_mt_img);
       
        // An isOne of 0 hides the corner marker; any other value shows it.
        if(list.get(position).isOne==0){
            holder.item_mt_one_img.setVisibility(View.GONE);
        }else{
            holder.item_mt_one_img.setVisibility(View.VISIBLE);
        }
        //去掉标题中的标签
        String str=list.get(position).title.replaceAll("\\<.*?>","");
        // The pattern above is non-greedy, so each tag is removed on its own. For example,
        // "<b>Tea</b> set" becomes "Tea set" rather than losing everything between the first '<'
        // and the last '>'.
        holder.item_mt_title.setText(str);
        holder.item_mt_tuan_price.
        setText("¥"+list.get(position).price_tuan);
        holder.item_mt_price.
        setText("¥"+list.get(position).price);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, and repeating it on every
        // bind leaves the result unchanged.
        holder.item_mt_price.getPaint().setFlags(holder.item_mt_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // The listeners need a final reference, and position is final for the same reason. Each
        // bind replaces the previous listeners, so a recycled row acts on its new position.
        final ViewHolder hold=holder;
        //分享按钮
        holder.item_mt_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label getState set, not from the record's state.
                // Renaming a label there requires the same change here.
                String str = hold.item_mt_btn1.getText().toString();
                // When flag is true the label still reads "邀友拼团" on a gray background, but this
                // test fails, so the click does nothing.
                if(str.equals("邀友拼团") && list.get(position).flag==false){
                    /*--跳转分享页面*/
                    Intent intent = new Intent(cxt,ShareActivity.class);
                    intent.putExtra("title",list.get(position).shareTitle);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",list.get(position).shareValue);
                    String url = HttpModel.shareUrl;
                    String productId = list.get(position).shareId;
                    String userId = share.readXML("userId");
                    // The share link appends section=10, the product and group ids, and the stored
                    // userId, kf_yu and VIP values read through ShareUtils.readXML, plus the
                    // device token from MyApplication.
                    url = url+"section=10"+"&id="+productId+"&userId="+userId+"&deviceId="+
                            MyApplication.device_token+"&kf_yu="+share.readXML("kf_yu")+
                            "&VIP="+share.readXML("VIP")+
                            "&tuanzuId="+list.get(position).tuanzuId+
                            "&pId="+list.get(position).id;
                    intent.putExtra("url", url);
                    // A non-empty shareImg is forwarded. Otherwise an empty string is put, so the
                    // "img" extra is always present.
                    if(!list.get(position).shareImg.equals("")){
                        intent.putExtra("img",list.get(position).shareImg);
                    }else{
                        intent.putExtra("img","");
                    }
                    cxt.startActivity(intent);
                }else if(str.equals("查看订单")){
                    // Shown as "查看订单" only for normal success (state 1, isOne 0) and for a first
                    // prize (state_one 2).
                    Intent intent=new Intent(cxt, OrderDetailsActivity.class);
                    intent.putExtra("orderId", list.get(position).orderId);
                    cxt.startActivity(intent);
                }else if(str.equals("查看团购")) {
                    Intent intent=new Intent(cxt, MyTuanDetailsActivity.class);
                    intent.putExtra("tuanzuId", list.get(position).tuanzuId);
                    intent.putExtra("pId", list.get(position).id);
                    // Unlike the second button, this path and the row click also pass state_one,
                    // which the detail screen receives as "state".
                    intent.putExtra("state", list.get(position).state_one);
                    cxt.startActivity(intent);
                }else if(str.equals("再拼一次")) {
                    // Shown as "再拼一次" for failure, refund and unpaid states; it opens the product
                    // by id.
                    Intent intent=new Intent(cxt, TgDetailsActivity.class);
                    intent.putExtra("id", list.get(position).id);
                    cxt.startActivity(intent);
                }
            }
        });

        //查看明细
        holder.item_mt_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button always opens the group detail with only the group and product
                // ids, whatever label it carries.
                Intent intent=new Intent(cxt, MyTuanDetailsActivity.class);
                intent.putExtra("tuanzuId", list.get(position).tuanzuId);
                intent.putExtra("pId", list.get(position).id);
                cxt.startActivity(intent);
            }
        });
        //点击主区域
        holder.item_mt_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the main area opens the same detail screen as the second
                // button, adding state_one as "state".
                Intent intent=new Intent(cxt, MyTuanDetailsActivity.class);
                intent.putExtra("tuanzuId", list.get(position).tuanzuId);
                intent.putExtra("pId", list.get(position).id);
                intent.putExtra("state", list.get(position).state_one);
                cxt.startActivity(intent);
            }
        });
        return convertView;
    }
    //tgtime:时间 状态; isone: 1是一次拼团，0不是
    private void getState(ViewHolder holder, MtLvInfo tgTime,int position) {

        //先隐藏倒计时，只有拼团中才显示
        holder.item_mt_time.setVisibility(View.GONE);

        // state selects the branch: 0 in progress, 1 success, 2 failed and refunding, 3 refunded,
        // 4 unpaid. For state 1, isOne and then state_one pick the sub-case. Any other value
        // leaves the buttons and state text as the recycled row had them.
        if (tgTime.state == 0) {//拼团中
            holder.item_mt_state.setText("拼团中");
            holder.item_mt_time.setVisibility(View.VISIBLE);
            // getLong1 turns endTime into a string that is read as two hour digits, two minute
            // digits and the remaining seconds digits. For example, "013005" gives hour 1, min 30,
            // sec 5 after Integer.valueOf drops the leading zeros. A null result leaves the timer
            // visible but neither set nor started.
            String timeLong = time.getLong1(tgTime.endTime);
            if (timeLong != null) {
                String hourText = timeLong.substring(0, 2).toString();
                String minText = timeLong.substring(2, 4).toString();
                String secText = timeLong.substring(4).toString();
                hour = Integer.valueOf(hourText);
                min = Integer.valueOf(minText);
                sec = Integer.valueOf(secText);
                // The countdown view is given its start time and the row position before start()
                // is called.
                holder.item_mt_time.setTime(hour, min, sec);
                //把position传到自定义view
                holder.item_mt_time.setPosition(position);
                holder.item_mt_time.start();
            }
            // Both buttons are made visible here because a recycled row may come from a branch
            // that hid the second one.
            holder.item_mt_btn2.setVisibility(View.VISIBLE);
            holder.item_mt_btn1.setVisibility(View.VISIBLE);
            holder.item_mt_btn2.setBackgroundResource(R.drawable.item_mt_btn_bg1);
            holder.item_mt_btn2.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
            holder.item_mt_btn2.setText("查看团购");
            // flag only changes the first button's background; the label stays the same so the
            // click handler can still recognise it.
            if(!tgTime.flag){
                holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg2);
                holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.white));
                holder.item_mt_btn1.setText("邀友拼团");
            }else{
                holder.item_mt_btn1.setBackgroundResource(R.drawable.item_tgd_btn_gary_bg);
                holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.white));
                holder.item_mt_btn1.setText("邀友拼团");
            }
            lastState = 1;
        } else if (tgTime.state == 1) {
            // An isOne of 0 is a normal group buy and offers both group and order views. Any other
            // value is a single group buy, whose outcome is read from state_one.
            if (tgTime.isOne == 0) {//普通
                holder.item_mt_state.setText("拼团成功");
                holder.item_mt_btn2.setVisibility(View.VISIBLE);
                holder.item_mt_btn1.setVisibility(View.VISIBLE);
                holder.item_mt_btn2.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                holder.item_mt_btn2.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                holder.item_mt_btn2.setText("查看团购");
                holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                holder.item_mt_btn1.setText("查看订单");
                lastState = 2;
            } else {//一次拼团
                // For state_one 0, 1, 3 and 4 only one button remains, and it carries the
                // group-detail label. The hidden second button cannot be tapped.
                if (tgTime.state_one == 0) {//即将开奖
                    holder.item_mt_state.setText("拼团成功，即将开奖");
                    holder.item_mt_btn2.setVisibility(View.GONE);
                    holder.item_mt_btn1.setVisibility(View.VISIBLE);
                    holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn1.setText("查看团购");
                    lastState = 3;
                } else if (tgTime.state_one == 1) {//正在开奖
                    holder.item_mt_state.setText("拼团成功，正在开奖");
                    holder.item_mt_btn2.setVisibility(View.GONE);
                    holder.item_mt_btn1.setVisibility(View.VISIBLE);
                    holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn1.setText("查看团购");
                    lastState = 3;
                } else if (tgTime.state_one == 3) {//二等奖，退款中
                    holder.item_mt_state.setText("二等奖，退款中");
                    holder.item_mt_btn2.setVisibility(View.GONE);
                    holder.item_mt_btn1.setVisibility(View.VISIBLE);
                    holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn1.setText("查看团购");
                    lastState = 3;
                } else if (tgTime.state_one == 4) {//二等奖，已退款
                    holder.item_mt_state.setText("二等奖，已退款");
                    holder.item_mt_btn2.setVisibility(View.GONE);
                    holder.item_mt_btn1.setVisibility(View.VISIBLE);
                    holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn1.setText("查看团购");
                    lastState = 3;
                } else if (tgTime.state_one == 2) {//一等奖
                    // A first prize offers the order view like a normal success, so it shares
                    // lastState 2.
                    holder.item_mt_state.setText("恭喜获得一等奖");
                    holder.item_mt_btn2.setVisibility(View.VISIBLE);
                    holder.item_mt_btn1.setVisibility(View.VISIBLE);
                    holder.item_mt_btn2.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn2.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn2.setText("查看团购");
                    holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg1);
                    holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                    holder.item_mt_btn1.setText("查看订单");
                    lastState = 2;
                }
            }
        } else if (tgTime.state == 2) {//拼团失败，退款中
            // States 2 and 3 differ only in the status text; both offer the group view and a
            // retry.
            holder.item_mt_state.setText("拼团失败，退款中");
            holder.item_mt_btn2.setVisibility(View.VISIBLE);
            holder.item_mt_btn1.setVisibility(View.VISIBLE);
            holder.item_mt_btn2.setBackgroundResource(R.drawable.item_mt_btn_bg1);
            holder.item_mt_btn2.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
            holder.item_mt_btn2.setText("查看团购");
            holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg2);
            holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.white));
            holder.item_mt_btn1.setText("再拼一次");
            lastState = 4;
        } else if (tgTime.state == 3) {//退款
            holder.item_mt_state.setText("拼团失败，已退款");
            holder.item_mt_btn2.setVisibility(View.VISIBLE);
            holder.item_mt_btn1.setVisibility(View.VISIBLE);
            holder.item_mt_btn2.setBackgroundResource(R.drawable.item_mt_btn_bg1);
            holder.item_mt_btn2.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
            holder.item_mt_btn2.setText("查看团购");
            holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg2);
            holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.white));
            holder.item_mt_btn1.setText("再拼一次");
            lastState = 4;
        } else if (tgTime.state == 4) {//未付款
            // An unpaid record hides the second button and leaves only the retry, which reopens
            // the product by id.
            holder.item_mt_state.setText("未付款");
            holder.item_mt_btn2.setVisibility(View.GONE);
            holder.item_mt_btn1.setVisibility(View.VISIBLE);
            holder.item_mt_btn1.setBackgroundResource(R.drawable.item_mt_btn_bg2);
            holder.item_mt_btn1.setTextColor(cxt.getResources().getColor(R.color.white));
            holder.item_mt_btn1.setText("再拼一次");
            lastState = 4;
        }
    }

    /**
     * Holds the child views found once per inflated row so later binds reuse them. It is stored as
     * the row's tag.
     */
    class ViewHolder{
        TextView item_mt_date,item_mt_state,item_mt_tuan_price,item_mt_price,item_mt_title;
        ImageView item_mt_img,item_mt_one_img;
        Button item_mt_btn1,item_mt_btn2;
        TgdCountDownTimerView item_mt_time;
        RelativeLayout item_mt_rel;
    }
}
