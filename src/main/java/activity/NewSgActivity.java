/*
 * Shows a paged, filterable list of items under an ad carousel header. Ads and list pages are
 * fetched on MyApplication.pool, and every reply reaches one handler that branches on arg1: 1 for
 * ads, 2 for a fresh list, 3 for the next page and 4 for a removal result. update() restarts the
 * list for the current style, and onLoad() advances page and records listGen in loadGen so replies
 * for an older list are dropped. allList holds the rows shared by the adapter, the share button,
 * item clicks and two receivers that change one row's productStatus and rebroadcast the list.
 */
package activity;

import adapter.NewSgAdapter;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.BaseActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.AdverstView2;
import view.PullableListView;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class NewSgActivity extends BaseActivity implements View.OnClickListener, AdversetCallBack,
                                        PullableListView.OnLoadListener,AdapterView.OnItemClickListener
{
    private LinearLayout newsg_liveLin;
    private ImageView newsg_liveLin_gif;
    private ImageView newsg_main;//回首页
    private ImageView newsg_share;//分享
    private PullableListView newsg_lv;
    private ShareUtils share;
    private Button newsg_all,newsg_sg,newsg_zc;
    private View view;
    private LinearLayout newsg_adverst;
    private AdverstView2 adverst;
    /**
     * Last ads reply; element 0 carries err, isTongZhi and the ad image list.
     */
    private List<NewSgAdvInfo> adv = new ArrayList<NewSgAdvInfo>();
    /**
     * One placeholder ImageView per ad image, handed to the carousel; each view's tag holds that
     * ad's img value.
     */
    private List<View> viewList = new ArrayList<View>();

    /**
     * Last page number requested: update() sets it to 0, onLoad() raises it before sending,
     * successful replies overwrite it with the server's page, and failed loads lower it again.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply; a load whose page is past it ends paging.
     */
    private int allpage = 0;
    /**
     * Filter sent as &style= in list requests: 0, 1 or 2, chosen by the three tab buttons.
     */
    private int style = 0;
    /** Bumped by update(); a paging reply sent under an older value belongs to a previous list. */
    private int listGen = 0;
    /**
     * Copy of listGen taken when the latest next-page request was sent.
     */
    private int loadGen = 0;
    /**
     * Last list reply; element 0 holds err, page, allpage and that page's rows.
     */
    private List<NewSgListInfo> list = new ArrayList<NewSgListInfo>();
    /**
     * Rows given to the adapter; this instance is cleared, appended to and trimmed in place and
     * never reassigned.
     */
    private List<NewSgListLvInfo> allList = new ArrayList<NewSgListLvInfo>();
    private NewSgAdapter adapter;
    /**
     * When true, tab buttons and row clicks do nothing; a successful removal reply sets it back to
     * false.
     */
    private boolean chooseFlag = false;
    private boolean allFlag = false;


    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_newsg);
        newsg_all = (Button) f(R.id.newsg_all);
        newsg_all.setOnClickListener(this);
        newsg_sg = (Button) f(R.id.newsg_sg);
        newsg_sg.setOnClickListener(this);
        newsg_zc = (Button) f(R.id.newsg_zc);
        newsg_zc.setOnClickListener(this);
        newsg_lv = (PullableListView) f(R.id.newsg_lv);
        newsg_lv.setOnLoadListener(this);
        newsg_lv.setOnItemClickListener(this);
        newsg_main = (ImageView) f(R.id.newsg_main);
        newsg_main.setOnClickListener(this);
        newsg_share = (ImageView) f(R.id.newsg_share);
        newsg_share.setOnClickListener(this);

        newsg_liveLin =  (LinearLayout) f(R.id.newsg_liveLin);
        newsg_liveLin.setOnClickListener(this);
        newsg_liveLin_gif = (ImageView) f(R.id.newsg_liveLin_gif);
        view = View.inflate(this, R.layout.view_newsg_top, null);//手动添加广告位
        newsg_adverst = (LinearLayout) view.findViewById(R.id.newsg_adverst);
        // Zeroes the ad container's left, right and top margins from the header layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newsg_adverst.getLayoutParams();
        params.rightMargin = 0;
        params.leftMargin = 0;
        params.topMargin = 0;

        newsg_adverst.setLayoutParams(params);
        // Added as a non-selectable header, which takes list position 0, so onItemClick reads
        // allList at position minus 1.
        newsg_lv.addHeaderView(view, null, false);
        adverst = new AdverstView2();
        share = new ShareUtils(this);

        // Receivers for the "rush" and "rush1" row status changes; both must stay registered until
        // onDestroy unregisters them.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("rush");
        // From API 33 a dynamically registered receiver must declare its export flag;
        // RECEIVER_NOT_EXPORTED limits senders to this app, while older releases instead require
        // senders to hold MyApplication.RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, myIntentFilter, MyApplication.RECEIVER_PERMISSION, null);
        }

        IntentFilter myIntentFilter1 = new IntentFilter();
        myIntentFilter1.addAction("rush1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad1, myIntentFilter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad1, myIntentFilter1, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    @Override
    protected void initList() {
        super.initList();
        //获取广告栏
        NetStrInfo info = new NetStrInfo();
        // The handler treats msg.arg1 == 1 as the ad reply, matching this request's arg1.
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.interfaceStr = HttpModel.newSg_guangGaoUrl;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));

        //获取活动列表
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newsg_all:
                // Each tab enlarges its own label to 17sp in the selected color, resets the other
                // two to 15sp, stores its style and reloads the list.
                if (!chooseFlag) {
                    style = 0;
                    newsg_all.setTextSize(COMPLEX_UNIT_SP, 17);
                    newsg_sg.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_zc.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_all.setTextColor(getResources().getColor(R.color.select_color));
                    newsg_sg.setTextColor(getResources().getColor(R.color.face_level_black));
                    newsg_zc.setTextColor(getResources().getColor(R.color.face_level_black));

                    update();
                }
                break;
            case R.id.newsg_sg:
                if (!chooseFlag) {
                    style = 1;
                    newsg_all.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_sg.setTextSize(COMPLEX_UNIT_SP, 17);
                    newsg_zc.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_all.setTextColor(getResources().getColor(R.color.face_level_black));
                    newsg_sg.setTextColor(getResources().getColor(R.color.select_color));
                    newsg_zc.setTextColor(getResources().getColor(R.color.face_level_black));

                    update();
                }
                break;
            case R.id.newsg_zc:
                if (!chooseFlag) {
                    style = 2;
                    newsg_all.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_sg.setTextSize(COMPLEX_UNIT_SP, 15);
                    newsg_zc.setTextSize(COMPLEX_UNIT_SP, 17);
                    newsg_all.setTextColor(getResources().getColor(R.color.face_level_black));
                    newsg_sg.setTextColor(getResources().getColor(R.color.face_level_black));
                    newsg_zc.setTextColor(getResources().getColor(R.color.select_color));

                    update();
                }
                break;
            case R.id.newsg_main://回到首页
                Intent intent_main = new Intent(this, MainActivity.class);
                intent_main.putExtra("flag", 2);
                startActivity(intent_main);
                break;
            case R.id.newsg_share://分享
                // The share target is built from the first row's share fields; with no rows
                // nothing happens.
                if (allList.size() > 0) {
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("title",allList.get(0).shareTitle);
                    intent.putExtra("flag",1);
                    intent.putExtra("value",allList.get(0).shareValue);
                    String shareUrl = HttpModel.shareUrl;
                    String id = allList.get(0).shareId;
                    String userId = share.readXML("userId");
                    intent.putExtra("url",shareUrl+"section=5&id="+id+"&userId="+userId+"&deviceId="+ MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                    // An empty shareImg is still passed on, as an empty string.
                    if (!allList.get(0).shareImg.equals("")) {
                        intent.putExtra("img", allList.get(0).shareImg);
                    } else {
                        intent.putExtra("img", "");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.newsg_liveLin://直播
                startActivity(new Intent(this, VideoListActivity.class));
                break;
        }
    }

    private void update() {
        // For example, if onLoad sent page 3 with loadGen 2 and a tab click then raises listGen to
        // 3, that page-3 reply only closes the loading footer and leaves page alone.
        page = 0;
        listGen++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        // Requested with arg1 2, so its reply replaces allList rather than appending to it.
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style;
        info.interfaceStr = HttpModel.newSg_listUrl;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with what 200 are handled, and of the others only a failed next page. The
            // obj list must be non-empty, because element 0 is read without a check.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {//广告
                    adv = (List<NewSgAdvInfo>) msg.obj;
                    // The carousel is built only when err is 0; otherwise the banner stays empty.
                    if (adv.get(0).err == 0) {

                        Bitmap iconBit = BitmapFactory.decodeResource(getResources(), R.drawable.point);
                        Bitmap icon1Bit = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
                        Log.e("advList", "" + adv.get(0).advImgs.size());
                        // Each ad gets a placeholder image; the ad's own image reference rides in
                        // the view's tag for the carousel.
                        for (int i = 0; i < adv.get(0).advImgs.size(); i++) {
                            ImageView img = new ImageView(NewSgActivity.this);
                            img.setImageResource(R.drawable.homepage_background);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            img.setLayoutParams(layoutParams);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setTag(adv.get(0).advImgs.get(i).img);
                            viewList.add(img);
                        }
                        // measure(0, 0) passes UNSPECIFIED specs, so the container's natural
                        // height is known before layout and is used to size the carousel.
                        newsg_adverst.measure(0, 0);
                        adverst.create(NewSgActivity.this, iconBit, icon1Bit, viewList, newsg_adverst.getMeasuredHeight(), NewSgActivity.this, adv.get(0).advImgs);
                        newsg_adverst.addView(adverst.getView());
                        // The carousel timer started here is stopped in onDestroy.
                        adverst.startTime();

                        // An isTongZhi of 1 shows the live entry with an animated GIF whose source
                        // data Glide caches on disk; any other value hides it.
                        if (adv.get(0).isTongZhi == 1) {
                            newsg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions requestOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(NewSgActivity.this).asGif().load(R.drawable.live_gif).apply(requestOptions).into(newsg_liveLin_gif);
                        } else {
                            newsg_liveLin.setVisibility(View.GONE);
                        }
                    }
                } else if (msg.arg1 == 2) {
                    // allList is emptied before err is checked, so a failed reply leaves an empty
                    // list with both the no-result and no-more states set.
                    allList.clear();
                    list = (List<NewSgListInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        // page and allpage come from the reply, so the next onLoad asks for the
                        // server's page plus one.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        newsg_lv.setNoRel(false);
                        newsg_lv.setNoMore(false);
                    } else {
                        newsg_lv.setNoRel(true);
                        newsg_lv.setNoMore(true);
                    }
                } else if (msg.arg1 == 3) {//加载更多
                    // page was already incremented in onLoad. For example, with allpage 3, loading
                    // page 4 lands here, and the else branch marks the list as having no more
                    // data. A failed page is asked for again on the next pull.
                    if (loadGen != listGen) {
                        // Stale reply: only the footer is closed, and page keeps the value
                        // update() gave it.
                        newsg_lv.finishLoading();
                    } else if (((List<NewSgListInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        newsg_lv.finishLoading();
                    } else if (page <= allpage) {
                        // Clears the previous reply list before taking the new one; its row
                        // references already sit in allList from the earlier addAll.
                        list.clear();
                        list = (List<NewSgListInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        newsg_lv.finishLoading();
                    } else {
                        newsg_lv.setNoMore(true);
                        Toast.makeText(NewSgActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 4) {//移除删除列表
                    // A first element of "0" means the removal succeeded; any other value changes
                    // nothing.
                    List<String> list = new ArrayList<>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0")) {
                        // Removing shifts later rows left, so i steps back to recheck the same
                        // index; with chosen rows a and b followed by unchosen c, a and b both go
                        // and c stays.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(NewSgActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                        // Leaves choosing mode: the home icon returns, paging is re-enabled, the
                        // adapter leaves long-press mode and the flag is cleared.
                        newsg_main.setVisibility(View.VISIBLE);
                        newsg_lv.setNoMore(false);
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }
                // A fresh list gets a new adapter, after the old one is released through
                // onDestory, and setl hands it the list view; this also runs when the reply had
                // err set, showing the emptied list.
                if (msg.arg1 == 2) {
                    if (adapter != null) adapter.onDestory();
                    adapter = new NewSgAdapter(NewSgActivity.this, allList);
                    newsg_lv.setAdapter(adapter);
                    adapter.setl(newsg_lv);

                } else if (msg.arg1 == 3) {
                    // A next-page reply only notifies the existing adapter; with none yet, the
                    // appended rows show once a fresh list builds one.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setl(newsg_lv);
                    }
                }
            } else if (msg.arg1 == 3) {
                // A failed next-page request rolls page back only if no update() happened since,
                // because update() already reset page to 0.
                if (loadGen == listGen) {
                    page--;
                }
                newsg_lv.finishLoading();
            }
        }
    };

    //刷新状态
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks row p, taken from the "p" extra, with status "1", then broadcasts the whole
            // allList as "sg_state"; a missing or out-of-range p is ignored.
            if ("rush".equals(intent.getAction())) {
                Log.e("", "rush");
                int p = intent.getIntExtra("p", -1);
                if (p < 0 || p >= allList.size()) {
                    return;
                }
                NewSgListLvInfo info = allList.get(p);
                info.productStatus = "1";
                allList.set(p, info);

                Intent i = new Intent();
                i.setAction("sg_state");
                // allList is an ArrayList, so the Serializable cast succeeds.
                i.putExtra("list", (Serializable) allList);
                sendBroadcast(i);

            }
        }
    };

    private BroadcastReceiver broad1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as the "rush" receiver, but sets the row's status to "4".
            if ("rush1".equals(intent.getAction())) {
                int p = intent.getIntExtra("p", -1);
                Log.e("", "rush1");
                if (p < 0 || p >= allList.size()) {
                    return;
                }
                NewSgListLvInfo info = allList.get(p);
                info.productStatus = "4";
                allList.set(p, info);

                Intent i = new Intent();
                i.setAction("sg_state");
                i.putExtra("list", (Serializable) allList);
                sendBroadcast(i);
            }
        }
    };

    @Override
    public void adverstcall(int position) {
    }

    @Override
    public void scrollTO(int position) {

    }

    //加载
    @Override
    public void onLoad(PullableListView pullableListView) {
        // page is raised before sending, so the request asks for the next page; an error or failed
        // reply lowers it again.
        page++;
        // Ties this request to the current list generation so the handler can spot a reply that
        // outlived an update().
        loadGen = listGen;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 3;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style;
        info.interfaceStr = HttpModel.newSg_listUrl;
        info.hand = hand;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header, so rows are read at i - 1; rows with status "3" and clicks
        // while choosing are ignored, and only styles 1 and 2 open a detail screen.
        if (!allList.get(i - 1).productStatus.equals("3") && !chooseFlag)
        {
            if (allList.get(i - 1).style == 1) {
                Intent intent = new Intent(this, SgDatilsActivity.class);
                intent.putExtra("id", allList.get(i - 1).id);
                startActivity(intent);
            } else if (allList.get(i - 1).style == 2) {//众筹
                Intent intent = new Intent(this, ZhongChouDetailsActivity.class);
                intent.putExtra("id", allList.get(i - 1).id);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses the adapter's web content and releases all video players when the screen goes to
        // the background.
        if (adapter != null) {
            adapter.puaseWeb();
        }
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel timer, unregisters both receivers from initView and releases the
        // adapter.
        super.onDestroy();
        adverst.stopTime();
        unregisterReceiver(broad);
        unregisterReceiver(broad1);
        if (adapter != null) adapter.onDestory();
    }
}
