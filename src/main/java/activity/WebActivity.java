/*
 * Opens the address passed in the url extra in a WebView. Before loading, it appends the signed-in
 * user's stored values as query parameters and puts the same values into the user agent. The page
 * title fills the top bar, links to other hosts go to whatever app handles them, and the progress
 * bar follows loading. Back, cancel and the hardware back key share one exit rule: go back in the
 * page history if possible, otherwise open MainActivity when the application's type is set, or
 * else finish. initList relies on url, share and the views that initView sets.
 */
package activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

import model.HttpModel;

import newutils.AppStatusBarUtil;

import utils.ShareUtils;

/**
 * @classDescription: 全局H5界面
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_web;
    private ShareUtils share;
    /**
     * Full address loaded. After initView it includes the appended user parameters, and ownHost
     * compares links against it.
     */
    private String url;
    private TextView web_title;
    /**
     * Last page title, set in onPageFinished.
     */
    private String title;
    private ProgressBar mWebProgess;
    private ImageView web_backImg;
    private ImageView web_cancel;
    private ImageView web_refresh;

    @Override
    protected void initView() {
        super.initView();

        create(R.layout.activity_web);

        RelativeLayout rl_top_bar = (RelativeLayout) f(R.id.rl_top_bar);
        web_backImg = (ImageView) f(R.id.web_backImg);
        web_backImg.setOnClickListener(this);
        web_cancel = (ImageView) f(R.id.web_cancel);
        mWebProgess = (ProgressBar) f(R.id.prog);
        web_cancel.setOnClickListener(this);
        web_refresh = (ImageView) f(R.id.web_refresh);
        web_refresh.setOnClickListener(this);
        web_title = (TextView) f(R.id.web_title);
        web_web = (WebView) f(R.id.web_web);
        share = new ShareUtils(this);
        Intent it = getIntent();
        // getStringExtra returns null when the extra is absent, and url.contains below would then
        // throw, so callers must pass url.
        url = it.getStringExtra("url");

        // A missing or true isProgess extra hides the bar; only an explicit false shows it.
        // onProgressChanged still updates the bar either way.
        if (it.getBooleanExtra("isProgess", true)) {
            mWebProgess.setVisibility(View.GONE);
        } else {
            mWebProgess.setVisibility(View.VISIBLE);
        }

        // isInShop 1 or 2 picks the status bar and top bar colour; other or empty values keep the
        // layout's colours. A non-numeric value makes Integer.parseInt throw.
        if (!share.readXML("isInShop").equals("")) {
            if (Integer.parseInt(share.readXML("isInShop")) == 1) {
                AppStatusBarUtil.setStatusBarColor(this, R.color.f54218);
                rl_top_bar.setBackgroundColor(getResources().getColor(R.color.f54218));
            } else if (Integer.parseInt(share.readXML("isInShop")) == 2) {
                AppStatusBarUtil.setStatusBarColor(this, R.color.f89936);
                rl_top_bar.setBackgroundColor(getResources().getColor(R.color.f89936));
            }
        }


        // Joins with ? or & depending on whether the address already has a query: page becomes
        // page?userId=..., while page?a=1 becomes page?a=1&userId=.... Values are appended as
        // read, without URL encoding.
        if (!url.contains("?")) {
            url = url + "?userId=" + share.readXML("userId") + "&kf_yu=" + share.readXML("kf_yu") + "&deviceId=" + MyApplication.device_token + "&VIP=" + share.readXML("VIP") + "&token=" + share.readXML("token");
        } else {
            url = url + "&userId=" + share.readXML("userId") + "&kf_yu=" + share.readXML("kf_yu") + "&deviceId=" + MyApplication.device_token + "&VIP=" + share.readXML("VIP") + "&token=" + share.readXML("token");
        }


    }

    @Override
    @RequiresApi(api = 16)
    protected void initList() {
        super.initList();
        String deviceId = MyApplication.device_token;
        String token = share.readXML("token");
        // Eight stored values joined with &, in the order userId, deviceId, VIP, kf_yu, token,
        // versionName, dailijibie, isInShop. Pages can read them from the user agent set below.
        String userAgentInfo = share.readXML("userId") + "&" + deviceId + "&" + share.readXML("VIP") + "&" + share.readXML("kf_yu") + "&" + token + "&" + MyApplication.versionName + "&" + share.readXML("dailijibie") + "&" + share.readXML("isInShop");

        WebSettings ws = web_web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true); //设置可以访问文件
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowContentAccess(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);//这个属性是开启本地DOM存储
        //这个用来设置缩放是否可用
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDisplayZoomControls(false);

        ws.setJavaScriptEnabled(true);//这个用来设置可以使用js语言
        ws.setSavePassword(false);//这个用来设置是否保存人员输入的密码

        ws.setAppCacheEnabled(true);//这个用来开启H5（APPCache）缓存功能
        ws.setSupportMultipleWindows(false);//这个用来设置是否允许加载多窗口，方法是window.open（）

        ws.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);


        ws.setUseWideViewPort(true);//自适应

        // Replaces the default user agent entirely, and is set before loadUrl so the first request
        // already carries it.
        web_web.getSettings().setUserAgentString("app.xyhAndroid" + "/" + userAgentInfo);    //设置UA


        web_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        web_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //改变标题
                Log.e("", String.valueOf(view.getTitle()));
                title = view.getTitle();
                web_title.setText(title);
                Log.e("1", "size" + web_title.getText().toString().length());
                // A title longer than four characters that starts with http is treated as an
                // address and cleared. The length check keeps substring(0, 4) in range, and a
                // title of exactly http is kept.
                if (web_title.getText().toString().length() > 4) {
                    if (web_title.getText().toString().substring(0, 4).equals("http")) {
                        web_title.setText("");
                    }
                }
                // Here url is the finished page's address, not the field; any address containing
                // detail gets a fixed title instead.
                if (url.contains("detail")) {
                    web_title.setText("商品详情");
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to other sites open in the browser, without the user's details
                if (!ownHost(url, WebActivity.this.url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from loading the link; if no app can open
                    // it, the exception is only printed and the link is dropped.
                    return true;
                }
                // Links on an own host load in place with the WebView's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                mWebProgess.setProgress(i);
                if (i == 100) {
                    mWebProgess.setVisibility(View.GONE);
                }
                super.onProgressChanged(webView, i);
            }
        });

        web_web.loadUrl(url);
    }

    /**
     * Whether the link is on the host of the page the screen opened, or of the app's server.
     */
    static boolean ownHost(String link, String page) {
        // Links without a host, such as tel: or mailto: links or ones with no scheme, give null
        // here and so count as foreign.
        String host = Uri.parse(link).getHost();
        // Case is ignored, and the link passes if it matches either the opened page's host or the
        // server host from HttpModel.HttpUrl.
        return host != null && (host.equalsIgnoreCase(Uri.parse(page).getHost())
                || host.equalsIgnoreCase(Uri.parse(HttpModel.HttpUrl).getHost()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_backImg) {
            // History is walked back first; only at the first page does the button leave the
            // screen.
            if (web_web.canGoBack()) {
                web_web.goBack();
            } else {
                MyApplication my = (MyApplication) getApplicationContext();
                // A non-empty application type is cleared, and MainActivity is opened instead of
                // finishing this screen.
                if (!my.type.equals("")) {
                    MyApplication my1 = (MyApplication) getApplicationContext();
                    my1.type = "";
                    startActivity(new Intent(WebActivity.this, MainActivity.class));
                } else {
                    finish();
                }

                web_web.clearCache(true);//清除浏览器缓存
                web_web.clearHistory();  //清除浏览器历史记录
            }
        } else if (v.getId() == R.id.web_cancel) {
            // Leaves right away, whatever the page history, with the same type rule as the back
            // button.
            MyApplication my = (MyApplication) getApplicationContext();
            if (!my.type.equals("")) {
                MyApplication my1 = (MyApplication) getApplicationContext();
                my1.type = "";
                startActivity(new Intent(WebActivity.this, MainActivity.class));
            } else {
                finish();
            }

            web_web.clearCache(true);//清除浏览器缓存
            web_web.clearHistory();  //清除浏览器历史记录
        } else if (v.getId() == R.id.web_refresh) {
            web_web.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//重写onKEyDown方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {//判断按下的是不是回退键
            if (web_web.canGoBack()) {
                web_web.goBack();
                return true;
            }
            // Same exit rule as the buttons, but the cache and history are not cleared here.
            // Returning true keeps the system from handling the key again.
            MyApplication my = (MyApplication) getApplicationContext();
            if (!my.type.equals("")) {
                MyApplication my1 = (MyApplication) getApplicationContext();
                my1.type = "";
                startActivity(new Intent(WebActivity.this, MainActivity.class));
            } else {
                finish();
            }
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the data kept through the Web Storage APIs for all origins before the view goes
        // away.
        WebStorage.getInstance().deleteAllData();
        super.onDestroy();
        // The view is destroyed and nulled after super.onDestroy.
        if (web_web != null) {
            web_web.destroy();
            web_web = null;
        }
        MyApplication my = (MyApplication) getApplicationContext();
        // Clears the type again, so leaving by any route ends with it empty.
        my.type = "";
    }
}
