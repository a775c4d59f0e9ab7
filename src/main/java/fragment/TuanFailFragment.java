/*
 * Displays a paged list of MtLvInfo rows requested from HttpModel.tuanGou_myUrl with style=3,
 * growing it by one page per pull. Requests are NetStrInfo objects that HttpThread runs on the
 * application thread pool. arg1 1 marks a first-page load from update() and arg1 2 a next-page
 * load from onLoad(), and both replies come back to the hand handler. That handler does the merge
 * into allList, keeps the page and allpage counters and binds the adapter, while broad2 flags a
 * single row by position when a tgd_list broadcast is received.
 */
package fragment;

import activity.MyApplication;
import activity.MyTuanActivity;

import adapter.MtAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.MtInfo;
import bean.MtLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * 我的团购/交易失败
 * 
 */
public class TuanFailFragment extends Fragment implements PullableListView.OnLoadListener {
	/**
	 * page starts at 1 and tracks the page most recently requested; allpage stays 0 until the
	 * first successful reply.
	 */
	private int page = 1, allpage = 0;
	private View view;
	private PullableListView ft_lv;
	private RelativeLayout ft_noList;
	private MtAdapter adapter;
	private List<MtInfo> list = new ArrayList<MtInfo>();
	/**
	 * Rows from every page loaded since the last reset, shared by reference with the MtAdapter.
	 */
	private List<MtLvInfo> allList = new ArrayList<MtLvInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_all, null);
		initView();
		return view;
	}

	private void initView() {
		ft_lv = (PullableListView) view.findViewById(R.id.ft_lv);
		ft_lv.setOnLoadListener(this);
		ft_noList = (RelativeLayout) view.findViewById(R.id.ft_noList);
		IntentFilter filter = new IntentFilter();
		filter.addAction("tgd_list");
		// The receiver lives from view creation until onDestroy, which unregisters it.
		getActivity().registerReceiver(broad2, filter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Becoming visible resets the list and reloads it from page 1, discarding previously
			// loaded pages.
			update();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getUserVisibleHint();

	}

	private void update() {
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			// Clearing and then notifying empties the shown list right away; setNoMore(false)
			// undoes an earlier end-of-data state.
			ft_lv.setNoMore(false);
		}
		page = 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;// 正在初始化数据
		info.ctx = MyTuanActivity.instance;
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
				+ "&style=" + 3;
		info.hand = hand;
		info.interfaceStr = HttpModel.tuanGou_myUrl;
		info.netFlag = 2;
		// The reply is delivered to hand, not returned here.
		MyApplication.getPool().execute(new HttpThread(info));
	}

	/* 网络处理 */
	BaseHandler hand = new BaseHandler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies with any other what value carry no list; only arg1 2 reacts to them below.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {// 如果数据返回成功
						ft_noList.setVisibility(View.GONE);
						ft_lv.setVisibility(View.VISIBLE);
						// On success the reply's page and allpage overwrite the local counters.
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					} else {// 如果数据返回失败
						// An error reply on the first page swaps the list for the empty-state
						// view.
						ft_noList.setVisibility(View.VISIBLE);
						ft_lv.setVisibility(View.GONE);
					}

				} else if (msg.arg1 == 2) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {
						allpage = list.get(0).allpage;
						// For example, after page 2 of 2 was shown, onLoad sets page to 3. Since 3
						// > 2, the list is marked as having no more data and a short toast is
						// shown, without appending or calling finishLoading.
						if (page <= allpage) {
							allList.addAll(list.get(0).list);
							ft_lv.finishLoading();
						} else {
							ft_lv.setNoMore(true);
							Toast.makeText(MyApplication.getAppContext(), "无更多数据",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// The server reported an error, so the pre-incremented page is restored
						// for a retry.
						page--;
						ft_lv.finishLoading();
					}
				}
				if (msg.arg1 == 2) {
					if (adapter == null) {
						// Needed when a next-page reply comes in before any first-page reply has
						// built the adapter.
						adapter = new MtAdapter(getActivity(), allList);
						ft_lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

				} else if (msg.arg1 == 1) {
					// Rebinding here makes the list show allList after every first-page reply,
					// empty or not.
					adapter = new MtAdapter(getActivity(), allList);
					ft_lv.setAdapter(adapter);
				}
			} else if (msg.arg1 == 2) {
				// A non-200 next-page reply also restores page and releases the loading indicator.
				page--;
				ft_lv.finishLoading();
			}
		};

	};

	@Override
	public void onLoad(PullableListView listView) {
		// Incrementing first means the request asks for the next page.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
				+ "&style=" + 3;
		info.hand = hand;
		info.interfaceStr = HttpModel.tuanGou_myUrl; // 我的团购
		info.netFlag = 2;
		MyApplication application = (MyApplication) getActivity()
				.getApplicationContext();
		application.pool.execute(new HttpThread(info));
	}

	private BroadcastReceiver broad2 = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 团购详细
			if ("tgd_list".equals(intent.getAction())) {
				// Without a position extra the value is -1, so nothing is flagged.
				int position = intent.getIntExtra("position", -1);
				if (allList.size() != 0) {
					if (position >= 0 && position < allList.size()) {
						MtLvInfo info = allList.get(position);
						// A response's item list holds the same objects as allList, so the flag
						// needs no writing back there.
						info.flag = true;
						// adapter is non-null here because any path that fills allList also sets
						// the adapter in the same handler call.
						adapter.notifyDataSetChanged();

					}
				}
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(broad2);

	}

}
