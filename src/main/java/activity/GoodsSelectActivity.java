/*
 * Shows a search box and a grid of hot search tags, and opens SerchDetailsActivity with the chosen
 * keyword. initData reads an optional "content" extra, wires the views and asks the presenter to
 * fetch tags from HttpModel.hotTagUrl. The reply comes back through getHortData, is parsed with
 * Gson into hotEntity and fills the grid adapter. Tapping a tag or pressing Enter saves the
 * keyword under "serch" with SpUtil, then after a 200 ms timer opens the details screen and
 * finishes this one.
 */
package activity;

import adapter.HotAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import bean.HotEntity;

import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import model.HttpModel;

import mvp.model.GoodsSelectActivityModel;
import mvp.persenter.GoodsSelectActivityPersenter;
import mvp.view.GoodsSelectActivityView;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import view.MyGridView;

public class GoodsSelectActivity<M extends IContract.Model, V extends IContract.View,P extends BasePersenter> extends BaseActivity<M, V,P> implements GoodsSelectActivityView, View.OnKeyListener, View.OnClickListener {


    private EditText mEdSerch;
    private MyGridView mGridHort;

    private HotEntity hotEntity;
    private HotAdapter mHortAdapter;
    /**
     * Set in createPersenter; initData calls through it, so it is null until the presenter has
     * been created.
     */
    private GoodsSelectActivityPersenter<IContract.Model,IContract.View> mPersenter;
    private String content;

    @Override
    public M createModel() {
        return (M) new GoodsSelectActivityModel();
    }

    @Override
    public P createPersenter() {
        // Kept in mPersenter as well as returned, and given this activity as its context.
        mPersenter = new GoodsSelectActivityPersenter<>();
        mPersenter.initContext(this);
        return (P) mPersenter;
    }

    @Override
    public V createView() {
        return (V) this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_select;
    }

    @Override
    public void getHortData(String result) {
        // A body that starts with "(" and ends with ")" is wrapped, so the first and last
        // characters are dropped, e.g. "({...})" becomes "{...}".
        if (result.startsWith("(") && result.endsWith(")")){
            String substring = result.substring(1, result.length() - 1);
            setMessage(substring);
        }else {
            setMessage(result);
        }
    }

    private void setMessage(String json) {
        // Replaces the whole grid list with the parsed info list; mHortAdapter must already exist,
        // which initView ensures when it runs first.
        hotEntity = new Gson().fromJson(json,HotEntity.class);
        mHortAdapter.setList(hotEntity.getInfo());
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        content = getIntent().getStringExtra("content");
        // Must come before the fetch and setText below: setMessage writes to mHortAdapter and the
        // extra goes into mEdSerch, both created in initView.
        initView();
        mPersenter.getHortData(HttpModel.hotTagUrl);
        AppStatusBarUtil.setStatusBarColor(this,R.color.ff4e00);
        getWindow().setEnterTransition(new Fade().setDuration(100));
        getWindow().setExitTransition(new Fade().setDuration(100));
        if (content!=null){
            mEdSerch.setText(content);
        }
    }

    private void initView() {
        mEdSerch = (EditText) getView(R.id.et_serch);
        mGridHort = (MyGridView) getView(R.id.mg_hort);
        mEdSerch.setOnKeyListener(this);
        setClick(this,R.id.rl_back);
        mHortAdapter = new HotAdapter(this);
        mGridHort.setAdapter(mHortAdapter);
        mGridHort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hotEntity stays null until the first reply is parsed, so taps before then do
                // nothing.
                if (hotEntity != null){
                    mEdSerch.setText(hotEntity.getInfo().get(position));
                    SpUtil.saveData(GoodsSelectActivity.this,"serch",hotEntity.getInfo().get(position));
                    // Fires once after 200 ms, since the interval equals the total and onTick is
                    // empty; the keyword is read again from hotEntity then and skipped if null or
                    // empty.
                    new CountDownTimer(200,200) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            if (hotEntity.getInfo().get(position) != null&&!"".equals(hotEntity.getInfo().get(position))) {
                                startSerchDetailsActivity(hotEntity.getInfo().get(position));
                            }
                        }
                    }.start();

                }
            }
        });


    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-down of Enter counts, so one press starts one search rather than two.
        if (i==KeyEvent.KEYCODE_ENTER && keyEvent.getAction()==KeyEvent.ACTION_DOWN){
            final String serch = mEdSerch.getText().toString().trim();
            // Saved before the emptiness check, so an empty box still overwrites the stored
            // "serch" value.
            SpUtil.saveData(GoodsSelectActivity.this,"serch",serch);

            if (serch != null && !"".equals(serch)) {
                new CountDownTimer(200,200) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        startSerchDetailsActivity(serch);
                    }
                }.start();

            }

        }
        // Returning false leaves the event unconsumed, so the EditText still gets its default key
        // handling.
        return false;
    }

    private void startSerchDetailsActivity(String serch) {
        Intent intent = new Intent(GoodsSelectActivity.this, SerchDetailsActivity.class);
        intent.putExtra("serchKey",serch);
        startActivity(intent);
        // Finishing here means Back from the details screen skips this page.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
