/*
 * Shows a paged list of sell records in a pull-to-load list, with an empty-state layout when the
 * first-page reply reports an error. update() asks for page 1 with style=4, and onLoad() asks for
 * the next page. Each request hands a NetStrInfo to an HttpThread on the application pool, with
 * hand named as the reply handler. hand appends each page's rows to allList, which the adapter
 * shows, and keeps page and allpage in step with the server.
 */
package fragment;

import activity.MyApplication;

import adapter.SellListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellListInfo;
import bean.SellListLvInfo;

import callback.PhotoCallBack;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class SellYfhFragment extends Fragment implements PullableListView.OnLoadListener,PhotoCallBack {

	private View view;
	private Context mContext;
	private PullableListView fs_lv;
	/**
	 * page is the last page asked for; allpage is the count the server last reported. onLoad
	 * raises page before it sends its request, and the handler lowers page again when that request
	 * fails.
	 */
	private int page,allpage;
	private SellListAdapter adapter;
	/**
	 * allList holds every row loaded so far and is the list given to the adapter, so it is cleared
	 * only in update().
	 */
	private List<SellListLvInfo> allList=new ArrayList<SellListLvInfo>();
	private List<SellListInfo> list=new ArrayList<SellListInfo>();

	private RelativeLayout fs_noList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		view = View.inflate(getActivity(), R.layout.frag_sell, null);
		initView();
		return view;
	}

	private void initView() {
		fs_lv = (PullableListView) view.findViewById(R.id.fs_lv);
		fs_lv.setOnLoadListener(this);
		fs_noList = (RelativeLayout) view.findViewById(R.id.fs_noList);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		update();
	}
	private void update() {
		allList.clear();
		page = 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = mContext;
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&style=4";
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_listUrl;
		info.netFlag = 2;
		MyApplication.getPool().execute(new HttpThread(info));
	}

	@Override
	public void onLoad(PullableListView lv) {
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&style=4";
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_listUrl;
		info.netFlag = 2;
		MyApplication application = (MyApplication) getActivity()
				.getApplicationContext();
		MyApplication.pool.execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<SellListInfo>) msg.obj;
					// The reply is a list whose first element carries err, the page numbers and
					// that page's rows; err 0 means success.
					if (list.get(0).err == 0) {
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
						fs_lv.setVisibility(View.VISIBLE);
						fs_noList.setVisibility(View.GONE);
					} else {
						fs_lv.setVisibility(View.GONE);
						fs_noList.setVisibility(View.VISIBLE);
					}
				} else if (msg.arg1 == 2) {
					if (((List<SellListInfo>) msg.obj).get(0).err != 0) {
						page--;
						fs_lv.finishLoading();
					} else if (page <= allpage) {
						list.clear();
						list = (List<SellListInfo>) msg.obj;
						allpage = list.get(0).allpage;
						page = list.get(0).page;
						allList.addAll(list.get(0).list);
						fs_lv.finishLoading();
					} else {
						fs_lv.setNoMore(true);
						Toast.makeText(mContext, "无更多数据",Toast.LENGTH_SHORT).show();
					}
				}
				if (msg.arg1 == 1) {
					adapter = new SellListAdapter(getActivity(),allList);
					fs_lv.setAdapter(adapter);
					adapter.setPhoto(SellYfhFragment.this);
				}
				if (msg.arg1 == 2) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			} else if (msg.arg1 == 2) {
				page--;
				fs_lv.finishLoading();
			}
		}
	};

	@Override
	public void address(int position) {
		
	}

	@Override
	public void photo(int position) {
		
	}

}
