/*
 * Shows a featured post above a paged, searchable list of learning items, with like, collect,
 * comment, share and a bulk-delete selection mode. Each network call fills an NetStrInfo with a
 * request code in arg1 and runs an HttpThread on the application's pool. The reply comes back to
 * the shared handler hand, which switches on arg1 to update the header views, the paging fields
 * page and total, and allList, the rows the adapter displays. The header reply (code 1) fills
 * headList, and the header buttons read its first element, so they return early while it is empty.
 * List codes 2 and 3 replace or append pages, and codes 4, 5, 6 and 9 confirm a bulk delete, a
 * top-post delete, a like and a collect. MyApplication.pageFlag is set true before several screens
 * are opened, so onResume skips its reload when the user comes back.
 */
package activity;

import adapter.LearnAdapter;
import adapter.PingLunAdapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import callback.PullCall;
import callback.PullToLoadScrollLissener;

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
import view.PullToListView3;

/**
 * Serves as the click listener both for views in the activity layout and for views in the inflated
 * list header, and as the callback object registered on the list through setCall(this).
 */
public class LearnActivity extends BaseActivity implements View.OnClickListener, PullToLoadScrollLissener, PullCall, LearnCallBack {
    private PullToListView3 learn_msc;
    private LearnAdapter adapter;
    /**
     * Holds the wrapper from the last list reply: element 0 carries page, allpage, flag, sucess
     * and the item list. The close, hide and delete-success paths reread list.get(0).flag, so a
     * list reply must have arrived before they run.
     */
    private List<LearnLvInfo> list = new ArrayList<LearnLvInfo>();
    private List<LearnHeadInfo> headList = new ArrayList<LearnHeadInfo>();

    /**
     * The adapter is built on this same instance and the field is never reassigned, so every reply
     * clears or appends to it in place rather than swapping in a new list.
     */
    private List<LearnInfo> allList = new ArrayList<LearnInfo>();
    /**
     * Last page requested. LoadCall increments it before sending, and an empty or failed load-more
     * reply decrements it again, so it stays in step with what allList holds.
     */
    private int page = 1;
    /**
     * allpage from the last successful list reply. It starts at 1 so that page <= total holds
     * before any reply and the first LoadCall can run.
     */
    private int total = 1;
    private ImageView learn_pl;
    private TextView learn_plNum;

    private TextView learn_title;
    private IsNetUtils netUtils;
    /**
     * Like count shown under the header. It is loaded from the header reply and then moved by one
     * for each confirmed like or unlike.
     */
    private int zanNum = 0;
    private int plNum = 0;
    /**
     * -1 until the header reply sets it, then the state sent in the last like request. Reply code
     * 6 reads it to decide whether the count goes up or down.
     */
    private int isZan = -1;
    private int shouCangNum = 0;
    /**
     * -1 until the header reply sets it, then toggled between 0 and 1 by the collect button. Reply
     * code 9 reads it to pick the increment or the decrement.
     */
    private int isShouCang = -1;
    private RelativeLayout learn_htmlRel;
    private ImageView learn_html_Img;
    private Button learn_html_time;
    private LinearLayout learn_deleteLin;
    private ImageView learn_main;
    private ImageView learn_close;

    private ImageView learn_allImg;
    private RelativeLayout learn_allRel;
    private RelativeLayout learn_delRel;
    private RelativeLayout learn_hsRel;
    private RelativeLayout learn_videoRel;
    private LinearLayout view_learn_topLin;
    private ImageView view_learn_topImg;
    private ImageView learn_deltop;
    private PingLunAdapter plAda;

    @Override
    protected void initView() {
        super.initView();
        // The views found through f() come from this layout, while the header views below are
        // looked up in the separately inflated view.
        create(R.layout.activity_learn);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);


        learn_msc = (PullToListView3) f(R.id.learn_msc);
        learn_msc.setCall(this);
        learn_edtImg = (ImageView) f(R.id.learn_edtImg);
        learn_edtImg.setOnClickListener(this);

        //列表头部布局
        view = View.inflate(this, R.layout.view_learn, null);

        learn_videoRel = (RelativeLayout) view.findViewById(R.id.learn_videoRel);

        videoplayer = (JCVideoPlayer1) view.findViewById(R.id.videoplayer);

        learn_htmlRel = (RelativeLayout) view.findViewById(R.id.learn_htmlRel);
        learn_htmlRel.setOnClickListener(this);
        learn_html_Img = (ImageView) view.findViewById(R.id.learn_html_Img);
        learn_html_time = (Button) view.findViewById(R.id.learn_html_time);

        learn_title = (TextView) view.findViewById(R.id.learn_title);

        //定义默认图片
        view_learn_topLin = (LinearLayout) view.findViewById(R.id.view_learn_topLin);
        view_learn_topImg = (ImageView) view.findViewById(R.id.view_learn_topImg);
        //删除
        learn_deltop = (ImageView) view.findViewById(R.id.learn_deltop);
        learn_deltop.setOnClickListener(this);
        learn_shareImg = (LinearLayout) view.findViewById(R.id.learn_shareImg);
        learn_shareImg.setOnClickListener(this);
        //搜索框
        view_learn_edt = (EditText) view.findViewById(R.id.view_learn_edt);
        view_learn_searchDel = (ImageView) view.findViewById(R.id.view_learn_searchDel);
        view_learn_searchDel.setOnClickListener(this);
        view_learn_search = (TextView) view.findViewById(R.id.view_learn_search);
        view_learn_search.setOnClickListener(this);
        //没有搜索结果
        view_learn_rel = (RelativeLayout) view.findViewById(R.id.view_learn_rel);
        learn_zan = (PraiseView) view.findViewById(R.id.learn_zan);
        learn_zan.setOnClickListener(this);

        learn_zanNum = (TextView) view.findViewById(R.id.learn_zanNum);

        learn_pl = (ImageView) view.findViewById(R.id.learn_pl);
        learn_pl.setOnClickListener(this);
        learn_plNum = (TextView) view.findViewById(R.id.learn_plNum);

        learn_scNum = (TextView) view.findViewById(R.id.learn_scNum);
        learn_sc = (ImageView) view.findViewById(R.id.learn_sc);
        learn_sc.setOnClickListener(this);

        learn_noticeLin = (RelativeLayout) f(R.id.learn_noticeLin);
        learn_noticeTv = (TextView) f(R.id.learn_noticeTv);
        learn_clear = (ImageView) f(R.id.learn_clear);
        learn_clear.setOnClickListener(this);

        learn_deleteLin = (LinearLayout) f(R.id.learn_deleteLin);
        learn_main = (ImageView) f(R.id.learn_main);
        learn_main.setOnClickListener(this);
        learn_close = (ImageView) f(R.id.learn_close);
        learn_close.setOnClickListener(this);

        learn_allImg = (ImageView) f(R.id.learn_allImg);

        learn_allRel = (RelativeLayout) f(R.id.learn_allRel);
        learn_allRel.setOnClickListener(this);
        learn_delRel = (RelativeLayout) f(R.id.learn_delRel);
        learn_delRel.setOnClickListener(this);
        learn_hsRel = (RelativeLayout) f(R.id.learn_hsRel);
        learn_hsRel.setOnClickListener(this);

        // The header is added with selectable false, so taps on it are not delivered as list item
        // clicks. It sits at position 0 of the list, ahead of the adapter rows.
        learn_msc.addHeaderView(view, null, false);
        control = new MediaController(this);
        bit = new BitmapUtils(this);

        share = new ShareUtils(this);

        netUtils = new IsNetUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Long-press selection is only wired for a stored VIP value of 11 or more. The value is
        // parsed as an int, so a non-empty value must be numeric: for example "12" enables it,
        // while "10" or an empty value leaves no long-click listener.
        if (!share.readXML("VIP").equals("") && Integer.parseInt(share.readXML("VIP")) >= 11) {
            learn_msc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Enters choose mode: hides the home and post buttons, switches the list and
                    // the adapter to their selection display, sets chooseFlag and disables the
                    // search field. learn() performs the same steps.
                    learn_deleteLin.setVisibility(View.VISIBLE);
                    learn_main.setVisibility(View.GONE);
                    learn_edtImg.setVisibility(View.GONE);
                    learn_msc.setFlag(true);
                    adapter.setFlag(true);
                    adapter.notifyDataSetChanged();
                    chooseFlag = true;
                    view_learn_edt.setEnabled(false);
                    return true;
                }
            });
        }



        // Reloads only when pageFlag is false. It starts again at page 1 and sends the header
        // request (code 1) and the first list page (code 2) for the current search text,
        // URL-encoded as UTF-8, so for example "a b" is sent as "a+b".
        if (!MyApplication.pageFlag) {
            page = 1;
            searchKey = view_learn_edt.getText().toString();
            try {
                searchKey = URLEncoder.encode(searchKey, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NetStrInfo hi = new NetStrInfo();
            hi.arg1 = 1;
            hi.ctx = this;
            hi.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey;
            hi.hand = hand;
            hi.interfaceStr = HttpModel.learnHeadUrl;
            hi.netFlag = 2;
            MyApplication application = (MyApplication) getApplicationContext();
            application.pool.execute(new HttpThread(hi));
            NetStrInfo hi_list = new NetStrInfo();
            hi_list.arg1 = 2;
            hi_list.ctx = this;
            hi_list.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey;
            hi_list.hand = hand;
            hi_list.interfaceStr = HttpModel.learnLvUrl;
            hi_list.netFlag = 2;
            MyApplication application_list = (MyApplication) getApplicationContext();
            application_list.pool.execute(new HttpThread(hi_list));
        }

        MyApplication application = (MyApplication) getApplicationContext();
        // Cleared on every resume, so the next resume reloads unless a click sets the flag to true
        // again before leaving this screen.
        application.pageFlag = false;

        // Shows the clear icon only while the search field holds text and hides it when the field
        // becomes empty. The watcher is added on each onResume call.
        view_learn_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (!arg0.toString().equals("")) {
                    view_learn_searchDel.setVisibility(View.VISIBLE);
                } else {
                    view_learn_searchDel.setVisibility(View.GONE);
                }

            }
        });
        // A like request needs a stored userId and a network connection. The reply arrives as code
        // 6.
        learn_zan.setOnPraisCheckedListener(new PraiseView.OnPraisCheckedListener() {

            @Override
            public void onPraisChecked(boolean isChecked) {
                if (!(share.readXML("userId").equals("")) && netUtils.IsNet()) {
                    // Before the header has loaded there is no post to like, and the toggle is
                    // undone.
                    if (headList.isEmpty()) {
                        learn_zan.setChecked(!isChecked);
                        return;
                    }

                    // Records the requested state so the code 6 reply knows whether to add or
                    // subtract one from zanNum.
                    if (isChecked) {
                        isZan = 1;
                    } else {
                        isZan = 0;
                    }

                    NetStrInfo hi = new NetStrInfo();
                    hi.arg1 = 6;
                    hi.ctx = LearnActivity.this;
                    hi.GetPramase = HttpModel.GetPramas(LearnActivity.this) + "&id=" + headList.get(0).id + "&isZan=" + isZan;
                    hi.hand = hand;
                    hi.interfaceStr = HttpModel.zanUrl;
                    hi.netFlag = 2;
                    MyApplication application = (MyApplication) getApplicationContext();
                    application.pool.execute(new HttpThread(hi));
                } else {
                    // Without a login or a network connection the toggle is put back to the
                    // opposite of isChecked, which is the state it had before the tap.
                    Toast.makeText(LearnActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
                    if(!isChecked){
                        learn_zan.setChecked(true);
                    }else{
                        learn_zan.setChecked(false);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Opens the web page of the HTML header post unless choose mode is on. pageFlag is set to
        // true even in choose mode, so the next resume skips the reload.
        if (v.getId() == R.id.learn_htmlRel) {
            if (headList.isEmpty()) {
                return;
            }
            MyApplication application = (MyApplication) getApplicationContext();
            application.pageFlag = true;
            if (!chooseFlag) {
                Intent intent = new Intent(LearnActivity.this, WebActivity.class);
                intent.putExtra("url", headList.get(0).videoUrl);
                startActivity(intent);

            }
        } else if (v.getId() == R.id.learn_edtImg) {
            // pageFlag is set to false here so that coming back from EdtActivity reloads the
            // header and the list.
            MyApplication application = (MyApplication) getApplicationContext();
            application.pageFlag = false;

            startActivity(new Intent(LearnActivity.this, EdtActivity.class));
        } else if (v.getId() == R.id.learn_main) {

            // Opens MainActivity with flag 2. pageFlag is left as it is.
            Intent in = new Intent(LearnActivity.this, MainActivity.class);
            in.putExtra("flag", 2);
            startActivity(in);
        } else if (v.getId() == R.id.learn_close) {

            // Leaves choose mode. The post button comes back only when list.get(0).flag is "0",
            // and any other value keeps it hidden.
            learn_deleteLin.setVisibility(View.GONE);
            learn_main.setVisibility(View.VISIBLE);
            if (list.get(0).flag.equals("0")) {
                learn_edtImg.setVisibility(View.VISIBLE);
            } else {
                learn_edtImg.setVisibility(View.GONE);
            }
            learn_msc.setFlag(false);
            adapter.setFlag(false);
            adapter.notifyDataSetChanged();
            chooseFlag = false;
            view_learn_edt.setEnabled(true);

        } else if (v.getId() == R.id.learn_allRel) {
            // Select-all toggle: when it turns on, every row is marked as chosen and the icon
            // changes to the deselect image, and when it turns off, every mark is cleared.
            // allList.set writes back the same object it just read.
            allFlag = !allFlag;
            if (allFlag) {
                learn_allImg.setImageResource(R.drawable.long_noall);
                for (int a = 0; a < allList.size(); a++) {
                    LearnInfo item = allList.get(a);
                    item.choose = true;
                    allList.set(a, item);
                    adapter.notifyDataSetChanged();
                }
            } else {
                learn_allImg.setImageResource(R.drawable.long_all);
                for (int a = 0; a < allList.size(); a++) {
                    LearnInfo item = allList.get(a);
                    item.choose = false;
                    allList.set(a, item);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.learn_delRel) {
            // Bulk delete: the dialog opens only when at least one row is chosen, and with no row
            // chosen the tap only resets the select-all icon.
            learn_allImg.setImageResource(R.drawable.long_all);

            boolean flag = false;
            for (int a = 0; a < allList.size(); a++) {
                if (allList.get(a).choose) {
                    flag = true;
                }
            }
            if (flag) {
                //初始化 并且创建 dialog 的控件
                View diaog_view = View.inflate(this, R.layout.dialog_del, null);
                final Dialog dialog = new AlertDialog.Builder(LearnActivity.this).create();
                dialog.show();
                //装载自定义的布局
                dialog.getWindow().setContentView(diaog_view);
                //设置 dialog 的大小
                dialog.getWindow().setLayout(DensityUtil.dip2px(LearnActivity.this, 280.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Clearing these window flags lets the dialog take focus and text input. The soft
                // keyboard starts hidden and the window resizes when the keyboard appears.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.setCanceledOnTouchOutside(false);
                Button del_cancel = (Button) diaog_view.findViewById(R.id.dp_cancel);
                Button del_ok = (Button) diaog_view.findViewById(R.id.dp_ok);
                del_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Joins the chosen ids with a trailing comma, so ids 5 and 9 become "5,9,"
                        // and the request carries productId=[5,9,]. The reply comes back as code
                        // 4.
                        String str = "";
                        for (int a = 0; a < allList.size(); a++) {
                            if (allList.get(a).choose) {
                                str += allList.get(a).id + ",";
                            }
                        }
                        Log.e("str", str);


                        NetStrInfo hi = new NetStrInfo();
                        hi.arg1 = 4;
                        hi.ctx = LearnActivity.this;
                        hi.GetPramase = HttpModel.GetPramas(LearnActivity.this) + "&productId=[" + str + "]";
                        hi.hand = hand;
                        hi.interfaceStr = HttpModel.learnDeleteUrl;
                        hi.netFlag = 2;
                        MyApplication application = (MyApplication) getApplicationContext();
                        application.pool.execute(new HttpThread(hi));
                        dialog.dismiss();
                    }
                });
                del_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.learn_hsRel) {
            // Leaves choose mode in the same way as the close button, sets pageFlag so that
            // returning does not reload, and then opens LfActivity.
            MyApplication application = (MyApplication) getApplicationContext();
            application.pageFlag = true;

            learn_deleteLin.setVisibility(View.GONE);
            learn_main.setVisibility(View.VISIBLE);
            if (list.get(0).flag.equals("0")) {
                learn_edtImg.setVisibility(View.VISIBLE);
            } else {
                learn_edtImg.setVisibility(View.GONE);
            }
            learn_msc.setFlag(false);
            adapter.setFlag(false);
            adapter.notifyDataSetChanged();
            chooseFlag = false;
            view_learn_edt.setEnabled(true);

            startActivity(new Intent(LearnActivity.this, LfActivity.class));
        } else if (v.getId() == R.id.learn_deltop) {
            // Deletes the top post by its id. The code 5 reply reloads the header on "1".
            if (headList.isEmpty()) {
                return;
            }
            NetStrInfo hi = new NetStrInfo();
            hi.arg1 = 5;
            hi.ctx = this;
            hi.GetPramase = HttpModel.GetPramas(this) + "&postId=" + headList.get(0).id;
            hi.hand = hand;
            hi.interfaceStr = HttpModel.delLearnUrl;
            hi.netFlag = 2;
            MyApplication application = (MyApplication) getApplicationContext();
            application.pool.execute(new HttpThread(hi));
            Log.e("", "userId=" + share.readXML("userId") + "&postId=" + headList.get(0).id);
        } else if (v.getId() == R.id.learn_shareImg) {
            // Passes the post's title, image and share value to ShareActivity, together with a
            // link built from shareUrl plus section=4, the post id, the userId, the device token,
            // kf_yu and VIP.
            if (headList.isEmpty()) {
                return;
            }
            Intent in = new Intent(LearnActivity.this, ShareActivity.class);
            in.putExtra("title", headList.get(0).tilte);
            in.putExtra("img", headList.get(0).videoImg);
            in.putExtra("flag", 1);
            in.putExtra("value", headList.get(0).shareValue);
            String header = HttpModel.shareUrl;
            String postId = headList.get(0).id;
            String userId = share.readXML("userId");
            in.putExtra("url", header + "section=4" + "&id=" + postId + "&userId=" + userId + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
            startActivity(in);
            MyApplication applicationA = (MyApplication) getApplicationContext();
            applicationA.pageFlag = true;
        } else if (v.getId() == R.id.learn_clear) {
            learn_noticeLin.setVisibility(View.GONE);
        } else if (v.getId() == R.id.view_learn_search) {
            // Search is ignored in choose mode. It clears allList, resets the list with back() and
            // requests page 1 under code 3, so the reply appends onto the emptied allList and page
            // stays 1 instead of being taken from the reply.
            if (!chooseFlag) {
                allList.clear();
                (learn_msc).back();

                page = 1;
                searchKey = view_learn_edt.getText().toString();
                try {
                    searchKey = URLEncoder.encode(searchKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                NetStrInfo hi = new NetStrInfo();
                hi.arg1 = 1;
                hi.ctx = this;
                hi.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey;
                hi.hand = hand;
                hi.interfaceStr = HttpModel.learnHeadUrl;
                hi.netFlag = 2;
                MyApplication application = (MyApplication) getApplicationContext();
                application.pool.execute(new HttpThread(hi));
                NetStrInfo hi_list = new NetStrInfo();
                hi_list.arg1 = 3;
                hi_list.ctx = this;
                hi_list.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey;
                hi_list.hand = hand;
                hi_list.interfaceStr = HttpModel.learnLvUrl;
                hi_list.netFlag = 2;
                MyApplication application_list = (MyApplication) getApplicationContext();
                application_list.pool.execute(new HttpThread(hi_list));

                // Removes focus from the search field and hides the soft keyboard if an input
                // method is active.
                view_learn_edt.clearFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else if (v.getId() == R.id.view_learn_searchDel) {
            // Empties the search field and hides the clear icon. No new request is sent until the
            // user searches or refreshes.
            view_learn_edt.setText("");
            view_learn_searchDel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.learn_pl || v.getId() == R.id.learn_plNum) {
            // Opening comments needs a stored userId and a loaded header. The post id goes to
            // LearnDetailsActivity, and pageFlag keeps the screen from reloading on return.
            if (!(share.readXML("userId").equals(""))) {
                if (headList.isEmpty()) {
                    return;
                }
                MyApplication application = (MyApplication) getApplicationContext();
                application.pageFlag = true;


                Intent intent = new Intent(this, LearnDetailsActivity.class);
                intent.putExtra("id", headList.get(0).id);
                startActivity(intent);
            } else {
                Toast.makeText(LearnActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.learn_sc || v.getId() == R.id.learn_scNum) {
            if (!(share.readXML("userId").equals(""))) {
                // Before the header has loaded there is no post to collect, and the tap is ignored.
                if (headList.isEmpty()) {
                    return;
                }

                // Flips only between 0 and 1.
                if (isShouCang == 0) {
                    isShouCang = 1;
                } else if (isShouCang == 1) {
                    isShouCang = 0;
                }

                // Sends the already-flipped isShouCang. The code 9 reply relies on that same value
                // to choose the icon and the count change.
                NetStrInfo hi = new NetStrInfo();
                hi.arg1 = 9;
                hi.ctx = this;
                hi.GetPramase = HttpModel.GetPramas(this) + "&id=" + headList.get(0).id + "&shouCang=" + isShouCang;
                hi.hand = hand;
                hi.interfaceStr = HttpModel.learn_shoucangUrl;
                hi.netFlag = 2;
                MyApplication application = (MyApplication) getApplicationContext();
                application.pool.execute(new HttpThread(hi));
            } else {
                Toast.makeText(LearnActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs each network reply on the main thread. what 200 marks a reply to handle, and arg1
     * repeats the request code given to the matching NetStrInfo.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply with a null obj returns here before any branch, including the page rollback
            // for code 3 at the end of this method.
            if (msg.obj == null) {
                return;
            }
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    headList = (List<LearnHeadInfo>) msg.obj;
                    // sucess "1" fills the header, and "0" shows only a fallback image with the
                    // header's videoImg. Any other value leaves the header views unchanged.
                    if (headList.get(0).sucess.equals("1")) {
                        view_learn_topImg.setVisibility(View.GONE);
                        view_learn_topLin.setVisibility(View.VISIBLE);
                        // isHtml 0 shows the video player with the post's URL and duration. Any
                        // other value shows an HTML card whose image Glide loads with disk caching
                        // and a default placeholder.
                        if (headList.get(0).isHtml == 0) {
                            //视频
                            videoplayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                            videoplayer.time.setText(headList.get(0).videoTime);
                            learn_videoRel.setVisibility(View.VISIBLE);
                            learn_htmlRel.setVisibility(View.GONE);
                            videoplayer.setUp(headList.get(0).videoUrl
                                    , "");

                        } else {
                            //html

                            learn_videoRel.setVisibility(View.GONE);
                            learn_htmlRel.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                            Glide.with(LearnActivity.this).load(headList.get(0).videoImg).apply(options).into(learn_html_Img);
                            learn_html_time.setText(headList.get(0).videoTime);
                        }


                        learn_title.setText(headList.get(0).tilte);
                        zanNum = headList.get(0).zanNum;
                        plNum = headList.get(0).pingLunNum;
                        isZan = headList.get(0).isZan;


                        shouCangNum = headList.get(0).shouCangNum;
                        isShouCang = headList.get(0).isShouCang;
                        // Caps the counts for display: a zanNum of 1000 shows "999+", and a
                        // pingLunNum of 99 shows "99+" while 98 shows "98". The collect count uses
                        // the same 99 limit here.
                        if (zanNum < 999) {
                            learn_zanNum.setText("" + zanNum);
                        } else {
                            learn_zanNum.setText("999+");
                        }
                        if (plNum < 99) {
                            learn_plNum.setText("" + plNum);
                        } else {
                            learn_plNum.setText("99+");
                        }
                        if (shouCangNum < 99) {
                            learn_scNum.setText("" + shouCangNum);
                        } else {
                            learn_scNum.setText("99+");
                        }

                        // Replaces the comment list in place with the comments that came inside
                        // the header reply.
                        plList.clear();
                        plList.addAll(headList.get(0).list);

                        //判断点赞颜色
                        if (headList.get(0).isZan == 0) {
                            learn_zan.setChecked(false);
                            learn_zanNum.setTextColor(getResources().getColor(R.color.zan_textnum_color));
                        } else {
                            learn_zan.setChecked(true);
                            learn_zanNum.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                        }
                        if (headList.get(0).isShouCang == 0) {
                            learn_sc.setImageResource(R.drawable.gd_sc_no_img);
                        } else if (headList.get(0).isShouCang == 1) {
                            learn_sc.setImageResource(R.drawable.gd_sc_yes_img);
                        }
                        //  判断个人发布的
                        if (headList.get(0).fabumid.equals(share.readXML("userId"))) {
                            learn_deltop.setVisibility(View.VISIBLE);
                        } else {
                            learn_deltop.setVisibility(View.GONE);
                        }
                    } else if (headList.get(0).sucess.equals("0")) {
                        /** 异常 **/
                        view_learn_topImg.setVisibility(View.VISIBLE);
                        view_learn_topLin.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
                        Glide.with(LearnActivity.this).load(headList.get(0).videoImg).apply(options).into(view_learn_topImg);
                    }


                } else if (msg.arg1 == 2) {
                    // Code 2 is a full reload: allList is emptied first, and page and total are
                    // taken from the reply. The success toast and complate() run even when the
                    // search found nothing.
                    allList.clear();
                    list = (List<LearnLvInfo>) msg.obj;
                    if (list.get(0).flag.equals("0")) {
                        learn_edtImg.setVisibility(View.VISIBLE);
                    } else {
                        learn_edtImg.setVisibility(View.GONE);
                    }
                    if (list.get(0).sucess.equals("1")) {
                        view_learn_rel.setVisibility(View.GONE);
                        page = list.get(0).page;
                        total = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    } else {
                        /** 没有搜索结果 **/
                        view_learn_rel.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(LearnActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                    learn_msc.complate();


                } else if (msg.arg1 == 3) {

                    // Code 3 appends a page. The scroll position is saved before the adapter
                    // refresh below, so the list keeps its place.
                    list.clear();
                    firstVisible = learn_msc.getFirstVisiblePosition();

                    list = (List<LearnLvInfo>) msg.obj;
                    if (list.get(0).sucess.equals("1")) {
                        view_learn_rel.setVisibility(View.GONE);
                        total = list.get(0).allpage;
                        if (list.get(0).flag.equals("0")) {
                            learn_edtImg.setVisibility(View.VISIBLE);
                        } else if (list.get(0).flag.equals("1")) {
                            learn_edtImg.setVisibility(View.GONE);
                        }

                        // Appends only while page <= total. For example, with total 3 a LoadCall
                        // that raised page to 4 gets the no-more-data toast and down(), and the
                        // return skips the adapter refresh below.
                        if (page <= total) {
                            allList.addAll(list.get(0).list);
                        } else {
                            Toast.makeText(LearnActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                            learn_msc.down();
                            return;
                        }
                    } else {
                        /** 没有搜索结果 **/
                        view_learn_rel.setVisibility(View.VISIBLE);
                        // A reply without results undoes the increment made by LoadCall, so the
                        // same page is requested next time.
                        page--;
                    }
                    learn_msc.complate();
                } else if (msg.arg1 == 4) {
                    List<String> back = new ArrayList<String>();
                    back = (List<String>) msg.obj;
                    firstVisible = learn_msc.getFirstVisiblePosition();
                    // "0" means the server deleted the rows. Nothing changes locally for any other
                    // value, and the rows stay chosen.
                    if (back.get(0).equals("0")) {
                        /** 刷新 **/
                        for (int a = 0; a < allList.size(); a++) {
                            if (allList.get(a).choose) {
                                allList.remove(a);
                                a--;
                            }
                        }

                        // Leaves choose mode in the same way as the close button. The adapter
                        // refresh happens below, because code 4 is less than 6.
                        learn_deleteLin.setVisibility(View.GONE);
                        learn_main.setVisibility(View.VISIBLE);
                        if (list.get(0).flag.equals("0")) {
                            learn_edtImg.setVisibility(View.VISIBLE);
                        } else {
                            learn_edtImg.setVisibility(View.GONE);
                        }
                        learn_msc.setFlag(false);
                        adapter.setFlag(false);
                        chooseFlag = false;
                        view_learn_edt.setEnabled(true);


                        Toast.makeText(LearnActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();

                    }
                } else if (msg.arg1 == 5) {
                    List<String> back = new ArrayList<String>();
                    back = (List<String>) msg.obj;
                    // "1" reloads only the header, without the search key. The list and the
                    // current search results are left as they are.
                    if (back.get(0).equals("1")) {
                        /** 刷新 **/

                        NetStrInfo hi = new NetStrInfo();
                        hi.arg1 = 1;
                        hi.ctx = LearnActivity.this;
                        hi.GetPramase = HttpModel.GetPramas(LearnActivity.this);
                        hi.hand = hand;
                        hi.interfaceStr = HttpModel.learnHeadUrl;
                        hi.netFlag = 2;
                        MyApplication application = (MyApplication) getApplicationContext();
                        application.pool.execute(new HttpThread(hi));
                    }
                } else if (msg.arg1 == 6) {
                    List<String> back = new ArrayList<String>();
                    back = (List<String>) msg.obj;
                    // "0" confirms the like. The count moves by one according to isZan, and with
                    // isZan still -1 nothing changes except the displayed text.
                    if (back.get(0).equals("0")) {
                        /** 刷新 **/

                        if (isZan == 1) {
                            zanNum++;
                            learn_zanNum.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor_1));

                        } else if (isZan == 0) {
                            zanNum--;
                            learn_zanNum.setTextColor(getResources().getColor(R.color.zan_textnum_color));
                            Toast.makeText(LearnActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                        }
                        if (zanNum < 999) {
                            learn_zanNum.setText("" + zanNum);
                        } else {
                            learn_zanNum.setText("999+");
                        }

                    }
                } else if (msg.arg1 == 8) {
                    // On err 0 the comment list is refreshed in place. When comeFlag is set, the
                    // list is broadcast under the action "plada" with flag true, and comeFlag is
                    // then cleared so only one broadcast follows each request.
                    pl_allList = (List<PlLvInfo>) msg.obj;
                    if (pl_allList.get(0).err == 0) {
                        plList.clear();
                        plList.addAll(pl_allList.get(0).list);
                        Log.e("come", comeFlag + "");
                        Log.e("plList", plList.size() + "");
                        if (comeFlag) {
                            Intent in = new Intent();
                            in.putExtra("l", (Serializable) plList);
                            in.putExtra("flag", true);
                            in.setAction("plada");
                            LearnActivity.this.sendBroadcast(in);
                        }
                        comeFlag = false;
                    }
                } else if (msg.arg1 == 9) {
                    List<String> back = new ArrayList<String>();
                    back = (List<String>) msg.obj;
                    // "0" confirms the collect. isShouCang, already flipped when the button was
                    // tapped, decides between the decrement with the empty icon and the increment
                    // with the filled icon.
                    if (back.get(0).equals("0")) {
                        /** 刷新 **/
                        if (isShouCang == 0) {
                            shouCangNum--;
                            learn_sc.setImageResource(R.drawable.gd_sc_no_img);
                            Toast.makeText(LearnActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                        } else if (isShouCang == 1) {
                            shouCangNum++;
                            learn_sc.setImageResource(R.drawable.gd_sc_yes_img);
                            Toast.makeText(LearnActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // This cap uses > 99, so 99 shows "99" and 100 shows "99+".
                        if (shouCangNum > 99) {
                            learn_scNum.setText("99+");
                        } else {
                            learn_scNum.setText("" + shouCangNum);
                        }

                    }
                }

                // Only codes 1 to 5 refresh the list, while codes 6, 8 and 9 touch only header
                // views. The adapter is created on the first such reply, so it stays null until
                // then.
                if (msg.arg1 < 6) {
                    //填充值
                    if (adapter == null) {
                        adapter = new LearnAdapter(allList, LearnActivity.this, false);
                        adapter.notifyDataSetChanged();
                        learn_msc.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Restores the first visible row saved when the reply arrived, so appending or
                    // deleting rows does not jump the list back to the top. refresh() sets
                    // firstVisible to 0 so a pull-to-refresh starts from the top.
                    if (list.size() > 0) {
                        learn_msc.setSelectionFromTop(firstVisible, 0);
                    }
                    learn_noticeLin.setVisibility(View.GONE);
                }
            } else if (msg.arg1 == 3) {
                page--;
                learn_msc.complate();
            }
        }


    };
    private LinearLayout learn_shareImg;
    private EditText view_learn_edt;
    private ImageView view_learn_searchDel;
    private TextView view_learn_search;
    private String searchKey = "";
    private RelativeLayout view_learn_rel;
    private PraiseView learn_zan;
    private TextView learn_zanNum;
    private MediaController control;
    private JCVideoPlayer1 videoplayer;
    private BitmapUtils bit;
    private boolean plFlag = false;
    private View view;
    private List<PlInfo> plList = new ArrayList<PlInfo>();
    private ImageView learn_sc;
    private TextView learn_scNum;
    private TextView learn_see;
    private TextView learn_noticeTv;
    private ImageView learn_clear;
    private RelativeLayout learn_noticeLin;

    @Override
    public void LoadCall() {
        // Requests the next page while page <= total. For example, with page 2 and total 3 it asks
        // for page 3, and the next call asks for page 4, whose code 3 reply then reports no more
        // data and rolls nothing back.
        if (page <= total) {
            page++;
            searchKey = view_learn_edt.getText().toString();
            try {
                searchKey = URLEncoder.encode(searchKey, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            NetStrInfo hi_list = new NetStrInfo();
            hi_list.arg1 = 3;
            hi_list.ctx = this;
            hi_list.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey;
            hi_list.hand = hand;
            hi_list.interfaceStr = HttpModel.learnLvUrl;
            hi_list.netFlag = 2;
            MyApplication application_list = (MyApplication) getApplicationContext();
            application_list.pool.execute(new HttpThread(hi_list));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears app.type and opens MainActivity when a type is set, otherwise it finishes.
        // Other keys go on to default handling.
        if (keyCode == event.KEYCODE_BACK) {
            MyApplication app = (MyApplication) getApplicationContext();

            if (!app.type.equals("")) {
                MyApplication app_type = (MyApplication) getApplicationContext();
                app_type.type = "";

                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Row position saved by the list replies and restored after each adapter refresh. refresh()
     * resets it to 0.
     */
    private int firstVisible = 0;
    /**
     * Tracks the select-all toggle. The delete button resets the icon but not this flag.
     */
    private boolean allFlag = false;
    /**
     * True while choose mode is on. While set, the HTML header tap does not open the page and
     * search taps are ignored.
     */
    private boolean chooseFlag = false;
    private int scroll;

    @Override
    public void onScrol(int a) {
        Log.e("", "hhhhh");
    }

    @Override
    public void onScroll(int i) {
    }

    @Override
    public void learn() {
        // Enters choose mode with the same steps as the long-press listener. adapter must already
        // exist, which means a list reply has arrived.
        learn_deleteLin.setVisibility(View.VISIBLE);
        learn_main.setVisibility(View.GONE);
        learn_edtImg.setVisibility(View.GONE);
        learn_msc.setFlag(true);
        adapter.setFlag(true);
        adapter.notifyDataSetChanged();
        chooseFlag = true;
        view_learn_edt.setEnabled(false);
    }

    @Override
    public void refresh() {
        (learn_msc).back();
        allList.clear();
        firstVisible = 0;

        page = 1;
        searchKey = view_learn_edt.getText().toString();
        try {
            searchKey = URLEncoder.encode(searchKey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        NetStrInfo hi = new NetStrInfo();
        hi.arg1 = 1;
        hi.ctx = this;
        hi.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey;
        hi.hand = hand;
        hi.interfaceStr = HttpModel.learnHeadUrl;
        hi.netFlag = 2;
        MyApplication application = (MyApplication) getApplicationContext();
        application.pool.execute(new HttpThread(hi));
        NetStrInfo hi_list = new NetStrInfo();
        hi_list.arg1 = 2;
        hi_list.ctx = this;
        hi_list.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey;
        hi_list.hand = hand;
        hi_list.interfaceStr = HttpModel.learnLvUrl;
        hi_list.netFlag = 2;
        MyApplication application_list = (MyApplication) getApplicationContext();
        application_list.pool.execute(new HttpThread(hi_list));
    }


    private ImageView learn_edtImg;
    private ShareUtils share;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created only when the first list reply arrives, so it can still be null
        // if the screen closes before then.
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer1 instance, so playback stops whenever this screen leaves
        // the foreground.
        JCVideoPlayer1.releaseAllVideos();
    }

    /**
     * When true, the next successful comment reply (code 8) broadcasts the comment list, after
     * which the flag is cleared.
     */
    private boolean comeFlag = false;
    private List<PlLvInfo> pl_allList = new ArrayList<PlLvInfo>();
    private String id = "";


    @Override
    public void end(int firstVisiblePosition) {
        scroll = firstVisiblePosition;
    }
}
