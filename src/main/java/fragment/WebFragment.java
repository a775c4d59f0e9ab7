/*
 * Shows a WebView that loads the "url" string from the fragment's arguments, with a progress bar
 * that follows the load and hides at 100. initData reads the argument before initView configures
 * the WebView and starts loading. JavaScript, DOM storage and the app cache are on, with the cache
 * kept in the app-private "cache" directory. Zoom and multiple windows are off, and scripts from
 * file URLs may not reach other files or origins. The model, view and presenter factories return
 * null.
 */
package fragment;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.xyh.R;

import contract.IContract;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

/**
 * setAllowFileAccessFromFileURLs and setAllowUniversalAccessFromFileURLs, called in initView,
 * exist from API 16.
 */
@RequiresApi(api = 16)
public class WebFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseFragment<M, V, P>{

    private WebView mInfoWeb;
    private ProgressBar mProgress;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.web_fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // The fragment must be given arguments that contain "url" before initData runs; with no
        // arguments, getString fails here.
        url = getArguments().getString("url");
        initView();
    }

    private void initView() {
        mProgress = (ProgressBar) getView(R.id.prog);
        mInfoWeb = (WebView) getView(R.id.info_web);

        WebSettings webSettings = mInfoWeb.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //不允许file URL中的脚本访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许访问内容
        webSettings.setAllowContentAccess(true);
        //调整图片至适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//DOM Storage
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        // 是否支持缩放
        webSettings.setSupportZoom(false);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //启用或禁止WebView中的JavaScript代码执行
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否保存密码
        webSettings.setSavePassword(false);
        //设置是否启用应用缓存API
        webSettings.setAppCacheEnabled(true);
        //设置是否支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // getDir creates the private "cache" directory if it does not exist yet.
        String appCachePath = getActivity().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Together with setLoadWithOverviewMode, pages are laid out at their viewport width and
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21. Here it is given its current value back, so
        // the mode stays as it was.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }

        mInfoWeb.setFocusable(true);
        mInfoWeb.requestFocus();
        mInfoWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mInfoWeb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress); //设置网页加载进度
                //当 webview 完全加载后隐藏掉进程条
                if (newProgress==100){
                    mProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view,newProgress);
            }
        });
        // Loading starts only after both clients are set, so the progress of the first page
        // reaches the bar.
        mInfoWeb.loadUrl(url);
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
