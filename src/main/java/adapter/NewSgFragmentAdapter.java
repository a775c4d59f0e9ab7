/*
 * Binds the rows of a ListView from a list of NewSgListLvInfo, and draws each row as one of three
 * sections of one inflated layout: a timed product with an image grid and a nested option list
 * (style 1), a live video entry (style 1 with productStatus "3"), or an entry with a target
 * amount, raised amount and supporter count (style 2). getView picks the section, and helper
 * methods fill the images, the countdown timers and the nested list height. Click handlers send
 * shelf and reminder requests; their replies change the row data and call notifyDataSetChanged so
 * getView redraws. While a live row has not started, a background thread posts a tick each second
 * to the handler, which refreshes the list once the start time is reached. The constructor
 * registers a receiver that swaps in a new list, so onDestory must be called to unregister it and
 * stop polling, and setl must be called before rows with nested lists are bound.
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
import android.os.Build;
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
import android.widget.Toast;

import base.BaseHandler;

import bean.GroundDeleteEntity;
import bean.NetStrInfo;
import bean.NewSgListLvInfo;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import net.HttpHelper;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;
import utils.ToastCommom;

import view.RushBuyCountDownTimerView2;
import view.ZhongChouDownTimerView;

/**
 * One ViewHolder reference, hold, points at the row bound last. The handler, the network callbacks
 * and puaseWeb write through it, so they change that row's views and rely on notifyDataSetChanged
 * to redraw the row whose data changed.
 */
@SuppressWarnings("unused")
public class NewSgFragmentAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call: to a new holder for a fresh view, or to the tag of a
     * recycled one.
     */
    private ViewHolder hold;
    private Context cxt;
    /**
     * Row data. getView, the click handlers and the handler index into it, and broad2 replaces the
     * reference itself.
     */
    private List<NewSgListLvInfo> list;
    private ItemAdapter ada;
    /**
     * Selection mode. When true, each section shows its choose image according to chooseFlag, and
     * the style 1 main button ignores clicks.
     */
    private boolean longFlag = false;
    private ToastCommom to;
    /**
     * Countdown parts filled by getState and getZhongChouState. Both zero them first, so a row
     * whose time string is null starts its timer at 0:0:0.
     */
    private int hour = 0;
    private int min = 0;
    private int sec = 0;

    /**
     * Used by the state methods to get the countdown digit strings and to format yongShi.
     */
    private TimeUtil t;
    private ShareUtils share;
    private TimeUtil time;
    /**
     * Written on the main thread and read by the polling thread, and volatile so the loop sees the
     * change. True ends the loop; false lets a new or running loop keep posting.
     */
    private volatile boolean threadFlag = false;
    /**
     * getView starts a new polling thread only when this is null or the thread has finished, so a
     * running thread is reused.
     */
    private Thread pollThread;
    /**
     * Parses kaiChangTime both in the live branch of getView and in the handler. A string in
     * another pattern throws ParseException; both callers catch it, and the start time then stays
     * 0.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The outer ListView passed to setl. measureLv calls requestLayout on it after it resizes a
     * nested list.
     */
    private ListView listview;
    /**
     * Index of the row a reminder reply belongs to. The wrapper handler sets it just before it
     * passes the message on to hand.
     */
    private int clickPosition;
    /**
     * Reminder state requested by the last click: the opposite of the row's isTiXing at that
     * moment.
     */
    private int tiXingValue;
    /**
     * Position of the live row the polling thread reports on. getView overwrites it each time it
     * binds a live row that has not started.
     */
    private int liveIndex;
    /**
     * Scratch percentage for the progress bars, worked out again on each bind.
     */
    private double progress;
    //预售的提醒
    BaseHandler hand = new BaseHandler() {
        // Handles only messages whose what is 200. An arg1 of 1 carries a reminder reply: obj is a
        // list of strings, and a first entry of "0" means the server accepted the change; any
        // other first entry leaves the row as it was. Any other arg1 is compared with liveIndex
        // plus 1111 as it stands now, so a tick sent before liveIndex moved to another row no
        // longer matches and is ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> list2 = new ArrayList<String>();
                    list2 = (List<String>) msg.obj;
                    if (list2.get(0).equals("0")) {
                        NewSgListLvInfo info = list.get(clickPosition);
                        // isTiXing 0 means no reminder is set, so on success the reminder is
                        // turned on; otherwise it is turned off. The button text is written to
                        // hold, the row bound last, and the notifyDataSetChanged below redraws
                        // every row, which getState labels again from isTiXing.
                        if (info.isTiXing == 0) {
                            hold.item_newsg_Btn.setText("取消提醒");
                            to.ToastShow(cxt, R.layout.view_toast, "设置成功！", "将提前1分钟提醒您");
                            info.isTiXing = 1;
                        } else {
                            info.isTiXing = 0;
                            hold.item_newsg_Btn.setText("设置提醒");
                            to.ToastShow(cxt, R.layout.view_toast, "已取消！", "开设提醒不容易错过哦~");
                        }
                        // set stores back the same object; the change is already in the list
                        // through info.
                        list.set(clickPosition, info);
                        notifyDataSetChanged();
                    }
                } else if (msg.arg1 == (liveIndex + 1111)) {
                    // The tracked row's start time is read from the list again on each tick rather
                    // than kept, so a list swapped in by broad2 is used.
                    long startTime = 0;
                    if (liveIndex < list.size()) {
                        String startTimeStr = list.get(liveIndex).kaiChangTime;
                        try {
                            startTime = sdf.parse(startTimeStr).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    long currentTime = 0;
                    long webStartTime = 0;
                    try {
                        currentTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // webStartTime is 0, so this holds as soon as the clock reaches kaiChangTime.
                    // It also holds when parsing failed or liveIndex is past the end of the list,
                    // because startTime then stays 0. Setting threadFlag ends the polling thread,
                    // which loops on this field.
                    if (currentTime - startTime >= webStartTime) {
                        // The redraw binds the row again. It now passes the started check in
                        // getView and shows the player if videoUrl is set.
                        notifyDataSetChanged();
                        threadFlag = true;
                    }
                }
            }
        }
    };

    /**
     * Keeps the caller's list by reference, so the caller's changes show after the next
     * notifyDataSetChanged, until broad2 swaps the list. broad2 is declared near the end of the
     * class, but field initializers run before this body, so it already exists when it is
     * registered here.
     */
    public NewSgFragmentAdapter(Context cxt, List<NewSgListLvInfo> lv) {
        this.cxt = cxt;
        list = lv;
        share = new ShareUtils(cxt);
        t = new TimeUtil();
        to = ToastCommom.createToastConfig();
        time = new TimeUtil();
        // Only the "sg_state" action is registered, and broad2 checks it again.
        IntentFilter itf = new IntentFilter();
        itf.addAction("sg_state");
        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU), and with it broadcasts from other
        // apps are not delivered. Older versions get the same from a permission that only this app
        // holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cxt.registerReceiver(broad2, itf, Context.RECEIVER_NOT_EXPORTED);
        } else {
            cxt.registerReceiver(broad2, itf, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    /**
     * Nothing is redrawn here. Rows show the new mode only when getView next runs.
     */
    public void setlongFlag(boolean longFlag) {
        this.longFlag = longFlag;
    }

    /**
     * Must be called before any style 1 row with a status other than "3" is bound, because
     * measureLv calls requestLayout on this field.
     */
    public void setl(ListView listview) {
        this.listview = listview;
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
        // The position doubles as the id, so an id names a different item once broad2 replaces the
        // list or rows move.
        return position;
    }

    /**
     * Reuses convertView and its cached ViewHolder when one is given; otherwise it inflates
     * item_up_sg and looks up every child once. Each call first hides all three sections and then
     * shows only the one for the row's style, so a recycled view does not keep a section from its
     * previous row. A style other than 1 or 2 leaves the row blank. Listeners are set again on
     * each bind so that they capture this call's position.
     */
    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            hold = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_up_sg, null);
            hold.item_newsg_sgLin = (LinearLayout) view.findViewById(R.id.item_newsg_sgLin);
            hold.item_newsg_pullRel = (LinearLayout) view.findViewById(R.id.item_newsg_pullRel);
            hold.item_newsg_imgLin = (LinearLayout) view.findViewById(R.id.item_newsg_imgLin);
            hold.item_newsg_zcLin = (LinearLayout) view.findViewById(R.id.item_newsg_zcLin);
            hold.item_newsg_titleImg = (ImageView) view.findViewById(R.id.item_newsg_titleImg);
            hold.item_newsg_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_chooseImg);
            hold.item_newsg_ul = (ImageView) view.findViewById(R.id.item_newsg_ul);
            hold.item_newsg_uc = (ImageView) view.findViewById(R.id.item_newsg_uc);
            hold.item_newsg_ur = (ImageView) view.findViewById(R.id.item_newsg_ur);
            hold.item_newsg_cl = (ImageView) view.findViewById(R.id.item_newsg_cl);
            hold.item_newsg_cc = (ImageView) view.findViewById(R.id.item_newsg_cc);
            hold.item_newsg_cr = (ImageView) view.findViewById(R.id.item_newsg_cr);
            hold.item_newsg_dl = (ImageView) view.findViewById(R.id.item_newsg_dl);
            hold.item_newsg_dc = (ImageView) view.findViewById(R.id.item_newsg_dc);
            hold.item_newsg_dr = (ImageView) view.findViewById(R.id.item_newsg_dr);
            hold.item_newsg_zc_img = (ImageView) view.findViewById(R.id.item_newsg_zc_img);
            hold.item_newsg_zc_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_zc_chooseImg);
            hold.item_newsg_live_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_live_chooseImg);
            hold.item_newsg_liveImg = (ImageView) view.findViewById(R.id.item_newsg_liveImg);
            hold.item_newsg_Img = (ImageView) view.findViewById(R.id.item_newsg_Img);
            hold.item_newsg_title = (TextView) view.findViewById(R.id.item_newsg_title);
            hold.item_newsg_money = (TextView) view.findViewById(R.id.item_newsg_money);
            hold.item_newsg_money_1 = (TextView) view.findViewById(R.id.item_newsg_money_1);
            hold.item_newsg_backTv = (TextView) view.findViewById(R.id.item_newsg_backTv);
            hold.item_newsg_num = (TextView) view.findViewById(R.id.item_newsg_num);
            hold.item_newsg_state = (TextView) view.findViewById(R.id.item_newsg_state);
            hold.item_newsg_stateTv = (TextView) view.findViewById(R.id.item_newsg_stateTv);
            hold.item_newsg_zc_title = (TextView) view.findViewById(R.id.item_newsg_zc_title);
            hold.item_newsg_zc_person = (TextView) view.findViewById(R.id.item_newsg_zc_person);
            hold.item_newsg_zc_barNum = (TextView) view.findViewById(R.id.item_newsg_zc_barNum);
            hold.item_newsg_zc_mubiao = (TextView) view.findViewById(R.id.item_newsg_zc_mubiao);
            hold.item_newsg_zc_renchou = (TextView) view.findViewById(R.id.item_newsg_zc_renchou);
            hold.item_newsg_zc_timeTv = (TextView) view.findViewById(R.id.item_newsg_zc_timeTv);
            hold.item_newsg_live_title = (TextView) view.findViewById(R.id.item_newsg_live_title);
            hold.item_newsg_timetv = (TextView) view.findViewById(R.id.item_newsg_timetv);

            hold.item_hy_btn = (ImageView) view.findViewById(R.id.item_hy_btn);
            hold.iv_zc_up = (ImageView) view.findViewById(R.id.iv_zc_up);

            hold.item_newsg_moneyRel = (RelativeLayout) view.findViewById(R.id.item_newsg_moneyRel);
            hold.item_newsg_VIDEO = (RelativeLayout) view.findViewById(R.id.item_newsg_VIDEO);
            hold.item_newsg_zc_VIDEO = (RelativeLayout) view.findViewById(R.id.item_newsg_zc_VIDEO);
            hold.item_newsg_liveing = (RelativeLayout) view.findViewById(R.id.item_newsg_liveing);
            hold.item_newsg_timeRel = (RelativeLayout) view.findViewById(R.id.item_newsg_timeRel);
            hold.item_newsg_bar = (ProgressBar) view.findViewById(R.id.item_newsg_bar);
            hold.item_newsg_zc_bar = (ProgressBar) view.findViewById(R.id.item_newsg_zc_bar);
            hold.item_newsg_webview = (WebView) view.findViewById(R.id.item_newsg_webview);
            hold.item_newsg_zc_webview = (WebView) view.findViewById(R.id.item_newsg_zc_webview);
            hold.item_newsg_value = (ListView) view.findViewById(R.id.item_newsg_value);
            hold.item_newsg_time = (RushBuyCountDownTimerView2) view.findViewById(R.id.item_newsg_time);
            hold.item_newsg_Btn = (TextView) view.findViewById(R.id.item_newsg_Btn);
            hold.item_newsg_zc_state = (TextView) view.findViewById(R.id.item_newsg_zc_state);
            hold.item_newsg_zc_time = (ZhongChouDownTimerView) view.findViewById(R.id.item_newsg_zc_time);
            hold.live_videoplayer = (JCVideoPlayer) view.findViewById(R.id.live_videoplayer);
            // The holder is kept in the view tag, so the else branch skips the lookups for
            // recycled views.
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }
        hold.item_newsg_sgLin.setVisibility(View.GONE);
        hold.item_newsg_zcLin.setVisibility(View.GONE);
        hold.item_newsg_liveing.setVisibility(View.GONE);
        // Both values are stored strings. inShop is parsed with Integer.parseInt for style 2 rows
        // and for style 1 rows not in status "3"; vip is parsed only when inShop is 2, and again
        // for the earn label. parseInt throws NumberFormatException on an empty or non-numeric
        // value.
        String inShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");
        //判断是否是众筹和尚购
        if (list.get(position).style == 1) {
            //尚购
            hold.item_newsg_sgLin.setVisibility(View.VISIBLE);
            // "1" marks an item on the shelf, as the click handler below shows. The icon is picked
            // before the status split, so live rows set it as well.
            if (list.get(position).isOnShelf.equals("1")) {
                hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
            } else {
                hold.item_hy_btn.setImageResource(R.drawable.item_hy_zhuanru_img);
            }
            // Status "3" is drawn as a live entry in the else branch. Every other status is drawn
            // as a product with images, a price and a countdown.
            if (!list.get(position).productStatus.equals("3")) {

                //加入货源
                if (Integer.parseInt(inShop) == 2) {
                    // The shelf button shows only when inShop is 2 and the VIP level is above
                    // MyApplication.VIP_SOMMEL. When it is hidden, its listener is still set.
                    if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                        hold.item_hy_btn.setVisibility(View.VISIBLE);
                    } else {
                        hold.item_hy_btn.setVisibility(View.GONE);
                    }
                } else {
                    hold.item_hy_btn.setVisibility(View.GONE);
                }
                hold.item_hy_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request flips the current shelf state. A row on the shelf ("1")
                        // sends putShelf=0, and any other value sends putShelf=1. Style 1 rows
                        // send style=1, and style 2 rows send style=3 to the same endpoint.
                        if (list.get(position).isOnShelf.equals("1")) {
                            HttpHelper.getInstents(cxt).get(1, HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=0&style=1", false).result(new HttpHelper.HttpListener() {
                                @Override
                                public void Success(String json, int flag) {
                                    GroundDeleteEntity entity;
                                    // A reply that starts with "(" and ends with ")" is taken to be
                                    // wrapped in one character at each end, which is cut off before
                                    // parsing: ({"err":"0"}) becomes {"err":"0"}. An err of "0"
                                    // means success.
                                    if (json.startsWith("(") && json.endsWith(")")) {
                                        String j = json.substring(1, json.length() - 1);
                                        entity = new Gson().fromJson(j, GroundDeleteEntity.class);
                                    } else {
                                        entity = new Gson().fromJson(json, GroundDeleteEntity.class);
                                    }

                                    // The local isOnShelf changes only when err is "0". Either way
                                    // the list is redrawn, and the icon is picked again from
                                    // isOnShelf.
                                    if (entity.getErr().equals("0")) {
                                        hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
                                        list.get(position).isOnShelf = "0";
                                        Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
                                    }
                                    NewSgFragmentAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void Error(String msg) {
                                    // A network error only shows its message; the row is left
                                    // unchanged.
                                    Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            HttpHelper.getInstents(cxt).get(1, HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=1&style=1", false).result(new HttpHelper.HttpListener() {
                                @Override
                                public void Success(String json, int flag) {
                                    GroundDeleteEntity entity;
                                    if (json.startsWith("(") && json.endsWith(")")) {
                                        String j = json.substring(1, json.length() - 1);
                                        entity = new Gson().fromJson(j, GroundDeleteEntity.class);
                                    } else {
                                        entity = new Gson().fromJson(json, GroundDeleteEntity.class);
                                    }
                                    if (entity.getErr().equals("0")) {
                                        list.get(position).isOnShelf = "1";
                                        hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
                                        Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(cxt, "上失败", Toast.LENGTH_SHORT).show();
                                    }
                                    NewSgFragmentAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void Error(String msg) {
                                    Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

                hold.item_newsg_title.setText(list.get(position).productName);
                // The price is split at the first dot so the fraction can be styled on its own:
                // "199.50" shows "199" and ".50". When there is no dot, money_1 is emptied.
                if (list.get(position).shanGouJia.contains(".")) {
                    // indexOf finds the first dot, and substring(indexOf) keeps the dot with the
                    // fraction part.
                    int indexOf = list.get(position).shanGouJia.indexOf(".");

                    String substring = list.get(position).shanGouJia.substring(indexOf);
                    hold.item_newsg_money.setText("" + list.get(position).shanGouJia.substring(0, indexOf));
                    hold.item_newsg_money_1.setText(substring);
                } else {
                    hold.item_newsg_money.setText("" + list.get(position).shanGouJia);
                    hold.item_newsg_money_1.setText("");
                }
                // The earn label needs a stored VIP value, a level above 10 and a non-empty
                // backNum. For example, VIP "12" with backNum "5.00" shows the label with 5.00
                // after its prefix.
                if (!share.readXML("VIP").equals("")) {
                    if (Integer.parseInt(vip) > 10 && !list.get(position).backNum.equals("")) {
                        hold.item_newsg_backTv.setVisibility(View.VISIBLE);
                        hold.item_newsg_backTv.setText("赚" + list.get(position).backNum);
                    } else {
                        hold.item_newsg_backTv.setVisibility(View.GONE);
                    }
                } else {
                    hold.item_newsg_backTv.setVisibility(View.GONE);
                }
                // The bar shows the share of stock still left, not the share sold. kuCunLiang 200
                // and yiShouLiang 50 give div(150, 200, 2) = 0.75, which becomes 75. A stock of 0
                // skips div, whose BigDecimal division would throw ArithmeticException on a zero
                // divisor.
                if (list.get(position).kuCunLiang != 0) {
                    progress = div(list.get(position).kuCunLiang - list.get(position).yiShouLiang, list.get(position).kuCunLiang, 2) * 100;
                } else {
                    progress = 0;
                }
                hold.item_newsg_bar.setProgress((int) progress);
                hold.item_newsg_num.setText("库存剩余" + (list.get(position).kuCunLiang - list.get(position).yiShouLiang) + "件");
                // An empty videoUrl hides the video area. Otherwise getHtml loads the URL itself
                // into the WebView.
                if (list.get(position).videoUrl.equals("")) {
                    hold.item_newsg_VIDEO.setVisibility(View.GONE);
                } else {

                    hold.item_newsg_VIDEO.setVisibility(View.VISIBLE);
                    String imgUrl = list.get(position).videoUrl;
                    getHtml(hold.item_newsg_webview, imgUrl);
                }
                //修改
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
                //获取图片
                getImg(hold, position);
                //获取状态
                getState(hold, position);

                // l holds the nested option rows. When it is empty their container is hidden, but
                // the nested adapter is still set and measured.
                if (list.get(position).l.size() == 0) {
                    hold.item_newsg_pullRel.setVisibility(View.GONE);
                } else {
                    hold.item_newsg_pullRel.setVisibility(View.VISIBLE);
                }
                // A new ItemAdapter is made on every bind. Its callback ignores which nested row
                // was tapped and opens the details screen for this row's id.
                ada = new ItemAdapter(list.get(position).l, cxt);
                ada.setListener(new BackNumListener() {
                    @Override
                    public void BackNumListener(int index, int wholeIndex) {
                        Intent intent = new Intent(cxt, SgDatilsActivity.class);
                        intent.putExtra("id", list.get(position).id);
                        cxt.startActivity(intent);
                    }
                });
                hold.item_newsg_value.setAdapter(ada);
                // The nested ListView sits inside a row of the outer list, so measureLv gives it a
                // fixed height that fits all its rows.
                measureLv(hold.item_newsg_value, ada);
                //尚购跳转
                hold.item_newsg_Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In selection mode the button does nothing. Status "0" toggles a
                        // reminder, status "1" opens the details screen, and any other status does
                        // nothing.
                        if (!longFlag) {
                            if (list.get(position).productStatus.equals("0")) {
                                // An empty stored userId counts as not logged in, so the login
                                // screen opens instead of the request being sent.
                                if (!share.readXML("userId").equals("")) {
                                    //设置提醒
                                    final NewSgListLvInfo info = list.get(position);

                                    // The state to request: isTiXing 0 gives 1, and any other
                                    // value gives 0.
                                    tiXingValue = info.isTiXing;
                                    if (tiXingValue == 0) {
                                        tiXingValue = 1;
                                    } else {
                                        tiXingValue = 0;
                                    }

                                    // The parameters go in this order: productId, then the shared
                                    // ones from HttpModel.initList, then setTiXing.
                                    List list1 = new ArrayList();
                                    list1.add(new BasicNameValuePair("productId", list.get(position).id));
                                    list1.addAll(HttpModel.initList(cxt));
                                    list1.add(new BasicNameValuePair("setTiXing", tiXingValue + ""));
                                    NetStrInfo netInfo = new NetStrInfo();
                                    // arg1 1 routes the reply to the reminder branch of hand,
                                    // which handles messages whose what is 200. The reply is
                                    // applied to this row wherever it stands when it arrives.
                                    netInfo.arg1 = 1;
                                    netInfo.ctx = cxt;
                                    netInfo.hand = new BaseHandler() {
                                        public void handleMessage(Message msg) {
                                            // indexOf gives -1 when the list no longer holds an
                                            // equal row, for example after broad2 swapped in a new
                                            // list, and the reply is then dropped.
                                            clickPosition = list.indexOf(info);
                                            if (clickPosition >= 0) {
                                                hand.handleMessage(msg);
                                            }
                                        }
                                    };
                                    // The request is handed to MyApplication.pool as a HttpThread
                                    // task, so the click returns at once and the reply arrives
                                    // later through netInfo.hand.
                                    netInfo.interfaceStr = HttpModel.warnUrl;
                                    netInfo.netFlag = 1;
                                    netInfo.PostPramase = list1;
                                    MyApplication.pool.execute(new HttpThread(netInfo));
                                } else {
                                    Intent in = new Intent(cxt, LoginActivity.class);
                                    cxt.startActivity(in);
                                }
                            } else if (list.get(position).productStatus.equals("1")) {
                                Intent intent = new Intent(cxt, SgDatilsActivity.class);
                                intent.putExtra("id", list.get(position).id);
                                cxt.startActivity(intent);
                            }
                        }
                    }
                });
                //修改选中
                hold.item_newsg_chooseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row object is changed in place, and notifyDataSetChanged redraws it
                        // with the other choose image.
                        NewSgListLvInfo info = list.get(position);
                        info.chooseFlag = !info.chooseFlag;
                        list.set(position, info);
                        notifyDataSetChanged();
                    }
                });
            } else {
                //直播
                hold.item_newsg_liveing.setVisibility(View.VISIBLE);
                String liveTitle = list.get(position).productName;
                // Titles over 30 characters are cut: a 35-character name shows its first 30
                // characters followed by three dots.
                if (liveTitle.length() > 30) {
                    liveTitle = liveTitle.substring(0, 30) + "...";
                }
                hold.item_newsg_live_title.setText(liveTitle);
                long startTime = 0;
                long currentTime = 0;
                long webStartTime = 0;
                // currentTime is read after the parse inside the try. When kaiChangTime cannot be
                // parsed, both stay 0, the difference is 0, and the row counts as started, so it
                // shows the player if videoUrl is set.
                try {
                    String startTimeStr = list.get(position).kaiChangTime;
                    startTime = sdf.parse(startTimeStr).getTime();
                    currentTime = System.currentTimeMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The cover image and the start time show when there is no video or when the start
                // has not come yet. Polling below starts only in the second case.
                if (list.get(position).videoUrl.equals("") || currentTime - startTime < webStartTime) {
                    hold.live_videoplayer.setVisibility(View.GONE);
                    hold.item_newsg_Img.setVisibility(View.VISIBLE);
                    // The cover loads videoImg through Glide, with full disk caching and the live
                    // drawable as placeholder while it loads.
                    RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.live);
                    Glide.with(cxt).load(list.get(position).videoImg).apply(options1).into(hold.item_newsg_Img);
                    hold.item_newsg_timeRel.setVisibility(View.VISIBLE);
                    hold.item_newsg_timetv.setText(list.get(position).kaiChangTime);
                    // liveIndex and threadFlag are adapter fields, so only the last bound row that
                    // still waits for its start is tracked, by one thread at a time. The thread
                    // sends with the current liveIndex and stops once threadFlag is true. Binding a
                    // row that still waits resets threadFlag, so polling resumes after an earlier
                    // row's start ended it.
                    if (currentTime - startTime < webStartTime) {
                        liveIndex = position;
                        threadFlag = false;
                        // A thread still running for an earlier row is kept, and its next tick
                        // carries the new liveIndex.
                        if (pollThread == null || !pollThread.isAlive()) {
                            pollThread = new Thread() {
                                public void run() {
                                    // Each pass sleeps one second, then posts one tick. The flag
                                    // is checked only before the next sleep, so after it turns
                                    // true, one more tick can still be posted.
                                    while (!threadFlag) {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            // An interrupt is only logged, and the loop goes on.
                                            e.printStackTrace();
                                        }
                                        // The tick carries liveIndex as read at send time plus
                                        // 1111. The handler compares it with the value at handling
                                        // time.
                                        Message msg = new Message();
                                        msg.what = 200;
                                        msg.arg1 = liveIndex + 1111;
                                        hand.sendMessage(msg);
                                    }
                                }
                            };
                            pollThread.start();
                        }
                    }
                } else {
                    // A started row with a video swaps the cover and start time for the player.
                    hold.live_videoplayer.setVisibility(View.VISIBLE);
                    hold.item_newsg_Img.setVisibility(View.GONE);
                    hold.item_newsg_timeRel.setVisibility(View.GONE);

                    hold.live_videoplayer.setUp(list.get(position).videoUrl, "");
                    RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                    Glide.with(cxt).load(list.get(position).videoImg).apply(options2).into(hold.live_videoplayer.ivThumb);
                    // This is a static call, so FIT_XY applies to the thumbnails of every
                    // JCVideoPlayer, not just this row's.
                    JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                    // Returning true consumes each touch before the seek bar handles it, so the
                    // user cannot drag through the stream.
                    hold.live_videoplayer.skProgress.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    if (list.get(position).ping.equals("0")) {
                        hold.live_videoplayer.setPing(0, position, list);
                    }
                }
                // Selection mode works as in the product branch, with this section's own choose
                // image.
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
                hold.item_newsg_live_chooseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewSgListLvInfo info = list.get(position);
                        info.chooseFlag = !info.chooseFlag;
                        list.set(position, info);
                        notifyDataSetChanged();
                    }
                });
            }
        } else if (list.get(position).style == 2) {
            //众筹
            hold.item_newsg_zcLin.setVisibility(View.VISIBLE);

            // The shelf icon and its visibility follow the same rules as in style 1 rows, here on
            // iv_zc_up.
            if (list.get(position).isOnShelf.equals("1")) {
                hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
            } else {
                hold.iv_zc_up.setImageResource(R.drawable.item_hy_zhuanru_img);
            }
            //加入货源
            if (Integer.parseInt(inShop) == 2) {
                if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                    hold.iv_zc_up.setVisibility(View.VISIBLE);
                } else {
                    hold.iv_zc_up.setVisibility(View.GONE);
                }
            } else {
                hold.iv_zc_up.setVisibility(View.GONE);
            }
            hold.iv_zc_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).isOnShelf.equals("1")) {
                        // Style 2 rows send style=3 to the same endpoint; the reply is handled as
                        // in the style 1 handler.
                        HttpHelper.getInstents(cxt).get(1, HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=0&style=3", false).result(new HttpHelper.HttpListener() {
                            @Override
                            public void Success(String json, int flag) {
                                GroundDeleteEntity entity;
                                if (json.startsWith("(") && json.endsWith(")")) {
                                    String j = json.substring(1, json.length() - 1);
                                    entity = new Gson().fromJson(j, GroundDeleteEntity.class);
                                } else {
                                    entity = new Gson().fromJson(json, GroundDeleteEntity.class);
                                }
                                if (entity.getErr().equals("0")) {
                                    hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
                                    list.get(position).isOnShelf = "0";
                                    Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
                                }
                                NewSgFragmentAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void Error(String msg) {
                                Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        HttpHelper.getInstents(cxt).get(1, HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=1&style=3", false).result(new HttpHelper.HttpListener() {
                            @Override
                            public void Success(String json, int flag) {
                                GroundDeleteEntity entity;
                                if (json.startsWith("(") && json.endsWith(")")) {
                                    String j = json.substring(1, json.length() - 1);
                                    entity = new Gson().fromJson(j, GroundDeleteEntity.class);
                                } else {
                                    entity = new Gson().fromJson(json, GroundDeleteEntity.class);
                                }
                                if (entity.getErr().equals("0")) {
                                    list.get(position).isOnShelf = "1";
                                    hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
                                    Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(cxt, "上失败", Toast.LENGTH_SHORT).show();
                                }
                                NewSgFragmentAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void Error(String msg) {
                                Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            // A video URL replaces the image with a WebView that loads it.
            if (!list.get(position).videoUrl.equals("")) {
                hold.item_newsg_zc_VIDEO.setVisibility(View.VISIBLE);
                hold.item_newsg_zc_img.setVisibility(View.GONE);
                getHtml(hold.item_newsg_zc_webview, list.get(position).videoUrl);
            } else {
                hold.item_newsg_zc_VIDEO.setVisibility(View.GONE);
                hold.item_newsg_zc_img.setVisibility(View.VISIBLE);
                RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                // With no video the first image is shown; an empty ImgList loads nothing and the
                // placeholder is shown.
                Glide.with(cxt).load(list.get(position).ImgList.isEmpty() ? null : list.get(position).ImgList.get(0)).apply(options1).into(hold.item_newsg_zc_img);
            }
            hold.item_newsg_zc_title.setText(list.get(position).productName);
            hold.item_newsg_zc_person.setText("支持人数：" + list.get(position).person + "人");
            // Progress is raised over target, as a percent. price_renChou "250" and price_muBiao
            // "1000" give div(250.0, 1000.0, 3) = 0.25, which becomes 25. Scale 3 keeps one
            // decimal place of the percent, so 1 over 3 gives 0.333, about 33.3. Empty strings or
            // a target of "0" give 0 without calling div. Other non-numeric strings make
            // Double.valueOf throw NumberFormatException.
            if (list.get(position).price_renChou.equals("") || list.get(position).price_muBiao.equals("")) {
                progress = 0;
            } else {
                if (!list.get(position).price_muBiao.equals("0")) {
                    progress = div(Double.valueOf(list.get(position).price_renChou), Double.valueOf(list.get(position).price_muBiao), 3) * 100;
                } else {
                    progress = 0;
                }
            }
            Log.e("", "progress" + progress);

            // ProgressBar clamps to its range, so raising more than the target fills the bar,
            // while the label can read over 100, such as 120%.
            hold.item_newsg_zc_bar.setProgress((int) progress);
            // nf prints at most two decimals and drops trailing zeros: 25.0 shows as 25, and about
            // 33.3 shows as 33.3.
            hold.item_newsg_zc_barNum.setText(nf.format(progress) + "%");
            hold.item_newsg_zc_mubiao.setText(list.get(position).price_muBiao + "元");
            hold.item_newsg_zc_renchou.setText(list.get(position).price_renChou + "元");
            //获取状态
            getZhongChouState(hold, position);
            // Selection mode works as in the other sections, with this section's own choose image.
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
            hold.item_newsg_zc_chooseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewSgListLvInfo info = list.get(position);
                    info.chooseFlag = !info.chooseFlag;
                    list.set(position, info);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    //注销广播
    public void onDestory() {
        // Call once, when the adapter is no longer used. Setting threadFlag ends the polling loop
        // after its current sleep, and the receiver registered in the constructor is removed. A
        // second call would unregister a receiver that is no longer registered, and
        // unregisterReceiver throws IllegalArgumentException for that.
        threadFlag = true;
        if (broad2 != null) {
            cxt.unregisterReceiver(broad2);
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected before any division. Going through Double.toString makes
        // each BigDecimal hold the short decimal form, so 0.1 becomes exactly 0.1, not the long
        // binary value that new BigDecimal(0.1) gives. The quotient is rounded HALF_UP to scale
        // digits: div(2, 3, 2) is 0.67, and div(1, 8, 2) is 0.13. A zero divisor throws
        // ArithmeticException, which both callers avoid by checking first.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        DecimalFormat df = new DecimalFormat(".00");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Declared after the methods, but set up with the other field initializers before the
     * constructor body runs.
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    //加载webview
    private void getHtml(WebView webview, String html) {
        // The settings are applied before loadUrl, so the first load already uses them. The string
        // is passed to loadUrl, so it is taken as a URL.
        initwidget(webview, html);
        webview.loadUrl(html);
    }

    /**
     * A wide viewport with overview mode shows the page at its full width, scaled to fit the
     * WebView. JavaScript, DOM storage and geolocation are turned on for the loaded page. The
     * geolocation database goes into the app's private directory named geolocation, which getDir
     * creates if it is missing. The html argument is not read here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initwidget(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);//设置是否有缩放控制，
        //设置布局，使当前加载的网页在程序中合适的大小来显示，
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//设置是否使用其宽视口 
        settings.setLoadWithOverviewMode(true);//设置网页是否只是概览（就是缩小到整个屏幕的大小）
        settings.setSavePassword(true);//设置是否保存密码
        settings.setSaveFormData(true);//设置是否保存表单数据
        settings.setJavaScriptEnabled(true);//设置可以与javascript交互。
        settings.setGeolocationEnabled(true);//设置Geolocation启用
        settings.setGeolocationDatabasePath(cxt.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);//开启 DOM storage API 功能
    }

    //设置九宫图
    private void getImg(ViewHolder hold, int position) {
        // Shows one grid cell for each of the first nine URLs in ImgList, filled in the order ul,
        // uc, ur, cl, cc, cr, dl, dc, dr. Each deeper level clears all the cells and shows again
        // every cell up to its own, so the first n cells end up visible: four images show ul, uc,
        // ur and cl and hide the other five. URLs past the ninth are ignored, and an empty list
        // leaves all nine cells hidden.
        clear(hold);
        if (list.get(position).ImgList.size() >= 1) {
            clear(hold);
            hold.item_newsg_ul.setVisibility(View.VISIBLE);
            // Each cell loads through Glide with full disk caching and the xyh_default
            // placeholder.
            RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
            Glide.with(cxt).load(list.get(position).ImgList.get(0)).apply(options1).into(hold.item_newsg_ul);
            if (list.get(position).ImgList.size() >= 2) {
                clear(hold);
                hold.item_newsg_uc.setVisibility(View.VISIBLE);
                hold.item_newsg_ul.setVisibility(View.VISIBLE);
                RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                Glide.with(cxt).load(list.get(position).ImgList.get(1)).apply(options2).into(hold.item_newsg_uc);
                if (list.get(position).ImgList.size() >= 3) {
                    clear(hold);
                    hold.item_newsg_ul.setVisibility(View.VISIBLE);
                    hold.item_newsg_uc.setVisibility(View.VISIBLE);
                    hold.item_newsg_ur.setVisibility(View.VISIBLE);
                    RequestOptions options3 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                    Glide.with(cxt).load(list.get(position).ImgList.get(2)).apply(options3).into(hold.item_newsg_ur);
                    if (list.get(position).ImgList.size() >= 4) {
                        clear(hold);
                        hold.item_newsg_cl.setVisibility(View.VISIBLE);
                        hold.item_newsg_ul.setVisibility(View.VISIBLE);
                        hold.item_newsg_uc.setVisibility(View.VISIBLE);
                        hold.item_newsg_ur.setVisibility(View.VISIBLE);
                        RequestOptions options4 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                        Glide.with(cxt).load(list.get(position).ImgList.get(3)).apply(options4).into(hold.item_newsg_cl);
                        if (list.get(position).ImgList.size() >= 5) {
                            clear(hold);
                            hold.item_newsg_cc.setVisibility(View.VISIBLE);
                            hold.item_newsg_cl.setVisibility(View.VISIBLE);
                            hold.item_newsg_ul.setVisibility(View.VISIBLE);
                            hold.item_newsg_uc.setVisibility(View.VISIBLE);
                            hold.item_newsg_ur.setVisibility(View.VISIBLE);
                            RequestOptions options5 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                            Glide.with(cxt).load(list.get(position).ImgList.get(4)).apply(options5).into(hold.item_newsg_cc);
                            if (list.get(position).ImgList.size() >= 6) {
                                clear(hold);
                                hold.item_newsg_cr.setVisibility(View.VISIBLE);
                                hold.item_newsg_cc.setVisibility(View.VISIBLE);
                                hold.item_newsg_cl.setVisibility(View.VISIBLE);
                                hold.item_newsg_ul.setVisibility(View.VISIBLE);
                                hold.item_newsg_uc.setVisibility(View.VISIBLE);
                                hold.item_newsg_ur.setVisibility(View.VISIBLE);

                                RequestOptions options6 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                Glide.with(cxt).load(list.get(position).ImgList.get(5)).apply(options6).into(hold.item_newsg_cr);

                                if (list.get(position).ImgList.size() >= 7) {
                                    clear(hold);
                                    hold.item_newsg_dl.setVisibility(View.VISIBLE);
                                    hold.item_newsg_cr.setVisibility(View.VISIBLE);
                                    hold.item_newsg_cc.setVisibility(View.VISIBLE);
                                    hold.item_newsg_cl.setVisibility(View.VISIBLE);
                                    hold.item_newsg_ul.setVisibility(View.VISIBLE);
                                    hold.item_newsg_uc.setVisibility(View.VISIBLE);
                                    hold.item_newsg_ur.setVisibility(View.VISIBLE);
                                    RequestOptions options7 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                    Glide.with(cxt).load(list.get(position).ImgList.get(6)).apply(options7).into(hold.item_newsg_dl);
                                    if (list.get(position).ImgList.size() >= 8) {
                                        clear(hold);
                                        hold.item_newsg_dc.setVisibility(View.VISIBLE);
                                        hold.item_newsg_dl.setVisibility(View.VISIBLE);
                                        hold.item_newsg_cr.setVisibility(View.VISIBLE);
                                        hold.item_newsg_cc.setVisibility(View.VISIBLE);
                                        hold.item_newsg_cl.setVisibility(View.VISIBLE);
                                        hold.item_newsg_ul.setVisibility(View.VISIBLE);
                                        hold.item_newsg_uc.setVisibility(View.VISIBLE);
                                        hold.item_newsg_ur.setVisibility(View.VISIBLE);
                                        RequestOptions options8 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                        Glide.with(cxt).load(list.get(position).ImgList.get(7)).apply(options8).into(hold.item_newsg_dc);
                                        if (list.get(position).ImgList.size() >= 9) {
                                            clear(hold);
                                            hold.item_newsg_dr.setVisibility(View.VISIBLE);
                                            hold.item_newsg_dc.setVisibility(View.VISIBLE);
                                            hold.item_newsg_dl.setVisibility(View.VISIBLE);
                                            hold.item_newsg_cr.setVisibility(View.VISIBLE);
                                            hold.item_newsg_cc.setVisibility(View.VISIBLE);
                                            hold.item_newsg_cl.setVisibility(View.VISIBLE);
                                            hold.item_newsg_ul.setVisibility(View.VISIBLE);
                                            hold.item_newsg_uc.setVisibility(View.VISIBLE);
                                            hold.item_newsg_ur.setVisibility(View.VISIBLE);
                                            RequestOptions options9 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                                            Glide.with(cxt).load(list.get(position).ImgList.get(8)).apply(options9).into(hold.item_newsg_dr);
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

    //初始化图
    private void clear(ViewHolder hold) {
        // getImg calls this before it shows the cells a row needs, since a recycled view may still
        // show cells from a row that had more images.
        hold.item_newsg_ul.setVisibility(View.GONE);
        hold.item_newsg_uc.setVisibility(View.GONE);
        hold.item_newsg_ur.setVisibility(View.GONE);
        hold.item_newsg_cl.setVisibility(View.GONE);
        hold.item_newsg_cc.setVisibility(View.GONE);
        hold.item_newsg_cr.setVisibility(View.GONE);
        hold.item_newsg_dl.setVisibility(View.GONE);
        hold.item_newsg_dc.setVisibility(View.GONE);
        hold.item_newsg_dr.setVisibility(View.GONE);
    }

    //获取状态
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void getState(ViewHolder hold, int position) {
        // Fills the style 1 product state area from productStatus: "0" counts down to
        // kaiChangTime, "1" counts down to endTime, and "2" is sold out. Later blocks override
        // earlier ones: no stock left turns any status into the sold-out look, and status "4" then
        // wins over that with the ended look.
        hour = min = sec = 0;
        if (list.get(position).productStatus.equals("0")) {
            hold.item_newsg_time.setVisibility(View.VISIBLE);
            hold.item_newsg_state.setText("预展中");
            hold.item_newsg_stateTv.setVisibility(View.VISIBLE);
            hold.item_newsg_stateTv.setText("距开始：");
            // getLong1 returns a digit string or null. A 6- or 7-digit result is padded on the
            // left to 8 digits, then read as 4 digits of hours, 2 of minutes and 2 of seconds:
            // "123045" becomes "00123045", which is 12 hours, 30 minutes and 45 seconds. With
            // null, the timer starts from zero.
            String yu = t.getLong1(list.get(position).kaiChangTime);
            if (yu != null) {
                if (yu.length() == 6) {
                    yu = "00" + yu;
                } else if (yu.length() == 7) {
                    yu = "0" + yu;
                }
                String h = yu.substring(0, 4).toString();
                String i = yu.substring(4, 6).toString();
                String s = yu.substring(6).toString();
                hour = Integer.valueOf(yu.substring(0, 4).toString());
                min = Integer.valueOf(yu.substring(4, 6).toString());
                sec = Integer.valueOf(yu.substring(6).toString());
            }
            hold.item_newsg_Btn.setVisibility(View.VISIBLE);
            hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_4);
            // The button text follows isTiXing, so the handler's notifyDataSetChanged after a
            // reminder reply redraws it with the matching text.
            if (list.get(position).isTiXing == 1) {
                hold.item_newsg_Btn.setText("取消提醒");
            } else {
                hold.item_newsg_Btn.setText("设置提醒");
            }
        } else if (list.get(position).productStatus.equals("1")) {
            hold.item_newsg_state.setText("进行中");
            hold.item_newsg_stateTv.setVisibility(View.VISIBLE);
            hold.item_newsg_time.setVisibility(View.VISIBLE);
            hold.item_newsg_stateTv.setText("距结束：");
            String yu = t.getLong1(list.get(position).endTime);
            if (yu != null) {
                if (yu.length() == 6) {
                    yu = "00" + yu;
                } else if (yu.length() == 7) {
                    yu = "0" + yu;
                }
                hour = Integer.valueOf(yu.substring(0, 4).toString());
                min = Integer.valueOf(yu.substring(4, 6).toString());
                sec = Integer.valueOf(yu.substring(6).toString());
            }
            hold.item_newsg_Btn.setVisibility(View.VISIBLE);
            hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_2);
            hold.item_newsg_Btn.setText("立即购买");
        } else if (list.get(position).productStatus.equals("2")) {
            hold.item_newsg_stateTv.setVisibility(View.GONE);
            hold.item_newsg_time.setVisibility(View.GONE);
            hold.item_newsg_Btn.setVisibility(View.VISIBLE);
            hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
            hold.item_newsg_Btn.setText("已抢空");
            hold.item_newsg_state.setText("活动商品" + list.get(position).kuCunLiang + "件，历时" + t.secToTime(list.get(position).yongShi) + "被抢光");
        }
        //时间
        if (!list.get(position).productStatus.equals("2")) {
            // For every status but "2", the timer view is rebuilt from view_sg_time and restarted
            // with the parsed parts, and the row position and status are passed to it. Status "4"
            // also gets here, so its timer is started before the block below hides it.
            hold.item_newsg_time.removeAllViews();
            hold.item_newsg_time.setLay(R.layout.view_sg_time);
            hold.item_newsg_time.setTime(hour, min, sec);
            hold.item_newsg_time.start();
            hold.item_newsg_time.setPo(position);
            hold.item_newsg_time.setState(list.get(position).productStatus);

        }
        //预售，进行中抢空，历时
        if (list.get(position).kuCunLiang - list.get(position).yiShouLiang == 0) {
            hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
            hold.item_newsg_Btn.setText("已抢空");
            hold.item_newsg_state.setText("活动商品" + list.get(position).kuCunLiang + "件，历时" + t.secToTime(list.get(position).yongShi) + "被抢光");
            hold.item_newsg_stateTv.setVisibility(View.GONE);
            hold.item_newsg_time.setVisibility(View.GONE);
        }
        //已结束
        if (list.get(position).productStatus.equals("4")) {
            // Status "4" comes last, so it overrides the sold-out look set just above.
            hold.item_newsg_Btn.setVisibility(View.VISIBLE);
            hold.item_newsg_state.setText("活动已经结束啦～");
            hold.item_newsg_time.setVisibility(View.GONE);
            hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
            hold.item_newsg_Btn.setText("已结束");
            hold.item_newsg_stateTv.setVisibility(View.GONE);
        }
    }

    //众筹状态。时间
    private void getZhongChouState(ViewHolder hold, int position) {
        // Uses the same countdown parsing as getState, for style 2 rows, with state colours taken
        // from resources. Statuses "2" and "4" both show as ended and do not start the timer. Any
        // other status, including one with no branch above, starts it, from zero when nothing was
        // parsed.
        hour = min = sec = 0;
        if (list.get(position).productStatus.equals("0")) {
            hold.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state_color));
            hold.item_newsg_zc_state.setText("预展中");
            hold.item_newsg_zc_timeTv.setText("距开始");
            String yu = t.getLong1(list.get(position).kaiChangTime);
            if (yu != null) {
                if (yu.length() == 6) {
                    yu = "00" + yu;
                } else if (yu.length() == 7) {
                    yu = "0" + yu;
                }
                String h = yu.substring(0, 4).toString();
                String i = yu.substring(4, 6).toString();
                String s = yu.substring(6).toString();
                hour = Integer.valueOf(yu.substring(0, 4).toString());
                min = Integer.valueOf(yu.substring(4, 6).toString());
                sec = Integer.valueOf(yu.substring(6).toString());
            }
        } else if (list.get(position).productStatus.equals("1")) {
            hold.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.select_color));
            hold.item_newsg_zc_state.setText("进行中");
            hold.item_newsg_zc_timeTv.setText("距结束");
            String yu = t.getLong1(list.get(position).endTime);
            if (yu != null) {
                if (yu.length() == 6) {
                    yu = "00" + yu;
                } else if (yu.length() == 7) {
                    yu = "0" + yu;
                }

                hour = Integer.valueOf(yu.substring(0, 4).toString());
                min = Integer.valueOf(yu.substring(4, 6).toString());
                sec = Integer.valueOf(yu.substring(6).toString());
            }
        } else if (list.get(position).productStatus.equals("2") || list.get(position).productStatus.equals("4")) {
            hold.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state1_color));
            hold.item_newsg_zc_state.setText("已结束");
        }
        if (!list.get(position).productStatus.equals("2") && !list.get(position).productStatus.equals("4")) {
            hold.item_newsg_zc_time.setTime(hour, min, sec);
            hold.item_newsg_zc_time.start();
            hold.item_newsg_zc_time.setPo(position);
            hold.item_newsg_zc_time.setState(list.get(position).productStatus);
        }
    }


    //ListView嵌套问题
    public void measureLv(ListView listView, ListAdapter listAdapter) {
        // 这个是关键，获取adapter里的子布局参数（子布局项）
        // 通过for循环统计出所有的子布局项的高度
        int totalHeight = 0;
        // Each row is built fresh, with no convertView and no parent, and measured with
        // UNSPECIFIED specs, so it reports its natural height. For three rows of 40 pixels, a
        // 2-pixel divider and no padding, the height is 120 plus 2 times 2, which is 124.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, null);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        int pad = listView.getDividerHeight() * (listAdapter.getCount() - 1) + listView.getPaddingTop() + listView.getPaddingBottom();
        // The cast needs the ListView's parent to be a LinearLayout; other layout params would
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight + pad;
        listView.setLayoutParams(params);

        // The relayout is requested on the outer ListView from setl, not on the listView argument,
        // so setl must have been called first.
        listview.requestLayout();
    }

    @SuppressLint("NewApi")
    public void puaseWeb() {
        // Reloads both WebViews of hold, the row bound last, then redraws the list. Before any row
        // is bound, hold is null and nothing happens.
        Log.e("", "reload");
        if (hold != null) {
            hold.item_newsg_webview.reload();
            hold.item_newsg_zc_webview.reload();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of one inflated row, and getView keeps it in the row's tag. Every row
     * holds the views of all three sections, and getView shows one of them.
     */
    class ViewHolder {
        LinearLayout item_newsg_pullRel;
        ImageView item_newsg_titleImg;
        TextView item_newsg_title;
        public ImageView item_hy_btn, iv_zc_up;
        TextView item_newsg_money;
        TextView item_newsg_money_1;
        TextView item_newsg_backTv;
        TextView item_newsg_num;
        TextView item_newsg_state;
        TextView item_newsg_stateTv;
        ProgressBar item_newsg_zc_bar;
        ImageView item_newsg_zc_chooseImg;
        JCVideoPlayer live_videoplayer;
        ListView item_newsg_value;
        RushBuyCountDownTimerView2 item_newsg_time;
        TextView item_newsg_Btn;
        ProgressBar item_newsg_bar;
        RelativeLayout item_newsg_moneyRel;
        LinearLayout item_newsg_imgLin;
        RelativeLayout item_newsg_VIDEO;
        RelativeLayout item_newsg_zc_VIDEO;
        RelativeLayout item_newsg_timeRel;
        RelativeLayout item_newsg_liveing;
        LinearLayout item_newsg_zcLin;
        LinearLayout item_newsg_sgLin;
        WebView item_newsg_webview;
        WebView item_newsg_zc_webview;
        ImageView item_newsg_liveImg;
        ImageView item_newsg_zc_img;
        ImageView item_newsg_ul, item_newsg_uc, item_newsg_ur, item_newsg_cl, item_newsg_cc, item_newsg_cr, item_newsg_dl, item_newsg_dc, item_newsg_dr, item_newsg_Img;
        ImageView item_newsg_chooseImg;
        ImageView item_newsg_live_chooseImg;
        TextView item_newsg_live_title;
        TextView item_newsg_timetv;
        TextView item_newsg_zc_state;
        TextView item_newsg_zc_title;
        TextView item_newsg_zc_person;
        TextView item_newsg_zc_barNum;
        TextView item_newsg_zc_mubiao;
        TextView item_newsg_zc_renchou;
        TextView item_newsg_zc_timeTv;
        ZhongChouDownTimerView item_newsg_zc_time;
    }


    /**
     * 接收尚购状态更新，替换列表并刷新
     */
    private BroadcastReceiver broad2 = new BroadcastReceiver() {
        // The adapter keeps the "list" extra as its list from now on. The caller's original list
        // is no longer read, so later changes to it do not show.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sg_state".equals(intent.getAction())) {
                list = (List<NewSgListLvInfo>) intent.getSerializableExtra("list");
                notifyDataSetChanged();
            }
        }
    };
}
