/*
 * Shows one person's videos as a vertical, page-by-page list in which the topmost attached item
 * plays its clip in an IjkVideoView, and loads more pages when the user scrolls to the bottom.
 * Page requests run on the application's thread pool as HttpThread jobs. Their results reach the
 * hand handler, which rebuilds allList (arg1 1) or extends it (arg1 2) and then refreshes the
 * adapter. The pager listener picks which allList index to play, releases the item scrolled away
 * from and keeps number equal to the playing index. Likes go through a second handler keyed by
 * zanPosition, while favourites go through HttpHelper callbacks that change allList and the icon
 * directly.
 */
package activity;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.ErrorEntity;
import bean.NetStrInfo;
import bean.NewVideoInfo;
import bean.NewVideoLvInfo;

import callback.OnViewPagerListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import media.IjkVideoView;

import model.HttpModel;

import net.HttpHelper;

import thread.HttpThread;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import utils.GlideCircleTransform;
import utils.ShareUtils;
import utils.StatusBarUtil;

import view.ViewPagerLayoutManager;

public class PersonVideoActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private ImageView nv_back;
    private SwipeRefreshLayout nv_swip;
    private RecyclerView nv_recy;
    /**
     * Holds the most recent page reply. Only element 0 is read, and the size of its item list
     * marks where the newest batch starts inside allList.
     */
    private List<NewVideoInfo> list = new ArrayList<>();
    /**
     * Every item loaded so far, in page order. The adapter reads from it, and every index given to
     * playVideo, the like handler and the favourite callbacks points into it.
     */
    private List<NewVideoLvInfo> allList =  new ArrayList<>();
    private MyAdapter adapter;
    private ViewPagerLayoutManager mLayoutManager;
    private LinearLayout nv_bottom_lineLine;
    private TextView nv_bottom_line;
    // 分页数
    private int page = 1;
    // 总页数
    private int allpage = 1;
    private ShareUtils share;
    private String videoId,personId;
    /**
     * The allList index last started through the pager listener. onPageSelected compares against
     * it so the same page is not restarted, and the arg1 3 branch of hand toggles the item at this
     * index.
     */
    private int number = 0;
    /**
     * The allList index of the item whose like request was sent last.
     */
    private int zanPosition = 0;
    /**
     * Formats counts shown in units of ten thousand with one decimal, so 12.3456 becomes "12.3".
     */
    private DecimalFormat df = new DecimalFormat("##0.0");
    /**
     * Request code passed to HttpHelper for both favourite calls.
     */
    private static final int SHOUCANG = 0x123;
    // 判断是第一次进入
    private boolean flag =  false;

    /**
     * Binds the views, gives the RecyclerView the vertical pager layout and reads the videoId and
     * personId extras. Every page request sends both; a missing extra leaves the field null, which
     * string concatenation writes as the text "null".
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_pv);
        StatusBarUtil.transparencyBar(this);
        nv_swip = (SwipeRefreshLayout) f(R.id.nv_swip);
        nv_swip.setOnRefreshListener(this);
        nv_recy = (RecyclerView) f(R.id.nv_recy);
        nv_back = (ImageView) f(R.id.nv_back);
        nv_back.setOnClickListener(this);
        nv_bottom_lineLine = (LinearLayout) findViewById(R.id.nv_bottom_lineLine);
        nv_bottom_line = (TextView) findViewById(R.id.nv_bottom_line);
        mLayoutManager =
                new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        nv_recy.setLayoutManager(mLayoutManager);
        share = new ShareUtils(PersonVideoActivity.this);
        if (getIntent()!=null){
            videoId = getIntent().getStringExtra("videoId");
            personId = getIntent().getStringExtra("personId");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // The first page is requested with arg1 1, so hand treats the reply as a full reload.
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = PersonVideoActivity.this;
        info.GetPramase = HttpModel.GetPramas(PersonVideoActivity.this)+"&page="+page+"&videoId="+videoId+"&personId="+personId;
        info.hand = hand;
        info.interfaceStr = HttpModel.live_videoUrl;
        info.netFlag = 2;
        MyApplication myApplication = (MyApplication) getApplicationContext();
        myApplication.pool.execute(new HttpThread(info));
        // The listener indexes into allList and list, which hand fills when replies arrive, so its
        // choices depend on the data loaded at the time of each layout.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onInitComplete() {
                Log.e("", "onInitComplete");
                // On the first layout, or the first one after a refresh clears flag, the item at
                // index 0 plays.
                if (!flag){
                    playVideo(0);
                    flag = true;
                }else {
                    // On later layouts, while allpage is at least page, the item just before the
                    // newest batch plays. For example, with 10 items already shown and a 10-item
                    // batch appended, allList holds 20 and index 20-10-1=9 plays. Otherwise the
                    // last item plays, and both branches record the index in number.
                    if (allpage>=page){
                        playVideo(allList.size()-list.get(0).list.size()-1);
                        number = allList.size()-list.get(0).list.size()-1;
                    }else {
                        playVideo(allList.size()-1);
                        number = allList.size()-1;
                    }
                }
            }
            @Override
            public void onPageRelease(boolean isNextPage, int position) {
                Log.e("", "释放位置:" + position + " 下一页:" + isNextPage);
                // Moving forward releases RecyclerView child 0 and moving back releases child 1;
                // the position argument is only logged.
                int index = 0;
                if (isNextPage) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageSelected(int position, boolean isSlidingToBottom) {
                Log.e("", "选中位置:" + position + "  是否是滑动到底部:" + isSlidingToBottom);
                // Reaching the bottom plays the selected page and may ask for more data;
                // onInitComplete fires again after the next layout.
                if (isSlidingToBottom) {
                    // A new page is requested only while allpage is at least page. page is
                    // advanced before the request so the reply is for the following page; for
                    // example, page 1 with allpage 3 sends page=2. The reply arrives in hand as
                    // arg1 2.
                    if (allpage>=page){
                        page++;
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 2;
                        info.ctx = PersonVideoActivity.this;
                        info.GetPramase = HttpModel.GetPramas(PersonVideoActivity.this)+"&page="+page+"&videoId="+videoId+"&personId="+personId;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.live_videoUrl;
                        info.netFlag = 2;
                        MyApplication myApplication = (MyApplication) getApplicationContext();
                        myApplication.pool.execute(new HttpThread(info));
                    }
                    // Playback restarts only when the selected position differs from number, so
                    // settling on the same page again leaves the current clip running.
                    if (number!=position){
                        number = position;
                        playVideo(position);
                    }

                } else {
                    Log.e("", "number"+number);
                    if (number!=position){
                        number = position;
                        playVideo(position);
                    }
                }
            }
        });
    }

    /**
     * Handles page results and delete-flag results. Only what 200 is processed, and msg.arg1
     * chooses the branch.
     */
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                if (msg.arg1==1){
                    // A reload clears allList first, so the list is rebuilt from scratch. When err
                    // is 0, the reply's videoId, page and allpage replace the local values. When
                    // err is not 0 the list stays empty, but the refresh spinner still stops.
                    allList.clear();
                    list = (List<NewVideoInfo>) msg.obj;
                    if (list.get(0).err==0){
                        videoId = list.get(0).videoId;
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    }
                    nv_swip.setRefreshing(false);
                }else if (msg.arg1==2){
                    // For a further page only allpage is taken from the reply. Items are appended
                    // only if the page already requested is not past it; for example, page 4 with
                    // a reply giving allpage 3 appends nothing.
                    list = (List<NewVideoInfo>) msg.obj;
                    if (list.get(0).err==0){
                        allpage = list.get(0).allpage;
                        if (page<=allpage){
                            allList.addAll(list.get(0).list);
                        }
                    }
                }else if (msg.arg1 == 3){
                    // On status "0" the item at number has delFlag flipped, and the toast is
                    // chosen from its value before the flip.
                    List<String> status = (List<String>) msg.obj;
                    if (status.get(0).equals("0")){
                        NewVideoLvInfo newVideoLvInfo = allList.get(number);
                        if (!newVideoLvInfo.delFlag){
                            Toast.makeText(PersonVideoActivity.this, "已放置回收站", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(PersonVideoActivity.this, "已取消", Toast.LENGTH_SHORT).show();
                        }
                        newVideoLvInfo.delFlag = !newVideoLvInfo.delFlag;
                        allList.set(number,newVideoLvInfo);
                    }
                }

                // The adapter is created on the first reload and only notified after that. Further
                // pages notify it only once it exists.
                if (msg.arg1==1){
                    if (adapter==null){
                        adapter = new MyAdapter();
                        nv_recy.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }

                if (msg.arg1==2){
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Receives the like result for the item at zanPosition.
     */
    BaseHandler handler = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                if (msg.arg1==1){
                    List<String> status = (List<String>) msg.obj;
                    // Status "0" flips isZan between 0 and 1 and moves zan by one in the same
                    // direction, with zan kept at 0 or above. Any other status shows a toast and
                    // leaves the item as it was, though the click listener has already changed the
                    // icon and count on screen.
                    if (status.get(0).equals("0")){
                       NewVideoLvInfo newVideoLvInfo = allList.get(zanPosition);
                       if (newVideoLvInfo.isZan==0){
                           newVideoLvInfo.isZan = 1;
                           newVideoLvInfo.zan++;
                       }else if (newVideoLvInfo.isZan==1){
                           newVideoLvInfo.isZan = 0;
                           newVideoLvInfo.zan--;
                           if (newVideoLvInfo.zan<0 ){
                               newVideoLvInfo.zan = 0;
                           }
                       }
                        allList.set(zanPosition,newVideoLvInfo);
                    }else {
                        Toast.makeText(PersonVideoActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    /**
     * Resumes the clip in the first attached child when the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start();
    }

    /**
     * Pauses the clip in the first attached child when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    private void start() {
        // Only child 0 is handled, and with nothing laid out yet the call does nothing. The play
        // icon is faded out once playback starts.
        View itemView = nv_recy.getChildAt(0);
        if (itemView == null) {
            return;
        }
        final IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.nv_video);
        final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.nv_play);
        if (!videoView.isPlaying()) {
            videoView.start();
            imgPlay.animate().alpha(0f).start();
        }
    }

    private void pause() {
        // Pausing here leaves the play icon as it is.
        View itemView = nv_recy.getChildAt(0);
        if (itemView == null) {
            return;
        }
        IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.nv_video);
        videoView.pause();
    }
    /**
     * 初始化播放器
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(final int position) {
        // The player and controls come from child 0 of the RecyclerView, while the data comes from
        // allList at position. The caller must therefore have the target item laid out as the
        // first child. Every listener set below captures this position.
        View itemView = nv_recy.getChildAt(0);
        final IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.nv_video);
        final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.nv_play);
        final ImageView imgThumb = (ImageView) itemView.findViewById(R.id.nv_img);
        final ImageView nv_zanBtn = (ImageView) itemView.findViewById(R.id.nv_zanBtn);
        final TextView nv_zanNum = (TextView) itemView.findViewById(R.id.nv_zanNum);
        final ImageView ivShouCang = (ImageView) itemView.findViewById(R.id.nv_shoucang_buttom);
        // A single-element array lets the anonymous info listener store the player it receives,
        // which a plain local variable could not.
        final IMediaPlayer[] mediaPlayer = new IMediaPlayer[1];

        // The mp4 address is passed through the application's proxy via getProxyUrl, and the
        // returned address is what the view plays.
        videoView.setVideoPath(MyApplication.getProxy(PersonVideoActivity.this).getProxyUrl(allList.get(position).url_mp4));
        videoView.start();

        int zan = allList.get(position).zan;
        // Counts above 10000 are shown in units of ten thousand with one decimal, so 25000 likes
        // show as "2.5w" and 10000 shows as "10000".
        if (zan>10000){
            nv_zanNum.setText(df.format(zan/10000f)+"w");
        }else {
            nv_zanNum.setText(zan+"");
        }
        // isZan 0 shows the default icon; any other value shows the liked icon.
        if (allList.get(position).isZan == 0){
            nv_zanBtn.setImageResource(R.drawable.nv_default_zan_img);
        }else {
            nv_zanBtn.setImageResource(R.drawable.nv_zan_img);
        }

        // 判断是否收藏
        if (allList.get(position).isCollect.equals("0")){
            ivShouCang.setImageResource(R.drawable.nv_shoucang);
        }else {
            ivShouCang.setImageResource(R.drawable.nv_red_shoucang);
        }

        // When isCollect is "0", tapping sends collect=1 with flag=0; otherwise it sends
        // collect=0. isCollect and the icon change only when the parsed err is "0", and the error
        // callback only shows a toast. position is the captured playVideo argument, not the
        // current page.
        ivShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allList.get(position).isCollect.equals("0")){
                    HttpHelper.getInstents(PersonVideoActivity.this).get(SHOUCANG,HttpModel.agent_collect_get+"?id="+allList.get(position).videoId+"&collect=1&flag=0",false)
                            .result(new HttpHelper.HttpListener() {
                                @Override
                                public void Success(String s, int function) {
                                    // A response that starts with "(" and ends with ")" has its
                                    // first and last character removed before parsing, to strip the
                                    // wrapping brackets.
                                    if (s.startsWith("(") && s.endsWith(")")){
                                        // 去掉外层包裹的括号
                                        String jsonurl = s.substring(1,s.length()-1);
                                        // The bracketed and plain branches do the same thing; they
                                        // differ only in which string is given to Gson.
                                        ErrorEntity data = new Gson().fromJson(jsonurl,ErrorEntity.class);
                                        if (data.getErr().equals("0")){
                                            allList.get(position).isCollect = "1";
                                            ivShouCang.setImageResource(R.drawable.nv_red_shoucang);
                                        }

                                    }else {
                                        ErrorEntity data = new Gson().fromJson(s,ErrorEntity.class);
                                        if (data.getErr().equals("0")){
                                            allList.get(position).isCollect = "1";
                                            ivShouCang.setImageResource(R.drawable.nv_red_shoucang);
                                        }
                                    }
                                }

                                @Override
                                public void Error(String s) {
                                    Toast("关注失败");
                                }
                            });
                }else {
                    HttpHelper.getInstents(PersonVideoActivity.this).get(SHOUCANG,HttpModel.agent_collect_get+"?id="+allList.get(position).videoId+"&collect=0",false)
                            .result(new HttpHelper.HttpListener() {
                                @Override
                                public void Success(String s, int function) {
                                    if (s.startsWith("(") && s.endsWith(")")){
                                        // 去掉外层包裹的括号
                                        String jsonurl = s.substring(1,s.length()-1);
                                        // Same parsing as the collect call, but success sets
                                        // isCollect back to "0" and restores the plain icon.
                                        ErrorEntity data = new Gson().fromJson(jsonurl,ErrorEntity.class);
                                        if (data.getErr().equals("0")){
                                            allList.get(position).isCollect = "0";
                                            ivShouCang.setImageResource(R.drawable.nv_shoucang);
                                        }

                                    }else {
                                        ErrorEntity data = new Gson().fromJson(s,ErrorEntity.class);
                                        if (data.getErr().equals("0")){
                                            allList.get(position).isCollect = "0";
                                            ivShouCang.setImageResource(R.drawable.nv_shoucang);
                                        }
                                    }
                                }

                                @Override
                                public void Error(String s) {
                                    Toast("取消关注失败");
                                }
                            });
                }
            }
        });


        // Each info event sets looping on and fades the thumbnail over 200 ms, so the cover
        // disappears at the first event. Buffering start shows the bottom line with the scale
        // animation, and any other event, such as buffering end, hides it again.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                mediaPlayer[0] = iMediaPlayer;
                Log.e("","onInfo");
                iMediaPlayer.setLooping(true);
                imgThumb.animate().alpha(0f).setDuration(200).start();
                if (i==IMediaPlayer.MEDIA_INFO_BUFFERING_START){
                    nv_bottom_lineLine.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(PersonVideoActivity.this,R.anim.video_scale);
                    nv_bottom_line.startAnimation(animation);
                }else {
                    nv_bottom_line.clearAnimation();
                    nv_bottom_lineLine.setVisibility(View.GONE);
                }
                return false;
            }
        });


        // The icon and count change at once from the item's current state, before the request is
        // sent. allList itself changes only when handler receives status "0". zan=1 asks for a
        // like and zan=0 for an unlike. Example: zan 10000 with isZan 0 gives num1 10001, which is
        // above 10000, so 1.0001 is formatted as "1.0w".
        nv_zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVideoLvInfo newVideoLvInfo = allList.get(position);
                // handler reads zanPosition to find which item to update, so it is set before the
                // request is queued.
                zanPosition = position;
                int num = allList.get(position).zan;
                int isZan = newVideoLvInfo.isZan;
                int flag = 0 , num1 = 0;
                if (isZan==0){
                    flag = 1;
                    num1 = num+1;
                    nv_zanBtn.setImageResource(R.drawable.nv_zan_img);
                }else {
                    flag = 0;
                    nv_zanBtn.setImageResource(R.drawable.nv_default_zan_img);
                    num1 = num-1;
                    if (num1<0){
                        num1 = 0;
                    }
                }
                if (num1>10000){
                    // Counts above 10000 are shown in units of ten thousand.
                    float shown = num1/10000f;
                    nv_zanNum.setText(df.format(shown)+"w");
                }else {
                    nv_zanNum.setText(num1+"");
                }

                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = PersonVideoActivity.this;
                info.GetPramase = HttpModel.GetPramas(PersonVideoActivity.this)+"&zan="+flag+"&videoId="+newVideoLvInfo.videoId;
                info.hand = handler;
                info.interfaceStr = HttpModel.live_zanUrl;
                info.netFlag = 2;
                MyApplication myApplication = (MyApplication) getApplicationContext();
                myApplication.pool.execute(new HttpThread(info));
            }
        });
        // No action on prepare, because start was already called right after setVideoPath.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
            }
        });
        // On an error the view is started again, and the bottom line is shown animating, as it is
        // during buffering.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                videoView.start();
                nv_bottom_lineLine.setVisibility(View.VISIBLE);
                nv_bottom_line.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(PersonVideoActivity.this,R.anim.video_scale);
                nv_bottom_line.startAnimation(animation);
                return false;
            }
        });
        // The tap follows the view's actual playing state, not the isPlaying field. Pausing fades
        // the play icon in, and resuming fades it out.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    Log.e("","isPlaying:" +videoView.isPlaying());
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    Log.e("","isPlaying:" +videoView.isPlaying());
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * 释放
     */
    private void releaseVideo(int position) {
        // position is a child index within the RecyclerView, not an allList index, and a missing
        // child is ignored. Stopping playback shows the thumbnail again, hides the play icon and
        // clears the buffering line.
        View itemView = nv_recy.getChildAt(position);
        if (itemView == null) {
            return;
        }
        IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.nv_video);
        ImageView indexThumb = (ImageView) itemView.findViewById(R.id.nv_img);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.nv_play);
        videoView.stopPlayback();
        indexThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
        nv_bottom_lineLine.setVisibility(View.GONE);
        nv_bottom_line.clearAnimation();
    }

    /**
     * Binds cover, avatar, title, name and share buttons for each allList item. Playback, like and
     * favourite state are set later by playVideo on the first attached child.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private int selectedPosition = 0;
        public MyAdapter(){}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pv, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The cover uses full disk caching. The avatar also gets a grey placeholder and a
            // circular transform.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(PersonVideoActivity.this).load(allList.get(position).img).apply(options).into(holder.nv_img);
            RequestOptions options1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_gary)
                    .transform(new GlideCircleTransform(PersonVideoActivity.this));
            Glide.with(PersonVideoActivity.this).load(allList.get(position).headImg).apply(options1).into(holder.nv_head);
            String title = allList.get(position).title;
            // Titles longer than 14 characters keep their first 15 and gain "...". A 20-character
            // title becomes 15 characters plus "...", while a 14-character title stays whole.
            if (title.length()>14){
                title = title.substring(0,15)+"...";
            }
            holder.nv_title.setText(title);
            holder.nv_name.setText(allList.get(position).name);

            // Final copy of position that the share listeners capture.
            final int curPosition = position;
            // Opens ShareActivity with the item's share title, image and value. The url extra is
            // HttpModel.shareUrl followed by section, share id, stored userId, device token, the
            // stored kf_yu and VIP values, personId and videoId. Of the two share buttons, only
            // this one also passes miniprogramPath as "path".
            holder.nv_share_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonVideoActivity.this,ShareActivity.class);
                    intent.putExtra("title",allList.get(curPosition).shareTitle);
                    intent.putExtra("img",allList.get(curPosition).shareImg);
                    intent.putExtra("path",allList.get(curPosition).miniprogramPath);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",allList.get(curPosition).shareValue);
                    String base = HttpModel.shareUrl;
                    String id = allList.get(curPosition).shareId;
                    String userId = share.readXML("userId");
                    MyApplication myApplication = (MyApplication) getApplicationContext();
                    base = base+"section=12&id="+id+"&userId="+userId+"&deviceId="+myApplication.device_token
                            +"&kf_yu="+ share.readXML("kf_yu") +"&VIP="+share.readXML("VIP")
                            +"&personId="+personId+"&videoId="+allList.get(curPosition).videoId;
                    intent.putExtra("url",base);
                    startActivity(intent);
                }
            });

            // Builds the same share intent as the top button, but without the "path" extra.
            holder.nv_share_buttom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonVideoActivity.this,ShareActivity.class);
                    intent.putExtra("title",allList.get(curPosition).shareTitle);
                    intent.putExtra("img",allList.get(curPosition).shareImg);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",allList.get(curPosition).shareValue);
                    String base = HttpModel.shareUrl;
                    String id = allList.get(curPosition).shareId;
                    String userId = share.readXML("userId");
                    MyApplication myApplication = (MyApplication) getApplicationContext();
                    base = base+"section=12&id="+id+"&userId="+userId+"&deviceId="+myApplication.device_token
                            +"&kf_yu="+ share.readXML("kf_yu") +"&VIP="+share.readXML("VIP")
                            +"&personId="+personId+"&videoId="+allList.get(curPosition).videoId;
                    intent.putExtra("url",base);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return allList.size();
        }

        /**
         * onBindViewHolder reads the cover, avatar, title, name and share fields. playVideo looks
         * up the player and like views by id itself.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView nv_head,nv_zanBtn,nv_share_top,nv_share_buttom;
            IjkVideoView nv_video;
            ImageView nv_img,nv_play;
            TextView nv_zanNum,nv_title,nv_name;
            public ViewHolder(View itemView) {
                super(itemView);
                nv_share_top = (ImageView) itemView.findViewById(R.id.nv_share_top);
                nv_video = (IjkVideoView) itemView.findViewById(R.id.nv_video);
                nv_zanBtn = (ImageView) itemView.findViewById(R.id.nv_zanBtn);
                nv_share_buttom = (ImageView) itemView.findViewById(R.id.nv_share_buttom);
                nv_head = (ImageView) itemView.findViewById(R.id.nv_head);
                nv_zanNum = (TextView) itemView.findViewById(R.id.nv_zanNum);
                nv_title = (TextView) itemView.findViewById(R.id.nv_title);
                nv_name = (TextView) itemView.findViewById(R.id.nv_name);
                nv_img = (ImageView) itemView.findViewById(R.id.nv_img);
                nv_play = (ImageView) itemView.findViewById(R.id.nv_play);
            }
        }
    }

    /**
     * Only the back button registers this listener, and tapping it closes the activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nv_back){
            finish();
        }
    }

    /**
     * Pull-to-refresh resets the paging values, number and flag, so the next layout plays index 0
     * again. It then asks for page 1 with videoId "0" as a reload (arg1 1), and hand takes videoId
     * from the reply.
     */
    @Override
    public void onRefresh() {
        allpage = 1;
        flag = false;
        number = 0;
        page = 1;
        videoId = "0";
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = PersonVideoActivity.this;
        info.GetPramase = HttpModel.GetPramas(PersonVideoActivity.this)+"&page="+page+"&videoId="+videoId+"&personId="+personId;
        info.hand = hand;
        info.interfaceStr = HttpModel.live_videoUrl;
        info.netFlag = 2;
        MyApplication myApplication = (MyApplication) getApplicationContext();
        myApplication.pool.execute(new HttpThread(info));
    }
    /**
     * Stops the clip in the first child and fades its thumbnail back in. onDestroy calls it after
     * the base class teardown.
     */
    private void stopFirstVideo() {
        View itemView = nv_recy.getChildAt(0);
        if (itemView == null) {
            return;
        }
        final IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.nv_video);
        final ImageView imgThumb = (ImageView) itemView.findViewById(R.id.nv_img);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).setDuration(200).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFirstVideo();
    }

}
