/*
 * Shows a paged list of crowdfunding items below an ad banner header, with share, upload and
 * live-video entries. initData reads saleActivityId, then initView builds the views and registers
 * two receivers, and initList starts the banner request and the first list request. Each request
 * runs as an HttpThread on the application pool and reports to the Handler hand, which dispatches
 * on arg1 and updates allList, page, allpage and the adapter. Pull-to-load calls onLoad for the
 * next page, item clicks open detail screens, and the two receivers change one row's productStatus
 * and rebroadcast the whole list.
 */
package activity;

import adapter.NewSgFragmentAdapter;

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

/**
 * 新众筹
 */

public class CrowdFundingNewActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, AdversetCallBack, PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * The list's first header is the inflated top view, so adapter positions from clicks are
     * offset by the header count.
     */
    private PullableListView newsg_lv;
    private LinearLayout newsg_adverst;
    private View view;
    private AdverstView2 adverst;
    /**
     * Replaced by each banner reply; only element 0 is read.
     */
    private List<NewSgAdvInfo> adv = new ArrayList<>();
    /**
     * Holds one ImageView per banner image, with the image URL in its tag; it is handed to
     * AdverstView2 together with advImgs.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Index of the last requested list page. update sets it to 0, onLoad raises it before sending,
     * a failed next page lowers it again, and a successful reply overwrites it with the server's
     * page.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful list reply; a next-page reply is only appended
     * while page is at most this value.
     */
    private int allpage = 0;
    private int style = 2 ;//1-私购，2-众筹
    private NewSgFragmentAdapter adapter;
    private List<NewSgListInfo> list = new ArrayList<>();
    /**
     * Rows bound to the adapter. The first page replaces them, next pages append to them, a
     * successful removal deletes the chosen rows, and the receivers change single rows in place.
     */
    private List<NewSgListLvInfo> allList = new ArrayList<>();
    /**
     * While true, item clicks do nothing; a successful removal sets it back to false.
     */
    private boolean chooseFlag = false;
    private boolean allFlag = false;
    private ImageView ivShare;
    private RelativeLayout mRlup;
    private TextView topTitle;
    /**
     * Element 0 of the first-page reply, used as the source of share data; it stays null until a
     * first page arrives with err 0, so the share button does nothing before that.
     */
    private NewSgListInfo crowInfo;
    private ShareUtils share;
    private LinearLayout newsg_liveLin;
    private ImageView newsg_liveLin_gif;
    /**
     * Read from the launching intent and appended to every list query and to the share URL.
     */
    private String saleActivityId = "";
    private TextView txtNum;

    /**
     * saleActivityId must be read before initList, because both requests build their query from
     * it, and initView must run first because the replies write into its views.
     */
    @Override
    public void initData() {
        super.initData();

        saleActivityId = getIntent().getStringExtra("saleActivityId");

        AppStatusBarUtil.setStatusBarColor(this, R.color.fff);

        initView();

        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zcnew;
    }


    /**
     * Finds the views, attaches the banner header, registers both receivers and picks which
     * toolbar buttons to show from stored preferences.
     */
    protected void initView() {
        newsg_lv = (PullableListView) getView(R.id.newsg_lv);
        mRlup = (RelativeLayout) getView(R.id.rl_up);
        ivShare = (ImageView) getView(R.id.iv_share);
        topTitle = (TextView) getView(R.id.txt_top);
        txtNum = (TextView) getView(R.id.txt_num);
        getView(R.id.rl_left).setOnClickListener(this);
        newsg_lv.setOnLoadListener(this);
        newsg_lv.setOnItemClickListener(this);

        newsg_liveLin = (LinearLayout) getView(R.id.newsg_liveLin);
        newsg_liveLin.setOnClickListener(this);


        newsg_liveLin_gif = (ImageView) getView(R.id.newsg_liveLin_gif);

        // The header is added here, before the handler ever sets an adapter on the list.
        view = View.inflate(this, R.layout.view_newsg_top, null);
        newsg_lv.addHeaderView(view);
        newsg_adverst = (LinearLayout) view.findViewById(R.id.newsg_adverst);
        adverst = new AdverstView2();

        share = new ShareUtils(this);

        // On Android 13 and later the receivers are registered as not exported, so only broadcasts
        // from inside the app reach them; older versions require the app's receiver permission
        // instead. Both are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("rush");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("rush1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad1, filter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad1, filter1, MyApplication.RECEIVER_PERMISSION, null);
        }

        setClick(this, R.id.rl_up, R.id.iv_share);

        // The upload entry and count are shown and share is hidden only when isInShop is 2 and VIP
        // is at least VIP_SOMMEL; for example isInShop "1" shows share whatever the VIP level.
        // Both values are parsed as integers.
        String isInShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");
        if (Integer.parseInt(isInShop) == 2) {
            if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {
                mRlup.setVisibility(View.GONE);
                txtNum.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
            } else {
                mRlup.setVisibility(View.VISIBLE);
                txtNum.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
            }
        } else {
            mRlup.setVisibility(View.GONE);
            txtNum.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the banner request with arg1 1, then the first list page through update; both run on
     * the pool, so their replies can reach the handler in either order.
     */
    protected void initList() {

        // 广告
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.interfaceStr = HttpModel.newSg_guangGaoUrl;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication app = (MyApplication) CrowdFundingNewActivity.this.getApplicationContext();
        app.pool.execute(new HttpThread(info));
        update();

    }


    /**
     * Acts on what == 200, and otherwise only on a failed next page. arg1 names the request: 1 is
     * the ad banner, 2 the first list page, 3 the next page, 4 the removal result. The adapter is
     * rebuilt for 2 and refreshed for 3.
     */
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 200 is treated as a delivered reply; among the others, only a failed next
            // page is acted on, at the end.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {   // 广告

                    adv = (List<NewSgAdvInfo>) msg.obj;
                    // err 0 marks success; for any other value the banner stays empty.
                    if (adv.get(0).err == 0) {

                        Bitmap f = BitmapFactory.decodeResource(getResources(), R.drawable.point);
                        Bitmap u = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);

                        Log.e("advList", adv.get(0).advImgs.size() + "");


                        // Each view starts with a placeholder drawable and keeps the image URL in
                        // its tag for AdverstView2 to load.
                        for (int i = 0; i < adv.get(0).advImgs.size(); i++) {
                            ImageView imgV = new ImageView(CrowdFundingNewActivity.this);
                            imgV.setImageResource(R.drawable.homepage_background);
                            imgV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                            imgV.setTag(adv.get(0).advImgs.get(i).img);
                            viewList.add(imgV);
                        }

                        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so
                        // getMeasuredHeight gives the header's wanted height before any layout
                        // pass; that height is passed to the banner.
                        newsg_adverst.measure(0, 0);

                        adverst.create(CrowdFundingNewActivity.this, f, u, viewList, newsg_adverst.getMeasuredHeight(), CrowdFundingNewActivity.this, adv.get(0).advImgs);
                        newsg_adverst.addView(adverst.getView());
                        adverst.startTime();
                        // isTongZhi 1 shows the live entry with an animated GIF loaded by Glide;
                        // DiskCacheStrategy.DATA keeps the source data on disk.
                        if (adv.get(0).isTongZhi == 1) {
                            newsg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .placeholder(R.drawable.xyh_default);
                            Glide.with(CrowdFundingNewActivity.this)
                                    .asGif()
                                    .load(R.drawable.live_gif)
                                    .apply(options)
                                    .into(newsg_liveLin_gif);
                        } else {
                            newsg_liveLin.setVisibility(View.GONE);
                        }
                    }

                } else if (msg.arg1 == 2) {  // 列表
                    // allList is cleared before err is checked, so a failed first page leaves an
                    // empty list marked as having no results and no more pages.
                    allList.clear();
                    list = (List<NewSgListInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        // page comes from the reply, so the next onLoad asks for the page after
                        // the one the server actually returned.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        newsg_lv.setNoRel(false);
                        newsg_lv.setNoMore(false);
                        // An empty navTitle falls back to the default title, and an onShelfCount
                        // of 0 hides the count badge.
                        if (list.get(0).navTitle.equals("")) {
                            topTitle.setText("众筹");
                        } else {
                            topTitle.setText(list.get(0).navTitle);
                        }
                        if (list.get(0).onShelfCount == 0) {
                            txtNum.setVisibility(View.GONE);
                        } else {
                            txtNum.setText(list.get(0).onShelfCount + "");
                        }
                        crowInfo = list.get(0);
                    } else {
                        newsg_lv.setNoRel(true);
                        newsg_lv.setNoMore(true);
                    }
                } else if (msg.arg1 == 3) { //加载更多
                    // page was already increased in onLoad before the request. A failed reply
                    // takes it back. If it is past allpage, the reply is dropped and the list is
                    // marked as having no more pages.
                    if (((List<NewSgListInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        newsg_lv.finishLoading();
                    } else if (page <= allpage) {
                        list.clear();
                        list = (List<NewSgListInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        newsg_lv.finishLoading();

                    } else {
                        newsg_lv.setNoMore(true);
                        Toast.makeText(CrowdFundingNewActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 4) {
                    // "0" in the first element means the removal worked. The i-- keeps the index
                    // on the row that moved into slot i, so for rows [a*, b*, c] both a and b are
                    // removed and c stays.
                    List<String> result = new ArrayList<>();
                    result = (List<String>) msg.obj;
                    if (result.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(CrowdFundingNewActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                        newsg_lv.setNoMore(false);
                        // Leaves the adapter's long-press mode, together with chooseFlag below, so
                        // normal item clicks work again.
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }

                // A first-page reply builds a new adapter even when err was nonzero, so the list
                // then shows the empty allList.
                if (msg.arg1 == 2) {
                    adapter = new NewSgFragmentAdapter(CrowdFundingNewActivity.this, allList);
                    newsg_lv.setAdapter(adapter);
                    adapter.setl(newsg_lv);
                } else if (msg.arg1 == 3) {
                    // The adapter exists only after a first-page reply, so a next-page reply that
                    // arrives earlier just updates allList.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setl(newsg_lv);
                    }
                }
            } else if (msg.arg1 == 3) {
                // A next-page request that failed without what 200 undoes the increment from
                // onLoad, so the same page is asked for again.
                page--;
                newsg_lv.finishLoading();
            }
        }
    };


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;

            case R.id.iv_share:
                // Sharing needs a loaded first page with a non-empty shareTitle; otherwise the
                // click does nothing.
                if (crowInfo != null && crowInfo.shareTitle != null && !crowInfo.shareTitle.equals("")) {
                    Intent shareIntent = new Intent(CrowdFundingNewActivity.this,ShareActivity.class);
                    shareIntent.putExtra("title",crowInfo.shareTitle);
                    shareIntent.putExtra("img",crowInfo.shareImg);
                    shareIntent.putExtra("path",crowInfo.miniprogramPath);
                    shareIntent.putExtra("flag",2);
                    shareIntent.putExtra("qrCodeUrl",crowInfo.qrCodeUrl);
                    shareIntent.putExtra("imgList", (Serializable) crowInfo.imgs);
                    shareIntent.putExtra("str", crowInfo.shareTitle + "——" + crowInfo.shareValue);
                    shareIntent.putExtra("value",crowInfo.shareValue);
                    String mainUrl = HttpModel.shareUrl;
                    String shopId = crowInfo.shareId;
                    String userId = share.readXML("userId");
                    MyApplication app = (MyApplication) getApplicationContext();
                    String deviceId = MyApplication.device_token;
                    String kf_yu = share.readXML("kf_yu");
                    String vip = share.readXML("VIP");
                    // The share link is the base share URL plus section=17 and the shop, user,
                    // device, kf_yu, VIP and saleActivityId values, joined as read.
                    String url = mainUrl + "section=17&id=" + shopId + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kf_yu + "&VIP=" + vip + "&saleActivityId=" + saleActivityId;
                    shareIntent.putExtra("url", url);
                    startActivity(shareIntent);
                }
                break;

            case R.id.newsg_liveLin:
                startActivity(new Intent(CrowdFundingNewActivity.this, VideoListActivity.class));
                break;

            // Opens the upload screen with type 4.
            case R.id.rl_up:
                Intent in1 = new Intent(CrowdFundingNewActivity.this, GroundingActivity.class);
                in1.putExtra("type", 4);
                startActivity(in1);
                break;
        }
    }


    /**
     * Resets page to 0 and requests it with arg1 2; the handler then sets page from the server's
     * reply.
     */
    private void update() {
        page = 0;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style + "&saleActivityId=" + saleActivityId;
        info.interfaceStr = HttpModel.agent_zcList;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication app = (MyApplication) CrowdFundingNewActivity.this.getApplicationContext();
        app.pool.execute(new HttpThread(info));

    }

    /**
     * page is raised before the request; the handler lowers it again on failure, so repeated
     * failures do not skip pages.
     */
    @Override
    public void onLoad(PullableListView lv) {

        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 3;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style + "&saleActivityId=" + saleActivityId;
        info.interfaceStr = HttpModel.agent_zcList;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication app = (MyApplication) CrowdFundingNewActivity.this.getApplicationContext();
        app.pool.execute(new HttpThread(info));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        // Subtracting the header count turns the click into an allList index; a click on the
        // banner header gives a negative index and is ignored.
        position -= newsg_lv.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        // Rows with productStatus "3" and clicks in choose mode open nothing. Style 1 opens
        // SgDatilsActivity, style 2 opens ZhongChouDetailsActivity, and any other style does
        // nothing.
        if (!allList.get(position).productStatus.equals("3") && !chooseFlag) {
            if (allList.get(position).style == 1) {//私购
                Intent in = new Intent(CrowdFundingNewActivity.this, SgDatilsActivity.class);
                in.putExtra("id", allList.get(position).id);
                startActivity(in);

            } else if (allList.get(position).style == 2) {//众筹
                Intent in = new Intent(CrowdFundingNewActivity.this, ZhongChouDetailsActivity.class);
                in.putExtra("id", allList.get(position).id);
                startActivity(in);
            }
        }
    }

    /**
     * On "rush", the row at extra p is set to productStatus "1" and the whole allList is sent as
     * "sg_state", limited to this app's package. A missing extra gives -1, and any out-of-range
     * index is ignored.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rush".equals(intent.getAction())) {
                Log.e("", "rush");
                int index = intent.getIntExtra("p", -1);
                if (index < 0 || index >= allList.size()) {
                    return;
                }
                NewSgListLvInfo info = allList.get(index);
                info.productStatus = "1";
                allList.set(index, info);
                Intent in1 = new Intent();
                in1.setAction("sg_state");
                in1.setPackage(getPackageName());
                in1.putExtra("list", (Serializable) allList);
                sendBroadcast(in1);
            }
        }
    };

    /**
     * Works like broad, but handles "rush1" and sets the row's productStatus to "4".
     */
    private BroadcastReceiver broad1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rush1".equals(intent.getAction())) {
                int index = intent.getIntExtra("p", -1);
                Log.e("", "rush1");
                if (index < 0 || index >= allList.size()) {
                    return;
                }
                NewSgListLvInfo info = allList.get(index);
                info.productStatus = "4";
                allList.set(index, info);
                Intent in1 = new Intent();
                in1.setAction("sg_state");
                in1.setPackage(getPackageName());
                in1.putExtra("list", (Serializable) allList);
                sendBroadcast(in1);
            }
        }
    };

    /**
     * The adapter's web content is paused before super.onPause, and then every JCVideoPlayer video
     * is released.
     */
    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.puaseWeb();
        }
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Stops the banner timer and unregisters both receivers registered in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adverst.stopTime();
        unregisterReceiver(broad);
        unregisterReceiver(broad1);
    }

    @Override
    public void adverstcall(int id) {

    }

    /**
     * This screen supplies no model, view or presenter; the three factory methods return null to
     * the base activity.
     */
    @Override
    public M createModel() {
        return null;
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
    public void scrollTO(int height) {

    }
}
