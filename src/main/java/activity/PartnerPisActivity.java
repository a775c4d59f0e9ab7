/*
 * Lists partners page by page and shows their discount range in a header line. initData fetches
 * page 1 through HttpHelper. Success strips an optional pair of wrapping parentheses and hands the
 * JSON to setMessage, which parses it with Gson and appends the rows to datas for the adapter.
 * Load-more asks for the next page only while page is below the server's allpage. Pull-to-refresh
 * is switched off, so rows are only ever added.
 */
package activity;

import adapter.PartnerPisAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bean.PartnerPisEntity;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

public class PartnerPisActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener, OnLoadmoreListener {
    /**
     * Request tag that Success checks to recognise the list reply.
     */
    private static final int GET_CONTENT = 0x123;
    private RecyclerView mRecyList;
    private SmartRefreshLayout mSmartRef;
    private TextView mTxtHint;
    private PartnerPisAdapter partnerPisAdapter;
    private int page = 1;
    /**
     * Starts at 1, so no second page is requested until a reply supplies the real count.
     */
    private int mAllPage = 1;
    private List<PartnerPisEntity.InfoBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_part_pis;
    }

    /**
     * No model, view or presenter is supplied; requests go through HttpHelper with this activity
     * as the listener.
     */
    @Override
    public M createModel() {
        return null;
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
    public void initData() {
        super.initData();
        initView();
        // initView must run first so the adapter exists when the reply reaches setMessage.
        HttpHelper.getInstents(this).get(GET_CONTENT, HttpModel.agenDis + "?page=" + page, true).result(this);
    }

    private void initView() {
        mTxtHint = (TextView) getView(R.id.txt_hint);
        mSmartRef = (SmartRefreshLayout) getView(R.id.smartReff);
        // Only load-more is enabled, so datas is never cleared and only grows.
        mSmartRef.setEnableRefresh(false);
        mRecyList = (RecyclerView) getView(R.id.recy_list);
        setClick(this, R.id.rl_back);
        partnerPisAdapter = new PartnerPisAdapter(this);
        mRecyList.setLayoutManager(new LinearLayoutManager(this));
        mRecyList.setAdapter(partnerPisAdapter);
        mSmartRef.setOnLoadmoreListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void Success(String result, int what) {
        if (what == GET_CONTENT) {
            // Replies may arrive wrapped as (json); for example ({"err":"0"}) is reduced to
            // {"err":"0"} before parsing.
            if (result.startsWith("(") && result.endsWith(")")) {
                setMessage(result.substring(1, result.length() - 1));
            } else {
                setMessage(result);
            }
        }
    }

    @Override
    public void Error(String error) {

    }

    public void setMessage(String message) {
        PartnerPisEntity partnerPisEntity = new Gson().fromJson(message, PartnerPisEntity.class);
        // err "0" means success, "2" means there are no partners yet, and anything else is shown
        // as an error code.
        if (partnerPisEntity.getErr().equals("0")) {
            mAllPage = partnerPisEntity.getAllpage();
            // The header shows maxDiscount-minDiscount in a highlighted colour; for example 9.5
            // and 8 give 9.5-8 折.
            mTxtHint.setText(Html.fromHtml("<span>合伙人代理价为商品总价<font color='#fd4926' >"+partnerPisEntity.getMaxDiscount()  +"-"+ partnerPisEntity.getMinDiscount() + "</font>折</span>"));
            for (int i = 0; i < partnerPisEntity.getInfo().size(); i++) {
                datas.add(partnerPisEntity.getInfo().get(i));
            }
            // The same growing datas list is passed each time, so the adapter receives every page
            // loaded so far.
            partnerPisAdapter.setList(datas);
        } else if (partnerPisEntity.getErr().equals("2")) {
            toase("暂时还没有合伙人", Toast.LENGTH_LONG);
        } else {
            toase("请求失败错误码：" + partnerPisEntity.getErr(), Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mAllPage > page) {
            page++;
            HttpHelper.getInstents(this).get(GET_CONTENT, HttpModel.agenDis + "?page=" + page, true).result(this);
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
        }
        // The loading indicator is stopped at once, before the next page's reply arrives.
        mSmartRef.finishLoadmore();
    }
}
