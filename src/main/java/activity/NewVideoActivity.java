/*
 * Shows a vertically paged feed of server videos and plays the page on screen. The user can like,
 * collect, download or share it, or open a drawer of the author's works or live videos. Requests
 * run as HttpThread jobs on the application pool and answer through hand or handler, where arg1
 * names the request: 1 and 2 fill allList, 3 and 4 fill vp_allList. The paging layout manager's
 * callbacks drive playVideo and releaseVideo on the attached children. playVideo binds one allList
 * item into child 0 and installs its listeners, including the drawer listener that starts
 * updateList.
 */
package activity;

import adapter.VideoListAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.ErrorEntity;
import bean.NetStrInfo;
import bean.NewVideoInfo;
import bean.NewVideoLvInfo;
import bean.VideoListLvInfo;
import bean.VideoPersonInfo;

import callback.OnRecyclerItemClickListener;
import callback.OnViewPagerListener;
import callback.ScrollViewListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import media.IjkVideoView;

import model.HttpModel;

import net.DownloadUtil;
import net.HttpHelper;

import newutils.RoundProgressBar;
import newutils.SpUtil;

import thread.HttpThread;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import utils.GlideCircleTransform;
import utils.ShareUtils;
import utils.SpaceItemDecoration;
import utils.StatusBarUtil;

import view.PullableScrollView;
import view.ViewPagerLayoutManager;

/**
 * Full-screen vertical video feed, paged one item per screen. A right-side drawer lists the
 * current item's author works or live videos. number is the index in allList of the item being
 * played and is shared by the author and share requests; a like's reply updates the item liked.
 */
public class NewVideoActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener
        , PullableScrollView.OnLoadScrollListener,ScrollViewListener,OnRecyclerItemClickListener,OnViewPagerListener{

    private RecyclerView nv_recy;
    /**
     * Holds the parsed reply of the latest feed request. Its first element carries err, the paging
     * values and that page's items, and onInitComplete uses that page's size to pick which item to
     * play.
     */
    private List<NewVideoInfo> list=new ArrayList<>();
    /**
     * Every feed item received so far, in display order. MyAdapter, playVideo, the author requests
     * and the share URL all index into it, so a refresh that clears it also changes what number
     * points at.
     */
    private List<NewVideoLvInfo> allList=new ArrayList<>();
    private SwipeRefreshLayout nv_swip;
    /**
     * Last requested feed page. onPageSelected increments it before asking for the next page, and
     * an arg1==1 reply overwrites it with the server's value.
     */
    private int page=1;
    /**
     * Page count reported by the server; further pages are requested only while allpage>=page.
     */
    private int allpage=1;
    /**
     * Sent with every feed request and replaced by the videoId of a successful first-page reply;
     * onRefresh resets it to "0", and the author share sends it as pid.
     */
    private String videoId;
    private MyAdapter adapter;
    /**
     * Starts at 0 and is compared with each selected position so that a page already bound is not
     * started again.
     */
    private int number=0;
    /**
     * The allList index of the item whose like request was sent last.
     */
    private int zanPosition=0;
    private LinearLayout nv_bottom_lineLine;
    private TextView nv_bottom_line;
    /**
     * False until the first onInitComplete has played index 0; onRefresh clears it so the next
     * initialisation starts again from the top.
     */
    private boolean flag=false;
    /**
     * Sent as video= in every author request and handed to each new VideoListAdapter; opening the
     * drawer always resets it to 0.
     */
    private int video=0;//0为作品，1为直播
    private ShareUtils share;
    private ImageView nv_back;
    private DrawerLayout drawer;
    private RelativeLayout vp_backRel;
    private PullableScrollView vp_sc;
    private View view;
    private ImageView vp_head;
    private TextView vp_name;
    /**
     * Author list page, reset to 1 by updateList and incremented by onLoad before each further
     * request.
     */
    private int vp_page=1;
    /**
     * Author page count taken from each successful arg1==3 reply and compared with vp_page when a
     * later page arrives.
     */
    private int vp_allpage=1;
    private TextView vp_total;
    private RelativeLayout vp_shareRel;
    /**
     * Each tab icon and label exists twice, once in the sticky row vp_styleLin and once inside the
     * scrolled header view, and every tab change updates both copies so they stay alike.
     */
    private ImageView vp_videoImg,vp_liveImg,vp_videoImg_1,vp_liveImg_1;
    private TextView vp_videoTv,vp_liveTv,vp_videoTv_1,vp_liveTv_1;
    private LinearLayout vp_videoLin,vp_liveLin,vp_videoLin_1,vp_liveLin_1;
    private LinearLayout vp_styleLin;
    private RelativeLayout vp_topRel;
    /**
     * Parsed reply of the last author request. Element 0 carries the header data, the share data,
     * the paging values and the items.
     */
    private List<VideoPersonInfo> vp_list=new ArrayList<>();
    /**
     * Author items shown by ada; each arg1==3 reply clears it and each accepted arg1==4 reply
     * extends it.
     */
    private List<VideoListLvInfo> vp_allList=new ArrayList<>();
    private RecyclerView vp_recy;
    private VideoListAdapter ada;
    private TextView vp_seeNum,vp_zanNum;
    /**
     * Formats counts shown in units of ten thousand with one decimal. For example, 25300 likes
     * give 2.53, which displays as "2.5w".
     */
    private DecimalFormat df=new DecimalFormat("##0.0");
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * While false, the next arg1==3 reply also refills the drawer header, then sets it true so
     * later tab switches only reload the grid; onDrawerOpened sets it back to false.
     */
    private boolean refreshFlag=false;
    /**
     * Read from SpUtil in onResume with default false; when true the first feed item is played
     * again.
     */
    private boolean isShare;
    private String searchKey;
    /**
     * Request id passed to HttpHelper for both the collect and the uncollect calls.
     */
    private static final int SHOUCANG = 291;
    /**
     * Taken from the launching intent with default 0 and forwarded unchanged in every feed
     * request.
     */
    private int isFollow=0;
    /**
     * Sets up the feed list with ViewPagerLayoutManager so each item fills one vertical page, and
     * reads videoId, searchKey and isFollow from the intent. It also wires the drawer: its tab
     * rows, share and back buttons, and a pullable scroll view whose centre is the inflated
     * view_vp header with the author grid.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_nv);
        StatusBarUtil.transparencyBar(this);
        nv_swip= (SwipeRefreshLayout) findViewById(R.id.nv_swip);
        nv_swip.setOnRefreshListener(this);
        nv_recy= (RecyclerView) findViewById(R.id.nv_recy);
        nv_back= (ImageView) findViewById(R.id.nv_back);
        nv_back.setOnClickListener(this);
        nv_bottom_lineLine= (LinearLayout) findViewById(R.id.nv_bottom_lineLine);
        nv_bottom_line= (TextView) findViewById(R.id.nv_bottom_line);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // The layout manager reports page initialisation, selection and release back to this
        // activity, which is how playback follows paging.
        mLayoutManager.setOnViewPagerListener(this);
        nv_recy.setLayoutManager(mLayoutManager);
        share=new ShareUtils(this);
        if (getIntent()!=null){
            videoId=getIntent().getStringExtra("videoId");
            searchKey=getIntent().getStringExtra("searchKey");
            isFollow=getIntent().getIntExtra("isFollow",0);
            // searchKey falls back to "" so the feed URL never carries "searchKey=null"; videoId
            // is kept as the extra gives it.
            if(searchKey==null){
                searchKey="";
            }
        }
        drawer= (DrawerLayout) findCachedView(R.id.drawer);
        vp_backRel= (RelativeLayout) findViewById(R.id.vp_backRel);
        vp_backRel.setOnClickListener(this);
        vp_shareRel= (RelativeLayout) findViewById(R.id.vp_shareRel);
        vp_shareRel.setOnClickListener(this);
        vp_sc= (PullableScrollView) findViewById(R.id.vp_sc);
        vp_sc.setOnLoadListener(this);
        vp_sc.setScrollViewListener(this);
        vp_styleLin= (LinearLayout) findViewById(R.id.vp_styleLin);
        vp_videoLin= (LinearLayout) findViewById(R.id.vp_videoLin);
        vp_videoLin.setOnClickListener(this);
        vp_liveLin= (LinearLayout) findViewById(R.id.vp_liveLin);
        vp_liveLin.setOnClickListener(this);
        vp_videoImg= (ImageView) findViewById(R.id.vp_videoImg);
        vp_liveImg= (ImageView) findViewById(R.id.vp_liveImg);
        vp_videoTv= (TextView) findViewById(R.id.vp_videoTv);
        vp_liveTv= (TextView) findViewById(R.id.vp_liveTv);
        //初始化中间布局
        view=View.inflate(this,R.layout.view_vp,null);
        // view_vp becomes the centre content of the pullable scroll view, so its views are looked
        // up on view rather than on the activity.
        vp_sc.addCenter(view);
        vp_videoLin_1= (LinearLayout) view.findViewById(R.id.vp_videoLin_1);
        vp_videoLin_1.setOnClickListener(this);
        vp_liveLin_1= (LinearLayout) view.findViewById(R.id.vp_liveLin_1);
        vp_liveLin_1.setOnClickListener(this);
        vp_head= (ImageView) view.findViewById(R.id.vp_head);
        vp_videoImg_1= (ImageView) view.findViewById(R.id.vp_videoImg_1);
        vp_liveImg_1= (ImageView) view.findViewById(R.id.vp_liveImg_1);
        vp_name= (TextView) view.findViewById(R.id.vp_name);
        vp_total= (TextView) view.findViewById(R.id.vp_total);
        vp_zanNum= (TextView) view.findViewById(R.id.vp_zanNum);
        vp_seeNum= (TextView) view.findViewById(R.id.vp_seeNum);
        vp_videoTv_1= (TextView) view.findViewById(R.id.vp_videoTv_1);
        vp_liveTv_1= (TextView) view.findViewById(R.id.vp_liveTv_1);
        vp_recy= (RecyclerView) view.findViewById(R.id.vp_recy);
        vp_topRel= (RelativeLayout) view.findViewById(R.id.vp_topRel);
        // The author grid uses two staggered columns with recy_margen spacing. Nested scrolling is
        // off so the enclosing PullableScrollView does all the scrolling, and its onLoad drives
        // the grid's paging.
        int spacingInPixels=getResources().getDimensionPixelSize(R.dimen.recy_margen);
        vp_recy.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        vp_recy.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        vp_recy.setHasFixedSize(true);
        vp_recy.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initList() {
        // Sends the first feed request as arg1=1 with the current page, videoId, searchKey and
        // isFollow; the reply arrives in hand, which fills allList and creates MyAdapter.
        super.initList();
        NetStrInfo info=new NetStrInfo();
        info.arg1=1;
        info.ctx=this;
        info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&videoId="+videoId+"&searchKey="+searchKey+"&isFollow="+isFollow;
        info.hand=hand;
        info.interfaceStr=HttpModel.live_videoUrl;
        info.netFlag=2;
        MyApplication instance = (MyApplication) getApplicationContext();
        instance.pool.execute(new HttpThread(info));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onResume() {
        // The "isShare" flag is checked every time the screen returns; when it is set,
        // playVideo(0) rebinds allList item 0 into the first attached child and starts it.
        super.onResume();
        isShare= (boolean) SpUtil.getSpData(this,"isShare",false);
        if (isShare){
            playVideo(0);
        }
    }

    @Override
    protected void onPause() {
        // Only child 0 of nv_recy, the page on screen, is paused, and its play icon is left as it
        // is.
        super.onPause();
        pause();
    }

    /**
     * Receives feed and author replies, and only what==200 is processed. arg1 1 replaces allList,
     * 2 appends a feed page, 3 loads the first author page and header, 4 appends an author page,
     * and 5 flips delFlag of the current item. The second block then creates or notifies the
     * adapter that matches the request.
     */
    @SuppressLint("HandlerLeak")
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                if (msg.arg1==1){
                    // allList is cleared before err is checked, so a reply with an error leaves
                    // the feed empty while the spinner still stops.
                    allList.clear();
                    list= (List<NewVideoInfo>) msg.obj;
                    if (list.get(0).err==0){
                        // The server's videoId, page and allpage replace the local values, so
                        // later page requests continue from what the server reported.
                        videoId=list.get(0).videoId;
                        page=list.get(0).page;
                        allpage=list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    }
                    //关闭刷新效果
                    if (nv_swip!=null){
                        nv_swip.setRefreshing(false);
                    }
                }else if (msg.arg1==2){
                    list= (List<NewVideoInfo>) msg.obj;
                    if (list.get(0).err==0){
                        allpage=list.get(0).allpage;
                        // page was already incremented when this request was sent, so a page
                        // beyond the new allpage is dropped; for example, with allpage 3 and page
                        // 4 nothing is appended.
                        if (page<=allpage){
                            allList.addAll(list.get(0).list);
                        }
                    }
                }else if (msg.arg1==3){
                    // The drawer scrolls back to the top and the author grid is emptied before the
                    // new reply is read, whether the reply succeeds or not.
                    vp_sc.fullScroll(ScrollView.FOCUS_UP);
                    vp_allList.clear();
                    vp_list= (List<VideoPersonInfo>) msg.obj;
                    if (!refreshFlag){
                        // The avatar is cached on disk, shows head_gary until loaded and is
                        // cropped round by GlideCircleTransform.
                        RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.drawable.head_gary).transform(new GlideCircleTransform(NewVideoActivity.this));
                        Glide.with(NewVideoActivity.this).load(vp_list.get(0).headImg).apply(options)
                                .into(vp_head);
                        vp_name.setText(vp_list.get(0).name);
                        vp_total.setText("作品 "+vp_list.get(0).total);
                        double zanNum=vp_list.get(0).zanNum;
                        // Counts of ten thousand or more show in w units: 25300 becomes 2.53 and
                        // shows "获赞 2.5w". Smaller counts drop the fraction, so 9876.0 shows "获赞
                        // 9876".
                        if (zanNum>=10000){
                            double num=zanNum/10000;
                            vp_zanNum.setText("获赞 "+df.format(num)+"w");
                        }else {
                            vp_zanNum.setText("获赞 "+(int)zanNum);
                        }
                        // Views follow the same rule as likes: 10000 or more is divided by 10000
                        // and shown with one decimal and "w".
                        double seeNum=vp_list.get(0).seeNum;
                        if (seeNum>=10000){
                            double nums=seeNum/10000;
                            vp_seeNum.setText("观看 "+df.format(nums)+"w");
                        }else {
                            vp_seeNum.setText("观看 "+(int)seeNum);
                        }
                        // The works and live counts are written into both tab copies so the sticky
                        // row and the header show the same numbers.
                        vp_videoTv.setText(vp_list.get(0).num_video);
                        vp_videoTv_1.setText(vp_list.get(0).num_video);
                        vp_liveTv.setText(vp_list.get(0).num_live);
                        vp_liveTv_1.setText(vp_list.get(0).num_live);
                        refreshFlag=true;
                    }
                    // Paging values and items are taken only on err==0. Any other err sets the
                    // scroll view's no-more state to 2 and leaves the grid empty.
                    if (vp_list.get(0).err==0) {
                        vp_page = vp_list.get(0).page;
                        vp_allpage = vp_list.get(0).allpage;
                        vp_allList.addAll(vp_list.get(0).list);
                        vp_sc.setNoMore(0);
                    }else {
                        vp_sc.setNoMore(2);
                    }
                }else if (msg.arg1==4){
                    vp_list= (List<VideoPersonInfo>) msg.obj;
                    if (vp_list.get(0).err==0) {
                        // vp_page was incremented by onLoad before this reply, so a page past
                        // vp_allpage is not appended and the scroll view gets no-more state 1
                        // instead of finishLoading.
                        if (vp_page <= vp_allpage) {
                            vp_allList.addAll(vp_list.get(0).list);
                            vp_sc.finishLoading();
                        } else {
                            vp_sc.setNoMore(1);
                        }
                    }else {
                        vp_sc.setNoMore(2);
                    }
                }else if(msg.arg1==5){
                    List<String> list= (List<String>) msg.obj;
                    String err=list.get(0);
                    if(err.equals("0")){
                        // On err "0" the item at number has its delFlag flipped, and the toast
                        // text is chosen from the value before the flip.
                        NewVideoLvInfo info=allList.get(number);
                        if (!info.delFlag){
                            Toast.makeText(NewVideoActivity.this,"已放置回收站",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(NewVideoActivity.this,"已取消",Toast.LENGTH_SHORT).show();
                        }
                        info.delFlag=!info.delFlag;
                        allList.set(number,info);
                    }

                }

                // The adapter is created on the first feed result and only notified afterwards.
                // Playback restarts at child 0 unless the author drawer is open. stopFirstVideo
                // runs first so the old video stops and its thumbnail shows again.
                if(msg.arg1==1){
                    if (adapter==null){
                        adapter=new MyAdapter();
                        if (nv_recy!=null){
                            nv_recy.setAdapter(adapter);
                        }
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                        stopFirstVideo();
                        start();
                    }
                }
                // A next-page reply only notifies an adapter that already exists; until an arg1==1
                // reply has created one, nothing is notified.
                if (msg.arg1==2) {
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (msg.arg1==3){
                    // Each arg1==3 reply builds a new VideoListAdapter with the current video
                    // mode, so switching between works and live replaces the adapter instead of
                    // reusing it; grid taps go to onClick(int).
                    ada = new VideoListAdapter(NewVideoActivity.this,vp_allList, video,false);
                    vp_recy.setAdapter(ada);
                    ada.setOnItemClickListener(NewVideoActivity.this);
                }
                if (msg.arg1==4){
                    // arg1==4 only notifies the adapter built by an earlier arg1==3 reply.
                    if (ada!=null){
                        ada.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Handles only the like request. The stored isZan/zan of the item at zanPosition change only
     * when the server answers "0". The button and count were already switched optimistically on
     * click, and a failure only shows a toast.
     */
    BaseHandler handler=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                if (msg.arg1==1){
                    List<String> list= (List<String>) msg.obj;
                    if(list.get(0).equals("0")){
                        NewVideoLvInfo info=allList.get(zanPosition);
                        // isZan 0 becomes 1 with zan plus one, and 1 becomes 0 with zan minus one
                        // but never below 0, so a count of 0 stays 0. Any other isZan value is
                        // left unchanged but still written back.
                        if (info.isZan==0){
                            info.isZan=1;
                            info.zan++;
                        }else if (info.isZan==1){
                            info.isZan=0;
                            info.zan--;
                            if (info.zan<0){
                                info.zan=0;
                            }
                        }
                        // The object changed in place is stored back at the same index, so the
                        // list already held the new values.
                        allList.set(zanPosition,info);
                    }else {
                        Toast.makeText(NewVideoActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    /**
     * Provides one item_nv page per allList entry. It binds only the cover, the avatar, the title,
     * the name, the share taps and the avatar tap. Playback, likes, collect and download are wired
     * later by playVideo on whichever page is child 0.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private int p=0;

        public MyAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page layout is inflated without attaching, so nv_recy applies its own layout
            // params.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nv,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Cover and round avatar load through Glide with disk caching; the avatar shows
            // head_gary until it arrives.
            RequestOptions options2=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(NewVideoActivity.this).load(allList.get(position).img).apply(options2).into(holder.nv_img);
            RequestOptions options= new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_gary).transform(new GlideCircleTransform(NewVideoActivity.this));
            Glide.with(NewVideoActivity.this).load(allList.get(position).headImg).apply(options)
                    .into(holder.nv_head);
            String title=allList.get(position).title;
            // Titles longer than 14 characters are cut to their first 15 and get "...". A
            // 20-character title shows 15 characters plus "...", while a 15-character title keeps
            // all 15 and still gets "...".
            if(title.length()>14){
                title=title.substring(0,15)+"...";
            }
            holder.nv_title.setText(title);
            holder.nv_name.setText(allList.get(position).name);
            // Both share buttons open ShareActivity with the item's share title, image,
            // mini-program path and value. The share URL is built from section=12, the item's
            // shareId and videoId, the stored userId, kf_yu and VIP values, and the application's
            // device token.
            holder.nv_share_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads allList at the position captured when the view was bound,
                    // so it uses whatever item sits at that index when tapped.
                    Intent intent=new Intent(NewVideoActivity.this,ShareActivity.class);
                    intent.putExtra("title",allList.get(position).shareTitle);
                    intent.putExtra("img",allList.get(position).shareImg);
                    intent.putExtra("path",allList.get(position).miniprogramPath);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",allList.get(position).shareValue);
                    String url=HttpModel.shareUrl;
                    String section="section=12";
                    String shareId="id="+allList.get(position).shareId;
                    String userId="userId="+share.readXML("userId");
                    MyApplication instance = (MyApplication) getApplicationContext();
                    String deviceId="deviceId="+instance.device_token;
                    String kfyu="kf_yu="+share.readXML("kf_yu");
                    String VIP="VIP="+share.readXML("VIP");
                    String video="videoId="+allList.get(position).videoId;
                    intent.putExtra("url",url+section+"&"+shareId+"&"+userId+"&"+deviceId+"&"+kfyu+"&"+VIP+"&"+video);
                    startActivity(intent);
                }
            });
            // Sends the same intent and URL as the top share button.
            holder.nv_share_buttom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(NewVideoActivity.this,ShareActivity.class);
                    intent.putExtra("title",allList.get(position).shareTitle);
                    intent.putExtra("img",allList.get(position).shareImg);
                    intent.putExtra("path",allList.get(position).miniprogramPath);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",allList.get(position).shareValue);
                    String url=HttpModel.shareUrl;
                    String section="section=12";
                    String shareId="id="+allList.get(position).shareId;
                    String userId="userId="+share.readXML("userId");
                    MyApplication instance = (MyApplication) getApplicationContext();
                    String deviceId="deviceId="+instance.device_token;
                    String kfyu="kf_yu="+share.readXML("kf_yu");
                    String VIP="VIP="+share.readXML("VIP");
                    String video="videoId="+allList.get(position).videoId;
                    intent.putExtra("url",url+section+"&"+shareId+"&"+userId+"&"+deviceId+"&"+kfyu+"&"+VIP+"&"+video);
                    startActivity(intent);
                }
            });
            // Tapping the avatar opens the right drawer; the drawer listener installed by
            // playVideo then pauses the video and loads this author's list.
            holder.nv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            });
        }

        /**
         * The count follows allList directly, so every clear or append has to be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return allList.size();
        }

        /**
         * Caches the page's views, although playVideo looks the same ids up again on child 0
         * instead of using the holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            ImageView nv_head,nv_img,nv_play,nv_share_top,nv_share_buttom,nv_zanBtn;
            TextView nv_title,nv_name,nv_zanNum;
            public ViewHolder(View itemView) {
                super(itemView);
                nv_share_top=itemView.findViewById(R.id.nv_share_top);
                nv_zanBtn=itemView.findViewById(R.id.nv_zanBtn);
                nv_share_buttom=itemView.findViewById(R.id.nv_share_buttom);
                nv_head=itemView.findViewById(R.id.nv_head);
                nv_zanNum=itemView.findViewById(R.id.nv_zanNum);
                nv_title=itemView.findViewById(R.id.nv_title);
                nv_name=itemView.findViewById(R.id.nv_name);
                nv_img=itemView.findViewById(R.id.nv_img);
                nv_play=itemView.findViewById(R.id.nv_play);
            }
        }
        }
    /**
     * 开始播放
     */
    private void start(){
        // Works only on child 0 of nv_recy and does nothing when no child is attached. The play
        // icon is faded out only when this call actually starts playback.
        View view=nv_recy.getChildAt(0);
        if (view!=null) {
            IjkVideoView videoView=view.findViewById(R.id.nv_video);
            ImageView play=view.findViewById(R.id.nv_play);
            if (!videoView.isPlaying()){
                videoView.start();
                play.animate().alpha(0).start();
            }
        }
    }
    private void pause(){
        // Pauses child 0 if one is attached, leaving the play icon untouched.
        View view=nv_recy.getChildAt(0);
        if (view!=null) {
            IjkVideoView videoView=view.findViewById(R.id.nv_video);
            videoView.pause();
        }
    }
    /**
     * @param position 选中位置
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(final int position) {
        // Binds allList item position into child 0, whatever position is. Each call sets the video
        // path, starts playback, shows the like and collect state, and installs new listeners on
        // this page and on the drawer, replacing those of the previous call.
        View itemView=nv_recy.getChildAt(0);
       final IjkVideoView videoView = itemView.findViewById(R.id.nv_video);
        final ImageView imgPlay = itemView.findViewById(R.id.nv_play);
        final ImageView imgThumb = itemView.findViewById(R.id.nv_img);
        ImageView zanBtn=itemView.findViewById(R.id.nv_zanBtn);
        TextView zanNum=itemView.findViewById(R.id.nv_zanNum);
        ImageView shareButtom=itemView.findViewById(R.id.nv_share_buttom);
        ImageView shouCang = itemView.findViewById(R.id.nv_shoucang_buttom);
        TextView tvShouCang = itemView.findViewById(R.id.nv_shoucang_num);
        TextView tvShare = itemView.findViewById(R.id.nv_share_num);
        ImageView ivLoadVideo = itemView.findViewById(R.id.iv_load_video);
        // A one-element array lets the anonymous onInfo listener store the player it receives
        // while the local itself stays final.
        final IMediaPlayer mediaPlayer[]=new IMediaPlayer[1];

        // The mp4 URL passes through MyApplication.getProxy(this).getProxyUrl, and playback is
        // started right after the path is set.
        videoView.setVideoPath(MyApplication.getProxy(this).getProxyUrl(allList.get(position).url_mp4));
        videoView.start();
        // Likes above 10000 show in w units with one decimal, so 15300 becomes "1.5w". Exactly
        // 10000 still shows "10000", unlike the drawer header, which switches at 10000 itself.
        if (allList.get(position).zan>10000){
            float zan=allList.get(position).zan/10000f;
            zanNum.setText(df.format(zan)+"w");
        }else {
            zanNum.setText(allList.get(position).zan+"");
        }
        // isZan 0 shows the default icon, and any other value shows the liked icon.
        if (allList.get(position).isZan==0){
            zanBtn.setImageResource(R.drawable.nv_default_zan_img);
        }else {
            zanBtn.setImageResource(R.drawable.nv_zan_img);
        }

        // isCollect "0" shows the plain icon, and any other string shows the red one.
        String collect = allList.get(position).isCollect;
        if(collect.equals("0")){
            shouCang.setImageResource(R.drawable.nv_shoucang);
        }else{
            shouCang.setImageResource(R.drawable.nv_red_shoucang);
        }

        // isCollect is read at tap time, so each tap sends the opposite of the stored state. The
        // icon and isCollect change only after a reply with err "0".
        shouCang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String collect = allList.get(position).isCollect;
                if(collect.equals("0")){
                    // Collecting sends collect=1&flag=0 for the item's videoId; a request error
                    // only shows a toast.
                    HttpHelper.getInstents(NewVideoActivity.this).get(SHOUCANG,HttpModel.agent_collect_get+"?id="+allList.get(position).videoId+"&collect=1&flag=0",false).result(new HttpHelper.HttpListener() {
                        @Override
                        public void Success(String result, int id) {
                            // A body that starts with "(" and ends with ")" is treated as wrapped,
                            // and its first and last characters are removed before parsing. For
                            // example, "({...})" becomes "{...}". Only err "0" updates isCollect
                            // and the icon.
                            if(result.startsWith("(") && result.endsWith(")"))
                            {
                                result=result.substring(1,result.length()-1);
                                ErrorEntity res =new Gson().fromJson(result,ErrorEntity.class);
                                String err=res.getErr();
                                if (err.equals("0")){
                                  //收藏成功，更新收藏状态
                                    allList.get(position).isCollect=("1");
                                    shouCang.setImageResource(R.drawable.nv_red_shoucang);
                                }
                            }else {
                                // An unwrapped body is parsed as it is, and the same err "0" check
                                // decides whether the state changes.
                                ErrorEntity res =new Gson().fromJson(result,ErrorEntity.class);
                                if (res.getErr().equals("0")){
                                //收藏成功，更新收藏状态
                                    allList.get(position).isCollect=("1");
                                    shouCang.setImageResource(R.drawable.nv_red_shoucang);
                                }
                            }
                        }

                        @Override
                        public void Error(String msg) {
                            Toast("关注失败");
                        }
                    });

                }else{
                    // Uncollecting sends collect=0 without the flag parameter, and on err "0"
                    // resets isCollect to "0" and shows the plain icon.
                    HttpHelper.getInstents(NewVideoActivity.this).get(SHOUCANG,HttpModel.agent_collect_get+"?id="+allList.get(position).videoId+"&collect=0",false).result(new HttpHelper.HttpListener() {
                        @Override
                        public void Success(String result, int id) {
                            if(result.startsWith("(") && result.endsWith(")"))
                            {
                                result=result.substring(1,result.length()-1);
                                ErrorEntity res =new Gson().fromJson(result,ErrorEntity.class);
                                String err=res.getErr();
                                if (err.equals("0")){
                                    //取消收藏成功，更新收藏状态
                                    allList.get(position).isCollect=("0");
                                    shouCang.setImageResource(R.drawable.nv_shoucang);
                                }
                            }else {
                                ErrorEntity res =new Gson().fromJson(result,ErrorEntity.class);
                                if (res.getErr().equals("0")){
                                    //取消收藏成功，更新收藏状态
                                    allList.get(position).isCollect=("0");
                                    shouCang.setImageResource(R.drawable.nv_shoucang);
                                }
                            }
                        }

                        @Override
                        public void Error(String msg) {
                            Toast("取消关注失败");
                        }
                    });
                }

            }
        });

        // Downloads the item's mp4 into DCIM/Camera under the name DownloadUtil derives from the
        // URL. A RoundProgressBar dialog is shown during the download, and only the success or
        // failure callback closes it.
        ivLoadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View view_load = View.inflate(NewVideoActivity.this, R.layout.load_vido_layout, null);
                final RoundProgressBar seekBar = view_load.findViewById(R.id.runSeek);
                seekBar.setMax(100);
                Dialog dialog = new AlertDialog.Builder(NewVideoActivity.this).create();
                // show comes before setContentView because an AlertDialog installs its own layout
                // when first shown, which would otherwise replace view_load.
                dialog.show();
                dialog.getWindow().setContentView(view_load);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                //让对话框可以获取焦点和输入法
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //软键盘默认隐藏，弹出时调整布局大小
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + DownloadUtil.get().getNameFromUrl(allList.get(position).url_mp4);
                File file = new File(path);
                // An empty target file is created first if it is missing; an IOException there is
                // only printed, and the download is still attempted.
                if(!file.exists()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Progress values go straight into the bar, whose maximum is 100, and both success
                // and failure show a toast and dismiss the dialog.
                DownloadUtil.get().download(NewVideoActivity.this, allList.get(position).url_mp4, file.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        Log.d("tagger", "ok");
                        Toast("下载完成");
                        dialog.dismiss();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        seekBar.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.d("tagger", "not ok");
                        Toast("下载失败");
                        dialog.dismiss();
                    }
                });
            }
        });


        // Every info event stores the player, turns looping on and fades the thumbnail out over
        // 200 ms. Code 701 shows the bottom line with the video_scale animation, and any other
        // code stops that animation and hides the line.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                mediaPlayer[0]=iMediaPlayer;
                Log.e("","onInfo");
                iMediaPlayer.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                if (i==701){
                    nv_bottom_lineLine.setVisibility(View.VISIBLE);
                    Animation rotateAnimation = AnimationUtils.loadAnimation(NewVideoActivity.this, R.anim.video_scale);
                    nv_bottom_line.startAnimation(rotateAnimation);
                }else {
                    nv_bottom_line.clearAnimation();
                    nv_bottom_lineLine.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Flips the like state on screen at once and sends zan=1 or zan=0 for the item's videoId
        // as arg1=1 to handler, with zanPosition recording which item the reply belongs to. The
        // shown count comes from the stored zan: liking at 10000 shows "1.0w", since 10001/10000
        // is 1.0001, and unliking at 0 stays 0.
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVideoLvInfo info=allList.get(position);
                zanPosition=position;
                int zan=allList.get(position).zan;
                int isZan=info.isZan;
                int isZans=-1;
                int num=-1;
                if (isZan==0){
                    zanBtn.setImageResource(R.drawable.nv_zan_img);
                    isZans=1;
                    num=zan+1;
                }else {
                    zanBtn.setImageResource(R.drawable.nv_default_zan_img);
                    isZans=0;
                    num=zan-1;
                    if (num<0){
                        num=0;
                    }
                }
                if (num>10000){
                    float zanNums=num/10000f;
                    zanNum.setText(df.format(zanNums)+"w");
                }else {
                    zanNum.setText(num+"");
                }
                NetStrInfo info1=new NetStrInfo();
                info1.arg1=1;
                info1.ctx=NewVideoActivity.this;
                info1.GetPramase=HttpModel.GetPramas(NewVideoActivity.this)+"&zan="+isZans+"&videoId="+info.videoId;
                info1.hand=handler;
                info1.interfaceStr=HttpModel.live_zanUrl;
                info1.netFlag=2;
                MyApplication instance = (MyApplication) getApplicationContext();
                instance.pool.execute(new HttpThread(info1));
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {

            }
        });
        // On a playback error the same view is started again, and the bottom loading line is shown
        // with its animation restarted.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                videoView.start();
                nv_bottom_lineLine.setVisibility(View.VISIBLE);
                nv_bottom_line.clearAnimation();
                Animation rotateAnimation = AnimationUtils.loadAnimation(NewVideoActivity.this, R.anim.video_scale);
                nv_bottom_line.startAnimation(rotateAnimation);
                return false;
            }
        });
        // Tapping the play icon pauses and shows it, or resumes and hides it, based on the view's
        // current playing state; the listener's own isPlaying field only mirrors that.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying=true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    Log.e("","isPlaying:"+videoView.isPlaying());
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying=false;
                } else {
                    Log.e("","isPlaying:"+videoView.isPlaying());
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying=true;
                }
            }
        });
        // setDrawerListener replaces the previous listener, so only the videoView from the latest
        // playVideo call is paused on open and resumed on close.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (videoView.isPlaying()) {
                    Log.e("","isPlaying:"+videoView.isPlaying());
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                }
                // Opening always resets both tab copies to the works tab, clears refreshFlag so
                // the header is refilled, and reloads the first page of works for the item at
                // number.
                vp_videoImg_1.setImageResource(R.drawable.vp_video_img);
                vp_videoTv_1.setTextColor(Color.BLACK);
                vp_videoImg.setImageResource(R.drawable.vp_video_img);
                vp_videoTv.setTextColor(Color.BLACK);
                vp_liveImg_1.setImageResource(R.drawable.vp_live_default_img);
                vp_liveTv_1.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                vp_liveImg.setImageResource(R.drawable.vp_live_default_img);
                vp_liveTv.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                refreshFlag=false;
                video=0;
                updateList();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing resumes playback and hides the play icon only if the view is not already
                // playing.
                if (!videoView.isPlaying()) {
                    Log.e("","isPlaying:"+videoView.isPlaying());
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 重新加载作者的列表第一页
     */
    private void updateList(){
        // Restarts the author list at page 1 for the personId of allList item number with the
        // current video mode; the arg1==3 reply then replaces vp_allList.
        vp_page=1;
        NetStrInfo info1 = new NetStrInfo();
        info1.arg1=3;
        info1.ctx=this;
        info1.GetPramase=HttpModel.GetPramas(this)+"&video="+video+"&personId="+allList.get(number).personId+"&page="+vp_page;
        info1.hand=hand;
        info1.interfaceStr=HttpModel.live_personUrl;
        info1.netFlag=2;
        MyApplication instance = (MyApplication) getApplicationContext();
        instance.pool.execute(new HttpThread(info1));
    }
    /**
     * 释放正在播放的
     * @param index
     */
    private void releaseVideo(int index) {
        // index is a child index of nv_recy, not an allList position, and a missing child is
        // ignored. Stopping playback brings the thumbnail back and hides the play icon and the
        // bottom loading line.
        View itemView = nv_recy.getChildAt(index);
        if (itemView==null){
            return;
        }
        IjkVideoView videoView = itemView.findViewById(R.id.nv_video);
        ImageView imgThumb = itemView.findViewById(R.id.nv_img);
        ImageView imgPlay = itemView.findViewById(R.id.nv_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
        nv_bottom_lineLine.setVisibility(View.GONE);
        nv_bottom_line.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        // The back button closes the activity, and vp_backRel closes the drawer.
        switch (v.getId()){
            case R.id.nv_back:
                finish();
                break;
            case R.id.vp_backRel:
                Log.e("vp_backRel","vp_backRel");
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            // Either copy of the works tab makes the works icons and labels active and the live
            // ones default, sets video to 0 and reloads the first page; the live case mirrors this
            // with video 1.
            case R.id.vp_videoLin:
            case R.id.vp_videoLin_1:
                vp_videoImg_1.setImageResource(R.drawable.vp_video_img);
                vp_videoTv_1.setTextColor(Color.BLACK);
                vp_videoImg.setImageResource(R.drawable.vp_video_img);
                vp_videoTv.setTextColor(Color.BLACK);
                vp_liveImg_1.setImageResource(R.drawable.vp_live_default_img);
                vp_liveTv_1.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                vp_liveImg.setImageResource(R.drawable.vp_live_default_img);
                vp_liveTv.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                video=0;
                updateList();
                break;
            case R.id.vp_liveLin:
            case R.id.vp_liveLin_1:
                vp_videoImg_1.setImageResource(R.drawable.vp_video_default_img);
                vp_videoTv_1.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                vp_videoImg.setImageResource(R.drawable.vp_video_default_img);
                vp_videoTv.setTextColor(getResources().getColor(R.color.vp_style_default_color));
                vp_liveImg_1.setImageResource(R.drawable.vp_live_img);
                vp_liveTv_1.setTextColor(Color.BLACK);
                vp_liveImg.setImageResource(R.drawable.vp_live_img);
                vp_liveTv.setTextColor(Color.BLACK);
                video=1;
                updateList();
                break;
            // Shares the author from the drawer and does nothing until an author reply has filled
            // vp_list. The URL uses section=13, the author's shareId, the same user values as item
            // shares, the personId of the item at number, and pid from the videoId field.
            case R.id.vp_shareRel:
                if (vp_list.isEmpty()){
                    break;
                }
                Intent intent=new Intent(NewVideoActivity.this, ShareActivity.class);
                intent.putExtra("title",vp_list.get(0).shareTitle);
                intent.putExtra("img",vp_list.get(0).shareImg);
                intent.putExtra("path",vp_list.get(0).miniprogramPath);
                intent.putExtra("flag",1);
                intent.putExtra("value",vp_list.get(0).shareValue);
                String url=HttpModel.shareUrl;
                String section="section=13";
                String shareId="id="+vp_list.get(0).shareId;
                String userId="userId="+share.readXML("userId");
                MyApplication instance = (MyApplication) getApplicationContext();
                String deviceId="deviceId="+instance.device_token;
                String kfyu="kf_yu="+share.readXML("kf_yu");
                String VIP="VIP="+share.readXML("VIP");
                String video="personId="+allList.get(number).personId;
                // The field is qualified because the local string videoId declared on this line is
                // already in scope in its own initializer.
                String videoId="pid="+NewVideoActivity.this.videoId;
                intent.putExtra("url",url+section+"&"+shareId+"&"+userId+"&"+deviceId+"&"+kfyu+"&"+VIP+"&"+video+"&"+videoId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops child 0 and fades its thumbnail back in over 200 ms, leaving the play icon and the
     * bottom line as they are; it runs before a reloaded feed starts and on destroy.
     */
    private void stopFirstVideo() {
        View itemView = nv_recy.getChildAt(0);
        if (itemView==null){
            return;
        }
        IjkVideoView videoView = itemView.findViewById(R.id.nv_video);
        ImageView imgThumb = itemView.findViewById(R.id.nv_img);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).setDuration(200).start();
    }

    @Override
    public void onRefresh() {
        // Resets paging, number and flag and sends page 1 with videoId "0" as arg1=1, so the reply
        // replaces allList and the next onInitComplete plays from index 0.
        allpage=1;
        flag=false;
        number=0;
        page=1;
        videoId="0";
        NetStrInfo info=new NetStrInfo();
        info.arg1=1;
        info.ctx=this;
        info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&videoId="+videoId+"&searchKey="+searchKey+"&isFollow="+isFollow;
        info.hand=hand;
        info.interfaceStr=HttpModel.live_videoUrl;
        info.netFlag=2;
        MyApplication instance = (MyApplication) getApplicationContext();
        instance.pool.execute(new HttpThread(info));
    }
    @Override
    public void onLoad(PullableScrollView scrollView) {
        // vp_page is incremented before the request, and the arg1==4 reply compares it with
        // vp_allpage before appending. For example, vp_page 2 with vp_allpage 2 asks for page 3,
        // which is then not appended.
        vp_page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1=4;
        info.ctx=this;
        info.GetPramase=HttpModel.GetPramas(this)+"&video="+video+"&personId="+allList.get(number).personId+"&page="+vp_page;
        info.hand=hand;
        info.interfaceStr=HttpModel.live_personUrl;
        info.netFlag=2;
        MyApplication instance = (MyApplication) getApplicationContext();
        instance.pool.execute(new HttpThread(info));
    }
    @Override
    public void onScrollChanged(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The sticky tab row vp_styleLin appears once the drawer has scrolled past the height of
        // the header vp_topRel, and hides again above it.
        if (vp_sc.getScrollY()>=vp_topRel.getHeight()){
            vp_styleLin.setVisibility(View.VISIBLE);
        }else {
            vp_styleLin.setVisibility(View.GONE);
        }
    }
    @Override
    public void onScrollStop() {

    }
    /**
     * 跳转到作者的视频详情
     * @param position
     */
    @Override
    public void onClick(int position) {
        // position indexes vp_allList, while personId comes from the feed item at number, not from
        // the grid item.
        Log.e("","PersonVideoActivity");
        Intent intent=new Intent(this,PersonVideoActivity.class);
        intent.putExtra("videoId",vp_allList.get(position).videoId);
        intent.putExtra("personId",allList.get(number).personId);
        startActivity(intent);
    }

    /**
     * The first call after start or refresh plays item 0. Later calls play the item just before
     * the last appended page, so 20 items with 10 just added play index 9; once page exceeds
     * allpage they play the last item instead. number is updated after playback starts.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onInitComplete() {
        if (!flag){
            playVideo(0);
            flag=true;
        }else {
            if (allpage>=page) {
                playVideo(allList.size() - list.get(0).list.size() - 1);
                number=allList.size() - list.get(0).list.size() - 1;
            }else {
                playVideo(allList.size()-1);
                number=allList.size()-1;
            }
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // A forward move releases child 0 and a backward move releases child 1; position is only
        // logged.
        Log.e("","释放位置:"+position+" 下一页:"+isNext);
        int index = 0;
        if (isNext) {
            index = 0;
        } else {
            index = 1;
        }
        releaseVideo(index);
    }

    /**
     * Both branches play the selected position only when it differs from number, so selecting the
     * same page again does not restart it. number is updated before playVideo runs, so the drawer
     * and share requests follow the new page.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        Log.e("","选中位置:"+position+"  是否是滑动到底部:"+isBottom);
        if (isBottom) {
            // Reaching the last page plays it and requests the next one while allpage>=page. page
            // is incremented before the request, so the arg1==2 branch can compare it with the new
            // allpage before appending.
            if (allpage>=page) {
                page++;
                NetStrInfo info = new NetStrInfo();
                info.arg1=2;
                info.ctx=this;
                info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&videoId="+videoId+"&searchKey="+searchKey+"&isFollow="+isFollow;
                info.hand=hand;
                info.interfaceStr=HttpModel.live_videoUrl;
                info.netFlag=2;
                MyApplication instance = (MyApplication) getApplicationContext();
                instance.pool.execute(new HttpThread(info));
            }
            if (number!=position){
                number=position;
                playVideo(position);
            }
        } else {
            Log.e("","number"+number);
            if (number!=position){
                number=position;
                playVideo(position);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback of child 0 after the base class has handled destruction.
        super.onDestroy();
        stopFirstVideo();
    }

}
