/*
 * Shows a seller's orders in five swipeable tabs, each backed by its own fragment, with a
 * clickable header row, a sliding underline under the active header and two count badges. onCreate
 * reads the starting tab from the "flag" extra, binds the views, registers a receiver for
 * "sell_list" broadcasts, then builds the fragment list and pager. onResume and every "sell_list"
 * broadcast post the same order-count request to the application thread pool, and the handler
 * `hand` later shows or hides the badges from the reply. The field currentIndex is shared by the
 * header clicks, the page callbacks and the underline arithmetic in onPageScrolled.
 */
package activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragmentActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellOrderNumInfo;

import com.example.xyh.R;

import fragment.SellCkFragment;
import fragment.SellFhFragment;
import fragment.SellFkFragment;
import fragment.SellTkFragment;
import fragment.SellYfhFragment;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import thread.HttpThread;

import utils.DensityUtil;

public class SellListActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/** 待付款 */
	private RelativeLayout sl_fkRel;
	/** 待出库 */
	private RelativeLayout sl_ckRel;
	/** 待发货 */
	private RelativeLayout sl_fhRel;
	/** 已发货 */
	private RelativeLayout sl_yfhRel;
	/** 退货 */
	private RelativeLayout sl_thRel;
	/** 返回 */
	private RelativeLayout sl_backRel;
	private ViewPager sl_vp;
	/** 待付款 */
	private TextView sl_fk;
	/** 退货 */
	private TextView sl_th;
	/** 已发货 */
	private TextView sl_yfh;
	/** 待发货 */
	private TextView sl_fh;
	/** 待出库 */
	private TextView sl_ck;
	/** 底部的线条 */
	private ImageView sl_bottom_img;
	/**
	 * Index of the settled page; onCreate replaces this initial 1 with the intent extra, and
	 * onPageScrolled uses it to decide which direction formula applies.
	 */
	private int currentIndex = 1;
	private MyAdapter adapter;
	/**
	 * Position in this list is the tab index used everywhere: 0 待付款, 1 待出库, 2 待发货, 3 已发货, 4 退货,
	 * matching the cases in onClick and onPageSelected.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	/** 待出库的数量 */
	private TextView sl_ck_num;
	/** 退货的数量 */
	private TextView sl_th_num;
	public static SellListActivity instance;
	private TextView sl_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sl);
		// A missing extra gives tab 0; a value outside 0 to 4 highlights no header in the explicit
		// onPageSelected call from initList.
		currentIndex = getIntent().getIntExtra("flag", 0);
		// The static instance points to the most recently created screen until it is destroyed.
		instance = this;
		initView();
		initList();
	}

	private void initView() {
		sl_backRel = (RelativeLayout) findViewById(R.id.sl_backRel);
		sl_backRel.setOnClickListener(this);
		sl_fkRel = (RelativeLayout) findViewById(R.id.sl_fkRel);
		sl_fkRel.setOnClickListener(this);
		sl_ckRel = (RelativeLayout) findViewById(R.id.sl_ckRel);
		sl_ckRel.setOnClickListener(this);
		sl_fhRel = (RelativeLayout) findViewById(R.id.sl_fhRel);
		sl_fhRel.setOnClickListener(this);
		sl_yfhRel = (RelativeLayout) findViewById(R.id.sl_yfhRel);
		sl_yfhRel.setOnClickListener(this);
		sl_thRel = (RelativeLayout) findViewById(R.id.sl_thRel);
		sl_thRel.setOnClickListener(this);
		sl_address = (TextView) findViewById(R.id.sl_address);
		sl_address.setOnClickListener(this);
		sl_fk = (TextView) findViewById(R.id.sl_fk);
		sl_ck = (TextView) findViewById(R.id.sl_ck);
		sl_ck_num = (TextView) findViewById(R.id.sl_ck_num);
		sl_fh = (TextView) findViewById(R.id.sl_fh);
		sl_yfh = (TextView) findViewById(R.id.sl_yfh);
		sl_th = (TextView) findViewById(R.id.sl_th);
		sl_th_num = (TextView) findViewById(R.id.sl_th_num);
		sl_bottom_img = (ImageView) findViewById(R.id.sl_bottom_img);
		sl_vp = (ViewPager) findViewById(R.id.sl_vp);
		// Page callbacks drive both the header colours and the underline position.
		sl_vp.setOnPageChangeListener(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sell_list");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(broad, intentFilter);
	}

	private void initList() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sl_bottom_img
				.getLayoutParams();
		// The underline is one slot wide, a slot being the screen width less 20dp split five ways;
		// for example, 1080px wide with 20dp = 60px gives (1080 - 60) / 5 = 204px.
		layoutParams.width = (WindowModel.width - DensityUtil.dip2px(this, 20)) / 5;
		// The starting margin is one slot, which places the underline under header 1.
		layoutParams.leftMargin = (WindowModel.width - DensityUtil.dip2px(this,
				20)) / 5;
		sl_bottom_img.setLayoutParams(layoutParams);
		SellFkFragment sellFkFragment = new SellFkFragment();
		list.add(sellFkFragment);
		SellCkFragment sellCkFragment = new SellCkFragment();
		list.add(sellCkFragment);
		SellFhFragment sellFhFragment = new SellFhFragment();
		list.add(sellFhFragment);
		SellYfhFragment sellYfhFragment = new SellYfhFragment();
		list.add(sellYfhFragment);
		SellTkFragment sellTkFragment = new SellTkFragment();
		list.add(sellTkFragment);
		// The adapter reads the list filled above, so the list must be complete before setAdapter.
		adapter = new MyAdapter(this, getSupportFragmentManager());
		sl_vp.setAdapter(adapter);
		// Colours the starting header directly instead of waiting for a pager callback to do it.
		onPageSelected(currentIndex);
		sl_vp.setCurrentItem(currentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetStrInfo netStrInfo = new NetStrInfo();
		// The tag 1 is what the handler checks in msg.arg1 before reading a reply.
		netStrInfo.arg1 = 1;
		netStrInfo.ctx = this;
		netStrInfo.GetPramase = HttpModel.GetPramas(this);
		netStrInfo.hand = hand;
		netStrInfo.interfaceStr = HttpModel.sell_orderNumUrl;
		netStrInfo.netFlag = 2;
		// Runs off the UI thread; the reply returns through `hand`, not through a return value.
		MyApplication.pool.execute(new HttpThread(netStrInfo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sl_backRel:
			finish();
			break;
		case R.id.sl_fkRel:
			// Only moves the pager; header colours and currentIndex are updated again when
			// onPageSelected fires.
			currentIndex = 0;
			sl_vp.setCurrentItem(currentIndex);
			break;
		case R.id.sl_ckRel:
			currentIndex = 1;
			sl_vp.setCurrentItem(currentIndex);
			break;
		case R.id.sl_fhRel:
			currentIndex = 2;
			sl_vp.setCurrentItem(currentIndex);
			break;
		case R.id.sl_yfhRel:
			currentIndex = 3;
			sl_vp.setCurrentItem(currentIndex);
			break;
		case R.id.sl_thRel:
			currentIndex = 4;
			sl_vp.setCurrentItem(currentIndex);
			break;
		case R.id.sl_address:
			startActivity(new Intent(this, SellAddressActivity.class));
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sl_bottom_img
				.getLayoutParams();
		if (currentIndex == 0 && arg0 == 0) {
			// The first term uses floating-point division and the second uses integer division;
			// the cast to int truncates the sum.
			layoutParams.leftMargin = (int) (arg1 * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5) + currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 1 && arg0 == 0) {
			layoutParams.leftMargin = (int) (-(1 - arg1) * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5)
					+ currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 1 && arg0 == 1) {
			layoutParams.leftMargin = (int) (arg1 * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5) + currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 2 && arg0 == 1) {
			layoutParams.leftMargin = (int) (-(1 - arg1) * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5)
					+ currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 2 && arg0 == 2) {
			layoutParams.leftMargin = (int) (arg1 * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5) + currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 3 && arg0 == 2) {
			layoutParams.leftMargin = (int) (-(1 - arg1) * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5)
					+ currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 3 && arg0 == 3) {
			layoutParams.leftMargin = (int) (arg1 * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5) + currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 4 && arg0 == 3) {
			layoutParams.leftMargin = (int) (-(1 - arg1) * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5)
					+ currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		} else if (currentIndex == 4 && arg0 == 4) {
			layoutParams.leftMargin = (int) (arg1 * ((WindowModel.width - DensityUtil
					.dip2px(SellListActivity.this, 20)) * 1.0 / 5) + currentIndex
					* ((WindowModel.width - DensityUtil.dip2px(
							SellListActivity.this, 20)) / 5));
		}
		sl_bottom_img.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageSelected(int arg0) {
		// All five labels are reset to the normal colour before one is highlighted, so exactly one
		// header stands out for indices 0 to 4.
		sl_fk.setTextColor(getResources().getColor(R.color.sell_tv_color));
		sl_ck.setTextColor(getResources().getColor(R.color.sell_tv_color));
		sl_fh.setTextColor(getResources().getColor(R.color.sell_tv_color));
		sl_yfh.setTextColor(getResources().getColor(R.color.sell_tv_color));
		sl_th.setTextColor(getResources().getColor(R.color.sell_tv_color));
		switch (arg0) {
		case 0:
			sl_fk.setTextColor(getResources().getColor(R.color.mp_bg));
			break;
		case 1:
			sl_ck.setTextColor(getResources().getColor(R.color.mp_bg));
			break;
		case 2:
			sl_fh.setTextColor(getResources().getColor(R.color.mp_bg));
			break;
		case 3:
			sl_yfh.setTextColor(getResources().getColor(R.color.mp_bg));
			break;
		case 4:
			sl_th.setTextColor(getResources().getColor(R.color.mp_bg));
			break;
		}
		// Set last, so onPageScrolled measures later drags from the page that has just settled.
		currentIndex = arg0;
	}

	/**
	 * Pages come from the activity's shared list by position, so the page count is the list size.
	 */
	public class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(SellListActivity ctx, FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer screen may have replaced the static reference already, so only this screen's own
		// entry is cleared.
		if (instance == this) {
			instance = null;
		}
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(broad);
	}

	/** 获取订单数量 */
	BaseHandler hand = new BaseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((msg.arg1 == 1) && (msg.what == 200)) {
				List<SellOrderNumInfo> listInfo = (List<SellOrderNumInfo>) msg.obj;
				int err = listInfo.get(0).err;
				// With err 0, each badge is hidden when its count string is "0" and shown with the
				// count otherwise; any other err hides both badges.
				if (err == 0) {
					if (listInfo.get(0).num_ck.equals("0")) {
						sl_ck_num.setVisibility(View.GONE);
					} else {
						sl_ck_num.setVisibility(View.VISIBLE);
						sl_ck_num.setText(listInfo.get(0).num_ck + "");
					}
					if (listInfo.get(0).num_th.equals("0")) {
						sl_th_num.setVisibility(View.GONE);
					} else {
						sl_th_num.setVisibility(View.VISIBLE);
						sl_th_num.setText(listInfo.get(0).num_th + "");
					}
				} else {
					sl_ck_num.setVisibility(View.GONE);
					sl_th_num.setVisibility(View.GONE);
				}
			}
		};
	};

	/**
	 * Lets any sender of a "sell_list" broadcast refresh the badges while this screen is alive,
	 * using the same request that onResume sends.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("sell_list".equals(intent.getAction())) {
				NetStrInfo netStrInfo = new NetStrInfo();
				netStrInfo.arg1 = 1;
				netStrInfo.ctx = SellListActivity.this;
				netStrInfo.GetPramase = HttpModel
						.GetPramas(SellListActivity.this);
				netStrInfo.hand = hand;
				netStrInfo.interfaceStr = HttpModel.sell_orderNumUrl;
				netStrInfo.netFlag = 2;
				MyApplication.pool.execute(new HttpThread(netStrInfo));
			}
		}
	};
}
