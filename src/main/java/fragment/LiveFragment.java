/*
 * Shows a paged list of live and recorded video entries and opens a player screen when a row is
 * tapped. onCreateView inflates the layout, wires the list in initView, then initList requests
 * page 1 on the shared MyApplication pool with arg1 = 1. Each response comes back to the handler
 * `hand`: arg1 = 1 replaces allList and installs a new adapter, while arg1 = 2 (sent by onLoad
 * when the list is pulled for more) appends to allList and notifies the adapter. The fields page,
 * allpage and allList are shared by the request builders, the handler and onItemClick.
 */
package fragment;

import activity.MyApplication;
import activity.OnLineActivity;
import activity.VideoActivity;

import adapter.FragLiveAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.FragLiveInfo;
import bean.FragLiveLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class LiveFragment extends Fragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

	private View view;// 视图
	private PullableListView frag_live_lv; // 列表
	/**
	 * Current page number. onLoad raises it before sending, and the handler lowers it again when
	 * that request fails.
	 */
	private int page = 1;
	/**
	 * Total page count from the last successful response; it stays 0 until one arrives.
	 */
	private int allpage;
	/**
	 * Last parsed response. Only its element 0 is read, and that element carries err, page,
	 * allpage and the rows.
	 */
	private List<FragLiveInfo> list = new ArrayList<FragLiveInfo>();
	/**
	 * Rows on screen. The adapter is built over this same list, so appending here and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<FragLiveLvInfo> allList = new ArrayList<FragLiveLvInfo>();
	private FragLiveAdapter adapter;// 业务适配器
	private RelativeLayout frag_live_rel;// 无数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_live, null);
		initView();
		// initView must run first, because the handler touches frag_live_lv and frag_live_rel once
		// the response arrives.
		initList();
		return view;
	}

	private void initView() {
		frag_live_lv = (PullableListView) view.findViewById(R.id.frag_live_lv);
		frag_live_lv.setOnLoadListener(LiveFragment.this);
		frag_live_lv.setOnItemClickListener(LiveFragment.this);
		frag_live_rel = (RelativeLayout) view
				.findViewById(R.id.frag_live_rel);
	}

	// 初始化列表
	private void initList() {
		NetStrInfo info = new NetStrInfo();
		// A fresh load always restarts from page 1, whatever page was reached before.
		page = 1;
		// arg1 is passed back in the Message and tells the handler this is an initial load, not an
		// append.
		info.arg1 = 1;
		info.ctx = getActivity();
		String GetPramase = HttpModel.GetPramas(getActivity());
		info.GetPramase = GetPramase + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.shoucang_liveUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getActivity()
				.getApplicationContext();
		MyApplication.pool.execute(new HttpThread(info));
	}

	@SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int arg = msg.what;
			// what == 200 is handled; of the others, only a failed next page. msg.obj must be a
			// non-empty list, because element 0 is read with no size check.
			switch (arg) {
			case 200:
				if (msg.arg1 == 1) {
					// 初始化数据
					list = (List<FragLiveInfo>) msg.obj;
					if (list.get(0).err == 0) {
						// Clearing before addAll makes a reload replace the rows instead of adding
						// to them.
						allList.clear();
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
						frag_live_rel.setVisibility(View.GONE);
						frag_live_lv.setVisibility(View.VISIBLE);
						// Re-enables loading more, which an earlier end-of-data response may have
						// switched off.
						frag_live_lv.setNoMore(false);
					} else {
						frag_live_rel.setVisibility(View.VISIBLE);
						frag_live_lv.setVisibility(View.GONE);
					}
				} else if (msg.arg1 == 2) {
					list = (List<FragLiveInfo>) msg.obj;
					//加载更多
					if (list.get(0).err != 0) {
						// Undoes the increment from onLoad, so the next pull asks for the same
						// page again.
						page--;
						frag_live_lv.finishLoading();
					} else if (page <= allpage) {
						allpage = list.get(0).allpage;
						page = list.get(0).page;
						allList.addAll(list.get(0).list);
						// 加载完成
						frag_live_lv.finishLoading();
					} else {
						frag_live_lv.setNoMore(true);
						Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// 显示数据
				if (msg.arg1 == 1) {
					// A new adapter is made on each initial load, but it wraps the same allList
					// instance.
					adapter = new FragLiveAdapter(allList, getActivity());
					frag_live_lv.setAdapter(adapter);
				}
				//加载更多
				if (msg.arg1 == 2) {
					// adapter is still null if no initial load has come back with 200 yet.
					if (adapter!=null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				// A failed initial load changes nothing here; only a failed append is rolled back.
				if (msg.arg1 == 2) {
					page--;
					frag_live_lv.finishLoading();
				}
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
		// pos is used directly as an index into allList. state 0 only shows a toast, state 1 opens
		// OnLineActivity, and any other value opens VideoActivity.
		if (allList.get(pos).state==0) {
			Toast.makeText(getActivity(), "直播还没有开始哦～", Toast.LENGTH_SHORT).show();
		}else if (allList.get(pos).state==1) {
			Intent intent = new Intent(getActivity(), OnLineActivity.class);
			intent.putExtra("url", allList.get(pos).videoUrl);
			intent.putExtra("name", allList.get(pos).name);
			intent.putExtra("head", allList.get(pos).headImg);
			//分享
			intent.putExtra("shareTitle", allList.get(pos).shareTitle);
			intent.putExtra("shareImg", allList.get(pos).shareImg);
			intent.putExtra("shareValue", allList.get(pos).shareValue);
			intent.putExtra("shareId", allList.get(pos).shareId);
			intent.putExtra("path", allList.get(pos).miniprogramPath);
			intent.putExtra("roomId", allList.get(pos).roomId);
			intent.putExtra("address", allList.get(pos).address);
			intent.putExtra("duanKou", allList.get(pos).duanKou);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), VideoActivity.class);
			intent.putExtra("videoId", allList.get(pos).id);
			intent.putExtra("url", allList.get(pos).videoUrl);
			intent.putExtra("name", allList.get(pos).name);
			intent.putExtra("headImg", allList.get(pos).headImg);
			// 分享
			intent.putExtra("shareTitle", allList.get(pos).shareTitle);
			intent.putExtra("shareImg", allList.get(pos).shareImg);
			intent.putExtra("shareValue", allList.get(pos).shareValue);
			intent.putExtra("shareId", allList.get(pos).shareId);
			intent.putExtra("path", allList.get(pos).miniprogramPath);
			intent.putExtra("roomId", allList.get(pos).roomId);
			intent.putExtra("huiFangId", allList.get(pos).huiFangId);
			intent.putExtra("addNum", allList.get(pos).addNum);
			intent.putExtra("seeNum", allList.get(pos).seeNum);
			// Example: state 2 sends flag 1, while state 3 or any other value not 0 or 1 sends
			// flag 0.
			if (allList.get(pos).state==2) {
				intent.putExtra("flag", 1);
			}else {
				intent.putExtra("flag", 0);
			}
			
			
			startActivity(intent);
		}

	}

	@Override
	public void onLoad(PullableListView view) {
		// The page is raised before the request is sent, so the handler compares the new page with
		// allpage.
		page = page + 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		String GetPramase = HttpModel.GetPramas(getActivity());
		info.GetPramase = GetPramase + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.shoucang_liveUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getActivity()
				.getApplicationContext();
		MyApplication.pool.execute(new HttpThread(info));
	}

	

}
