/*
 * Runs the app's main screen: five fragments share one container and are switched with hide and
 * show from a bottom tab bar, and a left drawer offers filter choices that are sent to the visible
 * list fragment. At start, initData builds the views and fragments and then asks the presenter for
 * drawer data, a notice and a dex update; the presenter's answers come back through
 * getLeftDrawLayoutData, getGongGaoData and getNewDex. A notice may start an APK download that
 * ends in the system installer. A dex update is downloaded into the cache and then copied into a
 * private folder. The OkHttp callbacks run off the main thread, so they hand UI work and the dex
 * copy to the handler as SEND_UI, ERROR_UI and DEX_UPDATA messages. Drawer choices are kept in
 * backDatas, the three buffers and the isZong, isXin and isPrice flags until the filter button
 * turns them into strings.
 */
package activity;

import adapter.LeftDrawLayoutDAdapter;
import adapter.LeftPinPaiAdapter;
import adapter.LeftPinleiAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.BackDataEntity;
import bean.DexEntity;
import bean.GongGaoEntity;
import bean.GongGaoInfo;
import bean.LeftDrawLayoutEntity;
import bean.LiveDataEntity;

import callback.BackSelectListener;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import fragment.FindFragment;
import fragment.FragmentPartner;
import fragment.GeneralMeFragment;
import fragment.HeadActivityFragment;
import fragment.HeadFragment;
import fragment.ShoppingFragment;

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

import mvp.model.NewMainActivityModel;
import mvp.persenter.NewMainActivityPersenter;
import mvp.view.NewMainActivityView;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import utils.LiveDataBus;
import utils.ShareUtils;

import view.MyGridView;
import view.PullList;
import view.SuperDialog;

/**
 * The type parameters are satisfied by casts: createModel, createPersenter and createView return
 * the concrete model, presenter and this activity cast to M, P and V. The activity also acts as
 * its own click, drawer, drawer-adapter and LiveData listener.
 */
public class NewMainActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements NewMainActivityView, View.OnClickListener, DrawerLayout.DrawerListener, BackSelectListener, Observer<LiveDataEntity> {
    /**
     * Folder name handed to getDir, so the copied dex lands in the app's private folder under that
     * name.
     */
    public static String DEX_DIR = "odex";
    /**
     * Request code passed to startActivityForResult when the installer is opened.
     */
    private int INTENT_APK = 1;
    private FindFragment mFindFragment;
    private FragmentPartner mPartnerFragment;
    private HeadFragment mHeadFragment;

    private ShoppingFragment mShoppingFragment;

    private GeneralMeFragment mMeFragment;

    private FragmentManager supportFragmentManager;
    // 侧滑菜单的品类数据
    private List<LeftDrawLayoutEntity.PinLeiBean> pinleiEntitys;
    //侧滑菜单品牌数据
    private List<LeftDrawLayoutEntity.PinPaiBean> pinpaiEntitys;
    //侧滑菜单更多的数据
    private List<LeftDrawLayoutEntity.InfoBean> infoEntitys;
    private LeftPinleiAdapter mLeftPinlei;
    private LeftPinPaiAdapter mLeftPinpai;
    private LeftDrawLayoutDAdapter mLeftDrawAdapter;
    private MyGridView mGoodPinleisViewGroup;
    private MyGridView mGoodPinpaiViewGroup;
    private PullList mPullList;
    private DrawerLayout mDrawLayout;
    /**
     * Static so the popup and its progress bar can be reached from the handler; both are set in
     * doTaskVersion, and the handler reads them only after a download has started.
     */
    private static PopupWindow popw;
    private static ProgressBar process;
    /**
     * Holds the value of the pinlei last tapped in the drawer; it is replaced on each tap and is
     * not cleared after filtering.
     */
    private StringBuffer pinleiBuffer;
    /**
     * Rebuilt from the selected pinpai entries each time the filter button is pressed.
     */
    private StringBuffer pinpaiBuffer;
    /**
     * Index of the pinlei entry to mark as selected; setLeftMessage reads it each time new drawer
     * data arrives.
     */
    private int pinpeiPrint = 0;
    /**
     * Filled from backDatas when the filter button is pressed and cleared again right after the
     * filter is sent.
     */
    private StringBuffer infoBuffer;
    private ImageView mMjmHeadImg;
    private ImageView mMjmDingImg;
    private ImageView mMjmShoppingImg;
    private ImageView mMjmDataImg;
    private ImageView mMjmMeImg;
    private TextView mTxtHead;
    private TextView mTxtDing;
    private TextView mTxtShopping;
    private TextView mTxtData;
    private TextView mTxtMe;
    private FrameLayout mMjmRlBody;
    private NewMainActivityPersenter mPersenter;
    /**
     * Chosen values from the drawer's lower list, one entry per type; BackData edits it, and the
     * filter button turns it into text.
     */
    private List<BackDataEntity> backDatas = new ArrayList<>();
    private boolean forMe = false;
    private ShareUtils share;
    private ImageView mIvPrice;
    private RelativeLayout mRlZongHe;
    private RelativeLayout mRlXinPin;
    private RelativeLayout mRlJiaGe;
    /**
     * Sort flags sent with each filter: isZong and isXin are toggles, and isPrice cycles 0, 1, 2
     * and back to 0; choosing one resets the others.
     */
    private boolean isZong = false;
    private boolean isXin = false;
    private int isPrice = 0;
    private SuperDialog firstDialog;
    /**
     * The "pront" extra from the last onNewIntent: 0 means no tab change, 5 or 6 opens the find
     * tab, and any other value opens the head tab on that list.
     */
    private int pront;
    /**
     * The notice image dialog from getGongGaoData; doTaskVersion dismisses it, so it must be set
     * before a download starts.
     */
    private AlertDialog dialog = null;
    /**
     * Broadcasts with the actions refresh1, refresh2 and refresh3, built once in initView and sent
     * again whenever a refresh is asked for.
     */
    private Intent newSgIntent;
    private Intent newZCIntent;
    private Intent newTuanGouIntent;
    /**
     * Stored by setFlage and returned by getFlage; nothing else in this class reads it.
     */
    private int flage;
    private RelativeLayout mRlPart;
    private String oldVip;
    /**
     * Static so the handler can still reach the server's answer when the download finishes;
     * setDexMessage writes it and fixBug reads the file name and patch number from it.
     */
    private static DexEntity dexEntity;
    /**
     * True once a LiveData message with id "2" or "3" arrives; it decides whether the head tab
     * shows the refresh icon or the normal one.
     */
    private boolean isRefresh = false;
    private String isInShop;

    /**
     * Message codes for the handler: download progress, download failure, and dex ready to copy.
     */
    private static final int SEND_UI = 291;
    private static final int ERROR_UI = 292;
    private static final int DEX_UPDATA = 293;

    /**
     * Returns the concrete model cast to M; the cast is unchecked, so M must be a type that
     * NewMainActivityModel fits.
     */
    @Override
    public M createModel() {
        return (M) new NewMainActivityModel();
    }

    /**
     * The presenter is also kept in mPersenter, so the activity can call its request methods
     * directly without casting P.
     */
    @Override
    public P createPersenter() {
        mPersenter = new NewMainActivityPersenter();
        mPersenter.initContext(this);
        return (P) mPersenter;
    }

    /**
     * The order matters: share must exist before initView reads preferences, initView must create
     * the adapters before any presenter answer reaches setLeftMessage, and the fragments from
     * initRes must exist before the tab handlers use them.
     */
    @Override
    public void initData() {
        super.initData();
        // 设置布局为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        share = new ShareUtils(this);
        initView();
        AppStatusBarUtil.setStatusBarTransparent(this);
        AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        initRes();
        // The "isShare" preference is set back to false on start and again on every resume.
        SpUtil.saveData(this, "isShare", false);
        // Before any dex has been copied the stored patch number defaults to "", so the first
        // request sends an empty patchnumber.
        String versionPatch = (String) SpUtil.getSpData(this, "patchnumber", "");
        // An empty pinLei asks for the unfiltered drawer data.
        mPersenter.getLeftDrawLayoutData(HttpModel.select_filter+"?pinLei=");
        mPersenter.getGongGaoData(HttpModel.gongGaoUrl + "?versionId="+MyApplication.versionCode+"&systemType=android");
        mPersenter.getUpdataDex(HttpModel.ageAndroidDex + "?patchnumber="+versionPatch);

        // This empty entity is what refranshAllPage and refranshHeadPage post to the head list
        // fragment's bus key as a refresh signal.
        mLiveDataEntity = new LiveDataEntity();
        // The observer is tied to this activity's lifecycle, so onChanged gets messages only while
        // the activity is active.
        LiveDataBus.get().with(NewMainActivity.class.getName(),LiveDataEntity.class).observe(this,this);

        // The flag defaults to false, so the privacy dialog shows on every start until the confirm
        // button stores true.
        checkFirst((Boolean) SpUtil.getSpData(this,"isFirst",false));
    }

    /**
     * Builds and shows the first-run dialog: cancel closes the activity without saving anything,
     * so the dialog comes back next time, and confirm saves isFirst so it is never shown again.
     */
    private void checkFirst(boolean isFirst) {
        if (!isFirst){
            firstDialog = new SuperDialog.Builder(this).create(R.layout.layout_privacy, true, false);
            TextView messageView = firstDialog.getRootView().findViewById(R.id.common_dialog_message_tv);
            // Held in a local so the lambdas can reach the dialog field and finish through a plain
            // reference.
            NewMainActivity activity = this;
            firstDialog.findViewById(R.id.common_dialog_cancel_tv).setOnClickListener(v -> {
                activity.firstDialog.dismiss();
                activity.finish();
            });
            firstDialog.findViewById(R.id.common_dialog_confirm_tv).setOnClickListener(v -> {
                activity.firstDialog.dismiss();
                SpUtil.saveData(activity,"isFirst",true);
            });

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Html.fromHtml turns the font tags into colored spans, and the clickable spans below
            // are added on top of that text.
            spannableStringBuilder.append(Html.fromHtml("感谢您选择入香入净App!  我们非常重视您的个人信息和隐私保护。为了更好地保 障您的个人权益，在您使用我们的产品前，请务必审慎阅读<font color='#f4420f'>《入香如净服务协议》</font>与<font color='#f4420f'>《入香如净隐私政策》</font>内的所有条款。"));
            // updateDrawState is overridden without calling super, so the link keeps this color
            // and does not get the default underline.
            ClickableSpan service = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //点击服务协议打开网页
                    Intent intent = new Intent(NewMainActivity.this, WebActivity.class);
                    intent.putExtra("url", HttpModel.clintService);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#f4420f"));
                }
            };
            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //点击隐私政策打开网页
                    Intent intent = new Intent(NewMainActivity.this, WebActivity.class);
                    intent.putExtra("url", HttpModel.clintPrivacy);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#f4420f"));
                }
            };
            // The spans use fixed character offsets into the text made from the HTML: 64 to 73 for
            // the service link and 75 to 84 for the privacy link, because the end is exclusive.
            // Any change to the message text shifts these positions.
            spannableStringBuilder.setSpan(service, 64, 74, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(privacy, 75, 85, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            //设置可点击的图层
            messageView.setText(spannableStringBuilder);
            firstDialog.show();
        }
    }

    /**
     * Copies the downloaded dex from the cache folder used by getPatchFile into the private
     * DEX_DIR folder under the same file name, then records the new patch number and file name in
     * preferences. It runs on the main thread from the DEX_UPDATA message. If any step throws, the
     * error is only printed and the preferences keep their old values.
     */
    private void fixBug(String name) {
        // only the file name, so the dex stays in its folder
        name = new File(name).getName();
        // dex文件目录
        String fileDir = getDir(DEX_DIR, MODE_PRIVATE).getAbsolutePath();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fileDir);
        stringBuilder.append(File.separator);
        stringBuilder.append(name);
        // 要重写的dex文件
        String nowDexName = stringBuilder.toString();
        File nowDex = new File(nowDexName);
        // Any earlier copy with this name is removed first, so the output file starts empty.
        if (nowDex.exists()) {
            nowDex.delete();
        }
        try (
            // Dex转成Stream流
            InputStream is = new FileInputStream(getPatchFile(name));
            // 把Dex重写入应用私有的odex目录
            FileOutputStream os = new FileOutputStream(nowDexName)) {
            // The file is copied in 1024-byte blocks; each write passes len, so a short last block
            // does not add stale bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // This runs only after the copy loop has finished, so the next getUpdataDex request
            // reports the new patch number only when the copy worked.
            SpUtil.saveData(this,"patchnumber",dexEntity.getInfo().getPatchnumber());
            SpUtil.saveData(this,"dexFile",name);
            File nowDexFile = new File(nowDexName);
            if (nowDexFile.exists()){
                Log.d("dex","重写ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file with this name inside a "rxrjFile" folder in the cache dir, creating the
     * folder if needed. getName keeps only the last path part, so "a/b.dex" becomes "b.dex" inside
     * that folder.
     */
    private File getPatchFile(String name) {
        File dir = new File(getCacheDir(), "rxrjFile");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, new File(name).getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the same "isShare" preference that initData clears, each time the activity
        // returns to the front.
        SpUtil.saveData(this, "isShare", false);
    }



    /**
     * Lets other screens reopen this activity with a tab choice. A pront of 5 or 6 shows the find
     * tab and calls setJump with 0 or 1. Any other nonzero pront shows the head tab and passes
     * pront to selectList. The "me" extra is checked afterwards, so when both are set the me tab
     * wins and the drawer ends locked.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pront = intent.getIntExtra("pront", 0);
        if (pront != 0) {
            if (pront == 5 || pront == 6) {
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_yes, getResources().getColor(R.color.ff4e00));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
                supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().show(mFindFragment).commit();
                supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // The find fragment's select body is closed, so the tab opens on its plain list.
                if (mFindFragment.getSelectBodyIsShow()) {
                    mFindFragment.setShowSelectBody(false);
                }
                if (pront == 5) {
                    mFindFragment.setJump(0);
                } else {
                    mFindFragment.setJump(1);
                }
            } else {
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_yes, getResources().getColor(R.color.ff4e00));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));

                supportFragmentManager.beginTransaction().show(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
                supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (mHeadFragment.getSelectBodyIsShow()) {
                    mHeadFragment.setShowSelectBody(false);
                }
                // The head fragment receives pront itself as the list choice; for example, pront 2
                // calls selectList(2).
                mHeadFragment.selectList(pront);
            }
        }
        forMe = intent.getBooleanExtra("me", false);
        if (forMe) {
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
            setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
            setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
            setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_yes, getResources().getColor(R.color.ff4e00));
            setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
            supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
            supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
            supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
            supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
            supportFragmentManager.beginTransaction().show(mMeFragment).commit();
            mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Sets the head, find, partner and me icons to their unselected look; the shopping icon is
     * left unchanged.
     */
    public void closeBottomBten() {
        setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
    }

    /**
     * All five fragments are added to the same container once, and after that tabs only hide and
     * show them, so each fragment keeps its state while another tab is visible. Each add, show and
     * hide is committed as its own transaction.
     */
    private void initRes() {
        mHeadFragment = new HeadFragment();
        mFindFragment = new FindFragment();
        mPartnerFragment = new FragmentPartner();
        mShoppingFragment = new ShoppingFragment();
        mMeFragment = new GeneralMeFragment();
        supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().add(R.id.mjm_body, mHeadFragment).commit();
        supportFragmentManager.beginTransaction().add(R.id.mjm_body, mFindFragment).commit();
        supportFragmentManager.beginTransaction().add(R.id.mjm_body, mShoppingFragment).commit();
        supportFragmentManager.beginTransaction().add(R.id.mjm_body, mPartnerFragment).commit();
        supportFragmentManager.beginTransaction().add(R.id.mjm_body, mMeFragment).commit();
        supportFragmentManager.beginTransaction().show(mHeadFragment).commit();
        supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
        supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
        supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
        supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
    }

    /**
     * Reads the stored shop and VIP values, wires every click id to onClick, looks up the tab and
     * drawer views, and creates the three drawer adapters that setLeftMessage later fills.
     */
    private void initView() {
        isInShop = share.readXML("isInShop");
        oldVip = share.readXML("oldVip");
        setClick(this, R.id.mjm_shopping, R.id.mjm_head, R.id.mjm_ding, R.id.mjm_data, R.id.mjm_me,
                R.id.newGoods_xuanBtn, R.id.newGoods_clearBtn, R.id.rl_zonghe, R.id.rl_xinpin, R.id.rl_jiage);

        mRlZongHe = (RelativeLayout) getView(R.id.rl_zonghe);
        mRlXinPin = (RelativeLayout) getView(R.id.rl_xinpin);
        mRlJiaGe = (RelativeLayout) getView(R.id.rl_jiage);
        mIvPrice = (ImageView) getView(R.id.hy_price_img1);
        mMjmHeadImg = (ImageView) getView(R.id.mjm_headImg);
        mMjmDingImg = (ImageView) getView(R.id.mjm_dingImg);
        mMjmShoppingImg = (ImageView) getView(R.id.iv_mjm_shopping);
        mMjmDataImg = (ImageView) getView(R.id.mjm_dataImg);
        mMjmMeImg = (ImageView) getView(R.id.mjm_meImg);
        mRlPart = (RelativeLayout) getView(R.id.mjm_data);
        mTxtHead = (TextView) getView(R.id.mjm_txt_head);
        mTxtDing = (TextView) getView(R.id.mjm_txt_ding);
        mTxtShopping = (TextView) getView(R.id.mjm_txt_shopping);
        mTxtData = (TextView) getView(R.id.mjm_txt_data);
        mTxtMe = (TextView) getView(R.id.mjm_txt_me);
        mMjmRlBody = (FrameLayout) getView(R.id.mjm_body);
        pinleiBuffer = new StringBuffer();
        pinpaiBuffer = new StringBuffer();
        infoBuffer = new StringBuffer();
        //以下是侧面菜单的初始化以及设置信息
        mGoodPinleisViewGroup = (MyGridView) getView(R.id.newGoods_pinlei_group);
        // Tapping a pinlei clears the pinpai, info and chosen-value lists, remembers the position
        // for setLeftMessage, stores the pinlei value, and asks for drawer data filtered by that
        // value.
        mGoodPinleisViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pinpaiEntitys.clear();
                backDatas.clear();
                infoEntitys.clear();
                pinpeiPrint = position;
                pinleiBuffer.setLength(0);
                pinleiBuffer.append(pinleiEntitys.get(position).getValue());
                goSetLeftData(pinleiEntitys.get(position).getValue());
            }
        });
        mGoodPinpaiViewGroup = (MyGridView) getView(R.id.newGoods_pinpai_group);
        // Position 0 acts as a catch-all: tapping it selects it and clears every other entry.
        // Tapping any other position clears entry 0 and toggles that entry. For example, with 0
        // selected, tapping 2 gives {2}; tapping 3 gives {2, 3}; tapping 2 again gives {3}.
        mGoodPinpaiViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    for (int i = 0; i < pinpaiEntitys.size(); i++) {
                        if (i == 0) {
                            pinpaiEntitys.get(i).setSelect(true);
                        } else {
                            pinpaiEntitys.get(i).setSelect(false);
                        }
                    }
                } else {
                    pinpaiEntitys.get(0).setSelect(false);
                    if (pinpaiEntitys.get(position).isSelect()) {
                        pinpaiEntitys.get(position).setSelect(false);
                    } else {
                        pinpaiEntitys.get(position).setSelect(true);
                    }
                }
                // The whole list is handed back to the adapter so the new selection states are
                // drawn.
                mLeftPinpai.setList(pinpaiEntitys);
            }
        });
        mPullList = (PullList) getView(R.id.newGoods_xuan_list);
        mDrawLayout = (DrawerLayout) getView(R.id.drawerLayout);
        // The four DrawerListener callbacks further down are empty.
        mDrawLayout.addDrawerListener(this);
        mLeftPinlei = new LeftPinleiAdapter(this);
        mLeftPinpai = new LeftPinPaiAdapter(this);
        mLeftDrawAdapter = new LeftDrawLayoutDAdapter(this);
        // The adapter reports each tap on a value in its list through BackData on this activity.
        mLeftDrawAdapter.setListener(this);
        mGoodPinleisViewGroup.setAdapter(mLeftPinlei);
        mGoodPinpaiViewGroup.setAdapter(mLeftPinpai);
        mPullList.setAdapter(mLeftDrawAdapter);

        // Both helpers store screen and status-bar sizes in static WindowModel fields, where other
        // classes can read them.
        getWindowHeigh();
        getStateBar();
        // The partner tab is shown only when the stored oldVip number is greater than
        // MyApplication.VIP_SOMMEL; otherwise it is removed from the layout.
        if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
            mRlPart.setVisibility(View.VISIBLE);
        } else {
            mRlPart.setVisibility(View.GONE);
        }
        newSgIntent = new Intent("refresh1");
        newZCIntent = new Intent("refresh2");
        newTuanGouIntent = new Intent("refresh3");
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name and stores its pixel size, or
     * 0 when the lookup finds no such resource.
     */
    private void getStateBar() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        WindowModel.stateBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Stores the default display's height and width in pixels in WindowModel.
     */
    private void getWindowHeigh() {
        WindowManager windowManager = getWindowManager();
        WindowModel.height = windowManager.getDefaultDisplay().getHeight();
        WindowModel.width = windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * The tapped value is appended to the filter URL as pinLei, and the answer comes back through
     * getLeftDrawLayoutData.
     */
    private void goSetLeftData(String data) {
        mPersenter.getLeftDrawLayoutData(HttpModel.select_filter+"?pinLei="+data);
    }

    /**
     * Each tab case sets the status-bar icon style, marks its own icon and text as selected and
     * the others as not, shows its fragment and hides the other four. The head and find tabs end
     * with the drawer unlocked; the data, me and shopping tabs end with it locked closed. The
     * remaining cases handle the drawer's clear and filter buttons and the three sort buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjm_data:
                AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_yes, getResources().getColor(R.color.ff4e00));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
                supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().show(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.mjm_ding:
                AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_yes, getResources().getColor(R.color.ff4e00));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().show(mFindFragment).commit();
                supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (mFindFragment.getSelectBodyIsShow()) {
                    mFindFragment.setShowSelectBody(false);
                }
                break;
            case R.id.mjm_head:
                // Tapping the head tab while it is already visible refreshes the current head page
                // instead of switching tabs.
                if (!mHeadFragment.isHidden()) {
                    refranshHeadPage();
                } else {
                    AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);
                    // Keeps the refresh icon when the last LiveData message switched the tab into
                    // refresh mode.
                    if (isRefresh) {
                        setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.bottom_refresh, getResources().getColor(R.color.ff4e00));
                    } else {
                        setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_yes, getResources().getColor(R.color.ff4e00));
                    }
                    setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
                    setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                    setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                    setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
                    supportFragmentManager.beginTransaction().show(mHeadFragment).commit();
                    supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
                    supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                    supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                    supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                    mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (mHeadFragment.getSelectBodyIsShow()) {
                        mHeadFragment.setShowSelectBody(false);
                    }
                }
                break;
            case R.id.mjm_me:
                AppStatusBarUtil.setAndroidNativeLightStatusBar(this, false);
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_yes, getResources().getColor(R.color.ff4e00));
                supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
                supportFragmentManager.beginTransaction().hide(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().show(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.mjm_shopping:
                AppStatusBarUtil.setAndroidNativeLightStatusBar(this, false);
                setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmShoppingImg, mTxtShopping, R.drawable.shopping_yes, getResources().getColor(R.color.ff4e00));
                setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
                setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
                supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
                supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
                supportFragmentManager.beginTransaction().show(mShoppingFragment).commit();
                supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
                supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            // Drops the chosen values and reloads unfiltered drawer data; pinpeiPrint is left as
            // is, so setLeftMessage marks the same position again.
            case R.id.newGoods_clearBtn:
                backDatas.clear();
                mPersenter.getLeftDrawLayoutData(HttpModel.select_filter+"?pinLei=");
                break;
            // Builds the filter text and sends it to the head fragment, or to the find fragment
            // when the head fragment is hidden. For example, selected pinpai "a" and "b" give
            // "[a,b,]", and one backDatas entry of type t holding x and y gives "[{t:[x,y,]},]";
            // the trailing commas are left in place.
            case R.id.newGoods_xuanBtn:
                mDrawLayout.closeDrawers();
                pinpaiBuffer.setLength(0);
                // The head fragment's select body is switched on here no matter which fragment
                // gets the data.
                mHeadFragment.setShowSelectBody(true);
                for (int i = 0; i < pinpaiEntitys.size(); i++) {
                    if (pinpaiEntitys.get(i).isSelect()) {
                        pinpaiBuffer.append(pinpaiEntitys.get(i).getValue() + ",");
                    }
                }
                for (int i = 0; i < backDatas.size(); i++) {
                    infoBuffer.append("{" + backDatas.get(i).type + ":[");
                    for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                        infoBuffer.append(backDatas.get(i).datas.get(j) + ",");
                    }
                    infoBuffer.append("]},");
                }
                if (mHeadFragment.isHidden()) {
                    mFindFragment.getSelectData(pinleiBuffer.toString(), "["+pinpaiBuffer.toString()+"]", "["+infoBuffer.toString()+"]", isZong, isXin, isPrice);
                } else {
                    mHeadFragment.getSelectData(pinleiBuffer.toString(), "["+pinpaiBuffer.toString()+"]", "["+infoBuffer.toString()+"]", isZong, isXin, isPrice);
                }
                // infoBuffer is emptied only after sending, so the next press starts from
                // backDatas again instead of adding to old text.
                infoBuffer.setLength(0);
                closeBottomBten();
                break;
            // Each tap moves the price order one step: 0 to 1 shows the down icon, 1 to 2 shows
            // the up icon, and 2 to 0 restores the default icon and background. Price sorting
            // always turns off the other two sorts.
            case R.id.rl_jiage:
                if (isPrice == 0) {
                    isPrice = 1;
                    mIvPrice.setImageResource(R.drawable.hy_price_down_img);
                    mRlJiaGe.setBackgroundResource(R.drawable.bt_select_bg);
                } else if (isPrice == 1) {
                    isPrice = 2;
                    mIvPrice.setImageResource(R.drawable.hy_price_up_img);
                    mRlJiaGe.setBackgroundResource(R.drawable.bt_select_bg);
                } else if (isPrice == 2) {
                    isPrice = 0;
                    mIvPrice.setImageResource(R.drawable.hy_price_default_img);
                    mRlJiaGe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                }
                isZong = false;
                mRlZongHe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                isXin = false;
                mRlXinPin.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                break;
            // Toggles the new-item sort and turns off the overall and price sorts, resetting their
            // backgrounds.
            case R.id.rl_xinpin:
                isXin = !isXin;
                if (isXin) {
                    mRlXinPin.setBackgroundResource(R.drawable.bt_select_bg);
                } else {
                    mRlXinPin.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                }
                isZong = false;
                isPrice = 0;
                mRlJiaGe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                mRlZongHe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                break;
            // Toggles the overall sort and turns off the new-item and price sorts, resetting their
            // backgrounds.
            case R.id.rl_zonghe:
                isZong = !isZong;
                if (isZong) {
                    mRlZongHe.setBackgroundResource(R.drawable.bt_select_bg);
                } else {
                    mRlZongHe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                }
                isXin = false;
                isPrice = 0;
                mRlJiaGe.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                mRlXinPin.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                break;
        }
    }

    private LiveDataEntity mLiveDataEntity;
    //刷新所有页面,同时重新请求公告
    public void refranshAllPage(){
        mPersenter.getGongGaoData(HttpModel.gongGaoUrl + "?versionId="+MyApplication.versionCode+"&systemType=android");
        LiveDataBus.get().with(HeadActivityFragment.class.getName()).setValue(mLiveDataEntity);

        sendBroadcast(newSgIntent);
        sendBroadcast(newZCIntent);
        sendBroadcast(newTuanGouIntent);
    }
    //按首页当前的页面类型刷新对应页面
    public void refranshHeadPage(){
        switch (mHeadFragment.getPageType()){
            case 0:
                LiveDataBus.get().with(HeadActivityFragment.class.getName()).setValue(mLiveDataEntity);
                break;
            case 1:
                sendBroadcast(newSgIntent);
                break;
            case 2:
                sendBroadcast(newZCIntent);
                break;
            case 3:
                sendBroadcast(newTuanGouIntent);
                break;
        }
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (mHeadFragment.getSelectBodyIsShow()) {
            mHeadFragment.setShowSelectBody(false);
            toHeadFragment();
        }
    }

    /**
     * The head icon stays as the refresh icon while isRefresh is set; otherwise it is drawn
     * unselected in grey.
     */
    private void bottomChangeHead(){
        if (isRefresh){
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.bottom_refresh, getResources().getColor(R.color.ff4e00));
        }else {
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_no, getResources().getColor(R.color.z666666));
        }
    }

    /**
     * Glide loads the drawable resource id into the icon, and the label gets the matching color.
     */
    public void setBottomContent(ImageView imageView, TextView textView, int img, int color) {
        Glide.with(this).load(img).into(imageView);
        textView.setTextColor(color);
    }

    /**
     * Time of the last back press that showed the exit hint, in milliseconds; 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;

    /**
     * A second back press within 2000 ms closes the activity. For example, a press at 10,000 ms
     * shows the hint and stores 10,000; a press at 11,500 (1,500 later) calls finish, while a
     * press at 12,500 would show the hint again. Back key-downs are always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps backDatas in step with the drawer's value list. When isSelect is false a value is
     * added: "9999" is added only for a type with no entry yet, and any other value first removes
     * "9999" from that type's entry and is then appended. When isSelect is true the value is
     * removed, and an entry left empty is removed as well. Appending does not check whether the
     * value is already there.
     */
    @Override
    public void BackData(boolean isSelect, String pinLei, String value) {
        if (!isSelect) {
            if ("9999".equals(value)) {
                boolean select = false;
                for (int i = 0; i < backDatas.size(); i++) {
                    if (pinLei.equals(backDatas.get(i).type)) {
                        select = true;
                    }
                }
                // A new entry is created holding just this value; for example, type "t" with value
                // "x" gives {t: [x]}.
                if (select == false) {
                    BackDataEntity entity = new BackDataEntity();
                    entity.type = pinLei;
                    entity.datas.add(value);
                    backDatas.add(entity);
                }
            } else {
                boolean select = false;
                for (int i = 0; i < backDatas.size(); i++) {
                    if (pinLei.equals(backDatas.get(i).type)) {
                        for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                            if ("9999".equals(backDatas.get(i).datas.get(j))) {
                                backDatas.get(i).datas.remove(j);
                            }
                        }
                        backDatas.get(i).datas.add(value);
                        select = true;
                    }
                }
                if (select == false) {
                    BackDataEntity entity = new BackDataEntity();
                    entity.type = pinLei;
                    entity.datas.add(value);
                    backDatas.add(entity);
                }
            }
        } else {
            // With an entry {t: [x, y]}, removing "x" leaves {t: [y]}, and removing "y" after that
            // removes the whole t entry.
            if (backDatas.size() > 0) {
                for (int i = 0; i < backDatas.size(); i++) {
                    if (pinLei.equals(backDatas.get(i).type)) {
                        for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                            if (value.equals(backDatas.get(i).datas.get(j))) {
                                backDatas.get(i).datas.remove(j);
                            }
                        }
                        if (backDatas.get(i).datas.size() == 0) {
                            backDatas.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every "9999" value from all entries while keeping the entries themselves, even when
     * they end up empty.
     */
    private void deleteOr() {
        for (int i = 0; i < backDatas.size(); i++) {
            for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                if (backDatas.get(i).datas.get(j).equals("9999")) {
                    backDatas.get(i).datas.remove(j);
                }
            }
        }
    }

    /**
     * Strips one pair of surrounding parentheses if present, so "({...})" and "{...}" both reach
     * setLeftMessage as "{...}".
     */
    @Override
    public void getLeftDrawLayoutData(String result) {
        if (result.startsWith("(") && result.endsWith(")")) {
            setLeftMessage(result.substring(1, result.length()-1));
        } else {
            setLeftMessage(result);
        }
    }
    //初始化下载弹窗
    private void doTaskVersion(String androidUrl){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //有sd卡
            dialog.dismiss();
            // the app's own folder on the card, not the card's shared root
            String savePath = getExternalFilesDir(null).getAbsolutePath()+ File.separator +"new.apk";
            Log.e("+++++存入路径", "onCreate: "+savePath);
            file = new File(savePath);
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

            // The popup is given the full display size, so it covers the screen while the download
            // runs.
            WindowManager windowManager = getWindowManager();
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_up_version, null, false);
            process = view.findViewById(R.id.progress_bar_h);

            popw = new PopupWindow(view, width, height, true);

            popw.setOutsideTouchable(false);
            popw.setFocusable(false);

            downLoadApk(androidUrl);

        }else {
            //没有sd卡
            toase("sd卡未挂载",Toast.LENGTH_LONG);
        }
    }
    /**
     * Shared by the APK and dex downloads; each response overwrites it.
     */
    long contentLength = 0;
    private File file;

    /**
     * Shows the progress popup and queues the request. OkHttp calls the callbacks on a background
     * thread, so progress and failure go to the handler as messages. Progress is a whole percent;
     * for example, 1,048,576 of 2,097,152 bytes gives 50. When the server gives no length,
     * contentLength is -1 and progress stays 0. After the last block, installAPK runs on that
     * background thread.
     */
    private void downLoadApk(String urlPath){
        Log.e("+++++", "downLoadApk: 开始下载" );
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlPath)
                .get()
                .build();
        Call call = client.newCall(request);
        popw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message message = Message.obtain();
                message.what = ERROR_UI;
                handler.sendMessage(message);
                Log.e("+++++", "onFailure:下载失败 " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful status closes the body and dismisses the popup through ERROR_UI,
                // without installing.
                if (!response.isSuccessful()) {
                    response.body().close();
                    Message message = Message.obtain();
                    message.what = ERROR_UI;
                    handler.sendMessage(message);
                    return;
                }
                // 文件总大小
                contentLength = response.body().contentLength();
                long startLength = 0;
                Log.e("++++文件大小", "onResponse: "+ contentLength);
                // Writing starts at the file's current length; doTaskVersion has just recreated
                // the file, so this is 0.
                startLength = file.length();
                // 随机访问文件，可以指定断点续传的起始位置
                try (RandomAccessFile saveFile = new RandomAccessFile(file, "rw");
                     InputStream inputStream = response.body().byteStream()) {
                    // 跳过起始文件
                    saveFile.seek(startLength);
                    byte[] buffer = new byte[2048];
                    int len ;
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1){
                        startLength = startLength + len;
                        saveFile.write(buffer, 0, len);
                        saveFile.seek(startLength);
                        int probress = contentLength > 0 ? (int) (startLength * 100 /(contentLength)) : 0;
                        Message message = Message.obtain();
                        message.what = SEND_UI;
                        message.arg1 = probress;
                        handler.sendMessage(message);

                    }
                }
                installAPK(file);
            }


        });

    }



    /**
     * Created on the thread that builds the activity, so its messages are handled on the main
     * thread, where views may be changed. A progress value above 99 closes the popup, a failure
     * closes it straight away, and DEX_UPDATA copies the downloaded dex using the file name from
     * the static dexEntity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SEND_UI:

                    process.setProgress(msg.arg1);
                    if (msg.arg1 > 99){
                        popw.dismiss();
                    }

                    break;
                case ERROR_UI:
                    popw.dismiss();
                    break;
                case DEX_UPDATA:
                    //修复包下载完成,重写dex文件
                    fixBug(dexEntity.getInfo().getFileName());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Makes the file readable by other apps with a chmod process, whose failure is ignored, then
     * opens the system installer with the APK. From API 24 the FileProvider authority is the
     * package name plus ".fileprovider", which must match a provider declared for the app. The
     * process is ended with System.exit(0) right after the installer is started.
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            //修改文件权限
            // the installer only reads it
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above setFlags replaces all flags with just the read grant, so the
            // installer can open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // from Android 7 a file: link may not leave the app; the installer reads it through the app's provider
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivityForResult(intent, INTENT_APK);
        System.exit(0);
    }

    /**
     * Handles the notice answer: nothing happens unless err is "0". A tag of "2" shows an image
     * dialog that cannot be cancelled and whose button starts the APK download. A tag of "0" shows
     * nothing, and any other tag opens NoticeDialogActivity with a one-item list. Both branches
     * are the same except that the first strips a pair of surrounding parentheses first.
     */
    @Override
    public void getGongGaoData(String result) {
        if (result.startsWith("(") && result.endsWith(")")) {
            String s = result.substring(1, result.length() - 1);
            final GongGaoEntity entity = new Gson().fromJson(s, GongGaoEntity.class);
            if (entity.getErr().equals("0")) {
                if (entity.getInfo().getTag().equals("2")) {
                    View view = View.inflate(this, R.layout.layout_alert_img, null);
                    ImageView mIv = (ImageView)view. findViewById(R.id.iv_img);
                    Glide.with(this).load(entity.getInfo().getXiangQing()).into(mIv);
                    dialog = new AlertDialog.Builder(this).create();
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setContentView(view);
                    // Clearing these flags makes the dialog window focusable and lets it take
                    // keyboard input.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // With cancel on touch and back both off, the dialog closes only when
                    // doTaskVersion dismisses it after storage is found mounted.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    view.findViewById(R.id.gg_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doTaskVersion(entity.getInfo().getAndroidUrl());
                        }
                    });

                } else if (!entity.getInfo().getTag().equals("0")){
                    List<GongGaoInfo> list = new ArrayList<>();
                    GongGaoInfo info = new GongGaoInfo();
                    info.androidUrl = entity.getInfo().getAndroidUrl();
                    info.err = entity.getErr();
                    info.title = entity.getInfo().getTitle();
                    info.button1 = entity.getInfo().getButton1();
                    info.button2 = entity.getInfo().getButton2();
                    info.ggid = entity.getInfo().getGgid();
                    info.imgUrl = entity.getInfo().getImgUrl();
                    // The tag is stored as an int; with tag "1" the notice activity gets tag 1.
                    info.tag = Integer.parseInt(entity.getInfo().getTag());
                    info.xiangQing = entity.getInfo().getXiangQing();
                    list.add(info);
                    Intent intent = new Intent(this,NoticeDialogActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                }
            }
        } else {
            // Same handling for an answer without surrounding parentheses.
            final GongGaoEntity entity = new Gson().fromJson(result, GongGaoEntity.class);
            if (entity.getErr().equals("0")) {
                if (entity.getInfo().getTag().equals("2")) {
                    View view = View.inflate(this, R.layout.layout_alert_img, null);
                    ImageView mIv = (ImageView)view. findViewById(R.id.iv_img);
                    Glide.with(this).load(entity.getInfo().getXiangQing()).into(mIv);
                    dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setContentView(view);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    view.findViewById(R.id.gg_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doTaskVersion(entity.getInfo().getAndroidUrl());
                        }
                    });

                } else if (!entity.getInfo().getTag().equals("0")){
                    List<GongGaoInfo> list = new ArrayList<>();
                    GongGaoInfo info = new GongGaoInfo();
                    info.androidUrl = entity.getInfo().getAndroidUrl();
                    info.err = entity.getErr();
                    info.title = entity.getInfo().getTitle();
                    info.button1 = entity.getInfo().getButton1();
                    info.button2 = entity.getInfo().getButton2();
                    info.ggid = entity.getInfo().getGgid();
                    info.imgUrl = entity.getInfo().getImgUrl();
                    info.tag = Integer.parseInt(entity.getInfo().getTag());
                    info.xiangQing = entity.getInfo().getXiangQing();
                    list.add(info);
                    Intent intent = new Intent(this,NoticeDialogActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Strips a pair of surrounding parentheses if present and hands the JSON to setDexMessage.
     */
    @Override
    public void getNewDex(String result) {
        if (result.startsWith("(") && result.endsWith(")")) {
            setDexMessage(result.substring(1, result.length()-1));
        } else {
            setDexMessage(result);
        }
    }

    //下载修复包
    private void downLoadDex(String dexUrl,File file){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(dexUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("+++++", "onFailure:下载失败 " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    return;
                }
                // 文件总大小
                contentLength = response.body().contentLength();
                long startLength = 0;
                Log.e("++++文件大小", "onResponse: "+ contentLength);
                // setDexMessage has just recreated the file empty, so writing starts at offset 0.
                startLength = file.length();
                // 随机访问文件，可以指定断点续传的起始位置
                try (RandomAccessFile saveFile = new RandomAccessFile(file, "rw");
                     InputStream inputStream = response.body().byteStream()) {
                    // 跳过起始文件
                    saveFile.seek(startLength);
                    byte[] buffer = new byte[2048];
                    int len ;
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1){
                        startLength = startLength + len;
                        saveFile.write(buffer, 0, len);
                        saveFile.seek(startLength);
                        long probress = startLength * 100 /(contentLength);
                     }
                }
                //下载完成之后进行文件的重写,在消息handle中进行重写
                Message message = Message.obtain();
                message.what = DEX_UPDATA;
                handler.sendMessage(message);
            }


        });

    }

    /**
     * Replaces all three drawer lists with the server's data and marks only the pinlei at
     * pinpeiPrint as selected. For example, with pinpeiPrint 2 and five entries, only entry 2 is
     * marked; if there are fewer entries than that index, none is marked. The lists are then given
     * to the three adapters.
     */
    private void setLeftMessage(String result) {
        LeftDrawLayoutEntity entity = new Gson().fromJson(result, LeftDrawLayoutEntity.class);
        pinpaiEntitys = entity.getPinPai();
        pinleiEntitys = entity.getPinLei();
        infoEntitys = entity.getInfo();

        for (int i = 0; i < pinleiEntitys.size(); i++) {
            if (pinpeiPrint == i) {
                pinleiEntitys.get(i).setSelect(true);
            } else {
                pinleiEntitys.get(i).setSelect(false);
            }
        }
        mLeftPinlei.setList(pinleiEntitys);
        mLeftPinpai.setList(pinpaiEntitys);
        mLeftDrawAdapter.setList(infoEntitys);
    }

    /**
     * Opens the left filter drawer.
     */
    public void showLeftDrawLayoyt() {
        mDrawLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * The four drawer callbacks do nothing; they exist only to satisfy DrawerListener.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Stores a value that getFlage returns and nothing in this class reads.
     */
    public void setFlage(int flage) {
        this.flage = flage;
    }

    public int getFlage() {
        return flage;
    }

    /**
     * The layout holding the tab bar, the fragment container and the drawer views looked up in
     * initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mjm;
    }

    /**
     * The activity is its own view; the cast to V is unchecked.
     */
    @Override
    public V createView() {
        return (V) this;
    }

    /**
     * Only -1 gives feedback, a long toast; the cases for 0 and 1 do nothing after the base
     * handling.
     */
    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        switch (netMobile) {
            case 1:
                break;
            case 0:
                break;
            case -1:
                toase("网络已断开", Toast.LENGTH_LONG);
                break;
        }
    }
    /**
     * Shows the head fragment and unlocks the drawer. The shopping fragment and its icon are not
     * touched, so they keep whatever state they had.
     */
    public void toHeadFragment(){
        bottomChangeHead();
        setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
        supportFragmentManager.beginTransaction().show(mHeadFragment).commit();
        supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
        supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
        supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Shows the me fragment and locks the drawer closed; the head and shopping icons and the
     * shopping fragment are left unchanged.
     */
    public void toMeFragment(){
        setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_yes, getResources().getColor(R.color.ff4e00));
        supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
        supportFragmentManager.beginTransaction().hide(mFindFragment).commit();
        supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
        supportFragmentManager.beginTransaction().show(mMeFragment).commit();
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    /**
     * Shows the find fragment with the drawer unlocked and passes jump on to it; the head and
     * shopping icons and the shopping fragment are left unchanged.
     */
    public void toFindFragment(int jump){
        setBottomContent(mMjmDingImg, mTxtDing, R.drawable.faxian_yes, getResources().getColor(R.color.ff4e00));
        setBottomContent(mMjmDataImg, mTxtData, R.drawable.hehuoren_no, getResources().getColor(R.color.z666666));
        setBottomContent(mMjmMeImg, mTxtMe, R.drawable.wode_no, getResources().getColor(R.color.z666666));
        supportFragmentManager.beginTransaction().hide(mHeadFragment).commit();
        supportFragmentManager.beginTransaction().show(mFindFragment).commit();
        supportFragmentManager.beginTransaction().hide(mPartnerFragment).commit();
        supportFragmentManager.beginTransaction().hide(mMeFragment).commit();
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mFindFragment.setJump(jump);
    }
    /**
     * Switches to the head tab and then opens the list chosen by view inside the head fragment.
     */
    public void backJumpToHead(int view){
        toHeadFragment();
        mHeadFragment.selectList(view);
    }

    /**
     * Stores the answer in the static dexEntity. When err is "0" and isUpdata is "1", it recreates
     * an empty cache file named after the dex and downloads it from dexUrl followed by the file
     * name; for example, "dir/" and "a.dex" give "dir/a.dex". Any other answer does nothing.
     */
    public void setDexMessage(String result){
        dexEntity = new Gson().fromJson(result, DexEntity.class);
        if ("0".equals(dexEntity.getErr())){
            if ("1".equals(dexEntity.getInfo().getIsUpdata())){
                //需要修复BUG
                File file = getPatchFile(dexEntity.getInfo().getFileName());
                String savePath = file.getAbsolutePath();
                Log.e("+++++存入路径", "onCreate: "+savePath);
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
                downLoadDex(dexEntity.getInfo().getDexUrl()+dexEntity.getInfo().getFileName(),file);
            }
        }
    }

    /**
     * Reacts to messages on this activity's bus key: id "1" restores the normal head icon and
     * label and clears isRefresh, while ids "2" and "3" show one of two refresh icons with the
     * refresh label and set isRefresh. Other ids are ignored.
     */
    @Override
    public void onChanged(@Nullable LiveDataEntity liveDataEntity) {
        if (liveDataEntity.getId().equals("1")){
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.zuhuo_yes, getResources().getColor(R.color.ff4e00));
            mTxtHead.setText("组货");
            isRefresh = false;
        }else if (liveDataEntity.getId().equals("2")){
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.bottom_refresh, getResources().getColor(R.color.ff4e00));
            mTxtHead.setText("刷新");
            isRefresh = true;
        }else if (liveDataEntity.getId().equals("3")){
            setBottomContent(mMjmHeadImg, mTxtHead, R.drawable.shuaxin, getResources().getColor(R.color.ff4e00));
            mTxtHead.setText("刷新");
            isRefresh = true;
        }
    }
}
