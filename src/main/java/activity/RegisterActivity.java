/*
 * Runs a phone-number sign-up screen with a normal form and a business form that swap in place,
 * plus an embedded web page that can finish sign-in through a JavaScript bridge. initView binds
 * the widgets and listeners, and initList sets up the WebView and loads the page. onClick checks
 * the input, limits verification-code requests per phone through ShareUtils keys, and hands each
 * request to an HttpThread on the application pool, with hand as the reply target. hand and the
 * bridge's login both write the returned session fields into ShareUtils and open the next screen.
 * Because the saved request time is sent with the registration, a code must be requested for the
 * same number first.
 */
package activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LoginInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.HttpModel;

import newutils.AppStatusBarUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;

/**
 * Receives clicks and focus changes for every bound widget itself, and routes each one by view id
 * inside onClick and onFocusChange.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    private RelativeLayout register_backRel;
    private TextView register_title; // 标题头
    private LinearLayout register_LIN1, register_LIN2;

    private Button resgiter1_login;

    private Button resgiter_timeBtn, resgiter_Btn, resgiter_login;
    private Button resgiter1_timeBtn, resgiter1_Btn;
    /**
     * Key-value store shared by the throttle keys, the session fields and the registration time
     * lookup.
     */
    private ShareUtils share;
    private IsNetUtils netChecker;
    private RelativeLayout resgiter_seeRel, resgiter1_seeRel;
    /**
     * flag and flag1 track whether the normal and the business password is shown in plain text.
     * vipFlag is false while the normal form (register_LIN1) is visible and true for the business
     * form. The handler also reads vipFlag to choose which throttle keys to clear after a failed
     * code request.
     */
    private boolean flag = false, flag1 = false, vipFlag = false;

    private EditText register_phoneEdt, resgiter_verifyEdt, resgiter_passwordEdt;
    private TextView register_line1, register_line2, register_line3;
    private ImageView resgiter_seeImg, resgiter1_seeImg;
    private TextView register_change;
    private WebView register_web;
    private EditText register1_yyEdt, register1_phoneEdt, resgiter1_verifyEdt,
            resgiter1_passwordEdt;
    private TextView register1_line, register1_line1, resgiter1_line2,
            resgiter1_line3;

    /**
     * Whether each form's register button counts as ready. Focus changes set these values, and
     * onClick recomputes them from the fields before reading them.
     */
    private boolean btnFlag = false, btnFlag1 = false;

    /**
     * Looks up every widget through f after create has been given the layout, so the layout must
     * be in place before any lookup. It also attaches the shared click and focus listeners and
     * creates the storage and network helpers used by onClick.
     */
    @Override
    protected void initView() {
        super.initView();
        AppStatusBarUtil.setStatusBarColor(this, R.color.f54218);
        create(R.layout.activity_register);
        register_title = (TextView) f(R.id.register_title);
        register_change = (TextView) f(R.id.register_change);
        register_change.setOnClickListener(this);
        register_LIN1 = (LinearLayout) f(R.id.register_LIN1);
        register_LIN2 = (LinearLayout) f(R.id.register_LIN2);
        /** 普通版 */
        resgiter_timeBtn = (Button) f(R.id.resgiter_timeBtn);
        resgiter_timeBtn.setOnClickListener(this);
        resgiter_Btn = (Button) f(R.id.resgiter_Btn);
        resgiter_Btn.setOnClickListener(this);
        resgiter_login = (Button) f(R.id.resgiter_login);
        resgiter_login.setOnClickListener(this);

        /** 商务版 */
        resgiter1_timeBtn = (Button) f(R.id.resgiter1_timeBtn);
        resgiter1_timeBtn.setOnClickListener(this);
        resgiter1_Btn = (Button) f(R.id.resgiter1_Btn);
        resgiter1_Btn.setOnClickListener(this);
        resgiter1_login = (Button) f(R.id.resgiter1_login);
        resgiter1_login.setOnClickListener(this);
        register_backRel = (RelativeLayout) f(R.id.register_backRel);
        register_backRel.setOnClickListener(this);
        resgiter_seeRel = (RelativeLayout) f(R.id.resgiter_seeRel);
        resgiter_seeRel.setOnClickListener(this);
        resgiter1_seeRel = (RelativeLayout) f(R.id.resgiter1_seeRel);
        resgiter1_seeRel.setOnClickListener(this);

        /** 普通版 */
        register_phoneEdt = (EditText) f(R.id.register_phoneEdt);
        register_phoneEdt.setOnFocusChangeListener(this);
        resgiter_verifyEdt = (EditText) f(R.id.resgiter_verifyEdt);
        resgiter_verifyEdt.setOnFocusChangeListener(this);
        resgiter_passwordEdt = (EditText) f(R.id.resgiter_passwordEdt);
        resgiter_passwordEdt.setOnFocusChangeListener(this);
        register_line1 = (TextView) f(R.id.register_line1);
        register_line2 = (TextView) f(R.id.resgiter_line2);
        register_line3 = (TextView) f(R.id.resgiter_line3);
        resgiter_seeImg = (ImageView) f(R.id.resgiter_seeImg);
        resgiter1_seeImg = (ImageView) f(R.id.resgiter1_seeImg);

        /** 商务版 */
        register1_yyEdt = (EditText) f(R.id.register1_yyEdt);
        register1_yyEdt.setOnFocusChangeListener(this);
        register1_phoneEdt = (EditText) f(R.id.register1_phoneEdt);
        register1_phoneEdt.setOnFocusChangeListener(this);
        resgiter1_verifyEdt = (EditText) f(R.id.resgiter1_verifyEdt);
        resgiter1_verifyEdt.setOnFocusChangeListener(this);
        resgiter1_passwordEdt = (EditText) f(R.id.resgiter1_passwordEdt);
        resgiter1_passwordEdt.setOnFocusChangeListener(this);
        register1_line = (TextView) f(R.id.register1_line);
        register1_line1 = (TextView) f(R.id.register1_line1);
        resgiter1_line2 = (TextView) f(R.id.resgiter1_line2);
        resgiter1_line3 = (TextView) f(R.id.resgiter1_line3);

        // The WebView is only looked up here; its settings and first page load happen later in
        // initList.
        register_web = (WebView) f(R.id.register_web);
        share = new ShareUtils(this);
        netChecker = new IsNetUtils(this);
    }

    /**
     * Configures the embedded page: JavaScript, file and content access, DOM storage, an app cache
     * in the private "cache" directory, and wide-viewport layout with zoom turned off. It then
     * exposes the login bridge, tags the user agent, restricts navigation and loads the
     * registration page.
     */
    @Override
    protected void initList() {
        super.initList();
        WebSettings webSetting = register_web.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);

        webSetting.setSavePassword(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        // getDir creates the directory if needed and returns it, so the cache path points to an
        // existing app-private folder.
        String appCachePath = this.getDir("cache", MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true); 	// 页面自适应屏幕
        // Page scripts reach JsInteration.login through the global object name android_register.
        // Only methods marked @JavascriptInterface are visible to them.
        register_web.addJavascriptInterface(new JsInteration(), "android_register");
        String userAgent = register_web.getSettings().getUserAgentString();
        // String.replace changes every occurrence of "Android" in the agent string, so each one
        // gets the marker text placed in front of it.
        register_web.getSettings().setUserAgentString(userAgent.replace("Android", "XYH_RXRJ_USER Android"));
        // The page address comes from HttpModel.host applied to a fixed address, and it is the
        // reference host that ownHost compares each navigation against.
        final String page = HttpModel.host("http://h5.app.example/reg_app.php");
        register_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to other sites open in the browser, away from the login bridge
                if (!WebActivity.ownHost(url, page)) {
                    // Returning true below stops the WebView from loading the link itself, whether
                    // or not an outside app opened it. If no app can handle the URI, the exception
                    // is only logged.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Links on the page's own host go through the default handling and load inside the
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Empty on purpose here: page completion triggers no extra work.
            @Override
            public void onPageFinished(WebView webView,
                                       String s) {
            }
        });
        // Loading starts only after the client and the bridge are set, so the first navigation
        // already passes through both.
        register_web.loadUrl(page);
    }


    /**
     * Receives the replies of the requests queued in onClick. It branches on msg.arg1 using the
     * same values those requests set: 1 for the verification code and 2 for registration. The
     * casts of msg.obj assume the list types that each kind of request delivers.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply without a payload is dropped before any cast, so a failed request shows no
            // message.
            if (msg.obj == null) {
                return;
            }
            // Only status 200 is handled; any other what value is ignored without a toast.
            if (msg.what == 200) {

                if (msg.arg1 == 1) { // 验证
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    // The first list element is the code-send status: "0" means sent, and "1"
                    // means failed. Any other value shows nothing.
                    if (list.get(0).equals("0")) {
                        Toast.makeText(RegisterActivity.this, "验证码已发送，请耐心等候", Toast.LENGTH_LONG)
                                .show();
                    } else if (list.get(0).equals("1")) {
                        Toast.makeText(RegisterActivity.this, "验证码发送失败，请重新发送", Toast.LENGTH_SHORT)
                                .show();
                        // Clearing both throttle keys for the current number lets the user request
                        // again at once, because onClick's time limit needs both keys to be
                        // non-empty. vipFlag picks the business keys ("time1"/"phone1") or the
                        // normal ones ("time"/"phone"), so it assumes the form shown now is the
                        // one that sent the request.
                        if (vipFlag) {
                            share.writeXML("time1"
                                    + register1_phoneEdt.getText().toString(), "");
                            share.writeXML("phone1"
                                    + register1_phoneEdt.getText().toString(), "");
                        } else {
                        share.writeXML("time"
                                + register_phoneEdt.getText().toString(), "");
                        share.writeXML("phone"
                                + register_phoneEdt.getText().toString(), "");
                        }
                    }
                } else if (msg.arg1 == 2) { // 注册
                    List<LoginInfo> l = new ArrayList<LoginInfo>();
                    l = (List<LoginInfo>) msg.obj;
                    // Status "3" means normal registration succeeded. "4" (business) and "5"
                    // (invite code rejected) store the same session fields, and "0", "1" and "2"
                    // only show an error toast.
                    if (l.get(0).sucess.equals("3")) { // 普通注册成功
                        share
                                .writeXML("userId", l.get(0).userId);
                        share.writeXML("name", l.get(0).name);
                        share
                                .writeXML("headImg", l.get(0).headImg);
                        share
                                .writeXML("passport", l.get(0).passport);
                        share
                                .writeXML("kf_yu", l.get(0).kf_yu);
                        share.writeXML("VIP", l.get(0).VIP + "");
                        // The stored "Time" is now plus 604800000 ms, which is 7 days. For
                        // example, now = 1000000000000 stores "1000604800000".
                        share
                                .writeXML(
                                        "Time",
                                        (System.currentTimeMillis() + 604800000L)
                                                + "");
                        share
                                .writeXML("token", l.get(0).token);
                        share.writeXML("dailijibie",
                                l.get(0).dailijibie + "");
                        share.writeXML("oldVip", l.get(0).oldVip + "");
                        share.writeXML("isInShop", l.get(0).isInShop + "");
                        Toast.makeText(RegisterActivity.this, "成功注册为普通会员", Toast.LENGTH_SHORT)
                                .show();

                        Intent intent = new Intent(RegisterActivity.this,
                                MainActivity.class);
                        // The next screen is opened before finish, so the user cannot go back to
                        // the registration form.
                        startActivity(intent);
                        finish();
                    } else if (l.get(0).sucess.equals("0")) {
                        Toast.makeText(RegisterActivity.this, "请检查输入", Toast.LENGTH_SHORT).show();
                    } else if (l.get(0).sucess.equals("1")) {
                        Toast.makeText(RegisterActivity.this, "验证码输入错误", Toast.LENGTH_SHORT)
                                .show();
                    } else if (l.get(0).sucess.equals("2")) {
                        Toast.makeText(RegisterActivity.this, "该手机号已经注册", Toast.LENGTH_SHORT)
                                .show();
                    } else if (l.get(0).sucess.equals("4")) { // 商务注册成功
                        share
                                .writeXML("userId", l.get(0).userId);
                        share.writeXML("name", l.get(0).name);
                        share
                                .writeXML("headImg", l.get(0).headImg);
                        share
                                .writeXML("passport", l.get(0).passport);
                        share
                                .writeXML("kf_yu", l.get(0).kf_yu);
                        share.writeXML("VIP", l.get(0).VIP + "");
                        share
                                .writeXML(
                                        "Time",
                                        (System.currentTimeMillis() + 604800000L)
                                                + "");
                        share
                                .writeXML("token", l.get(0).token);
                        share.writeXML("dailijibie",
                                l.get(0).dailijibie + "");
                        share.writeXML("oldVip", l.get(0).oldVip + "");
                        share.writeXML("isInShop", l.get(0).isInShop + "");
                        Toast.makeText(RegisterActivity.this, "成功注册为商务会员", Toast.LENGTH_SHORT)
                                .show();

                        Intent intent = new Intent(RegisterActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (l.get(0).sucess.equals("5")) { // 会员注册成功，邀请码无效
                        share
                                .writeXML("userId", l.get(0).userId);
                        share.writeXML("name", l.get(0).name);
                        share
                                .writeXML("headImg", l.get(0).headImg);
                        share
                                .writeXML("passport", l.get(0).passport);
                        share
                                .writeXML("kf_yu", l.get(0).kf_yu);
                        share.writeXML("VIP", l.get(0).VIP + "");
                        share
                                .writeXML(
                                        "Time",
                                        (System.currentTimeMillis() + 604800000L)
                                                + "");
                        share
                                .writeXML("token", l.get(0).token);
                        share.writeXML("dailijibie",
                                l.get(0).dailijibie + "");
                        share.writeXML("oldVip", l.get(0).oldVip + "");
                        share.writeXML("isInShop", l.get(0).isInShop + "");
                        Toast.makeText(RegisterActivity.this, "邀请码无效！已成功注册为普通会员～", Toast.LENGTH_SHORT)
                                .show();

                        Intent intent = new Intent(RegisterActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Bridge object exposed to the page under the name android_register. Its methods are called
     * from page scripts, not from this class.
     */
    public class JsInteration {
        /**
         * Expects a JSON object with sucess, headImg, name, passport, userId, kf_yu, token and
         * isInShop as strings, and VIP, dailijibie and oldVIP as integers. isInShop is then parsed
         * to an integer. The record is added only after every field is read, so a JSONException on
         * any key leaves the list empty, and then nothing is stored and no screen opens.
         */
        @JavascriptInterface
        public void login(String content) {
            Log.e("str", content);
            List<LoginInfo> l = new ArrayList<LoginInfo>();
            try {
                JSONObject object = new JSONObject(content);
                LoginInfo info = new LoginInfo();
                info.sucess = object.getString("sucess");
                info.headImg = object.getString("headImg");
                info.name = object.getString("name");
                info.passport = object.getString("passport");
                info.userId = object.getString("userId");
                info.kf_yu = object.getString("kf_yu");
                info.VIP = object.getInt("VIP");
                info.token = object.getString("token");
                info.dailijibie = object.getInt("dailijibie");
                info.oldVip = object.getInt("oldVIP");
                info.isInShop = Integer.parseInt(object.getString("isInShop"));
                l.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stores the same session fields as the handler's success branches, including the
            // 7-day "Time" value, before choosing the next screen.
            if (l.size() > 0) {
                share.writeXML("userId", l
                        .get(0).userId);
                share.writeXML("name", l
                        .get(0).name);
                share.writeXML("headImg", l
                        .get(0).headImg);
                share.writeXML("passport", l
                        .get(0).passport);
                share.writeXML("kf_yu", l
                        .get(0).kf_yu);
                share.writeXML("VIP", l
                        .get(0).VIP
                        + "");
                share
                        .writeXML("Time", (System
                                .currentTimeMillis()
                                + 604800000L)
                                + "");
                share
                        .writeXML("token", l
                                .get(0).token);
                share.writeXML("dailijibie",
                        l
                                .get(0).dailijibie
                                + "");
                share.writeXML("oldVip", l
                        .get(0).oldVip + "");
                share
                        .writeXML("isInShop", l.get(0).isInShop + "");

                // The next screen is chosen from oldVip (read from the JSON key "oldVIP") and
                // isInShop, not from VIP.
                String vip = l
                        .get(0).oldVip + "";
                String isInShop = l
                        .get(0).isInShop + "";
                // If oldVip is above MyApplication.VIP_SOMMEL, NewMainActivity opens. Otherwise
                // isInShop 2 opens MainActivity with extra "flag" = 1, and any other value opens
                // NewMainActivity. For example, isInShop 2 with oldVip not above that limit takes
                // the MainActivity route.
                if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) { // 商务版
                    Intent intent = new Intent(RegisterActivity.this,
                            NewMainActivity.class);
                    // setFlags replaces any earlier flags with CLEAR_TASK, and the addFlags calls
                    // then add NEW_TASK and SINGLE_TOP. CLEAR_TASK only works together with
                    // NEW_TASK, and the two make the new activity the root of a fresh task.
                    intent
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (Integer.parseInt(isInShop) == 2) { // 普通版,直接进入商城
                    Intent intent = new Intent(RegisterActivity.this,
                            MainActivity.class);
                    intent
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // MainActivity receives the integer extra "flag" = 1 only on this route.
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } else { // 普通版
                    Intent intent = new Intent(RegisterActivity.this,
                            NewMainActivity.class);
                    intent
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Runs after any of the three routes, and only when a record was parsed.
                finish();
            }
        }
    }

    /**
     * Handles both forms with two separate if-chains: the first covers the normal form, back and
     * the normal password toggle, and the second covers the business form and the form switch. An
     * id matches at most one branch across both chains.
     */
    @Override
    public void onClick(View v) {
        // Normal code request: an empty number or no network stops here with a toast. Otherwise
        // the request is throttled to one per 120 s for each number, using the keys "time"+phone
        // and "phone"+phone.
        if (v.getId() == R.id.resgiter_timeBtn) {

            String phone = register_phoneEdt.getText().toString();
            if (phone.length() == 0) {
                Toast.makeText(RegisterActivity.this, "请输入手机号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!netChecker.IsNet()) {
                Toast.makeText(RegisterActivity.this, "网络漫游中",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Both keys include the number, so every number has its own throttle record.
            String timeStr = share.readXML("time" + phone);
            String readPhone = share.readXML("phone" + phone);
            // The time limit applies only if both keys hold values. The handler clears them after
            // a failed send, which skips the check.
            if (timeStr.length() > 0 && readPhone.length() > 0) {
                long time = Long.parseLong(timeStr);
                long lidu = System.currentTimeMillis() - time;
                // Example: a request made at t=1000000 is saved, and a tap at t=1060000 gives
                // lidu=60000, below the 120000 ms limit. If the saved number matches, only the
                // toast shows. A tap at t=1130000 gives lidu=130000 and sends again.
                if (lidu < 120000) {
                    if (readPhone.equals(phone)) {
                        // 120秒内只能发送一次验证码
                        Toast.makeText(RegisterActivity.this, "120秒内只能发送一次验证码",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Sending needs an 11-digit number accepted by isMobileNO. Any other
                        // number shows the error toast, and the throttle keys stay unchanged.
                        if (phone.length() == 11 && isMobileNO(phone)) {
                            long currentTime = System.currentTimeMillis();
                            // The throttle keys are written before the request is queued. The same
                            // time string goes into the query as time, and registration later
                            // sends it again from "time"+phone.
                            share.writeXML("time" + phone, currentTime + "");
                            share.writeXML("phone" + phone, phone);
                            NetStrInfo info = new NetStrInfo();
                            info.arg1 = 1;
                            info.ctx = this;
                            // The GET parameters are HttpModel.GetPramas plus passport and time.
                            // arg1 = 1 marks the reply for the handler's code branch, and netFlag
                            // 2 goes with this query-string form.
                            info.GetPramase = HttpModel.GetPramas(this)
                                    + "&passport=" + phone + "&time="
                                    + currentTime;
                            info.hand = hand;
                            info.interfaceStr = HttpModel.verifyUrl;
                            info.netFlag = 2;
                            MyApplication app = (MyApplication) getApplicationContext();
                            // The request runs on the shared pool of the MyApplication instance,
                            // and its reply reaches this screen through hand.
                            app.pool.execute(new HttpThread(info));
                        } else {
                            Toast.makeText(RegisterActivity.this, "手机号输入错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // More than 120 s have passed, so a new code is sent and the saved time is
                    // renewed.
                    if (phone.length() == 11 && isMobileNO(phone)) {
                        long currentTime = System.currentTimeMillis();
                        share.writeXML("time" + phone, currentTime + "");
                        share.writeXML("phone" + phone, phone);
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 1;
                        info.ctx = this;
                        info.GetPramase = HttpModel.GetPramas(this)
                                + "&passport=" + phone + "&time="
                                + currentTime;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.verifyUrl;
                        info.netFlag = 2;
                        MyApplication app = (MyApplication) getApplicationContext();
                        app.pool.execute(new HttpThread(info));
                    } else {
                        Toast.makeText(RegisterActivity.this, "手机号输入错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // No throttle record exists for this number, so this is the first request or the
                // handler cleared the record after a failure.
                if (phone.length() == 11 && isMobileNO(phone)) {
                    long currentTime = System.currentTimeMillis();
                    share.writeXML("time" + phone, currentTime + "");
                    share.writeXML("phone" + phone, phone);
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 1;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&passport="
                            + phone + "&time=" + currentTime;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.verifyUrl;
                    info.netFlag = 2;
                    MyApplication app = (MyApplication) getApplicationContext();
                    app.pool.execute(new HttpThread(info));
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入错误",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.resgiter_Btn) {
            // Normal registration needs a phone number, a verification code and a password. If any
            // is missing, the tap does nothing, with no toast.
            btnFlag = register_phoneEdt.getText().toString().length() > 0
                    && resgiter_verifyEdt.getText().toString().length() > 0;
            if (btnFlag) {
                String phone = register_phoneEdt.getText().toString();
                if (phone.length() == 0
                        || resgiter_passwordEdt.getText().toString().length() == 0
                        || resgiter_verifyEdt.getText().toString().length() == 0) {
                    return;
                }
                // An invalid number also returns without any message.
                if (phone.length() == 11 && isMobileNO(phone)) {
                    List<NameValuePair> PostList = new ArrayList<NameValuePair>();
                    PostList.addAll(HttpModel.initList(this));
                    PostList.add(new BasicNameValuePair("passport", phone)); // 手机号
                    PostList.add(new BasicNameValuePair("password",
                            resgiter_passwordEdt.getText().toString()));
                    PostList.add(new BasicNameValuePair("verify",
                            resgiter_verifyEdt.getText().toString())); // 验证码
                    // time is read from the key written by the last code request for this exact
                    // number. If no request was made, an empty or cleared value is sent.
                    PostList.add(new BasicNameValuePair("time", share
                            .readXML("time" + phone))); // 时间
                    // The normal form sends an empty invite code (yqNum).
                    PostList.add(new BasicNameValuePair("yqNum", ""));

                    Log.e("", "passport" + phone);
                    Log.e("", "time" + share.readXML("time" + phone));
                    Log.e("", "yqNum");

                    // arg1 = 2 sends the reply to the handler's registration branch. netFlag 1
                    // goes with the POST list set in PostPramase.
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = this;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.signUrl;
                    info.netFlag = 1;
                    info.PostPramase = PostList;
                    MyApplication app = (MyApplication) getApplicationContext();
                    app.pool.execute(new HttpThread(info));
                }
            }
        } else if (v.getId() == R.id.resgiter_login) {
            // Opens the login screen without finishing this one.
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        } else if (v.getId() == R.id.register_backRel) {
            finish();
        } else if (v.getId() == R.id.resgiter_seeRel) {
            // Each tap switches the normal password between plain and masked text and swaps the
            // eye icon to match.
            flag = !flag;
            if (flag == true) {
                resgiter_passwordEdt
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                resgiter_seeImg.setImageResource(R.drawable.see_yes);
            } else {
                resgiter_passwordEdt
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                resgiter_seeImg.setImageResource(R.drawable.see_no);
            }
        }

        /** 商务版 */
        if (v.getId() == R.id.resgiter1_timeBtn) { // 验证码
            // Business code request: same flow and 120 s limit as the normal form, but it uses the
            // keys "time1"+phone and "phone1"+phone. A number's business throttle is therefore
            // separate from its normal one.
            String phone = register1_phoneEdt.getText().toString();
            if (phone.length() == 0) {
                Toast.makeText(RegisterActivity.this, "请输入手机号",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!netChecker.IsNet()) {
                Toast.makeText(RegisterActivity.this, "网络漫游中",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String timeStr1 = share.readXML("time1" + phone);
            String readPhone1 = share.readXML("phone1" + phone);
            if (timeStr1.length() > 0 && readPhone1.length() > 0) {
                // Example: a business code saved at t=500000 and a tap at t=600000 gives
                // lidu=100000, which is under 120000, so the request is blocked for the same
                // number.
                long time = Long.parseLong(timeStr1);
                long lidu = System.currentTimeMillis() - time;
                if (lidu < 120000) {
                    if (readPhone1.equals(phone)) {
                        // 120秒内只能发送一次验证码
                        Toast.makeText(RegisterActivity.this, "120秒内只能发送一次验证码",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (phone.length() == 11 && isMobileNO(phone)) {
                            long currentTime = System.currentTimeMillis();
                            // Writes the business time key that the business registration later
                            // reads for its time parameter.
                            share.writeXML("time1" + phone,
                                    currentTime + "");
                            share.writeXML("phone1" + phone, phone);
                            NetStrInfo info = new NetStrInfo();
                            info.arg1 = 1;
                            info.ctx = this;
                            info.GetPramase = HttpModel.GetPramas(this)
                                    + "&passport=" + phone + "&time="
                                    + currentTime;
                            info.hand = hand;
                            info.interfaceStr = HttpModel.verifyUrl;
                            info.netFlag = 2;
                            MyApplication app = (MyApplication) getApplicationContext();
                            app.pool.execute(new HttpThread(info));
                        } else {
                            Toast.makeText(RegisterActivity.this, "手机号输入错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (phone.length() == 11 && isMobileNO(phone)) {
                        long currentTime = System.currentTimeMillis();
                        share.writeXML("time1" + phone,
                                currentTime + "");
                        share.writeXML("phone1" + phone, phone);
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 1;
                        info.ctx = this;
                        info.GetPramase = HttpModel.GetPramas(this)
                                + "&passport=" + phone + "&time="
                                + currentTime;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.verifyUrl;
                        info.netFlag = 2;
                        MyApplication app = (MyApplication) getApplicationContext();
                        app.pool.execute(new HttpThread(info));
                    } else {
                        Toast.makeText(RegisterActivity.this, "手机号输入错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (phone.length() == 11 && isMobileNO(phone)) {
                    long currentTime = System.currentTimeMillis();
                    share.writeXML("time1" + phone,
                            currentTime + "");
                    share.writeXML("phone1" + phone, phone);
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 1;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&passport="
                            + phone + "&time=" + currentTime;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.verifyUrl;
                    info.netFlag = 2;
                    MyApplication app = (MyApplication) getApplicationContext();
                    app.pool.execute(new HttpThread(info));
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入错误",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.resgiter1_Btn) {
            Log.e("", "resgiter1_Btn");
            // Business registration also needs a non-empty invite code. If any of the four fields
            // is missing, or the number is invalid, the tap does nothing.
            btnFlag1 = register1_yyEdt.getText().toString().length() > 0
                    && register1_phoneEdt.getText().toString().length() > 0
                    && resgiter1_verifyEdt.getText().toString().length() > 0;
            if (btnFlag1) {
                String phone = register1_phoneEdt.getText().toString();
                if (register1_yyEdt.getText().toString().length() == 0
                        || phone.length() == 0
                        || resgiter1_passwordEdt.getText().toString().length() == 0
                        || resgiter1_verifyEdt.getText().toString().length() == 0) {
                    return;
                }

                if (phone.length() == 11 && isMobileNO(phone)) {
                    List<NameValuePair> PostList = new ArrayList<NameValuePair>();
                    PostList.addAll(HttpModel.initList(this));
                    PostList.add(new BasicNameValuePair("passport", phone)); // 手机号
                    PostList.add(new BasicNameValuePair("password",
                            resgiter1_passwordEdt.getText().toString()));
                    PostList.add(new BasicNameValuePair("verify",
                            resgiter1_verifyEdt.getText().toString())); // 验证码
                    // Uses the business time key, so the code has to be requested from the
                    // business form for this number.
                    PostList.add(new BasicNameValuePair("time", share
                            .readXML("time1" + phone))); // 时间
                    // Sends the entered invite code. If the server rejects it, the handler's
                    // status "5" branch still signs the user in.
                    PostList.add(new BasicNameValuePair("yqNum",
                            register1_yyEdt.getText().toString())); // 邀请码

                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = this;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.signUrl;
                    info.netFlag = 1;
                    info.PostPramase = PostList;
                    MyApplication app = (MyApplication) getApplicationContext();
                    app.pool.execute(new HttpThread(info));
                }
            }
        } else if (v.getId() == R.id.resgiter1_login) {
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        } else if (v.getId() == R.id.resgiter1_seeRel) {
            // Same plain/masked toggle for the business password, using the business eye icons.
            flag1 = !flag1;
            if (flag1 == true) {
                resgiter1_passwordEdt
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                resgiter1_seeImg.setImageResource(R.drawable.see_yes1);
            } else {
                resgiter1_passwordEdt
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                resgiter1_seeImg.setImageResource(R.drawable.see_no1);
            }
        } else if (v.getId() == R.id.register_change) { // 切换商务版和普通版
            // Switches between the two forms by visibility only. Text already typed in the hidden
            // form is kept. The new vipFlag also decides which throttle keys the handler clears
            // after a failed send.
            vipFlag = !vipFlag;
            if (!vipFlag) {
                register_LIN1.setVisibility(View.VISIBLE);
                register_LIN2.setVisibility(View.GONE);
                register_title.setText("普通会员注册");
                register_change.setText("商务版入口");
            } else {
                register_LIN1.setVisibility(View.GONE);
                register_LIN2.setVisibility(View.VISIBLE);
                register_title.setText("商务会员注册");
                register_change.setText("普通版入口");
            }
        }
    }

    /**
     * Highlights the underline below whichever field has focus and restores it on blur. The normal
     * form uses add_line/lv_line and the business form uses re_line1/re_line. When a password
     * field gains focus, the form's register button background and ready flag are also updated.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        /** 普通版 */
        if (v.getId() == R.id.register_phoneEdt) {
            if (hasFocus) {
                register_line1.setBackgroundResource(R.drawable.add_line);
            } else {
                register_line1.setBackgroundResource(R.drawable.lv_line);
            }
        } else if (v.getId() == R.id.resgiter_verifyEdt) {
            if (hasFocus) {
                register_line2.setBackgroundResource(R.drawable.add_line);
            } else {
                register_line2.setBackgroundResource(R.drawable.lv_line);
            }
        } else if (v.getId() == R.id.resgiter_passwordEdt) {
            if (hasFocus) {
                register_line3.setBackgroundResource(R.drawable.add_line);

                // The button counts as ready when the phone and code fields are filled. The
                // password itself is not checked here; onClick checks it on submit.
                if (register_phoneEdt.getText().toString().length() > 0
                        && resgiter_verifyEdt.getText().toString().length() > 0) {
                    resgiter_Btn.setBackgroundResource(R.drawable.pmr_btn1);
                    btnFlag = true;
                } else {
                    resgiter_Btn.setBackgroundResource(R.drawable.add_btnimg);
                    btnFlag = false;
                }
            } else {
                register_line3.setBackgroundResource(R.drawable.lv_line);
            }
        }
        /** 商务版 */
        if (v.getId() == R.id.register1_yyEdt) { // 邀请码
            // The business invite-code field gets the same underline swap as the other business
            // fields.
            if (hasFocus) {
                register1_line.setBackgroundResource(R.drawable.re_line1);
            } else {
                register1_line.setBackgroundResource(R.drawable.re_line);
            }
        } else if (v.getId() == R.id.register1_phoneEdt) {
            if (hasFocus) {
                register1_line1.setBackgroundResource(R.drawable.re_line1);
            } else {
                register1_line1.setBackgroundResource(R.drawable.re_line);
            }
        } else if (v.getId() == R.id.resgiter1_verifyEdt) {
            if (hasFocus) {
                resgiter1_line2.setBackgroundResource(R.drawable.re_line1);
            } else {
                resgiter1_line2.setBackgroundResource(R.drawable.re_line);
            }
        } else if (v.getId() == R.id.resgiter1_passwordEdt) {
            if (hasFocus) {
                resgiter1_line3.setBackgroundResource(R.drawable.re_line1);

                // The business button also needs the invite code before it shows the ready
                // background.
                if (register1_yyEdt.getText().toString().length() > 0
                        && register1_phoneEdt.getText().toString().length() > 0
                        && resgiter1_verifyEdt.getText().toString().length() > 0) {
                    resgiter1_Btn.setBackgroundResource(R.drawable.re_btn);
                    btnFlag1 = true;
                } else {
                    resgiter1_Btn.setBackgroundResource(R.drawable.re_btn1);
                    btnFlag1 = false;
                }
            } else {
                resgiter1_line3.setBackgroundResource(R.drawable.re_line);
            }
        }
    }

    /**
     * Returns true for exactly 11 digits starting with 1. For example, "13800000000" matches,
     * while "23800000000" and "1380000000" (10 digits) do not. The pattern is compiled again on
     * every call.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Shows the toast again every 2000 ms while cnt counts down, and stops as soon as cnt is below
     * 0. For example, cnt=2 shows it at 0, 2 and 4 seconds, three times in all.
     */
    private void showMyToast(final Toast toast, final int cnt) {
        if (cnt < 0) {
            return;
        }
        toast.show();
        execToast(toast, cnt);

    }
    /**
     * Each call creates a new Timer that fires once after 2000 ms and then calls showMyToast with
     * cnt - 1, so the two methods call each other until the count runs out.
     */
    private void execToast(final Toast toast, final int cnt) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showMyToast(toast, cnt - 1);
            }
        }, 2000);
    }

}
