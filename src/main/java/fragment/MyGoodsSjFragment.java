/*
 * Shows a paged list of the user's goods fetched from HttpModel.myGoods_listUrl with state=2, with
 * pull-to-load paging and a details screen on tap. update() clears allList, resets page to 1 and
 * queues a refresh request (arg1 = 1), and onLoad() raises page and queues a load-more request
 * (arg1 = 2). The handler hand merges each reply into allList and either rebinds or notifies the
 * adapter. A broadcast receiver, registered in initView and unregistered in onDestroy, lets other
 * components select or clear every row, or force a reload. After a select or clear, the whole
 * allList is broadcast back as "mg_list".
 */
package fragment;

import activity.MyApplication;
import activity.MyGoodsActivity;
import activity.MyGoodsDetailsActivity;

import adapter.MyGoodsAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * 上架
 */
public class MyGoodsSjFragment extends LazyFragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {
    private View   view;//总view
    /**
     * Last page asked for; raised in onLoad before sending, rolled back on a failed load-more,
     * otherwise replaced by the page the reply reports.
     */
    private int    page;//页码
    private PullableListView fm_lv;
    private int    allpage;//总页数
    private List<MgLvInfo> allList = new ArrayList<>();//所有数据
    /**
     * Latest reply; only element 0 is read, for err, page, allpage and that page's rows.
     */
    private List<MgInfo> list = new ArrayList<>();//分页
    private RelativeLayout fm_noList;//没有发现列表
    private MyGoodsAdapter adapter;


    @Override
    protected void initView(View view) {
        this.view = view;
        initView();
    }

    /**
     * Besides finding the views, this registers broad for the "mg_sj" and "mg_sj_reflash" actions
     * on the activity; onDestroy removes it.
     */
    private void initView() {
        fm_lv = (PullableListView) view.findViewById(R.id.fm_lv);
        fm_lv.setOnLoadListener(this);
        fm_lv.setOnItemClickListener(this);
        fm_noList = (RelativeLayout) view.findViewById(R.id.fm_noList);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mg_sj");
        intentFilter.addAction("mg_sj_reflash");
        getActivity().registerReceiver(broad,intentFilter);
    }

    @Override
    protected void onFragmentResume() {
     super.onFragmentResume();
    }

    /**
     * Runs for the first load and for every "mg_sj_reflash" broadcast; old rows are cleared and
     * shown as gone before the new first page arrives.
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
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&state=2";
        info.hand = hand;
        info.interfaceStr = HttpModel.myGoods_listUrl;
        info.netFlag = 2;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    @Override
    public void onLoad(PullableListView listView) {
        // Bumped before sending so the handler knows which page was asked for; after page 2, this
        // requests page 3.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&state=2";
        info.hand = hand;
        info.interfaceStr = HttpModel.myGoods_listUrl;
        info.netFlag = 2;
        MyApplication mining = (MyApplication) getActivity().getApplicationContext();
        mining.pool.execute(new HttpThread(info));
    }


    /**
     * Replies are told apart by arg1: 1 is a refresh from update, 2 a load-more from onLoad.
     */
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 200) {


                if (msg.arg1 == 1) {//下拉刷新
                    fm_lv.setNoMore(false);
                    list = (List<MgInfo>) msg.obj;


                    // A non-zero err hides the list and shows the empty-list view, leaving allList
                    // empty as update left it.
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
                    // A server error undoes the bump from onLoad so the next pull retries the same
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


                // A refresh binds a new adapter over allList, the same list the receiver and item
                // clicks work on.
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

    // "mg_sj": 全选/取消全选; "mg_sj_reflash": 重新加载
    private BroadcastReceiver broad=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mg_sj".equals(intent.getAction()))
            {
                // A missing "all" extra reads as false, so that broadcast clears every choice.
                boolean allFlag = intent.getBooleanExtra("all", false);
                for (int i=0;i<allList.size();i++)
                {
                    MgLvInfo info=allList.get(i);
                    if (allFlag)
                    {
                        info.chooseFlag=true;
                    }else
                    {
                        info.chooseFlag=false;
                    }

                    // Stores the same object back; the flag change is already made on the shared
                    // instance.
                    allList.set(i,info);
                }
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }

                // The whole list, with the new chooseFlag values, is sent back as "mg_list"; the
                // cast works because allList is an ArrayList, and setPackage keeps delivery inside
                // this app.
                Intent in=new Intent();
                in.putExtra("list",(Serializable) allList);
                in.setAction("mg_list");
                in.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(in);
            }
            else if ("mg_sj_reflash".equals(intent.getAction()))
            {
                update();
            }

        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the activity stops delivering to
        // this fragment once it is destroyed.
        getActivity().unregisterReceiver(broad);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in=new Intent(getActivity(), MyGoodsDetailsActivity.class);
        // position indexes allList directly, the list the adapter shows, and the row's goodsId
        // goes into the "id" extra.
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
