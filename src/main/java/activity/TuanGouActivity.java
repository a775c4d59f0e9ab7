/*
 * Lists group-buy entries page by page from HttpModel.tuanGou_listUrl, sorted by popularity or by
 * time, and routes taps to the detail, share, login and other screens. Requests run as HttpThread
 * jobs on the application's pool and come back through the BaseHandler hand. There, msg.arg1
 * separates a fresh first page (1), a next page (2) and a removal reply (3), matching the arg1 set
 * on each request. allList is the backing list handed to TgAdapter, and page, allpage and style
 * carry the paging state between onLoad, update and the handler. onResume calls update, so the
 * list reloads each time the screen returns to the front.
 */
package activity;

import adapter.TgAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.TgInfo;
import bean.TgLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullableListView;

public class TuanGouActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

    private Button tg_myBtn;
    private LinearLayout tg_hotLin;
    private LinearLayout tg_timeLin;
    private ImageView tg_hot;
    private ImageView tg_time;
    private ImageView tg_share;
    private ImageView tg_main;
    private TextView tg_hotTv;
    private TextView tg_timeTv;
    private PullableListView tg_lv;

    private List<TgLvInfo> allList = new ArrayList<>();
    private TgAdapter adapter;
    /**
     * While true, the my-group-buy, sort, share and item taps do nothing. The shown code resets it
     * to false only after a successful removal reply in the handler.
     */
    private boolean chooseFlag;
    private ShareUtils share;

    private RelativeLayout tg_nolist;
    private List<TgInfo> list = new ArrayList<>();
    /**
     * Page last requested or confirmed by the server. onLoad raises it before sending, and the
     * handler lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Total page count from the last successful reply, checked against page when a next page
     * arrives.
     */
    private int allpage;
    private boolean allFlag;
    private int style = 1; // 1-人气 2-时间

    private RelativeLayout tg_huoDongRel;
    private TextView tg_huoDongRel_title;
    private TextView tg_huoDongRel_value;

    private LinearLayout tg_liveLin;
    private ImageView tg_liveLin_gif;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_tg);

        tg_myBtn = (Button) f(R.id.tg_myBtn);
        tg_myBtn.setOnClickListener(this);
        tg_hotLin = (LinearLayout) f(R.id.tg_hotLin);
        tg_hotLin.setOnClickListener(this);
        tg_timeLin = (LinearLayout) f(R.id.tg_timeLin);
        tg_timeLin.setOnClickListener(this);
        tg_hot = (ImageView) f(R.id.tg_hot);
        tg_time = (ImageView) f(R.id.tg_time);
        tg_share = (ImageView) f(R.id.tg_share);
        tg_share.setOnClickListener(this);
        tg_main = (ImageView) f(R.id.tg_main);
        tg_main.setOnClickListener(this);
        tg_hotTv = (TextView) f(R.id.tg_hotTv);
        tg_timeTv = (TextView) f(R.id.tg_timeTv);

        tg_lv = (PullableListView) f(R.id.tg_lv);
        tg_lv.setOnLoadListener(this);
        tg_lv.setOnItemClickListener(this);
        tg_nolist = (RelativeLayout) f(R.id.tg_nolist);
        tg_huoDongRel = (RelativeLayout) f(R.id.tg_huoDongRel);
        tg_huoDongRel.setOnClickListener(this);
        tg_liveLin = (LinearLayout) f(R.id.tg_liveLin);
        tg_liveLin.setOnClickListener(this);
        tg_huoDongRel_title = (TextView) f(R.id.tg_huoDongRel_title);
        tg_huoDongRel_value = (TextView) f(R.id.tg_huoDongRel_value);
        tg_liveLin_gif = (ImageView) f(R.id.tg_liveLin_gif);

        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tg_myBtn: // 我的团购
                if(!chooseFlag) {
                    // A null or empty stored userId counts as logged out, so the tap opens
                    // LoginActivity instead of MyTuanActivity.
                    if (share.readXML("userId") == null || share.readXML("userId").equals("")) {
                        startActivity(new Intent(TuanGouActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(TuanGouActivity.this, MyTuanActivity.class));
                    }
                }
                break;
            case R.id.tg_hotLin: // 人气
                if(!chooseFlag) {
                    // Switching the sort restarts from page 1 through update, which empties the
                    // shown items before the new reply arrives.
                    style = 1;
                    tg_hot.setImageResource(R.drawable.tg_hot_white);
                    tg_hotTv.setTextColor(Color.WHITE);
                    tg_time.setImageResource(R.drawable.tg_time_gary);
                    tg_timeTv.setTextColor(getResources().getColor(R.color.tg_hot_gary_color));
                    update();
                }
                break;
            case R.id.tg_timeLin: // 时间
                if(!chooseFlag) {
                    style = 2;
                    tg_time.setImageResource(R.drawable.tg_time_white);
                    tg_timeTv.setTextColor(Color.WHITE);
                    tg_hot.setImageResource(R.drawable.tg_hot_gary);
                    tg_hotTv.setTextColor(getResources().getColor(R.color.tg_hot_gary_color));
                    update();
                }
                break;
            case R.id.tg_share:
                // Share data comes from the first entry of allList, so nothing happens until at
                // least one item has loaded.
                if(!chooseFlag && allList!=null &&allList.size()>0) {
                    Intent it = new Intent(TuanGouActivity.this, ShareActivity.class);
                    it.putExtra("title", allList.get(0).shareTitle);
                    it.putExtra("img", allList.get(0).shareImg);
                    it.putExtra("flag", 1);
                    it.putExtra("value", allList.get(0).shareValue);
                    // The share link appends section=8, the entry's shareId, the device token and
                    // the stored userId, kf_yu and VIP values as query parameters.
                    it.putExtra("url", HttpModel.shareUrl + "section=8&id=" + allList.get(0).shareId + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                    startActivity(it);
                }
                break;
            case R.id.tg_main:
                Intent it1 = new Intent(TuanGouActivity.this, MainActivity.class);
                it1.putExtra("flag",2);
                startActivity(it1);
                break;
            case R.id.tg_huoDongRel:
                startActivity(new Intent(TuanGouActivity.this, NewSgActivity.class));
                break;
            case R.id.tg_liveLin: // 通知
                startActivity(new Intent(TuanGouActivity.this, VideoListActivity.class));
                break;
        }
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // 加载更多
        page = page+1;
        NetStrInfo net = new NetStrInfo();
        // arg1 2 matches the next-page branch of hand, which appends to allList instead of
        // replacing it.
        net.arg1 = 2;
        net.ctx = TuanGouActivity.this;
        net.GetPramase = HttpModel.GetPramas(TuanGouActivity.this)+"&page="+page+"&style="+style;
        net.hand = hand;
        net.interfaceStr = HttpModel.tuanGou_listUrl;
        net.netFlag = 2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(net));
    }

    private void update() {
        // 更新
        allList.clear();
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        NetStrInfo net = new NetStrInfo();
        // arg1 1 matches the first-page branch of hand, which replaces allList and attaches a new
        // TgAdapter.
        net.arg1 = 1;
        net.ctx = TuanGouActivity.this;
        net.GetPramase = HttpModel.GetPramas(TuanGouActivity.this)+"&page="+page+"&style="+style;
        net.hand = hand;
        net.interfaceStr = HttpModel.tuanGou_listUrl;
        net.netFlag = 2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(net));
    }

    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with what 200 are handled; of the others, only a failed next page changes
            // anything (see the end).
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // 更新
                    list = (List<TgInfo>) msg.obj;
                    // err 0 means success, and the reply's page, allpage and inner list replace
                    // the local state. Any other err hides the list and shows tg_nolist.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.clear();
                        allList.addAll(list.get(0).list);
                        tg_lv.setVisibility(View.VISIBLE);
                        tg_nolist.setVisibility(View.GONE);
                        // Re-enables loading more after an earlier reply had marked the end.
                        tg_lv.setNoMore(false);
                        // isTongZhi picks the banner: 1 shows the animated live strip, 2 shows the
                        // activity strip with the reply's title and value, and anything else hides
                        // both.
                        if(list.get(0).isTongZhi==1) {
                            tg_liveLin.setVisibility(View.VISIBLE);
                            tg_huoDongRel.setVisibility(View.GONE);
                            // Glide plays R.drawable.live_gif as an animated GIF, with its
                            // original data cached on disk.
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(TuanGouActivity.this).asGif().load(R.drawable.live_gif).apply(options).into(tg_liveLin_gif);
                        } else if(list.get(0).isTongZhi==2) {
                            tg_huoDongRel.setVisibility(View.VISIBLE);
                            tg_liveLin.setVisibility(View.GONE);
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
                } else if (msg.arg1 == 2) {
                    // An err reply inside a 200 message is handled like a network failure: the
                    // onLoad increment is undone and the loading indicator stops.
                    if (((List<TgInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        tg_lv.finishLoading();
                    } else if (page <= allpage) {
                        list.clear();
                        list = (List<TgInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        tg_lv.finishLoading();
                    } else {
                        tg_lv.setNoMore(true);
                        Toast.makeText(TuanGouActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {
                    List<String> list = new ArrayList<>();
                    list = (List<String>) msg.obj;
                    // A first string of "0" means the removal succeeded; any other value leaves
                    // the list as it is.
                    if (list.get(0).equals("0")) {
                        // 删除成功
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i = i - 1;
                            }
                        }
                        Toast.makeText(TuanGouActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                        tg_main.setVisibility(View.VISIBLE);
                        tg_lv.setNoMore(false);
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }
                // Every first-page reply, whether its err is 0 or not, attaches a new TgAdapter
                // over allList.
                if(msg.arg1==1) {
                    adapter = new TgAdapter(allList,TuanGouActivity.this);
                    tg_lv.setAdapter(adapter);
                }
                // Next-page replies only notify the existing adapter, because the new entries were
                // appended to allList, the list that adapter was created with.
                if(msg.arg1==2) {
                    if(adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                // A failed page is asked for again on the next pull.
                page = page-1;
                tg_lv.finishLoading();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!chooseFlag) {
            Intent it = new Intent(TuanGouActivity.this, TgDetailsActivity.class);
            // The id sent to TgDetailsActivity is looked up in allList by the tapped position.
            it.putExtra("id", allList.get(position).id);
            startActivity(it);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume resets page to 1 and fetches again in the current style, so
        // returning from details or login shows fresh data.
        update();
    }
}
