/*
 * Builds a home screen whose layout the server chooses, and runs two self-update paths beside it.
 * onResume calls getMain, which hands a request to the application's thread pool through
 * HttpThread. The reply arrives on the BaseHandler hand, which calls update(). update hides every
 * layout block, shows the one matching new_num and new_layout, loads its images with Glide, and
 * stores each tile's target code in btn_1 to btn_5 for onClick to read later. A notice ticker
 * shares str, index and flag between TimmerThread, which ticks every five seconds, and hand1,
 * which swaps the text. initList also fetches announcements and asks for a dex patch: downLoadDex
 * saves the patch to the cache, then posts DEX_UPDATA so fixBug copies it into the private odex
 * folder, while queryVersion through installAPK download an APK and open the system installer.
 */
package activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.DexEntity;
import bean.GongGaoInfo;
import bean.MainInfo;
import bean.MainLvInfo;
import bean.NetStrInfo;
import bean.VersionEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newutils.PopupDialog;
import newutils.SpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import thread.HttpThread;

import utils.DensityUtil;
import utils.GlideCircleTransform;
import utils.IsNetUtils;
import utils.ShareUtils;

// 首页Activity
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Background picture at the top of the screen. update loads userMainBackImg into it for the
     * five-tile layout 0 and new_img for every other layout.
     */
    private ImageView nm_bg;
    /**
     * Holds exactly one TextView, the notice on show. update puts str.get(0) here, and each hand1
     * tick replaces that child with the next entry.
     */
    private LinearLayout nm_TvLin;
    private ImageView nm_noticeImg;
    /**
     * Notice bar wrapper. update makes it visible whenever the response carries notices, and hand1
     * hides it again once every notice has been shown.
     */
    private LinearLayout nm_noticeLin;
    private TextView nm_name1;
    /**
     * Scroll view wrapping the notice text. It is reset to the top each time a new notice view is
     * added, so a long earlier entry cannot leave the new one scrolled out of sight.
     */
    private ScrollView msc;
    /**
     * Fields named nm_<count>_<variant>_* belong to one server-selected layout block. The count
     * gives how many tiles it has (two to five) and the variant picks the design. Each block has a
     * container, a head image, name and value texts, and one ImageView per tile.
     */
    private RelativeLayout nm_layout_two_1;
    private TextView nm_two_1_value;
    private TextView nm_two_1_name;
    private ImageView nm_two_1_head;
    private ImageView nm_two_1_model_1;
    private ImageView nm_two_1_model_2;
    private RelativeLayout nm_layout_two_2;
    private TextView nm_two_2_name;
    private TextView nm_two_2_value;
    private ImageView nm_two_2_head;
    private ImageView nm_two_2_model_1;
    private ImageView nm_two_2_model_2;
    private RelativeLayout nm_layout_two_3;
    private TextView nm_two_3_name;
    private TextView nm_two_3_value;
    private ImageView nm_two_3_head;
    private ImageView nm_two_3_model_1;
    private ImageView nm_two_3_model_2;
    private RelativeLayout nm_layout_two_4;
    private TextView nm_two_4_name;
    private TextView nm_two_4_value;
    private ImageView nm_two_4_head;
    private ImageView nm_two_4_model_1;
    private ImageView nm_two_4_model_2;
    private RelativeLayout nm_layout_two_5;
    private TextView nm_two_5_name;
    private TextView nm_two_5_value;
    private ImageView nm_two_5_head;
    private ImageView nm_two_5_model_1;
    private ImageView nm_two_5_model_2;
    private RelativeLayout nm_layout_three_1;
    private ImageView nm_three_1_model_1;
    private ImageView nm_three_1_model_2;
    private ImageView nm_three_1_model_3;
    private TextView nm_three_1_name;
    private TextView nm_three_1_value;
    private ImageView nm_three_1_head;
    private RelativeLayout nm_layout_three_2;
    private ImageView nm_three_2_model_1;
    private ImageView nm_three_2_model_2;
    private ImageView nm_three_2_model_3;
    private TextView nm_three_2_name;
    private TextView nm_three_2_value;
    private ImageView nm_three_2_head;
    private RelativeLayout nm_layout_three_3;
    private ImageView nm_three_3_model_1;
    private ImageView nm_three_3_model_2;
    private ImageView nm_three_3_model_3;
    private TextView nm_three_3_name;
    private TextView nm_three_3_value;
    private ImageView nm_three_3_head;
    private RelativeLayout nm_layout_three_4;
    private ImageView nm_three_4_model_1;
    private ImageView nm_three_4_model_2;
    private ImageView nm_three_4_model_3;
    private TextView nm_three_4_name;
    private TextView nm_three_4_value;
    private ImageView nm_three_4_head;
    private RelativeLayout nm_layout_four_1;
    private ImageView nm_four_1_model_1;
    private ImageView nm_four_1_model_2;
    private ImageView nm_four_1_model_3;
    private ImageView nm_four_1_model_4;
    private TextView nm_four_1_name;
    private TextView nm_four_1_value;
    private ImageView nm_four_1_head;
    private RelativeLayout nm_layout_four_2;
    private ImageView nm_four_2_model_1;
    private ImageView nm_four_2_model_2;
    private ImageView nm_four_2_model_3;
    private ImageView nm_four_2_model_4;
    private TextView nm_four_2_name;
    private TextView nm_four_2_value;
    private ImageView nm_four_2_head;
    private RelativeLayout nm_layout_four_3;
    private ImageView nm_four_3_model_1;
    private ImageView nm_four_3_model_2;
    private ImageView nm_four_3_model_3;
    private ImageView nm_four_3_model_4;
    private TextView nm_four_3_name;
    private TextView nm_four_3_value;
    private ImageView nm_four_3_head;
    /**
     * Container for the five-tile layout 0. That layout fills the main_* views bound in initView
     * instead of nm_five_0 tile fields.
     */
    private RelativeLayout nm_layout_five_0;
    private RelativeLayout nm_layout_five_1;
    private ImageView nm_five_1_model_1;
    private ImageView nm_five_1_model_2;
    private ImageView nm_five_1_model_3;
    private ImageView nm_five_1_model_4;
    private ImageView nm_five_1_model_5;
    private TextView nm_five_1_name;
    private TextView nm_five_1_value;
    private ImageView nm_five_1_head;
    private RelativeLayout nm_layout_five_2;
    private ImageView nm_five_2_model_1;
    private ImageView nm_five_2_model_2;
    private ImageView nm_five_2_model_3;
    private ImageView nm_five_2_model_4;
    private ImageView nm_five_2_model_5;
    private TextView nm_five_2_name;
    private TextView nm_five_2_value;
    private ImageView nm_five_2_head;
    private RelativeLayout nm_layout_five_3;
    private ImageView nm_five_3_model_1;
    private ImageView nm_five_3_model_2;
    private ImageView nm_five_3_model_3;
    private ImageView nm_five_3_model_4;
    private ImageView nm_five_3_model_5;
    private TextView nm_five_3_name;
    private TextView nm_five_3_value;
    private ImageView nm_five_3_head;
    private RelativeLayout nm_layout_five_4;
    private ImageView nm_five_4_model_1;
    private ImageView nm_five_4_model_2;
    private ImageView nm_five_4_model_3;
    private ImageView nm_five_4_model_4;
    private ImageView nm_five_4_model_5;
    private TextView nm_five_4_name;
    private TextView nm_five_4_value;
    private ImageView nm_five_4_head;
    /**
     * The five-tile variant 5 has no head image field, and the matching branch in update sets only
     * its name, value and tiles.
     */
    private RelativeLayout nm_layout_five_5;
    private ImageView nm_five_5_model_1;
    private ImageView nm_five_5_model_2;
    private ImageView nm_five_5_model_3;
    private ImageView nm_five_5_model_4;
    private ImageView nm_five_5_model_5;
    private TextView nm_five_5_name;
    private TextView nm_five_5_value;
    private RelativeLayout nm_layout_five_6;
    private ImageView nm_five_6_model_1;
    private ImageView nm_five_6_model_2;
    private ImageView nm_five_6_model_3;
    private ImageView nm_five_6_model_4;
    private ImageView nm_five_6_model_5;
    private TextView nm_five_6_name;
    private TextView nm_five_6_value;
    private ImageView nm_five_6_head;
    /**
     * Row of indicator dots for the variant-7 carousel. update rebuilds it with allList.size() - 2
     * dots, and selectImg lights the dot at the first visible carousel position.
     */
    private LinearLayout nm_five_7_pointLin;
    private TextView nm_five_7_title;
    private ImageView nm_five_7_head;
    private ImageView nm_five_7_model_1;
    private TextView nm_five_7_name;
    private TextView nm_five_7_value;
    /**
     * Empty host into which update inserts a freshly built horizontal RecyclerView each time
     * variant 7 is shown.
     */
    private LinearLayout nm_five_7_recyLin;
    private RelativeLayout nm_layout_five_7;
    private RelativeLayout nm_layout_five_8;
    private ImageView nm_five_8_head;
    private TextView nm_five_8_name;
    private ImageView nm_five_8_model_5;
    private ImageView nm_five_8_model_1;
    private ImageView nm_five_8_model_2;
    private ImageView nm_five_8_model_3;
    private ImageView nm_five_8_model_4;
    private TextView nm_five_8_value;
    private RelativeLayout nm_layout_five_9;
    private ImageView nm_five_9_head;
    private TextView nm_five_9_name;
    private ImageView nm_five_9_model_5;
    private ImageView nm_five_9_model_1;
    private ImageView nm_five_9_model_2;
    private ImageView nm_five_9_model_3;
    private ImageView nm_five_9_model_4;
    private TextView nm_five_9_value;
    private RelativeLayout nm_layout_five_10;
    private ImageView nm_five_10_head;
    private TextView nm_five_10_name;
    private ImageView nm_five_10_model_5;
    private ImageView nm_five_10_model_1;
    private ImageView nm_five_10_model_2;
    private ImageView nm_five_10_model_3;
    private ImageView nm_five_10_model_4;
    private TextView nm_five_10_value;
    private TextView nm_five_10_title;
    private RelativeLayout nm_layout_five_11;
    private ImageView nm_five_11_head;
    private TextView nm_five_11_name;
    private ImageView nm_five_11_model_5;
    private ImageView nm_five_11_model_1;
    private ImageView nm_five_11_model_2;
    private ImageView nm_five_11_model_3;
    private ImageView nm_five_11_model_4;
    private TextView nm_five_11_value;
    /**
     * The carousel list for variant 7, recreated on every update. The scroll listener reads its
     * layout manager to find which dot to light.
     */
    private RecyclerView recycler;
    /**
     * pointN is the dot picture for inactive carousel positions and pointP the one for the active
     * position. Both are decoded in update before the dots are built.
     */
    private Bitmap pointN;
    private Bitmap pointP;
    /**
     * Parsed home response delivered by hand. Only element 0 is read: its err gates update, and
     * its fields drive the layout, texts, colours and images.
     */
    private List<MainInfo> list = new ArrayList<MainInfo>();
    /**
     * Tile list from list.get(0).list. Entry k supplies the image for tile k+1 and, in num, the
     * code that onClick and MyAdapter map to a screen.
     */
    private List<MainLvInfo> allList = new ArrayList<MainLvInfo>();
    /**
     * Notice texts shown in turn by hand1. update points it at str or msgs from the response, so
     * the ticker walks that list directly.
     */
    private List<String> str = new ArrayList<>();
    /**
     * Keeps the TimmerThread loop alive. update sets it when notices start; hand1 clears it after
     * the last notice, and onDestroy clears it as well.
     */
    private boolean flag = false;
    /**
     * Position of the next notice to show. update sets it to 1 right after adding str.get(0), and
     * hand1 increments it after each swap until it reaches str.size().
     */
    private int index = 0;

    /**
     * id, type, img and url are filled by getHtml from the query parameters of the launching Uri
     * and then forwarded as extras.
     */
    private String id = "";
    private String type = "";
    private String img = "";
    private String url = "";
    /**
     * in and out are loaded once in initView and reused on every tick. hand1 plays out on the
     * outgoing notice view and in on the incoming one.
     */
    private TranslateAnimation in;
    private TranslateAnimation out;
    /**
     * btn_1 to btn_5 hold the num of tiles one to five as set by the last update. onClick maps
     * them: 1 opens NewSgActivity, 2 TuanGouActivity, 3 NewGoodsActivity, 4 VideoListActivity, and
     * 99 the personal centre or login. A layout with fewer tiles leaves the higher fields as they
     * were.
     */
    private int btn_1;
    private int btn_2;
    private int btn_3;
    private int btn_4;
    private int btn_5;
    /**
     * Network probe. Its IsNet() result decides between the personal screens and LoginActivity in
     * onClick and MyAdapter.
     */
    private IsNetUtils is;
    private ImageView main_head, main_sgImg, main_pmImg, main_goodsImg, main_learnImg, main_personImg, main_bottomImg;
    /**
     * Key-value store read by readXML and written by writeXML. It holds userId, oldVip,
     * isKFShouQuan and the kf_ entries that this screen uses.
     */
    private ShareUtils share;
    private TextView main_sgTv, main_pmTv, main_goodsTv, main_learnTv, main_name, main_value, main_sgTv1, main_pmTv1, main_goodsTv1, main_learnTv1,
            main_xyhName,main_leftline,main_rightline;
    private ImageView main_deleteImg;
    private RelativeLayout main_sgRel, main_pmRel, main_goodsRel, main_learnRel, main_personRel, main_valueRel, main_headRel;
    /**
     * Name handed to getDir in fixBug. Android prefixes the folder it creates with "app_", so the
     * patch ends up in an app_odex folder in private storage.
     */
    public static String DEX_DIR = "odex";
    /**
     * xUtils bitmap loader. Only layout 0 uses it, to display the personal, notice and four
     * feature icons from the server's URLs.
     */
    private BitmapUtils bit;
    /**
     * Read once from SpUtil in initView. When true, the personal areas open NewMainActivity and
     * write false back to storage, and the activity then finishes, so the in-memory copy is never
     * consulted again.
     */
    private boolean newPersonage;
    /**
     * Last parsed patch response. setDexMessage stores it, and the handler reads it again when
     * DEX_UPDATA arrives, so it must be set before downLoadDex finishes.
     */
    private DexEntity dexEntity;
    /**
     * Current ticker thread. The field is volatile so a running thread sees a replacement at once;
     * each TimmerThread keeps running only while this field still points to itself.
     */
    private volatile TimmerThread timmerThread;

    /**
     * Binds the views and listeners of the fixed part of the screen, records window metrics and
     * reads startup settings. Every f() lookup depends on create having inflated activity_newmain
     * first.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_newmain);


        msc = (ScrollView) f(R.id.nm_sc);
        nm_TvLin = (LinearLayout) f(R.id.nm_TvLin);
        nm_TvLin.setOnClickListener(this);
        nm_noticeLin = (LinearLayout) f(R.id.nm_noticeLin);
        nm_noticeLin.setOnClickListener(this);
        main_sgRel = (RelativeLayout) f(R.id.main_sgRel);
        main_sgRel.setOnClickListener(this);
        main_pmRel = (RelativeLayout) f(R.id.main_pmRel);
        main_pmRel.setOnClickListener(this);
        main_goodsRel = (RelativeLayout) f(R.id.main_goodsRel);
        main_goodsRel.setOnClickListener(this);
        main_learnRel = (RelativeLayout) f(R.id.main_learnRel);
        main_learnRel.setOnClickListener(this);
        main_personRel = (RelativeLayout) f(R.id.main_personRel);
        main_personRel.setOnClickListener(this);
        main_deleteImg = (ImageView) f(R.id.main_deleteImg);
        main_deleteImg.setOnClickListener(this);
        nm_bg = (ImageView) f(R.id.nm_bg);
        main_sgTv = (TextView) f(R.id.main_sgTv);
        main_sgTv1 = (TextView) f(R.id.main_sgTv1);
        main_pmTv = (TextView) f(R.id.main_pmTv);
        main_pmTv1 = (TextView) f(R.id.main_pmTv1);
        main_goodsTv = (TextView) f(R.id.main_goodsTv);
        main_goodsTv1 = (TextView) f(R.id.main_goodsTv1);
        main_learnTv = (TextView) f(R.id.main_learnTv);
        main_learnTv1 = (TextView) f(R.id.main_learnTv1);
        main_xyhName = (TextView) f(R.id.main_xyhName);
        main_name = (TextView) f(R.id.main_name);
        main_value = (TextView) f(R.id.main_value);
        main_head = (ImageView) f(R.id.main_head);
        main_head.setOnClickListener(this);

        nm_noticeImg = (ImageView) f(R.id.nm_noticeImg);
        main_sgImg = (ImageView) f(R.id.main_sgImg);
        main_pmImg = (ImageView) f(R.id.main_pmImg);
        main_goodsImg = (ImageView) f(R.id.main_goodsImg);
        main_learnImg = (ImageView) f(R.id.main_learnImg);
        main_personImg = (ImageView) f(R.id.main_personImg);
        main_valueRel=(RelativeLayout) f(R.id.main_valueRel);
        main_headRel=(RelativeLayout) f(R.id.main_headRel);
        main_headRel.setOnClickListener(this);
        main_leftline=(TextView) f(R.id.main_leftline);
        main_rightline=(TextView) f(R.id.main_rightline);
        main_bottomImg=(ImageView) f(R.id.main_bottomImg);
        // The screen size and status bar height go into WindowModel statics before findID binds
        // the layout blocks, so they are filled as early as possible.
        getWindowHeigh();
        getStateBar();
        findID();
        // An extra "flag" that is missing or equal to 1 hides the close button. Any other value
        // shows main_deleteImg, whose click finishes this activity. onResume repeats this check.
        int intExtra = getIntent().getIntExtra("flag", 1);
        Log.d("fff", intExtra+"");
        if (intExtra == 1) {
            main_deleteImg.setVisibility(View.GONE);
        } else {
            main_deleteImg.setVisibility(View.VISIBLE);
        }
        // newPersonage is read from storage once here; later clicks only write the stored value,
        // so this field keeps its startup value for the life of the activity.
        newPersonage = (boolean) SpUtil.getSpData(MainActivity.this, "newPersonage",false);
        share = new ShareUtils(this);

        //公告动画初始化
        in = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.adverst_in);
        out = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.adverst_out);
        is = new IsNetUtils(MainActivity.this);
        bit = new BitmapUtils(MainActivity.this);
        setTranslucentStatus(true);
    }


    /**
     * What codes for the main-thread handler. SEND_UI carries a download percentage in arg1,
     * ERROR_UI closes the progress popup, and DEX_UPDATA starts copying the downloaded patch.
     */
    private static final int SEND_UI=291;
    private static final int ERROR_UI=292;
    private static final int DEX_UPDATA=293;
    /**
     * APK target set by doTaskVersion and read by the downLoadApk callback, so doTaskVersion must
     * run first for the callback to have a file to write.
     */
    private File file;
    /**
     * Body length of the current download, shared by both download callbacks. OkHttp reports -1
     * when the server sends no length.
     */
    long contentLength = 0;
    /**
     * The progress bar and the popup are static. doTaskVersion creates them and the handler later
     * updates and dismisses them.
     */
    private static ProgressBar process;
    private static PopupWindow popw;
    /**
     * Request code passed with the installer intent in installAPK.
     */
    private int INTENT_APK=1;
    /**
     * Request code passed to HttpHelper for the version query.
     */
    private int REQ_VERSION=803;

    /**
     * Asks the server whether a newer build exists for this app's versionCode. On success the
     * reply is parsed into VersionEntity and passed to goToUpdata; errors are ignored, so nothing
     * is shown when the query fails.
     */
    public void queryVersion() {
        HttpHelper.getInstents(this).get(REQ_VERSION, "get_version.php?versionId="+((MyApplication)getApplicationContext()).versionCode, false).result(new HttpHelper.HttpListener() {
            @Override
            public void Success(String result, int requstCode) {

                // The first and last characters are always dropped here, unlike queryDexVersion,
                // which checks for them first. A body "(X)" becomes "X" before Gson parses it.
                String realResult = result.substring(1, result.length() - 1);
                Gson gson = new Gson();
                VersionEntity versionEntity = gson.fromJson(realResult, VersionEntity.class);
                goToUpdata(versionEntity);


            }

            @Override
            public void Error(String error) {
            }
        });
    }
    /**
     * Prepares an empty APK file in the app's own folder on external storage, builds a full-screen
     * progress popup and starts the download. When external storage is not mounted, it only shows
     * a toast.
     */
    private void doTaskVersion(String url) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // the app's own folder on the card, not the card's shared root
            final String filePath=getExternalFilesDir(null).getAbsolutePath()+ File.separator +"new.apk";
            Log.e("+++++存入路径", "onCreate: "+filePath);
            file=new File(filePath);
            // Either way the file is emptied. That matters because downLoadApk resumes from the
            // file's current length, which is therefore 0 and the APK is written from its first
            // byte. A failed createNewFile is only printed; RandomAccessFile in "rw" mode creates
            // the file later anyway.
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The popup covers the whole display, is not focusable and ignores outside touches, so
            // the screen stays blocked until the handler dismisses it.
            WindowManager m = getWindowManager();
            int width = m.getDefaultDisplay().getWidth();
            int heigh = m.getDefaultDisplay().getHeight();
            View vv = LayoutInflater.from(this).inflate(R.layout.layout_up_version, null, false);
            process = (ProgressBar) vv.findViewById(R.id.progress_bar_h);
            popw = new PopupWindow(vv, width,
                    heigh, true);
            popw.setOutsideTouchable(false);
            popw.setFocusable(false);

            // The popup must exist before this call, because downLoadApk shows it at once.
            downLoadApk(url);
        }else {
            Toast("sd卡未挂载");
        }

    }
    /**
     * Shows the update dialog only when the success field equals "0", compared without regard to
     * case; any other value does nothing. Confirm starts doTaskVersion with androidUrl, and cancel
     * only closes the dialog.
     */
    private void goToUpdata(final VersionEntity versionEntity) {
        if (versionEntity.getSuccess().equalsIgnoreCase("0") ) {
          PopupDialog.create(this,"版本更新","新的版本已经上线了，更多精彩功能快来体验呦", "确定", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  doTaskVersion(versionEntity.getAndroidUrl());
              }
          }, "取消", new View.OnClickListener() {
              @Override
              public void onClick(View view) {

              }
          },true,true,true).show();

        }
    }
    /**
     * Streams the APK into file on an OkHttp background thread while the popup shows progress.
     * Every change to the UI goes through handler messages, because these callbacks do not run on
     * the main thread. A new OkHttpClient is made for each call.
     */
    private void downLoadApk(final String url) {
        Log.e("+++++", "downLoadApk: 开始下载");
        final Request request=new Request.Builder().url(url).get().build();
        Call call=new OkHttpClient().newCall(request);
        popw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the popup, so no installer is started.
                Message message=Message.obtain();
                message.what=ERROR_UI;
                handler.sendMessage(message);
                Log.e("+++++", "onFailure:下载失败 " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status closes the response, dismisses the popup and stops before
                // writing anything.
                if (!response.isSuccessful()) {
                    response.close();
                    Message message=Message.obtain();
                    message.what=ERROR_UI;
                    handler.sendMessage(message);
                    return;
                }
                contentLength = response.body().contentLength();
                Log.e("++++文件大小", "onResponse: "+contentLength+"" );
                // The file's current length is where writing resumes. Since doTaskVersion just
                // emptied the file, this is 0.
                long fileLength = file.length();
                RandomAccessFile saveFile = new RandomAccessFile(file, "rw");
                try {
                saveFile.seek(fileLength);
                InputStream is=response.body().byteStream();
                byte[] buff=new byte[2048];
                int len=0;
                while ((len=is.read(buff,0,buff.length))!=-1){
                    fileLength=fileLength+len;
                    saveFile.write(buff,0,len);
                    saveFile.seek(fileLength);
                    // The percentage is computed in long arithmetic. For example, 1,000,000 bytes
                    // of 4,000,000 gives 25. An unknown length (-1) or a zero length gives 0, so
                    // in that case the 100% step that closes the popup never comes.
                    int progress = contentLength > 0 ? (int) (fileLength * 100 / contentLength) : 0;
                    Message message = Message.obtain();
                    message.what=SEND_UI;
                    message.arg1 = progress;
                    // One progress message is posted for each chunk of up to 2048 bytes read, so
                    // large files post many messages.
                    handler.sendMessage(message);
                }
                is.close();
                } finally {
                    saveFile.close();
                    response.close();
                }
                // Runs on the OkHttp thread, and only after the whole body has been written and
                // the file closed.
                installAPK(file);
            }
        });

    }
    /**
     * Created as a field while the activity is constructed on the main thread, so this no-argument
     * Handler runs its messages there. That lets download callbacks touch the popup and progress
     * bar safely.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SEND_UI:
                    process.setProgress(msg.arg1);
                    // Only a value of 100 passes this check, so the popup closes exactly when the
                    // download reports completion.
                    if (msg.arg1>99){
                        popw.dismiss();
                    }
                    break;
                case ERROR_UI:
                    popw.dismiss();
                    break;
                case DEX_UPDATA:
                    // Uses the patch name from the dexEntity that setDexMessage parsed before
                    // starting downLoadDex.
                    fixBug(dexEntity.getInfo().getFileName());
                    break;
            }
        }
    };
    /**
     * Copies the downloaded patch from the cache folder into the private odex folder, replacing
     * any older copy. The patch number and file name are saved only after the copy loop ends
     * without an exception. On failure the error is printed and the stored number stays the old
     * one, so the next queryDexVersion sends the previous patchnumber.
     */
    private void fixBug(String dexName) {
        //将下载好的dex文件拷贝到应用私有目录
        // only the file name, so the dex stays in its folder
        dexName = new File(dexName).getName();
        File fileDir = getDir(DEX_DIR, MODE_PRIVATE);
        String fileName = fileDir.getAbsolutePath() + File.separator + dexName;
        File file = new File(fileName);
        //如果文件已存在，先删除掉
        if (file.exists()) {
            file.delete();
        }
        // Try-with-resources closes both streams whether or not the copy throws. The source is the
        // cache file named as setDexMessage named it.
        try (InputStream inputStream = new FileInputStream(new File(getCacheDir(), dexName));
             FileOutputStream outputStream = new FileOutputStream(fileName)) {
            int byteCount = 0;
            byte[] bytes = new byte[1024];
            while ((byteCount = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, byteCount);
            }
            // patchnumber is what queryDexVersion sends on the next start, and dexFile records
            // which file in the odex folder is current.
            SpUtil.saveData(this,"patchnumber",dexEntity.getInfo().getPatchnumber());
            SpUtil.saveData(this,"dexFile",dexName);
            // This existence check only logs; it does not affect the stored values.
            File file1 = new File(fileName);
            if (file1.exists()) {
                Log.d("dex","重写ok");
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the system installer on the downloaded APK, then ends the process.
     */
    private void installAPK(File file){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        try {
            // the installer only reads it
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // start() returns without waiting, so the permission change may still be running when
            // the installer intent is sent. A failure to launch chmod is ignored.
            processBuilder.start();
        } catch (IOException ex) {
            // chmod failure is ignored
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // On Android 7 and later, setFlags leaves only the read-grant flag, so
        // FLAG_ACTIVITY_NEW_TASK is set only on older releases. FileProvider.getUriForFile needs a
        // provider declared for the authority built from the package name plus ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // from Android 7 a file: link may not leave the app; the installer reads it through the app's provider
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // System.exit(0) ends the process right after the intent is sent, so no result ever
        // returns for INTENT_APK and all in-memory state is lost.
        startActivityForResult(intent,INTENT_APK);
        System.exit(0);
    }

    /**
     * Handles a launch by link. When the intent carries a Uri, its type, id, img and url query
     * parameters are read, forwarded to another screen, and this activity finishes; without a Uri
     * nothing happens.
     */
    private void getHtml() {
        if (this.getIntent() != null) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                type = uri.getQueryParameter("type");
                id = uri.getQueryParameter("id");
                img = uri.getQueryParameter("img");
                url = uri.getQueryParameter("url");


                // An empty html string on MyApplication selects a relaunch of the package's launch
                // intent. Otherwise FirstActivity receives all four values.
                if (((MyApplication) getApplicationContext()).html.equals("")) {
                    PackageManager packageManager = getPackageManager();
                    // getLaunchIntentForPackage returns the entry intent of the named installed
                    // package, which then carries the link values as extras.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.example.xyh");
                    intent.putExtra("type", type);
                    // Extras depend on type: "goods" and "pm" carry id and img, "sg" carries id
                    // only, "learn" carries none, and "web" carries url.
                    if (type.equals("goods")) {
                        id = uri.getQueryParameter("id");
                        intent.putExtra("id", id);
                        intent.putExtra("img", img);
                        //商品详情
                    } else if (type.equals("sg")) {
                        id = uri.getQueryParameter("id");
                        intent.putExtra("id", id);

                    } else if (type.equals("pm")) {
                        id = uri.getQueryParameter("id");
                        intent.putExtra("id", id);
                        intent.putExtra("img", img);
                    } else if (type.equals("learn")) {

                    } else if (type.equals("web")) {
                        intent.putExtra("url", url);
                    }

                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, FirstActivity.class);
                    intent2.putExtra("type", type);
                    intent2.putExtra("id", id);
                    intent2.putExtra("img", img);
                    intent2.putExtra("url", url);
                    startActivity(intent2);
                }

                // Finishing here leaves only the screen just started, whichever branch was taken.
                finish();
            }

        }
    }

    /**
     * Binds every server-selectable layout block and its children, and registers this activity as
     * click listener for each head and tile image. All those clicks reach onClick, which tells
     * them apart by view id. The five-tile variant 5 has no head, and variant 7 has only one tile
     * image.
     */
    private void findID() {
        nm_layout_two_1 = (RelativeLayout) f(R.id.nm_layout_two_1);
        nm_layout_two_2 = (RelativeLayout) f(R.id.nm_layout_two_2);
        nm_layout_two_3 = (RelativeLayout) f(R.id.nm_layout_two_3);
        nm_layout_two_4 = (RelativeLayout) f(R.id.nm_layout_two_4);
        nm_layout_two_5 = (RelativeLayout) f(R.id.nm_layout_two_5);
        nm_layout_three_1 = (RelativeLayout) f(R.id.nm_layout_three_1);
        nm_layout_three_2 = (RelativeLayout) f(R.id.nm_layout_three_2);
        nm_layout_three_3 = (RelativeLayout) f(R.id.nm_layout_three_3);
        nm_layout_three_4 = (RelativeLayout) f(R.id.nm_layout_three_4);
        nm_layout_four_1 = (RelativeLayout) f(R.id.nm_layout_four_1);
        nm_layout_four_2 = (RelativeLayout) f(R.id.nm_layout_four_2);
        nm_layout_four_3 = (RelativeLayout) f(R.id.nm_layout_four_3);
        nm_layout_five_0 = (RelativeLayout) f(R.id.nm_layout_five_0);
        nm_layout_five_1 = (RelativeLayout) f(R.id.nm_layout_five_1);
        nm_layout_five_2 = (RelativeLayout) f(R.id.nm_layout_five_2);
        nm_layout_five_3 = (RelativeLayout) f(R.id.nm_layout_five_3);
        nm_layout_five_4 = (RelativeLayout) f(R.id.nm_layout_five_4);
        nm_layout_five_5 = (RelativeLayout) f(R.id.nm_layout_five_5);
        nm_layout_five_6 = (RelativeLayout) f(R.id.nm_layout_five_6);
        nm_layout_five_7 = (RelativeLayout) f(R.id.nm_layout_five_7);
        nm_layout_five_8 = (RelativeLayout) f(R.id.nm_layout_five_8);
        nm_layout_five_9 = (RelativeLayout) f(R.id.nm_layout_five_9);
        nm_layout_five_10 = (RelativeLayout) f(R.id.nm_layout_five_10);
        nm_layout_five_11 = (RelativeLayout) f(R.id.nm_layout_five_11);
        nm_name1 = (TextView) f(R.id.nm_name1);
        nm_two_1_head = (ImageView) f(R.id.nm_two_1_head);
        nm_two_1_head.setOnClickListener(this);
        nm_two_1_model_1 = (ImageView) f(R.id.nm_two_1_model_1);
        nm_two_1_model_2 = (ImageView) f(R.id.nm_two_1_model_2);
        nm_two_1_model_1.setOnClickListener(this);
        nm_two_1_model_2.setOnClickListener(this);
        nm_two_1_value = (TextView) f(R.id.nm_two_1_value);
        nm_two_1_name = (TextView) f(R.id.nm_two_1_name);
        nm_two_2_head = (ImageView) f(R.id.nm_two_2_head);
        nm_two_2_head.setOnClickListener(this);
        nm_two_2_model_1 = (ImageView) f(R.id.nm_two_2_model_1);
        nm_two_2_model_2 = (ImageView) f(R.id.nm_two_2_model_2);
        nm_two_2_model_1.setOnClickListener(this);
        nm_two_2_model_2.setOnClickListener(this);
        nm_two_2_value = (TextView) f(R.id.nm_two_2_value);
        nm_two_2_name = (TextView) f(R.id.nm_two_2_name);
        nm_two_3_head = (ImageView) f(R.id.nm_two_3_head);
        nm_two_3_head.setOnClickListener(this);
        nm_two_3_model_1 = (ImageView) f(R.id.nm_two_3_model_1);
        nm_two_3_model_2 = (ImageView) f(R.id.nm_two_3_model_2);
        nm_two_3_model_1.setOnClickListener(this);
        nm_two_3_model_2.setOnClickListener(this);
        nm_two_3_value = (TextView) f(R.id.nm_two_3_value);
        nm_two_3_name = (TextView) f(R.id.nm_two_3_name);
        nm_two_4_head = (ImageView) f(R.id.nm_two_4_head);
        nm_two_4_head.setOnClickListener(this);
        nm_two_4_model_1 = (ImageView) f(R.id.nm_two_4_model_1);
        nm_two_4_model_2 = (ImageView) f(R.id.nm_two_4_model_2);
        nm_two_4_model_1.setOnClickListener(this);
        nm_two_4_model_2.setOnClickListener(this);
        nm_two_4_value = (TextView) f(R.id.nm_two_4_value);
        nm_two_4_name = (TextView) f(R.id.nm_two_4_name);
        nm_two_5_head = (ImageView) f(R.id.nm_two_5_head);
        nm_two_5_head.setOnClickListener(this);
        nm_two_5_model_1 = (ImageView) f(R.id.nm_two_5_model_1);
        nm_two_5_model_2 = (ImageView) f(R.id.nm_two_5_model_2);
        nm_two_5_model_1.setOnClickListener(this);
        nm_two_5_model_2.setOnClickListener(this);
        nm_two_5_value = (TextView) f(R.id.nm_two_5_value);
        nm_two_5_name = (TextView) f(R.id.nm_two_5_name);
        nm_three_1_head = (ImageView) f(R.id.nm_three_1_head);
        nm_three_1_head.setOnClickListener(this);
        nm_three_1_model_1 = (ImageView) f(R.id.nm_three_1_model_1);
        nm_three_1_model_2 = (ImageView) f(R.id.nm_three_1_model_2);
        nm_three_1_model_3 = (ImageView) f(R.id.nm_three_1_model_3);
        nm_three_1_model_1.setOnClickListener(this);
        nm_three_1_model_2.setOnClickListener(this);
        nm_three_1_model_3.setOnClickListener(this);
        nm_three_1_value = (TextView) f(R.id.nm_three_1_value);
        nm_three_1_name = (TextView) f(R.id.nm_three_1_name);
        nm_three_2_head = (ImageView) f(R.id.nm_three_2_head);
        nm_three_2_head.setOnClickListener(this);
        nm_three_2_model_1 = (ImageView) f(R.id.nm_three_2_model_1);
        nm_three_2_model_2 = (ImageView) f(R.id.nm_three_2_model_2);
        nm_three_2_model_3 = (ImageView) f(R.id.nm_three_2_model_3);
        nm_three_2_model_1.setOnClickListener(this);
        nm_three_2_model_2.setOnClickListener(this);
        nm_three_2_model_3.setOnClickListener(this);
        nm_three_2_value = (TextView) f(R.id.nm_three_2_value);
        nm_three_2_name = (TextView) f(R.id.nm_three_2_name);
        nm_three_3_head = (ImageView) f(R.id.nm_three_3_head);
        nm_three_3_head.setOnClickListener(this);
        nm_three_3_model_1 = (ImageView) f(R.id.nm_three_3_model_1);
        nm_three_3_model_2 = (ImageView) f(R.id.nm_three_3_model_2);
        nm_three_3_model_3 = (ImageView) f(R.id.nm_three_3_model_3);
        nm_three_3_model_1.setOnClickListener(this);
        nm_three_3_model_2.setOnClickListener(this);
        nm_three_3_model_3.setOnClickListener(this);
        nm_three_3_value = (TextView) f(R.id.nm_three_3_value);
        nm_three_3_name = (TextView) f(R.id.nm_three_3_name);
        nm_three_4_head = (ImageView) f(R.id.nm_three_4_head);
        nm_three_4_head.setOnClickListener(this);
        nm_three_4_model_1 = (ImageView) f(R.id.nm_three_4_model_1);
        nm_three_4_model_2 = (ImageView) f(R.id.nm_three_4_model_2);
        nm_three_4_model_3 = (ImageView) f(R.id.nm_three_4_model_3);
        nm_three_4_model_1.setOnClickListener(this);
        nm_three_4_model_2.setOnClickListener(this);
        nm_three_4_model_3.setOnClickListener(this);
        nm_three_4_value = (TextView) f(R.id.nm_three_4_value);
        nm_three_4_name = (TextView) f(R.id.nm_three_4_name);
        nm_four_1_head = (ImageView) f(R.id.nm_four_1_head);
        nm_four_1_head.setOnClickListener(this);
        nm_four_1_model_1 = (ImageView) f(R.id.nm_four_1_model_1);
        nm_four_1_model_2 = (ImageView) f(R.id.nm_four_1_model_2);
        nm_four_1_model_3 = (ImageView) f(R.id.nm_four_1_model_3);
        nm_four_1_model_4 = (ImageView) f(R.id.nm_four_1_model_4);
        nm_four_1_model_1.setOnClickListener(this);
        nm_four_1_model_2.setOnClickListener(this);
        nm_four_1_model_3.setOnClickListener(this);
        nm_four_1_model_4.setOnClickListener(this);
        nm_four_1_value = (TextView) f(R.id.nm_four_1_value);
        nm_four_1_name = (TextView) f(R.id.nm_four_1_name);
        nm_four_2_head = (ImageView) f(R.id.nm_four_2_head);
        nm_four_2_head.setOnClickListener(this);
        nm_four_2_model_1 = (ImageView) f(R.id.nm_four_2_model_1);
        nm_four_2_model_2 = (ImageView) f(R.id.nm_four_2_model_2);
        nm_four_2_model_3 = (ImageView) f(R.id.nm_four_2_model_3);
        nm_four_2_model_4 = (ImageView) f(R.id.nm_four_2_model_4);
        nm_four_2_model_1.setOnClickListener(this);
        nm_four_2_model_2.setOnClickListener(this);
        nm_four_2_model_3.setOnClickListener(this);
        nm_four_2_model_4.setOnClickListener(this);
        nm_four_2_value = (TextView) f(R.id.nm_four_2_value);
        nm_four_2_name = (TextView) f(R.id.nm_four_2_name);
        nm_four_3_head = (ImageView) f(R.id.nm_four_3_head);
        nm_four_3_head.setOnClickListener(this);
        nm_four_3_model_1 = (ImageView) f(R.id.nm_four_3_model_1);
        nm_four_3_model_2 = (ImageView) f(R.id.nm_four_3_model_2);
        nm_four_3_model_3 = (ImageView) f(R.id.nm_four_3_model_3);
        nm_four_3_model_4 = (ImageView) f(R.id.nm_four_3_model_4);
        nm_four_3_model_1.setOnClickListener(this);
        nm_four_3_model_2.setOnClickListener(this);
        nm_four_3_model_3.setOnClickListener(this);
        nm_four_3_model_4.setOnClickListener(this);
        nm_four_3_value = (TextView) f(R.id.nm_four_3_value);
        nm_four_3_name = (TextView) f(R.id.nm_four_3_name);
        nm_five_1_head = (ImageView) f(R.id.nm_five_1_head);
        nm_five_1_head.setOnClickListener(this);
        nm_five_1_model_1 = (ImageView) f(R.id.nm_five_1_model_1);
        nm_five_1_model_2 = (ImageView) f(R.id.nm_five_1_model_2);
        nm_five_1_model_3 = (ImageView) f(R.id.nm_five_1_model_3);
        nm_five_1_model_4 = (ImageView) f(R.id.nm_five_1_model_4);
        nm_five_1_model_5 = (ImageView) f(R.id.nm_five_1_model_5);
        nm_five_1_model_1.setOnClickListener(this);
        nm_five_1_model_2.setOnClickListener(this);
        nm_five_1_model_3.setOnClickListener(this);
        nm_five_1_model_4.setOnClickListener(this);
        nm_five_1_model_5.setOnClickListener(this);
        nm_five_1_value = (TextView) f(R.id.nm_five_1_value);
        nm_five_1_name = (TextView) f(R.id.nm_five_1_name);
        nm_five_2_head = (ImageView) f(R.id.nm_five_2_head);
        nm_five_2_head.setOnClickListener(this);
        nm_five_2_model_1 = (ImageView) f(R.id.nm_five_2_model_1);
        nm_five_2_model_2 = (ImageView) f(R.id.nm_five_2_model_2);
        nm_five_2_model_3 = (ImageView) f(R.id.nm_five_2_model_3);
        nm_five_2_model_4 = (ImageView) f(R.id.nm_five_2_model_4);
        nm_five_2_model_5 = (ImageView) f(R.id.nm_five_2_model_5);
        nm_five_2_model_1.setOnClickListener(this);
        nm_five_2_model_2.setOnClickListener(this);
        nm_five_2_model_3.setOnClickListener(this);
        nm_five_2_model_4.setOnClickListener(this);
        nm_five_2_model_5.setOnClickListener(this);
        nm_five_2_value = (TextView) f(R.id.nm_five_2_value);
        nm_five_2_name = (TextView) f(R.id.nm_five_2_name);
        nm_five_3_head = (ImageView) f(R.id.nm_five_3_head);
        nm_five_3_head.setOnClickListener(this);
        nm_five_3_model_1 = (ImageView) f(R.id.nm_five_3_model_1);
        nm_five_3_model_2 = (ImageView) f(R.id.nm_five_3_model_2);
        nm_five_3_model_3 = (ImageView) f(R.id.nm_five_3_model_3);
        nm_five_3_model_4 = (ImageView) f(R.id.nm_five_3_model_4);
        nm_five_3_model_5 = (ImageView) f(R.id.nm_five_3_model_5);
        nm_five_3_model_1.setOnClickListener(this);
        nm_five_3_model_2.setOnClickListener(this);
        nm_five_3_model_3.setOnClickListener(this);
        nm_five_3_model_4.setOnClickListener(this);
        nm_five_3_model_5.setOnClickListener(this);
        nm_five_3_value = (TextView) f(R.id.nm_five_3_value);
        nm_five_3_name = (TextView) f(R.id.nm_five_3_name);
        nm_five_4_head = (ImageView) f(R.id.nm_five_4_head);
        nm_five_4_head.setOnClickListener(this);
        nm_five_4_model_1 = (ImageView) f(R.id.nm_five_4_model_1);
        nm_five_4_model_2 = (ImageView) f(R.id.nm_five_4_model_2);
        nm_five_4_model_3 = (ImageView) f(R.id.nm_five_4_model_3);
        nm_five_4_model_4 = (ImageView) f(R.id.nm_five_4_model_4);
        nm_five_4_model_5 = (ImageView) f(R.id.nm_five_4_model_5);
        nm_five_4_model_1.setOnClickListener(this);
        nm_five_4_model_2.setOnClickListener(this);
        nm_five_4_model_3.setOnClickListener(this);
        nm_five_4_model_4.setOnClickListener(this);
        nm_five_4_model_5.setOnClickListener(this);
        nm_five_4_value = (TextView) f(R.id.nm_five_4_value);
        nm_five_4_name = (TextView) f(R.id.nm_five_4_name);
        nm_five_5_model_1 = (ImageView) f(R.id.nm_five_5_model_1);
        nm_five_5_model_2 = (ImageView) f(R.id.nm_five_5_model_2);
        nm_five_5_model_3 = (ImageView) f(R.id.nm_five_5_model_3);
        nm_five_5_model_4 = (ImageView) f(R.id.nm_five_5_model_4);
        nm_five_5_model_5 = (ImageView) f(R.id.nm_five_5_model_5);
        nm_five_5_model_1.setOnClickListener(this);
        nm_five_5_model_2.setOnClickListener(this);
        nm_five_5_model_3.setOnClickListener(this);
        nm_five_5_model_4.setOnClickListener(this);
        nm_five_5_model_5.setOnClickListener(this);
        nm_five_5_value = (TextView) f(R.id.nm_five_5_value);
        nm_five_5_name = (TextView) f(R.id.nm_five_5_name);
        nm_five_6_head = (ImageView) f(R.id.nm_five_6_head);
        nm_five_6_head.setOnClickListener(this);
        nm_five_6_model_1 = (ImageView) f(R.id.nm_five_6_model_1);
        nm_five_6_model_2 = (ImageView) f(R.id.nm_five_6_model_2);
        nm_five_6_model_3 = (ImageView) f(R.id.nm_five_6_model_3);
        nm_five_6_model_4 = (ImageView) f(R.id.nm_five_6_model_4);
        nm_five_6_model_5 = (ImageView) f(R.id.nm_five_6_model_5);
        nm_five_6_model_1.setOnClickListener(this);
        nm_five_6_model_2.setOnClickListener(this);
        nm_five_6_model_3.setOnClickListener(this);
        nm_five_6_model_4.setOnClickListener(this);
        nm_five_6_model_5.setOnClickListener(this);
        nm_five_6_value = (TextView) f(R.id.nm_five_6_value);
        nm_five_6_name = (TextView) f(R.id.nm_five_6_name);


        //轮播
        nm_five_7_pointLin = (LinearLayout) f(R.id.nm_five_7_pointLin);
        nm_five_7_title = (TextView) f(R.id.nm_five_7_title);
        nm_five_7_head = (ImageView) f(R.id.nm_five_7_head);
        nm_five_7_head.setOnClickListener(this);
        nm_five_7_model_1 = (ImageView) f(R.id.nm_five_7_model_1);
        nm_five_7_model_1.setOnClickListener(this);
        nm_five_7_name = (TextView) f(R.id.nm_five_7_name);
        nm_five_7_value = (TextView) f(R.id.nm_five_7_value);
        nm_five_7_recyLin = (LinearLayout) f(R.id.nm_five_7_recyLin);


        nm_five_8_head = (ImageView) f(R.id.nm_five_8_head);
        nm_five_8_head.setOnClickListener(this);
        nm_five_8_name = (TextView) f(R.id.nm_five_8_name);
        nm_five_8_model_5 = (ImageView) f(R.id.nm_five_8_model_5);
        nm_five_8_model_5.setOnClickListener(this);
        nm_five_8_model_1 = (ImageView) f(R.id.nm_five_8_model_1);
        nm_five_8_model_1.setOnClickListener(this);
        nm_five_8_model_2 = (ImageView) f(R.id.nm_five_8_model_2);
        nm_five_8_model_2.setOnClickListener(this);
        nm_five_8_model_3 = (ImageView) f(R.id.nm_five_8_model_3);
        nm_five_8_model_3.setOnClickListener(this);
        nm_five_8_model_4 = (ImageView) f(R.id.nm_five_8_model_4);
        nm_five_8_model_4.setOnClickListener(this);
        nm_five_8_value = (TextView) f(R.id.nm_five_8_value);


        nm_five_9_head = (ImageView) f(R.id.nm_five_9_head);
        nm_five_9_head.setOnClickListener(this);
        nm_five_9_name = (TextView) f(R.id.nm_five_9_name);
        nm_five_9_model_5 = (ImageView) f(R.id.nm_five_9_model_5);
        nm_five_9_model_5.setOnClickListener(this);
        nm_five_9_model_1 = (ImageView) f(R.id.nm_five_9_model_1);
        nm_five_9_model_1.setOnClickListener(this);
        nm_five_9_model_2 = (ImageView) f(R.id.nm_five_9_model_2);
        nm_five_9_model_2.setOnClickListener(this);
        nm_five_9_model_3 = (ImageView) f(R.id.nm_five_9_model_3);
        nm_five_9_model_3.setOnClickListener(this);
        nm_five_9_model_4 = (ImageView) f(R.id.nm_five_9_model_4);
        nm_five_9_model_4.setOnClickListener(this);
        nm_five_9_value = (TextView) f(R.id.nm_five_9_value);

        nm_five_10_head = (ImageView) f(R.id.nm_five_10_head);
        nm_five_10_head.setOnClickListener(this);
        nm_five_10_name = (TextView) f(R.id.nm_five_10_name);
        nm_five_10_model_5 = (ImageView) f(R.id.nm_five_10_model_5);
        nm_five_10_model_5.setOnClickListener(this);
        nm_five_10_model_1 = (ImageView) f(R.id.nm_five_10_model_1);
        nm_five_10_model_1.setOnClickListener(this);
        nm_five_10_model_2 = (ImageView) f(R.id.nm_five_10_model_2);
        nm_five_10_model_2.setOnClickListener(this);
        nm_five_10_model_3 = (ImageView) f(R.id.nm_five_10_model_3);
        nm_five_10_model_3.setOnClickListener(this);
        nm_five_10_model_4 = (ImageView) f(R.id.nm_five_10_model_4);
        nm_five_10_model_4.setOnClickListener(this);
        nm_five_10_value = (TextView) f(R.id.nm_five_10_value);
        nm_five_10_title = (TextView) f(R.id.nm_five_10_title);


        nm_five_11_head = (ImageView) f(R.id.nm_five_11_head);
        nm_five_11_head.setOnClickListener(this);
        nm_five_11_name = (TextView) f(R.id.nm_five_11_name);
        nm_five_11_model_5 = (ImageView) f(R.id.nm_five_11_model_5);
        nm_five_11_model_5.setOnClickListener(this);
        nm_five_11_model_1 = (ImageView) f(R.id.nm_five_11_model_1);
        nm_five_11_model_1.setOnClickListener(this);
        nm_five_11_model_2 = (ImageView) f(R.id.nm_five_11_model_2);
        nm_five_11_model_2.setOnClickListener(this);
        nm_five_11_model_3 = (ImageView) f(R.id.nm_five_11_model_3);
        nm_five_11_model_3.setOnClickListener(this);
        nm_five_11_model_4 = (ImageView) f(R.id.nm_five_11_model_4);
        nm_five_11_model_4.setOnClickListener(this);
        nm_five_11_value = (TextView) f(R.id.nm_five_11_value);

    }

    /**
     * initList, a BaseActivity hook, starts the announcement request and the patch check. The home
     * data itself is requested from onResume.
     */
    @Override
    protected void initList() {
        super.initList();
        getGongGao();
        queryDexVersion();
    }

    /**
     * Sends the stored patchnumber (an empty string when none is saved) so the server can say
     * whether a newer patch exists. The reply's parentheses are removed only when it both starts
     * with "(" and ends with ")", so "(X)" becomes "X" and a bare "X" passes through unchanged.
     * Errors are ignored.
     */
    private void queryDexVersion() {
        String patchnumber = (String) SpUtil.getSpData(this, "patchnumber", "");
        HttpHelper.getInstents(this).get(1, HttpModel.ageAndroidDex+"?patchnumber="+patchnumber, true).result(new HttpHelper.HttpListener() {
            @Override
            public void Success(String result, int requstCode) {
                if (result.startsWith("(") && result.endsWith(")")) {
                    String realResult = result.substring(1, result.length() - 1);
                    setDexMessage(realResult);
                } else {
                    setDexMessage(result);
                }
            }

            @Override
            public void Error(String error) {
            }
        });
    }

    /**
     * 主页数据接口
     */

    private void getMain() {
        // arg1 = 1 tags this request so that, when HttpThread answers through hand, the reply is
        // routed to the home-layout branch that calls update.
        final NetStrInfo n = new NetStrInfo();
        n.arg1 = 1;
        n.ctx = this;
        n.GetPramase = HttpModel.GetPramas(this);
        n.hand = hand;
        n.interfaceStr = HttpModel.mainUrl;
        n.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(n));
    }

    /**
     * 公告接口
     */
    private void getGongGao() {
        // arg1 = 2 routes the reply to the announcement branch of hand. The query adds the app
        // versionCode and systemType=android to the common parameters.
        final NetStrInfo n = new NetStrInfo();
        n.arg1 = 2;
        n.ctx = this;
        n.GetPramase = HttpModel.GetPramas(this)+"&versionId="+((MyApplication)getApplicationContext()).versionCode+"&systemType=android";
        n.hand = hand;
        n.interfaceStr = HttpModel.gongGaoUrl;
        n.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(n));
    }


    /**
     * Runs on every return to this screen. It repeats the close-button check and calls getMain, so
     * each resume reloads the layout and restarts the notice ticker if notices come back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getIntExtra("flag", 1) == 1) {
            main_deleteImg.setVisibility(View.GONE);
        } else {
            main_deleteImg.setVisibility(View.VISIBLE);
        }
        getMain();
        Log.e("versioncode",""+((MyApplication)getApplicationContext()).versionCode);


    }

    /**
     * Receives HttpThread replies on the thread that created it; only what == 200 is acted on.
     * arg1 picks the branch: 1 home data, 2 announcements, 3 two service-contact strings.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:

                    if (msg.arg1 == 1) {
                        list = (List<MainInfo>) msg.obj;
                        // Each branch reads element 0 first, so an empty reply list throws before
                        // any check. Only err "0" leads to update.
                        if (list.get(0).err.equals("0")) {
                            update();
                        }
                    } else if (msg.arg1 == 2) {
                        List<GongGaoInfo> l = new ArrayList<GongGaoInfo>();
                        l = (List<GongGaoInfo>) msg.obj;
                        if (l.get(0).err.equals("0")) {
                            // A nonzero tag on the first announcement opens NoticeDialogActivity,
                            // which receives the whole list as a Serializable extra.
                            if (l.get(0).tag != 0) {
                                Intent intent = new Intent(MainActivity.this, NoticeDialogActivity.class);
                                intent.putExtra("list", (Serializable) l);
                                startActivity(intent);
                            }
                        }

                    } else if (msg.arg1 == 3) {
                        List<String> l = new ArrayList<String>();
                        l = (List<String>) msg.obj;
                        // Element 0 is stored as kf_name and element 1 as kf_head, so the list
                        // must hold at least two strings.
                        share.writeXML("kf_name", l.get(0));
                        share.writeXML("kf_head", l.get(1));
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 获取窗口宽高
     */
    private void getWindowHeigh() {
        // Screen height and width go into static WindowModel fields, where other code can read
        // them without a window of its own.
        WindowManager wm = getWindowManager();
        WindowModel.height = wm.getDefaultDisplay().getHeight();
        WindowModel.width = wm.getDefaultDisplay().getWidth();
    }


    /**
     * 获取状态栏高度
     */
    private void getStateBar() {
        // getIdentifier returns 0 when the system has no dimen named status_bar_height. The check
        // keeps that case from reaching getDimensionPixelSize and stores 0 instead.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            WindowModel.stateBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            WindowModel.stateBarHeight = 0;
        }


    }


    /**
     * Routes every registered click by view id. The fixed feature tiles open their screens
     * directly. Head images open the member screens, and the tile images of the active layout go
     * through btn_1 to btn_5, filled by the last update.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With no network, or no stored userId, this opens LoginActivity. Otherwise
            // newPersonage chooses NewMainActivity (with the "me" extra, after writing false to
            // storage and finishing this screen) or NewPersonActivity.
            case R.id.main_head:
            case R.id.main_personRel:
                if (is.IsNet()) {
                    if (share.readXML("userId").length() > 0) {
                        if(newPersonage){
                            //启动新个人中心
                            Intent intent = new Intent(MainActivity.this, NewMainActivity.class);
                            SpUtil.saveData(MainActivity.this, "newPersonage", false);
                            intent.putExtra("me", true);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(MainActivity.this, NewPersonActivity.class));
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Acts only with network and a non-empty oldVip value; otherwise nothing happens. With
            // newPersonage true it opens NewMainActivity as above; otherwise oldVip is parsed as
            // an integer, so "12" opens PermissionActivity and "5" does nothing.
            case R.id.main_headRel:
            case R.id.nm_two_1_head:
            case R.id.nm_two_2_head:
            case R.id.nm_two_3_head:
            case R.id.nm_two_4_head:
            case R.id.nm_two_5_head:
            case R.id.nm_three_1_head:
            case R.id.nm_three_2_head:
            case R.id.nm_three_3_head:
            case R.id.nm_three_4_head:
            case R.id.nm_four_1_head:
            case R.id.nm_four_2_head:
            case R.id.nm_four_3_head:
            case R.id.nm_five_1_head:
            case R.id.nm_five_2_head:
            case R.id.nm_five_3_head:
            case R.id.nm_five_4_head:
            case R.id.nm_five_6_head:
            case R.id.nm_five_7_head:
            case R.id.nm_five_8_head:
            case R.id.nm_five_9_head:
            case R.id.nm_five_10_head:
            case R.id.nm_five_11_head:
                if(is.IsNet() && share.readXML("oldVip")!=null&&!share.readXML("oldVip").equals("")){
                    if(newPersonage){
                        //启动新个人中心
                        Intent intent = new Intent(MainActivity.this, NewMainActivity.class);
                        SpUtil.saveData(MainActivity.this, "newPersonage", false);
                        intent.putExtra("me", true);
                        startActivity(intent);
                        finish();
                    } else if(Integer.valueOf(share.readXML("oldVip"))>10){
                        startActivity(new Intent(MainActivity.this, PermissionActivity.class));
                    }
                }
                break;
            // The close button is visible only when the launch intent's flag extra was not 1;
            // tapping it just finishes this screen.
            case R.id.main_deleteImg:
                finish();
                break;
            case R.id.main_goodsRel:
                startActivity(new Intent(this, NewGoodsActivity.class));
                break;
            case R.id.main_learnRel:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.main_pmRel:
                startActivity(new Intent(this, TuanGouActivity.class));
                break;
            case R.id.main_sgRel:
                startActivity(new Intent(this, NewSgActivity.class));
                break;
            case R.id.nm_TvLin:
                Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                startActivity(intent);
                break;
            // Every first tile shares btn_1, including variant 7, whose single tile update fills
            // from allList entry 4. Its code 99 branch checks only the network, not userId, before
            // opening a personal screen.
            case R.id.nm_two_1_model_1:
            case R.id.nm_two_2_model_1:
            case R.id.nm_two_3_model_1:
            case R.id.nm_two_4_model_1:
            case R.id.nm_two_5_model_1:
            case R.id.nm_three_1_model_1:
            case R.id.nm_three_2_model_1:
            case R.id.nm_three_3_model_1:
            case R.id.nm_three_4_model_1:
            case R.id.nm_four_1_model_1:
            case R.id.nm_four_2_model_1:
            case R.id.nm_four_3_model_1:
            case R.id.nm_five_1_model_1:
            case R.id.nm_five_2_model_1:
            case R.id.nm_five_3_model_1:
            case R.id.nm_five_4_model_1:
            case R.id.nm_five_5_model_1:
            case R.id.nm_five_6_model_1:
            case R.id.nm_five_7_model_1:
            case R.id.nm_five_8_model_1:
            case R.id.nm_five_9_model_1:
            case R.id.nm_five_10_model_1:
            case R.id.nm_five_11_model_1:
                if (btn_1 == 1) {
                    startActivity(new Intent(this, NewSgActivity.class));
                } else if (btn_1 == 2) {
                    startActivity(new Intent(this, TuanGouActivity.class));
                } else if (btn_1 == 3) {
                    startActivity(new Intent(this, NewGoodsActivity.class));
                } else if (btn_1 == 4) {
                    startActivity(new Intent(this, VideoListActivity.class));
                } else if (btn_1 == 99) {
                    if (is.IsNet()) {
                        if (newPersonage) {
                            Intent newMainIntent = new Intent(MainActivity.this, NewMainActivity.class);
                            SpUtil.saveData(MainActivity.this, "newPersonage", false);
                            newMainIntent.putExtra("me", true);
                            startActivity(newMainIntent);
                            finish();
                        } else {
                            startActivity(new Intent(this, NewPersonActivity.class));
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                }
                break;
            // Second tiles use btn_2. For code 99 they require network and a stored userId,
            // falling back to LoginActivity otherwise; variant 7 has no second tile, so it is
            // absent here.
            case R.id.nm_two_1_model_2:
            case R.id.nm_two_2_model_2:
            case R.id.nm_two_3_model_2:
            case R.id.nm_two_4_model_2:
            case R.id.nm_two_5_model_2:
            case R.id.nm_three_1_model_2:
            case R.id.nm_three_2_model_2:
            case R.id.nm_three_3_model_2:
            case R.id.nm_three_4_model_2:
            case R.id.nm_four_1_model_2:
            case R.id.nm_four_2_model_2:
            case R.id.nm_four_3_model_2:
            case R.id.nm_five_1_model_2:
            case R.id.nm_five_2_model_2:
            case R.id.nm_five_3_model_2:
            case R.id.nm_five_4_model_2:
            case R.id.nm_five_5_model_2:
            case R.id.nm_five_6_model_2:
            case R.id.nm_five_8_model_2:
            case R.id.nm_five_9_model_2:
            case R.id.nm_five_10_model_2:
            case R.id.nm_five_11_model_2:
                if (btn_2 == 1) {
                    startActivity(new Intent(this, NewSgActivity.class));
                } else if (btn_2 == 2) {
                    startActivity(new Intent(this, TuanGouActivity.class));
                } else if (btn_2 == 3) {
                    startActivity(new Intent(this, NewGoodsActivity.class));
                } else if (btn_2 == 4) {
                    startActivity(new Intent(this, VideoListActivity.class));
                } else if (btn_2 == 99) {
                    if (is.IsNet()) {
                        if (share.readXML("userId").length() > 0) {
                            if (newPersonage) {
                                Intent newMainIntent = new Intent(MainActivity.this, NewMainActivity.class);
                                SpUtil.saveData(MainActivity.this, "newPersonage", false);
                                newMainIntent.putExtra("me", true);
                                startActivity(newMainIntent);
                                finish();
                            } else {
                                startActivity(new Intent(this, NewPersonActivity.class));
                            }
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                }
                break;
            // Third tiles use btn_3 with the same mapping and the same login fallback for code 99.
            // Only layouts with three or more tiles register these ids.
            case R.id.nm_three_1_model_3:
            case R.id.nm_three_2_model_3:
            case R.id.nm_three_3_model_3:
            case R.id.nm_three_4_model_3:
            case R.id.nm_four_1_model_3:
            case R.id.nm_four_2_model_3:
            case R.id.nm_four_3_model_3:
            case R.id.nm_five_1_model_3:
            case R.id.nm_five_2_model_3:
            case R.id.nm_five_3_model_3:
            case R.id.nm_five_4_model_3:
            case R.id.nm_five_5_model_3:
            case R.id.nm_five_6_model_3:
            case R.id.nm_five_8_model_3:
            case R.id.nm_five_9_model_3:
            case R.id.nm_five_10_model_3:
            case R.id.nm_five_11_model_3:
                if (btn_3 == 1) {
                    startActivity(new Intent(this, NewSgActivity.class));
                } else if (btn_3 == 2) {
                    startActivity(new Intent(this, TuanGouActivity.class));
                } else if (btn_3 == 3) {
                    startActivity(new Intent(this, NewGoodsActivity.class));
                } else if (btn_3 == 4) {
                    startActivity(new Intent(this, VideoListActivity.class));
                } else if (btn_3 == 99) {
                    if (is.IsNet()) {
                        if (share.readXML("userId").length() > 0) {
                            if (newPersonage) {
                                Intent newMainIntent = new Intent(MainActivity.this, NewMainActivity.class);
                                SpUtil.saveData(MainActivity.this, "newPersonage", false);
                                newMainIntent.putExtra("me", true);
                                startActivity(newMainIntent);
                                finish();
                            } else {
                                startActivity(new Intent(this, NewPersonActivity.class));
                            }
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                }
                break;
            // Fourth tiles use btn_4. Only the four-tile and five-tile layouts have them; variant
            // 7 registers no fourth tile.
            case R.id.nm_four_1_model_4:
            case R.id.nm_four_2_model_4:
            case R.id.nm_four_3_model_4:
            case R.id.nm_five_1_model_4:
            case R.id.nm_five_2_model_4:
            case R.id.nm_five_3_model_4:
            case R.id.nm_five_4_model_4:
            case R.id.nm_five_5_model_4:
            case R.id.nm_five_6_model_4:
            case R.id.nm_five_8_model_4:
            case R.id.nm_five_9_model_4:
            case R.id.nm_five_10_model_4:
            case R.id.nm_five_11_model_4:
                if (btn_4 == 1) {
                    startActivity(new Intent(this, NewSgActivity.class));
                } else if (btn_4 == 2) {
                    startActivity(new Intent(this, TuanGouActivity.class));
                } else if (btn_4 == 3) {
                    startActivity(new Intent(this, NewGoodsActivity.class));
                } else if (btn_4 == 4) {
                    startActivity(new Intent(this, VideoListActivity.class));
                } else if (btn_4 == 99) {
                    if (is.IsNet()) {
                        if (share.readXML("userId").length() > 0) {
                            if (newPersonage) {
                                Intent newMainIntent = new Intent(MainActivity.this, NewMainActivity.class);
                                SpUtil.saveData(MainActivity.this, "newPersonage", false);
                                newMainIntent.putExtra("me", true);
                                startActivity(newMainIntent);
                                finish();
                            } else {
                                startActivity(new Intent(this, NewPersonActivity.class));
                            }
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                }
                break;
            // Fifth tiles use btn_5, which only the five-tile branches of update assign.
            case R.id.nm_five_1_model_5:
            case R.id.nm_five_2_model_5:
            case R.id.nm_five_3_model_5:
            case R.id.nm_five_4_model_5:
            case R.id.nm_five_5_model_5:
            case R.id.nm_five_6_model_5:
            case R.id.nm_five_8_model_5:
            case R.id.nm_five_9_model_5:
            case R.id.nm_five_10_model_5:
            case R.id.nm_five_11_model_5:
                if (btn_5 == 1) {
                    startActivity(new Intent(this, NewSgActivity.class));
                } else if (btn_5 == 2) {
                    startActivity(new Intent(this, TuanGouActivity.class));
                } else if (btn_5 == 3) {
                    startActivity(new Intent(this, NewGoodsActivity.class));
                } else if (btn_5 == 4) {
                    startActivity(new Intent(this, VideoListActivity.class));
                } else if (btn_5 == 99) {
                    if (is.IsNet()) {
                        if (share.readXML("userId").length() > 0) {
                            if (newPersonage) {
                                Intent newMainIntent = new Intent(MainActivity.this, NewMainActivity.class);
                                SpUtil.saveData(MainActivity.this, "newPersonage", false);
                                newMainIntent.putExtra("me", true);
                                startActivity(newMainIntent);
                                finish();
                            } else {
                                startActivity(new Intent(this, NewPersonActivity.class));
                            }
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }




    /**
     * Parses the patch reply into dexEntity. A download starts only when err is "0" and isUpdata
     * is "1". The check for mounted external storage still applies, although the patch is saved in
     * the internal cache folder.
     */
    public void setDexMessage(String dexMessage){
        dexEntity = new Gson().fromJson(dexMessage, DexEntity.class);
        if("0".equals(dexEntity.getErr())&&"1".equals(dexEntity.getInfo().getIsUpdata())){
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // the patch is code: kept in the app's own cache, where no other app can write it
                final String filePath=new File(getCacheDir(), new File(dexEntity.getInfo().getFileName()).getName()).getAbsolutePath();
                File file = new File(filePath);
                Log.e("+++++存入路径", "onCreate: "+filePath);
                // The cached file is always emptied first, so downLoadDex, which resumes from the
                // file's length, writes the patch from its first byte.
                if (!file.exists()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    file.delete();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The download URL is dexUrl followed directly by the full fileName, so dexUrl
                // must end with its own separator for the two to join.
                downLoadDex(dexEntity.getInfo().getDexUrl()+dexEntity.getInfo().getFileName(),file);
            }else {
                Toast("sd卡未挂载");
            }
        }
    }

    /**
     * Streams the patch into file1 on an OkHttp background thread, without a popup. A network
     * failure or a non-2xx status is only logged or closed, and no DEX_UPDATA is sent in those
     * cases.
     */
    private void downLoadDex(final String url,final File file1) {
        Log.e("+++++", "downLoadApk: 开始下载");
        final Request request=new Request.Builder().url(url).get().build();
        Call call=new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("+++++", "onFailure:下载失败 " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                contentLength = response.body().contentLength();
                Log.e("++++文件大小", "onResponse: "+contentLength+"" );
                // file1 was emptied by setDexMessage, so this is 0 and writing starts at the
                // beginning.
                long fileLength = file1.length();
                RandomAccessFile saveFile = new RandomAccessFile(file1, "rw");
                try {
                saveFile.seek(fileLength);
                InputStream is=response.body().byteStream();
                byte[] buff=new byte[2048];
                int len=0;
                while ((len=is.read(buff,0,buff.length))!=-1){
                    fileLength=fileLength+len;
                    saveFile.write(buff,0,len);
                    saveFile.seek(fileLength);
                    long progress = fileLength * 100 / contentLength;
                }
                } finally {
                    saveFile.close();
                    response.close();
                }
                // DEX_UPDATA is posted only after the file is closed, so fixBug on the main thread
                // copies a complete file.
                Message message=Message.obtain();
                message.what=DEX_UPDATA;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Clearing flag makes TimmerThread leave its loop at its next check, which may come up to five
     * seconds later, after its current sleep.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag=false;
        Log.e("onDestroy","onDestroy");
    }


    /**
     * Applies the home response to the screen. It starts the notice ticker when notices exist and
     * stores isKFShouQuan. It then hides every layout block, shows only the one named by new_num
     * and new_layout, and fills its texts, images and btn_ codes. Pairs that match no branch leave
     * every block hidden.
     */
    private void update() {
        allList = list.get(0).list;
        // The five-tile layout 0 takes its background and notices from userMainBackImg and str.
        // Every other layout uses new_img and msgs.
        if (list.get(0).new_num == 5 && list.get(0).new_layout == 0) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.xyh_default);
            Glide.with(this).load(list.get(0).userMainBackImg).apply(options).into(nm_bg);
            if (list.get(0).str != null && list.get(0).str.size() > 0) {
                // The old list object is cleared before str is pointed at the new one, and the
                // single notice view is replaced with the first entry.
                str.clear();
                nm_TvLin.removeAllViews();
                nm_noticeLin.setVisibility(View.VISIBLE);
                str = list.get(0).str;
                flag = true;
                // Starting a new thread here makes the previous TimmerThread stop, because it no
                // longer matches the timmerThread field. Only one thread keeps posting ticks.
                timmerThread = new TimmerThread();
                timmerThread.start();
                TextView t = new TextView(MainActivity.this);
                t.setTextSize(15);
                t.setTextColor(getResources().getColor(R.color.face_level_black));
                t.setText(str.get(0));
                nm_TvLin.addView(t);
                msc.scrollTo(0, 0);
                // Entry 0 is already on screen, so the first hand1 tick shows entry 1.
                index = 1;
            }
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.xyh_default);
            Glide.with(this).load(list.get(0).new_img).apply(options).into(nm_bg);
            if (list.get(0).msgs != null && list.get(0).msgs.size() > 0) {
                str.clear();
                nm_TvLin.removeAllViews();
                nm_noticeLin.setVisibility(View.VISIBLE);
                str = list.get(0).msgs;
                flag = true;
                timmerThread = new TimmerThread();
                timmerThread.start();
                TextView t = new TextView(MainActivity.this);
                t.setTextSize(15);
                t.setTextColor(getResources().getColor(R.color.face_level_black));
                t.setText(str.get(0));
                nm_TvLin.addView(t);
                msc.scrollTo(0, 0);
                index = 1;
            }

        }

        // Stores the service-authorisation value for other screens each time the home data loads.
        share.writeXML("isKFShouQuan", list.get(0).isKFShouQuan);
        // Hiding every block first means a refresh that switches layouts never leaves the previous
        // layout visible.
        nm_layout_two_1.setVisibility(View.GONE);
        nm_layout_two_2.setVisibility(View.GONE);
        nm_layout_two_3.setVisibility(View.GONE);
        nm_layout_two_4.setVisibility(View.GONE);
        nm_layout_two_5.setVisibility(View.GONE);
        nm_layout_three_1.setVisibility(View.GONE);
        nm_layout_three_2.setVisibility(View.GONE);
        nm_layout_three_3.setVisibility(View.GONE);
        nm_layout_three_4.setVisibility(View.GONE);
        nm_layout_four_1.setVisibility(View.GONE);
        nm_layout_four_2.setVisibility(View.GONE);
        nm_layout_four_3.setVisibility(View.GONE);
        nm_layout_five_0.setVisibility(View.GONE);
        nm_layout_five_1.setVisibility(View.GONE);
        nm_layout_five_2.setVisibility(View.GONE);
        nm_layout_five_3.setVisibility(View.GONE);
        nm_layout_five_4.setVisibility(View.GONE);
        nm_layout_five_5.setVisibility(View.GONE);
        nm_layout_five_6.setVisibility(View.GONE);
        nm_layout_five_7.setVisibility(View.GONE);
        nm_layout_five_8.setVisibility(View.GONE);
        nm_layout_five_9.setVisibility(View.GONE);
        nm_layout_five_10.setVisibility(View.GONE);
        nm_layout_five_11.setVisibility(View.GONE);
        // o1, o4, o7, o9 and o10 crop to a circle; o7 and o9 use head_gary as placeholder, and o11
        // uses main_xyh. o2, o3, o5, o6 and o8 all have the same settings, and most tiles use o8.
        RequestOptions o1 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(this));
        RequestOptions o2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        RequestOptions o3 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        RequestOptions o4 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(this));
        RequestOptions o5 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        RequestOptions o6 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        RequestOptions o7 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_gary)
                .transform(new GlideCircleTransform(this));
        RequestOptions o8 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        RequestOptions o9 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_gary)
                .transform(new GlideCircleTransform(this));
        RequestOptions o10 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(this));
        RequestOptions o11 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.main_xyh);

        // Each branch reads allList entries 0 up to new_num - 1, so the tile list must hold at
        // least new_num entries for the chosen layout.
        if (list.get(0).new_num == 2) {
            if (list.get(0).new_layout == 1) {//第一类型
                nm_layout_two_1.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o1).into(nm_two_1_head);
                nm_two_1_name.setText(list.get(0).new_name);
                nm_two_1_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o2).into(nm_two_1_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o3).into(nm_two_1_model_2);
                btn_2=allList.get(1).num;
            } else if (list.get(0).new_layout == 2) {
                nm_layout_two_2.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o4).into(nm_two_2_head);
                nm_two_2_name.setText(list.get(0).new_name);
                nm_two_2_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o5).into(nm_two_2_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o6).into(nm_two_2_model_2);
                btn_2=allList.get(1).num;
            } else if (list.get(0).new_layout == 3) {//第三类型
                nm_layout_two_3.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o7).into(nm_two_3_head);
                nm_two_3_name.setText(list.get(0).new_name);
                nm_two_3_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_two_3_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_two_3_model_2);
                btn_2=allList.get(1).num;

            } else if (list.get(0).new_layout == 4) {//第四类型
                nm_layout_two_4.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_two_4_head);
                nm_two_4_name.setText(list.get(0).new_name);
                nm_two_4_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_two_4_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_two_4_model_2);
                btn_2=allList.get(1).num;
            } else if (list.get(0).new_layout == 5) {//第五类型
                nm_layout_two_5.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_two_5_head);
                nm_two_5_name.setText(list.get(0).new_name);
                nm_two_5_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_two_5_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_two_5_model_2);
                btn_2=allList.get(1).num;

            }
        } else if (list.get(0).new_num == 3) {
            if (list.get(0).new_layout == 1) {
                nm_layout_three_1.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_three_1_head);
                nm_three_1_name.setText(list.get(0).new_name);
                nm_three_1_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_three_1_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_three_1_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_three_1_model_3);
                btn_3=allList.get(2).num;
            } else if (list.get(0).new_layout == 2) {
                nm_layout_three_2.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_three_2_head);
                nm_three_2_name.setText(list.get(0).new_name);
                nm_three_2_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_three_2_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_three_2_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_three_2_model_3);
                btn_3=allList.get(2).num;

            } else if (list.get(0).new_layout == 3) {
                nm_layout_three_3.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_three_3_head);
                nm_three_3_name.setText(list.get(0).new_name);
                nm_three_3_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_three_3_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_three_3_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_three_3_model_3);
                btn_3=allList.get(2).num;
            } else if (list.get(0).new_layout == 4) {
                nm_layout_three_4.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_three_4_head);
                nm_three_4_name.setText(list.get(0).new_name);
                // Only this variant also writes the name into nm_name1.
                nm_name1.setText(list.get(0).new_name);
                nm_three_4_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_three_4_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_three_4_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_three_4_model_3);
                btn_3=allList.get(2).num;
            }
        } else if (list.get(0).new_num == 4) {
            if (list.get(0).new_layout == 1) {
                nm_layout_four_1.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_four_1_head);
                nm_four_1_name.setText(list.get(0).new_name);
                nm_four_1_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_four_1_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_four_1_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_four_1_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_four_1_model_4);
                btn_4=allList.get(3).num;
            } else if (list.get(0).new_layout == 2) {
                nm_layout_four_2.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_four_2_head);
                nm_four_2_name.setText(list.get(0).new_name);
                nm_four_2_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_four_2_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_four_2_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_four_2_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_four_2_model_4);
                btn_4=allList.get(3).num;
            } else if (list.get(0).new_layout == 3) {
                nm_layout_four_3.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_four_3_head);
                nm_four_3_name.setText(list.get(0).new_name);
                nm_four_3_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_four_3_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_four_3_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_four_3_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_four_3_model_4);
                btn_4=allList.get(3).num;
            }
        } else if (list.get(0).new_num == 5) {
            // Layout 0 styles the fixed main_* views from server values instead of filling
            // nm_five_0 tiles. The colours come as separate red, green and blue values, each
            // passed to Color.rgb in the 0 to 255 range.
            if (list.get(0).new_layout == 0) {
//首页参数设置
                nm_layout_five_0.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).xieHuiUserIcon).apply(o10).into(main_head);
                bit.display(main_personImg, list.get(0).myCenterIcon);
                bit.display(nm_noticeImg, list.get(0).laBaIcon);
                bit.display(main_sgImg, list.get(0).iconOne);
                bit.display(main_pmImg, list.get(0).iconTwo);
                bit.display(main_goodsImg, list.get(0).iconThree);
                bit.display(main_learnImg, list.get(0).iconFour);
                GradientDrawable g1 = (GradientDrawable) main_sgRel.getBackground();
                g1.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                // The alpha arrives as a fraction: 0.5 gives (int)(255 * 0.5) = 127, and values
                // above 1 would exceed the 0 to 255 range that setAlpha expects.
                g1.setAlpha((int) (255 * list.get(0).selectItemBackA));
                GradientDrawable g2 = (GradientDrawable) main_pmRel.getBackground();
                g2.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                g2.setAlpha((int) (255 * list.get(0).selectItemBackA));
                GradientDrawable g3 = (GradientDrawable) main_goodsRel.getBackground();
                g3.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                g3.setAlpha((int) (255 * list.get(0).selectItemBackA));
                GradientDrawable g4 = (GradientDrawable) main_learnRel.getBackground();
                g4.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                g4.setAlpha((int) (255 * list.get(0).selectItemBackA));
                GradientDrawable g5 = (GradientDrawable) main_personRel.getBackground();
                g5.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                g5.setAlpha((int) (255 * list.get(0).selectItemBackA));
                GradientDrawable g6 = (GradientDrawable) main_valueRel.getBackground();
                g6.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                g6.setAlpha((int) (255 * list.get(0).selectItemBackA));
                main_sgTv.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_sgTv.setText(list.get(0).oneTitle);
                main_pmTv.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_pmTv.setText(list.get(0).twoTitle);
                main_goodsTv.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_goodsTv.setText(list.get(0).threeTitle);
                main_learnTv.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_learnTv.setText(list.get(0).fourTitle);
                main_xyhName.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_leftline.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_rightline.setTextColor(Color.rgb(list.get(0).titleFontColorR, list.get(0).titleFontColorG, list.get(0).titleFontColorB));
                main_sgTv1.setTextColor(Color.rgb(list.get(0).detailFontColorR, list.get(0).detailFontColorG, list.get(0).detailFontColorB));
                main_sgTv1.setText(list.get(0).oneDetails);
                main_pmTv1.setTextColor(Color.rgb(list.get(0).detailFontColorR, list.get(0).detailFontColorG, list.get(0).detailFontColorB));
                main_pmTv1.setText(list.get(0).twoDetails);
                main_goodsTv1.setTextColor(Color.rgb(list.get(0).detailFontColorR, list.get(0).detailFontColorG, list.get(0).detailFontColorB));
                main_goodsTv1.setText(list.get(0).threeDetails);
                main_learnTv1.setText(list.get(0).fourDetails);
                main_learnTv1.setTextColor(Color.rgb(list.get(0).detailFontColorR, list.get(0).detailFontColorG, list.get(0).detailFontColorB));
                // The header background gets the tile colour but, unlike the six backgrounds
                // above, no alpha.
                GradientDrawable g7 = (GradientDrawable) main_headRel.getBackground();
                g7.setColor(Color.rgb(list.get(0).selectItemBackR, list.get(0).selectItemBackG, list.get(0).selectItemBackB));
                main_name.setText(list.get(0).xieHuiUserName);
                main_xyhName.setText(list.get(0).xieHuiName);
                main_value.setText(list.get(0).xieHuiUserIntro);
                Glide.with(this).load(list.get(0).bottomImg).apply(o11).into(main_bottomImg);
            } else if (list.get(0).new_layout == 1) {
                nm_layout_five_1.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_1_head);
                nm_five_1_name.setText(list.get(0).new_name);
                nm_five_1_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_1_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_1_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_1_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_1_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_1_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 2) {
                nm_layout_five_2.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_2_head);
                nm_five_2_name.setText(list.get(0).new_name);
                nm_five_2_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_2_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_2_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_2_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_2_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_2_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 3) {
                nm_layout_five_3.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_3_head);
                nm_five_3_name.setText(list.get(0).new_name);
                nm_five_3_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_3_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_3_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_3_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_3_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_3_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 4) {
                nm_layout_five_4.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_4_head);
                nm_five_4_name.setText(list.get(0).new_name);
                nm_five_4_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_4_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_4_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_4_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_4_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_4_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 5) {
                // Variant 5 sets no head image because the block has none.
                nm_layout_five_5.setVisibility(View.VISIBLE);
                nm_five_5_name.setText(list.get(0).new_name);
                nm_five_5_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_5_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_5_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_5_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_5_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_5_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 6) {
                nm_layout_five_6.setVisibility(View.VISIBLE);
                // Variant 6 loads its head with the square o8 options, while the other five-tile
                // variants use the round o9.
                Glide.with(this).load(list.get(0).new_headImg).apply(o8).into(nm_five_6_head);
                nm_five_6_name.setText(list.get(0).new_name);
                nm_five_6_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_6_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_6_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_6_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_6_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_6_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 7) {
                nm_layout_five_7.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_7_head);
                nm_five_7_name.setText(list.get(0).new_name);
                nm_five_7_value.setText(list.get(0).new_value);
                // The title is a fixed two-line greeting followed by the name.
                nm_five_7_title.setText("欢迎，来到\n" + list.get(0).new_name);

                // The single fixed tile shows allList entry 4 and takes its code, so the
                // first-tile click follows entry 4.
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_7_model_1);
                btn_1=allList.get(4).num;

                pointN = BitmapFactory.decodeResource(getResources(), R.drawable.five_7_point_default_img);
                pointP = BitmapFactory.decodeResource(getResources(), R.drawable.five_7_point_img);

                nm_five_7_pointLin.removeAllViews();
                // One dot per carousel position, with the first lit. For example, 6 tile entries
                // give 4 dots, and position 0 starts highlighted.
                for (int i = 0; i < allList.size() - 2; i++) {
                    ImageView point = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = DensityUtil.dip2px(this, 5);
                    point.setLayoutParams(layoutParams);
                    if (i == 0) {
                        point.setImageBitmap(pointP);
                    } else {
                        point.setImageBitmap(pointN);
                    }
                    point.setId(i);

                    nm_five_7_pointLin.addView(point, i);
                }
                nm_five_7_recyLin.removeAllViews();
                // A new horizontal, single-row list is built on each update and put into the
                // cleared host, so the views from an earlier carousel are discarded.
                recycler = new RecyclerView(this);
                recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                recycler.setLayoutManager(manager);
                recycler.setHasFixedSize(true);
                recycler.setItemAnimator(new DefaultItemAnimator());
                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The first visible position in the single span picks the lit dot;
                        // scrolling until item 2 leads lights dot 2. Positions beyond the dot
                        // count light none.
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recycler.getLayoutManager();
                        int positions[] = layoutManager.findFirstVisibleItemPositions(null);
                        int first = positions[0];
                        selectImg(first);
                    }
                });
                MyAdapter adpter = new MyAdapter();
                recycler.setAdapter(adpter);
                nm_five_7_recyLin.addView(recycler);

            } else if (list.get(0).new_layout == 8) {
                nm_layout_five_8.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_8_head);
                nm_five_8_name.setText(list.get(0).new_name);
                nm_five_8_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_8_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_8_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_8_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_8_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_8_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 9) {
                nm_layout_five_9.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_9_head);
                nm_five_9_name.setText(list.get(0).new_name);
                nm_five_9_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_9_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_9_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_9_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_9_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_9_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 10) {
                nm_layout_five_10.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_10_head);
                nm_five_10_name.setText(list.get(0).new_name);
                nm_five_10_value.setText(list.get(0).new_value);
                nm_five_10_title.setText("欢迎，来到\n" + list.get(0).new_name);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_10_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_10_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_10_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_10_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_10_model_5);
                btn_5=allList.get(4).num;
            } else if (list.get(0).new_layout == 11) {
                nm_layout_five_11.setVisibility(View.VISIBLE);
                Glide.with(this).load(list.get(0).new_headImg).apply(o9).into(nm_five_11_head);
                nm_five_11_name.setText(list.get(0).new_name);
                nm_five_11_value.setText(list.get(0).new_value);
                Glide.with(this).load(allList.get(0).img).apply(o8).into(nm_five_11_model_1);
                btn_1=allList.get(0).num;
                Glide.with(this).load(allList.get(1).img).apply(o8).into(nm_five_11_model_2);
                btn_2=allList.get(1).num;
                Glide.with(this).load(allList.get(2).img).apply(o8).into(nm_five_11_model_3);
                btn_3=allList.get(2).num;
                Glide.with(this).load(allList.get(3).img).apply(o8).into(nm_five_11_model_4);
                btn_4=allList.get(3).num;
                Glide.with(this).load(allList.get(4).img).apply(o8).into(nm_five_11_model_5);
                btn_5=allList.get(4).num;
            }
        }


    }

    /**
     * Carousel adapter for variant 7. It shows allList entries 0 to size - 2 as images and maps
     * each entry's num to a screen on click, as onClick does for tiles. Code 99 here opens
     * NewPersonActivity or LoginActivity without consulting newPersonage.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Item views are inflated with the application context from MyApplication.cxt, not
            // this activity.
            View v = View.inflate(MyApplication.cxt, R.layout.item_four_4, null);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(final VH vh, final int i) {
            RequestOptions o1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xyh_default);
            Glide.with(MyApplication.cxt).load(allList.get(i).img).apply(o1).into(vh.img);

            // The listener captures this binding's position, and a later rebind of the same holder
            // replaces it, so clicks follow the entry currently shown.
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (allList.get(i).num == 1) {
                        Intent intent = new Intent(MainActivity.this, NewSgActivity.class);
                        startActivity(intent);
                    } else if (allList.get(i).num == 2) {
                        Intent intent = new Intent(MainActivity.this, TuanGouActivity.class);
                        startActivity(intent);
                    } else if (allList.get(i).num == 3) {
                        Intent intent = new Intent(MainActivity.this, NewGoodsActivity.class);
                        startActivity(intent);
                    } else if (allList.get(i).num == 4) {
                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                        startActivity(intent);
                    } else if (allList.get(i).num == 99) {
                        //启动个人中心
                        if (is.IsNet()) {
                            if (share.readXML("userId").length() > 0) {
                                Intent intent = new Intent(MainActivity.this, NewPersonActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The last tile entry is left out: 6 entries show 5 items, while the dot row built in
            // update has 4.
            return allList.size() - 1;
        }


        /**
         * Holder for one carousel cell; img is the ImageView with id img in item_four_4.
         */
        class VH extends RecyclerView.ViewHolder {
            ImageView img;

            public VH(View view) {

                super(view);
                img = (ImageView) view.findViewById(R.id.img);
            }

        }
    }

    /**
     * Lights the dot matching position and dims the others. It walks allList.size() - 2 children,
     * the count update used to build the dot row.
     */
    private void selectImg(int position) {
        for (int k = 0; k < allList.size() - 2; k++) {
            ImageView point = (ImageView) nm_five_7_pointLin.getChildAt(k);
            if (k == position) {
                point.setImageBitmap(pointP);
            } else {
                point.setImageBitmap(pointN);
            }
        }
    }




    /**
     * Ticker thread for the notice bar. It sleeps five seconds, posts one tick to hand1, and
     * repeats while flag is set and it is still the thread in timmerThread. With three notices,
     * ticks at about 5 s and 10 s show entries 1 and 2, and the tick at 15 s ends the ticker.
     */
    class TimmerThread extends Thread {

        @Override
        public void run() {
            while (flag && timmerThread == this) {
                try {
                    // An interrupt only prints the exception and the loop goes on.
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The check is made again after the sleep, so a thread replaced during its sleep
                // posts no stale tick.
                if (timmerThread == this) {
                    hand1.sendEmptyMessage(0);
                }
            }
        }

    }

    /**
     * Runs each tick on the main thread. While entries remain it swaps the notice view for
     * str.get(index) with the in and out animations; after the last entry it stops the ticker and
     * hides the bar.
     */
    Handler hand1 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (index < str.size()) {

                // The out animation starts on the current notice view, which is removed in the
                // next statement.
                nm_TvLin.getChildAt(0).startAnimation(out);
                nm_TvLin.removeAllViews();

                Log.e("", "str.size()" + str.size());
                Log.e("", "index" + index);

                TextView t = new TextView(MainActivity.this);
                t.setTextSize(15);
                // Later notices use plain black, while the first one added in update uses the
                // face_level_black colour resource.
                t.setTextColor(Color.BLACK);
                t.setText(str.get(index));
                t.startAnimation(in);
                nm_TvLin.addView(t);
                msc.scrollTo(0, 0);
                index++;
            } else {
                // The ticker does not wrap around: after the last entry, flag is cleared, so the
                // thread ends, and the notice bar is hidden until the next update brings notices.
                flag = false;
                nm_noticeLin.setVisibility(View.GONE);
            }

        }

    };
}
