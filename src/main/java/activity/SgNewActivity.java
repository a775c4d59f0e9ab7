/*
 * Shows a flash-sale list for one sale activity: an ad banner in the list header, a paged product
 * list with load-more, an optional live-video entry, and either a cart or a share entry chosen
 * from stored user settings. Each request is queued on the application's thread pool as an
 * HttpThread job, and each reply comes back through the shared handler, where arg1 tells which
 * request it answers. The handler owns page, allpage and allList. The adapter and both broadcast
 * receivers work on that same allList, so a change made by one is seen by the others.
 */
package activity;

import adapter.NewSgFragmentAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.NewSgAdvInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;

import callback.AdversetCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import contract.IContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.ShareUtils;

import view.AdverstView2;
import view.PullableListView;

public class SgNewActivity<M extends IContract.Model,V extends IContract.View,P extends BasePersenter> extends BaseActivity<M,V,P> implements View.OnClickListener,AdversetCallBack,PullableListView.OnLoadListener,AdapterView.OnItemClickListener{
    private PullableListView newsg_lv;
    private LinearLayout newsg_adverst,newsg_liveLin;
    private ImageView newsg_liveLin_gif;
    private TextView topTitle,txtNum;
    /**
     * Read from the launching intent in initData, then appended to every list request and to the
     * share link.
     */
    private String saleActivityId = "";
    private ImageView ivShare;
    private RelativeLayout mRlup;
    /**
     * Ad reply from the banner request; only element 0 is read, and its advImgs drive the banner
     * pages.
     */
    private List<NewSgAdvInfo> adv = new ArrayList<>();
    /**
     * One placeholder ImageView per ad image, handed to AdverstView2 together with advImgs.
     */
    private List<View> viewList = new ArrayList<>();
    private View view;
    /**
     * Current list page: update resets it to 0, and onLoad raises it before asking. A reply then
     * either overwrites it with the server's page or, on failure, rolls it back.
     */
    private int page = 1;
    /**
     * allpage is the server's page count; style is sent as a parameter with every list request.
     */
    private int allpage = 0,style = 1;
    private NewSgFragmentAdapter adapter;
    /**
     * list holds the raw reply wrapper, whose element 0 carries paging, title, badge and share
     * data; allList holds the flattened rows the adapter shows.
     */
    private List<NewSgListInfo> list = new ArrayList<>();
    private List<NewSgListLvInfo> allList = new ArrayList<>();
    /**
     * chooseFlag marks selection mode: while it is set, row taps open nothing, and a successful
     * removal clears it.
     */
    private boolean chooseFlag = false,allFlag = false;
    private ShareUtils share;
    /**
     * Header data from the last successful first-page reply, kept for the share button.
     */
    private NewSgListInfo newSgListInfo;
    private AdverstView2 adverst;

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // what 200 marks a successful reply. arg1 tells which request it answers: 1 for ads, 2
            // for the first page, 3 for the next page, 4 for a removal result.
            if(message.what==200){
                if(message.arg1==1){
                    adv = (List<NewSgAdvInfo>)message.obj;
                    // err 0 means the server accepted the request; any other value leaves the
                    // banner empty.
                    if(adv.get(0).err == 0){
                        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.point);
                        Bitmap bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
                        Log.e("advList", ""+adv.get(0).advImgs.size());
                        for(int i = 0;i < adv.get(0).advImgs.size();i++){
                            ImageView image = new ImageView(SgNewActivity.this);
                            image.setImageResource(R.drawable.homepage_background);
                            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Each view's tag holds the reply's img value for that image.
                            image.setTag(adv.get(0).advImgs.get(i).img);
                            viewList.add(image);
                        }

                        //View测量 headerView
                        newsg_adverst.measure(0, 0);
                        // measure(0, 0) runs an unspecified measure so the header's height is
                        // known before layout; that height sizes the banner.
                        adverst.create(SgNewActivity.this,bit,bit2, viewList, newsg_adverst.getMeasuredHeight(),SgNewActivity.this, adv.get(0).advImgs);
                        newsg_adverst.addView(adverst.getView());
                        // Auto-scroll starts only if the activity is still alive, since the reply
                        // can arrive after destruction; onDestroy stops the same timer.
                        if (!isDestroyed()) adverst.startTime();

                        //活动通知
                        if(adv.get(0).isTongZhi == 1){
                            // isTongZhi 1 shows the live entry with an animated GIF; tapping it
                            // opens VideoListActivity.
                            newsg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA); // 缓存原始数据，不重复下载。
                            Glide.with(SgNewActivity.this)
                                    .asGif()
                                    .load(R.drawable.live_gif)
                                    .apply(options)
                                    .into(newsg_liveLin_gif);
                        }else {
                            newsg_liveLin.setVisibility(View.GONE);
                        }
                    }
                }else if(message.arg1==2){
                    // A first-page reply replaces the whole list, so earlier rows are cleared even
                    // when the reply carries an error.
                    allList.clear();
                    list = (List<NewSgListInfo>) message.obj;
                    if(list.get(0).err == 0){
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);

                        // A fresh first page turns refresh and load-more back on, undoing any
                        // earlier end-of-list state.
                        newsg_lv.setNoRel(false);
                        newsg_lv.setNoMore(false);
                        if(list.get(0).navTitle.equals("")){
                            topTitle.setText("闪购");
                        }else {
                            topTitle.setText(list.get(0).navTitle);
                        }

                        //如果为 0，则红点隐藏
                        if(list.get(0).onShelfCount == 0){
                            txtNum.setVisibility(View.GONE);
                        }else {
                            // Only the text changes here. For users without cart access, the badge
                            // stays hidden as initView left it.
                            txtNum.setText(list.get(0).onShelfCount+"");
                        }
                        /** 购物车、分享 */
                        newSgListInfo = list.get(0);
                    }else{
                        // On an error reply, both refresh and load-more are switched off over the
                        // emptied list.
                        newsg_lv.setNoRel(true);
                        newsg_lv.setNoMore(true);
                    }
                }else if(message.arg1==3){
                    // On an error, the page counter is rolled back so the next pull asks for the
                    // same page again.
                    if(((List<NewSgListInfo>) message.obj).get(0).err != 0){
                        page--;
                        newsg_lv.finishLoading();
                    }else if(page <= allpage){
                        list.clear();
                        list = (List<NewSgListInfo>) message.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        newsg_lv.finishLoading();
                    }else{
                        newsg_lv.setNoMore(true);
                        Toast.makeText(SgNewActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }else if(message.arg1==4){
                    //清空删除的数据
                    List<String> returnWord = new ArrayList<>();
                    returnWord = (List<String>) message.obj;
                    // The first string is the server's result code, and "0" means the removal
                    // succeeded.
                    if(returnWord.get(0).equals("0")){
                        // Flagged rows are removed in place. Stepping i back after each removal
                        // keeps the row that shifts into slot i from being skipped. Example: [a*,
                        // b*, c] removes a at 0, then b at 0 again, leaving [c].
                        for(int i = 0;i < allList.size();i++){
                            if(allList.get(i).chooseFlag){
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(SgNewActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                        newsg_lv.setNoMore(false);
                        // Leaving selection mode: load-more is re-enabled and the adapter's long
                        // flag is cleared before the rows are redrawn.
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }
                // A first page builds a new adapter over allList. Later pages only notify the
                // existing adapter, which is assigned only here.
                if(message.arg1==2){
                    adapter = new NewSgFragmentAdapter(SgNewActivity.this,allList);
                    newsg_lv.setAdapter(adapter);
                    adapter.setl(newsg_lv);
                }else if(message.arg1==3){
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                        adapter.setl(newsg_lv);
                    }
                }
            }else if(message.arg1==3){
                page--;
                newsg_lv.finishLoading();
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // If the extra is missing this is null, and string concatenation then sends the text
        // "null" in requests.
        saleActivityId = getIntent().getStringExtra("saleActivityId");
        AppStatusBarUtil.setStatusBarColor(this, R.color.fff);
        // Views are looked up before initList, so the handler has them when replies arrive.
        initView();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sgnew;
    }

    protected void initView() {
        newsg_lv = (PullableListView)getView(R.id.newsg_lv);
        topTitle = (TextView)getView(R.id.top_title);
        txtNum = (TextView)getView(R.id.txt_num);
        getView(R.id.rl_left).setOnClickListener(this);
        mRlup = (RelativeLayout)getView(R.id.rl_up);
        newsg_lv.setOnLoadListener(this);
        newsg_lv.setOnItemClickListener(this);
        ivShare = (ImageView)getView(R.id.iv_share);
        newsg_liveLin = (LinearLayout)getView(R.id.newsg_liveLin);
        newsg_liveLin.setOnClickListener(this);
        newsg_liveLin_gif = (ImageView)getView(R.id.newsg_liveLin_gif);
        view = View.inflate(this,R.layout.view_newsg_top,null);
        // The header is added as non-selectable, and it shifts every list position seen in
        // onItemClick by the header count.
        newsg_lv.addHeaderView(view, null, false);
        newsg_adverst = (LinearLayout)view.findViewById(R.id.newsg_adverst);
        adverst = new AdverstView2();
        share = new ShareUtils(this);

        IntentFilter filter=new IntentFilter();
        filter.addAction("rush");
        // From API 33, a dynamic receiver must state whether it is exported. Older versions
        // instead require senders to hold the app's receiver permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }

        IntentFilter filter1=new IntentFilter();
        filter1.addAction("rush1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad1, filter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad1, filter1, MyApplication.RECEIVER_PERMISSION, null);
        }

        setClick(this,R.id.rl_up,R.id.iv_share);

        // Both stored values are parsed as integers, so they must be numeric strings by the time
        // this screen opens.
        String isInShop = share.readXML("isInShop");
        String user_vip = share.readXML("VIP");
        // The cart entry and badge show only for in-shop users (isInShop 2) whose VIP level
        // reaches VIP_SOMMEL; everyone else gets the share icon instead.
        if(Integer.parseInt(isInShop) == 2){
            if(Integer.parseInt(user_vip) < MyApplication.VIP_SOMMEL){
                //非VIP用户，不可以访问购物车
                mRlup.setVisibility(View.GONE);
                txtNum.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
            }else {
                mRlup.setVisibility(View.VISIBLE);
                txtNum.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
            }
        }else {
            mRlup.setVisibility(View.GONE);
            txtNum.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    protected void initList() {
        // Banner request: it runs on the app's pool and replies through hand with arg1 1.
        NetStrInfo strInfo=new NetStrInfo();
        strInfo.arg1 = 1;
        strInfo.ctx=this;
        strInfo.GetPramase=HttpModel.GetPramas(SgNewActivity.this);
        strInfo.interfaceStr=HttpModel.newSg_guangGaoUrl;
        strInfo.hand=hand;
        strInfo.netFlag = 2;
        MyApplication Ap=(MyApplication) getApplicationContext();
        Ap.pool.execute(new HttpThread(strInfo));


        // The first list page is requested without waiting for the banner reply.
        update();

    }

    /**
     * 数据更新广播接收
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Sets the row at extra p to status 1, then rebroadcasts the whole list as sg_state.
            // Positions outside allList are ignored.
            if ("rush".equals(arg1.getAction())) {
                Log.e("","rush");
                int pos = arg1.getIntExtra("p",-1);
                if (pos < 0 || pos >= allList.size()) {
                    return;
                }
                NewSgListLvInfo bean = allList.get(pos);
                bean.productStatus = "1";
                allList.set(pos,bean);

                //通知数据更新
                Intent item_intent = new Intent();
                item_intent.setAction("sg_state");
                // The cast relies on allList being an ArrayList, which is Serializable.
                item_intent.putExtra("list", (Serializable) allList);
                SgNewActivity.this.sendBroadcast(item_intent);
            }
        }
    };

    /**
     * 数据更新广播接收
     */
    private BroadcastReceiver broad1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Works like the rush receiver, but sets status 4.
            if ("rush1".equals(arg1.getAction())) {
                int pos = arg1.getIntExtra("p",-1);
                Log.e("","rush1");
                if (pos < 0 || pos >= allList.size()) {
                    return;
                }
                NewSgListLvInfo bean = allList.get(pos);
                bean.productStatus = "4";
                allList.set(pos,bean);
                //通知数据更新
                Intent item_intent = new Intent();
                item_intent.setAction("sg_state");
                item_intent.putExtra("list", (Serializable) allList);
                SgNewActivity.this.sendBroadcast(item_intent);
            }
        }
    };

    @Override
    public void adverstcall(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                finish();
                break;
            case R.id.newsg_liveLin:
                Intent intent2 = new Intent(SgNewActivity.this,VideoListActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_up:
                Intent intent3 = new Intent(SgNewActivity.this,GroundingActivity.class);
                intent3.putExtra("type",2);
                startActivity(intent3);
                break;
            case R.id.iv_share:
                // Sharing is offered only after a first-page reply has supplied a non-empty
                // shareTitle.
                if(newSgListInfo != null && newSgListInfo.shareTitle != null && !newSgListInfo.shareTitle.equals("")){
                    Intent share_intent = new Intent(this, ShareActivity.class);
                    share_intent.putExtra("title",newSgListInfo.shareTitle);
                    share_intent.putExtra("img",newSgListInfo.shareImg);
                    share_intent.putExtra("path",newSgListInfo.miniprogramPath);
                    share_intent.putExtra("flag",2);
                    share_intent.putExtra("qrCodeUrl",newSgListInfo.qrCodeUrl);
                    share_intent.putExtra("imgList", (Serializable) newSgListInfo.imgs);
                    share_intent.putExtra("str",newSgListInfo.shareTitle + "——" + newSgListInfo.shareValue);
                    share_intent.putExtra("value",newSgListInfo.shareValue);
                    //拼接url地址
                    String api = HttpModel.shareUrl, shareId = newSgListInfo.shareId, userId = share.readXML("userId"),
                            deviceId = MyApplication.device_token, kf_yu = share.readXML("kf_yu"), VIP = share.readXML("VIP");
                    // The share link carries section 5, the share id, the stored user id, the
                    // device token, kf_yu, the VIP level and the sale activity id.
                    share_intent.putExtra("url", api + "section=5&id=" + shareId + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kf_yu + "&VIP=" + VIP+"&saleActivityId="+saleActivityId);
                    startActivity(share_intent);
                }
                break;
        }
    }

    private void update() {
        // Page 0 is sent for the first request, and the reply's page value then replaces it.
        page = 0;
        NetStrInfo strInfo=new NetStrInfo();
        strInfo.arg1 = 2;
        strInfo.ctx=this;
        strInfo.GetPramase=HttpModel.GetPramas(SgNewActivity.this) + "&page=" + page + "&style=" + style+"&saleActivityId="+saleActivityId;
        strInfo.interfaceStr=HttpModel.agent_sgList;
        strInfo.hand=hand;
        strInfo.netFlag = 2;
        MyApplication Ap=(MyApplication) getApplicationContext();
        Ap.pool.execute(new HttpThread(strInfo));
    }

    @Override
    public void onLoad(PullableListView lv) {
        // The page is advanced before the request; if the reply fails, the handler decrements it
        // again.
        page++;
        NetStrInfo strInfo = new NetStrInfo();
        strInfo.arg1 = 3;
        strInfo.ctx = this;
        strInfo.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style+"&saleActivityId="+saleActivityId;
        strInfo.interfaceStr = HttpModel.agent_sgList;
        strInfo.hand = hand;
        strInfo.netFlag = 2;
        MyApplication Ap = (MyApplication) getApplicationContext();
        Ap.pool.execute(new HttpThread(strInfo));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**将SG、拼团分开*/
        position -= newsg_lv.getHeaderViewsCount();
        // Rows with status 3 ignore taps, and no row opens details in selection mode.
        if(allList.get(position).productStatus.equals("3")){
        }else {
            if(!chooseFlag){
                // Style 1 opens SgDatilsActivity and style 2 opens ZhongChouDetailsActivity; any
                // other style does nothing.
                if(allList.get(position).style == 1){
                    Intent intent5 = new Intent(this,SgDatilsActivity.class);
                    intent5.putExtra("id",allList.get(position).id);
                    startActivity(intent5);
                }else {
                    if(allList.get(position).style == 2){
                        Intent intent6 = new Intent(this, ZhongChouDetailsActivity.class);
                        intent6.putExtra("id", allList.get(position).id);
                        startActivity(intent6);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // puaseWeb runs only if an adapter exists; after the base pause, every JCVideoPlayer video
        // is released.
        if (adapter != null) {
            adapter.puaseWeb();
        }
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the banner timer started in the handler and unregisters both receivers registered
        // in initView.
        adverst.stopTime();
        unregisterReceiver(broad);
        unregisterReceiver(broad1);
    }

    @Override
    public void scrollTO(int position) {

    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }
}
