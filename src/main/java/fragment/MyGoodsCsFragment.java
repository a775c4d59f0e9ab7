/*
 * Shows one paged list of the user's goods, requested with state=1, inside a lazily loaded
 * fragment. LazyFragment calls initView with the inflated root, then onFragmentFirstVisible calls
 * update(), which clears the rows and requests page 1. onLoad requests the next page, and the
 * handler `hand` either fills allList and builds the adapter, or appends rows and notifies. A
 * broadcast receiver, registered in initView and unregistered in onDestroy, either sets every
 * row's chooseFlag and broadcasts the list back as "mg_list", or reloads through update().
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
import android.os.Message;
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

public class MyGoodsCsFragment extends LazyFragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

	private View view;
	private PullableListView fm_lv;
	private RelativeLayout fm_noList;//没有数据显示
	private List<MgLvInfo> allList = new ArrayList<MgLvInfo>();
	private MyGoodsAdapter adapter;
	private int page = 1;
	/**
	 * Stays 0 until a successful first page arrives. An append answered before then fails page <=
	 * allpage and is treated as the end of data.
	 */
	private int allpage=0;
	private List<MgInfo> list = new ArrayList<MgInfo>();
	

	@Override
	protected void initView(View view) {
		// The root must be stored before initView() runs, because that method looks up views
		// through this field.
		this.view=view;
		initView();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.frag_mg;
	}

	private void initView() {
		fm_lv = (PullableListView) view.findViewById(R.id.fm_lv);
		fm_lv.setOnLoadListener(this);
		fm_lv.setOnItemClickListener(this);
		fm_noList = (RelativeLayout) view.findViewById(R.id.fm_noList);
		IntentFilter filter = new IntentFilter();
		filter.addAction("mg_cs");
		filter.addAction("mg_cs_reflash");
		// The receiver is registered on the hosting activity, so onDestroy must unregister it from
		// that same activity.
		getActivity().registerReceiver(broad, filter);
	}

	@Override
	protected void onFragmentResume() {
		super.onFragmentResume();
	}
	
	@Override
	protected void onFragmentFirstVisible() {
		update();
	}

	// 更新
	public void update() {
		// The list is emptied and the adapter notified first, so the old rows are gone while the
		// reload is in flight.
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		// The initial request takes its context from the static MyGoodsActivity.instance, while
		// onLoad uses getActivity().
		info.ctx = MyGoodsActivity.instance;
		// state=1 selects this tab's goods; MyGoodsJsFragment sends state=4 to the same URL.
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&state=1";
		info.hand = hand;
		info.interfaceStr = HttpModel.myGoods_listUrl;
		info.netFlag = 2;
		MyApplication.getPool().execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		public void handleMessage(Message msg) {
			int arg = msg.what;
			switch (arg) {
			case 200:
				if (msg.arg1 == 1) {
					// 初始化数据
					fm_lv.setNoMore(false);
					list = (List<MgInfo>) msg.obj;
					if (list.get(0).err == 0) {
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						// No clear is done here; this relies on update() having emptied allList
						// before sending arg1 = 1.
						allList.addAll(list.get(0).list);
						fm_lv.setVisibility(View.VISIBLE);
						fm_noList.setVisibility(View.GONE);
					} else {
						fm_lv.setVisibility(View.GONE);
						fm_noList.setVisibility(View.VISIBLE);
					}
					
				} else if (msg.arg1 == 2) {
					// 加载更多
					if (((List<MgInfo>) msg.obj).get(0).err != 0) {
						page--;
						fm_lv.finishLoading();
					} else if (page<=allpage) {
						// Empties the previous response list object before the field is pointed at
						// the new one.
						list.clear();
						list = (List<MgInfo>) msg.obj;
						allpage = list.get(0).allpage;
						page = list.get(0).page;
						allList.addAll(list.get(0).list);
						// 加载完成
						fm_lv.finishLoading();
					}else {
						fm_lv.setNoMore(true);
						Toast.makeText(MyApplication.getAppContext(), "无更多数据", Toast.LENGTH_SHORT).show();;
					}
					
				}
			// This runs for every 200 response, so on an initial load a new adapter is made even
			// when err is nonzero.
			if (msg.arg1 == 1) {
				adapter = new MyGoodsAdapter(getActivity(),allList);
				fm_lv.setAdapter(adapter);
			}			
			if (msg.arg1 == 2) {
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			if (msg.arg1 == 2) {
				page--;
				fm_lv.finishLoading();
			}
			break;
		}
	}
	};

	@Override
	public void onLoad(PullableListView view) {
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&state=1";
		info.hand = hand;
		info.interfaceStr = HttpModel.myGoods_listUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(broad);
	}

	private BroadcastReceiver broad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("mg_cs".equals(intent.getAction())) {
				boolean all = intent.getBooleanExtra("all", false);
				// Every row is given the same flag: true when the "all" extra is true, false when
				// it is missing or false.
				for (int i = 0; i < allList.size(); i++) {
					MgLvInfo m = allList.get(i);
					if (all) {
						m.chooseFlag=true;
					}else {
						m.chooseFlag=false;
					}
					allList.set(i, m);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Intent in = new Intent();
				// allList is an ArrayList, so the cast succeeds, and the whole list with its
				// updated flags is sent on "mg_list".
				in.putExtra("list", (Serializable) allList);
				in.setAction("mg_list");
				getActivity().sendBroadcast(in);
			} else if ("mg_cs_reflash".equals(intent.getAction())) {
				// A "mg_cs_reflash" broadcast restarts the list from page 1.
				update();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(getActivity(),MyGoodsDetailsActivity.class);
		intent.putExtra("id", allList.get(pos).goodsId);
		getActivity().startActivity(intent);
	}
	
}
