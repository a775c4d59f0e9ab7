/*
 * Shows a paged list of MtLvInfo rows fetched from HttpModel.tuanGou_myUrl with style=2. It
 * reloads from page 1 each time the fragment becomes visible to the user, and it appends the next
 * page when the pullable list asks for more. Requests run as HttpThread tasks on the application
 * pool and return to the handler hand. In each request, arg1 1 marks a first-page request and arg1
 * 2 marks a load-more request. Both paths share page, allpage and allList, and the adapter draws
 * allList. A "tgd_list" broadcast sets flag on one row, chosen by position, and redraws the list.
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

public class TuanSuccessFragment extends Fragment implements PullableListView.OnLoadListener {
	private View view;
	private PullableListView ft_lv;
	/**
	 * Page of the latest request. update resets it to 1 and onLoad raises it; failed load-more
	 * replies lower it again.
	 */
	private int page=1;
	/**
	 * Total page count taken from the server's replies; it stays 0 until a successful reply
	 * arrives.
	 */
	private int allpage=0;
	/**
	 * Holds the latest reply; the handler reads only element 0, which carries err, page, allpage
	 * and the rows.
	 */
	private List<MtInfo> list=new ArrayList<MtInfo>();
	/**
	 * Rows from every page loaded so far. The adapter is built over this list, so it is changed in
	 * place and then the adapter is notified.
	 */
	private List<MtLvInfo> allList=new ArrayList<MtLvInfo>();
	private MtAdapter adapter;
	/**
	 * Shown in place of the list when a first-page reply has a non-zero err.
	 */
	private RelativeLayout ft_noList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=View.inflate(getActivity(), R.layout.frag_all,null);
		initView();
		return view;
	}

	private void initView() {
		ft_lv=(PullableListView) view.findViewById(R.id.ft_lv);
		ft_lv.setOnLoadListener(this);
		ft_noList=(RelativeLayout) view.findViewById(R.id.ft_noList);

		IntentFilter filter=new IntentFilter();
		filter.addAction("tgd_list");
		getActivity().registerReceiver(broad2, filter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);	
		if (isVisibleToUser) {
			update();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		getUserVisibleHint();
	}
	private void update() {
		// Old rows are dropped before page 1 is requested so that the reply's rows are appended to
		// an empty list. setNoMore(false) turns load-more back on after an earlier end of list.
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			ft_lv.setNoMore(false);
		}
		page = 1;
		NetStrInfo info=new NetStrInfo();
		// arg1 1 sends the reply into the first-page branch of hand.
		info.arg1=1;
		info.ctx=MyTuanActivity.instance;
		info.GetPramase=HttpModel.GetPramas(getActivity())+"&page="+page+"&style=2";
		info.hand=hand;
		info.interfaceStr=HttpModel.tuanGou_myUrl;
		info.netFlag=2;
		MyApplication.getPool().execute(new HttpThread(info));
	}

	@Override
	public void onLoad(PullableListView listView) {
		// page is advanced before the reply arrives. A failed reply takes it back.
		page++;
		NetStrInfo info=new NetStrInfo();
		// arg1 2 sends the reply into the load-more branch of hand.
		info.arg1=2;
		info.ctx=getActivity();
		info.GetPramase=HttpModel.GetPramas(getActivity())+"&page="+page+"&style=2";
		info.hand=hand;
		info.interfaceStr=HttpModel.tuanGou_myUrl;
		info.netFlag=2;
		MyApplication app=(MyApplication) getActivity().getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	BaseHandler hand=new BaseHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {
						ft_noList.setVisibility(View.GONE);
						ft_lv.setVisibility(View.VISIBLE);
						// page and allpage come from the server, not from the request.
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					}else {
						ft_noList.setVisibility(View.VISIBLE);
						ft_lv.setVisibility(View.GONE);
					}
				} else if (msg.arg1 == 2) {
					list = (List<MtInfo>) msg.obj;
					if (list.get(0).err == 0) {
						allpage = list.get(0).allpage;
						// Example: allpage is 3 and onLoad has moved page to 4, so the reply's
						// rows are not added, load-more is turned off and a toast reports that
						// there is no more data.
						if (page <= allpage) {
							allList.addAll(list.get(0).list);
							ft_lv.finishLoading();
						}else {
							ft_lv.setNoMore(true);
							Toast.makeText(MyApplication.getAppContext(), "无更多数据", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A non-zero err takes back the page++ done in onLoad, so the next pull
						// asks for the same page again.
						page--;
						ft_lv.finishLoading();
					}
				}
				// A load-more reply reuses the existing adapter. A first-page reply always builds
				// a new adapter over allList, even when err is non-zero.
				if (msg.arg1==2) {
					if(adapter==null){
						adapter =new MtAdapter(getActivity(), allList);
						ft_lv.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}else if (msg.arg1==1) {
					adapter =new MtAdapter(getActivity(), allList);
					ft_lv.setAdapter(adapter);
				}
			}else if (msg.arg1==2) {
				page--;
				ft_lv.finishLoading();
			}

		};
	};
	private BroadcastReceiver broad2=new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if("tgd_list".equals(arg1.getAction())){
				int position = arg1.getIntExtra("position", -1);
				// position defaults to -1 when the extra is missing. Any index outside allList is
				// ignored; for example, with 5 rows a position of 5 does nothing.
				if (allList.size()!=0&&position>=0&&position<allList.size()) {
					MtLvInfo info = allList.get(position);
					info.flag=true;
					allList.set(position,info);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		getActivity().unregisterReceiver(broad2);
	}
}
