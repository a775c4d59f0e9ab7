/*
 * Fills a mixed feed in a RecyclerView where each entry's num string picks the row layout: timed
 * sale sections with a nested product strip and countdown, single goods rows, video groups, live
 * streams, an advert banner, image-and-text sections and a product grid. onBindViewHolder fills
 * each holder from the ActivityEntity.InfoBean at its position and attaches click handlers. Those
 * handlers open detail, list, share or player screens through Intents, or pass banner and video
 * taps to the host through BackListener. Shelf, video-add and cart actions send GET requests
 * through HttpHelper, and the replies come back to Success keyed by request code; shelf replies
 * change the bean's flag and redraw that row. User state such as the VIP level and isInShop is
 * read from ShareUtils at bind or click time, so setInfoBeans supplies the rows and setListener
 * must run before a video or banner row is tapped.
 */
package adapter;

import activity.ActionListActivity;
import activity.CrowdFundingNewActivity;
import activity.EidetPicActivity;
import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.JiFenActivity;
import activity.MyApplication;
import activity.NowEventActivity;
import activity.OnLineActivity;
import activity.SgDatilsActivity;
import activity.SgNewActivity;
import activity.ShareActivity;
import activity.TgDetailsActivity;
import activity.TuanGouNewActivity;
import activity.VideoActivity;
import activity.WebActivity;
import activity.ZhongChouDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ActivityEntity;
import bean.ErrorEntity;
import bean.GroundDeleteEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newview.DisplayUtil;

import utils.DensityUtil;
import utils.GlideRoundTransform;
import utils.ShareUtils;

import view.MyGridView;
import view.RushBuyCountDownTimerView4;

/**
 * Adapter whose items carry their own view type in the num field. It implements
 * HttpHelper.HttpListener so the cart request can report straight back to it, while shelf requests
 * go through forRow, which hands replies to the same Error and Success methods after restoring the
 * row.
 */
public class HeadActivityAdapter extends RecyclerView.Adapter implements HttpHelper.HttpListener {
    /**
     * Used for inflating, Glide loads, resources, building ShareUtils and starting every Activity;
     * the share URLs cast its application context to MyApplication to read device_token, so that
     * cast needs the app's Application to be that class.
     */
    private Context mContext;
    private final int width;
    /**
     * Built once from the context and read by key through readXML (VIP, isInShop, userId, kf_yu)
     * whenever a row binds, a row is tapped or a share URL is built, so each bind reflects
     * whatever is stored at that moment.
     */
    private final ShareUtils share;
    /**
     * Request codes handed to HttpHelper and switched on in Success: UP_SHOP and UNUP_SHOP put a
     * goods row on or off the shelf, VIDEO_UP_SHOP adds a video group, GET_BUY_CAR adds one unit
     * to the cart. They only need to differ from each other.
     */
    private static final int UP_SHOP = 292;
    private static final int UNUP_SHOP = 293;
    private static final int VIDEO_UP_SHOP = 294;
    private static final int GET_BUY_CAR = 295;

    /**
     * Host callback for the video row's see-all button and for banner jump types 1 to 6 and 10.
     * Both click handlers call it with no null check, so setListener has to run before those rows
     * can be tapped.
     */
    private BackListener listener;

    List<Integer> timeList = new ArrayList<>();


    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    /**
     * The context is kept for the adapter's whole life; the list starts empty, so no rows appear
     * until setInfoBeans supplies data.
     */
    public HeadActivityAdapter(Context context) {
        mContext = context;
        width = WindowModel.width;
        share = new ShareUtils(mContext);
    }

    /**
     * Starts as an empty list so getItemCount returns 0 before data arrives. After setInfoBeans
     * this is the caller's own list object, and Success changes the flag on beans inside it.
     */
    private List<ActivityEntity.InfoBean> infoBeans = new ArrayList<>();

    /**
     * Swaps in the whole list and redraws every row with no diffing, so each row's nested adapters
     * and countdown are rebuilt on its next bind.
     */
    public void setInfoBeans(List<ActivityEntity.InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    /**
     * Parses the bean's num as the view type, so the server must send plain integer text: 1, 2 or
     * 3 for sale sections, 4 for goods, 5 for video, 6 for live, 7 for the banner, 8 for
     * image-and-text and 99 for the grid. Non-numeric text throws NumberFormatException here, and
     * onBindViewHolder calls this again instead of asking the holder.
     */
    @Override
    public int getItemViewType(int position) {//用Item中的num区分类型
        return Integer.parseInt(infoBeans.get(position).getNum());

    }

    /**
     * Maps each view type to a layout and holder class; types 1, 2 and 3 share one layout and
     * SztViewHolder and are told apart later by type. Layouts are inflated with a null root, so
     * the root element's own layout_ attributes are not turned into LayoutParams and the layout
     * manager supplies default ones.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num1or3, null);
                return new SztViewHolder(v);
            case 4:
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num4, null);
                return new ShopContentViewHolder(view);
            case 5:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num_5, null);
                return new VideoViewHolder(view2);
            case 6:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num6, null);
                return new LiveViewHolder(view3);
            case 7:
                View view4 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num_7, null);
                return new BannerViewHolder(view4);
            case 8:
                View view5 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num_activity, null);
                return new ActvivityNewHolder(view5);
            case 99:
                View view6 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_num8, null);
                return new Activity9ViewHolder(view6);
        }

        return null;
    }

    /**
     * A recycled holder still carries the visibility, text, margins and listeners of the row it
     * showed before, so each branch below resets the views it uses. Click listeners capture
     * position and type as final values at bind time and look the bean up again when tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);


        switch (type) {
            case 1://横屏组合
            case 2:
            case 3:

                // A bordered section gets the red background, and its flag label shows only when
                // borderTitle is not empty; unbordered rows hide the label so a recycled holder
                // does not keep an earlier row's flag.
                if ("1".equals(infoBeans.get(position).getIsShowBorder())) {
                    ((SztViewHolder) holder).rl_body.setBackgroundResource(R.drawable.red_solid_bg);
                    if (!"".equals(infoBeans.get(position).getBorderTitle())) {
                        ((SztViewHolder) holder).txt_flag_content.setVisibility(View.VISIBLE);
                        ((SztViewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());
                    } else {
                        ((SztViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                    }

                } else {
                    ((SztViewHolder) holder).rl_body.setBackgroundResource(R.drawable.fff_bg);
                    ((SztViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                }

                // The title goes through Html.fromHtml inside <b><tt>, so markup in the server's
                // title is interpreted, not shown as text.
                Glide.with(mContext)
                        .load(infoBeans.get(position).getIcon())
                        .into(((SztViewHolder) holder).ivTop);
                ((SztViewHolder) holder).txtTitle.setText(Html.fromHtml("<b><tt>" + infoBeans.get(position).getTitle() + "</tt></b>"));
                ((SztViewHolder) holder).txtTitle2.setText(infoBeans.get(position).getTitle2());
                ((SztViewHolder) holder).txtDesc.setText(infoBeans.get(position).getDetail());
                // A new horizontal LinearLayoutManager and ActivityHorizontalAdapter are created
                // on every bind; the adapter gets the product count and the row's view type (1 to
                // 3) before it is attached, and the product list is handed over last.
                final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                final ActivityHorizontalAdapter adapter = new ActivityHorizontalAdapter(mContext);
                adapter.setSize(infoBeans.get(position).getProduct().size());
                adapter.setType(type);
                ((SztViewHolder) holder).rlHorizontal.setLayoutManager(manager);
                ((SztViewHolder) holder).rlHorizontal.setAdapter(adapter);
                adapter.setList(infoBeans.get(position).getProduct());

                // Now is formatted with seconds, but compare_date parses only down to minutes, so
                // the start and end checks below are made at minute precision.
                Date date = new Date();//获取当前时间
                //设置时间显示格式形式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //格式化当前时间
                String format = sdf.format(date);
                // compare_date returns 1 when its first argument's minute is later, -1 when
                // earlier, and 0 when equal or when either string fails to parse. Now at 10:31
                // against a start of 10:30 gives 1.
                int compare_date = compare_date(format, infoBeans.get(position).getStartTime());
                // The row counts as ended only once now's minute is past the end minute; during
                // the end minute itself the result is 0 and the row goes on to the countdown
                // branch.
                if (compare_date(format, infoBeans.get(position).getEndTime()) == 1) {//如果当前时间大于结束时间则当前活动已结束
                    ((SztViewHolder) holder).txtTime.setText("已结束");
                    ((SztViewHolder) holder).txtTime.setVisibility(View.VISIBLE);
                    ((SztViewHolder) holder).timeCountDownTimer.setVisibility(View.GONE);
                    ((SztViewHolder) holder).txt_rear.setVisibility(View.GONE);
                } else {//当前时间小于结束时间
                    //用来接收毫秒计时
                    long y2;
                    // compare_date returns 1 when now is past the start minute. A start in the
                    // same minute as now (result 0) counts as started once its seconds have
                    // passed, so the "not started" branch never counts down from a negative value.
                    if (compare_date == 1 || compare_date == 0 && format.compareTo(infoBeans.get(position).getStartTime()) >= 0) {//当前时间大于开始时间，活动进行中
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // Time left is the end timestamp, seconds included, minus now in
                            // milliseconds; the parser here uses the full pattern with seconds.
                            y2 = sdf2.parse(infoBeans.get(position).getEndTime()).getTime() - date.getTime();
                            //时
                            long hour = (y2 / 1000) / 3600;
                            // Whole days come from truncated whole hours, so any fraction of an
                            // hour is dropped before the day test.
                            int l = (int) (hour / 24);
                            // Under one full day the text view is hidden and the countdown timer
                            // shown instead. For 3,725,000 ms left, times is 3,725, so sec = 5,
                            // minute = 2 and hour1 = 1 and the timer starts at 1:02:05.
                            // removeAllViews clears what an earlier bind put inside the timer
                            // before setLay, setTime and start run again.
                            if (l > 0) {
                                // Worked case: 90,061,000 ms left gives 90,061 s, hour = 25, l = 1
                                // and l1 = 1, so the red text reads 1天1小时 followed by the
                                // ends-later label.
                                int l1 = (int) (hour % 24);
                                ((SztViewHolder) holder).txtTime.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).timeCountDownTimer.setVisibility(View.GONE);
                                ((SztViewHolder) holder).txt_rear.setVisibility(View.GONE);
                                ((SztViewHolder) holder).txtTime.setText(Html.fromHtml("<font color='#f4420f' >" + l + "天" + l1 + "小时" + "</font>" + "<font color='#3c3c3c' >" + "\n后结束" + "</font>"));
                            } else {
                                //剩余毫秒转换成秒
                                long times = y2 / 1000;
                                //秒
                                long sec = (times % 60);
                                //分
                                long minute = (times / 60) % 60;
                                //小时
                                long hour1 = (times / 3600);
                                ((SztViewHolder) holder).txt_rear.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).txt_rear.setText("后结束");
                                ((SztViewHolder) holder).txtTime.setVisibility(View.GONE);
                                ((SztViewHolder) holder).timeCountDownTimer.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).timeCountDownTimer.removeAllViews();
                                ((SztViewHolder) holder).timeCountDownTimer.setLay(R.layout.view_time_yx);
                                ((SztViewHolder) holder).timeCountDownTimer.setTime((int) hour1, (int) minute, (int) sec);
                                ((SztViewHolder) holder).timeCountDownTimer.start();
                                ((SztViewHolder) holder).timeCountDownTimer.setState("0");
                            }
                        } catch (ParseException e) {
                            // On a malformed end time the exception is only logged and none of the
                            // time views are updated for this bind.
                            e.printStackTrace();
                        }
                    } else {//活动尚未开始
                        // Not started yet: the countdown runs to the start instant instead, parsed
                        // with seconds.
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            y2 = sdf2.parse(infoBeans.get(position).getStartTime()).getTime();
                            // Subtracting now gives the milliseconds until the start, which drive
                            // the same day and hour split as the running branch.
                            y2 = y2 - date.getTime();
                            long hour = (y2 / 1000) / 3600;
                            // Worked case: 172,800,000 ms until the start gives hour = 48, l = 2
                            // and l1 = 0, shown as 2天0小时 with the starts-later label.
                            int l = (int) (hour / 24);
                            // Under a day the same RushBuyCountDownTimerView4 counts down to the
                            // start; only the txt_rear label tells the two phases apart.
                            if (l > 0) {
                                int l1 = (int) (hour % 24);
                                ((SztViewHolder) holder).txtTime.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).timeCountDownTimer.setVisibility(View.GONE);
                                ((SztViewHolder) holder).txt_rear.setVisibility(View.GONE);
                                ((SztViewHolder) holder).txtTime.setText(Html.fromHtml("<font color='#f4420f' >" + l + "天" + l1 + "小时" + "</font>" + "<font color='#3c3c3c' >" + "\n后开始" + "</font>"));
                            } else {
                                //剩余毫秒转换成秒
                                long times = y2 / 1000;
                                //秒
                                long sec = (times % 60);
                                //分
                                long minute = (times / 60) % 60;
                                //小时
                                long hour1 = (times / 3600);
                                ((SztViewHolder) holder).txt_rear.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).txt_rear.setText("后开始");
                                ((SztViewHolder) holder).txtTime.setVisibility(View.GONE);
                                ((SztViewHolder) holder).timeCountDownTimer.setVisibility(View.VISIBLE);
                                ((SztViewHolder) holder).timeCountDownTimer.removeAllViews();
                                ((SztViewHolder) holder).timeCountDownTimer.setLay(R.layout.view_time_yx);
                                ((SztViewHolder) holder).timeCountDownTimer.setTime((int) hour1, (int) minute, (int) sec);
                                ((SztViewHolder) holder).timeCountDownTimer.start();
                                ((SztViewHolder) holder).timeCountDownTimer.setState("0");
                            }
                        } catch (ParseException e) {
                            // A malformed start time is logged the same way, leaving the time
                            // views untouched.
                            e.printStackTrace();
                        }
                    }

                }
                // The left button's text follows the section type while the right button reads the
                // same for all three.
                if (type == 1) {
                    ((SztViewHolder) holder).txtLeft.setText("去闪购");
                    ((SztViewHolder) holder).txtRight.setText("整场转发");
                } else if (type == 2) {
                    ((SztViewHolder) holder).txtLeft.setText("去众筹");
                    ((SztViewHolder) holder).txtRight.setText("整场转发");
                } else if (type == 3) {
                    ((SztViewHolder) holder).txtLeft.setText("去参团");
                    ((SztViewHolder) holder).txtRight.setText("整场转发");
                }


                ((SztViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The switch uses the type captured at bind time, so each sale kind has its
                    // own detail screen (SgDatilsActivity, ZhongChouDetailsActivity,
                    // TgDetailsActivity) and its own list screen (SgNewActivity,
                    // CrowdFundingNewActivity, TuanGouNewActivity).
                    @Override
                    public void onClick(View v) {
                        // sameProduct starts true for a non-empty list and is only ever cleared, so
                        // an empty list or one differing pair is enough to switch to the activity
                        // page.
                        boolean sameProduct = !infoBeans.get(position).getProduct().isEmpty();
                        switch (type) {
                            case 1:
                                // Every adjacent pair j, j+1 is checked, several times over
                                // because of the outer loop, so the result amounts to "all ids are
                                // equal". With ids 7, 7, 9 the pair at j = 1 differs and the
                                // activity page opens; a single product has no pairs, so its
                                // detail page opens.
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                // The nested loop compares product ids. When sameProduct stays
                                // true, the row opens the detail page of the first product.
                                // Otherwise it opens the activity page by the row id, keyed as
                                // saleActivityId.
                                if (sameProduct) {
                                    // Only the first product's id is sent, which stands for all of
                                    // them because every id matched.
                                    Intent intent = new Intent(mContext, SgDatilsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                            // Crowdfunding sections run the same id check as case 1 and differ
                            // only in their target screens.
                            case 2:
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                if (sameProduct) {
                                    Intent intent = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                            // Group-buy sections run the same id check again, with their own
                            // detail and list screens.
                            case 3:
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                if (sameProduct) {
                                    Intent intent = new Intent(mContext, TgDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, TuanGouNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                        }

                    }
                });
                //去闪购的点击事件
                ((SztViewHolder) holder).txtLeft.setOnClickListener(new View.OnClickListener() {
                    // The left button repeats the whole-row click logic line for line, so changing
                    // where a section opens means editing both handlers.
                    @Override
                    public void onClick(View v) {
                        boolean sameProduct = !infoBeans.get(position).getProduct().isEmpty();
                        switch (type) {

                            case 1:
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                if (sameProduct) {
                                    Intent intent = new Intent(mContext, SgDatilsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                            case 2:
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                if (sameProduct) {
                                    Intent intent = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                            case 3:
                                for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                    for (int j = 0; j < infoBeans.get(position).getProduct().size() - 1 - i; j++) {
                                        if (!infoBeans.get(position).getProduct().get(j).getId().equals(infoBeans.get(position).getProduct().get(j + 1).getId())) {
                                            sameProduct = false;
                                        }

                                    }
                                }
                                if (sameProduct) {
                                    Intent intent = new Intent(mContext, TgDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(position).getProduct().get(0).getId());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, TuanGouNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                                break;
                        }
                    }
                });

                //整场转发的点击事件
                ((SztViewHolder) holder).txtRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read again at tap time. A null or empty shareTitle makes the
                        // tap do nothing; otherwise ShareActivity gets the title, image,
                        // mini-program path, QR code URL and background, share value and flag 2.
                        final ActivityEntity.InfoBean infoBean = infoBeans.get(position);
                        if (infoBean.getShareTitle() == null || infoBean.getShareTitle().equals("")) {

                        } else {

                            Intent intent = new Intent(mContext, ShareActivity.class);
                            intent.putExtra("title", infoBean.getShareTitle());
                            intent.putExtra("img", infoBean.getShareImg());
                            intent.putExtra("path", infoBean.getMiniprogramPath());
                            intent.putExtra("flag", 2);
                            intent.putExtra("qrCodeUrl", infoBean.getQrCodeUrl());
                            intent.putExtra("loadQrCodeBack", infoBean.getQrCodeBack());
                            intent.putExtra("value", infoBean.getShareValue());
                            // The image list keeps product order and is empty for a section
                            // without products; the cast to Serializable works because ArrayList
                            // implements it.
                            List<String> mList = new ArrayList<>();
                            for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                mList.add(infoBeans.get(position).getProduct().get(i).getImg());
                            }
                            intent.putExtra("imgList", (Serializable) mList);
                            intent.putExtra("str", infoBean.getShareTitle() + "——" + infoBean.getShareValue());

                            // type is an int compared with 1f, so it is widened and matches type 1
                            // exactly. The section parameter is 5 for type 1, 17 for type 2 and 8
                            // for type 3; the rest of the query carries the share id, the stored
                            // userId, kf_yu and VIP and the application's device_token.
                            if (type == 1f) {
                                intent.putExtra("url", HttpModel.shareUrl + "section=5&saleActivityId=" + infoBean.getShareId() + "&userId=" + share.readXML("userId") +
                                        "&deviceId=" + ((MyApplication) mContext.getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));


                            } else if (type == 2) {
                                intent.putExtra("url", HttpModel.shareUrl + "section=17&saleActivityId=" + infoBean.getShareId() + "&userId=" + share.readXML("userId") +
                                        "&deviceId=" + ((MyApplication) mContext.getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));


                            } else if (type == 3) {
                                intent.putExtra("url", HttpModel.shareUrl + "section=8&saleActivityId=" + infoBean.getShareId() + "&userId=" + share.readXML("userId") +
                                        "&deviceId=" + ((MyApplication) mContext.getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                            }

                            mContext.startActivity(intent);

                        }

                    }
                });


                break;
            case 4://商品

                // Both settings are read as text and later run through Integer.parseInt, so they
                // must hold numeric strings whenever a goods row binds.
                String isInShop = share.readXML("isInShop");
                String vip = share.readXML("VIP");

                Glide.with(mContext)
                        .load(infoBeans.get(position).getImg())
                        .into(((ShopContentViewHolder) holder).iv_ShopImg);


                ((ShopContentViewHolder) holder).itemTitle.setText(infoBeans.get(position).getTitle());

                // Only the string "1" shows the video badge; any other value hides it, which also
                // clears a badge left on a recycled holder.
                if (infoBeans.get(position).getHasVideo().equals("1")) {//是否有视频
                    ((ShopContentViewHolder) holder).ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ((ShopContentViewHolder) holder).ivVideo.setVisibility(View.GONE);
                }


                // Style 2 hides the price block and shows the flag image, the flag area and its
                // time label. The earn tag gets the same color for text and background, so its
                // text blends in while the view stays laid out.
                if (infoBeans.get(position).getStyle() == 2) {//style为2是解元活动
                    ((ShopContentViewHolder) holder).iv_ShopFlagImg.setVisibility(View.VISIBLE);
                    ((ShopContentViewHolder) holder).itemDaiLipriceRel.setVisibility(View.GONE);
                    ((ShopContentViewHolder) holder).rlJieyuan.setVisibility(View.VISIBLE);
                    ((ShopContentViewHolder) holder).itemDaiLipriceRel.setVisibility(View.GONE);
                    ((ShopContentViewHolder) holder).itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.fff));
                    ((ShopContentViewHolder) holder).itemDudaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                    ((ShopContentViewHolder) holder).itemJieYuanTime.setText(infoBeans.get(position).getJieYuanTime());
                } else {
                    // Other styles bring back the price block and reset the earn tag's colors,
                    // because a recycled holder may still carry style 2 settings. The tag shows
                    // the earn amount, with the guide price and agent price beside it.
                    if (infoBeans.get(position).getStyle() == 3) {
                        ((ShopContentViewHolder) holder).itemZhiDaoPrice.setText("指导价：￥" + infoBeans.get(position).getPrice());
                    }
                    ((ShopContentViewHolder) holder).itemDaiLipriceRel.setVisibility(View.VISIBLE);

                    ((ShopContentViewHolder) holder).rlJieyuan.setVisibility(View.GONE);

                    ((ShopContentViewHolder) holder).itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                    ((ShopContentViewHolder) holder).itemDudaoPrice.setBackgroundResource(R.drawable.goods_back_bg);


                    ((ShopContentViewHolder) holder).iv_ShopFlagImg.setVisibility(View.GONE);

                    ((ShopContentViewHolder) holder).itemDudaoPrice.setText("赚 " + infoBeans.get(position).getNew_backNum());
                    ((ShopContentViewHolder) holder).itemZhiDaoPrice.setText("指导价：￥" + infoBeans.get(position).getPrice());
                    ((ShopContentViewHolder) holder).itemDaiLiPrice.setText(infoBeans.get(position).getDaili());

                }

                ((ShopContentViewHolder) holder).item_hy_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the image editor for this goods id with type "0"; the edit button
                        // is made visible only in setItemStyle, for levels above VIP_SOMMEL whose
                        // goods have canEditImg "1".
                        Intent intent = new Intent(mContext, EidetPicActivity.class);
                        intent.putExtra("id", infoBeans.get(position).getId());
                        intent.putExtra("type", "0");
                        mContext.startActivity(intent);
                    }
                });

                // flag 0 means off the shelf and shows the add image; any other value shows the
                // cancel image. Success flips this flag and rebinds the row, which swaps the
                // image.
                if (infoBeans.get(position).getFlag() == 0) {
                    ((ShopContentViewHolder) holder).iv_shopUp.setImageResource(R.drawable.item_hy_zhuanru_img);
                } else {
                    ((ShopContentViewHolder) holder).iv_shopUp.setImageResource(R.drawable.item_hy_quxiao_img);
                }

                ((ShopContentViewHolder) holder).iv_shopUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // postion is set to this row before the request, so forRow captures it.
                        // Worked case: flag 0 on row 3 sends putShelf=1 and style=0 under UP_SHOP,
                        // and the reply sets row 3's flag to 1.
                        postion = position;
                        if (infoBeans.get(position).getFlag() == 0) {
                            doUpOrUnUpShop(UP_SHOP, infoBeans.get(position).getId(), "1", "0");
                        } else {
                            doUpOrUnUpShop(UNUP_SHOP, infoBeans.get(position).getId(), "0", "0");
                        }
                    }
                });

                ((ShopContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored level is read at tap time: above VIP_SOMMEL opens the supply
                        // detail screen, otherwise the goods detail screen; both get the id and
                        // image.
                        if (Integer.parseInt(share.readXML("VIP")) > MyApplication.VIP_SOMMEL) {
                            Intent intent = new Intent(mContext, HuoYuanDetailsActivity.class);
                            intent.putExtra("id", infoBeans.get(position).getId());
                            intent.putExtra("img", infoBeans.get(position).getImg());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                            intent.putExtra("img", infoBeans.get(position).getImg());
                            intent.putExtra("id", infoBeans.get(position).getId());
                            mContext.startActivity(intent);
                        }
                    }
                });


                // isInShop 0 overrides what was set above: the shelf button becomes a cart button
                // and the edit button is hidden. Its new click listener replaces the shelf
                // listener set earlier, since a view holds one click listener.
                if ((Integer.parseInt(isInShop)) == 0) {
                    // Level 0 shows only the retail price and lets the title take two lines; other
                    // levels go through setItemStyle. Either way the lines after this block make
                    // the button visible again, even where the level rules just hid it.
                    if (Integer.parseInt(vip) == 0) {
                        ((ShopContentViewHolder) holder).iv_shopUp.setVisibility(View.GONE);
                        ((ShopContentViewHolder) holder).itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.fff));
                        ((ShopContentViewHolder) holder).itemDudaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                        ((ShopContentViewHolder) holder).itemZhiDaoPrice.setVisibility(View.GONE);
                        ((ShopContentViewHolder) holder).mPriceName.setText("零售价：");
                        ((ShopContentViewHolder) holder).itemDaiLiPrice.setText(infoBeans.get(position).getPrice());
                        ((ShopContentViewHolder) holder).itemTitle.setLines(2);
                    } else {
                        setItemStyle(((ShopContentViewHolder) holder), position, vip);
                    }

                    ((ShopContentViewHolder) holder).iv_shopUp.setVisibility(View.VISIBLE);
                    ((ShopContentViewHolder) holder).iv_shopUp.setImageResource(R.drawable.add_shopcar);
                    ((ShopContentViewHolder) holder).item_hy_edit.setVisibility(View.GONE);
                    ((ShopContentViewHolder) holder).iv_shopUp.setOnClickListener(v -> {
                        // Adds one unit of this goods id to the cart; the reply goes straight to
                        // this adapter's Success under GET_BUY_CAR, which does not need a row.
                        HttpHelper.getInstents(mContext).get(GET_BUY_CAR, HttpModel.buyCar_Add_Get + "?goodsId=" + infoBeans.get(position).getId() + "&num=1", false).result(HeadActivityAdapter.this);
                    });


                } else {
                    // Any isInShop other than 0 keeps the shelf button with its shelf listener,
                    // styled by level.
                    setItemStyle(((ShopContentViewHolder) holder), position, vip);
                }

                // An empty saleIconUrl hides the corner badge; otherwise Glide loads the badge
                // image into it.
                if (infoBeans.get(position).getSaleIconUrl().equals("")) {
                    ((ShopContentViewHolder) holder).iv_ShopHd.setVisibility(View.GONE);
                } else {
                    ((ShopContentViewHolder) holder).iv_ShopHd.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(infoBeans.get(position).getSaleIconUrl()).into(((ShopContentViewHolder) holder).iv_ShopHd);
                }


                // This style 2 block runs last so it overrides the isInShop and level settings
                // above: it hides the shelf or cart button, the price block and the video badge,
                // and shows the divider that every other style hides.
                if (infoBeans.get(position).getStyle() == 2) {
                    ((ShopContentViewHolder) holder).itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.fff));
                    ((ShopContentViewHolder) holder).itemDudaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                    ((ShopContentViewHolder) holder).iv_shopUp.setVisibility(View.GONE);
                    ((ShopContentViewHolder) holder).itemDaiLipriceRel.setVisibility(View.GONE);
                    ((ShopContentViewHolder) holder).rlJieyuan.setVisibility(View.VISIBLE);
                    ((ShopContentViewHolder) holder).rl_line.setVisibility(View.VISIBLE);
                    ((ShopContentViewHolder) holder).ivVideo.setVisibility(View.GONE);
                } else {
                    ((ShopContentViewHolder) holder).rl_line.setVisibility(View.GONE);
                }

                break;

            case 5://视频

                // Video rows read isInShop and VIP as text and parse both as integers to decide
                // whether the add button shows.
                String isInShop2 = share.readXML("isInShop");
                String vip2 = share.readXML("VIP");
                if ("1".equals(infoBeans.get(position).getIsShowBorder())) {
                    ((VideoViewHolder) holder).rl_body.setBackgroundResource(R.drawable.red_solid_bg);
                    if (!"".equals(infoBeans.get(position).getBorderTitle())) {
                        ((VideoViewHolder) holder).txt_flag_content.setVisibility(View.VISIBLE);
                        ((VideoViewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());
                    } else {
                        ((VideoViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                    }

                } else {
                    ((VideoViewHolder) holder).rl_body.setBackgroundResource(R.drawable.fff_bg);
                    ((VideoViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                }

                ((VideoViewHolder) holder).txtTitle.setText(Html.fromHtml("<b><tt>" + infoBeans.get(position).getTitle() + "</tt></b>"));
                ((VideoViewHolder) holder).txtDesc.setText(infoBeans.get(position).getDetail());

                LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((VideoViewHolder) holder).recyVideo.setLayoutManager(manager2);
                // A new horizontal ActivityHorizontalTowAdapter is built on every bind, attached
                // first and then given the row's video list.
                ActivityHorizontalTowAdapter hAdapter = new ActivityHorizontalTowAdapter(mContext);
                ((VideoViewHolder) holder).recyVideo.setAdapter(hAdapter);
                hAdapter.setList(infoBeans.get(position).getVideo());
                ((VideoViewHolder) holder).txtAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row id and groupId are packed into the id argument, so the query
                        // becomes ?id=<id>&groupId=<groupId>&putShelf=1&style=4. forRow captures
                        // whatever row postion last held, which the VIDEO_UP_SHOP branch in
                        // Success never reads.
                        doUpOrUnUpShop(VIDEO_UP_SHOP, infoBeans.get(position).getId() + "&groupId=" + infoBeans.get(position).getGroupId(), "1", "4");
                    }
                });
                ((VideoViewHolder) holder).txtAddAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The see-all tap goes to the host through BackListener.back with no row
                        // data.
                        listener.back();
                    }
                });

                // The add button shows only when isInShop is 2 and the level is above VIP_SOMMEL;
                // every other combination hides it.
                if ((Integer.parseInt(isInShop2)) == 2) {
                    if ((Integer.parseInt(vip2)) > MyApplication.VIP_SOMMEL) {
                        ((VideoViewHolder) holder).txtAdd.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoViewHolder) holder).txtAdd.setVisibility(View.GONE);
                    }
                } else {
                    ((VideoViewHolder) holder).txtAdd.setVisibility(View.GONE);
                }


                break;
            case 6://直播
                if ("1".equals(infoBeans.get(position).getIsShowBorder())) {
                    ((LiveViewHolder) holder).rl_body.setBackgroundResource(R.drawable.red_solid_bg);
                    if (!"".equals(infoBeans.get(position).getBorderTitle())) {
                        ((LiveViewHolder) holder).txt_flag_content.setVisibility(View.VISIBLE);
                        ((LiveViewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());
                    } else {
                        ((LiveViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                    }

                } else {
                    ((LiveViewHolder) holder).rl_body.setBackgroundResource(R.drawable.fff_bg);
                    ((LiveViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                }

                ((LiveViewHolder) holder).txtTitle.setText(Html.fromHtml("<b><tt>" + infoBeans.get(position).getTitle() + "</tt></b>"));
                ((LiveViewHolder) holder).txtDesc.setText(infoBeans.get(position).getDetail());

                // Live cover loading caches both source and transformed images on disk, shows
                // xyh_default while loading and applies a GlideRoundTransform built with 8.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xyh_default)
                        .transform(new GlideRoundTransform(mContext, 8));
                Glide.with(mContext)
                        .load(infoBeans.get(position).getImg())
                        .apply(options)
                        .into(((LiveViewHolder) holder).ivImg);
                // status "0" shows the preview label and "1" the live label, both with the start
                // time; any other value is treated as a replay and hides the time.
                String status = infoBeans.get(position).getStatus();
                if (status.equals("0")) {
                    ((LiveViewHolder) holder).txt_hint.setText("直播预告");
                    ((LiveViewHolder) holder).txtLivePre.setVisibility(View.VISIBLE);
                    ((LiveViewHolder) holder).txtLivePre.setText(infoBeans.get(position).getStartTime());
                } else if (status.equals("1")) {
                    ((LiveViewHolder) holder).txt_hint.setText("直播进行中");
                    ((LiveViewHolder) holder).txtLivePre.setVisibility(View.VISIBLE);
                    ((LiveViewHolder) holder).txtLivePre.setText(infoBeans.get(position).getStartTime());
                } else {
                    ((LiveViewHolder) holder).txt_hint.setText("直播回放");
                    ((LiveViewHolder) holder).txtLivePre.setVisibility(View.GONE);
                }
                ((LiveViewHolder) holder).txtVidoTitle.setText(infoBeans.get(position).getTitle());
                ((LiveViewHolder) holder).ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status is read again at tap time. Preview and replay open VideoActivity
                        // with the same extras, including huiFangId, addNum and seeNum as text;
                        // live status opens OnLineActivity, which takes the head image under
                        // "head" and also gets address and duanKou.
                        String status = infoBeans.get(position).getStatus();
                        if (status.equals("0")) {
                            Intent intent = new Intent(mContext, VideoActivity.class);
                            intent.putExtra("url", infoBeans.get(position).getUrl());
                            intent.putExtra("name", infoBeans.get(position).getName());
                            intent.putExtra("headImg", infoBeans.get(position).getHeadImg());
                            intent.putExtra("shareTitle", infoBeans.get(position).getShareTitle());
                            intent.putExtra("shareImg", infoBeans.get(position).getShareImg());
                            intent.putExtra("shareValue", infoBeans.get(position).getShareValue());
                            intent.putExtra("shareId", infoBeans.get(position).getShareId());
                            intent.putExtra("roomId", infoBeans.get(position).getRoomId());
                            intent.putExtra("huiFangId", infoBeans.get(position).getHuiFangId());
                            intent.putExtra("addNum", infoBeans.get(position).getAddNum());
                            intent.putExtra("seeNum", infoBeans.get(position).getSeeNum() + "");
                            intent.putExtra("flag", 1);
                            mContext.startActivity(intent);
                        } else if (status.equals("1")) {
                            Intent intent = new Intent(mContext, OnLineActivity.class);
                            intent.putExtra("url", infoBeans.get(position).getUrl());
                            intent.putExtra("name", infoBeans.get(position).getName());
                            intent.putExtra("head", infoBeans.get(position).getHeadImg());
                            intent.putExtra("shareTitle", infoBeans.get(position).getShareTitle());
                            intent.putExtra("shareImg", infoBeans.get(position).getShareImg());
                            intent.putExtra("shareValue", infoBeans.get(position).getShareValue());
                            intent.putExtra("shareId", infoBeans.get(position).getShareId());
                            intent.putExtra("roomId", infoBeans.get(position).getRoomId());
                            intent.putExtra("address", infoBeans.get(position).getAddress());
                            intent.putExtra("duanKou", infoBeans.get(position).getDuanKou());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, VideoActivity.class);
                            intent.putExtra("url", infoBeans.get(position).getUrl());
                            intent.putExtra("name", infoBeans.get(position).getName());
                            intent.putExtra("headImg", infoBeans.get(position).getHeadImg());
                            intent.putExtra("shareTitle", infoBeans.get(position).getShareTitle());
                            intent.putExtra("shareImg", infoBeans.get(position).getShareImg());
                            intent.putExtra("shareValue", infoBeans.get(position).getShareValue());
                            intent.putExtra("shareId", infoBeans.get(position).getShareId());
                            intent.putExtra("roomId", infoBeans.get(position).getRoomId());
                            intent.putExtra("huiFangId", infoBeans.get(position).getHuiFangId());
                            intent.putExtra("addNum", infoBeans.get(position).getAddNum());
                            intent.putExtra("seeNum", infoBeans.get(position).getSeeNum() + "");
                            intent.putExtra("flag", 1);
                            mContext.startActivity(intent);
                        }

                    }
                });

                break;
            case 7://首页广告
                // Banner sizing reads the first advert, so a banner row needs at least one advert
                // or get(0) throws IndexOutOfBoundsException.
                BannerViewHolder hodler = (BannerViewHolder) holder;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) hodler.banner.getLayoutParams();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                // Height is screen width divided by the first advert's width-to-height ratio; a
                // 1080 px screen with ratio "2.5" gives 432 px. A null or empty ratio leaves the
                // height already in the layout params.
                if (!(infoBeans.get(position).getAdverts().get(0).getWidthToHeightRatio() == null || "".equals(infoBeans.get(position).getAdverts().get(0).getWidthToHeightRatio()))) {
                    p.height = (int) (screenWidth / Float.parseFloat(infoBeans.get(position).getAdverts().get(0).getWidthToHeightRatio()));
                }
                p.width = screenWidth;
                p.leftMargin = DensityUtil.dip2px(mContext, 10);
                p.rightMargin = DensityUtil.dip2px(mContext, 10);
                // The condition holds whenever the first advert's image is non-null, and only then
                // are the resized params set on the banner.
                if (infoBeans.get(position).getAdverts().get(0).getImg() != null || "".equals(infoBeans.get(position).getAdverts().get(0).getImg()))
                    hodler.banner.setLayoutParams(p);
                // imgUrls holds one image URL per advert in advert order; the second list handed
                // to setData stays empty.
                List imgUrls = new ArrayList();
                List<String> list = new ArrayList<>();
                for (int j = 0; j < infoBeans.get(position).getAdverts().size(); j++) {
                    imgUrls.add(infoBeans.get(position).getAdverts().get(j).getImg());
                }
                hodler.banner.setData(imgUrls, list);
                hodler.banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ImageView imageView = (ImageView) view;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext).load((String) imgUrls.get(position)).into(imageView);
                    }
                });
                hodler.banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int i) {
                        // The row's adverts are read at tap time by page index i, and the advert's
                        // jumpType string picks the action.
                        String jumpType = infoBeans.get(position).getAdverts().get(i).getJumpType();
                        // Types 1 to 6 and 10 go to the host as backType with the same number; 7,
                        // 8 and 9 open SgNewActivity, TuanGouNewActivity or
                        // CrowdFundingNewActivity with the advert id as saleActivityId; 11 to 14
                        // open detail screens by id; 15 and 16 open replay and live players from
                        // liveInfo; 17 a web page, 18 an event page, 19 the points page. Other
                        // strings do nothing.
                        switch (jumpType) {
                            case "1":
                                listener.backType(1);
                                break;
                            case "2":
                                listener.backType(2);
                                break;
                            case "3":
                                listener.backType(3);
                                break;
                            case "4":
                                listener.backType(4);
                                break;
                            case "5":
                                listener.backType(5);
                                break;
                            case "6":
                                listener.backType(6);
                                break;
                            case "7":

                                Intent intent = new Intent(mContext, SgNewActivity.class);
                                intent.putExtra("saleActivityId", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent);
                                break;
                            case "8":

                                Intent intent1 = new Intent(mContext, TuanGouNewActivity.class);
                                intent1.putExtra("saleActivityId", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent1);
                                break;
                            case "9":

                                Intent intent2 = new Intent(mContext, CrowdFundingNewActivity.class);
                                intent2.putExtra("saleActivityId", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent2);
                                break;
                            case "10":
                                listener.backType(10);
                                break;
                            case "11":
                                // 去闪购
                                Intent intent3 = new Intent(mContext, SgDatilsActivity.class);
                                intent3.putExtra("id", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent3);
                                break;
                            case "12":
                                // 去众筹
                                Intent intent4 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                intent4.putExtra("id", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent4);
                                break;
                            case "13":
                                // 去拼团
                                Intent intent5 = new Intent(mContext, TgDetailsActivity.class);
                                intent5.putExtra("id", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent5);
                                break;
                            case "14":
                                // 去货源详情
                                Intent intent6 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                intent6.putExtra("id", infoBeans.get(position).getAdverts().get(i).getId());
                                intent6.putExtra("img", infoBeans.get(position).getAdverts().get(i).getImg());
                                mContext.startActivity(intent6);
                                break;
                            // Sends the same extras as the live row's replay path, taken from the
                            // advert's liveInfo instead of the bean.
                            case "15":
                                Intent intent7 = new Intent(mContext, VideoActivity.class);
                                intent7.putExtra("url", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getUrl());
                                intent7.putExtra("name", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getName());
                                intent7.putExtra("headImg", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getHeadImg());
                                intent7.putExtra("shareTitle", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareTitle());
                                intent7.putExtra("shareImg", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareImg());
                                intent7.putExtra("shareValue", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareValue());
                                intent7.putExtra("shareId", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareId());
                                intent7.putExtra("roomId", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getRoomId());
                                intent7.putExtra("huiFangId", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getHuiFangId());
                                intent7.putExtra("addNum", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getAddNum());
                                intent7.putExtra("seeNum", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getSeeNum() + "");
                                intent7.putExtra("flag", 1);
                                mContext.startActivity(intent7);
                                break;
                            // Matches the live row's OnLineActivity extras, including the "head"
                            // key for the head image.
                            case "16":
                                Intent intent8 = new Intent(mContext, OnLineActivity.class);
                                intent8.putExtra("url", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getUrl());
                                intent8.putExtra("name", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getName());
                                intent8.putExtra("head", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getHeadImg());
                                intent8.putExtra("shareTitle", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareTitle());
                                intent8.putExtra("shareImg", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareImg());
                                intent8.putExtra("shareValue", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareValue());
                                intent8.putExtra("shareId", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getShareId());
                                intent8.putExtra("roomId", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getRoomId());
                                intent8.putExtra("address", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getAddress());
                                intent8.putExtra("duanKou", infoBeans.get(position).getAdverts().get(i).getLiveInfo().getDuanKou());
                                mContext.startActivity(intent8);
                                break;
                            case "17":
                                // 去普通页面
                                Intent intent9 = new Intent(mContext, WebActivity.class);
                                intent9.putExtra("url", infoBeans.get(position).getAdverts().get(i).getUrl());
                                mContext.startActivity(intent9);
                                break;
                            case "18":
                                // 去活动页面
                                Intent intent10 = new Intent(mContext, NowEventActivity.class);
                                intent10.putExtra("id", infoBeans.get(position).getAdverts().get(i).getId());
                                mContext.startActivity(intent10);
                                break;
                            case "19":
                                // 积分页
                                Intent intent11 = new Intent(mContext, JiFenActivity.class);
                                mContext.startActivity(intent11);
                                break;
                        }
                    }
                });
                break;

            case 8://图文

                if ("1".equals(infoBeans.get(position).getIsShowBorder())) {
                    ((ActvivityNewHolder) holder).rl_body.setBackgroundResource(R.drawable.red_solid_bg);
                    if (!"".equals(infoBeans.get(position).getBorderTitle())) {
                        ((ActvivityNewHolder) holder).txt_flag_content.setVisibility(View.VISIBLE);
                        ((ActvivityNewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());
                    } else {
                        ((ActvivityNewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                    }

                } else {
                    ((ActvivityNewHolder) holder).rl_body.setBackgroundResource(R.drawable.fff_bg);
                    ((ActvivityNewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                }
                // An icon string without "http" counts as no icon: the icon and second title are
                // hidden and the title's side margins are zeroed. Otherwise both show and the
                // title gets a 6 dp left margin. Both branches write leftMargin so a recycled
                // holder does not keep the other branch's margin.
                if (!infoBeans.get(position).getIcon().contains("http")) {
                    ((ActvivityNewHolder) holder).txtTitle2.setVisibility(View.GONE);
                    ((ActvivityNewHolder) holder).ivTop.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) ((ActvivityNewHolder) holder).txtTitle.getLayoutParams();
                    layoutParams.leftMargin=0;
                    layoutParams.rightMargin=0;
                    ((ActvivityNewHolder) holder).txtTitle.setLayoutParams(layoutParams);

                } else {
                    ((ActvivityNewHolder) holder).txtTitle2.setVisibility(View.VISIBLE);
                    ((ActvivityNewHolder) holder).txtTitle2.setText(infoBeans.get(position).getTitle2());
                    ((ActvivityNewHolder) holder).ivTop.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) ((ActvivityNewHolder) holder).txtTitle.getLayoutParams();
                    layoutParams.leftMargin= DisplayUtil.dp2px(6);
                    ((ActvivityNewHolder) holder).txtTitle.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(infoBeans.get(position).getIcon()).into(((ActvivityNewHolder) holder).ivTop);
                }
                ((ActvivityNewHolder) holder).txtTitle.setText(Html.fromHtml("<b><tt>" + infoBeans.get(position).getTitle() + "</tt></b>"));
                ((ActvivityNewHolder) holder).txtDesc.setText(infoBeans.get(position).getDetail());
                LinearLayoutManager manager8 = new LinearLayoutManager(mContext);
                manager8.setOrientation(LinearLayoutManager.HORIZONTAL);
                ActivityHorizontalAdapter adapter8 = new ActivityHorizontalAdapter(mContext);
                adapter8.setSize(infoBeans.get(position).getProduct().size());
                // Reuses ActivityHorizontalAdapter with a fixed type of 4 instead of this row's
                // view type 8.
                adapter8.setType(4);
                ((ActvivityNewHolder) holder).rlHorizontal.setLayoutManager(manager8);
                ((ActvivityNewHolder) holder).rlHorizontal.setAdapter(adapter8);
                adapter8.setList(infoBeans.get(position).getProduct());
                ((ActvivityNewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an image-and-text row opens the event page by the row id, the
                        // same screen banner jump type 18 opens.
                        Intent intent = new Intent(mContext, NowEventActivity.class);
                        intent.putExtra("id", infoBeans.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                ((ActvivityNewHolder) holder).txtRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same share flow as the sale sections with section=15 in the URL; a null
                        // or empty shareTitle again makes the tap do nothing.
                        final ActivityEntity.InfoBean infoBean = infoBeans.get(position);
                        if (infoBean.getShareTitle() == null || infoBean.getShareTitle().equals("")) {

                        } else {
                            Intent intent = new Intent(mContext, ShareActivity.class);
                            intent.putExtra("title", infoBean.getShareTitle());
                            intent.putExtra("img", infoBean.getShareImg());
                            intent.putExtra("path", infoBean.getMiniprogramPath());
                            intent.putExtra("flag", 2);
                            intent.putExtra("qrCodeUrl", infoBean.getQrCodeUrl());
                            intent.putExtra("loadQrCodeBack", infoBean.getQrCodeBack());

                            List<String> mList = new ArrayList<>();
                            for (int i = 0; i < infoBeans.get(position).getProduct().size(); i++) {
                                mList.add(infoBeans.get(position).getProduct().get(i).getImg());
                            }
                            intent.putExtra("imgList", (Serializable) mList);
                            intent.putExtra("str", infoBean.getShareTitle() + "——" + infoBean.getShareValue());
                            intent.putExtra("value", infoBean.getShareValue());
                            intent.putExtra("url", HttpModel.shareUrl + "section=15&saleActivityId=" + infoBean.getShareId() + "&userId=" + share.readXML("userId") +
                                    "&deviceId=" + ((MyApplication) mContext.getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));

                            mContext.startActivity(intent);

                        }

                    }
                });

                break;
            case 99:

                // Glide's RoundedCorners radius is in pixels, so the icon's corners are 8 px
                // whatever the screen density.
                RequestBuilder<Drawable> dr = Glide.with(mContext).load(infoBeans.get(position).getIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8)));


                dr.into(((Activity9ViewHolder) holder).ivTop);


                ((Activity9ViewHolder) holder).txtTitle.setText(Html.fromHtml("<b><tt>" + infoBeans.get(position).getTitle() + "</tt></b>"));
                // An empty title2 hides the second title; a null title2 is not equal to "" and
                // leaves the view shown with no text.
                if (!"".equals(infoBeans.get(position).getTitle2())) {
                    ((Activity9ViewHolder) holder).txtTitle2.setVisibility(View.VISIBLE);
                    ((Activity9ViewHolder) holder).txtTitle2.setText(infoBeans.get(position).getTitle2());
                } else {
                    ((Activity9ViewHolder) holder).txtTitle2.setVisibility(View.GONE);
                }

                ((Activity9ViewHolder) holder).txtDesc.setText(infoBeans.get(position).getDetail());
                // Columns follow the product count: one product gets one column at 335 dp high,
                // two get two columns at 163 dp, and three or more get three columns with the
                // height left as it already is in the layout params.
                if (infoBeans.get(position).getProduct().size() == 1) {
                    (((Activity9ViewHolder) holder).rlHorizontal).setNumColumns(1);
                    ViewGroup.LayoutParams layoutParams = (((Activity9ViewHolder) holder).rlHorizontal).getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 335);
                    (((Activity9ViewHolder) holder).rlHorizontal).setLayoutParams(layoutParams);
                } else if (infoBeans.get(position).getProduct().size() == 2) {
                    (((Activity9ViewHolder) holder).rlHorizontal).setNumColumns(2);
                    ViewGroup.LayoutParams layoutParams = (((Activity9ViewHolder) holder).rlHorizontal).getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 163);
                    (((Activity9ViewHolder) holder).rlHorizontal).setLayoutParams(layoutParams);
                } else {
                    (((Activity9ViewHolder) holder).rlHorizontal).setNumColumns(3);
                }

                // A new HeadActivity9Adapter gets the product count before it is attached to the
                // grid, then the product list.
                HeadActivity9Adapter adapter9 = new HeadActivity9Adapter(mContext);
                adapter9.setSize(infoBeans.get(position).getProduct().size());
                (((Activity9ViewHolder) holder).rlHorizontal).setAdapter(adapter9);
                adapter9.setList(infoBeans.get(position).getProduct());

                ((Activity9ViewHolder) holder).btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share button needs a non-empty shareTitle but sends an empty title,
                        // value and url with flag 1, so only the share image and mini-program path
                        // carry content.
                        if (infoBeans.get(position).getShareTitle() == null || infoBeans.get(position).getShareTitle().equals("")) {

                        } else {

                            Intent intent = new Intent(mContext, ShareActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("img", infoBeans.get(position).getShareImg());
                            intent.putExtra("flag", 1);
                            intent.putExtra("path", infoBeans.get(position).getMiniprogramPath());
                            intent.putExtra("value", "");
                            intent.putExtra("url", "");

                            mContext.startActivity(intent);

                        }

                    }
                });

                ((Activity9ViewHolder) holder).rl_body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the body opens the activity list with the row id under
                        // activityId.
                        Intent intent = new Intent(mContext, ActionListActivity.class);
                        intent.putExtra("activityId", infoBeans.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });

                // Unlike the other row types, a bordered grid row shows the flag label even when
                // borderTitle is empty.
                if ("1".equals(infoBeans.get(position).getIsShowBorder())) {
                    ((Activity9ViewHolder) holder).rl_body.setBackgroundResource(R.drawable.red_solid_bg);

                    ((Activity9ViewHolder) holder).txt_flag_content.setVisibility(View.VISIBLE);
                    ((Activity9ViewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());


                } else {
                    ((Activity9ViewHolder) holder).rl_body.setBackgroundResource(R.drawable.fff_bg);

                    ((Activity9ViewHolder) holder).txt_flag_content.setVisibility(View.GONE);
                    ((Activity9ViewHolder) holder).txt_flag_content.setText(infoBeans.get(position).getBorderTitle());
                }

                break;
        }
    }

    /**
     * 商品Item中的赚、指导价、代理价得样式
     *
     * @param holder
     * @param position
     * @param vip
     */
    private void setItemStyle(ShopContentViewHolder holder, int position, String vip) {
        // Styles a goods row's price area by stored level. The blocks run in order and later ones
        // rewrite the same views, so a level that meets more than one condition ends with the last
        // matching block's settings. Levels at or below VIP_SOMMEL hide the shelf button and give
        // the earn tag matching text and background colors.
        if (Integer.parseInt(vip) <= MyApplication.VIP_SOMMEL) {
            holder.iv_shopUp.setVisibility(View.GONE);
            holder.itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.fff));
            holder.itemDudaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        } else {
            holder.itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            holder.itemDudaoPrice.setBackgroundResource(R.drawable.goods_back_bg);
            holder.iv_shopUp.setVisibility(View.VISIBLE);
        }

        // Levels 4, 5 and 6 show the retail price in the guide-price view and vipPrice under a
        // discount label.
        if (Integer.parseInt(vip) == 4 || Integer.parseInt(vip) == 5 || Integer.parseInt(vip) == 6) {
            holder.itemZhiDaoPrice.setVisibility(View.VISIBLE);
            holder.itemZhiDaoPrice.setText("零售价：￥" + infoBeans.get(position).getPrice());
            holder.mPriceName.setText("折扣价：");
            holder.itemDaiLiPrice.setText(infoBeans.get(position).getVipPrice());
        }

        // Level 0 shows only the retail price and lets the title wrap to two lines, the same
        // result as the level 0 path in onBindViewHolder.
        if (Integer.parseInt(vip) == 0) {
            holder.itemZhiDaoPrice.setVisibility(View.GONE);
            holder.mPriceName.setText("零售价：");
            holder.itemDaiLiPrice.setText(infoBeans.get(position).getPrice());
            holder.itemTitle.setLines(2);
        }


        // Above VIP_SOMMEL the guide price and agent price both show, and style 3 adds an inquiry
        // note after the guide price.
        if ((Integer.parseInt(vip)) > MyApplication.VIP_SOMMEL) {
            holder.itemDudaoPrice.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            holder.itemDudaoPrice.setBackgroundResource(R.drawable.goods_back_bg);
            if (infoBeans.get(position).getStyle() == 3) {
                holder.itemZhiDaoPrice.setText("指导价：￥" + infoBeans.get(position).getPrice() + "(询价商品)");
            } else {
                holder.itemZhiDaoPrice.setText("指导价：￥" + infoBeans.get(position).getPrice());
            }
            holder.itemZhiDaoPrice.setVisibility(View.VISIBLE);
            holder.mPriceName.setText("代理价：");
            holder.itemDaiLiPrice.setText(infoBeans.get(position).getDaili());
        }

        // The edit button appears only above VIP_SOMMEL and only for goods whose canEditImg is
        // "1".
        if ((Integer.parseInt(vip)) > MyApplication.VIP_SOMMEL) {
            if (infoBeans.get(position).getCanEditImg().equals("1")) {
                holder.item_hy_edit.setVisibility(View.VISIBLE);
            } else {
                holder.item_hy_edit.setVisibility(View.GONE);
            }
        } else {
            holder.item_hy_edit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    /**
     * Failures reported to either listener end here and are ignored, so a failed shelf or cart
     * request shows no message and leaves flags unchanged.
     */
    @Override
    public void Error(String errorInfo) {

    }
    /**
     * Holds the row of the shelf reply being handled. Each shelf request sets it to its own row
     * just before Success runs, so UP_SHOP and UNUP_SHOP update the row the request was sent for.
     */
    private int postion = 0;

    /**
     * Each reply is parsed with Gson by request code, and err "0" counts as success for every
     * code; a body Gson cannot parse makes fromJson throw.
     */
    @Override
    public void Success(String response, int requestCode) {
        switch (requestCode) {
            case UP_SHOP:
                GroundDeleteEntity entity;
                // Some responses arrive wrapped in one leading and one trailing character, such as
                // "({...})". A body that starts with "(" and ends with ")" has its first and last
                // character cut before Gson parses the rest. The same rule is repeated for every
                // request code below.
                if (response.startsWith("(") && response.endsWith(")")) {
                    String substring = response.substring(1, response.length() - 1);
                    entity = new Gson().fromJson(substring, GroundDeleteEntity.class);
                } else {
                    entity = new Gson().fromJson(response, GroundDeleteEntity.class);
                }
                if (entity.getErr().equals("0")) {
                    Toast.makeText(mContext, "上架成功", Toast.LENGTH_SHORT).show();
                    // The flag on the row the request was sent for becomes 1, and
                    // notifyItemChanged rebinds only that row, which switches its shelf image to
                    // the cancel image.
                    infoBeans.get(postion).setFlag(1);
                    //更新数据集
                    notifyItemChanged(postion);
                } else {
                    Toast.makeText(mContext, "上架失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UNUP_SHOP:
                GroundDeleteEntity entity2;
                if (response.startsWith("(") && response.endsWith(")")) {
                    String substring = response.substring(1, response.length() - 1);
                    entity2 = new Gson().fromJson(substring, GroundDeleteEntity.class);
                } else {
                    entity2 = new Gson().fromJson(response, GroundDeleteEntity.class);
                }
                if (entity2.getErr().equals("0")) {
                    Toast.makeText(mContext, "取消上架成功", Toast.LENGTH_SHORT).show();
                    // The reverse of UP_SHOP: flag 0, so the rebind shows the add image again.
                    infoBeans.get(postion).setFlag(0);
                    //更新数据集
                    notifyItemChanged(postion);
                } else {
                    Toast.makeText(mContext, "取消上架失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case VIDEO_UP_SHOP:
                GroundDeleteEntity entity3;
                if (response.startsWith("(") && response.endsWith(")")) {
                    String substring = response.substring(1, response.length() - 1);
                    entity3 = new Gson().fromJson(substring, GroundDeleteEntity.class);
                } else {
                    entity3 = new Gson().fromJson(response, GroundDeleteEntity.class);
                }
                // Video adds change no row state; err "3" reports that the group was added before,
                // and any other code a failure.
                if (entity3.getErr().equals("0")) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                } else if (entity3.getErr().equals("3")) {
                    Toast.makeText(mContext, "重复添加过", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_BUY_CAR:
                ErrorEntity baseEntity;
                if (response.startsWith("(") && response.endsWith(")")) {
                    String substring = response.substring(1, response.length() - 1);
                    baseEntity = new Gson().fromJson(substring, ErrorEntity.class);
                } else {
                    baseEntity = new Gson().fromJson(response, ErrorEntity.class);
                }
                // Only success is reported; a failed cart add shows no message.
                if (baseEntity.getErr().equals("0")) {
                    Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Holder for types 1 to 3: rl_content is the nested product strip, txt_plate the left button,
     * txt_share the share button and sgd_time the countdown timer. Views are looked up once here
     * and reused on every rebind.
     */
    public class SztViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTop;
        private TextView txt_flag_content;
        private TextView txtTitle;
        private TextView txtTitle2;
        private TextView txtDesc;
        private RecyclerView rlHorizontal;
        private TextView txtTime;
        private TextView txtLeft;
        private TextView txtRight;
        private RelativeLayout rl_body;
        private RushBuyCountDownTimerView4 timeCountDownTimer;
        private TextView txt_rear;

        public SztViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            txt_rear = itemView.findViewById(R.id.txt_rear);
            ivTop = itemView.findViewById(R.id.iv_top);
            timeCountDownTimer = itemView.findViewById(R.id.sgd_time);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
            txtTitle = itemView.findViewById(R.id.txt_title);
            rl_body = itemView.findViewById(R.id.rl_body);
            txtTitle2 = itemView.findViewById(R.id.txt_title2);
            txtDesc = itemView.findViewById(R.id.txt_desc);
            rlHorizontal = itemView.findViewById(R.id.rl_content);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtLeft = itemView.findViewById(R.id.txt_plate);
            txtRight = itemView.findViewById(R.id.txt_share);
        }
    }

    /**
     * Holder for type 99; rl_content here is a MyGridView whose column count and height are set on
     * each bind.
     */
    public class Activity9ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTop;
        private TextView txt_flag_content;
        private TextView txtTitle;
        private TextView txtTitle2;
        private TextView txtDesc;
        private MyGridView rlHorizontal;
        private TextView txtTime;
        private Button btn_share;
        private RelativeLayout rl_body;

        public Activity9ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ivTop = itemView.findViewById(R.id.iv_top);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
            txtTitle = itemView.findViewById(R.id.txt_title);
            rl_body = itemView.findViewById(R.id.rl_body);
            txtTitle2 = itemView.findViewById(R.id.txt_title2);
            btn_share = itemView.findViewById(R.id.btn_share);
            txtDesc = itemView.findViewById(R.id.txt_desc);
            rlHorizontal = itemView.findViewById(R.id.rl_content);

        }
    }

    /**
     * Holder for type 8; its body is a LinearLayout, while the other section holders use a
     * RelativeLayout.
     */
    public class ActvivityNewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTop;
        private TextView txt_flag_content;
        private TextView txtTitle;
        private TextView txtTitle2;
        private TextView txtDesc;
        private RecyclerView rlHorizontal;
        private TextView txtRight;
        private LinearLayout rl_body;

        public ActvivityNewHolder(View itemView) {
            super(itemView);
            ivTop = itemView.findViewById(R.id.iv_top);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
            txtTitle = itemView.findViewById(R.id.txt_title);
            rl_body = itemView.findViewById(R.id.rl_body);
            txtTitle2 = itemView.findViewById(R.id.txt_title2);
            txtDesc = itemView.findViewById(R.id.txt_desc);
            rlHorizontal = itemView.findViewById(R.id.rl_content);
            txtRight = itemView.findViewById(R.id.txt_share);
        }
    }

    /**
     * Holder for goods rows; item_hy_btn serves as the shelf toggle or the cart button depending
     * on isInShop, and item_hy_priceRel is the price block that style 2 hides.
     */
    public class ShopContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_ShopImg;
        private ImageView ivVideo;
        private ImageView iv_ShopFlagImg;
        private ImageView iv_ShopHd;
        private ImageView iv_shopUp;
        private RelativeLayout item_hy_edit;
        private TextView itemTitle;
        private TextView itemDudaoPrice;
        private TextView itemJieYuanTime;
        private TextView itemZhiDaoPrice;
        private TextView itemDaiLiPrice;
        private RelativeLayout rlJieyuan;
        private RelativeLayout itemDaiLipriceRel;
        private FrameLayout frame_body;
        private RelativeLayout rl_line;
        private TextView mPriceName;
        private TextView txt_flag_content;

        public ShopContentViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ivVideo = itemView.findViewById(R.id.iv_video);

            iv_ShopImg = itemView.findViewById(R.id.item_shop_img);
            iv_ShopFlagImg = itemView.findViewById(R.id.item_hy_yijieyuanImg);
            iv_ShopHd = itemView.findViewById(R.id.item_hd_img);
            iv_shopUp = itemView.findViewById(R.id.item_hy_btn);
            item_hy_edit = itemView.findViewById(R.id.item_hy_edit);
            frame_body = itemView.findViewById(R.id.frame_body);
            rl_line = itemView.findViewById(R.id.rl_line);
            mPriceName = itemView.findViewById(R.id.txt_price_name);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
            itemTitle = itemView.findViewById(R.id.item_hy_title);
            itemDudaoPrice = itemView.findViewById(R.id.item_hy_dudao_price);
            itemJieYuanTime = itemView.findViewById(R.id.item_hy_yijieyuan_time);
            itemZhiDaoPrice = itemView.findViewById(R.id.item_hy_price);
            itemDaiLiPrice = itemView.findViewById(R.id.item_hy_daiLi);
            rlJieyuan = itemView.findViewById(R.id.rl_jieyuan_flag);
            itemDaiLipriceRel = itemView.findViewById(R.id.item_hy_priceRel);
        }
    }

    /**
     * Holder for video rows; txt_add adds this group to the shelf and txt_all_video reports to the
     * host.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtDesc;
        private RecyclerView recyVideo;
        private TextView txtAddAll;
        private TextView txtAdd;
        private RelativeLayout rl_body;
        private TextView txt_flag_content;

        public VideoViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDesc = itemView.findViewById(R.id.txt_desc);
            rl_body = itemView.findViewById(R.id.rl_body);
            recyVideo = itemView.findViewById(R.id.recy_video);
            txtAdd = itemView.findViewById(R.id.txt_add);
            txtAddAll = itemView.findViewById(R.id.txt_all_video);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
        }
    }

    /**
     * Holder for live rows; iv_img is both the cover image and the tap target.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_hint;
        private TextView txtTitle;
        private TextView txtDesc;
        private ImageView ivImg;
        private RelativeLayout rl_body;
        private TextView txtVidoTitle;
        private TextView txt_flag_content;
        private TextView txtLivePre;

        public LiveViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            txt_hint = itemView.findViewById(R.id.txt_hint);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDesc = itemView.findViewById(R.id.txt_desc);
            ivImg = itemView.findViewById(R.id.iv_img);
            rl_body = itemView.findViewById(R.id.rl_body);
            txtVidoTitle = itemView.findViewById(R.id.txt_video);
            txt_flag_content = itemView.findViewById(R.id.txt_flag_content);
            txtLivePre = itemView.findViewById(R.id.txt_live_pre);
        }
    }

    /**
     * Holder for banner rows; the XBanner's layout params are resized on each bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private final XBanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.xbanner);
        }
    }

    /**
     * Callbacks the host implements: back() for the video see-all button, backType(n) for banner
     * jump types 1 to 6 and 10, where n equals the jump type.
     */
    public interface BackListener {
        void back();

        void backType(int type);
    }

    /**
     * 比较两个字符串格式日期的大小
     *
     * @param date1
     * @param date2
     * @return
     */
    public int compare_date(String date1, String date2) {
        // Minutes are the finest unit parsed; DateFormat.parse(String) does not need to use the
        // whole string, so a trailing ":ss" is ignored and 10:30:59 compares equal to 10:30:05.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date dt1 = df.parse(date1);

            Date dt2 = df.parse(date2);

            // 1 means date1 is the later minute, -1 the earlier, 0 the same minute.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }

        } catch (Exception exception) {

            exception.printStackTrace();

        }

        // An unparsable or null string also ends here with 0. Callers cannot tell that from "same
        // minute", so a bad start time goes on to the seconds comparison.
        return 0;

    }

    /**
     * 上下架接口请求
     *
     * @param requestCode
     * @param id
     * @param putShelf
     * @param style
     */
    public void doUpOrUnUpShop(int requestCode, String id, String putShelf, String style) {
        // Sends the shelf request as a GET with id, putShelf and style in the query; id may
        // already carry extra parameters, as the video row's groupId does. The row is taken from
        // postion when this runs, so callers that need a row updated set postion first.
        HttpHelper.getInstents(mContext).get(requestCode, HttpModel.agentMain_putShelf + "?id=" + id + "&putShelf=" + putShelf + "&style=" + style, false).result(forRow(postion));

    }

    /** Puts the row a request was sent for back into postion just before Success handles its reply. */
    private HttpHelper.HttpListener forRow(final int row) {
        return new HttpHelper.HttpListener() {
            @Override
            public void Error(String errorInfo) {
                // Errors are passed through unchanged; only successful replies need the row
                // restored.
                HeadActivityAdapter.this.Error(errorInfo);
            }

            @Override
            public void Success(String response, int code) {
                // If row 2 is tapped, then row 5, and row 2's reply arrives last, postion is set
                // back to 2 just before Success reads it, so the right bean's flag changes.
                postion = row;
                HeadActivityAdapter.this.Success(response, code);
            }
        };
    }

}
