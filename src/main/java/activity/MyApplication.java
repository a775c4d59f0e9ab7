/*
 * Sets up process-wide state before any activity runs. attachBaseContext installs multidex and an
 * optional patch dex. onCreate then fills the static fields other screens read: the shared
 * HttpThreadPool that activities reach through getPool, the preference store and logged-in userId,
 * version info, the push registration id and the screen size. It also configures social sharing,
 * push, video playback and crash reporting. The instance holds the last camera bitmap and lazily
 * creates one video cache proxy per process.
 */
package activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import camera.util.FileUtil;

import com.alivc.player.AliVcMediaPlayer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.hyphenate.chat.EMOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.PlatformConfig;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import hotutils.FixDexUtils;

import newutils.SpUtil;

import service.YouMengPushIntentService;

import thread.HttpThreadPool;

import utils.ShareUtils;
import utils.TouTiaoDensityUtils;

public class MyApplication extends Application {

    public Bitmap headImg=null;
    public static Context cxt;
    public static HttpThreadPool pool;
    public  static  ShareUtils share;
    public  static String userId;//登录用户ID
    public  static String type="";
    public  static int VIP_SOMMEL=10;
    public static int  versionCode = 1;
    public static String versionName;
    public static boolean  fkFlag =false;
    public static boolean  pageFlag =false;
    public  static String order_tuan;
    public  static String device_token="";//友盟
    public static String html="";
    public static String flag;
    public static final boolean isTest = false;
    // Held only by this app (AndroidManifest.xml); below API 33 it keeps other apps' broadcasts out
    // of the receivers of the app's own actions.
    public static final String RECEIVER_PERMISSION = "com.example.xyh.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    /**
     * 拍照后的图片
     */
    public Bitmap mCameraBitmap;
    public Bitmap getCameraBitmap() {
        return mCameraBitmap;
    }

    /**
     * Passing a non-null bitmap recycles the previous one first; passing null just drops the
     * reference without recycling it.
     */
    public void setCameraBitmap(Bitmap mCameraBitmap) {
        if (mCameraBitmap != null){
            recycleCameraBitmap();
        }
        this.mCameraBitmap = mCameraBitmap;
    }
    /**
     * Can be called repeatedly: the null and isRecycled checks make a second call do nothing.
     */
    public void recycleCameraBitmap() {
        if (mCameraBitmap != null){
            if (!mCameraBitmap.isRecycled()){
                mCameraBitmap.recycle();
            }
            mCameraBitmap=null;
        }
    }
    public static int mScreenWidth;    //屏幕宽度
    public static int mScreenHeight;   //屏幕高度
    public static MyApplication CONTEXT;
    public static int style;


    /**
     * Runs after attachBaseContext. The statics it sets hold null or their defaults until it runs;
     * for example, getPool returns null if called earlier.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        ScreenAdapterTools.init(this);

        cxt=getApplicationContext();
        pool = new HttpThreadPool();
        share = new ShareUtils(getApplicationContext());
        // userId is read once here from the ShareUtils store under "userId". Later changes to the
        // stored value do not show up in this field unless it is reassigned.
        userId=share.readXML("userId");
        TouTiaoDensityUtils.setDensity(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //以下是获取版本号 versionCode
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // If the package lookup fails, versionCode keeps its default of 1 and versionName
            // stays null.
            versionCode = pi.versionCode;
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 友盟推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        onUmengPush(mPushAgent);
        //获取友盟device_token
        device_token= UmengRegistrar.getRegistrationId(this);
        // The push agent is enabled and configured before the registration id is read, and
        // device_token is read only once, at startup.
        Log.e("","device_token"+ device_token);
        //环信
        EMOptions options = new EMOptions();

        AliVcMediaPlayer.init(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //实例化BroadcastReceiver子类 &  IntentFilter
        ConnectivityChangedReceiver mBroadcastReceiver = new ConnectivityChangedReceiver();
        //注册BroadcastReceiver
        registerReceiver(mBroadcastReceiver, filter);
        //获取屏幕宽高
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // Pixel size is captured once at startup and is not refreshed on rotation.
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        CONTEXT =this;
        FileUtil.initFolder();
        // 安装不含任何检测项的默认 VmPolicy
        StrictMode.VmPolicy.Builder newbuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(newbuilder.build());
        newbuilder.detectFileUriExposure();

        // 视频播放环境
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                // 使用ExoPlayer解码
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                //使用自带播放器解码
                .setPlayerFactory(AndroidMediaPlayerFactory.create(this))
                .build());

    }

    private void onUmengPush(PushAgent mPushAgent) {
        mPushAgent.setDebugMode(false);
        mPushAgent.setDisplayNotificationNumber(2);
        mPushAgent.setPushIntentServiceClass(YouMengPushIntentService.class);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run before any class from a secondary dex file is touched, so it
        // comes first. The patch dex is then loaded only when a non-empty path is stored under
        // "dexFile".
        MultiDex.install(base);
        String fixDexPath = (String) SpUtil.getSpData(base,"dexFile","");
        if (!"".equals(fixDexPath)){
            FixDexUtils.loadFixedDex(base, fixDexPath);
        }
        Beta.installTinker();
    }

    public static Context getAppContext() {
        return cxt;
    }

    /**
     * Static, so an activity calling it through the application instance gets the same pool that
     * onCreate created.
     */
    public static HttpThreadPool getPool() {
        return pool;
    }

    class ConnectivityChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public HttpProxyCacheServer proxy;//视频缓存
    private HttpProxyCacheServer newProxy() {
        // The cache keeps at most 20 files.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(20)
                .build();
    }
    /**
     * Creates the proxy on the first request and reuses it afterwards. Any context works, because
     * it is resolved to the application instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
}
