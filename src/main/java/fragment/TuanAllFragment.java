/*
 * Shows a paged list of MtLvInfo rows fetched from HttpModel.tuanGou_myUrl with style=0, adding
 * one page each time the user pulls for more. update() and onLoad() each post a NetStrInfo request
 * to the application thread pool. They tag it with arg1 1 for a fresh first page or 2 for a
 * following page, and HttpThread answers through the hand handler, which merges results into
 * allList and binds the MtAdapter. page, allpage and allList are shared by these methods and by
 * the broadcast receiver, which marks one row's flag when a tgd_list broadcast arrives.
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
import android.util.Log;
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

public class TuanAllFragment extends Fragment implements PullableListView.OnLoadListener {

	private View view;
	private PullableListView ft_lv;
	private RelativeLayout ft_noList;
	private MtAdapter adapter;
	/**
	 * page is the page last requested, or the page the server reported after a first-page reply;
	 * allpage is the total the server last reported.
	 */
	private int page = 1, allpage = 0;
	private List<MtInfo> list = new ArrayList<MtInfo>();
	/**
	 * Rows of every page loaded since the last update(). The adapter is built over this same list,
	 * so appending here and calling notifyDataSetChanged is enough to redraw.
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
		// broad2 is registered each time the view is built and unregistered in onDestroy.
		getActivity().registerReceiver(broad2, filter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Each time the tab becomes visible, the list is rebuilt from page 1.
			update();
		}
	}

	private void update() {
		// Emptying allList and notifying the old adapter clears stale rows at once, and
		// setNoMore(false) re-enables loading more before the new first page arrives.
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			ft_lv.setNoMore(false);
		}
		page = 1;
		NetStrInfo info = new NetStrInfo();
		// arg1 1 tells the handler that this reply starts a fresh list.
		info.arg1 = 1;
		info.ctx = MyTuanActivity.instance;
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
				+ "&style=0";
		info.hand = hand;
		info.interfaceStr = HttpModel.tuanGou_myUrl;
		info.netFlag = 2;
		MyApplication.getPool().execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only a what of 200 carries a List<MtInfo> in obj; its first element holds err, page,
			// allpage and that page's rows.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {
						ft_noList.setVisibility(View.GONE);
						ft_lv.setVisibility(View.VISIBLE);
						// The server's page and allpage replace the local counters, so later
						// onLoad calls continue from the reported page.
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					} else {
						ft_noList.setVisibility(View.VISIBLE);
						ft_lv.setVisibility(View.GONE);

					}

				} else if (msg.arg1 == 2) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {
						allpage = list.get(0).allpage;
						// onLoad already incremented page, so this compares the requested page
						// with the total. With allpage 3, a request for page 3 appends, while a
						// request for page 4 marks the list as exhausted and leaves page at 4.
						if (page <= allpage) {
							allList.addAll(list.get(0).list);
							ft_lv.finishLoading();
						} else {
							ft_lv.setNoMore(true);
							Toast.makeText(MyApplication.getAppContext(), "无更多数据",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// An error reply rolls page back, so the next pull asks for the same page
						// again.
						page--;
						ft_lv.finishLoading();
					}
				}
				if (msg.arg1 == 2) {
					// A load-more reply can arrive before any adapter exists, so one is made on
					// demand; otherwise the existing adapter over allList just refreshes.
					if (adapter == null) {

						adapter = new MtAdapter(getActivity(), allList);
						ft_lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

				} else if (msg.arg1 == 1) {
					// A first-page reply always binds a new adapter, even when err was nonzero and
					// allList stays empty.
					adapter = new MtAdapter(getActivity(), allList);
					ft_lv.setAdapter(adapter);

				}

			} else if (msg.arg1 == 2) {
				// A non-200 load-more reply undoes onLoad's increment and stops the loading
				// indicator; a non-200 first-page reply changes nothing.
				page--;
				ft_lv.finishLoading();
			}

		};

	};

	@Override
	public void onLoad(PullableListView listView) {
		// page is advanced before the request, and the handler rolls it back if the reply is an
		// error.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
				+ "&style=0";
		info.hand = hand;
		info.interfaceStr = HttpModel.tuanGou_myUrl;
		info.netFlag = 2;
		MyApplication application = (MyApplication) getActivity()
				.getApplicationContext();
		application.pool.execute(new HttpThread(info));
	}

	private BroadcastReceiver broad2 = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("tgd_list".equals(intent.getAction())) {
				// A missing position extra defaults to -1, which fails the range check and is
				// ignored.
				int position = intent.getIntExtra("position", -1);
				Log.e("", "position" + position);
				Log.e("", "allList.size()" + allList.size());
				if (allList.size() != 0) {
					if (position >= 0 && position < allList.size()) {
						MtLvInfo info = allList.get(position);
						// A response's item list holds the same objects as allList, so the flag
						// needs no writing back there.
						info.flag = true;
						// A non-empty allList means the handler already set an adapter in the same
						// call that filled it.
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
