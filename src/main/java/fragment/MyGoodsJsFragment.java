/*
 * Shows the user's goods requested with state=4, using the same paging and handler logic as
 * MyGoodsCsFragment but with no broadcast receiver. onFragmentFirstVisible does nothing, so rows
 * load only when update() is called from elsewhere. update() sends page 1 with arg1 = 1, onLoad
 * sends the next page with arg1 = 2, and `hand` fills or extends allList to match.
 */
package fragment;

import activity.MyApplication;
import activity.MyGoodsActivity;
import activity.MyGoodsDetailsActivity;

import adapter.MyGoodsAdapter;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class MyGoodsJsFragment extends LazyFragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

	private View view;
	private PullableListView fm_lv;
	private RelativeLayout fm_noList;//没有数据显示
	private List<MgLvInfo> allList = new ArrayList<MgLvInfo>();
	private MyGoodsAdapter adapter;
	/**
	 * page and allpage both start at 0 because nothing sets them before update().
	 */
	private int page;
	private int allpage;
	private List<MgInfo> list = new ArrayList<MgInfo>();
	

	@Override
	protected void initView(View view) {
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
	}


	@Override
	protected void onFragmentFirstVisible() {
	}

	// 更新
	public void update() {
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Example: if onLoad runs before update(), page goes from 0 to 1. A successful reply then
		// fails 1 <= 0, so loading is switched off and nothing is added.
		page = 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = MyGoodsActivity.instance;
		// state=4 is the only query difference from MyGoodsCsFragment's requests.
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&state=4";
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
						// allList is assumed empty here because update() cleared it before sending
						// arg1 = 1.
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
						// Rolls back the increment from onLoad, so the same page is asked for on
						// the next pull.
						page--;
						fm_lv.finishLoading();
					} else if (page<=allpage) {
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
			if (msg.arg1 == 1) {
				// A new adapter is built on each initial 200 response, even when err is nonzero.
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
			// A failed initial load leaves the screen as update() left it, with allList empty.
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
		// The page is raised before sending, and the handler lowers it again on err != 0 or a
		// non-200 reply.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page+"&state=4";
		info.hand = hand;
		info.interfaceStr = HttpModel.myGoods_listUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(getActivity(),MyGoodsDetailsActivity.class);
		// pos indexes allList directly, and only goodsId is passed on to the details screen.
		intent.putExtra("id", allList.get(pos).goodsId);
		getActivity().startActivity(intent);
	}
	
}
