/*
 * Binds a list of product records to list rows of three kinds, chosen per record by style and
 * productStatus: a flash-sale card, a live card for flash-sale records with status "3", and a
 * crowdfunding card. getView fills the chosen card and wires its taps to a details screen, the
 * login screen, a reminder toggle posted through HttpThread, or a selection flag. Helper methods
 * fill the card's parts: the image grid, the countdown state and the nested list height. Reminder
 * replies and a one-second poll for live items that have not started both arrive at the shared
 * handler hand, which updates records and redraws. A broadcast with action sg_state can replace
 * the whole list; its receiver is registered in the constructor and released by onDestory.
 */
package adapter;

import activity.LoginActivity;
import activity.MyApplication;
import activity.SgDatilsActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.NewSgListLvInfo;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;
import utils.ToastCommom;

import view.RushBuyCountDownTimerView2;
import view.ZhongChouDownTimerView;

/**
 * Adapter whose rows are inflated from one layout holding all three card kinds; getView shows one
 * of them per record and sets the other two to GONE first, so a recycled row never keeps a stale
 * card.
 */
public class NewSgAdapter extends BaseAdapter{
    /**
     * Backing records: getView indexes them by position, and the choose-image listeners write
     * toggled records back into this list. The sg_state receiver may replace the whole reference.
     */
    private List<NewSgListLvInfo> list;
    private Context cxt;
    /**
     * Holder of the row that getView bound most recently; hand and puaseWeb act on this one
     * holder, not on a row chosen by position.
     */
    private ViewHolder hold;
    private ShareUtils share;
    private TimeUtil t;
    private ToastCommom toast;
    /**
     * Index of the record that a reminder reply applies to, set by the per-request handler just
     * before it forwards the reply to hand.
     */
    private int clickedPosition;
    /**
     * Value sent as setTiXing: the opposite of the record's isTiXing at tap time, so 0 becomes 1
     * and any other value becomes 0.
     */
    private int tiXingValue;
    /**
     * Scratch percentage for whichever progress bar is being bound; the bar gets it cast to int,
     * so 74.9 shows as 74.
     */
    private double progress;
    private TimeUtil time;
    private int threadPosition;// list position of the live item whose start time is being polled
    private ListView listview;
    /**
     * When true, rows show their choose images and the flash-sale button ignores taps.
     */
    private boolean longFlag = false;
    /**
     * Countdown parts that getState and getZhongChouState fill and then pass to the row's timer
     * view; both methods reset them to 0 first, so a record without a parsable time counts from
     * zero.
     */
    private int hour = 0;
    private int min = 0;
    private int sec = 0;
    private volatile boolean threadFlag = false;// set to true to stop the live polling thread
    /**
     * The single polling thread, kept so that binding another waiting row reuses it while it is
     * still alive.
     */
    private Thread pollThread;
    
    /**
     * Parses kaiChangTime in getView and in hand; a string in any other pattern throws
     * ParseException, which is logged and leaves the parsed time at 0.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the crowdfunding percentage with at most two fraction digits and no trailing zeros,
     * so 35.0 prints as 35 and 33.300000000000004 as 33.3.
     */
    private NumberFormat nf = new DecimalFormat("##.##");
    /**
     * Switches selection mode; rows reflect it only when they are next bound.
     */
    public void setlongFlag(boolean flag){
        this.longFlag = flag;
    }
    /**
     * Stores the list view that measureLv asks to lay out again; it must be set before any
     * flash-sale row is bound, because measureLv dereferences it.
     */
    public void setl(ListView listview){
        this.listview = listview;
    }
    /**
     * Registers broad2 on the given context for action sg_state, so each adapter needs one later
     * onDestory call, which unregisters from the same stored context.
     */
    public NewSgAdapter(Context ctx, List<NewSgListLvInfo> list){
        this.cxt = ctx;
        this.list = list;
        share = new ShareUtils(ctx);
        t = new TimeUtil();
        toast = ToastCommom.createToastConfig();
        time = new TimeUtil();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sg_state");
        //动态注册广播
        ctx.registerReceiver(broad2, intentFilter);
    }
    @Override
    public int getCount() {
        // Size of the current list, so a list replaced by the receiver changes the row count on
        // the next redraw.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a row only until the list changes.
        return position;
    }
    /**
     * Builds or reuses a row, hides all three cards, then fills the one chosen by the record.
     * Style 1 with productStatus other than "3" gives the flash-sale card, style 1 with "3" the
     * live card, and style 2 the crowdfunding card. Any other style leaves the row empty. Every
     * listener created here captures the final position, so a tap acts on whatever record sits at
     * that index when it is tapped.
     */
    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On a row's first use, item_newsg is inflated, every child is looked up once and the
        // holder is stored in the tag; recycled rows take the holder back from the tag.
        if (convertView == null) {
            hold = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_newsg, null);
            hold.item_newsg_sgLin = (LinearLayout)convertView.findViewById(R.id.item_newsg_sgLin);
            hold.item_newsg_pullRel = (LinearLayout)convertView.findViewById(R.id.item_newsg_pullRel);
            hold.item_newsg_imgLin = (LinearLayout)convertView.findViewById(R.id.item_newsg_imgLin);
            hold.item_newsg_zcLin = (LinearLayout)convertView.findViewById(R.id.item_newsg_zcLin);
            hold.item_newsg_titleImg = (ImageView)convertView.findViewById(R.id.item_newsg_titleImg);
            hold.item_newsg_chooseImg = (ImageView)convertView.findViewById(R.id.item_newsg_chooseImg);
            hold.item_newsg_ul = (ImageView)convertView.findViewById(R.id.item_newsg_ul);
            hold.item_newsg_uc = (ImageView)convertView.findViewById(R.id.item_newsg_uc);
            hold.item_newsg_ur = (ImageView)convertView.findViewById(R.id.item_newsg_ur);
            hold.item_newsg_cl = (ImageView)convertView.findViewById(R.id.item_newsg_cl);
            hold.item_newsg_cc = (ImageView)convertView.findViewById(R.id.item_newsg_cc);
            hold.item_newsg_cr = (ImageView)convertView.findViewById(R.id.item_newsg_cr);
            hold.item_newsg_dl = (ImageView)convertView.findViewById(R.id.item_newsg_dl);
            hold.item_newsg_dc = (ImageView)convertView.findViewById(R.id.item_newsg_dc);
            hold.item_newsg_dr = (ImageView)convertView.findViewById(R.id.item_newsg_dr);
            hold.item_newsg_zc_img = (ImageView)convertView.findViewById(R.id.item_newsg_zc_img);
            hold.item_newsg_zc_chooseImg = (ImageView)convertView.findViewById(R.id.item_newsg_zc_chooseImg);
            hold.item_newsg_live_chooseImg = (ImageView)convertView.findViewById(R.id.item_newsg_live_chooseImg);
            hold.item_newsg_liveImg = (ImageView)convertView.findViewById(R.id.item_newsg_liveImg);
            hold.item_newsg_Img = (ImageView)convertView.findViewById(R.id.item_newsg_Img);
            hold.item_newsg_title = (TextView)convertView.findViewById(R.id.item_newsg_title);
            hold.item_newsg_money = (TextView)convertView.findViewById(R.id.item_newsg_money);
            hold.item_newsg_money_1 = (TextView)convertView.findViewById(R.id.item_newsg_money_1);
            hold.item_newsg_backTv = (TextView)convertView.findViewById(R.id.item_newsg_backTv);
            hold.item_newsg_num = (TextView)convertView.findViewById(R.id.item_newsg_num);
            hold.item_newsg_state = (TextView)convertView.findViewById(R.id.item_newsg_state);
            hold.item_newsg_stateTv = (TextView)convertView.findViewById(R.id.item_newsg_stateTv);
            hold.item_newsg_zc_title = (TextView)convertView.findViewById(R.id.item_newsg_zc_title);
            hold.item_newsg_zc_person = (TextView)convertView.findViewById(R.id.item_newsg_zc_person);
            hold.item_newsg_zc_barNum = (TextView)convertView.findViewById(R.id.item_newsg_zc_barNum);
            hold.item_newsg_zc_mubiao = (TextView)convertView.findViewById(R.id.item_newsg_zc_mubiao);
            hold.item_newsg_zc_renchou = (TextView)convertView.findViewById(R.id.item_newsg_zc_renchou);
            hold.item_newsg_zc_timeTv = (TextView)convertView.findViewById(R.id.item_newsg_zc_timeTv);
            hold.item_newsg_live_title = (TextView)convertView.findViewById(R.id.item_newsg_live_title);
            hold.item_newsg_timetv = (TextView)convertView.findViewById(R.id.item_newsg_timetv);
            hold.item_newsg_moneyRel = (RelativeLayout)convertView.findViewById(R.id.item_newsg_moneyRel);
            hold.item_newsg_VIDEO = (RelativeLayout)convertView.findViewById(R.id.item_newsg_VIDEO);
            hold.item_newsg_zc_VIDEO = (RelativeLayout)convertView.findViewById(R.id.item_newsg_zc_VIDEO);
            hold.item_newsg_liveing = (RelativeLayout)convertView.findViewById(R.id.item_newsg_liveing);
            hold.item_newsg_timeRel = (RelativeLayout)convertView.findViewById(R.id.item_newsg_timeRel);
            hold.item_newsg_bar = (ProgressBar)convertView.findViewById(R.id.item_newsg_bar);
            hold.item_newsg_zc_bar = (ProgressBar)convertView.findViewById(R.id.item_newsg_zc_bar);
            hold.item_newsg_webview = (WebView)convertView.findViewById(R.id.item_newsg_webview);
            hold.item_newsg_zc_webview = (WebView)convertView.findViewById(R.id.item_newsg_zc_webview);
            hold.item_newsg_value = (ListView)convertView.findViewById(R.id.item_newsg_value);
            hold.item_newsg_time = (RushBuyCountDownTimerView2)convertView.findViewById(R.id.item_newsg_time);
            hold.item_newsg_Btn = (TextView)convertView.findViewById(R.id.item_newsg_Btn);
            hold.item_newsg_zc_state = (TextView)convertView.findViewById(R.id.item_newsg_zc_state);
            hold.item_newsg_zc_time = (ZhongChouDownTimerView)convertView.findViewById(R.id.item_newsg_zc_time);
            hold.live_videoplayer = (JCVideoPlayer)convertView.findViewById(R.id.live_videoplayer);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // All three cards start hidden because a recycled row may still show the card of the
        // record it held before.
        hold.item_newsg_sgLin.setVisibility(View.GONE);
        hold.item_newsg_zcLin.setVisibility(View.GONE);
        hold.item_newsg_liveing.setVisibility(View.GONE);
        if(list.get(position).style == 1){ // 闪购
            if(!list.get(position).productStatus.equals("3")){
                hold.item_newsg_sgLin.setVisibility(View.VISIBLE);
                hold.item_newsg_title.setText(list.get(position).productName);
                // Splits the price at the first dot so the integer and fraction parts go to
                // separate views. For "99.50" this gives "99" and ".50"; a price without a dot
                // leaves the fraction view empty.
                if(list.get(position).shanGouJia.contains(".")){
                    int dotIndex = list.get(position).shanGouJia.indexOf(".");
                    String value_1 = list.get(position).shanGouJia.substring(dotIndex);
                    String value = list.get(position).shanGouJia.substring(0, dotIndex);
                    hold.item_newsg_money.setText(""+value);
                    hold.item_newsg_money_1.setText(value_1);
                }else{
                    hold.item_newsg_money.setText(""+list.get(position).shanGouJia);
                    hold.item_newsg_money_1.setText("");
                }

                // The earnings label shows only when a stored VIP value exists, is greater than 10
                // and backNum is non-empty; VIP "12" with backNum "5" shows it, while VIP "10"
                // hides it.
                if(!share.readXML("VIP").equals("")){
                    if(Integer.valueOf(share.readXML("VIP")) > 10 && !(list.get(position).backNum.equals(""))){
                        hold.item_newsg_backTv.setVisibility(View.VISIBLE);
                        hold.item_newsg_backTv.setText("赚"+list.get(position).backNum+"");
                    }else{
                        hold.item_newsg_backTv.setVisibility(View.GONE);
                    }
                }else{
                    hold.item_newsg_backTv.setVisibility(View.GONE);
                }
                // The bar shows the share of stock still left. With kuCunLiang 200 and yiShouLiang
                // 50, div(150, 200, 2) is 0.75, so the bar is set to 75. A stock of 0 skips the
                // division, which would make div throw.
                if(list.get(position).kuCunLiang!=0){
                    progress = (div(list.get(position).kuCunLiang - list.get(position).yiShouLiang,list.get(position).kuCunLiang,2)*100);
                }else{
                    progress = 0;
                }
                hold.item_newsg_bar.setProgress((int) progress);
                int remaining = list.get(position).kuCunLiang - list.get(position).yiShouLiang;
                hold.item_newsg_num.setText("库存剩余"+remaining+"件");
                // An empty videoUrl hides the video area; otherwise the row's web view is
                // configured and loaded with that address on every bind.
                if(list.get(position).videoUrl.equals("")){
                    hold.item_newsg_VIDEO.setVisibility(View.GONE);
                }else{
                    hold.item_newsg_VIDEO.setVisibility(View.VISIBLE);
                    getHtml(hold.item_newsg_webview, list.get(position).videoUrl);
                }
                if (longFlag) {
                    hold.item_newsg_chooseImg.setVisibility(View.VISIBLE);
                    if (list.get(position).chooseFlag) {
                        hold.item_newsg_chooseImg.setImageResource(R.drawable.long_yes);
                    } else {
                        hold.item_newsg_chooseImg.setImageResource(R.drawable.long_no);
                    }
                } else {
                    hold.item_newsg_chooseImg.setVisibility(View.GONE);
                }
                // getImg lays out up to nine images. getState then sets the status text, button
                // and countdown, and may override the button for sold-out or ended records.
                getImg(hold,position);
                getState(hold, position);
                // The nested list's container is hidden when the record has no sub-items, but the
                // adapter below is still built and measured.
                if(list.get(position).l.size()==0){
                    hold.item_newsg_pullRel.setVisibility(View.GONE);
                }else{
                    hold.item_newsg_pullRel.setVisibility(View.VISIBLE);
                }
                // A new ItemAdapter is made on every bind and stored in the shared field, which
                // therefore refers to the last bound row's adapter.
                itemAdapter = new ItemAdapter(list.get(position).l,cxt);
                // A tap on any inner row opens the outer record's details; both callback arguments
                // are ignored.
                itemAdapter.setListener(new BackNumListener() {
					
					@Override
					public void BackNumListener(int position2, int po) {
						Intent intent = new Intent(cxt,SgDatilsActivity.class);
		                intent.putExtra("id", list.get(position).id);
		                cxt.startActivity(intent);
					}
				});
                hold.item_newsg_value.setAdapter(itemAdapter);
                // The nested list sits inside a list row, so its height is fixed here to the sum
                // of its rows; see measureLv.
                measureLv(hold.item_newsg_value, itemAdapter);
                hold.item_newsg_Btn.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // In selection mode the button does nothing. Status "0" toggles the
                        // reminder when a userId is stored and otherwise opens the login screen.
                        // Status "1" opens the details screen, and any other status does nothing.
                        if(!longFlag){
                            if(list.get(position).productStatus.equals("0")){
                                if(!share.readXML("userId").equals("")){
                                    //设置提醒
                                    final NewSgListLvInfo info = list.get(position);
                                    tiXingValue = info.isTiXing;
                                    if(tiXingValue == 0){
                                        tiXingValue = 1;
                                    }else{
                                        tiXingValue = 0;
                                    }
                                    // Form fields are productId, then the common fields from
                                    // HttpModel.initList, then setTiXing with the toggled value.
                                    List params = new ArrayList();
                                    params.add(new BasicNameValuePair("productId",list.get(position).id));
                                    params.addAll(HttpModel.initList(cxt));
                                    params.add(new BasicNameValuePair("setTiXing",""+tiXingValue));
                                    NetStrInfo str = new NetStrInfo();
                                    // arg1 1 is the value that hand's reminder branch checks in
                                    // msg.arg1. The request, with netFlag 1 and the post
                                    // parameters, is handed to MyApplication.pool to run as an
                                    // HttpThread.
                                    str.arg1 = 1;
                                    str.ctx = cxt;
                                    // the reply is applied to this row wherever it stands when it arrives
                                    str.hand = new BaseHandler(){
                                        @Override
                                        public void handleMessage(Message msg) {
                                            // The record is looked up again with indexOf when the
                                            // reply arrives, so the reply still reaches it after
                                            // rows shift; if the record is no longer in the list,
                                            // the reply is dropped.
                                            clickedPosition = list.indexOf(info);
                                            if(clickedPosition >= 0){
                                                hand.handleMessage(msg);
                                            }
                                        }
                                    };
                                    str.interfaceStr = HttpModel.warnUrl;
                                    str.netFlag = 1;
                                    str.PostPramase = params;
                                    MyApplication.pool.execute(new HttpThread(str));
                                }else{
                                    Intent i = new Intent(cxt,LoginActivity.class);
                                    cxt.startActivity(i);
                                }
                            }else if(list.get(position).productStatus.equals("1")){
                                Intent intent = new Intent(cxt,SgDatilsActivity.class);
                                intent.putExtra("id", list.get(position).id);
                                cxt.startActivity(intent);
                            }
                        }
                    }
                });
                // Toggles the record's selection flag and redraws, so the choose image switches
                // between long_yes and long_no.
                hold.item_newsg_chooseImg.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        NewSgListLvInfo info = list.get(position);
                        info.chooseFlag = !info.chooseFlag;
                        list.set(position, info);
                        notifyDataSetChanged();
                    }
                });
            }else{//预告
                // The live card clips a title longer than 30 characters to its first 30 plus
                // "...", so a 45-character name shows its first 30.
                hold.item_newsg_liveing.setVisibility(View.VISIBLE);
                String title = list.get(position).productName;
                if(title.length()>30){
                    title = title.substring(0,30)+"...";
                }
                hold.item_newsg_live_title.setText(title);
                // Both times stay 0 when kaiChangTime fails to parse, because n2 is read after the
                // parse; n2 - n1 is then 0 and the row is treated as already started.
                long n1 = 0;
                long n2 = 0;
                try {
                    n1 = sdf.parse(list.get(position).kaiChangTime).getTime();
                    n2 = System.currentTimeMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The still image and start time show when there is no videoUrl or the start time
                // is still ahead; the player shows only when a videoUrl exists and the start has
                // been reached.
                if(list.get(position).videoUrl.equals("")||((n2 - n1)<0)){
                    hold.live_videoplayer.setVisibility(View.GONE);
                    hold.item_newsg_Img.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            // 缓存全部尺寸
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.live);
                    Glide.with(cxt).load(list.get(position).videoImg).apply(options).into(hold.item_newsg_Img);
                    hold.item_newsg_timeRel.setVisibility(View.VISIBLE);
                    hold.item_newsg_timetv.setText(list.get(position).kaiChangTime);
                    // polls once a second until the live start time has been reached; a row that
                    // still waits for its start resets the flag, so polling resumes after an earlier
                    // row's start ended it
                    if((n2 - n1)<0){
                        // Only the last bound waiting row is watched, and binding another moves
                        // the watch to it. A running thread follows the move on its next tick,
                        // since it reads threadPosition on every pass.
                        threadPosition = position;
                        threadFlag = false;
                        if(pollThread == null || !pollThread.isAlive()){
                            // The loop tests threadFlag only before each sleep, so after hand sets
                            // the flag one more tick can still be posted. An interrupted sleep is
                            // logged and the tick is sent anyway.
                            pollThread = new Thread(){

                                @Override
                                public void run() {
                                    while(!threadFlag){
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        Message ms = new Message();
                                        ms.what = 200;
                                        // The 1111 offset keeps tick codes apart from the reminder
                                        // reply's arg1 of 1. It also embeds the position, so hand
                                        // can ignore ticks sent for a row that is no longer
                                        // watched.
                                        ms.arg1 = 1111+threadPosition;
                                        hand.sendMessage(ms);
                                    }
                                }

                            };
                            pollThread.start();
                        }
                    }
                }else{
                    // Once the live item has started, the player plays videoUrl and Glide loads
                    // the thumbnail into it; the static call sets FIT_XY scaling for thumbnails.
                    hold.live_videoplayer.setVisibility(View.VISIBLE);
                    hold.item_newsg_Img.setVisibility(View.GONE);
                    hold.item_newsg_timeRel.setVisibility(View.GONE);
                    hold.live_videoplayer.setUp(list.get(position).videoUrl, "");
                    RequestOptions options = new RequestOptions()
                            // 缓存全部尺寸
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xyh_default);
                    Glide.with(cxt).load(list.get(position).videoImg).apply(options).into(hold.live_videoplayer.ivThumb);
                    JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                    // Returning true consumes every touch on the seek bar, so its own touch
                    // handling never runs and the playback position cannot be dragged.
                    hold.live_videoplayer.skProgress.setOnTouchListener(new View.OnTouchListener(){
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // Only a ping value of "0" is passed on to the player, together with this
                    // position and the list.
                    if(list.get(position).ping.equals("0")){
                        hold.live_videoplayer.setPing(0,position,list);
                    }
                }
                // Same selection-mode handling as on the flash-sale card, applied to the live
                // card's own choose image.
                if (longFlag) {
                    hold.item_newsg_live_chooseImg.setVisibility(View.VISIBLE);
                    if (list.get(position).chooseFlag) {
                        hold.item_newsg_live_chooseImg.setImageResource(R.drawable.long_yes);
                    } else {
                        hold.item_newsg_live_chooseImg.setImageResource(R.drawable.long_no);
                    }
                } else {
                    hold.item_newsg_live_chooseImg.setVisibility(View.GONE);
                }
                hold.item_newsg_live_chooseImg.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        NewSgListLvInfo info = list.get(position);
                        info.chooseFlag = !info.chooseFlag;
                        list.set(position, info);
                        notifyDataSetChanged();
                    }
                });
            }
        }else if(list.get(position).style == 2){
            // On the crowdfunding card, a videoUrl shows the web video and hides the still image.
            // Without one, the first ImgList entry is loaded, or null when ImgList is empty.
            hold.item_newsg_zcLin.setVisibility(View.VISIBLE);
            if(!list.get(position).videoUrl.equals("")){
                hold.item_newsg_zc_VIDEO.setVisibility(View.VISIBLE);
                hold.item_newsg_zc_img.setVisibility(View.GONE);
                getHtml(hold.item_newsg_zc_webview, list.get(position).videoUrl);
            }else{
                hold.item_newsg_zc_VIDEO.setVisibility(View.GONE);
                hold.item_newsg_zc_img.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        // 缓存全部尺寸
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xyh_default);
                Glide.with(cxt).load(list.get(position).ImgList.isEmpty() ? null : list.get(position).ImgList.get(0)).apply(options).into(hold.item_newsg_zc_img);
            }
            hold.item_newsg_zc_title.setText(list.get(position).productName);
            hold.item_newsg_zc_person.setText("支持人数："+list.get(position).person+"人");
            // Progress is the raised amount over the target to three decimals: renChou "350" and
            // muBiao "1000" give div(350, 1000, 3) = 0.35, so 35.0. Empty strings or a target of
            // "0" give 0.
            if((!list.get(position).price_renChou.equals(""))&&(!list.get(position).price_muBiao.equals(""))){
                if(!list.get(position).price_muBiao.equals("0"))
                    progress = (div(Double.valueOf(list.get(position).price_renChou),Double.valueOf(list.get(position).price_muBiao),3)*100);
                else
                    progress = 0;
            }else{
                progress = 0;
            }
            Log.e("", "progress"+progress);
            hold.item_newsg_zc_bar.setProgress((int) progress);
            // The bar takes the truncated int and the label the formatted double, so 33.3 shows as
            // a bar at 33 and the text "33.3%"; funding above target gives values over 100.
            hold.item_newsg_zc_barNum.setText(nf.format(progress)+"%");
            hold.item_newsg_zc_mubiao.setText(list.get(position).price_muBiao+"元");
            hold.item_newsg_zc_renchou.setText(list.get(position).price_renChou+"元");
            getZhongChouState(hold, position);
            if (longFlag) {
                hold.item_newsg_zc_chooseImg.setVisibility(View.VISIBLE);
                if (list.get(position).chooseFlag) {
                    hold.item_newsg_zc_chooseImg.setImageResource(R.drawable.long_yes);
                } else {
                    hold.item_newsg_zc_chooseImg.setImageResource(R.drawable.long_no);
                }
            } else {
                hold.item_newsg_zc_chooseImg.setVisibility(View.GONE);
            }
            
            // Toggles the selection flag of the crowdfunding record and redraws, as on the other
            // two cards.
            hold.item_newsg_zc_chooseImg.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    NewSgListLvInfo info = list.get(position);
                    info.chooseFlag = !info.chooseFlag;
                    list.set(position, info);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
    /**
     * Last ItemAdapter created by getView; each bind replaces it.
     */
    private ItemAdapter itemAdapter;
    /**
     * Receives two kinds of message, both with what 200. arg1 1 is a reminder reply whose obj is a
     * list of strings; arg1 1111 + threadPosition is a tick from the polling thread.
     */
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 200){
                if(msg.arg1==1){//设置提醒
                    List<String> list = new ArrayList<String>();
                    list = (List<String>)msg.obj;
                    // A first element of "0" applies the toggle; any other reply leaves the record
                    // and the button as they were.
                    if(list.get(0).equals("0")){
                        // The flip reads the stored isTiXing, not the value that was sent. The
                        // record is then written back and the list redrawn, so getState renders
                        // the button text from the new flag.
                        NewSgListLvInfo info = NewSgAdapter.this.list.get(clickedPosition);
                        if(info.isTiXing == 0){
                            hold.item_newsg_Btn.setText("取消提醒");
                            toast.ToastShow(cxt, R.layout.view_toast, "设置成功！", "将提前1分钟提醒您");
                            info.isTiXing = 1;
                        }else{
                            info.isTiXing = 0;
                            hold.item_newsg_Btn.setText("设置提醒");
                            toast.ToastShow(cxt, R.layout.view_toast, "已取消！", "开设提醒不容易错过哦~");
                        }
                        NewSgAdapter.this.list.set(clickedPosition, info);
                        notifyDataSetChanged();
                    }
                }else if(msg.arg1 == 1111+threadPosition){
                    long n1 = 0;
                    long n2 = 0;
                    try {
                        // When the watched index is past the end of the list, n1 stays 0, the
                        // check below succeeds and polling stops.
                        if(threadPosition<NewSgAdapter.this.list.size())
                            n1 = sdf.parse(NewSgAdapter.this.list.get(threadPosition).kaiChangTime).getTime();
                        n2 = System.currentTimeMillis();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Once the start is reached, the redraw lets getView switch the row to the
                    // player, and the flag ends the polling thread.
                    if((n2 - n1)>=0){
                        NewSgAdapter.this.notifyDataSetChanged();
                        threadFlag = true;
                    }
                }
            }
        }
    };
    /**
     * Divides with decimal rounding, half up, to scale places: div(2, 3, 2) is 0.67 and div(1, 8,
     * 2) is 0.13. A negative scale throws, and a v2 of 0 makes BigDecimal.divide throw
     * ArithmeticException, which the callers avoid by checking first.
     */
    public static double div(double v1, double v2, int scale) {  
        if (scale < 0) {  
                throw new IllegalArgumentException(  
                                "The scale must be a positive integer or zero");  
        }  
        // Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 rather than its
        // binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        DecimalFormat df=new DecimalFormat(".00");//初始化格式  
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();  
     }  
    /**
     * Configures the web view's settings and then loads url; called on every bind that shows a web
     * video.
     */
    @SuppressWarnings("deprecation")  
    private void getHtml(WebView webView,String url){
        
        initwidget(webView, url);
        webView.loadUrl(url);
    }
    
    /**
     * Turns on zoom controls, JavaScript, DOM storage, saved form data and geolocation. Wide
     * viewport plus overview mode fit the page to the view's width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initwidget(WebView webView,String url){
        WebSettings settings = webView.getSettings();  
        settings.setBuiltInZoomControls(true);  
        
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);  
        settings.setLoadWithOverviewMode(true); 
        settings.setSavePassword(true);  
        settings.setSaveFormData(true);  
        settings.setJavaScriptEnabled(true);  
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // Geolocation data goes to the app's private geolocation directory, which getDir creates
        // if it is absent.
        settings.setGeolocationDatabasePath(cxt.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
    }
    
    /**
     * Shows the record's first nine images in a three-by-three grid filled row by row: ul, uc, ur,
     * then cl, cc, cr, then dl, dc, dr. Each deeper level clears the grid and shows every slot up
     * to its own again, so in the end exactly the first min(size, 9) slots are visible. Five
     * images, for example, show ul, uc, ur, cl and cc; images past the ninth are not shown.
     */
    private void getImg(ViewHolder holder, int position){
        // Clearing first hides every slot when ImgList is empty, and removes slots left visible by
        // a recycled row.
        clear(holder);
        if(list.get(position).ImgList.size()>=1){
            clear(holder);
            holder.item_newsg_ul.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    // 缓存全部尺寸
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xyh_default);
            Glide.with(cxt).load(list.get(position).ImgList.get(0)).apply(options).into(holder.item_newsg_ul);
            if(list.get(position).ImgList.size()>=2){
                clear(holder);
                holder.item_newsg_uc.setVisibility(View.VISIBLE);
                holder.item_newsg_ul.setVisibility(View.VISIBLE);
                RequestOptions options1 = new RequestOptions()
                        // 缓存全部尺寸
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xyh_default);
                Glide.with(cxt).load(list.get(position).ImgList.get(1)).apply(options1).into(holder.item_newsg_uc);
                if(list.get(position).ImgList.size()>=3){
                    clear(holder);
                    holder.item_newsg_ul.setVisibility(View.VISIBLE);
                    holder.item_newsg_uc.setVisibility(View.VISIBLE);
                    holder.item_newsg_ur.setVisibility(View.VISIBLE);
                    RequestOptions options2 = new RequestOptions()
                            // 缓存全部尺寸
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xyh_default);
                    Glide.with(cxt).load(list.get(position).ImgList.get(2)).apply(options2).into(holder.item_newsg_ur);
                    if(list.get(position).ImgList.size()>=4){
                        clear(holder);
                        holder.item_newsg_cl.setVisibility(View.VISIBLE);
                        holder.item_newsg_ul.setVisibility(View.VISIBLE);
                        holder.item_newsg_uc.setVisibility(View.VISIBLE);
                        holder.item_newsg_ur.setVisibility(View.VISIBLE);
                        RequestOptions options3 = new RequestOptions()
                                // 缓存全部尺寸
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.xyh_default);
                        Glide.with(cxt).load(list.get(position).ImgList.get(3)).apply(options3).into(holder.item_newsg_cl);
                        if(list.get(position).ImgList.size()>=5){
                            clear(holder);
                            holder.item_newsg_cc.setVisibility(View.VISIBLE);
                            holder.item_newsg_cl.setVisibility(View.VISIBLE);
                            holder.item_newsg_ul.setVisibility(View.VISIBLE);
                            holder.item_newsg_uc.setVisibility(View.VISIBLE);
                            holder.item_newsg_ur.setVisibility(View.VISIBLE);
                            RequestOptions options4 = new RequestOptions()
                                    // 缓存全部尺寸
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.xyh_default);
                            Glide.with(cxt).load(list.get(position).ImgList.get(4)).apply(options4).into(holder.item_newsg_cc);
                            if(list.get(position).ImgList.size()>=6){
                                clear(holder);
                                holder.item_newsg_cr.setVisibility(View.VISIBLE);
                                holder.item_newsg_cc.setVisibility(View.VISIBLE);
                                holder.item_newsg_cl.setVisibility(View.VISIBLE);
                                holder.item_newsg_ul.setVisibility(View.VISIBLE);
                                holder.item_newsg_uc.setVisibility(View.VISIBLE);
                                holder.item_newsg_ur.setVisibility(View.VISIBLE);
                                RequestOptions options5 = new RequestOptions()
                                        // 缓存全部尺寸
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.xyh_default);
                                Glide.with(cxt).load(list.get(position).ImgList.get(5)).apply(options5).into(holder.item_newsg_cr);
                                if(list.get(position).ImgList.size()>=7){
                                    clear(holder);
                                    holder.item_newsg_dl.setVisibility(View.VISIBLE);
                                    holder.item_newsg_cr.setVisibility(View.VISIBLE);
                                    holder.item_newsg_cc.setVisibility(View.VISIBLE);
                                    holder.item_newsg_cl.setVisibility(View.VISIBLE);
                                    holder.item_newsg_ul.setVisibility(View.VISIBLE);
                                    holder.item_newsg_uc.setVisibility(View.VISIBLE);
                                    holder.item_newsg_ur.setVisibility(View.VISIBLE);
                                    RequestOptions options6 = new RequestOptions()
                                            // 缓存全部尺寸
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.xyh_default);
                                    Glide.with(cxt).load(list.get(position).ImgList.get(6)).apply(options6).into(holder.item_newsg_dl);
                                    if(list.get(position).ImgList.size()>=8){
                                        clear(holder);
                                        holder.item_newsg_dc.setVisibility(View.VISIBLE);
                                        holder.item_newsg_dl.setVisibility(View.VISIBLE);
                                        holder.item_newsg_cr.setVisibility(View.VISIBLE);
                                        holder.item_newsg_cc.setVisibility(View.VISIBLE);
                                        holder.item_newsg_cl.setVisibility(View.VISIBLE);
                                        holder.item_newsg_ul.setVisibility(View.VISIBLE);
                                        holder.item_newsg_uc.setVisibility(View.VISIBLE);
                                        holder.item_newsg_ur.setVisibility(View.VISIBLE);
                                        RequestOptions options7 = new RequestOptions()
                                                // 缓存全部尺寸
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .placeholder(R.drawable.xyh_default);
                                        Glide.with(cxt).load(list.get(position).ImgList.get(7)).apply(options7).into(holder.item_newsg_dc);
                                        if(list.get(position).ImgList.size()>=9){
                                            clear(holder);
                                            holder.item_newsg_dr.setVisibility(View.VISIBLE);
                                            holder.item_newsg_dc.setVisibility(View.VISIBLE);
                                            holder.item_newsg_dl.setVisibility(View.VISIBLE);
                                            holder.item_newsg_cr.setVisibility(View.VISIBLE);
                                            holder.item_newsg_cc.setVisibility(View.VISIBLE);
                                            holder.item_newsg_cl.setVisibility(View.VISIBLE);
                                            holder.item_newsg_ul.setVisibility(View.VISIBLE);
                                            holder.item_newsg_uc.setVisibility(View.VISIBLE);
                                            holder.item_newsg_ur.setVisibility(View.VISIBLE);
                                            RequestOptions options8 = new RequestOptions()
                                                    // 缓存全部尺寸
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .placeholder(R.drawable.xyh_default);
                                            Glide.with(cxt).load(list.get(position).ImgList.get(8)).apply(options8).into(holder.item_newsg_dr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Hides all nine grid slots; getImg then shows again the ones it fills.
     */
    private void clear(ViewHolder holder){
        holder.item_newsg_ul.setVisibility(View.GONE);
        holder.item_newsg_uc.setVisibility(View.GONE);
        holder.item_newsg_ur.setVisibility(View.GONE);
        holder.item_newsg_cl.setVisibility(View.GONE);
        holder.item_newsg_cc.setVisibility(View.GONE);
        holder.item_newsg_cr.setVisibility(View.GONE);
        holder.item_newsg_dl.setVisibility(View.GONE);
        holder.item_newsg_dc.setVisibility(View.GONE);
        holder.item_newsg_dr.setVisibility(View.GONE);
    }
    
     /**
      * Sets the flash-sale status text, countdown and button from productStatus. "0" counts down
      * to kaiChangTime with a reminder button, "1" counts down to endTime with a buy button, and
      * "2" shows the sold-out text with no timer. Two later checks override this: zero stock left
      * forces the sold-out look, and status "4" forces the ended look, even over a timer already
      * started.
      */
     private void getState(ViewHolder holder,int position){
         hour = min = sec = 0;
         if(list.get(position).productStatus.equals("0")){
            holder.item_newsg_time.setVisibility(View.VISIBLE);
             holder.item_newsg_state.setText("预展中");
             holder.item_newsg_stateTv.setVisibility(View.VISIBLE);
             holder.item_newsg_stateTv.setText("距开始：");
             // getLong1's result is read as a digit string of hours, minutes and seconds. A 6- or
             // 7-character value is left-padded to 8; the first four digits are hours, the next
             // two minutes and the rest seconds. For example, "123045" becomes "00123045", giving
             // 12 h 30 min 45 s. A null result keeps the zeros.
             String l = t.getLong1(list.get(position).kaiChangTime);
             if(l!=null){
                if(l.length()==6){
                    l = "00"+l;
                }else if(l.length()==7){
                    l = "0"+l;
                }
                String timeH = l.substring(0, 4).toString();
                String timeM = l.substring(4,6).toString();
                String timeS = l.substring(6).toString();
                hour = Integer.valueOf(l.substring(0, 4).toString());
                min = Integer.valueOf(l.substring(4,6).toString());
                sec = Integer.valueOf(l.substring(6).toString());
            }
             holder.item_newsg_Btn.setVisibility(View.VISIBLE);
             holder.item_newsg_Btn.setBackgroundResource(R.drawable.sg_4);
             if(list.get(position).isTiXing==1){
                 holder.item_newsg_Btn.setText("取消提醒");
             }else{
                 holder.item_newsg_Btn.setText("设置提醒");
             }
         }else if(list.get(position).productStatus.equals("1")){
             holder.item_newsg_state.setText("进行中");
             holder.item_newsg_stateTv.setVisibility(View.VISIBLE);
             holder.item_newsg_time.setVisibility(View.VISIBLE);
             holder.item_newsg_stateTv.setText("距结束：");
             // Same parsing as for the start time, measured against endTime.
             String l = t.getLong1(list.get(position).endTime);
             if(l!=null){
                if(l.length()==6){
                    l = "00"+l;
                }else if(l.length()==7){
                    l = "0"+l;
                }
                hour = Integer.valueOf(l.substring(0, 4).toString());
                min = Integer.valueOf(l.substring(4,6).toString());
                sec = Integer.valueOf(l.substring(6).toString());
            } 
             holder.item_newsg_Btn.setVisibility(View.VISIBLE);
             holder.item_newsg_Btn.setBackgroundResource(R.drawable.sg_2);
             holder.item_newsg_Btn.setText("立即购买");
         }else if(list.get(position).productStatus.equals("2")){
             holder.item_newsg_stateTv.setVisibility(View.GONE);
             holder.item_newsg_time.setVisibility(View.GONE);
             holder.item_newsg_Btn.setVisibility(View.VISIBLE);
             holder.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
             holder.item_newsg_Btn.setText("已抢空");
             holder.item_newsg_state.setText("活动商品"+list.get(position).kuCunLiang+"件，历时"+t.secToTime(list.get(position).yongShi)+"被抢光");
         }
         // For any status but "2", the timer view is rebuilt on each bind: its old children are
         // removed, its layout is set, the time is set and started, and it is given the position
         // and status.
         if(!list.get(position).productStatus.equals("2")){
             holder.item_newsg_time.removeAllViews();
             holder.item_newsg_time.setLay(R.layout.view_sg_time);
             holder.item_newsg_time.setTime(hour, min, sec);
             holder.item_newsg_time.start();
             holder.item_newsg_time.setPo(position);
             holder.item_newsg_time.setState(list.get(position).productStatus);
         }
         
         // Zero remaining stock overrides whatever the status branch set; status "1" with a stock
         // of 100 and 100 sold shows the sold-out look and hides the timer.
         int remaining = list.get(position).kuCunLiang - list.get(position).yiShouLiang;
         if(remaining==0){
             holder.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
             holder.item_newsg_Btn.setText("已抢空");
             holder.item_newsg_state.setText("活动商品"+list.get(position).kuCunLiang+"件，历时"+t.secToTime(list.get(position).yongShi)+"被抢光");
             holder.item_newsg_stateTv.setVisibility(View.GONE);
             holder.item_newsg_time.setVisibility(View.GONE);
         }
         // Ended records keep the button visible but hide both the timer and the label in front of
         // it.
         if(list.get(position).productStatus.equals("4")){
             holder.item_newsg_Btn.setVisibility(View.VISIBLE);
             holder.item_newsg_state.setText("活动已经结束啦～");
             holder.item_newsg_time.setVisibility(View.GONE);
             holder.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
             holder.item_newsg_Btn.setText("已结束");
             holder.item_newsg_stateTv.setVisibility(View.GONE);
         }
         
     }

     /**
      * Sets the crowdfunding state label and countdown. Status "0" and "1" colour the label and
      * count down to the start or the end, parsed as in getState. "2" and "4" both mark the record
      * ended and start no timer. Any other status leaves the label as it was and starts the timer
      * at zero.
      */
     @SuppressWarnings("deprecation")
     private void getZhongChouState(ViewHolder holder,int position){
         hour = min = sec = 0;
         if(list.get(position).productStatus.equals("0")){
             holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state_color));
             holder.item_newsg_zc_state.setText("预展中");
             holder.item_newsg_zc_timeTv.setText("距开始");
             String l = t.getLong1(list.get(position).kaiChangTime);
             if(l!=null){
                if(l.length()==6){
                    l = "00"+l;
                }else if(l.length()==7){
                    l = "0"+l;
                }
                String timeH = l.substring(0, 4).toString();
                String timeM = l.substring(4,6).toString();
                String timeS = l.substring(6).toString();
                hour = Integer.valueOf(l.substring(0, 4).toString());
                min = Integer.valueOf(l.substring(4,6).toString());
                sec = Integer.valueOf(l.substring(6).toString());
            } 
         }else if(list.get(position).productStatus.equals("1")){
             holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.select_color));
             holder.item_newsg_zc_state.setText("进行中");
             holder.item_newsg_zc_timeTv.setText("距结束");
             String l = t.getLong1(list.get(position).endTime);
             if(l!=null){
                if(l.length()==6){
                    l = "00"+l;
                }else if(l.length()==7){
                    l = "0"+l;
                }
                hour = Integer.valueOf(l.substring(0, 4).toString());
                min = Integer.valueOf(l.substring(4,6).toString());
                sec = Integer.valueOf(l.substring(6).toString());
            } 
         }else if(list.get(position).productStatus.equals("2")||list.get(position).productStatus.equals("4")){
             holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state1_color));
             holder.item_newsg_zc_state.setText("已结束");
         }
         if(!(list.get(position).productStatus.equals("2")||list.get(position).productStatus.equals("4"))){
             holder.item_newsg_zc_time.setTime(hour, min, sec);
             holder.item_newsg_zc_time.start();
             holder.item_newsg_zc_time.setPo(position);
             holder.item_newsg_zc_time.setState(list.get(position).productStatus);
         }
     }
    /**
     * Sizes a list view to show all its rows without scrolling. Each row is built and measured
     * with no size limit, and the heights are summed, plus one divider per pair of rows and the
     * top and bottom padding. Three rows of 40 px with 2 px dividers and no padding give 120 + 4 =
     * 124. The list's layout params must be LinearLayout params, or the cast throws.
     */
    @SuppressWarnings({ "deprecation", "rawtypes" })
	public void measureLv(ListView listview,ListAdapter l){
        int  h=0;  
        
         for(int i=0;i<l.getCount();i++){  
          
         View it= l.getView(i, null, null);  
         it.measure(  
                        View.MeasureSpec.makeMeasureSpec(0,  
                         View.MeasureSpec.UNSPECIFIED),  
         View.MeasureSpec.makeMeasureSpec(0,  
                        View.MeasureSpec.UNSPECIFIED));  
         h+=it.getMeasuredHeight();  
               
         }
         int height = h+(listview.getDividerHeight()*(l.getCount()-1))+listview.getPaddingTop()+listview.getPaddingBottom();
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview.getLayoutParams();
         params.height = height;
         listview.setLayoutParams(params);
         // Relayout is requested on the list view given to setl, not on the measured one, so that
         // field must be set.
         this.listview.requestLayout(); 
    }
    /**
     * Reloads both web views of the most recently bound row only, then redraws the visible rows,
     * which loads their web videos again through getHtml.
     */
    @SuppressLint("NewApi")
    public void puaseWeb(){
        Log.e("", "reload");
        if(hold!=null){
            hold.item_newsg_webview.reload();
            hold.item_newsg_zc_webview.reload();
            notifyDataSetChanged();
        }
    }
    
    /**
     * Child view references for one inflated row, covering all three card kinds; filled once and
     * kept in the row's tag.
     */
    class ViewHolder{
        ListView item_newsg_value;
        LinearLayout item_newsg_pullRel,item_newsg_zcLin,item_newsg_sgLin,item_newsg_imgLin;
        ImageView item_newsg_ul,item_newsg_uc,item_newsg_ur,item_newsg_cl,item_newsg_cc,
        item_newsg_cr,item_newsg_dl,item_newsg_dc,item_newsg_dr,item_newsg_Img,item_newsg_zc_img,
        item_newsg_liveImg,item_newsg_chooseImg,item_newsg_zc_chooseImg,item_newsg_live_chooseImg,item_newsg_titleImg;
        TextView item_newsg_title,item_newsg_money,item_newsg_num,item_newsg_state,item_newsg_Btn,
        item_newsg_zc_state,item_newsg_zc_title,item_newsg_zc_person,
        item_newsg_zc_barNum,item_newsg_zc_mubiao,item_newsg_zc_renchou,item_newsg_zc_timeTv,
        item_newsg_live_title,item_newsg_stateTv,item_newsg_timetv,item_newsg_money_1,item_newsg_backTv;
        RelativeLayout item_newsg_VIDEO,item_newsg_liveing,item_newsg_moneyRel,item_newsg_timeRel,item_newsg_zc_VIDEO;
        RushBuyCountDownTimerView2 item_newsg_time;
        ZhongChouDownTimerView item_newsg_zc_time;
        ProgressBar item_newsg_bar,item_newsg_zc_bar;
        WebView item_newsg_webview,item_newsg_zc_webview;
        JCVideoPlayer live_videoplayer;
    }

    /**
     * On action sg_state, replaces the list with the list extra and redraws.
     */
    private BroadcastReceiver broad2 = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            if ("sg_state".equals(intent.getAction())) {  
                // The reference is swapped rather than merged, so the list first given to the
                // constructor no longer backs this adapter.
                list = (List<NewSgListLvInfo>) intent.getSerializableExtra("list");
                notifyDataSetChanged();
            } 
        }  
    };  

    // Releases the constructor's receiver; the owner calls it when it drops this adapter or is destroyed.
    public void onDestory() {
        cxt.unregisterReceiver(broad2);
    }
}
