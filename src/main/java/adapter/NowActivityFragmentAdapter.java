/*
 * Builds a vertical RecyclerView of page sections from a list of InfoBean entries, where getNum()
 * picks one of four holder kinds and getFlag() picks the layout placed inside it. The caller
 * supplies data through either setInfoBeans overload, which stores the list, the fallback ratio
 * bili and optionally a height offset, then asks for a full rebind. onBindViewHolder clears the
 * holder's rl_body container, inflates the layout for the flag, sizes it from the screen width and
 * a width-to-height ratio, and attaches tap handlers. Most handlers look up the tapped content
 * entry's jumpType: 1 to 6 and 10 go to the BackSelectProntListener given to setListener, and the
 * other listed types start an activity with that entry's fields as extras. Grid sections whose
 * isCard is "1" instead send a claim request and mark the entry in place.
 */
package adapter;

import activity.CrowdFundingNewActivity;
import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.JiFenActivity;
import activity.MyApplication;
import activity.NowEventActivity;
import activity.OnLineActivity;
import activity.SgDatilsActivity;
import activity.SgNewActivity;
import activity.TgDetailsActivity;
import activity.TuanGouNewActivity;
import activity.VideoActivity;
import activity.WebActivity;
import activity.ZhongChouDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.BannerEntity;
import bean.GroundDeleteEntity;
import bean.NowActivityEntity;

import callback.BackDataListener;
import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newutils.GridItemDecoration;
import newutils.LastShotTresForm;

import newview.CommonPagerAdapter;
import newview.HorizontalStackTransformerWithRotation;
import newview.MSDBannerView;
import newview.ProintBannerView;

import utils.ShareUtils;

import view.MyGridView;

/**
 * One adapter instance serves every section type, and its shared state changes only from outside:
 * width at construction, infoBeans, bili and height through setInfoBeans, listener through
 * setListener. Binding also writes back into the content beans themselves (isGet after a card
 * claim, flag after a list toggle). Because the list reference is stored as given, the caller's
 * objects see those changes.
 */
public class NowActivityFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Context given to the constructor. It inflates every section layout, owns every Glide
     * request, shows the toasts and starts every activity opened by a tap.
     */
    private Context mContext;
    /**
     * Section list read by every bind and by every tap handler. It starts as an empty list, so
     * getItemCount returns 0 before data arrives. setInfoBeans stores the caller's reference as
     * given, so the caller and the handlers here work on the same objects.
     */
    private List<NowActivityEntity.InfoBean> infoBeans = new ArrayList<>();
    /**
     * Screen width in pixels, read once from WindowModel.width when the adapter is built. It is
     * the width given to most sized sections and the numerator of every height formula. A later
     * change to WindowModel.width is not seen by this instance.
     */
    private final int width;


    private boolean isBack = false;
    /**
     * Receives the jump types this adapter does not open itself: 1 to 6 and 10. setListener is the
     * only place that assigns it, so that call has to come before the user can tap such an item.
     */
    private BackSelectProntListener listener;

    /**
     * Fallback width-to-height ratio, kept as text. It is parsed only when a banner section has an
     * empty content list. In that case it must be a string Float.parseFloat accepts, or the bind
     * throws NumberFormatException.
     */
    private String bili;
    /**
     * Each bannerFlag field receives the view just inflated for banner flag 1 to 7 and is read
     * only in the lines right after. Every bind replaces it, so when several sections share a
     * flag, the field refers to the one bound last.
     */
    private  View bannerFlag1;
    private  View bannerFlag2;
    private  View bannerFlag3;
    private  View bannerFlag4;
    private  View bannerFlag5;
    private  View bannerFlag6;
    private  View bannerFlag7;
    /**
     * Pixel amount subtracted from a banner's height, in the empty-content fallback only. It stays
     * 0 until the three-argument setInfoBeans is used. The two-argument form leaves the value that
     * was stored before.
     */
    private int height;

    /**
     * Preference reader built from the adapter's context. Jump type 14 reads the stored "VIP"
     * level through it on every tap, not once at bind time, so a level saved after binding is
     * still honoured.
     */
    private ShareUtils share;

    /**
     * Sets up the two members that need a context. width is copied here, so the adapter has to be
     * created after WindowModel.width holds the screen width.
     */
    public NowActivityFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        width = WindowModel.width;
        //初始化缓存对象
        share = new ShareUtils(mContext);
    }

    /**
     * Replaces the section list and the fallback ratio, then rebinds every row through
     * notifyDataSetChanged. The height offset is not touched, so a value from an earlier
     * three-argument call still applies to empty banners.
     */
    public void setInfoBeans(List<NowActivityEntity.InfoBean> infoBeans,String bili) {
        this.infoBeans = infoBeans;
        this.bili = bili;
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form, but also stores the offset subtracted when an empty banner
     * falls back to bili. With width 1080, bili "1.8" and height 80, an empty flag 1 banner ends
     * up 1080 / 1.8 - 80 = 520 pixels tall.
     */
    public void setInfoBeans(List<NowActivityEntity.InfoBean> infoBeans,String bili,int height) {
        this.infoBeans = infoBeans;
        this.bili = bili;
        this.height = height;
        notifyDataSetChanged();
    }

    /**
     * Maps the view type from getItemViewType to a holder: 1 banner, 2 activity block, 3 list
     * block, 4 image or colour strip. The first three each wrap an rl_body container that
     * onBindViewHolder fills per flag. Layouts are inflated with a null parent, so the root's XML
     * layout attributes are dropped and the RecyclerView supplies default layout parameters
     * instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                View bannerBodyView = LayoutInflater.from(mContext).inflate(R.layout.layout_body, null);
                return new BannerBodyViewHolder(bannerBodyView);
            case 2:
                View activityBodyView = LayoutInflater.from(mContext).inflate(R.layout.layout_activity_body, null);
                return new ActivityBodyViewHolder(activityBodyView);

            case 3:
                View listBodyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_body, null);
                return new ListBodyViewHolder(listBodyView);
            case 4:
                View rgbView = LayoutInflater.from(mContext).inflate(R.layout.layout_rgb, null);
                return new RgbViewHolder(rgbView);

        }
        // A getNum value outside 1 to 4 matches no case and gets null as its holder.
        return null;
    }

    /**
     * Binds row i by clearing the holder's container and building the section for the row's view
     * type and flag. i is final because the click, page and request callbacks created here capture
     * it. Those callbacks call infoBeans.get(i) when they fire, so they read whatever list is
     * stored at that moment, not a snapshot taken at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Recomputed from the data rather than taken from the holder, so each cast below relies on
        // onCreateViewHolder having built the holder class that matches the same number.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case 1:
                final BannerBodyViewHolder bannerViewHolder = (BannerBodyViewHolder) viewHolder;
                // A recycled holder still holds the section it showed before. Clearing first
                // leaves only the newly inflated layout; without it, sections would stack inside
                // rl_body on every rebind.
                bannerViewHolder.bodyView.removeAllViews();
                // Flag 1 banner: an MSDBannerView set to full width. Its height comes from the
                // first slide's ratio, or, when there are no slides, from bili minus the height
                // offset.
                if (infoBeans.get(i).getFlag().equals("1")) {
                    bannerFlag1 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_1, null);
                    bannerViewHolder.bodyView.addView(bannerFlag1);
                    MSDBannerView smdBanner = bannerFlag1.findViewById(R.id.smd_banner);
                    ViewGroup.LayoutParams smdBannerParams = smdBanner.getLayoutParams();
                    smdBannerParams.width = width;
                    // Ratio that sets the height: the first content entry's ratio when content
                    // exists, otherwise the parsed bili.
                    float imgHL;
                    // Empty content: the height is set here from bili, then recomputed below.
                    // Because imgHL holds bili and the subtraction is repeated there, a
                    // non-negative bili gives the same value both times.
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bililll = Float.parseFloat(bili);
                        smdBannerParams.height = (int) ((width / bililll))-height;
                        imgHL = bililll;
                    }else {
                        // Only the first slide's ratio is read, so every slide is laid out in a
                        // box of that shape. The ratio arrives as text and must parse as a float.
                        imgHL = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                    }

                    // A ratio of 0 passes this test. The float division then yields infinity,
                    // which the int cast turns into Integer.MAX_VALUE. A normal case: width 1080
                    // and ratio "2.0" give 1080 / 2.0 = 540, and the ternary subtracts the offset
                    // only when content is empty.
                    if(imgHL>=0){
                        smdBannerParams.height = (int) (width /imgHL) - (infoBeans.get(i).getContent().size() == 0 ? height : 0);//高度
                    }else {
                        smdBannerParams.height = (int) (width *(imgHL));//高度
                    }

                    // Writing the changed parameters back makes the view request a layout with the
                    // computed size.
                    smdBanner.setLayoutParams(smdBannerParams);
                    smdBanner.setListener(new BackNumListener() {
                        // The banner reports the index of the tapped slide as num. It indexes this
                        // section's content list directly, which works because clist below is
                        // built in content order. clickStatus is not read.
                        @Override
                        public void BackNumListener(int num, int clickStatus) {
                            // Routes the tap by the entry's jumpType string. 1 to 6 and 10 go to
                            // the listener with the same number, and 7 to 9 and 11 to 19 start an
                            // activity. Any other string does nothing. A null jumpType makes the
                            // string switch itself throw NullPointerException.
                            switch (infoBeans.get(i).getContent().get(num).getJumpType()) {
                                case "1":
                                    // Hands the numeric type to the host, which decides what this
                                    // type opens; nothing else happens in this adapter.
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 opens SgNewActivity and passes this entry's id under
                                    // "saleActivityId".
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    // Types 8 and 9 put an empty "saleActivityId" instead of the
                                    // entry's id, so TuanGouNewActivity and
                                    // CrowdFundingNewActivity open with no particular record
                                    // selected.
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    // Types 11, 12 and 13 each open a detail screen with the
                                    // entry's id under "id": SgDatilsActivity,
                                    // ZhongChouDetailsActivity and TgDetailsActivity, in that
                                    // order.
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");

                                    // Type 14 chooses the screen by the stored VIP level. A level
                                    // above MyApplication.VIP_SOMMEL opens HuoYuanDetailsActivity;
                                    // a level equal to it or lower opens GoodsDetailsActivity.
                                    // Both receive the entry's id and img. The stored text must
                                    // parse as an int, or the tap throws NumberFormatException.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(num).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(num).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                        mContext.startActivity(intent4);
                                    }

                                    break;
                                case "15":
                                    // Type 15 opens VideoActivity with the entry's stream and
                                    // share fields. seeNum is turned into text with + "", so it
                                    // arrives as a String extra. flag is the int 1. The receiver
                                    // must read each extra with the getter for its type.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(num).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(num).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(num).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(num).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(num).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(num).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(num).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(num).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(num).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(num).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    // Type 16 opens OnLineActivity. It sends the head image under
                                    // "head", where type 15 uses "headImg". It also adds address
                                    // and duanKou instead of huiFangId, addNum and seeNum.
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(num).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(num).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(num).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(num).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(num).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(num).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(num).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(num).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(num).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    // Type 17 opens WebActivity and passes only the entry's url.
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    // Type 18 opens NowEventActivity with the entry's id. Type 19,
                                    // just below, opens JiFenActivity with no extras at all.
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;
                            }
                        }
                    });
                    // Converts each content entry into the BannerEntity form the banner view
                    // takes. List order is kept, so a slide's index and its content index stay
                    // equal.
                    List<BannerEntity> clist = new ArrayList<>();
                    for (int i1 = 0; i1 < infoBeans.get(i).getContent().size(); i1++) {
                        NowActivityEntity.InfoBean.ContentBean contentBean = infoBeans.get(i).getContent().get(i1);
                        // The id must be a numeric string here: Integer.parseInt throws on null or
                        // non-numeric text and aborts the whole bind. The flag 6 banner below maps
                        // a null id to 1; this branch has no such mapping.
                        clist.add(new BannerEntity(Integer.parseInt(contentBean.getId()),
                                contentBean.getImg(), contentBean.getUrl(), contentBean.getFlag(),
                                contentBean.getWidthToHeightRatio()));
                    }
                    // Slides are handed over after the click listener is in place, so the banner
                    // has its listener before it shows any slide.
                    smdBanner.setList(clist);
                } else if (infoBeans.get(i).getFlag().equals("2")) {
                    // Flag 2 banner: an XBanner with rounded slides, sized from the first slide's
                    // ratio and shortened by a factor of 1.2.
                    bannerFlag2 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_2, null);
                    bannerViewHolder.bodyView.addView(bannerFlag2);
                    XBanner banner = bannerFlag2.findViewById(R.id.xBanner);
                    ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
                    bannerParams.width = width;


                    // Ratio for the height. It comes from bili only when content is empty, and
                    // then the height set just below is the final one.
                    float imgHL2;
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bili2 = Float.parseFloat(bili);
                        bannerParams.height = (int) ((width / bili2))-height;
                        imgHL2 = bili2;
                    }else {
                        // As with flag 1, only the first entry's ratio is consulted, and it must
                        // parse as a float.
                        imgHL2 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                    }

                    // Width 1080 with ratio "1.5" gives 1080 / 1.5 / 1.2 = 600. With no content
                    // the height set above, width / bili minus height, is kept.
                    if(infoBeans.get(i).getContent().size() != 0){
                        bannerParams.height = (int) (width / imgHL2/1.2);//高度
                    }
                    // Writing the parameters back applies the computed width and height to the
                    // XBanner.
                    banner.setLayoutParams(bannerParams);
                    banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // Same jump table as the flag 1 banner, with position in place of num.
                            // Strings that are not listed are ignored.
                            switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 here takes the saleActivityId from the entry at the
                                    // XBanner position.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":

                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // The comparison is strictly greater than, so a level equal to
                                    // VIP_SOMMEL goes to GoodsDetailsActivity. The level is read
                                    // from preferences at the moment of the tap.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    // The VideoActivity extras are built field by field from the
                                    // tapped entry. The key set matches the flag 1 banner exactly,
                                    // so a change to one branch has to be made in every copy of
                                    // this table.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    // OnLineActivity receives the same keys as in the flag 1
                                    // banner, including "head" for the head image.
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;

                            }
                        }
                    });
                    // One image URL per content entry, in order. title stays empty, so no caption
                    // text is handed to setData.
                    List<String> list = new ArrayList<>();
                    ArrayList<String> title = new ArrayList<>();
                    for (int j = 0; j < infoBeans.get(i).getContent().size(); j++) {
                        list.add(infoBeans.get(i).getContent().get(j).getImg());
                    }

                    //绑定
                    banner.setData(list, title);
                    //加载
                    banner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            // Slides are loaded with a RoundedCorners transform of radius 20
                            // pixels. The options object is rebuilt on every page load.
                            int radius = 20;
                            RequestOptions mOptions = new RequestOptions()
                                    .transform(new RoundedCorners(radius));

                            // The page view is cast to ImageView, so the pages XBanner supplies in
                            // this layout have to be ImageViews. Glide ties the request to
                            // mContext.
                            Glide.with(mContext).load(infoBeans.get(i).getContent().get(position).getImg()).apply(mOptions).into((ImageView) view);
                        }
                    });
                } else if (infoBeans.get(i).getFlag().equals("3")) {
                    // Flag 3 banner: the same XBanner setup as flag 2 in another layout, found by
                    // the id xBanner_3.
                    bannerFlag3 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_3, null);
                    bannerViewHolder.bodyView.addView(bannerFlag3);
                    XBanner banner2 = bannerFlag3.findViewById(R.id.xBanner_3);
                    ViewGroup.LayoutParams bannerParams2 = banner2.getLayoutParams();
                    bannerParams2.width = width;

                    // Empty content: the height comes from bili minus the offset. With content it
                    // is width / ratio / 1.2, so width 720 and ratio "2" give 720 / 2 / 1.2 = 300.
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bili2 = Float.parseFloat(bili);
                        bannerParams2.height = (int) ((width / bili2))-height;
                    }else {
                        float imgHL3 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                        bannerParams2.height = (int) (width / imgHL3/1.2);//高度
                    }


                    banner2.setLayoutParams(bannerParams2);

                    // Tap routing matches flag 2: position indexes content, and each jumpType
                    // either goes to the listener or starts the listed activity.
                    banner2.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // The entry is looked up again on each tap, so the routing follows any
                            // edit made to content since the bind.
                            switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 passes the tapped entry's id as "saleActivityId" to
                                    // SgNewActivity.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // Same VIP rule as the other type 14 branches. Both targets
                                    // receive id and img, and only the activity class differs.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    // Same VideoActivity extras as the flag 2 banner, taken from
                                    // the entry at the tapped position.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;

                            }
                        }
                    });
                    // Built the same way as for flag 2: URL order equals content order, and the
                    // empty title2 list means no captions.
                    List<String> list2 = new ArrayList<>();
                    ArrayList<String> title2 = new ArrayList<>();
                    for (int j = 0; j < infoBeans.get(i).getContent().size(); j++) {
                        list2.add(infoBeans.get(i).getContent().get(j).getImg());
                    }

                    //绑定
                    banner2.setData(list2, title2);
                    //加载
                    banner2.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            int radius = 20;
                            RequestOptions mOptions = new RequestOptions()
                                    .transform(new RoundedCorners(radius));

                            Glide.with((mContext)).load(infoBeans.get(i).getContent().get(position).getImg()).apply(mOptions).into((ImageView) view);

                        }
                    });
                } else if (infoBeans.get(i).getFlag().equals("4")) {


                    // Flag 4 banner: a ViewPager driven by HorizontalStackTransformerWithRotation,
                    // with a current/total counter beside it.
                    bannerFlag4 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_4, null);
                    bannerViewHolder.bodyView.addView(bannerFlag4);
                    ViewPager vp_horizontal_ltr = bannerFlag4.findViewById(R.id.vp_horizontal_stack);

                    // txt_now shows the 1-based index of the selected image and txt_all shows the
                    // total after "/". Three slides start as "1" and "/3".
                    TextView txt_now = bannerFlag4.findViewById(R.id.txt_now);
                    TextView txt_all = bannerFlag4.findViewById(R.id.txt_all);
                    // Preset to "1" so the counter reads correctly before any page change is
                    // reported.
                    txt_now.setText("1");


                    // Only the pager is resized. The counter views keep their layout sizes.
                    ViewGroup.LayoutParams bannerParams4 = vp_horizontal_ltr.getLayoutParams();
                    bannerParams4.width = width;


                    // Ratio for the height. For empty content it is bili, and the height set in
                    // that branch is kept.
                    float bili5;
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bil5 = Float.parseFloat(bili);
                        bannerParams4.height = (int) ((width / bil5))-height;
                        bili5 = bil5;
                    }else {
                        bili5 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                    }

                    // Width 1080 with ratio "1.5" gives 1080 / 1.5 / 1.2 = 600. With no content
                    // the height set above, width / bili minus height, is kept.
                    if(infoBeans.get(i).getContent().size() != 0){
                        bannerParams4.height = (int) (width / bili5/1.2);//高度
                    }
                    vp_horizontal_ltr.setLayoutParams(bannerParams4);
                    // Keeps three pages on each side of the current one attached, so the stacked
                    // cards the transformer places behind the front card exist to be drawn.
                    vp_horizontal_ltr.setOffscreenPageLimit(3);

                    // Image URLs in content order. The size of this list is both the counter total
                    // and the modulus that folds pager positions back onto entries.
                    List<String> list5 = new ArrayList<>();

                    for (int j = 0; j < infoBeans.get(i).getContent().size(); j++) {
                        list5.add(infoBeans.get(i).getContent().get(j).getImg());
                    }


                    // The total is fixed when the section is bound. Four images give "/4".
                    txt_all.setText("/"+list5.size());

                    // The pager adapter receives list5. getPageItemView only inflates an empty
                    // page and tags it; renderItemView fills it with the image.
                    CommonPagerAdapter<String> commonPagerAdapter = new CommonPagerAdapter<String>(list5) {

                        @Override
                        @NonNull
                        public View getPageItemView(@NonNull ViewGroup parent, final int position) {
                            // Inflated against the pager but not attached (false), which keeps the
                            // XML layout parameters without adding the view here.
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_vp_test, parent, false);
                            // The page view carries its unfolded position, as text, in its tag.
                            itemView.setTag(String.valueOf(position));
                            return itemView;
                        }

                        @Override
                        public void renderItemView(@NonNull View itemView, int position) {
                            // Folds the reported position into the list's range. With 5 images,
                            // position 7 renders image 7 % 5 = 2.
                            position = position % list5.size();
                            ImageView imageView = itemView.findViewById(R.id.iamge);

                            int radius = 20;
                            RoundedCorners roundedCorners = new RoundedCorners(radius);
                            RequestOptions options = new RequestOptions();
                            // Only the bitmapTransform options are applied. They round the corners
                            // with radius 20.
                            options = RequestOptions.bitmapTransform(roundedCorners);
                            Glide.with(mContext).load(list5.get(position)).apply(options).into(imageView);
                        }
                    };



                    commonPagerAdapter.setOnItemClickListener(new CommonPagerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // With 4 entries, a tap reported at position 9 reads entry 9 % 4 = 1,
                            // the same image renderItemView drew for that page.
                            position = position % list5.size();
                            // From here on the jump table is the same as in the banners above,
                            // indexed by the folded position.
                            switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 reads the id of the folded entry, so the
                                    // SgNewActivity record matches the card the user sees.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // The level is read from ShareUtils when the tap happens. The
                                    // two branches differ only in which detail activity they open.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    // VideoActivity receives the folded entry's fields. seeNum
                                    // again goes as text and flag as the int 1.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;
                            }
                        }
                    });
                    // The transformer is built around this pager. Page size 0.9 and left interval
                    // 30 set this stack apart from flag 5, which uses 0.8 and does not call
                    // setLeftInterval.
                    HorizontalStackTransformerWithRotation transformer = new HorizontalStackTransformerWithRotation(vp_horizontal_ltr);
                    transformer.setPageSize(0.9f);
                    transformer.setLeftInterval(30);
                    // Only onPageSelected does any work: it turns the position into a 1-based
                    // counter value. With 5 images, position 6 folds to 1 and shows "2".
                    ViewPager.OnPageChangeListener transformer1 = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            position = position % list5.size();
                            // Evaluated left to right, so the numbers are added before the string
                            // is appended: position 1 gives "2", not "11".
                            txt_now.setText(position + 1 + "");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    // The page listener, then the transformer, then the adapter are attached. The
                    // adapter comes last so the first pages are created with the transformer and
                    // counter already in place.
                    vp_horizontal_ltr.setOnPageChangeListener(transformer1);
                    // true tells ViewPager to draw child pages from last to first, so earlier
                    // pages are drawn on top of later ones in the stack.
                    vp_horizontal_ltr.setPageTransformer(true, transformer);
                    vp_horizontal_ltr.setAdapter(commonPagerAdapter);
                } else if (infoBeans.get(i).getFlag().equals("5")) {
                    // Flag 5 banner: the same stacked pager and counter as flag 4, with a shorter
                    // box and a smaller page size.
                    bannerFlag5 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_5, null);
                    bannerViewHolder.bodyView.addView(bannerFlag5);

                    ViewPager vp_horizontal_ltr = bannerFlag5.findViewById(R.id.vp_horizontal_stack);
                    TextView txt_now = bannerFlag5.findViewById(R.id.txt_now);
                    TextView txt_all = bannerFlag5.findViewById(R.id.txt_all);
                    txt_now.setText("1");

                    ViewGroup.LayoutParams bannerParams5 = vp_horizontal_ltr.getLayoutParams();
                    bannerParams5.width = width;

                    // Ratio source, chosen the same way as for flag 4: bili for empty content,
                    // otherwise the first entry's ratio.
                    float bili6;
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bil6 = Float.parseFloat(bili);
                        bannerParams5.height = (int) ((width / bil6))-height;
                        bili6 = bil6;
                    }else {
                        bili6 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                    }

                    // With content the height is width / ratio / 1.5, so width 1080 and ratio "2"
                    // give 360. Without content the bili-based height set above stays.
                    if(infoBeans.get(i).getContent().size() != 0){
                        bannerParams5.height = (int) (width / bili6/1.5);//高度
                    }
                    vp_horizontal_ltr.setLayoutParams(bannerParams5);
                    // Three attached pages on each side, as in flag 4, so the stack behind the
                    // front page can be drawn.
                    vp_horizontal_ltr.setOffscreenPageLimit(3);

                    List<String> list6 = new ArrayList<>();

                    for (int j = 0; j < infoBeans.get(i).getContent().size(); j++) {
                        list6.add(infoBeans.get(i).getContent().get(j).getImg());
                    }


                    // Counter total, fixed when the section is bound, for example "/6" for six
                    // images.
                    txt_all.setText("/"+list6.size());

                    // Page creation works in two steps as in flag 4: getPageItemView inflates and
                    // tags the page, and renderItemView loads its image.
                    CommonPagerAdapter<String> commonPagerAdapter = new CommonPagerAdapter<String>(list6) {

                        @Override
                        @NonNull
                        public View getPageItemView(@NonNull ViewGroup parent, final int position) {
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_vp_test, parent, false);
                            itemView.setTag(String.valueOf(position));
                            return itemView;
                        }

                        @Override
                        public void renderItemView(@NonNull View itemView, int position) {
                            // Positions past the end wrap around: with 3 images, position 5 shows
                            // image 2.
                            position = position % list6.size();
                            ImageView imageView = itemView.findViewById(R.id.iamge);

                            int radius = 20;
                            RoundedCorners roundedCorners = new RoundedCorners(radius);
                            RequestOptions options = new RequestOptions();
                            options = RequestOptions.bitmapTransform(roundedCorners);
                            Glide.with(mContext).load(list6.get(position)).apply(options).into(imageView);
                        }
                    };

                    commonPagerAdapter.setOnItemClickListener(new CommonPagerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            position = position % list6.size();
                            // Jump table as before, indexed by the folded position.
                            switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // SgNewActivity receives the folded entry's id as
                                    // "saleActivityId".
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // A level above VIP_SOMMEL opens HuoYuanDetailsActivity; any
                                    // other parsed level opens GoodsDetailsActivity.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    // OnLineActivity receives the folded entry's url, name, head
                                    // image, share fields, roomId, address and duanKou.
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;
                            }
                        }
                    });
                    // Page size 0.8. setLeftInterval is not called for this pager.
                    HorizontalStackTransformerWithRotation transformer = new HorizontalStackTransformerWithRotation(vp_horizontal_ltr);
                    transformer.setPageSize(0.8f);
                    ViewPager.OnPageChangeListener transformer1 = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            position = position % list6.size();
                            txt_now.setText(position + 1 + "");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    vp_horizontal_ltr.setOnPageChangeListener(transformer1);
                    vp_horizontal_ltr.setPageTransformer(true, transformer);
                    vp_horizontal_ltr.setAdapter(commonPagerAdapter);
                } else if (infoBeans.get(i).getFlag().equals("6")) {
                    // Flag 6 banner: a ProintBannerView whose height is set through setHeitht
                    // instead of layout parameters. Its width is not set here.
                    bannerFlag6 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner_6, null);
                    bannerViewHolder.bodyView.addView(bannerFlag6);

                    ProintBannerView prointBanner = bannerFlag6.findViewById(R.id.prointBanner);
                    prointBanner.setListener(new BackNumListener() {
                        // num is the tapped slide's index in content, matching the order clist is
                        // built in below.
                        @Override
                        public void BackNumListener(int num, int clickStatus) {
                            // Same jump table as the flag 1 banner, looked up at tap time with
                            // num.
                            switch (infoBeans.get(i).getContent().get(num).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 opens SgNewActivity with the id of the slide at num.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // Same VIP rule: strictly above VIP_SOMMEL opens
                                    // HuoYuanDetailsActivity, otherwise GoodsDetailsActivity. The
                                    // preference value must be numeric text.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(num).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(num).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    // VideoActivity receives the slide's url, name, headImg, share
                                    // fields, roomId, huiFangId, addNum, seeNum as text and flag
                                    // 1.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(num).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(num).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(num).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(num).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(num).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(num).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(num).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(num).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(num).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(num).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(num).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(num).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(num).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(num).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(num).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(num).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(num).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(num).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(num).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(num).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(num).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;
                            }
                        }
                    });

                    // Empty content: the bili-based height minus the offset. With content: width /
                    // ratio / 1.3, so width 1080 and ratio "2" give 415.38, cut to 415 by the int
                    // cast.
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bili6 = Float.parseFloat(bili);
                        prointBanner.setHeitht((int) ((width / bili6))-height);
                    }else {
                        float bili6 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                        prointBanner.setHeitht((int) ((width / bili6/1.3)));
                    }

                    // Builds the slides in content order so that num in the tap handler indexes
                    // content correctly.
                    List<BannerEntity> clist = new ArrayList<>();
                    for (int i1 = 0; i1 < infoBeans.get(i).getContent().size(); i1++) {
                        NowActivityEntity.InfoBean.ContentBean contentBean = infoBeans.get(i).getContent().get(i1);
                        // A null id becomes 1, so Integer.parseInt does not fail. Every slide
                        // without an id therefore shares id 1, while ids that are present must
                        // still be numeric.
                        if(contentBean.getId() ==null ){
                            clist.add(new BannerEntity(Integer.parseInt("1"),
                                    contentBean.getImg(), contentBean.getUrl(), contentBean.getFlag(),
                                    contentBean.getWidthToHeightRatio()));
                        }else{
                            clist.add(new BannerEntity(Integer.parseInt(contentBean.getId()),
                                    contentBean.getImg(), contentBean.getUrl(), contentBean.getFlag(),
                                    contentBean.getWidthToHeightRatio()));
                        }

                    }
                    // The list is set after both the listener and the height.
                    prointBanner.setList(clist);

                } else if (infoBeans.get(i).getFlag().equals("7")) {
                    // Flag 7 banner: a ViewPager with the LastShotTresForm transformer and no
                    // counter.
                    bannerFlag7 = LayoutInflater.from(mContext).inflate(R.layout.view_3d_viewpage, null);
                    bannerViewHolder.bodyView.addView(bannerFlag7);
                    ViewPager vp_banner = bannerFlag7.findViewById(R.id.vp_banner);
                    ViewGroup.LayoutParams bannerParams7 = vp_banner.getLayoutParams();
                    bannerParams7.width = width;
                    float imgHL7;
                    // Unlike the other banners, the empty case here does not subtract the height
                    // offset; bili only replaces the ratio.
                    if((infoBeans.get(i).getContent().size() == 0)){
                        float bili7 = Float.parseFloat(bili);
                        imgHL7 = bili7;
                    }else {
                        imgHL7 = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());
                    }


                    // The height is width / ratio / 1.5 whether or not there is content. Width 900
                    // and ratio "1.5" give 900 / 1.5 / 1.5 = 400.
                    bannerParams7.height = (int) ((width / imgHL7)/1.5);//高度

                    vp_banner.setLayoutParams(bannerParams7);
                    // The call to setOffscreenPageLimit(2) further down replaces this value, and 2
                    // is the limit in force when the adapter is attached.
                    vp_banner.setOffscreenPageLimit(3);
                    List<String> list7 = new ArrayList<>();

                    for (int j = 0; j < infoBeans.get(i).getContent().size(); j++) {
                        list7.add(infoBeans.get(i).getContent().get(j).getImg());
                    }

                    // Same two-step page creation as the flag 4 and 5 pagers, over list7.
                    CommonPagerAdapter<String> commonPagerAdapter = new CommonPagerAdapter<String>(list7) {

                        @Override
                        @NonNull
                        public View getPageItemView(@NonNull ViewGroup parent, final int position) {
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_vp_test, parent, false);
                            itemView.setTag(String.valueOf(position));
                            return itemView;
                        }

                        @Override
                        public void renderItemView(@NonNull View itemView, int position) {
                            // Wraps positions as in the flag 4 and 5 pagers: with 6 images,
                            // position 13 shows image 1.
                            position = position % list7.size();
                            ImageView imageView = itemView.findViewById(R.id.iamge);

                            int radius = 20;
                            RoundedCorners roundedCorners = new RoundedCorners(radius);
                            RequestOptions options = new RequestOptions();
                            options = RequestOptions.bitmapTransform(roundedCorners);
                            Glide.with(mContext).load(list7.get(position)).apply(options).into(imageView);
                        }
                    };



                    commonPagerAdapter.setOnItemClickListener(new CommonPagerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            position = position % list7.size();
                            // Jump table identical to the other banners, indexed by the folded
                            // position.
                            switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent tuanIntent = new Intent(mContext, TuanGouNewActivity.class);
                                    tuanIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(tuanIntent);
                                    break;
                                case "9":
                                    Intent fundIntent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    fundIntent.putExtra("saleActivityId", "");
                                    mContext.startActivity(fundIntent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent1 = new Intent(mContext, SgDatilsActivity.class);
                                    intent1.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent1);
                                    break;
                                case "12":
                                    Intent intent2 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent2.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent2);
                                    break;
                                case "13":
                                    Intent intent3 = new Intent(mContext, TgDetailsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // Type 14 again branches on the stored level, strictly above
                                    // VIP_SOMMEL against the rest.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent4 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        mContext.startActivity(intent4);
                                    }else {
                                        Intent intent4 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent4.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                    }
                                    break;
                                case "15":
                                    // Extras for VideoActivity match every other type 15 branch in
                                    // this adapter.
                                    Intent intent5 = new Intent(mContext, VideoActivity.class);
                                    intent5.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent5.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent5.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent5.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent5.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent5.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent5.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent5.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent5.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                    intent5.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                    intent5.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                    intent5.putExtra("flag", 1);
                                    mContext.startActivity(intent5);
                                    break;
                                case "16":
                                    Intent intent6 = new Intent(mContext, OnLineActivity.class);
                                    intent6.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    intent6.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                    intent6.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                    intent6.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                    intent6.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                    intent6.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                    intent6.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                    intent6.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                    intent6.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                    intent6.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                    mContext.startActivity(intent6);
                                    break;
                                case "17":
                                    Intent intent7 = new Intent(mContext, WebActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                    mContext.startActivity(intent7);
                                    break;
                                case "18":
                                    Intent intent8 = new Intent(mContext, NowEventActivity.class);
                                    intent8.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                    mContext.startActivity(intent8);
                                    break;
                                case "19":
                                    Intent intent9 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent9);
                                    break;
                            }
                        }
                    });
                    // This later call keeps 2 pages on each side and overrides the 3 set above.
                    vp_banner.setOffscreenPageLimit(2);
                    // LastShotTresForm is built for this pager and sized to 0.8 before it is
                    // installed. The adapter goes in last.
                    LastShotTresForm transformer = new LastShotTresForm(vp_banner);
                    transformer.setPageSize(0.8f);
                    vp_banner.setPageTransformer(true, transformer);
                    vp_banner.setAdapter(commonPagerAdapter);

                }

                // A banner flag outside 1 to 7 matches no branch and leaves rl_body empty after
                // the earlier removeAllViews.
                break;
            case 2:
                final ActivityBodyViewHolder activityBodyViewHolder = (ActivityBodyViewHolder) viewHolder;
                // Cleared for the same reason as the banner holder: one container is reused across
                // flags and rows.
                activityBodyViewHolder.bodyView.removeAllViews();
                // Flags 1 and 6 share one single-image block. They differ only in layout file and
                // in whether the image gets rounded corners.
                if (infoBeans.get(i).getFlag().equals("1") || infoBeans.get(i).getFlag().equals("6")) {
                    View view;
                    if (infoBeans.get(i).getFlag().equals("1")) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_1, null);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_6, null);
                    }

                    activityBodyViewHolder.bodyView.addView(view);
                    ImageView iv_img = view.findViewById(R.id.iv_img);
                    // The whole block is a single tap target, and it routes through the first
                    // content entry.
                    iv_img.setOnClickListener(new View.OnClickListener() {
                        // The Intent lives in the listener object and is reassigned on each tap,
                        // so it holds only the last intent built. Every case assigns it before
                        // starting it.
                        private Intent intent;

                        @Override
                        public void onClick(View v) {
                            // The section needs at least one content entry: get(0) throws
                            // IndexOutOfBoundsException otherwise. That happens first during
                            // binding below, when the ratio is read.
                            switch (infoBeans.get(i).getContent().get(0).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                     // Type 7 takes its id from entry 0, the only entry this block
                                     // uses.
                                     intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(0).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    intent = new Intent(mContext, TuanGouNewActivity.class);
                                    intent.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent);
                                    break;
                                case "9":
                                    intent = new Intent(mContext, CrowdFundingNewActivity.class);
                                    intent.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    intent = new Intent(mContext, SgDatilsActivity.class);
                                    intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "12":
                                    intent = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "13":
                                     intent = new Intent(mContext, TgDetailsActivity.class);
                                    intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // Same VIP rule as elsewhere, applied to entry 0's id and img.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        intent = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                        intent.putExtra("img", infoBeans.get(i).getContent().get(0).getImg());
                                        mContext.startActivity(intent);
                                    }else {
                                        intent = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent.putExtra("img", infoBeans.get(i).getContent().get(0).getImg());
                                        intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                        mContext.startActivity(intent);
                                    }
                                    break;
                                case "15":
                                     // VideoActivity receives entry 0's fields through the shared
                                     // intent field.
                                     intent = new Intent(mContext, VideoActivity.class);
                                    intent.putExtra("url", infoBeans.get(i).getContent().get(0).getUrl());
                                    intent.putExtra("name", infoBeans.get(i).getContent().get(0).getName());
                                    intent.putExtra("headImg", infoBeans.get(i).getContent().get(0).getHeadImg());
                                    intent.putExtra("shareTitle", infoBeans.get(i).getContent().get(0).getShareTitle());
                                    intent.putExtra("shareImg", infoBeans.get(i).getContent().get(0).getShareImg());
                                    intent.putExtra("shareValue", infoBeans.get(i).getContent().get(0).getShareValue());
                                    intent.putExtra("shareId", infoBeans.get(i).getContent().get(0).getShareId());
                                    intent.putExtra("roomId", infoBeans.get(i).getContent().get(0).getRoomId());
                                    intent.putExtra("huiFangId", infoBeans.get(i).getContent().get(0).getHuiFangId());
                                    intent.putExtra("addNum", infoBeans.get(i).getContent().get(0).getAddNum());
                                    intent.putExtra("seeNum", infoBeans.get(i).getContent().get(0).getSeeNum() + "");
                                    intent.putExtra("flag", 1);
                                    mContext.startActivity(intent);
                                    break;
                                case "16":
                                     intent = new Intent(mContext, OnLineActivity.class);
                                    intent.putExtra("url", infoBeans.get(i).getContent().get(0).getUrl());
                                    intent.putExtra("name", infoBeans.get(i).getContent().get(0).getName());
                                    intent.putExtra("head", infoBeans.get(i).getContent().get(0).getHeadImg());
                                    intent.putExtra("shareTitle", infoBeans.get(i).getContent().get(0).getShareTitle());
                                    intent.putExtra("shareImg", infoBeans.get(i).getContent().get(0).getShareImg());
                                    intent.putExtra("shareValue", infoBeans.get(i).getContent().get(0).getShareValue());
                                    intent.putExtra("shareId", infoBeans.get(i).getContent().get(0).getShareId());
                                    intent.putExtra("roomId", infoBeans.get(i).getContent().get(0).getRoomId());
                                    intent.putExtra("address", infoBeans.get(i).getContent().get(0).getAddress());
                                    intent.putExtra("duanKou", infoBeans.get(i).getContent().get(0).getDuanKou());
                                    mContext.startActivity(intent);
                                    break;
                                case "17":
                                     intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("url", infoBeans.get(i).getContent().get(0).getUrl());
                                    mContext.startActivity(intent);
                                    break;
                                case "18":
                                     intent = new Intent(mContext, NowEventActivity.class);
                                    intent.putExtra("id", infoBeans.get(i).getContent().get(0).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "19":
                                     intent = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                            }
                        }
                    });

                    // The cast requires iv_img's parent in both layouts to be a RelativeLayout;
                    // any other parent type throws ClassCastException.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    params.width = width;
                    // The height is width / ratio with no extra factor: width 1080 and ratio "3"
                    // give 360.
                    float imgHL = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());

                    params.height = (int) (width / imgHL);
                    iv_img.setLayoutParams(params);
                    // Flag 1 loads the image with a RoundedCorners(20) transform. Flag 6 loads it
                    // unmodified.
                    if (infoBeans.get(i).getFlag().equals("1")) {

                        int radius = 20;
                        RequestOptions mOptions = new RequestOptions()
                                .transform(new RoundedCorners(radius));

                        Glide.with(mContext)
                                .load(infoBeans.get(i).getContent().get(0).getImg())
                                .apply(mOptions)
                                .into(iv_img);
                    } else {
                        Glide.with(mContext).load(infoBeans.get(i).getContent().get(0).getImg()).into(iv_img);
                    }
                } else if (infoBeans.get(i).getFlag().equals("2") || infoBeans.get(i).getFlag().equals("7")) {
                    // Flags 2 and 7 share a grid block, and flag 3 below uses a similar one. All
                    // of them switch between card claiming and navigation by the section's isCard
                    // value.
                    View view;
                    if (infoBeans.get(i).getFlag().equals("2")) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_2, null);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_7, null);
                    }
                    activityBodyViewHolder.bodyView.addView(view);
                    MyGridView myGridView = view.findViewById(R.id.grid_view);
                    // The integer argument is the only difference from the grid adapter built for
                    // flag 3, which passes 3.
                    HorGridViewAdapter horGridViewAdapter = new HorGridViewAdapter(mContext, 2);

                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // isCard works at section level. When it is "1", every cell tap sends
                            // a claim request instead of navigating, whatever the cell's jumpType.
                            if(infoBeans.get(i).getIsCard().equals("1")){
                                // The claim is a GET to HttpModel.agentCrd with the tapped entry's
                                // id as the id query parameter. The outcome arrives through
                                // HttpListener: Success receives the body text, Error receives a
                                // string.
                                HttpHelper.getInstents(mContext)
                                        .get(1, HttpModel.agentCrd+"?id="+infoBeans.get(i).getContent().get(position).getId(),false)
                                        .result(new HttpHelper.HttpListener() {
                                            @Override
                                            public void Success(String data, int t) {
                                                GroundDeleteEntity groundDeleteEntity;
                                                // A response that starts with "(" and ends with ")"
                                                // is treated as wrapped, and exactly one character
                                                // is cut from each end before parsing. So
                                                // "({\"err\":\"0\"})" becomes "{\"err\":\"0\"}".
                                                // Any other text is parsed as it stands.
                                                if (data.startsWith("(") && data.endsWith(")")) {
                                                    // Only the text between the wrapping characters is
                                                    // handed to Gson in this branch.
                                                    String str = data.substring(1, data.length() - 1);
                                                    groundDeleteEntity = new Gson().fromJson(str, GroundDeleteEntity.class);
                                                } else {
                                                    groundDeleteEntity = new Gson().fromJson(data, GroundDeleteEntity.class);
                                                }

                                                // Both outcomes set the entry's isGet to "1" and
                                                // refill the grid from the same content list. Only
                                                // the toast differs: the fixed success text, or the
                                                // server's errmsg.
                                                if (groundDeleteEntity.getErr().equals("0")) {
                                                    infoBeans.get(i).getContent().get(position).setIsGet("1");
                                                    // horGridViewAdapter is captured from the bind, so
                                                    // this refresh reaches the grid that was current
                                                    // when the request was sent.
                                                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                                                    Toast.makeText(mContext,"领取成功",Toast.LENGTH_SHORT).show();
                                                }else{
                                                    infoBeans.get(i).getContent().get(position).setIsGet("1");
                                                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                                                    Toast.makeText(mContext,groundDeleteEntity.getErrmsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void Error(String data) {
                                                // A failed request changes no state. The entry's
                                                // isGet stays as it was, and only the failure toast
                                                // appears.
                                                Toast.makeText(mContext,"领取失败",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }else {
                                // Sections that are not cards navigate with the same jump table as
                                // the banners, indexed by the tapped cell.
                                switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                    case "1":
                                        listener.backPront(1);
                                        break;
                                    case "2":
                                        listener.backPront(2);
                                        break;
                                    case "3":
                                        listener.backPront(3);
                                        break;
                                    case "4":
                                        listener.backPront(4);
                                        break;
                                    case "5":
                                        listener.backPront(5);
                                        break;
                                    case "6":
                                        listener.backPront(6);
                                        break;
                                    case "7":
                                        // Type 7 passes the tapped cell's id to SgNewActivity.
                                        Intent intent = new Intent(mContext, SgNewActivity.class);
                                        intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent);
                                        break;
                                    case "8":
                                        Intent intent1 = new Intent(mContext, TuanGouNewActivity.class);
                                        intent1.putExtra("saleActivityId", "");
                                        mContext.startActivity(intent1);
                                        break;
                                    case "9":
                                        Intent intent2 = new Intent(mContext, CrowdFundingNewActivity.class);
                                        intent2.putExtra("saleActivityId", "");
                                        mContext.startActivity(intent2);
                                        break;
                                    case "10":
                                        listener.backPront(10);
                                        break;
                                    case "11":
                                        Intent intent3 = new Intent(mContext, SgDatilsActivity.class);
                                        intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent3);
                                        break;
                                    case "12":
                                        Intent intent4 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                        break;
                                    case "13":
                                        Intent intent5 = new Intent(mContext, TgDetailsActivity.class);
                                        intent5.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent5);
                                        break;
                                    case "14":
                                        //VIP你等级
                                        String VIP = share.readXML("VIP");
                                        //是否入驻店铺
                                        String isInShop = share.readXML("isInShop");
                                        // The VIP level decides between HuoYuanDetailsActivity and
                                        // GoodsDetailsActivity for the tapped cell.
                                        if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                            Intent intent6 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                            intent6.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                            intent6.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                            mContext.startActivity(intent6);
                                        }else {
                                            Intent intent6 = new Intent(mContext, GoodsDetailsActivity.class);
                                            intent6.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                            intent6.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                            mContext.startActivity(intent6);
                                        }
                                        break;
                                    case "15":
                                        // VideoActivity receives the tapped cell's fields with the
                                        // same keys as every other type 15 branch.
                                        Intent intent7 = new Intent(mContext, VideoActivity.class);
                                        intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        intent7.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                        intent7.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                        intent7.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                        intent7.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                        intent7.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                        intent7.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                        intent7.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                        intent7.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                        intent7.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                        intent7.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                        intent7.putExtra("flag", 1);
                                        mContext.startActivity(intent7);
                                        break;
                                    case "16":
                                        Intent intent8 = new Intent(mContext, OnLineActivity.class);
                                        intent8.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        intent8.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                        intent8.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                        intent8.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                        intent8.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                        intent8.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                        intent8.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                        intent8.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                        intent8.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                        intent8.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                        mContext.startActivity(intent8);
                                        break;
                                    case "17":
                                        Intent intent9 = new Intent(mContext, WebActivity.class);
                                        intent9.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        mContext.startActivity(intent9);
                                        break;
                                    case "18":
                                        Intent intent10 = new Intent(mContext, NowEventActivity.class);
                                        intent10.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent10);
                                        break;
                                    case "19":
                                        Intent intent11 = new Intent(mContext, JiFenActivity.class);
                                        mContext.startActivity(intent11);
                                        break;
                                }
                            }
                        }
                    });
                    // The adapter is attached after the listener and filled last, so the first
                    // layout already has both.
                    myGridView.setAdapter(horGridViewAdapter);
                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                } else if (infoBeans.get(i).getFlag().equals("3")) {
                    // Flag 3 grid: same behaviour as flags 2 and 7, with 3 passed to
                    // HorGridViewAdapter. Here the adapter is attached before the listener is set.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_3, null);
                    activityBodyViewHolder.bodyView.addView(view);
                    MyGridView myGridView = view.findViewById(R.id.grid_view);
                    HorGridViewAdapter horGridViewAdapter = new HorGridViewAdapter(mContext, 3);
                    myGridView.setAdapter(horGridViewAdapter);
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same section-level isCard switch as the flag 2 and 7 grid.
                            if(infoBeans.get(i).getIsCard().equals("1")){
                                HttpHelper.getInstents(mContext)
                                        .get(1, HttpModel.agentCrd+"?id="+infoBeans.get(i).getContent().get(position).getId(),false)
                                        .result(new HttpHelper.HttpListener() {
                                            @Override
                                            public void Success(String data, int t) {
                                                GroundDeleteEntity groundDeleteEntity;
                                                // Same unwrapping as in the flag 2 and 7 grid
                                                // handler.
                                                if (data.startsWith("(") && data.endsWith(")")) {
                                                    String str = data.substring(1, data.length() - 1);
                                                    groundDeleteEntity = new Gson().fromJson(str, GroundDeleteEntity.class);
                                                } else {
                                                    groundDeleteEntity = new Gson().fromJson(data, GroundDeleteEntity.class);
                                                }

                                                // As in that grid, the entry is marked taken
                                                // whatever err holds, and the captured
                                                // horGridViewAdapter is refilled.
                                                if (groundDeleteEntity.getErr().equals("0")) {
                                                    infoBeans.get(i).getContent().get(position).setIsGet("1");
                                                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                                                    Toast.makeText(mContext,"领取成功",Toast.LENGTH_SHORT).show();
                                                }else{
                                                    infoBeans.get(i).getContent().get(position).setIsGet("1");
                                                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                                                    Toast.makeText(mContext,groundDeleteEntity.getErrmsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void Error(String data) {
                                                // Only a toast, with no change to the entry.
                                                Toast.makeText(mContext,"领取失败",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }else {
                                // Navigation for cells that are not cards, with the shared jump
                                // table.
                                switch (infoBeans.get(i).getContent().get(position).getJumpType()) {
                                    case "1":
                                        listener.backPront(1);
                                        break;
                                    case "2":
                                        listener.backPront(2);
                                        break;
                                    case "3":
                                        listener.backPront(3);
                                        break;
                                    case "4":
                                        listener.backPront(4);
                                        break;
                                    case "5":
                                        listener.backPront(5);
                                        break;
                                    case "6":
                                        listener.backPront(6);
                                        break;
                                    case "7":
                                        Intent intent = new Intent(mContext, SgNewActivity.class);
                                        intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent);
                                        break;
                                    case "8":
                                        Intent intent1 = new Intent(mContext, TuanGouNewActivity.class);
                                        intent1.putExtra("saleActivityId", "");
                                        mContext.startActivity(intent1);
                                        break;
                                    case "9":
                                        Intent intent2 = new Intent(mContext, CrowdFundingNewActivity.class);
                                        intent2.putExtra("saleActivityId", "");
                                        mContext.startActivity(intent2);
                                        break;
                                    case "10":
                                        listener.backPront(10);
                                        break;
                                    case "11":
                                        Intent intent3 = new Intent(mContext, SgDatilsActivity.class);
                                        intent3.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent3);
                                        break;
                                    case "12":
                                        Intent intent4 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                        intent4.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent4);
                                        break;
                                    case "13":
                                        Intent intent5 = new Intent(mContext, TgDetailsActivity.class);
                                        intent5.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent5);
                                        break;
                                    case "14":
                                        //VIP你等级
                                        String VIP = share.readXML("VIP");
                                        //是否入驻店铺
                                        String isInShop = share.readXML("isInShop");
                                        // Type 14 for a grid cell follows the same level
                                        // comparison.
                                        if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                            Intent intent6 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                            intent6.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                            intent6.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                            mContext.startActivity(intent6);
                                        }else {
                                            Intent intent6 = new Intent(mContext, GoodsDetailsActivity.class);
                                            intent6.putExtra("img", infoBeans.get(i).getContent().get(position).getImg());
                                            intent6.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                            mContext.startActivity(intent6);
                                        }
                                        break;
                                    case "15":
                                        Intent intent7 = new Intent(mContext, VideoActivity.class);
                                        intent7.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        intent7.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                        intent7.putExtra("headImg", infoBeans.get(i).getContent().get(position).getHeadImg());
                                        intent7.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                        intent7.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                        intent7.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                        intent7.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                        intent7.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                        intent7.putExtra("huiFangId", infoBeans.get(i).getContent().get(position).getHuiFangId());
                                        intent7.putExtra("addNum", infoBeans.get(i).getContent().get(position).getAddNum());
                                        intent7.putExtra("seeNum", infoBeans.get(i).getContent().get(position).getSeeNum() + "");
                                        intent7.putExtra("flag", 1);
                                        mContext.startActivity(intent7);
                                        break;
                                    case "16":
                                        Intent intent8 = new Intent(mContext, OnLineActivity.class);
                                        intent8.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        intent8.putExtra("name", infoBeans.get(i).getContent().get(position).getName());
                                        intent8.putExtra("head", infoBeans.get(i).getContent().get(position).getHeadImg());
                                        intent8.putExtra("shareTitle", infoBeans.get(i).getContent().get(position).getShareTitle());
                                        intent8.putExtra("shareImg", infoBeans.get(i).getContent().get(position).getShareImg());
                                        intent8.putExtra("shareValue", infoBeans.get(i).getContent().get(position).getShareValue());
                                        intent8.putExtra("shareId", infoBeans.get(i).getContent().get(position).getShareId());
                                        intent8.putExtra("roomId", infoBeans.get(i).getContent().get(position).getRoomId());
                                        intent8.putExtra("address", infoBeans.get(i).getContent().get(position).getAddress());
                                        intent8.putExtra("duanKou", infoBeans.get(i).getContent().get(position).getDuanKou());
                                        mContext.startActivity(intent8);
                                        break;
                                    case "17":
                                        Intent intent9 = new Intent(mContext, WebActivity.class);
                                        intent9.putExtra("url", infoBeans.get(i).getContent().get(position).getUrl());
                                        mContext.startActivity(intent9);
                                        break;
                                    case "18":
                                        Intent intent10 = new Intent(mContext, NowEventActivity.class);
                                        intent10.putExtra("id", infoBeans.get(i).getContent().get(position).getId());
                                        mContext.startActivity(intent10);
                                        break;
                                    case "19":
                                        Intent intent11 = new Intent(mContext, JiFenActivity.class);
                                        mContext.startActivity(intent11);
                                        break;
                                }
                            }
                        }
                    });
                    // Filled once, after both the adapter and the listener are attached.
                    horGridViewAdapter.setList(infoBeans.get(i).getContent());
                } else if (infoBeans.get(i).getFlag().equals("4")) {
                    // Flag 4 block: the first content entry is a title image, and the remaining
                    // entries scroll horizontally below it.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_4, null);
                    activityBodyViewHolder.bodyView.addView(view);
                    RecyclerView recyclerView = view.findViewById(R.id.recy_hor);
                    ImageView iv_title = view.findViewById(R.id.iv_title);
                    ViewGroup.LayoutParams iv_titleParams = iv_title.getLayoutParams();

                    // The title height is width / 5.5 / ratio: width 1100 and ratio "2" give 1100
                    // / 5.5 / 2 = 100. The width is not assigned, so it keeps the layout's value.
                    // Entry 0 must exist.
                    float bl = Float.parseFloat(infoBeans.get(i).getContent().get(0).getWidthToHeightRatio());

                    iv_titleParams.height = (int) ((width) / 5.5 / bl);//高度
                    iv_title.setLayoutParams(iv_titleParams);

                    int radius = 20;
                    RequestOptions mOptions = new RequestOptions()
                            .transform(new RoundedCorners(radius));
                    // The title image gets rounded corners of radius 20, like the banner slides.
                    Glide.with(mContext).load(infoBeans.get(i).getContent().get(0).getImg()).apply(mOptions).into(iv_title);

                    // A horizontal LinearLayoutManager makes the remaining entries scroll
                    // sideways.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    HorRecyAdapter adapter = new HorRecyAdapter(mContext);
                    // HorRecyAdapter reports taps with the row position as text. Its list starts
                    // at content entry 1, so the handler adds 1 to get back to the content index.
                    adapter.setListener(new BackDataListener() {
                        @Override
                        public void backData(String data, String time, String position) {
                            // A tap on row "0" reads content entry 1, and row "2" reads entry 3.
                            // position must parse as an int.
                            switch (infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 uses the shifted index, so the id matches the row the
                                    // user tapped.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent intent1 = new Intent(mContext, TuanGouNewActivity.class);
                                    intent1.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent1);
                                    break;
                                case "9":
                                    Intent intent2 = new Intent(mContext, CrowdFundingNewActivity.class);
                                    intent2.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent2);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent3 = new Intent(mContext, SgDatilsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "12":
                                    Intent intent4 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent4.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                    mContext.startActivity(intent4);
                                    break;
                                case "13":
                                    Intent intent5 = new Intent(mContext, TgDetailsActivity.class);
                                    intent5.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                    mContext.startActivity(intent5);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // The level comparison is the same; the shifted entry supplies
                                    // id and img.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent6 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent6.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                        intent6.putExtra("img", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getImg());
                                        mContext.startActivity(intent6);
                                    }else {
                                        Intent intent6 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent6.putExtra("img", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getImg());
                                        intent6.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                        mContext.startActivity(intent6);
                                    }
                                    break;
                                case "15":
                                    // Every VideoActivity extra is read through the shifted index.
                                    Intent intent7 = new Intent(mContext, VideoActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getUrl());
                                    intent7.putExtra("name", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getName());
                                    intent7.putExtra("headImg", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getHeadImg());
                                    intent7.putExtra("shareTitle", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareTitle());
                                    intent7.putExtra("shareImg", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareImg());
                                    intent7.putExtra("shareValue", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareValue());
                                    intent7.putExtra("shareId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareId());
                                    intent7.putExtra("roomId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getRoomId());
                                    intent7.putExtra("huiFangId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getHuiFangId());
                                    intent7.putExtra("addNum", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getAddNum());
                                    intent7.putExtra("seeNum", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getSeeNum() + "");
                                    intent7.putExtra("flag", 1);
                                    mContext.startActivity(intent7);
                                    break;
                                case "16":
                                    Intent intent8 = new Intent(mContext, OnLineActivity.class);
                                    intent8.putExtra("url", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getUrl());
                                    intent8.putExtra("name", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getName());
                                    intent8.putExtra("head", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getHeadImg());
                                    intent8.putExtra("shareTitle", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareTitle());
                                    intent8.putExtra("shareImg", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareImg());
                                    intent8.putExtra("shareValue", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareValue());
                                    intent8.putExtra("shareId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getShareId());
                                    intent8.putExtra("roomId", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getRoomId());
                                    intent8.putExtra("address", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getAddress());
                                    intent8.putExtra("duanKou", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getDuanKou());
                                    mContext.startActivity(intent8);
                                    break;
                                case "17":
                                    Intent intent9 = new Intent(mContext, WebActivity.class);
                                    intent9.putExtra("url", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getUrl());
                                    mContext.startActivity(intent9);
                                    break;
                                case "18":
                                    Intent intent10 = new Intent(mContext, NowEventActivity.class);
                                    intent10.putExtra("id", infoBeans.get(i).getContent().get(Integer.parseInt(position)+1).getId());
                                    mContext.startActivity(intent10);
                                    break;
                                case "19":
                                    Intent intent11 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent11);
                                    break;
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // Copies entries 1 onward and skips the title entry. With 4 entries the row
                    // list has 3; with 1 entry it is empty.
                    List<NowActivityEntity.InfoBean.ContentBean> list = new ArrayList<>();
                    for (int j = 1; j < infoBeans.get(i).getContent().size(); j++) {
                        list.add(infoBeans.get(i).getContent().get(j));
                    }
                    adapter.setList(list);
                    list.clear();

                } else if (infoBeans.get(i).getFlag().equals("5")) {
                    // Flag 5 block: a horizontal HorRecyAdapter over the full content list with no
                    // title entry, so the tapped row index is the content index.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity_5, null);
                    activityBodyViewHolder.bodyView.addView(view);
                    RecyclerView recyclerView = view.findViewById(R.id.recy_shop);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    HorRecyAdapter adapter = new HorRecyAdapter(mContext);
                    adapter.setListener(new BackDataListener() {
                        @Override
                        public void backData(String data, String time, String position) {
                            // Parsed once and reused for every lookup: row "2" reads content entry
                            // 2.
                            int i1 = Integer.parseInt(position);
                            switch (infoBeans.get(i).getContent().get(i1).getJumpType()) {
                                case "1":
                                    listener.backPront(1);
                                    break;
                                case "2":
                                    listener.backPront(2);
                                    break;
                                case "3":
                                    listener.backPront(3);
                                    break;
                                case "4":
                                    listener.backPront(4);
                                    break;
                                case "5":
                                    listener.backPront(5);
                                    break;
                                case "6":
                                    listener.backPront(6);
                                    break;
                                case "7":
                                    // Type 7 uses i1 directly, with no shift.
                                    Intent intent = new Intent(mContext, SgNewActivity.class);
                                    intent.putExtra("saleActivityId", infoBeans.get(i).getContent().get(i1).getId());
                                    mContext.startActivity(intent);
                                    break;
                                case "8":
                                    Intent intent1 = new Intent(mContext, TuanGouNewActivity.class);
                                    intent1.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent1);
                                    break;
                                case "9":
                                    Intent intent2 = new Intent(mContext, CrowdFundingNewActivity.class);
                                    intent2.putExtra("saleActivityId", "");
                                    mContext.startActivity(intent2);
                                    break;
                                case "10":
                                    listener.backPront(10);
                                    break;
                                case "11":
                                    Intent intent3 = new Intent(mContext, SgDatilsActivity.class);
                                    intent3.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                    mContext.startActivity(intent3);
                                    break;
                                case "12":
                                    Intent intent4 = new Intent(mContext, ZhongChouDetailsActivity.class);
                                    intent4.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                    mContext.startActivity(intent4);
                                    break;
                                case "13":
                                    Intent intent5 = new Intent(mContext, TgDetailsActivity.class);
                                    intent5.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                    mContext.startActivity(intent5);
                                    break;
                                case "14":
                                    //VIP你等级
                                    String VIP = share.readXML("VIP");
                                    //是否入驻店铺
                                    String isInShop = share.readXML("isInShop");
                                    // Same VIP rule, applied to the entry at i1.
                                    if(Integer.parseInt(VIP)>MyApplication.VIP_SOMMEL){
                                        Intent intent6 = new Intent(mContext, HuoYuanDetailsActivity.class);
                                        intent6.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                        intent6.putExtra("img", infoBeans.get(i).getContent().get(i1).getImg());
                                        mContext.startActivity(intent6);
                                    }else {
                                        Intent intent6 = new Intent(mContext, GoodsDetailsActivity.class);
                                        intent6.putExtra("img", infoBeans.get(i).getContent().get(i1).getImg());
                                        intent6.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                        mContext.startActivity(intent6);
                                    }
                                    break;
                                case "15":
                                    // VideoActivity receives the entry at i1 with the usual keys.
                                    Intent intent7 = new Intent(mContext, VideoActivity.class);
                                    intent7.putExtra("url", infoBeans.get(i).getContent().get(i1).getUrl());
                                    intent7.putExtra("name", infoBeans.get(i).getContent().get(i1).getName());
                                    intent7.putExtra("headImg", infoBeans.get(i).getContent().get(i1).getHeadImg());
                                    intent7.putExtra("shareTitle", infoBeans.get(i).getContent().get(i1).getShareTitle());
                                    intent7.putExtra("shareImg", infoBeans.get(i).getContent().get(i1).getShareImg());
                                    intent7.putExtra("shareValue", infoBeans.get(i).getContent().get(i1).getShareValue());
                                    intent7.putExtra("shareId", infoBeans.get(i).getContent().get(i1).getShareId());
                                    intent7.putExtra("roomId", infoBeans.get(i).getContent().get(i1).getRoomId());
                                    intent7.putExtra("huiFangId", infoBeans.get(i).getContent().get(i1).getHuiFangId());
                                    intent7.putExtra("addNum", infoBeans.get(i).getContent().get(i1).getAddNum());
                                    intent7.putExtra("seeNum", infoBeans.get(i).getContent().get(i1).getSeeNum() + "");
                                    intent7.putExtra("flag", 1);
                                    mContext.startActivity(intent7);
                                    break;
                                case "16":
                                    Intent intent8 = new Intent(mContext, OnLineActivity.class);
                                    intent8.putExtra("url", infoBeans.get(i).getContent().get(i1).getUrl());
                                    intent8.putExtra("name", infoBeans.get(i).getContent().get(i1).getName());
                                    intent8.putExtra("head", infoBeans.get(i).getContent().get(i1).getHeadImg());
                                    intent8.putExtra("shareTitle", infoBeans.get(i).getContent().get(i1).getShareTitle());
                                    intent8.putExtra("shareImg", infoBeans.get(i).getContent().get(i1).getShareImg());
                                    intent8.putExtra("shareValue", infoBeans.get(i).getContent().get(i1).getShareValue());
                                    intent8.putExtra("shareId", infoBeans.get(i).getContent().get(i1).getShareId());
                                    intent8.putExtra("roomId", infoBeans.get(i).getContent().get(i1).getRoomId());
                                    intent8.putExtra("address", infoBeans.get(i).getContent().get(i1).getAddress());
                                    intent8.putExtra("duanKou", infoBeans.get(i).getContent().get(i1).getDuanKou());
                                    mContext.startActivity(intent8);
                                    break;
                                case "17":
                                    Intent intent9 = new Intent(mContext, WebActivity.class);
                                    intent9.putExtra("url", infoBeans.get(i).getContent().get(i1).getUrl());
                                    mContext.startActivity(intent9);
                                    break;
                                case "18":
                                    Intent intent10 = new Intent(mContext, NowEventActivity.class);
                                    intent10.putExtra("id", infoBeans.get(i).getContent().get(i1).getId());
                                    mContext.startActivity(intent10);
                                    break;
                                case "19":
                                    Intent intent11 = new Intent(mContext, JiFenActivity.class);
                                    mContext.startActivity(intent11);
                                    break;
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // The adapter receives the section's content list itself, so rows and content
                    // indices match one to one.
                    adapter.setList(infoBeans.get(i).getContent());
                }

                // Activity flags other than 1 to 7 leave the container empty.
                break;
            case 3:
                final ListBodyViewHolder listBodyViewHolder = (ListBodyViewHolder) viewHolder;
                listBodyViewHolder.bodyView.removeAllViews();
                // List flag 1: a two-column grid of content entries inside the outer list.
                if (infoBeans.get(i).getFlag().equals("1")) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_listcon_2, null);
                    listBodyViewHolder.bodyView.addView(view);
                    RecyclerView recyclerView = view.findViewById(R.id.recy_shop);
                    // Nested scrolling is turned off, so the inner grid does not take part in the
                    // outer list's nested scroll.
                    recyclerView.setNestedScrollingEnabled(false);

                    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                    GridItemDecoration decoration = new GridItemDecoration.Builder(mContext)
                            .setHorizontalSpan(R.dimen.recy_margen1)    //水平间距
                            .setVerticalSpan(R.dimen.recy_margen1)          //垂直间距
                            .setColorResource(R.color.f5f5f5)                   //间距颜色
                            .setShowLastLine(true)                              //最后一行是否显示
                            .build();
                    manager.offsetChildrenHorizontal(10);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.addItemDecoration(decoration);

                    // No tap listener is attached to this grid adapter from here.
                    ActivityGrlidAdapter adapter = new ActivityGrlidAdapter(mContext);

                    recyclerView.setAdapter(adapter);
                    adapter.setList(infoBeans.get(i).getContent());

                } else if (infoBeans.get(i).getFlag().equals("2")) {
                    // List flag 2: a vertical list whose rows report a toggle back through
                    // BackDataListener.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_listcon_3, null);
                    listBodyViewHolder.bodyView.addView(view);
                    //图片列表
                    RecyclerView recyclerView = view.findViewById(R.id.recy_item);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                    ActivityListAdapter adapter = new ActivityListAdapter(mContext);
                    // The second argument is the row index as text, and the third is the new
                    // state. "1" stores flag "1" on that content entry; anything else stores "0".
                    // The whole list is then handed back to the adapter so the row redraws.
                    adapter.setListener(new BackDataListener() {
                        @Override
                        public void backData(String proName, String number, String status) {
                            if (status.equals("1")) {
                                infoBeans.get(i).getContent().get(Integer.parseInt(number)).setFlag("1");
                            } else {
                                infoBeans.get(i).getContent().get(Integer.parseInt(number)).setFlag("0");
                            }
                            adapter.setList(infoBeans.get(i).getContent());
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.setList(infoBeans.get(i).getContent());
                }
                break;

            case 4:
                // Type 4 is a full-width strip: an image when flag is "1", otherwise a solid
                // colour. It is sized by the section's own ratio rather than a content entry's.
                RgbViewHolder rgbViewHolder = (RgbViewHolder) viewHolder;
                ViewGroup.LayoutParams layoutParams = rgbViewHolder.ivImg.getLayoutParams();
                layoutParams.width = width;
                // The ratio is taken from the section itself: width 1080 and ratio "4" give a
                // 270-pixel strip. It must parse as a float.
                float bl = Float.parseFloat(infoBeans.get(i).getWidthToHeightRatio());

                layoutParams.height = (int) (width / bl);//高度

                rgbViewHolder.ivImg.setLayoutParams(layoutParams);
                //1.图片，其余为RGB颜色
                if (infoBeans.get(i).getFlag().equals("1")) {
                    RequestOptions options = new RequestOptions();
                    options = options.override(width, (int) (width / bl));
                    // Loads the section's img into the strip at the size set above.
                    Glide.with(mContext).load(infoBeans.get(i).getImg()).into(rgbViewHolder.ivImg);
                } else {
                    // The colour is applied only when R, G and B are all present. Each is parsed
                    // as an int and combined by Color.rgb with full opacity, so "255", "0", "0"
                    // gives opaque red.
                    if (infoBeans.get(i).getColorR() != null && infoBeans.get(i).getColorG() != null && infoBeans.get(i).getColorB() != null) {
                        rgbViewHolder.ivImg.setBackgroundColor(Color.rgb(Integer.parseInt(infoBeans.get(i).getColorR()),
                                Integer.parseInt(infoBeans.get(i).getColorG()), Integer.parseInt(infoBeans.get(i).getColorB())));
                    }
                    // colorA is applied whether or not R, G and B were. Its integer value is
                    // passed as given to View.setAlpha, which sets how opaque the whole view
                    // draws.
                    if (infoBeans.get(i).getColorA() != null) {
                        String alpha = infoBeans.get(i).getColorA();
                        rgbViewHolder.ivImg.setAlpha(Integer.parseInt(alpha));
                    }
                }


                break;
        }
    }

    /**
     * The view type is the section's num, so that value alone chooses the holder in
     * onCreateViewHolder; only 1 to 4 produce one.
     */
    @Override
    public int getItemViewType(int position) {
        return infoBeans.get(position).getNum();
    }

    /**
     * One row per section; 0 until setInfoBeans supplies data.
     */
    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    /**
     * Holder for banner sections. bodyView is the rl_body container that each bind clears and
     * refills.
     */
    public class BannerBodyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout bodyView;

        public BannerBodyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            bodyView = itemView.findViewById(R.id.rl_body);
        }
    }

    /**
     * Holder for activity blocks, with the same rl_body container used by the banner holder.
     */
    public class ActivityBodyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout bodyView;

        public ActivityBodyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            bodyView = itemView.findViewById(R.id.rl_body);
        }
    }

    /**
     * Holder for list blocks, built on the same single-container form.
     */
    public class ListBodyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout bodyView;

        public ListBodyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            bodyView = itemView.findViewById(R.id.rl_body);
        }
    }

    /**
     * Holder for type 4 strips. ivImg is resized on each bind and then either loaded with an image
     * or given a colour.
     */
    public class RgbViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;

        public RgbViewHolder(View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }


    /**
     * Implemented by the host to handle the jump types this adapter reports instead of opening
     * itself: 1 to 6 and 10, each passed as the same int.
     */
    public interface BackSelectProntListener {
        //页面
        void backPront(int type);
    }

    /**
     * Must be called before any tap on those jump types, because their handlers call
     * listener.backPront directly.
     */
    public void setListener(BackSelectProntListener listener) {
        this.listener = listener;
    }


}
