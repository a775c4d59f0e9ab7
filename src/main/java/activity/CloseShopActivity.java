/*
 * Shows the membership-expiry notice and lets the user close their shop. initData colors the bars,
 * builds the broadcast intents and requests the rights image with tag 291. The confirm view is
 * positioned and shown once the scroll view reports reaching its end. Clicking it sends the close
 * request with tag 292. Success dispatches on the tag, and on a confirmed close a preference is
 * written, broadcasts are sent and the screen finishes. All three factory methods return null.
 */
package activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.EquityEntity;
import bean.ErrorEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.io.File;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import utils.DensityUtil;
import utils.ShareUtils;

import view.CustomScrollView;

/**
 * 会员到期  关闭商店提示页面
 */
public class CloseShopActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener {
    private CustomScrollView mScrollContent;
    private View viewSure;
    private static final int CLOST_SHOP = 291;
    private ImageView mIvQuanyi;
    //核心廣播
    private Intent liveIntent;
    private Intent activityIntent;
    private Intent personIntent;
    private ShareUtils share;
    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarColor(CloseShopActivity.this, R.color.f54218);
        RelativeLayout rlTop=(RelativeLayout) getView(R.id.rl_top);
        rlTop.setBackgroundColor(getResources().getColor(R.color.f54218));
        share=new ShareUtils(CloseShopActivity.this);
        // activityIntent ("identity") and personIntent ("partner") are broadcast after a
        // successful close so their receivers can react.
        activityIntent=new Intent();
        activityIntent.setAction("identity");
        liveIntent=new Intent("videolist_video");
        personIntent=new Intent("partner");
        mIvQuanyi=(ImageView) getView(R.id.iv_quanyi);
        viewSure=getView(R.id.view_sure);
        mScrollContent=(CustomScrollView) getView(R.id.scro_content);
        mScrollContent.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Pins the confirm view 87 dp above the bottom of the scroll content. For example,
                // if the child measures 2000 px and 87 dp converts to 261 px, topMargin becomes
                // 1739 px. Side margins are 20 dp each.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewSure.getLayoutParams();
                layoutParams.topMargin = mScrollContent.getChildAt(0).getMeasuredHeight()-DensityUtil.dip2px(CloseShopActivity.this,87.0f);
                layoutParams.leftMargin = DensityUtil.dip2px(CloseShopActivity.this,20.0f);
                layoutParams.rightMargin =DensityUtil.dip2px(CloseShopActivity.this,20.0f);
                viewSure.setLayoutParams(layoutParams);
                viewSure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollToStart() {
            }
        });
        setClick(this,R.id.view_sure,R.id.mge_backRel);
        daoqiTip();
    }

    private void daoqiTip() {
        // The tag 291 comes back as the flag in Success, which routes the reply to the rights
        // branch.
        HttpHelper.getInstents(CloseShopActivity.this).get(291, HttpModel.ageMyRights_get+"?flag=2",false).result(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mge_backRel:
                //退出
                finish();
                break;
                //确定 点击关闭店铺
            case R.id.view_sure:
                // isClose=1 asks the server to close the shop, and tag 292 routes its reply.
                HttpHelper.getInstents(CloseShopActivity.this).get(292,  HttpModel.ageShopClose+"?isClose=1",true).result(this);
                break;
        }
    }

    @Override
    public void Success(String json, int flag) {
        switch (flag){
            //会员到期提示
            case 291:
                // Removes one outer pair of parentheses only when both are present, so "({..})"
                // becomes "{..}". Either form then goes to setMessage.
                if (json.startsWith("(") && json.endsWith(")")) {
                    json = json.substring(1, json.length() - 1);
                    setMessage(json);
                }else {
                    setMessage(json);
                }
                break;
            //关闭店铺
            case 292:
                // Only the parenthesized reply with err "0" writes the preference, sends both
                // broadcasts and finishes. The bare form with err "0" only shows a toast and
                // leaves the screen open.
                if (json.startsWith("(") && json.endsWith(")")) {
                    json = json.substring(1, json.length() - 1);
                    ErrorEntity errorEntity = new Gson().fromJson(json, ErrorEntity.class);
                    if (errorEntity.getErr().equals("0")) {
                        toase("", Toast.LENGTH_LONG);
                        // Records "1" in shared preferences before the broadcasts, so a receiver
                        // reading preferences sees the new value.
                        share.writeXML("", "1");
                        sendBroadcast(activityIntent);
                        sendBroadcast(personIntent);
                        finish();
                    } else {
                        toase("", Toast.LENGTH_LONG);
                    }
                } else {
                    ErrorEntity errorEntity = new Gson().fromJson(json, ErrorEntity.class);
                    if (errorEntity.getErr().equals("0")) {
                        toase("", Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void Error(String str) {
        toase(str,Toast.LENGTH_LONG);
    }

    public void setMessage(String json) {
        // On err "0", Glide downloads the image to a file, which is then decoded and shown.
        // Otherwise the server's errStr is shown.
        EquityEntity entity = new Gson().fromJson(json, EquityEntity.class);
        if (entity.getErr().equals("0")) {
            Glide.with(this).load(entity.getImgUrl())
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            Bitmap bitmap= BitmapFactory.decodeFile(resource.getAbsolutePath());
                            mIvQuanyi.setImageBitmap(bitmap);
                        }
                    });
        } else {
            toase(entity.getErrStr(),Toast.LENGTH_LONG);
        }
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_shop;
    }

    @Override
    public V createView() {
        return null;
    }
}
