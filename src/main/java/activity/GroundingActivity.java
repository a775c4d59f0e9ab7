/*
 * Hosts a ViewPager of GroundFragment pages under an XTabLayout, with a search bar that can
 * replace the title row. initData reads the int extra "type" and the stored "isInShop" flag,
 * builds the views, then initRes adds one page with tabs hidden when the flag is 1, or six pages
 * otherwise. The page in view and the last search text are kept in postion and serch. Pressing
 * Enter sends the text to the page in view, and each page change hands the same text to the newly
 * selected page. isOk jumps to the page chosen by type.
 */
package activity;

import adapter.GroundVpAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.example.xyh.R;

import contract.IContract;

import fragment.GroundFragment;

import java.util.ArrayList;
import java.util.List;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import utils.ShareUtils;

public class GroundingActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, View.OnKeyListener, ViewPager.OnPageChangeListener {

    private EditText serchEdTxt;
    private RelativeLayout nowSerch;

    private XTabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private RelativeLayout mRlSerchStyle;
    private RelativeLayout rlSerch;
    private ViewPager mVpContent;
    private GroundVpAdapter groundVpAdapter;
    private GroundFragment spGroundFragment;
    private GroundFragment sgGroundFragment;
    private GroundFragment tgGroundFragment;
    /**
     * Index of the page in view; 0 matches the first page the pager shows.
     */
    private int postion = 0;
    /**
     * Last search text confirmed with Enter; "" until then and after a clear.
     */
    private String serch = "";
    private GroundFragment zcGroundFragment;
    private GroundFragment videoGroundFragment;
    private GroundFragment liveGroundFragment;
    private ShareUtils share;
    private String isInShop;
    private int type;


    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarMode(this, true, R.color.fff);
        type = getIntent().getIntExtra("type", 0);
        share = new ShareUtils(this);
        isInShop = share.readXML("isInShop");

        // initView has to run first, since initRes writes to groundVpAdapter, tabLayout and
        // mVpContent.
        initView();

        initRes();
    }

    private void initRes() {
        // The stored flag is a string and is parsed here; a value of 1 gives the single-page
        // layout.
        if (Integer.parseInt(isInShop) == 1) {
            spGroundFragment = new GroundFragment();
            fragments.add(spGroundFragment);
            titles.add("商品库");
            groundVpAdapter.setData(fragments, titles);
            tabLayout.setVisibility(View.GONE);
        } else {
            // With six pages, a limit of 6 keeps every page alive whichever one is shown, so each
            // keeps its state while the user moves between tabs.
            mVpContent.setOffscreenPageLimit(6);
            spGroundFragment = new GroundFragment();
            sgGroundFragment = new GroundFragment();
            tgGroundFragment = new GroundFragment();
            zcGroundFragment = new GroundFragment();
            videoGroundFragment = new GroundFragment();
            liveGroundFragment = new GroundFragment();

            fragments.add(spGroundFragment);
            fragments.add(sgGroundFragment);
            fragments.add(tgGroundFragment);
            fragments.add(zcGroundFragment);
            fragments.add(videoGroundFragment);
            fragments.add(liveGroundFragment);
            titles.add("商品库");
            titles.add("闪购");
            titles.add("团购");
            titles.add("众筹");
            titles.add("视频");
            titles.add("直播");
            groundVpAdapter.setData(fragments, titles);
        }
    }

    private void initView() {
        tabLayout = (XTabLayout) getView(R.id.top_tablayout);
        rlSerch = (RelativeLayout) getView(R.id.iv_serch);
        mVpContent = (ViewPager) getView(R.id.viewpage);
        mVpContent.setOnPageChangeListener(this);
        nowSerch = (RelativeLayout) getView(R.id.nowSerch);
        mRlSerchStyle = (RelativeLayout) getView(R.id.serch_style);
        serchEdTxt = (EditText) getView(R.id.myorder_edt);
        serchEdTxt.setOnKeyListener(this);
        rlSerch.setOnClickListener(this);
        groundVpAdapter = new GroundVpAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(groundVpAdapter);
        // Tab titles come from the adapter, so the tabs are labelled only once initRes calls
        // setData.
        tabLayout.setupWithViewPager(mVpContent);
        setClick(this, R.id.iv_back, R.id.iv_serchback, R.id.delete_now);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_serch://搜索按钮
                nowSerch.setVisibility(View.GONE);
                mRlSerchStyle.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_serchback://搜索状态下的返回按钮
                finish();
                break;
            // Only the box and serch are cleared here; pages receive the empty key on the next
            // page change or Enter.
            case R.id.delete_now://清除搜索状态下删除按钮
                nowSerch.setVisibility(View.VISIBLE);
                mRlSerchStyle.setVisibility(View.GONE);
                serchEdTxt.setText("");
                serch = "";
                break;
            case R.id.myorder_del://清除按钮
                serchEdTxt.setText("");
                serch = "";
                break;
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
    public V createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        //软键盘回车搜索
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Stored so that later page changes can pass the same text on to other pages.
            serch = serchEdTxt.getText().toString().trim();
            ((GroundFragment) getSupportFragmentManager().getFragments().get(postion)).setSerchKey(serch);
        }
        return false;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Keeps one search across tabs: after searching "shoe" on page 0 and swiping to page 2,
        // page 2 is also given "shoe".
        this.postion = postion;
        ((GroundFragment) getSupportFragmentManager().getFragments().get(this.postion)).setSerchKey(serch);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void isOk() {
        if (Integer.parseInt(isInShop) == 1) {
            mVpContent.setCurrentItem(0);
        } else {
            // type counts from 1, so type 3 selects index 2, the third tab "团购"; in single-page
            // mode page 0 is used instead.
            mVpContent.setCurrentItem(type - 1);
        }
    }
}
