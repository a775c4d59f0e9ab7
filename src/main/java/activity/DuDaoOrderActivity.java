/*
 * Shows the paged orders for the uid passed as the "id" extra in two parallel ListViews placed
 * inside a pull-to-load scroll view. The left list holds one string per row and the right list
 * holds the row details. Their horizontal scroll views are linked to the title bar so the columns
 * scroll together. Each response appends to both lists, and the handler then rebuilds both
 * adapters. It resizes each ListView through measureLv so that the whole list shows inside the
 * outer scroll view.
 */
package activity;

import adapter.DuDaoOrderAdapter;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.DdoInfo;
import bean.DdoLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableScrollView;
import view.SyncHorizontalScrollView;

/**
 * 独岛订单界面
 * 
 *
 */
public class DuDaoOrderActivity extends BaseActivity implements
		PullableScrollView.OnLoadScrollListener {

	private RelativeLayout ddo_backRel;
	private TextView ddo_dudaofencheng;// 独岛返成
	private SyncHorizontalScrollView title_horsv;
	private RelativeLayout ddo_rel;// 展示暂无订单
	private PullableScrollView ddo_pull;
	private View view;// 添加到局布视图
	private SyncHorizontalScrollView content_horsv;
	private ListView left_container_listview;
	private ListView right_container_listview;
	private String id;
	private int page = 1;// 记录当前也
	private int allpage;// 总页数
	private ArrayAdapter<String> leftAda;
	private DuDaoOrderAdapter rightAda;
	/**
	 * left and allList grow in step, with str and list appended from the same response, so row i
	 * of each column refers to the same order.
	 */
	private List<String> left = new ArrayList<String>();
	private List<DdoInfo> list = new ArrayList<DdoInfo>();
	private List<DdoLvInfo> allList = new ArrayList<DdoLvInfo>();

	@SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				// arg1 1 is the initial request from initList and 2 is a load-more from onLoad.
				if (msg.arg1 == 1) {
					list = (List<DdoInfo>) msg.obj;
					if (list.get(0).err == 0) {
						ddo_rel.setVisibility(View.GONE);
						ddo_pull.setVisibility(View.VISIBLE);
						page=list.get(0).page;
						allpage = list.get(0).allpage;
						left.addAll(list.get(0).str);
						allList.addAll(list.get(0).list);
						ddo_pull.setNoMore(0);// 有数据
					} else {
						ddo_rel.setVisibility(View.VISIBLE);
						ddo_pull.setVisibility(View.GONE);
						ddo_pull.setNoMore(2);// 无数据显示因当页的
					}
				}else if(msg.arg1 == 2){
					list = (List<DdoInfo>) msg.obj;
					// A failed load-more rolls page back so the next pull asks for the same page
					// again.
					if(list.get(0).err != 0){
						page--;
						ddo_pull.finishLoading();
					}else if(page<=allpage){
						allList.addAll(list.get(0).list);
						left.addAll(list.get(0).str);
						ddo_pull.finishLoading();
					}else{
						ddo_pull.setNoMore(1);// 无数据
						Toast.makeText(DuDaoOrderActivity.this, "无更多内容", Toast.LENGTH_SHORT).show();
					}
					
				}
				// After every 200 response, whether it succeeded or not, the profit text comes
				// from that response, both adapters are rebuilt over the full lists, and both
				// heights are measured again.
				ddo_dudaofencheng.setText(list.get(0).extraProfit);
				leftAda = new ArrayAdapter<String>(DuDaoOrderActivity.this,
						R.layout.item_left_ddo, R.id.lr_tv, left);// left_container_listview适配器
				left_container_listview.setAdapter(leftAda);
				rightAda = new DuDaoOrderAdapter(DuDaoOrderActivity.this,allList);// right_container_listview适配器
				right_container_listview.setAdapter(rightAda);
				
				measureLv(left_container_listview, leftAda);
				measureLv(right_container_listview, rightAda);

			}else if(msg.arg1 == 2){
				page--;
				ddo_pull.finishLoading();
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_ddo);
		ddo_backRel = (RelativeLayout) f(R.id.ddo_backRel);
		ddo_rel = (RelativeLayout) f(R.id.ddo_rel);
		ddo_dudaofencheng = (TextView) f(R.id.ddo_dudaofencheng);
		title_horsv = (SyncHorizontalScrollView) f(R.id.title_horsv);
		ddo_pull = (PullableScrollView) f(R.id.ddo_pull);
		ddo_pull.setOnLoadListener(this);

		// The two ListViews and content_horsv live in this inflated view, which becomes the centre
		// content of the pull view, so they are looked up in it rather than through f.
		view = View.inflate(this, R.layout.view_ddo, null);
		content_horsv = (SyncHorizontalScrollView) view
				.findViewById(R.id.content_horsv);
		ddo_pull.addCenter(view);
		left_container_listview = (ListView) view
				.findViewById(R.id.left_container_listview);
		right_container_listview = (ListView) view
				.findViewById(R.id.right_container_listview);

		// 设置两个水平控件的联动
		title_horsv.setScrollView(content_horsv);
		// The link is set in both directions so scrolling either view moves the other.
		content_horsv.setScrollView(title_horsv);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
		}

	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// id comes from the intent's "id" extra and is sent as the uid query parameter.
		info.GetPramase = HttpModel.GetPramas(this) + "&uid=" + id + "&page="
				+ page;
		info.hand = hand;
		info.interfaceStr = HttpModel.dudao_orderUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));

		// ddo_backRel监听
		ddo_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public void onLoad(PullableScrollView scrollView) {
		
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&uid=" + id + "&page="
				+ page;
		info.hand = hand;
		info.interfaceStr = HttpModel.dudao_orderUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
		
	}

	/**
	 * 定义一个测量listview高度的方法
	 */
	public void measureLv(ListView listView, ListAdapter adapter) {
		// Sums each row's natural height, measured with UNSPECIFIED specs, then adds (count - 1)
		// dividers and the vertical padding. For example, 3 rows of 40 px with a 1 px divider and
		// no padding give 120 + 2 = 122 px.
		int height = 0;
		for (int j = 0; j < adapter.getCount(); j++) {
			View itemView = adapter.getView(j, null, null);// 此处null除了可以是父类的Viewgroup也可以直接是listView
			itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += itemView.getMeasuredHeight();
			Log.e("height", "height" + height);
		}
		int total = height + (adapter.getCount() - 1)
				* listView.getDividerHeight() + listView.getPaddingTop()
				+ listView.getPaddingBottom();
		// This assumes the ListView's parent is a LinearLayout; any other parent type makes the
		// cast throw.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.height = total;
		listView.setLayoutParams(params);

		// Asks the outer scroll view to lay out again so its scroll range reflects the new list
		// heights.
		ddo_pull.requestLayout();

	}

}
