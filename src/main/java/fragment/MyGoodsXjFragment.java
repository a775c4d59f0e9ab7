/*
 * Shows a paged list of the user's goods fetched from HttpModel.myGoods_listUrl with state=5, and
 * opens a details screen for a tapped row. update() clears allList, sets page to 1 and queues a
 * refresh request (arg1 = 1) on the application's pool, while onLoad() raises page and queues a
 * load-more request (arg1 = 2). The handler hand appends each reply's rows to allList, copies page
 * and allpage from it, and then creates or notifies the adapter. allList is the one backing list
 * for the adapter and for item clicks; it is only cleared and appended to, never replaced.
 */
package fragment;

import activity.MyApplication;
import activity.MyGoodsActivity;
import activity.MyGoodsDetailsActivity;

import adapter.MyGoodsAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;
import base.LazyFragment;

import bean.MgInfo;
import bean.MgLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * 下架
 */
public class MyGoodsXjFragment extends LazyFragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {
    private View   view;//总view
    /**
     * Page last requested: onLoad raises it before sending, the handler restores it after a failed
     * load-more or sets it from the reply.
     */
    private int    page;//页码
    private PullableListView fm_lv;
    private int    allpage;//总页数
    private List<MgLvInfo> allList = new ArrayList<>();//所有数据
    /**
     * Latest reply; only its first element is read, for err, page, allpage and the page's rows.
     */
    private List<MgInfo> list = new ArrayList<>();//分页
    private RelativeLayout fm_noList;//没有发现列表
    private MyGoodsAdapter adapter;


    /**
     * Saves the root view from this override so the private initView can find fm_lv and fm_noList
     * in it.
     */
    @Override
    protected void initView(View view) {
        this.view = view;
        initView();
    }

    private void initView() {
        fm_lv = (PullableListView) view.findViewById(R.id.fm_lv);
        fm_lv.setOnLoadListener(this);
        fm_lv.setOnItemClickListener(this);
        fm_noList = (RelativeLayout) view.findViewById(R.id.fm_noList);
    }

    /**
     * Clears the rows and notifies the adapter before requesting page 1, so stale rows don't stay
     * on screen while the request is in flight.
     */
    public void update() {
        allList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = MyGoodsActivity.instance;
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&state=5";
        info.hand = hand;
        info.interfaceStr = HttpModel.myGoods_listUrl;
        info.netFlag = 2;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    @Override
    public void onLoad(PullableListView listView) {
        // Incremented first, so the handler compares the page actually asked for; after page 2
        // this asks for page 3.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&state=5";
        info.hand = hand;
        info.interfaceStr = HttpModel.myGoods_listUrl;
        info.netFlag = 2;
        MyApplication mining = (MyApplication) getActivity().getApplicationContext();
        mining.pool.execute(new HttpThread(info));
    }


    /**
     * arg1 separates replies: 1 comes from update, 2 from onLoad.
     */
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 200) {

                if (msg.arg1 == 1) {//下拉刷新
                    fm_lv.setNoMore(false);
                    list = (List<MgInfo>) msg.obj;


                    // Only err == 0 fills the list; any other value hides it and shows the
                    // empty-list view.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        fm_lv.setVisibility(View.VISIBLE);
                        fm_noList.setVisibility(View.GONE);

                    } else {
                        fm_lv.setVisibility(View.GONE);
                        fm_noList.setVisibility(View.VISIBLE);
                    }

                } else if (msg.arg1 == 2) {//上拉加载
                    // On a server error the page goes back one, so the next pull asks for the same
                    // page.
                    if (((List<MgInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        fm_lv.finishLoading();
                    } else if (page <= allpage) {
                        list.clear();
                        list = (List<MgInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        fm_lv.finishLoading();
                    } else {
                        fm_lv.setNoMore(true);
                        Toast.makeText(MyApplication.getAppContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                // Each refresh creates a new adapter over allList, even when the reply was an
                // error and the list stayed empty.
                if (msg.arg1 == 1) //下拉刷新,新建适配器
                {

                    adapter = new MyGoodsAdapter(getActivity(),allList);
                    fm_lv.setAdapter(adapter);

                }
                if (msg.arg1 == 2 && adapter != null)//上拉加载，且绑定了适配器
                {
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.arg1 == 2) {
                page--;
                fm_lv.finishLoading();
            }

        }
    };



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in=new Intent(getActivity(),MyGoodsDetailsActivity.class);
        // position is an index into allList, the list behind the adapter; the row's goodsId is
        // passed as "id".
        in.putExtra("id",allList.get(position).goodsId);
        getActivity().startActivity(in);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_mg;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }
}
