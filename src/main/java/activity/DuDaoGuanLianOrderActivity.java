/*
 * Shows a two-column, paged list for the id passed in the Intent, fetched from
 * HttpModel.dudao_guanLian_orderUrl. initList sends page 1 tagged arg1 1. onLoad, the
 * PullableScrollView load callback, sends the next page tagged arg1 2. Both replies arrive in
 * hand, which appends each accepted page to the shared lists left and allList, rebuilds both
 * adapters from the full lists and resizes the two ListViews with measureLv. The fields page and
 * allpage are shared by onLoad and hand to decide which pages are kept and when loading stops.
 */
package activity;

import adapter.DuDaoGuanLianOrderAdapter;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.DdGuanLianInfo;
import bean.DdGuanLianLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableScrollView;
import view.SyncHorizontalScrollView;

/**
 * 毒导 - 关联单
 */
public class DuDaoGuanLianOrderActivity extends BaseActivity implements PullableScrollView.OnLoadScrollListener{

    private RelativeLayout ddglo_backRel, ddglo_rel;
    private SyncHorizontalScrollView title_horsv, content_horsv;
    private PullableScrollView ddglo_pull;
    private View view;
    private ListView left_container_listview,right_container_listview;
    private ArrayAdapter<String> leftAda;
    private DuDaoGuanLianOrderAdapter rightAda;
    private String id;
    /**
     * page is the page last requested; allpage comes from the first reply and caps which later
     * pages are kept.
     */
    private int page = 1, allpage;

    /**
     * left feeds the left column's ArrayAdapter and allList the right column's adapter; both only
     * grow and are never cleared here.
     */
    private List<String> left = new ArrayList<>();
    private List<DdGuanLianInfo> list = new ArrayList<>();
    private List<DdGuanLianLvInfo> allList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_ddglo);

        ddglo_backRel = (RelativeLayout) f(R.id.ddglo_backRel);
        ddglo_rel = (RelativeLayout) f(R.id.ddglo_rel);
        title_horsv = (SyncHorizontalScrollView) f(R.id.title_horsv);
        ddglo_pull = (PullableScrollView) f(R.id.ddglo_pull);
        ddglo_pull.setOnLoadListener(this);

        // The content view is inflated on its own and added to the pull view, so its scroll view
        // and list views are looked up on it rather than through f().
        view = View.inflate(this, R.layout.view_ddo,null);
        content_horsv = (SyncHorizontalScrollView)view.findViewById(R.id.content_horsv);

        //把主体填充到ScrollView中
        ddglo_pull.addCenter(view);
        left_container_listview = (ListView) view.findViewById(R.id.left_container_listview);
        right_container_listview = (ListView) view.findViewById(R.id.right_container_listview);

        //设置滚动监听
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // The first request, tagged arg1 1, asks for page 1 since page starts there.
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 1;
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&uid=" + id + "&page=" + page;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.dudao_guanLian_orderUrl;
        netStrInfo.netFlag = 2;

        MyApplication.pool.execute(new HttpThread(netStrInfo));

        ddglo_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onLoad(PullableScrollView scrollView) {
        // page is raised before the request so it names the page being fetched; hand lowers it
        // again when that load fails.
        page++;
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 2;
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&uid=" + id + "&page=" + page;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.dudao_guanLian_orderUrl;
        netStrInfo.netFlag = 2;

        MyApplication.pool.execute(new HttpThread(netStrInfo));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<DdGuanLianInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        ddglo_rel.setVisibility(View.GONE);
                        ddglo_pull.setVisibility(View.VISIBLE);

                        // The reply's own page and allpage replace the local values, so later
                        // pulls count on from them.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        left.addAll(list.get(0).str);
                        allList.addAll(list.get(0).list);

                        ddglo_pull.setNoMore(0);
                    } else {
                        // On an error reply the layout ddglo_rel is shown in place of the list.
                        ddglo_rel.setVisibility(View.VISIBLE);
                        ddglo_pull.setVisibility(View.GONE);
                        ddglo_pull.setNoMore(2);
                    }
                } else if (msg.arg1 == 2) {
                    list = (List<DdGuanLianInfo>) msg.obj;
                    // Example: with allpage = 3, a request for page 4 still goes out, but its rows
                    // are dropped and loading stops. Each further pull raises page again. A failed
                    // page is asked for again on the next pull.
                    if(list.get(0).err != 0){
                        page--;
                        ddglo_pull.finishLoading();
                    }else if(page <= allpage){
                        allList.addAll(list.get(0).list);
                        left.addAll(list.get(0).str);
                        ddglo_pull.finishLoading();
                    }else{
                        ddglo_pull.setNoMore(1);
                        Toast.makeText(DuDaoGuanLianOrderActivity.this, "无更多内容", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every reply with what 200: both adapters are rebuilt from the whole
                // lists rather than notified, and then heights are recomputed.
                leftAda = new ArrayAdapter<>(
                        DuDaoGuanLianOrderActivity.this,
                        R.layout.item_left_ddo,
                        R.id.lr_tv,
                        left);
                left_container_listview.setAdapter(leftAda);
                rightAda = new DuDaoGuanLianOrderAdapter(DuDaoGuanLianOrderActivity.this, allList);
                right_container_listview.setAdapter(rightAda);

                //重新设置listview的高度
                measureLv(left_container_listview, leftAda);
                measureLv(right_container_listview, rightAda);

            } else if (msg.arg1 == 2) {
                // A reply other than 200 for a page load undoes the increment from onLoad, so the
                // same page is asked for on the next pull.
                page--;
                ddglo_pull.finishLoading();
            }
        }
    };

    /**
     * 重新设置ListView的高度
     */
    public void measureLv(ListView listView, ListAdapter listAdapter) {
        // Sums the measured height of every row the adapter builds, then adds one divider per gap
        // between rows plus the list's top and bottom padding. Example: 3 rows of 40 px with a 2
        // px divider and no padding give 120 + 2*2 = 124 px.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, null);
            // Rows get layout params before measuring since getView is called with no parent;
            // height is measured without a limit.
            listItem.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //所有item的高度累加
            totalHeight += listItem.getMeasuredHeight();
            Log.e("height", "height" + totalHeight);
        }

        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingTop() + listView.getPaddingBottom();

        //赋值
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The list's layout params are cast to LinearLayout.LayoutParams, so each list must sit
        // inside a LinearLayout.
        params.height = height;
        listView.setLayoutParams(params);

        //刷新整个ScrollView
        ddglo_pull.requestLayout();
    }
}
