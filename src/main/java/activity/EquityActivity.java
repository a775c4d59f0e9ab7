/*
 * Shows a rights image whose colours and background depend on the stored "isInShop" value.
 * initData styles the screen and requests ageMyRights_get with a flag derived from that value.
 * Success strips an optional pair of surrounding parentheses and hands the text to setMessage.
 * setMessage parses an EquityEntity, then either downloads and shows its image or toasts its error
 * text. The back image closes the screen.
 */
package activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.EquityEntity;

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

import utils.ShareUtils;

public class EquityActivity<M extends IContract.Model,V extends IContract.View,P extends BasePersenter> extends BaseActivity<M,V,P> implements HttpHelper.HttpListener, View.OnClickListener {

    private ShareUtils share;
    private ImageView mIvQuanyi;
    private LinearLayout mLinearBg;

    @Override
    public void initData() {
        super.initData();

        RelativeLayout mRlTopBar = (RelativeLayout) getView(R.id.rl_top_bar);
        share = new ShareUtils(EquityActivity.this);
        mIvQuanyi = (ImageView) getView(R.id.iv_quanyi);
        mLinearBg = (LinearLayout) getView(R.id.linea_bg);
        // isInShop 1 maps to flag 0 with the f54218 colours, and 2 maps to flag 1 with the f89936
        // colours. Any other number keeps flag 0 and the layout's default styling. readXML must
        // return a decimal integer string, or parseInt throws NumberFormatException.
        int shopType = 0;
        if (Integer.parseInt(share.readXML("isInShop"))==1){
            AppStatusBarUtil.setStatusBarColor(this,R.color.f54218);
            mRlTopBar.setBackgroundColor(getResources().getColor(R.color.f54218));
            mLinearBg.setBackgroundResource(R.drawable.xiaodian);
            shopType=0;
        }else if (Integer.parseInt(share.readXML("isInShop"))==2){
            AppStatusBarUtil.setStatusBarColor(this,R.color.f89936);
            mRlTopBar.setBackgroundColor(getResources().getColor(R.color.f89936));
            mLinearBg.setBackgroundResource(R.drawable.pinpai);
            shopType=1;
        }


        setClick(this,R.id.web_backImg);
        HttpHelper.getInstents(this).get(291,HttpModel.ageMyRights_get+"?flag="+shopType,false).result(this);



    }

    /**
     * The flag argument is ignored, and every reply goes through setMessage.
     */
    @Override
    public void Success(String str, int flag) {
        // A reply wrapped in "(" and ")" has its first and last characters stripped, e.g. "({...})"
        // becomes "{...}" before parsing.
        if (str.startsWith("(") && str.endsWith(")")){
            setMessage(str.substring(1,str.length()-1));
        }else {
            setMessage(str);
        }


    }

    @Override
    public void Error(String err) {
        toase(err,Toast.LENGTH_LONG);
    }


    @SuppressLint("CheckResult")
    public void setMessage(String msg){
        EquityEntity entity = new Gson().fromJson(msg, EquityEntity.class);
        // An err of "0" means the image URL can be used. Any other value toasts errStr for a long
        // duration.
        if (entity.getErr().equals("0")){
            // Glide downloads the image to a file, and the callback decodes that file into a
            // Bitmap for mIvQuanyi.
            Glide.with(this).load(entity.getImgUrl()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    mIvQuanyi.setImageBitmap(bitmap);
                }
            });

        }else {
            toase(entity.getErrStr(),Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.web_backImg:
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equity;
    }

    /**
     * All three factories return null, and this screen makes its request through HttpHelper
     * directly.
     */
    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }
}
