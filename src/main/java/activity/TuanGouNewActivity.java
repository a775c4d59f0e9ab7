/*
 * Shows a paged list loaded from HttpModel.agent_tgList, with a header and banners driven by the
 * first record of each response. initData stores saleActivityId from the intent, wires the views,
 * then update() sends the first-page request through HttpThread on MyApplication.pool. Replies
 * arrive on hand, which fills allList. The adapter is built over allList after the first page and
 * refreshed after later pages. onLoad fetches the next page when the list is pulled, and page,
 * allpage, allList and tgInfo are shared between the request methods and the handler.
 */
package activity;

import adapter.NewTuanGouAdapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.TgInfo;
import bean.TgLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import contract.IContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullableListView;

/**
 * The type parameters are passed through to BaseActivity only. All three create methods return
 * null, so no model, view or presenter is built here.
 */
public class TuanGouNewActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, PullableListView.OnLoadListener, AdapterView.OnItemClickListener {
    private RelativeLayout mRlup, tg_nolist,tg_huoDongRel;
    private ImageView tg_hot, tg_time, ivShare,tg_liveLin_gif;
    private LinearLayout tg_liveLin;
    private PullableListView tg_lv;
    private NewTuanGouAdapter adapter;
    private TextView tg_hotTv, tg_timeTv, mTxtTitle, txtNum,tg_huoDongRel_title, tg_huoDongRel_value;
    private boolean allFlag;
    private String saleActivityId = "";
    private ShareUtils share;
    /**
     * First record of the latest first-page response; the share button reads its share fields.
     */
    private TgInfo tgInfo;
    /**
     * While true, taps on rows do not open details; a successful removal result sets it back to
     * false.
     */
    private boolean chooseFlag;
    /**
     * Rows backing the adapter; update() empties it and each successful page appends to it, so the
     * adapter sees every loaded page in order.
     */
    private List<TgLvInfo> allList = new ArrayList<>();
    /**
     * Latest response; element 0 carries err, paging and header fields along with its row list.
     */
    private List<TgInfo> list = new ArrayList<TgInfo>();
    /**
     * page is the last page requested or confirmed, allpage the server's page count, and style is
     * sent unchanged with every request.
     */
    private int page = 1, allpage, style = 1;

    /**
     * saleActivityId must be read before initList(), because update() puts it into the request
     * parameters.
     */
    @Override
    public void initData() {
        super.initData();
        saleActivityId = getIntent().getStringExtra("saleActivityId");
        initView();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuangou_new;
    }

    /**
     * createModel, createView and createPersenter all return null; this screen does its networking
     * through hand instead.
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

    /**
     * Must run before any reply reaches hand, since the handler writes to these views without null
     * checks.
     */
    protected void initView() {
        AppStatusBarUtil.setStatusBarMode(this, true, R.color.fff);
        tg_hot = getView(R.id.tg_hot);
        ivShare = getView(R.id.iv_share);
        ivShare.setOnClickListener(this);
        mRlup = getView(R.id.rl_up);
        tg_time = getView(R.id.tg_time);
        tg_hotTv = getView(R.id.tg_hotTv);
        tg_timeTv = getView(R.id.tg_timeTv);
        mTxtTitle = getView(R.id.top_title);
        txtNum = getView(R.id.txt_num);
        tg_lv = getView(R.id.tg_lv);
        tg_lv.setOnLoadListener(this);
        tg_lv.setOnItemClickListener(this);
        tg_nolist = getView(R.id.tg_nolist);
        tg_huoDongRel = getView(R.id.tg_huoDongRel);
        tg_huoDongRel.setOnClickListener(this);
        tg_liveLin = getView(R.id.tg_liveLin);
        tg_liveLin.setOnClickListener(this);
        tg_huoDongRel_title = getView(R.id.tg_huoDongRel_title);
        tg_huoDongRel_value = getView(R.id.tg_huoDongRel_value);
        tg_liveLin_gif = getView(R.id.tg_liveLin_gif);
        share = new ShareUtils(this);
        // Routes taps on the up and back areas to onClick in addition to the listeners set above.
        setClick(this, R.id.rl_up, R.id.rl_left);
        String isInShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");
        // The up area and count show only when isInShop is 2 and VIP is at least
        // MyApplication.VIP_SOMMEL; every other case shows the share icon instead. For example,
        // isInShop "2" with VIP below that level shows sharing.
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

    protected void initList() {
        update();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any unlisted id falls through and does nothing.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_up:
                Intent intent = new Intent(this, GroundingActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv_share:
                // Until a first page with a non-empty shareTitle has arrived, tapping share does
                // nothing.
                if (tgInfo != null && tgInfo.shareTitle != null && !tgInfo.shareTitle.equals("")) {
                    Intent intent1 = new Intent(this, ShareActivity.class);
                    intent1.putExtra("title", tgInfo.shareTitle);
                    intent1.putExtra("img", tgInfo.shareImg);
                    intent1.putExtra("path", tgInfo.miniprogramPath);
                    intent1.putExtra("flag", 2);
                    intent1.putExtra("qrCodeUrl", tgInfo.qrCodeUrl);
                    intent1.putExtra("imgList", (Serializable) tgInfo.imgs);
                    intent1.putExtra("value", tgInfo.shareValue);
                    intent1.putExtra("str", tgInfo.title + "——" + tgInfo.value);
                    String shareUrl = HttpModel.shareUrl;
                    String shareId = tgInfo.shareId;
                    String userId = share.readXML("userId");
                    // Query pieces are appended to HttpModel.shareUrl as they stand, so the link
                    // carries the shared record id, the stored user and VIP values, the device
                    // token and saleActivityId.
                    intent1.putExtra("url", shareUrl + "section=8" + "&id=" + shareId + "&userId=" + userId + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP") + "&saleActivityId=" + saleActivityId);
                    startActivity(intent1);
                }
                break;
            case R.id.tg_huoDongRel:
                startActivity(new Intent(this, NewSgActivity.class));
                break;
            case R.id.tg_liveLin:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Increments page before asking, so after page 1 the request is for page 2; hand undoes the
     * increment when the reply fails.
     */
    @Override
    public void onLoad(PullableListView view) {
        page++;
        NetStrInfo info = new NetStrInfo();
        // arg1 2 tells hand to append rather than rebuild.
        info.arg1 = 2;
        info.ctx = this;
        // Same parameters as update() apart from the page number.
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style + "&saleActivityId=" + saleActivityId;
        info.hand = hand;
        info.interfaceStr = HttpModel.agent_tgList;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    /**
     * Empties the rows and resets page to 1 before asking, so a reload never mixes old and new
     * pages.
     */
    private void update() {
        allList.clear();
        page = 1;
        NetStrInfo info = new NetStrInfo();
        // arg1 1 makes hand rebuild the header and create a new adapter.
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&style=" + style + "&saleActivityId=" + saleActivityId;
        info.hand = hand;
        info.interfaceStr = HttpModel.agent_tgList;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes allList directly, so it must stay in step with the adapter's rows.
        if (!chooseFlag) {
            Intent intent11 = new Intent(this, TgDetailsActivity.class);
            intent11.putExtra("id", allList.get(position).id);
            startActivity(intent11);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches network results: arg1 1 is the first page from update(), 2 is a further page from
     * onLoad(), 3 is the result of removing the chosen items. what==200 is handled; of the
     * others, only a failed further page.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Status 200 means a reply arrived; its body can still report err.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {//首次加载
                    list = (List<TgInfo>) msg.obj;
                    // A nonzero err on the first record hides the list and shows the empty view.
                    if (list.get(0).err == 0) {
                        // An empty navTitle falls back to the default title text.
                        if (list.get(0).navTitle.equals("")) {
                            mTxtTitle.setText("团购");
                        } else {
                            mTxtTitle.setText(list.get(0).navTitle);
                        }
                        // A zero count hides the number. A nonzero count only updates the text,
                        // leaving visibility as initView set it.
                        if (list.get(0).onShelfCount == 0) {
                            txtNum.setVisibility(View.GONE);
                        } else {
                            txtNum.setText("" + list.get(0).onShelfCount);
                        }
                        tgInfo = list.get(0);
                        // The server's page and allpage replace local values, so paging continues
                        // from what the server reports.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        tg_lv.setVisibility(View.VISIBLE);
                        tg_nolist.setVisibility(View.GONE);
                        // Reopens loading in case an earlier load hit the last page.
                        tg_lv.setNoMore(false);
                        // isTongZhi 1 shows the live banner with an animated GIF and 2 the
                        // activity banner with title and value. Any other value hides both
                        // banners.
                        if (list.get(0).isTongZhi == 1) {
                            tg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(TuanGouNewActivity.this).asGif().load(R.drawable.live_gif).apply(options).into(tg_liveLin_gif);
                        } else if (list.get(0).isTongZhi == 2) {
                            tg_huoDongRel.setVisibility(View.VISIBLE);
                            tg_huoDongRel_title.setText(list.get(0).title);
                            tg_huoDongRel_value.setText(list.get(0).value);
                        } else {
                            tg_huoDongRel.setVisibility(View.GONE);
                            tg_liveLin.setVisibility(View.GONE);
                        }
                    } else {
                        tg_lv.setVisibility(View.GONE);
                        tg_nolist.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {//加载更多
                    // A failed page is asked for again on the next pull. Otherwise appends only
                    // while page has not passed allpage, else the response is dropped and the list
                    // is marked as having no more pages.
                    if (((List<TgInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        tg_lv.finishLoading();
                    } else if (page <= allpage) {
                        list.clear();
                        // The response's page replaces the local count; for example, a request for
                        // page 2 that returns page 2 leaves page at 2.
                        list = (List<TgInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        tg_lv.finishLoading();
                    } else {
                        tg_lv.setNoMore(true);
                        Toast.makeText(TuanGouNewActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {//移除选中项的结果
                    List<String> stateList = new ArrayList<String>();
                    stateList = (List<String>) msg.obj;
                    // Only status "0" removes rows; any other status leaves the list and choice
                    // mode unchanged.
                    if (stateList.get(0).equals("0")) {
                        // Removing in place shifts later rows down, so i is stepped back to
                        // recheck the same index. With rows 2 and 3 chosen, removing 2 moves 3
                        // into index 2, and i-- then i++ visits it.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(TuanGouNewActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                        tg_lv.setNoMore(false);
                        // Turns off the adapter's long-press mode and redraws without the removed
                        // rows.
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }
                // A new adapter is set after every first-page reply, even one with err set, in
                // which case allList is empty.
                if (msg.arg1 == 1) {
                    adapter = new NewTuanGouAdapter(allList, TuanGouNewActivity.this);
                    tg_lv.setAdapter(adapter);
                }
                if (msg.arg1 == 2) {
                    // adapter is null until a first-page reply has been handled.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                page--;
                tg_lv.finishLoading();
            }
        }
    };
}
