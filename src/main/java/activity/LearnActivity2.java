/*
 * Runs a learning feed screen: a header block (a featured post shown as a video or as a web card,
 * with like, comment and collect counts) sits above a pull-to-refresh list that pages in more rows
 * and can be searched and multi-selected for deletion. Every server call is an HttpThread run on
 * MyApplication.pool, given a NetStrInfo that carries an arg1 tag, the query string and this
 * activity's handler; replies come back through hand, which branches on that tag (1 header, 2
 * first page, 3 next page, 4 batch delete, 5 delete header post, 6 like, 8 comments, 9 collect).
 * The branches share headList (element 0 is the header post), list (the latest page reply),
 * allList (the rows the adapter shows) and page and total. initView must build the views before
 * onResume sends its first requests, and MyApplication.pageFlag decides whether coming back to
 * this screen reloads the feed.
 */
package activity;

import adapter.LearnAdapter;
import adapter.PingLunAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LearnHeadInfo;
import bean.LearnInfo;
import bean.LearnLvInfo;
import bean.NetStrInfo;
import bean.PlInfo;
import bean.PlLvInfo;

import callback.LearnCallBack;
import callback.OnRefreshListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer1;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.IsNetUtils;
import utils.ShareUtils;

import view.PraiseView;
import view.PullToRefreshLayout;
import view.PullableListView;

/**
 * Button taps, the LearnCallBack selection callback, list load-more and pull-to-refresh all arrive
 * here, and each of them only changes the shared fields below or sends a request whose reply is
 * handled by hand.
 */
public class LearnActivity2 extends BaseActivity implements View.OnClickListener, LearnCallBack, PullableListView.OnLoadListener, OnRefreshListener {
    private LearnAdapter adapter;
    private BitmapUtils bit;
    private MediaController control;
    private IsNetUtils netUtils;
    private ImageView learn_allImg;
    private RelativeLayout learn_allRel;
    private ImageView learn_clear;
    private ImageView learn_close;
    private RelativeLayout learn_delRel;
    private LinearLayout learn_deleteLin;
    private ImageView learn_deltop;
    private ImageView learn_edtImg;
    private RelativeLayout learn_hsRel;
    private RelativeLayout learn_htmlRel;
    private ImageView learn_html_Img;
    private Button learn_html_time;
    private ImageView learn_main;
    private PullableListView learn_msc;
    private RelativeLayout learn_noticeLin;
    private TextView learn_noticeTv;
    private ImageView learn_pl;
    private TextView learn_plNum;
    private PullToRefreshLayout learn_refresh;
    private ImageView learn_sc;
    private TextView learn_scNum;
    private TextView learn_see;
    private LinearLayout learn_shareImg;
    private TextView learn_title;
    private RelativeLayout learn_videoRel;
    private PraiseView learn_zan;
    private TextView learn_zanNum;
    private PingLunAdapter plAda;
    private int scroll;
    private ShareUtils share;
    private JCVideoPlayer1 videoplayer;
    private View view;
    private EditText view_learn_edt;
    private RelativeLayout view_learn_rel;
    private TextView view_learn_search;
    private ImageView view_learn_searchDel;
    private ImageView view_learn_topImg;
    private LinearLayout view_learn_topLin;
    /**
     * Holds the most recent page reply; element 0 carries flag, sucess, page, allpage and that
     * page's rows, and later code reads its flag to decide whether the edit button shows.
     */
    private List<LearnLvInfo> list = new ArrayList();
    /**
     * Header reply; only element 0 is read, and every tap that needs the post id first checks that
     * this list is not empty.
     */
    private List<LearnHeadInfo> headList = new ArrayList();
    /**
     * Rows shown by the list; LearnAdapter is built on this same list, so clearing or adding here
     * followed by notifyDataSetChanged updates the screen without building a new adapter.
     */
    private List<LearnInfo> allList = new ArrayList();
    /**
     * page is the last page asked for and total is the reply's allpage; onLoad and the next-page
     * branch compare the two to stop paging.
     */
    private int page = 1;
    private int total = 1;
    /**
     * Select-all toggle state; each tap on learn_allRel flips it and marks or unmarks every row.
     */
    private boolean allFlag = false;
    /**
     * True while the list is in selection mode; search and opening the web card are skipped while
     * it is set, and the search box is disabled.
     */
    private boolean chooseFlag = false;
    private String searchKey = "";
    private int zanNum = 0;
    private int plNum = 0;
    /**
     * isZan and isShouCang stay -1 until a header reply sets them to 0 or 1; the like and collect
     * taps set the new state here before sending, and the replies read it back.
     */
    private int isZan = -1;
    private int shouCangNum = 0;
    private int isShouCang = -1;
    private boolean plFlag = false;
    private List<PlInfo> plList = new ArrayList();
    private List<PlLvInfo> pl_allList = new ArrayList();
    /**
     * When true, the next comment reply is also broadcast; it is set back to false after every
     * successful comment reply.
     */
    private boolean comeFlag = false;
    private String id = "";
    /**
     * Kept so that onResume can remove the previous watcher before adding a new one; without this
     * each resume would stack one more watcher on the search box.
     */
    private TextWatcher searchWatcher;
    /**
     * Every request in this class puts this handler in NetStrInfo.hand together with its arg1 tag;
     * only messages with what 200 are acted on, and obj holds the parsed list for that tag.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply without data is dropped, so nothing below runs for it, including the
            // refreshFinish call of the first-page branch.
            if (msg.obj == null) {
                return;
            }
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // Header reply: sucess "1" fills the header block, while "0" hides it and
                    // shows only the reply's image in view_learn_topImg.
                    LearnActivity2.this.headList = (List) msg.obj;
                    if (LearnActivity2.this.headList.get(0).sucess.equals("1")) {
                        LearnActivity2.this.view_learn_topImg.setVisibility(View.GONE);
                        LearnActivity2.this.view_learn_topLin.setVisibility(View.VISIBLE);
                        // isHtml 0 means a video post: the player gets videoUrl and its time
                        // label. Any other value shows the web card with the image loaded by
                        // Glide, and tapping that card later opens WebActivity on the same
                        // videoUrl.
                        if (LearnActivity2.this.headList.get(0).isHtml == 0) {
                            JCVideoPlayer1.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                            LearnActivity2.this.videoplayer.time.setText(LearnActivity2.this.headList.get(0).videoTime);
                            LearnActivity2.this.learn_videoRel.setVisibility(View.VISIBLE);
                            LearnActivity2.this.learn_htmlRel.setVisibility(View.GONE);
                            LearnActivity2.this.videoplayer.setUp(LearnActivity2.this.headList.get(0).videoUrl, "");
                        } else {
                            LearnActivity2.this.learn_videoRel.setVisibility(View.GONE);
                            LearnActivity2.this.learn_htmlRel.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                            Glide.with(LearnActivity2.this).load(LearnActivity2.this.headList.get(0).videoImg).apply(options).into(LearnActivity2.this.learn_html_Img);
                            LearnActivity2.this.learn_html_time.setText(LearnActivity2.this.headList.get(0).videoTime);
                        }
                        LearnActivity2.this.learn_title.setText(LearnActivity2.this.headList.get(0).tilte);
                        LearnActivity2.this.zanNum = LearnActivity2.this.headList.get(0).zanNum;
                        LearnActivity2.this.plNum = LearnActivity2.this.headList.get(0).pingLunNum;
                        LearnActivity2.this.isZan = LearnActivity2.this.headList.get(0).isZan;
                        LearnActivity2.this.shouCangNum = LearnActivity2.this.headList.get(0).shouCangNum;
                        LearnActivity2.this.isShouCang = LearnActivity2.this.headList.get(0).isShouCang;
                        // Likes show exactly up to 998 and "999+" from 999 on, while comments and
                        // collects cap at 99; for example 120 likes shows "120", 1500 likes shows
                        // "999+" and 99 comments shows "99+".
                        if (LearnActivity2.this.zanNum < 999) {
                            LearnActivity2.this.learn_zanNum.setText(LearnActivity2.this.zanNum + "");
                        } else {
                            LearnActivity2.this.learn_zanNum.setText("999+");
                        }
                        if (LearnActivity2.this.plNum < 99) {
                            LearnActivity2.this.learn_plNum.setText(LearnActivity2.this.plNum + "");
                        } else {
                            LearnActivity2.this.learn_plNum.setText("99+");
                        }
                        if (LearnActivity2.this.shouCangNum < 99) {
                            LearnActivity2.this.learn_scNum.setText(LearnActivity2.this.shouCangNum + "");
                        } else {
                            LearnActivity2.this.learn_scNum.setText("99+");
                        }
                        // The comment list is seeded from the header reply, so it matches the
                        // header post until a comment reply replaces it.
                        LearnActivity2.this.plList.clear();
                        LearnActivity2.this.plList.addAll(LearnActivity2.this.headList.get(0).list);
                        // Like state 0 shows the unchecked heart with the plain count colour; any
                        // other value shows it checked with the highlight colour.
                        if (LearnActivity2.this.headList.get(0).isZan == 0) {
                            LearnActivity2.this.learn_zan.setChecked(false);
                            LearnActivity2.this.learn_zanNum.setTextColor(LearnActivity2.this.getResources().getColor(R.color.zan_textnum_color));
                        } else {
                            LearnActivity2.this.learn_zan.setChecked(true);
                            LearnActivity2.this.learn_zanNum.setTextColor(LearnActivity2.this.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                        }
                        if (LearnActivity2.this.headList.get(0).isShouCang == 0) {
                            LearnActivity2.this.learn_sc.setImageResource(R.drawable.gd_sc_no_img);
                        } else if (LearnActivity2.this.headList.get(0).isShouCang == 1) {
                            LearnActivity2.this.learn_sc.setImageResource(R.drawable.gd_sc_yes_img);
                        }
                        // The delete button on the header only appears when the post's publisher
                        // id equals the userId stored on this device.
                        if (LearnActivity2.this.headList.get(0).fabumid.equals(LearnActivity2.this.share.readXML("userId"))) {
                            LearnActivity2.this.learn_deltop.setVisibility(View.VISIBLE);
                        } else {
                            LearnActivity2.this.learn_deltop.setVisibility(View.GONE);
                        }
                    } else if (LearnActivity2.this.headList.get(0).sucess.equals("0")) {
                        LearnActivity2.this.view_learn_topImg.setVisibility(View.VISIBLE);
                        LearnActivity2.this.view_learn_topLin.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                        Glide.with(LearnActivity2.this).load(LearnActivity2.this.headList.get(0).videoImg).apply(options).into(LearnActivity2.this.view_learn_topImg);
                    }
                } else if (msg.arg1 == 2) {
                    // First-page reply: allList is emptied first and refilled only when sucess is
                    // "1", with page and total copied from the reply and load-more turned back on;
                    // on failure the empty notice view_learn_rel shows and the list stays empty.
                    LearnActivity2.this.allList.clear();
                    LearnActivity2.this.list = (List) msg.obj;
                    // flag "0" shows the edit button and anything else hides it; the same rule is
                    // applied again when selection mode ends.
                    if (LearnActivity2.this.list.get(0).flag.equals("0")) {
                        LearnActivity2.this.learn_edtImg.setVisibility(View.VISIBLE);
                    } else {
                        LearnActivity2.this.learn_edtImg.setVisibility(View.GONE);
                    }
                    if (LearnActivity2.this.list.get(0).sucess.equals("1")) {
                        LearnActivity2.this.view_learn_rel.setVisibility(View.GONE);
                        LearnActivity2.this.learn_msc.setVisibility(View.VISIBLE);
                        LearnActivity2.this.page = LearnActivity2.this.list.get(0).page;
                        LearnActivity2.this.total = LearnActivity2.this.list.get(0).allpage;
                        LearnActivity2.this.allList.addAll(LearnActivity2.this.list.get(0).list);
                        LearnActivity2.this.learn_msc.setNoMore(false);
                    } else {
                        LearnActivity2.this.view_learn_rel.setVisibility(View.VISIBLE);
                    }
                    // The toast and refreshFinish run for success and failure alike, so the
                    // pull-down indicator always closes once a first-page reply with data arrives.
                    Toast.makeText(LearnActivity2.this, "刷新成功", Toast.LENGTH_SHORT).show();
                    LearnActivity2.this.learn_refresh.refreshFinish(0);
                } else if (msg.arg1 == 3) {
                    // Next-page reply: rows are appended only while page is still within total,
                    // otherwise the list is put into its no-more state. For example with total 3,
                    // a load from page 3 asks for page 4 and its reply ends paging with the toast
                    // instead of adding rows.
                    LearnActivity2.this.list.clear();
                    LearnActivity2.this.list = (List) msg.obj;
                    if (LearnActivity2.this.list.get(0).sucess.equals("1")) {
                        LearnActivity2.this.total = LearnActivity2.this.list.get(0).allpage;
                        if (LearnActivity2.this.list.get(0).flag.equals("0")) {
                            LearnActivity2.this.learn_edtImg.setVisibility(View.VISIBLE);
                        } else if (LearnActivity2.this.list.get(0).flag.equals("1")) {
                            LearnActivity2.this.learn_edtImg.setVisibility(View.GONE);
                        }
                        if (LearnActivity2.this.page <= LearnActivity2.this.total) {
                            LearnActivity2.this.allList.addAll(LearnActivity2.this.list.get(0).list);
                            LearnActivity2.this.learn_msc.finishLoading();
                        } else {
                            LearnActivity2.this.learn_msc.setNoMore(true);
                            Toast.makeText(LearnActivity2.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (msg.arg1 == 4) {
                    // Batch delete reply; "0" means success, and only then are the chosen rows
                    // removed locally and selection mode closed.
                    List<String> delList = new ArrayList<>();
                    delList = (List) msg.obj;
                    if (delList.get(0).equals("0")) {
                        int m = 0;
                        // After a removal m is stepped back so the row that slid into slot m is
                        // checked too; with rows [A chosen, B chosen, C], A goes at m 0, B moves
                        // to slot 0 and goes next, and C stays.
                        while (m < LearnActivity2.this.allList.size()) {
                            if (LearnActivity2.this.allList.get(m).choose) {
                                LearnActivity2.this.allList.remove(m);
                                m--;
                            }
                            m++;
                        }
                        // Leaving selection mode here restores the same buttons, paging, refresh
                        // and search box as the close button does.
                        LearnActivity2.this.learn_deleteLin.setVisibility(View.GONE);
                        LearnActivity2.this.learn_main.setVisibility(View.VISIBLE);
                        if (LearnActivity2.this.list.get(0).flag.equals("0")) {
                            LearnActivity2.this.learn_edtImg.setVisibility(View.VISIBLE);
                        } else {
                            LearnActivity2.this.learn_edtImg.setVisibility(View.GONE);
                        }
                        LearnActivity2.this.learn_msc.setNoMore(false);
                        LearnActivity2.this.learn_refresh.setFlag(false);
                        LearnActivity2.this.adapter.setFlag(false);
                        LearnActivity2.this.chooseFlag = false;
                        LearnActivity2.this.view_learn_edt.setEnabled(true);
                        Toast.makeText(LearnActivity2.this, "移除成功！", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 5) {
                    // Delete-header reply "1" asks for the header again under tag 1, this time
                    // without the search key.
                    List<String> deltop = new ArrayList<>();
                    deltop = (List) msg.obj;
                    if (deltop.get(0).equals("1")) {
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 1;
                        info.ctx = LearnActivity2.this;
                        info.GetPramase = HttpModel.GetPramas(LearnActivity2.this);
                        info.hand = LearnActivity2.this.hand;
                        info.interfaceStr = HttpModel.learnHeadUrl;
                        info.netFlag = 2;
                        MyApplication.pool.execute(new HttpThread(info));
                    }
                } else if (msg.arg1 == 6) {
                    // Like reply "0" applies the state set before sending: isZan 1 adds one like
                    // and isZan 0 removes one, then the same 999 cap redraws the count.
                    List<String> zanList = new ArrayList<>();
                    zanList = (List) msg.obj;
                    if (zanList.get(0).equals("0")) {
                        if (LearnActivity2.this.isZan == 1) {
                            LearnActivity2.this.zanNum++;
                            LearnActivity2.this.learn_zanNum.setTextColor(LearnActivity2.this.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                        } else if (LearnActivity2.this.isZan == 0) {
                            LearnActivity2.this.zanNum--;
                            LearnActivity2.this.learn_zanNum.setTextColor(LearnActivity2.this.getResources().getColor(R.color.zan_textnum_color));
                            Toast.makeText(LearnActivity2.this, "取消点赞", Toast.LENGTH_SHORT).show();
                        }
                        if (LearnActivity2.this.zanNum < 999) {
                            LearnActivity2.this.learn_zanNum.setText(LearnActivity2.this.zanNum + "");
                        } else {
                            LearnActivity2.this.learn_zanNum.setText("999+");
                        }
                    }
                } else if (msg.arg1 == 8) {
                    // Comment reply: err 0 replaces plList with the reply's comments, and if
                    // comeFlag is set the list is sent in a broadcast with action "plada" and flag
                    // true.
                    LearnActivity2.this.pl_allList = (List) msg.obj;
                    if (LearnActivity2.this.pl_allList.get(0).err == 0) {
                        LearnActivity2.this.plList.clear();
                        LearnActivity2.this.plList.addAll(LearnActivity2.this.pl_allList.get(0).list);
                        Log.e("come", LearnActivity2.this.comeFlag + "");
                        Log.e("plList", LearnActivity2.this.plList.size() + "");
                        if (LearnActivity2.this.comeFlag) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("l", (Serializable) LearnActivity2.this.plList);
                            mIntent.putExtra("flag", true);
                            mIntent.setAction("plada");
                            LearnActivity2.this.sendBroadcast(mIntent);
                        }
                        LearnActivity2.this.comeFlag = false;
                    }
                } else if (msg.arg1 == 9) {
                    // Collect reply "0" applies isShouCang the same way: 0 removes one collect and
                    // shows the empty icon, 1 adds one and shows the filled icon.
                    List<String> shoucangList = new ArrayList<>();
                    shoucangList = (List) msg.obj;
                    if (shoucangList.get(0).equals("0")) {
                        if (LearnActivity2.this.isShouCang == 0) {
                            LearnActivity2.this.shouCangNum--;
                            LearnActivity2.this.learn_sc.setImageResource(R.drawable.gd_sc_no_img);
                            Toast.makeText(LearnActivity2.this, "取消关注", Toast.LENGTH_SHORT).show();
                        } else if (LearnActivity2.this.isShouCang == 1) {
                            LearnActivity2.this.shouCangNum++;
                            LearnActivity2.this.learn_sc.setImageResource(R.drawable.gd_sc_yes_img);
                            Toast.makeText(LearnActivity2.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // Same cap as the header reply, so a collect count of 99 shows "99+" in
                        // both places.
                        if (LearnActivity2.this.shouCangNum >= 99) {
                            LearnActivity2.this.learn_scNum.setText("99+");
                        } else {
                            LearnActivity2.this.learn_scNum.setText(LearnActivity2.this.shouCangNum + "");
                        }
                    }
                }
                // Only tags 1 to 5 touch the list; the adapter is created on the first such reply,
                // wrapping allList, and later replies just notify it. Tags 6, 8 and 9 change only
                // the header counts.
                if (msg.arg1 < 6) {
                    if (LearnActivity2.this.adapter == null) {
                        LearnActivity2.this.adapter = new LearnAdapter(LearnActivity2.this.allList, LearnActivity2.this, false);
                        LearnActivity2.this.adapter.notifyDataSetChanged();
                        LearnActivity2.this.learn_msc.setAdapter(LearnActivity2.this.adapter);
                    } else {
                        LearnActivity2.this.adapter.notifyDataSetChanged();
                    }
                    LearnActivity2.this.learn_noticeLin.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_learn2);
        // The window pixel format is set to translucent before the layout's views are looked up.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.learn_msc = (PullableListView) f(R.id.learn_msc);
        this.learn_msc.setOnLoadListener(this);
        this.learn_refresh = (PullToRefreshLayout) f(R.id.learn_refresh);
        this.learn_refresh.setOnRefreshListener(this);
        this.learn_edtImg = (ImageView) f(R.id.learn_edtImg);
        this.learn_edtImg.setOnClickListener(this);
        // The header block is inflated on its own and added to the list as a header, so all its
        // views are found through this.view and not through f.
        this.view = View.inflate(this, R.layout.view_learn2, null);
        this.videoplayer = (JCVideoPlayer1) this.view.findViewById(R.id.videoplayer);
        this.learn_videoRel = (RelativeLayout) this.view.findViewById(R.id.learn_videoRel);
        this.learn_htmlRel = (RelativeLayout) this.view.findViewById(R.id.learn_htmlRel);
        this.learn_htmlRel.setOnClickListener(this);
        this.learn_html_Img = (ImageView) this.view.findViewById(R.id.learn_html_Img);
        this.learn_html_time = (Button) this.view.findViewById(R.id.learn_html_time);
        this.learn_title = (TextView) this.view.findViewById(R.id.learn_title);
        this.view_learn_topLin = (LinearLayout) this.view.findViewById(R.id.view_learn_topLin);
        this.view_learn_topImg = (ImageView) this.view.findViewById(R.id.view_learn_topImg);
        this.learn_deltop = (ImageView) this.view.findViewById(R.id.learn_deltop);
        this.learn_deltop.setOnClickListener(this);
        this.learn_shareImg = (LinearLayout) this.view.findViewById(R.id.learn_shareImg);
        this.learn_shareImg.setOnClickListener(this);
        this.view_learn_edt = (EditText) this.view.findViewById(R.id.view_learn_edt);
        this.view_learn_searchDel = (ImageView) this.view.findViewById(R.id.view_learn_searchDel);
        this.view_learn_searchDel.setOnClickListener(this);
        this.view_learn_search = (TextView) this.view.findViewById(R.id.view_learn_search);
        this.view_learn_search.setOnClickListener(this);
        this.view_learn_rel = (RelativeLayout) this.view.findViewById(R.id.view_learn_rel);
        this.learn_zan = (PraiseView) this.view.findViewById(R.id.learn_zan);
        this.learn_zan.setOnClickListener(this);
        this.learn_zanNum = (TextView) this.view.findViewById(R.id.learn_zanNum);
        this.learn_pl = (ImageView) this.view.findViewById(R.id.learn_pl);
        this.learn_pl.setOnClickListener(this);
        this.learn_plNum = (TextView) this.view.findViewById(R.id.learn_plNum);
        this.learn_scNum = (TextView) this.view.findViewById(R.id.learn_scNum);
        this.learn_sc = (ImageView) this.view.findViewById(R.id.learn_sc);
        this.learn_sc.setOnClickListener(this);
        this.learn_noticeLin = (RelativeLayout) f(R.id.learn_noticeLin);
        this.learn_noticeTv = (TextView) f(R.id.learn_noticeTv);
        this.learn_clear = (ImageView) f(R.id.learn_clear);
        this.learn_clear.setOnClickListener(this);
        this.learn_deleteLin = (LinearLayout) f(R.id.learn_deleteLin);
        this.learn_main = (ImageView) f(R.id.learn_main);
        this.learn_main.setOnClickListener(this);
        this.learn_close = (ImageView) f(R.id.learn_close);
        this.learn_close.setOnClickListener(this);
        this.learn_allImg = (ImageView) f(R.id.learn_allImg);
        this.learn_allRel = (RelativeLayout) f(R.id.learn_allRel);
        this.learn_allRel.setOnClickListener(this);
        this.learn_delRel = (RelativeLayout) f(R.id.learn_delRel);
        this.learn_delRel.setOnClickListener(this);
        this.learn_hsRel = (RelativeLayout) f(R.id.learn_hsRel);
        this.learn_hsRel.setOnClickListener(this);
        // The header is added before any adapter is set, because an adapter is only attached later
        // in the handler, and on older platform versions ListView only accepts headers before
        // setAdapter; passing false makes the header row unselectable.
        this.learn_msc.addHeaderView(this.view, null, false);
        this.control = new MediaController(this);
        this.bit = new BitmapUtils(this);
        this.share = new ShareUtils(this);
        this.netUtils = new IsNetUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Long-press selection mode is registered only when the stored VIP value is not empty and
        // is 11 or more; once registered it stays for the life of the activity.
        if (!this.share.readXML("VIP").equals("") && Integer.parseInt(this.share.readXML("VIP")) >= 11) {
            this.learn_msc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
                    // Long press enters selection mode: the delete bar replaces the main and edit
                    // buttons, load-more and pull-to-refresh are blocked, the adapter shows its
                    // choose marks and the search box is disabled.
                    LearnActivity2.this.learn_deleteLin.setVisibility(View.VISIBLE);
                    LearnActivity2.this.learn_main.setVisibility(View.GONE);
                    LearnActivity2.this.learn_edtImg.setVisibility(View.GONE);
                    LearnActivity2.this.learn_msc.setNoMore(true);
                    LearnActivity2.this.learn_refresh.setFlag(true);
                    LearnActivity2.this.adapter.setFlag(true);
                    LearnActivity2.this.adapter.notifyDataSetChanged();
                    LearnActivity2.this.chooseFlag = true;
                    LearnActivity2.this.view_learn_edt.setEnabled(false);
                    return true;
                }
            });
        }
        // The feed reloads on resume unless pageFlag was set by a tap that opened another screen.
        // The header (tag 1) and page 1 (tag 2) are both asked for with the current search text
        // URL-encoded, so for example "a b" is sent as "a+b".
        if (!MyApplication.pageFlag) {
            this.page = 1;
            this.searchKey = this.view_learn_edt.getText().toString();
            try {
                this.searchKey = URLEncoder.encode(this.searchKey, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = this;
            info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + this.searchKey;
            info.hand = this.hand;
            info.interfaceStr = HttpModel.learnHeadUrl;
            info.netFlag = 2;
            MyApplication.pool.execute(new HttpThread(info));
            NetStrInfo info2 = new NetStrInfo();
            info2.arg1 = 2;
            info2.ctx = this;
            info2.GetPramase = HttpModel.GetPramas(this) + "&page=" + this.page + "&searchKey=" + this.searchKey;
            info2.hand = this.hand;
            info2.interfaceStr = HttpModel.learnLvUrl;
            info2.netFlag = 2;
            MyApplication.pool.execute(new HttpThread(info2));
        }
        // Clearing pageFlag here means the next resume reloads again unless some tap sets the flag
        // once more.
        MyApplication.pageFlag = false;
        // The old watcher is taken off first so only one watcher stays attached however many times
        // the activity resumes.
        this.view_learn_edt.removeTextChangedListener(this.searchWatcher);
        this.view_learn_edt.addTextChangedListener(this.searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear-search icon shows only while the box holds text.
                if (!editable.toString().equals("")) {
                    LearnActivity2.this.view_learn_searchDel.setVisibility(View.VISIBLE);
                } else {
                    LearnActivity2.this.view_learn_searchDel.setVisibility(View.GONE);
                }
            }
        });
        this.learn_zan.setOnPraisCheckedListener(new PraiseView.OnPraisCheckedListener() {
            @Override
            public void onPraisChecked(boolean checked) {
                // Liking needs a stored userId and a network connection; otherwise a toast is
                // shown and the heart is set back to the state it had before the tap.
                if (!LearnActivity2.this.share.readXML("userId").equals("") && LearnActivity2.this.netUtils.IsNet()) {
                    // Before the header has loaded there is no post to like, and the toggle is
                    // undone.
                    if (LearnActivity2.this.headList.isEmpty()) {
                        LearnActivity2.this.learn_zan.setChecked(!checked);
                        return;
                    }
                    // The new state is stored before the request goes out because the like reply
                    // reads isZan to decide whether to add or remove a like.
                    if (checked) {
                        LearnActivity2.this.isZan = 1;
                    } else {
                        LearnActivity2.this.isZan = 0;
                    }
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 6;
                    info.ctx = LearnActivity2.this;
                    info.GetPramase = HttpModel.GetPramas(LearnActivity2.this) + "&id=" + LearnActivity2.this.headList.get(0).id + "&isZan=" + LearnActivity2.this.isZan;
                    info.hand = LearnActivity2.this.hand;
                    info.interfaceStr = HttpModel.zanUrl;
                    info.netFlag = 2;
                    MyApplication.pool.execute(new HttpThread(info));
                    return;
                }
                Toast.makeText(LearnActivity2.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
                if (!checked) {
                    LearnActivity2.this.learn_zan.setChecked(true);
                } else {
                    LearnActivity2.this.learn_zan.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // m is a counter shared by the select-all branch below.
        int m = 0;
        if (v.getId() == R.id.learn_htmlRel) {
            if (this.headList.isEmpty()) {
                return;
            }
            // pageFlag is set so that coming back from the web screen keeps the current list and
            // scroll instead of reloading it.
            MyApplication.pageFlag = true;
            if (!this.chooseFlag) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", this.headList.get(0).videoUrl);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.learn_edtImg) {
            // pageFlag is cleared before opening the editor, so returning to this screen reloads
            // the feed and shows any new post.
            MyApplication.pageFlag = false;
            startActivity(new Intent(this, EdtActivity.class));
        } else if (v.getId() == R.id.learn_main) {
            // Opens MainActivity with flag 2.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.learn_close) {
            // Closing selection mode restores the main button, the edit button by the last page's
            // flag, load-more, pull-to-refresh and the search box, and hides the adapter's choose
            // marks.
            this.learn_deleteLin.setVisibility(View.GONE);
            this.learn_main.setVisibility(View.VISIBLE);
            if (this.list.get(0).flag.equals("0")) {
                this.learn_edtImg.setVisibility(View.VISIBLE);
            } else {
                this.learn_edtImg.setVisibility(View.GONE);
            }
            this.learn_msc.setNoMore(false);
            this.learn_refresh.setFlag(false);
            this.adapter.setFlag(false);
            this.adapter.notifyDataSetChanged();
            this.chooseFlag = false;
            this.view_learn_edt.setEnabled(true);
        } else if (v.getId() == R.id.learn_allRel) {
            // Each tap flips allFlag; the icon switches between long_noall and long_all and every
            // row's choose mark is set to match.
            this.allFlag = !this.allFlag;
            if (this.allFlag) {
                this.learn_allImg.setImageResource(R.drawable.long_noall);
                while (m < this.allList.size()) {
                    LearnInfo info = this.allList.get(m);
                    info.choose = true;
                    this.allList.set(m, info);
                    this.adapter.notifyDataSetChanged();
                    m++;
                }
            } else {
                this.learn_allImg.setImageResource(R.drawable.long_all);
                for (int m2 = 0; m2 < this.allList.size(); m2++) {
                    LearnInfo info = this.allList.get(m2);
                    info.choose = false;
                    this.allList.set(m2, info);
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.learn_delRel) {
            // The select-all icon is reset, then rows are scanned until the first chosen one; the
            // confirm dialog opens only when at least one row is chosen.
            this.learn_allImg.setImageResource(R.drawable.long_all);
            boolean flag = false;
            int m3 = 0;
            while (true) {
                if (m3 >= this.allList.size()) {
                    break;
                } else if (!this.allList.get(m3).choose) {
                    m3++;
                } else {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                View delView = View.inflate(this, R.layout.dialog_del, null);
                final Dialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.getWindow().setContentView(delView);
                // Width is fixed at 280dp.
                dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280.0f), WindowManager.LayoutParams.WRAP_CONTENT);
                // Clearing these flags lets the dialog window take focus and the soft keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Touches outside the dialog do not close it, so only the two buttons can dismiss
                // it.
                dialog.setCanceledOnTouchOutside(false);
                Button dp_cancel = (Button) delView.findViewById(R.id.dp_cancel);
                Button dp_ok = (Button) delView.findViewById(R.id.dp_ok);
                dp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        // Chosen row ids are joined with a comma after each one and sent in
                        // brackets; for example chosen ids 7 and 9 give "&productId=[7,9,]".
                        String str = "";
                        for (int m4 = 0; m4 < LearnActivity2.this.allList.size(); m4++) {
                            if (LearnActivity2.this.allList.get(m4).choose) {
                                str = str + LearnActivity2.this.allList.get(m4).id + ",";
                            }
                        }
                        Log.e("str", str);
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 4;
                        info.ctx = LearnActivity2.this;
                        info.GetPramase = HttpModel.GetPramas(LearnActivity2.this) + "&productId=[" + str + "]";
                        info.hand = LearnActivity2.this.hand;
                        info.interfaceStr = HttpModel.learnDeleteUrl;
                        info.netFlag = 2;
                        MyApplication.pool.execute(new HttpThread(info));
                        dialog.dismiss();
                    }
                });
                dp_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.learn_hsRel) {
            // pageFlag is set before LfActivity opens so the list is kept on return; selection
            // mode is closed first the same way as the close button does.
            MyApplication.pageFlag = true;
            this.learn_deleteLin.setVisibility(View.GONE);
            this.learn_main.setVisibility(View.VISIBLE);
            if (this.list.get(0).flag.equals("0")) {
                this.learn_edtImg.setVisibility(View.VISIBLE);
            } else {
                this.learn_edtImg.setVisibility(View.GONE);
            }
            this.learn_msc.setNoMore(false);
            this.learn_refresh.setFlag(false);
            this.adapter.setFlag(false);
            this.adapter.notifyDataSetChanged();
            this.chooseFlag = false;
            this.view_learn_edt.setEnabled(true);
            startActivity(new Intent(this, LfActivity.class));
        } else if (v.getId() == R.id.learn_deltop) {
            if (this.headList.isEmpty()) {
                return;
            }
            // Deleting the header post sends its id under tag 5; the reply then asks for a fresh
            // header.
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 5;
            info.ctx = this;
            info.GetPramase = HttpModel.GetPramas(this) + "&postId=" + this.headList.get(0).id;
            info.hand = this.hand;
            info.interfaceStr = HttpModel.delLearnUrl;
            info.netFlag = 2;
            MyApplication.pool.execute(new HttpThread(info));
            Log.e("", "userId=" + this.share.readXML("userId") + "&postId=" + this.headList.get(0).id);
        } else if (v.getId() == R.id.learn_shareImg) {
            if (this.headList.isEmpty()) {
                return;
            }
            // The share screen gets the post title, image and shareValue, plus a link built from
            // shareUrl with section=4, the post id, the stored userId, the device token, kf_yu and
            // VIP.
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("title", this.headList.get(0).tilte);
            intent.putExtra("img", this.headList.get(0).videoImg);
            intent.putExtra("flag", 1);
            intent.putExtra("value", this.headList.get(0).shareValue);
            intent.putExtra("url", HttpModel.shareUrl + "section=4&id=" + this.headList.get(0).id + "&userId=" + this.share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + this.share.readXML("kf_yu") + "&VIP=" + this.share.readXML("VIP"));
            startActivity(intent);
            MyApplication.pageFlag = true;
        } else if (v.getId() == R.id.learn_clear) {
            this.learn_noticeLin.setVisibility(View.GONE);
        } else if (v.getId() == R.id.view_learn_search) {
            // Search is ignored in selection mode. It clears the rows, resets page to 1 and asks
            // for the header and page 1; the page request uses tag 3, so results are appended
            // through the next-page branch into the emptied list.
            if (!this.chooseFlag) {
                this.allList.clear();
                this.page = 1;
                this.searchKey = this.view_learn_edt.getText().toString();
                try {
                    this.searchKey = URLEncoder.encode(this.searchKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + this.searchKey;
                info.hand = this.hand;
                info.interfaceStr = HttpModel.learnHeadUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                NetStrInfo info2 = new NetStrInfo();
                info2.arg1 = 3;
                info2.ctx = this;
                info2.GetPramase = HttpModel.GetPramas(this) + "&page=" + this.page + "&searchKey=" + this.searchKey;
                info2.hand = this.hand;
                info2.interfaceStr = HttpModel.learnLvUrl;
                info2.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info2));
                this.view_learn_edt.clearFocus();
                // Closes the keyboard after a search.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else if (v.getId() == R.id.view_learn_searchDel) {
            // Clearing the box only empties the text and hides the icon; no new request is sent
            // until search, refresh or resume.
            this.view_learn_edt.setText("");
            this.view_learn_searchDel.setVisibility(View.GONE);
        } else if (v.getId() != R.id.learn_pl && v.getId() != R.id.learn_plNum) {
            if (v.getId() == R.id.learn_sc || v.getId() == R.id.learn_scNum) {
                // A stored userId is required. The state toggles between 0 and 1 before sending,
                // and the reply applies it. Before the header has loaded the tap is ignored.
                if (!this.share.readXML("userId").equals("")) {
                    if (this.headList.isEmpty()) {
                        return;
                    }
                    // Only the values 0 and 1 are toggled, so a tap made while isShouCang is still
                    // -1 sends -1 unchanged.
                    if (this.isShouCang == 0) {
                        this.isShouCang = 1;
                    } else if (this.isShouCang == 1) {
                        this.isShouCang = 0;
                    }
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 9;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&id=" + this.headList.get(0).id + "&shouCang=" + this.isShouCang;
                    info.hand = this.hand;
                    info.interfaceStr = HttpModel.learn_shoucangUrl;
                    info.netFlag = 2;
                    MyApplication.pool.execute(new HttpThread(info));
                    return;
                }
                Toast.makeText(this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
            }
        } else if (!this.share.readXML("userId").equals("")) {
            // With a userId the comment tap opens LearnDetailsActivity for the header post, and
            // pageFlag keeps the list from reloading on return.
            if (this.headList.isEmpty()) {
                return;
            }
            MyApplication.pageFlag = true;
            Intent intent = new Intent(this, LearnDetailsActivity.class);
            intent.putExtra("id", this.headList.get(0).id);
            startActivity(intent);
        } else {
            Toast.makeText(this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A non-empty MyApplication.type is cleared and routes back to MainActivity instead of
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!MyApplication.type.equals("")) {
                MyApplication.type = "";
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
            // Back is consumed in both cases, so the default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void learn() {
        this.learn_deleteLin.setVisibility(View.VISIBLE);
        this.learn_main.setVisibility(View.GONE);
        this.learn_edtImg.setVisibility(View.GONE);
        this.learn_msc.setNoMore(false);
        this.learn_refresh.setFlag(false);
        this.adapter.setFlag(true);
        this.adapter.notifyDataSetChanged();
        this.chooseFlag = true;
        this.view_learn_edt.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter only exists after the first list reply, so it is checked before its
        // onDestory call.
        if (this.adapter != null) {
            this.adapter.onDestory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All video players are released whenever the activity pauses, so playback never continues
        // after another screen opens.
        JCVideoPlayer1.releaseAllVideos();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull refresh repeats the resume reload: rows cleared, page 1, header under tag 1 and the
        // first page under tag 2, whose reply calls refreshFinish to close the indicator.
        this.allList.clear();
        this.page = 1;
        this.searchKey = this.view_learn_edt.getText().toString();
        try {
            this.searchKey = URLEncoder.encode(this.searchKey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + this.searchKey;
        info.hand = this.hand;
        info.interfaceStr = HttpModel.learnHeadUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
        NetStrInfo info2 = new NetStrInfo();
        info2.arg1 = 2;
        info2.ctx = this;
        info2.GetPramase = HttpModel.GetPramas(this) + "&page=" + this.page + "&searchKey=" + this.searchKey;
        info2.hand = this.hand;
        info2.interfaceStr = HttpModel.learnLvUrl;
        info2.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info2));
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Paging goes on only while page is within total: with page 2 and total 3 it asks for page
        // 3, and once page has passed total no request is sent and the list's loading state is
        // left as it is.
        if (this.page <= this.total) {
            this.page++;
            this.searchKey = this.view_learn_edt.getText().toString();
            try {
                this.searchKey = URLEncoder.encode(this.searchKey, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 3;
            info.ctx = this;
            info.GetPramase = HttpModel.GetPramas(this) + "&page=" + this.page + "&searchKey=" + this.searchKey;
            info.hand = this.hand;
            info.interfaceStr = HttpModel.learnLvUrl;
            info.netFlag = 2;
            MyApplication.pool.execute(new HttpThread(info));
        }
    }
}
