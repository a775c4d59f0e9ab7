/*
 * Shows a paged list of items for one activity, named by the "activityId" intent extra, under a
 * header with brand title, logo, slogan and image, plus a popup that opens a share screen.
 * initData finds the views and requests page 1; HttpHelper calls back Success, which hands the
 * JSON to setMessage. setMessage fills the header and appends that page's items to datas, then
 * passes the whole list to the adapter. Load-more asks for the next page while pages remain, and
 * Error steps the page counter back. onResume applies an image and video-flag change that another
 * screen left in shared preferences.
 */
package activity;

import adapter.ActionListAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bean.ActionListEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import view.RoundImageView;

/**
 * 活动商家页面
 */
public class ActionListActivity<M extends IContract.Model,V extends IContract.View,P extends BasePersenter>extends BaseActivity<M, V, P> implements HttpHelper.HttpListener, OnLoadmoreListener,View.OnClickListener {
    /**
     * Request code passed to every list request; Success ignores responses carrying any other
     * code.
     */
    private final static int GET_CONTENT = 0X123;
    private RecyclerView mRecyList;
    private SmartRefreshLayout smartReff;
    private TextView mTxtTitle;
    private ImageView mIvTitleImg,mIvShare;
    private NestedScrollView mNestScroll;
    private ActionListAdapter actionAdapter;
    /**
     * Number of the most recently requested page, starting at 1; it goes up before a load-more
     * request and down again on Error.
     */
    private int page = 1;
    private String activityId = "";
    private PopupWindow popw;
    private RoundImageView mCountImg;
    private TextView mGuangGao;
    /**
     * Total page count from the last successful response; while it is 0, before any response,
     * load-more only shows the end-of-list toast.
     */
    private int allpage = 0;
    /**
     * Holds the items of all loaded pages in order; the adapter always receives this whole list,
     * not just the newest page.
     */
    private List<ActionListEntity.InfoBean> datas = new ArrayList<>();
    /**
     * Last parsed response, null until the first one arrives; the share button checks it before
     * using the share image.
     */
    private ActionListEntity actionListEntity;
    /**
     * Scrolls the outer scroll view 200 pixels down when a message arrives, so rows from a newly
     * requested page come into view; onLoadmore posts message 1 and onDestroy removes it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mNestScroll.setScrollY(mNestScroll.getScrollY()+200);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_list;
    }

    @Nullable
    @Override
    public M createModel() {
        return null;
    }

    @Nullable
    @Override
    public V createView() {
        return null;
    }

    @Nullable
    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarMode(this,true, R.color.fff);
        activityId = getIntent().getStringExtra("activityId");
        initView();
        HttpHelper.getInstents(this).get(GET_CONTENT,HttpModel.ageGoods_Activity_List+"?activityId="+activityId+"&page="+page,true).result(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when another screen set "isUpdata"; the change is then applied once, because
        // all keys are reset at the end.
        if ((boolean)SpUtil.getSpData(this, "isUpdata", false)) {
            // A stored 99, the default, matches neither branch below, so hasVideo keeps its value
            // and only the image changes.
            int renew = (int) SpUtil.getSpData(this,"renew",99);
            String picId = (String) SpUtil.getSpData(this, "pic_id", "");
            if (!picId.equals("")){
                String pic = (String) SpUtil.getSpData(this, "pic", "");
                // Linear search by id that stops at the first match; with no match the list stays
                // as it is, but the adapter is still refreshed and the keys cleared.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(picId)) {
                        datas.get(i).setImg(pic);
                        if (renew == 1) {
                            datas.get(i).setHasVideo("1");
                        } else if (renew == 0) {
                            datas.get(i).setHasVideo("0");
                        }
                        break;
                    }
                }
                actionAdapter.setDatas(datas);
                SpUtil.saveData(this, "pic_id", "");
                SpUtil.saveData(this, "pic", "");
            }
            SpUtil.saveData(this, "isUpdata", false);
            SpUtil.saveData(this, "renew", 99);
        }
    }

    private void initView() {
        mTxtTitle = (TextView) getView(R.id.txt_title);
        mNestScroll = (NestedScrollView) getView(R.id.nest_scroll);
        mIvTitleImg = (ImageView) getView(R.id.iv_title_Img);
        mRecyList = (RecyclerView)getView(R.id.recy_list);
        // With nested scrolling off, the outer NestedScrollView scrolls the header and the list as
        // one page.
        mRecyList.setNestedScrollingEnabled(false);
        smartReff = (SmartRefreshLayout) getView(R.id.smartReff);
        mCountImg = (RoundImageView) getView(R.id.iv_content_img);
        mCountImg.setType(RoundImageView.TYPE_ROUND);
        mCountImg.setBorderRadius(20);
        mGuangGao = (TextView) getView(R.id.txt_guogao);
        // Pull-to-refresh is off, so pages are only ever added by load-more.
        smartReff.setEnableRefresh(false);
        smartReff.setOnLoadmoreListener(this);
        mRecyList.setNestedScrollingEnabled(false);
        mRecyList.setLayoutManager(new LinearLayoutManager(this));
        setClick(this,R.id.iv_title_Img,R.id.mge_backRel);
        actionAdapter = new ActionListAdapter(this);
        mRecyList.setAdapter(actionAdapter);
        //分享二维码
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_action_list, null, false);
        mIvShare = (ImageView) popView.findViewById(R.id.iv_share);
        popView.findViewById(R.id.view_deims).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popw.dismiss();
            }
        });
        // Closes the popup first in every case, then opens ShareActivity with the share image,
        // flag 1 and empty text extras.
        popView.findViewById(R.id.txt_rqcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popw.dismiss();
                if (actionListEntity == null) {
                    return;
                }
                Intent intent = new Intent(ActionListActivity.this, ShareActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("img", actionListEntity.getShareImg());
                intent.putExtra("flag", 1);
                intent.putExtra("value", "");
                intent.putExtra("url", "");
                startActivity(intent);
            }
        });
        // Neither focusable nor closed by outside touches, so the popup closes only through
        // view_deims or the share button.
        popw = new PopupWindow(popView, WindowModel.width, WindowModel.height, true);
        popw.setOutsideTouchable(false);
        popw.setFocusable(false);
    }

    @Override
    public void Success(String result, int requestCode) {
        if (requestCode == GET_CONTENT){
            // The text is parsed without its first and last characters when it is wrapped in "("
            // and ")", so "(json)" becomes "json". Otherwise, the whole text is parsed.
            if (result.startsWith("(") && result.endsWith(")")){
                setMessage(result.substring(1,result.length()-1));
            }else{
                setMessage(result);
            }
        }
    }

    @Override
    public void Error(String error) {
        // Rolls back the failed page so the next load-more asks for it again: a failed request for
        // page 3 leaves page at 2, and the next load-more requests 3. Page never drops below 1.
        if (page > 1) {
            page--;
        }
    }
    public void setMessage(String json){
        // The field is replaced even when err is non-zero; in that case nothing on screen changes.
        actionListEntity = new Gson().fromJson(json,ActionListEntity.class);
        if (actionListEntity.getErr()==0){
            Glide.with(this).load(actionListEntity.getShareImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(mIvShare);
            allpage = actionListEntity.getAllpage();//获取总共多少页
            mTxtTitle.setText(actionListEntity.getBrand());
            Glide.with(ActionListActivity.this).load(actionListEntity.getLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvTitleImg);
            // Appends to the earlier pages instead of replacing them, so the list grows by one
            // page per successful response.
            for (int i = 0; i < actionListEntity.getInfo().size(); i++) {
                datas.add(actionListEntity.getInfo().get(i));
            }
            // Wraps the slogan in quotation marks coloured by HTML font tags.
            mGuangGao.setText(Html.fromHtml("<font color='#d79b07' >“ </font><font>"+actionListEntity.getSlogan()+"</font><font color='#d79b07' > ”</font>"));
            Glide.with(this).load(actionListEntity.getImg()).into(mCountImg);
            actionAdapter.setDatas(datas);
        }
    }
    /**
     * 上啦加载下一页
     * @param layout
     */
    @Override
    public void onLoadmore(RefreshLayout layout) {
        // For example, allpage 3 and page 2 request page 3; with page 3 the toast shows instead.
        if (allpage > page) {
            page++;
            HttpHelper.getInstents(this).get(GET_CONTENT,HttpModel.ageGoods_Activity_List+"?activityId="+activityId+"&page="+page,true).result(this);
            // The scroll fires one second later whether or not the response has arrived.
            handler.sendEmptyMessageDelayed(1,1000);
        } else {
            toase("已经到底了",Toast.LENGTH_LONG);
        }
        // Ends the loading indicator right away, without waiting for the request to finish.
        smartReff.finishLoadmore();//完成加载
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mge_backRel:
                finish();
                break;
            case R.id.iv_title_Img:
                // Shows the share popup centred over the whole window.
                popw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending scroll messages so no delayed scroll runs against views after the activity
        // is destroyed.
        if (handler!=null){
            handler.removeMessages(1);
            handler = null;
        }
    }
}
