/*
 * Binds a list of auction-bid rows (MpLvInfo) to list-item views for an Android list. getView
 * reuses cached views through a ViewHolder, fills in the text and image fields, then branches on
 * productState and MingCi to decide which sections are visible, what badge, colour and label the
 * state box shows, and which countdown runs. Countdowns come from TimeUtil as a digit string that
 * is split into hours, minutes and seconds and handed to a custom timer view. Each row's details
 * button opens PmDetailsActivity with that row's productID.
 */
package adapter;

import activity.PmDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.MpLvInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import utils.TimeUtil;

import view.AutoNextLineLinearlayout;
import view.RushBuyCountDownTimerView;
import view.RushBuyCountDownTimerView3;

public class MpAdapter extends BaseAdapter {

    /**
     * Backing rows, read by getCount, getItem, getView and by the click listener created in
     * getView.
     */
    private List<MpLvInfo> list;
    /**
     * Used to inflate rows, read colour resources and start the details activity.
     */
    private Context cxt;
    /**
     * Turns end-time strings into countdown strings. A null result means no countdown is started.
     */
    private TimeUtil time;
    /**
     * Loads each row's productImg into its ImageView.
     */
    private BitmapUtils bit;

    public MpAdapter(List<MpLvInfo> list, Context cxt) {
        super();
        // Keeps the caller's list reference as given. Edits to that list show up only after the
        // adapter is told the data changed.
        this.list = list;
        this.cxt = cxt;
        bit = new BitmapUtils(cxt);
        time = new TimeUtil();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the slot, not the item, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its child views are looked
        // up once and cached in the tag, so later binds skip findViewById.
        if (convertview == null) {
            holder = new ViewHolder();


            view = View.inflate(cxt, R.layout.item_mp, null);

            holder.item_mp_stateLin = (LinearLayout) view.findViewById(R.id.item_mp_stateLin);
            holder.item_mp_title = (TextView) view.findViewById(R.id.item_mp_title);
            holder.item_mp_cjTime = (TextView) view.findViewById(R.id.item_mp_cjTime);
            holder.item_mp_come = (TextView) view.findViewById(R.id.item_mp_come);
            holder.item_mp_qpj = (TextView) view.findViewById(R.id.item_mp_qpj);
            holder.item_mp_myPrice = (TextView) view.findViewById(R.id.item_mp_myPrice);
            holder.item_mp_name = (TextView) view.findViewById(R.id.item_mp_name);
            holder.item_mp_endPrice = (TextView) view.findViewById(R.id.item_mp_endPrice);
            holder.item_mp_rank = (TextView) view.findViewById(R.id.item_mp_rank);
            holder.item_mp_X = (TextView) view.findViewById(R.id.item_mp_X);
            holder.item_mp_H = (TextView) view.findViewById(R.id.item_mp_H);
            holder.item_mp_jxTime = (TextView) view.findViewById(R.id.item_mp_jxTime);
            holder.item_mp_state = (TextView) view.findViewById(R.id.item_mp_state);
            holder.item_mp_Img = (ImageView) view.findViewById(R.id.item_mp_Img);
            holder.item_mp_winnerLin = (AutoNextLineLinearlayout) view.findViewById(R.id.item_mp_winnerLin);
            holder.item_mp_rankLin = (LinearLayout) view.findViewById(R.id.item_mp_rankLin);
            holder.item_mp_countDownLin = (LinearLayout) view.findViewById(R.id.item_mp_countDownLin);
            holder.item_mp_notv = (TextView) view.findViewById(R.id.item_mp_notv);
            holder.item_mp_endTimeLin = (LinearLayout) view.findViewById(R.id.item_mp_endTimeLin);
            holder.item_mp_countdown = (RushBuyCountDownTimerView) view.findViewById(R.id.item_mp_countdown);
            holder.item_mp_endTime = (RushBuyCountDownTimerView3) view.findViewById(R.id.item_mp_endTime);
            holder.item_mp_details = (Button) view.findViewById(R.id.item_mp_details);


            //给缓存设置tag对象
            view.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder as its tag.
            holder = (ViewHolder) convertview.getTag();
            view = convertview;
        }

        //截取30个字符串
        String newTitle;
        // Titles longer than 30 chars are cut. For example, a 35-char title keeps chars 0–29 plus
        // "...", which gives 33 chars. A title of exactly 30 is kept whole.
        if (list.get(i).title.length() > 30) {
            newTitle = list.get(i).title.substring(0, 30) + "...";
        } else {
            newTitle = list.get(i).title;

        }
        holder.item_mp_title.setText(newTitle);//出价记录中描述
        // The image is loaded asynchronously by BitmapUtils into the cached ImageView.
        bit.display(holder.item_mp_Img, list.get(i).productImg);//图片
        holder.item_mp_come.setText("宝贝来源：" + list.get(i).PaiMaiDate);
        holder.item_mp_qpj.setText("起拍价：" + list.get(i).QiPaiJia + "元");
        holder.item_mp_myPrice.setText(list.get(i).MyChuJia);//出价记录中出价
        holder.item_mp_cjTime.setText("出价时间：" + list.get(i).ChuJiaTime);//本人出价时间
        //开始便利，判断界面中各元素的显示于隐藏

        //拍品状态一：拍卖中
        if (list.get(i).productState.equals("0")) {
            // productState "0": the live-auction layout. Only the auction-end countdown section is
            // shown, with the bg1 background and the mp_bg text colour. productState must be
            // non-null, because equals is called on it directly.
            holder.item_mp_winnerLin.setVisibility(View.GONE);
            holder.item_mp_jxTime.setVisibility(View.GONE);
            //处理标签和待付款倒计时
            holder.item_mp_rankLin.setVisibility(View.GONE);
            holder.item_mp_countDownLin.setVisibility(View.GONE);
            //封装拍卖结束时间倒计时
            holder.item_mp_endTimeLin.setVisibility(View.VISIBLE);
            //封装拍卖结束倒计时
            holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg1);
            holder.item_mp_state.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
            holder.item_mp_state.setText("拍卖中");
            holder.item_mp_notv.setVisibility(View.GONE);
            // Empties the recycled timer view before setLay gets the layout id, so a rebind starts
            // from an empty container.
            holder.item_mp_endTime.removeAllViews();//先清空布局
            holder.item_mp_endTime.setLay(R.layout.view_endtime);

            // The countdown is built from PmEndTime through getLong1. The timer is set and started
            // only when a string comes back.
            String countDown1 = time.getLong1(list.get(i).PmEndTime);
            if (countDown1 != null) {
                // The string is read as two hour digits, two minute digits, then the rest as
                // seconds. For example, "013045" gives h=1, m=30, s=45. A shorter string would
                // make substring throw.
                int h = Integer.valueOf(countDown1.substring(0, 2));
                int m = Integer.valueOf(countDown1.substring(2, 4));
                int s = Integer.valueOf(countDown1.substring(4));
                holder.item_mp_endTime.setTime(h, m, s);
                holder.item_mp_endTime.start();
            }
            //拍品状态二
        } else if (list.get(i).productState.equals("1")) {
            //处理没有人出价时候的TV
            holder.item_mp_notv.setVisibility(View.GONE);
            // productState "1" with MingCi "3": revealed with no rank. It shows only the reveal
            // time and the bg1 state box, and hides the rank and payment countdown.
            if (list.get(i).MingCi.equals("3")) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.GONE);
                holder.item_mp_countDownLin.setVisibility(View.GONE);
                //处理状态
                holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg1);
                holder.item_mp_state.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
                holder.item_mp_state.setText("已揭拍");


            }
            //第二名
            else if (list.get(i).MingCi.equals("1")) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                // productState "1" with MingCi "1" shows rank "二". item_mp_X is hidden and
                // item_mp_H is shown. The payment countdown comes from getLong2 on PmEndTime, and
                // the state box uses bg3 with white text.
                holder.item_mp_rank.setText("二");
                holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                holder.item_mp_X.setVisibility(View.GONE);
                holder.item_mp_H.setVisibility(View.VISIBLE);
                //计算付款剩余时间
                holder.item_mp_countdown.removeAllViews();//先清空布局
                holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                String countDown2 = time.getLong2(list.get(i).PmEndTime);
                if (countDown2 != null) {
                    int h = Integer.valueOf(countDown2.substring(0, 2));
                    int m = Integer.valueOf(countDown2.substring(2, 4));
                    int s = Integer.valueOf(countDown2.substring(4));
                    holder.item_mp_countdown.setTime(h, m, s);
                    holder.item_mp_countdown.start();
                }

                //处理状态
                holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg3);
                holder.item_mp_state.setTextColor(Color.WHITE);
                holder.item_mp_state.setText("待付款");

            }
            //第三名
            else if (list.get(i).MingCi.equals("2")) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                // Same layout as the MingCi "1" case above, but for MingCi "2" with rank "三".
                holder.item_mp_rank.setText("三");
                holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                holder.item_mp_X.setVisibility(View.GONE);
                holder.item_mp_H.setVisibility(View.VISIBLE);
                //计算付款剩余时间
                holder.item_mp_countdown.removeAllViews();//先清空布局
                holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                String countDown2 = time.getLong2(list.get(i).PmEndTime);
                if (countDown2 != null) {
                    int h = Integer.valueOf(countDown2.substring(0, 2));
                    int m = Integer.valueOf(countDown2.substring(2, 4));
                    int s = Integer.valueOf(countDown2.substring(4));
                    holder.item_mp_countdown.setTime(h, m, s);
                    holder.item_mp_countdown.start();
                }

                //处理状态
                holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg3);
                holder.item_mp_state.setTextColor(Color.WHITE);
                holder.item_mp_state.setText("待付款");

            }
        }
        //拍品状态三：已揭拍品
        else if (list.get(i).productState.equals("3")) {
            //判断中奖者有没有
            if (list.get(i).ZhongBiaoName != null) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                // productState "3" with a winner name: the winner section shows ZhongBiaoName and
                // ZhongBiaoPrice, and the empty-result text is hidden.
                holder.item_mp_winnerLin.setVisibility(View.VISIBLE);
                holder.item_mp_notv.setVisibility(View.GONE);
                holder.item_mp_name.setText(list.get(i).ZhongBiaoName);
                holder.item_mp_endPrice.setText(list.get(i).ZhongBiaoPrice);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.GONE);
                holder.item_mp_countDownLin.setVisibility(View.GONE);
            } else {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                // No winner name: the winner section is hidden and item_mp_notv is shown instead.
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装没有拍品
                holder.item_mp_notv.setVisibility(View.VISIBLE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.GONE);
                holder.item_mp_countDownLin.setVisibility(View.GONE);
            }

            //处理状态
            holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg1);
            holder.item_mp_state.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
            holder.item_mp_state.setText("已揭拍");
        }
        //拍品状态四：未付款
        else if (list.get(i).productState.equals("2")) {
            //处理没有人出价时候的TV
            holder.item_mp_notv.setVisibility(View.GONE);
            //第一名：揭晓后半个小时内按揭晓时间倒计时，之后按付款截止时间倒计时
            if (list.get(i).MingCi.equals("0")) {
                // productState "2" with MingCi "0" shows rank "一". For 30 minutes after PmEndTime,
                // the countdown is taken from PmEndTime through getLong2. After that, it comes
                // from FkEndTime through getLong1.
                long currenTtime = System.currentTimeMillis();
                // The pattern has no separator between date and hour, so PmEndTime must look like
                // "yyyy-MM-dd" directly followed by "HH:mm:ss" to parse.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
                long pmEndTime = 0;
                try {
                    pmEndTime = sdf.parse(list.get(i).PmEndTime).getTime();
                    // 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes. This still fits in int
                    // before being added to the long.
                    pmEndTime = pmEndTime + 1000 * 60 * 30;  //加半个小时
                } catch (ParseException e) {
                    // If parsing fails, pmEndTime stays 0, which is never after the current time.
                    // The else branch, the FkEndTime countdown, is used.
                    e.printStackTrace();
                }
                // Still within 30 minutes of PmEndTime: count down from PmEndTime.
                if (pmEndTime > currenTtime) {
                    //封装拍卖结束时间倒计时
                    holder.item_mp_endTimeLin.setVisibility(View.GONE);
                    holder.item_mp_winnerLin.setVisibility(View.GONE);
                    //封装揭晓时间
                    holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                    holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                    //处理标签和待付款倒计时
                    holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                    holder.item_mp_rank.setText("一");
                    holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                    // Unlike the productState "1" rows, these rows show item_mp_X and hide
                    // item_mp_H, and the state box uses bg2.
                    holder.item_mp_X.setVisibility(View.VISIBLE);
                    holder.item_mp_H.setVisibility(View.GONE);
                    //计算付款剩余时间
                    holder.item_mp_countdown.removeAllViews();//先清空布局
                    holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                    // Within the 30-minute window, the countdown is computed by getLong2 from
                    // PmEndTime.
                    String countDown2 = time.getLong2(list.get(i).PmEndTime);
                    if (countDown2 != null) {
                        int h = Integer.valueOf(countDown2.substring(0, 2));
                        int m = Integer.valueOf(countDown2.substring(2, 4));
                        int s = Integer.valueOf(countDown2.substring(4));
                        holder.item_mp_countdown.setTime(h, m, s);
                        holder.item_mp_countdown.start();
                    }

                    //处理状态为未付款
                    holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg2);
                    holder.item_mp_state.setTextColor(Color.WHITE);
                    holder.item_mp_state.setText("待付款");
                } else {
                    //封装拍卖结束时间倒计时
                    holder.item_mp_endTimeLin.setVisibility(View.GONE);
                    holder.item_mp_winnerLin.setVisibility(View.GONE);
                    //封装揭晓时间
                    holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                    holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                    //处理标签和待付款倒计时
                    holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                    holder.item_mp_rank.setText("一");
                    holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                    holder.item_mp_X.setVisibility(View.VISIBLE);
                    holder.item_mp_H.setVisibility(View.GONE);
                    //计算付款剩余时间
                    holder.item_mp_countdown.removeAllViews();//先清空布局
                    holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                    // After the window, the countdown is computed by getLong1 from the FkEndTime
                    // field instead.
                    String countDown2 = time.getLong1(list.get(i).FkEndTime);
                    if (countDown2 != null) {
                        int h = Integer.valueOf(countDown2.substring(0, 2));
                        int m = Integer.valueOf(countDown2.substring(2, 4));
                        int s = Integer.valueOf(countDown2.substring(4));
                        holder.item_mp_countdown.setTime(h, m, s);
                        holder.item_mp_countdown.start();
                    }

                    //处理状态为未付款
                    holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg2);
                    holder.item_mp_state.setTextColor(Color.WHITE);
                    holder.item_mp_state.setText("待付款");
                }
            } else if (list.get(i).MingCi.equals("1")) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                // productState "2" with MingCi "1" shows rank "二". It counts down from FkEndTime
                // through getLong1, with no 30-minute window.
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                holder.item_mp_rank.setText("二");
                holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                holder.item_mp_X.setVisibility(View.VISIBLE);
                holder.item_mp_H.setVisibility(View.GONE);
                //计算付款剩余时间
                holder.item_mp_countdown.removeAllViews();//先清空布局
                holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                // Same split as above: hours from chars 0–1, minutes from chars 2–3, seconds from
                // the rest.
                String countDown2 = time.getLong1(list.get(i).FkEndTime);
                if (countDown2 != null) {
                    int h = Integer.valueOf(countDown2.substring(0, 2));
                    int m = Integer.valueOf(countDown2.substring(2, 4));
                    int s = Integer.valueOf(countDown2.substring(4));
                    holder.item_mp_countdown.setTime(h, m, s);
                    holder.item_mp_countdown.start();
                }

                //处理状态,显示待付款
                holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg2);
                holder.item_mp_state.setTextColor(Color.WHITE);
                holder.item_mp_state.setText("待付款");
            } else if (list.get(i).MingCi.equals("2")) {
                //封装拍卖结束时间倒计时
                holder.item_mp_endTimeLin.setVisibility(View.GONE);
                // productState "2" with MingCi "2" shows rank "三". Its countdown is the same as
                // the MingCi "1" case.
                holder.item_mp_winnerLin.setVisibility(View.GONE);
                //封装揭晓时间
                holder.item_mp_jxTime.setVisibility(View.VISIBLE);
                holder.item_mp_jxTime.setText("揭晓时间：" + list.get(i).PmEndTime);
                //处理标签和待付款倒计时
                holder.item_mp_rankLin.setVisibility(View.VISIBLE);
                holder.item_mp_rank.setText("三");
                holder.item_mp_countDownLin.setVisibility(View.VISIBLE);
                holder.item_mp_X.setVisibility(View.VISIBLE);
                holder.item_mp_H.setVisibility(View.GONE);
                //计算付款剩余时间
                holder.item_mp_countdown.removeAllViews();//先清空布局
                holder.item_mp_countdown.setLay(R.layout.view_mp_time);
                String countDown2 = time.getLong1(list.get(i).FkEndTime);
                if (countDown2 != null) {
                    int h = Integer.valueOf(countDown2.substring(0, 2));
                    int m = Integer.valueOf(countDown2.substring(2, 4));
                    int s = Integer.valueOf(countDown2.substring(4));
                    holder.item_mp_countdown.setTime(h, m, s);
                    holder.item_mp_countdown.start();
                }

                //处理状态
                holder.item_mp_stateLin.setBackgroundResource(R.drawable.item_mp_bg2);
                holder.item_mp_state.setTextColor(Color.WHITE);
                holder.item_mp_state.setText("待付款");
            }

        }
        // A new listener is set on every bind, so a recycled button always points at the row it
        // currently shows. It captures the final position i.
        holder.item_mp_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View lview) {
                Intent it = new Intent(cxt, PmDetailsActivity.class);
                // The details screen receives the row's productID under the extra key "id".
                it.putExtra("id", list.get(i).productID);
                cxt.startActivity(it);
            }
        });


        return view;
    }

    /**
     * Caches one row's child views so getView can rebind without repeated lookups. Instances live
     * as the row view's tag.
     */
    class ViewHolder {

        LinearLayout item_mp_stateLin;
        TextView item_mp_title;
        TextView item_mp_cjTime;
        ImageView item_mp_Img;
        TextView item_mp_come;
        TextView item_mp_qpj;
        TextView item_mp_myPrice;
        TextView item_mp_name;
        TextView item_mp_endPrice;
        TextView item_mp_rank;
        TextView item_mp_X;
        TextView item_mp_H;
        TextView item_mp_jxTime;
        TextView item_mp_state;
        LinearLayout item_mp_rankLin;
        AutoNextLineLinearlayout item_mp_winnerLin;
        LinearLayout item_mp_countDownLin;
        RushBuyCountDownTimerView item_mp_countdown;
        TextView item_mp_notv;
        LinearLayout item_mp_endTimeLin;
        RushBuyCountDownTimerView3 item_mp_endTime;
        Button item_mp_details;
    }
}
