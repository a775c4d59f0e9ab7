/*
 * Hosts five goods-list fragments in a ViewPager under a horizontal RecyclerView tab strip, and
 * runs batch actions on the items selected in the first two pages. The strip's labels carry counts
 * fetched from the server. Counts are requested again in onResume and after each successful
 * action; every request runs as an HttpThread on the application's pool and its result returns to
 * the hand handler, which branches on arg1. The fragments report their selection through an
 * "mg_list" broadcast into allList and dataFlag, and select-all toggles go back to them as "mg_sj"
 * or "mg_cs" broadcasts. On page 1 the bottom button first opens a panel for choosing a style and
 * times, and a second press submits; on any other page it asks for removal in a dialog.
 */
package activity;

import adapter.MgStyleAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragmentActivity;
import base.BaseHandler;

import bean.MgLvInfo;
import bean.MyGoodsListNumInfo;
import bean.NetStrInfo;

import callback.OnRecyclerItemClickListener;

import com.example.xyh.R;

import fragment.MyGoodsCsFragment;
import fragment.MyGoodsJsFragment;
import fragment.MyGoodsShFragment;
import fragment.MyGoodsSjFragment;
import fragment.MyGoodsXjFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.HttpModel;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.DensityUtil;
import utils.TimeSelector;
import utils.TimeUtil;

public class MyGoodsActivity extends BaseFragmentActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener ,OnRecyclerItemClickListener{
	private RelativeLayout mg_backRel ,mg_sgRel ,mg_tuanRel ,mg_goodsRel ,mg_startTimeRel ,mg_endTimeRel ,
								mg_dialogRel ,mg_dialogRel_topRel ,mg_bottomRel;
	private LinearLayout mg_recyLin ,mg_vipLin ,mg_allLin;
	private MyAdapter adapter;
	private ViewPager mg_vp;
	/**
	 * Index of the page currently shown. onPageSelected and the tab-strip click keep it in step,
	 * and onClick uses it to choose between the shelving branch (1) and the removal branch (any
	 * other value).
	 */
	private int currentIndex = 0;
	private ImageView mg_addBtn ,mg_sgImg ,mg_tuanImg ,mg_goodsImg ,mg_vipImg ,mg_keJianImg ,mg_allImg;
	private RecyclerView recycler;
	private MyGoodsCsFragment mCsFragment;
	private MyGoodsSjFragment mSjFragment;
	private MyGoodsShFragment mShFragment;
	private MyGoodsJsFragment mJsFragment;
	private MyGoodsXjFragment mXjFragment;
	/**
	 * Holds the fragments in pager order 0 to 4. The adapter serves these same instances, so the
	 * update calls in onPageSelected reach the pages on screen.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	private TextView mg_endTime ,mg_startTime ,mg_shangJiaBtn ,mg_choose_num ,mg_num ,mg_sgTv ,mg_tuanTv ,mg_goodsTv;
	private MgStyleAdapter ada;
	private TimeUtil time;
	/**
	 * Points at the live activity from onCreate until onDestroy clears it.
	 */
	public static MyGoodsActivity instance;
	/**
	 * Latest list received in the "mg_list" broadcast; its chooseFlag entries decide which goods
	 * ids are sent.
	 */
	private List<MgLvInfo> allList = new ArrayList<MgLvInfo>();
	/**
	 * btnFlag is true while the style panel is open, so the next button press submits. allFlag is
	 * the last select-all state sent out. dataFlag is true only when at least one item in allList
	 * is chosen.
	 */
	private boolean btnFlag ,allFlag ,dataFlag ;
	/**
	 * goodsId accumulates ",id" for each chosen item. startTime and endTime hold picker values
	 * with the space replaced by "_", or "" when not chosen.
	 */
	private String goodsId ,endTime ,startTime ,keJian;
	/**
	 * 0 means no style is chosen, and 1, 2 and 3 are set by the three style rows. clearStyle
	 * returns it to 0.
	 */
	private int style;
	private EditText mg_keJian_edt;
	private Dialog dia;
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mg);
		app = (MyApplication) getApplicationContext();
		// initView must run before initList, because initList uses the pager and the edit text
		// found there.
		instance = this;
		initView();
		initList();
	}
	
	private void initView() {
		AppStatusBarUtil.setStatusBarMode(MyGoodsActivity.this, true, R.color.fff);//设置状态栏字体颜色主题
		mg_backRel = (RelativeLayout) findViewById(R.id.mg_backRel);
		mg_backRel.setOnClickListener(this);
		mg_addBtn = (ImageView) findViewById(R.id.mg_addBtn);
		mg_addBtn.setOnClickListener(this);
		mg_recyLin= (LinearLayout) findViewById(R.id.mg_recyLin);
		mg_vp = (ViewPager) findViewById(R.id.mg_vp);
		mg_vp.setOnPageChangeListener(this);
		mg_dialogRel = (RelativeLayout) findViewById(R.id.mg_dialogRel);
		mg_sgRel = (RelativeLayout) findViewById(R.id.mg_sgRel);
		mg_sgRel.setOnClickListener(this);
		mg_tuanRel = (RelativeLayout) findViewById(R.id.mg_tuanRel);
		mg_tuanRel.setOnClickListener(this);
		mg_goodsRel = (RelativeLayout) findViewById(R.id.mg_goodsRel);
		mg_goodsRel.setOnClickListener(this);
		mg_startTimeRel = (RelativeLayout) findViewById(R.id.mg_startTimeRel);
		mg_startTimeRel.setOnClickListener(this);
		mg_endTimeRel = (RelativeLayout) findViewById(R.id.mg_endTimeRel);
		mg_endTimeRel.setOnClickListener(this);		
		mg_dialogRel_topRel = (RelativeLayout) findViewById(R.id.mg_dialogRel_topRel);
		mg_dialogRel_topRel.setOnClickListener(this);
		mg_bottomRel = (RelativeLayout) findViewById(R.id.mg_bottomRel);
		mg_sgImg = (ImageView) findViewById(R.id.mg_sgImg);
		mg_tuanImg = (ImageView) findViewById(R.id.mg_tuanImg);
		mg_goodsImg = (ImageView) findViewById(R.id.mg_goodsImg);
		mg_vipImg = (ImageView) findViewById(R.id.mg_vipImg);
		mg_keJianImg = (ImageView) findViewById(R.id.mg_keJianImg);
		mg_allImg = (ImageView) findViewById(R.id.mg_allImg);
		mg_vipLin = (LinearLayout) findViewById(R.id.mg_vipLin);
		mg_vipLin.setOnClickListener(this);
		mg_allLin = (LinearLayout) findViewById(R.id.mg_allLin);
		mg_allLin.setOnClickListener(this);
		mg_num = (TextView) findViewById(R.id.mg_num);
		mg_startTime = (TextView) findViewById(R.id.mg_startTime);
		mg_endTime = (TextView) findViewById(R.id.mg_endTime);
		mg_shangJiaBtn = (TextView) findViewById(R.id.mg_shangJiaBtn);
		mg_shangJiaBtn.setOnClickListener(this);
		mg_choose_num = (TextView) findViewById(R.id.mg_choose_num);
		mg_sgTv = (TextView) findViewById(R.id.mg_sgTv);
		mg_tuanTv = (TextView)findViewById(R.id.mg_tuanTv);
		mg_goodsTv = (TextView) findViewById(R.id.mg_goodsTv);
		mg_keJian_edt = (EditText) findViewById(R.id.mg_keJian_edt);
		
		//广播过滤
		IntentFilter filter = new IntentFilter();
		// The receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy.
		filter.addAction("mg_list");
		registerReceiver(broad, filter);
		
		time = new TimeUtil();
	}

	private void initList() {
		// The strip is built here but only attached to mg_recyLin when the first count response
		// arrives.
		recycler = new RecyclerView(this);
		LinearLayout.LayoutParams layoutPra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutPra.leftMargin = DensityUtil.dip2px(MyGoodsActivity.this, 15);
		layoutPra.rightMargin = DensityUtil.dip2px(MyGoodsActivity.this, 15);
		recycler.setLayoutParams(layoutPra);
		LinearLayoutManager linear = new LinearLayoutManager(this);
		linear.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler.setLayoutManager(linear);
		recycler.setHasFixedSize(true);
		recycler.setItemAnimator(new DefaultItemAnimator());
		
		mCsFragment = new MyGoodsCsFragment();
		list.add(mCsFragment);
		mSjFragment = new MyGoodsSjFragment();
		list.add(mSjFragment);
		mShFragment = new MyGoodsShFragment();
		list.add(mShFragment);
		mJsFragment = new MyGoodsJsFragment();
		list.add(mJsFragment);
		mXjFragment = new MyGoodsXjFragment();
		list.add(mXjFragment);
		adapter = new MyAdapter(this, getSupportFragmentManager());
		// The adapter must be set before setCurrentItem, and the fragments must already be in
		// list, because getItem reads from it.
		mg_vp.setAdapter(adapter);	
		mg_vp.setCurrentItem(currentIndex);

		mg_keJian_edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				
			}
			
			// Acts as a two-way toggle between the two images: any text selects mg_keJianImg's
			// highlighted state, and empty text (including the reset by mg_vipLin or clearStyle)
			// switches it back to mg_vipImg.
			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals("")) {
					mg_vipImg.setImageResource(R.drawable.mg_kejian_default_bg);
					mg_keJianImg.setImageResource(R.drawable.camera_btn_bg);
				} else {
					mg_vipImg.setImageResource(R.drawable.camera_btn_bg);
					mg_keJianImg.setImageResource(R.drawable.mg_kejian_default_bg);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the foreground, for example after MyGoodsEdtActivity closes, so
		// the tab counts are fetched again.
		update();//刷新数据
	}
	
	/**
	 * 刷新所有列表上方 出售中 待上架等数据
	 */
	private void update() {
		NetStrInfo info = new NetStrInfo();
		// arg1 = 1 tags this as the count request; the handler's arg1 == 1 branch rebuilds the tab
		// titles from the reply.
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this);
		info.hand = hand;
		info.interfaceStr = HttpModel.myGoods_listNumUrl;
		info.netFlag = 2;
		app.pool.execute(new HttpThread(info));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mg_backRel://返回
			this.finish();
			break;
		case R.id.mg_addBtn://添加
			Intent intent = new Intent(MyGoodsActivity.this ,MyGoodsEdtActivity.class);
			startActivity(intent);
			break;
		case R.id.mg_sgRel://普通闪购
			// Styles 1 and 2 show both time rows and reset both times to "", so a time chosen for
			// one style is never carried over to another.
			style = 1;
			mg_sgTv.setTextColor(getResources().getColor(R.color.mp_bg));
			mg_sgTv.setBackgroundResource(R.drawable.bs_huo_bg1);
			mg_sgImg.setVisibility(View.VISIBLE);
			mg_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_tuanImg.setVisibility(View.GONE);
			mg_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_goodsImg.setVisibility(View.GONE);	
			mg_startTimeRel.setVisibility(View.VISIBLE);
			mg_endTimeRel.setVisibility(View.VISIBLE);
			startTime = "";
			endTime = "";
			mg_startTime.setText("请选择开始时间");
			mg_endTime.setText("请选择结束时间");
			break;
		case R.id.mg_tuanRel://普通团购
			style = 2;
			mg_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_sgImg.setVisibility(View.GONE);
			mg_tuanTv.setTextColor(getResources().getColor(R.color.mp_bg));
			mg_tuanTv.setBackgroundResource(R.drawable.bs_huo_bg1);
			mg_tuanImg.setVisibility(View.VISIBLE);
			mg_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_goodsImg.setVisibility(View.GONE);	
			mg_startTimeRel.setVisibility(View.VISIBLE);
			mg_endTimeRel.setVisibility(View.VISIBLE);
			startTime = "";
			endTime = "";
			mg_startTime.setText("请选择开始时间");
			mg_endTime.setText("请选择结束时间");
			break;
		case R.id.mg_goodsRel://普通商品
			mg_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_sgImg.setVisibility(View.GONE);
			mg_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			mg_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
			mg_tuanImg.setVisibility(View.GONE);
			mg_goodsTv.setTextColor(getResources().getColor(R.color.mp_bg));
			mg_goodsTv.setBackgroundResource(R.drawable.bs_huo_bg1);
			mg_goodsImg.setVisibility(View.VISIBLE);
			// Style 3 hides the time rows. Its submit branch does not check the times, so both are
			// sent as empty values.
			style = 3;
			mg_startTimeRel.setVisibility(View.GONE);
			mg_endTimeRel.setVisibility(View.GONE);
			startTime = "";
			endTime = "";
			mg_startTime.setText("请选择开始时间");
			mg_endTime.setText("请选择结束时间");
			break;
		case R.id.mg_dialogRel_topRel://dialog收缩动画
			Animation aAlpha = AnimationUtils.loadAnimation(MyGoodsActivity.this, R.anim.face_level_out_anim);
			mg_dialogRel.startAnimation(aAlpha);
			// Closing the panel resets btnFlag, so the next button press collects ids and opens
			// the panel again instead of submitting.
			mg_dialogRel.setVisibility(View.GONE);
			btnFlag = false;
			clearStyle();
			break;
		case R.id.mg_startTimeRel://开始时间
			TimeSelector time1 = new TimeSelector(MyGoodsActivity.this,
					new TimeSelector.ResultHandler() {

						@Override
						public void handle(String time) {
							mg_startTime.setText(time);
							// The field is set before the parse, so a ParseException only prints a
							// stack trace and keeps the chosen time. Picker text "yyyy-MM-dd
							// HH:mm" is stored as "yyyy-MM-dd_HH:mm" for the query string.
							startTime = time.replace(" ", "_");

							SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");	
							try {
								Date datetime = sdr.parse(time);
								long millis = datetime.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}, getNowTime(), "2020-12-31 23:59:59");
			time1.show();
			mg_startTimeRel.clearFocus();
			break;
		case R.id.mg_endTimeRel://结束时间
			TimeSelector time2 = new TimeSelector(MyGoodsActivity.this,
					new TimeSelector.ResultHandler() {

						@Override
						public void handle(String time) {
							mg_endTime.setText(time);
							// The same replacement as for the start time. No ordering against
							// startTime is enforced here.
							endTime = time.replace(" ", "_");
							// 验证时间
							SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");	
							try {
								Date datetime = sdr.parse(time);
								long millis = datetime.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}, getNowTime(), "2020-12-31 23:59:59");
			time2.show();
			mg_endTimeRel.clearFocus();
			break;
		case R.id.mg_vipLin:
			mg_vipImg.setImageResource(R.drawable.camera_btn_bg);
			mg_keJianImg.setImageResource(R.drawable.mg_kejian_default_bg);
			// Clearing the text fires the TextWatcher's empty branch, which restores mg_vipImg as
			// the selected image.
			keJian = "";
			mg_keJian_edt.setText("");
			mg_keJian_edt.clearFocus();
			break;
		case R.id.mg_allLin://全选
			Intent all = new Intent();
			// Flips the select-all state on each tap; it is not reset by a page change.
			if (!allFlag) {
				allFlag = true;
			}else{
				allFlag = false;
			}
			all.putExtra("all", allFlag);
			// The "all" flag goes to the page shown: action "mg_sj" for page 1 and "mg_cs" for
			// every other page.
			if (currentIndex == 1) {
				all.setAction("mg_sj");
			}else{
				all.setAction("mg_cs");
			}
			sendBroadcast(all);
			break;
		case R.id.mg_shangJiaBtn://上架／下架
			// dataFlag is false after every page change until a new "mg_list" broadcast reports at
			// least one chosen item, so a stale allList from another page cannot pass this check.
			if (allList != null && allList.size() > 0 && dataFlag) {
				if (currentIndex == 1) {//代表为上架
					// The first press collects ids and opens the panel; a press while btnFlag is
					// true submits.
					if (!btnFlag) {
						goodsId = "";
						// run() is called directly, so the loop runs on the UI thread before the
						// panel opens and goodsId is complete when it is used. With items 7 and 9
						// chosen, goodsId becomes ",7,9".
						new Thread(){
							public void run() {
								for (int i = 0; i < allList.size(); i++) {
									MgLvInfo info = allList.get(i);
									if (info.chooseFlag) {
										goodsId += "," + info.goodsId;
									}
								}
							};
						}.run();
						Animation aIn = AnimationUtils.loadAnimation(MyGoodsActivity.this, R.anim.gg_in_anim);
						mg_dialogRel.startAnimation(aIn);
						mg_dialogRel.setVisibility(View.VISIBLE);
						btnFlag = true;
					} else {
						// Style is nonzero only after a style row was tapped, and those rows set
						// both times to "". That means startTime and endTime are never null when
						// the equals checks below run.
						if (style != 0) {//有选中类型
							if (style == 3) {//商品
								keJian = mg_keJian_edt.getText().toString();
								keJian = keJian.replace(" ", "_");
								// Wraps the list, e.g. ",7,9" becomes "{,7,9}", with the leading
								// comma kept.
								String ids = "{" + goodsId + "}";
								NetStrInfo info = new NetStrInfo();
								// arg1 = 2 routes the reply to the shelving branch of hand.
								info.arg1 = 2;
								info.ctx = this;
								info.GetPramase = HttpModel.GetPramas(this) + "&goodsId="+ids+"&style="+style+"&startTime="+startTime+"&endTime="+endTime+"&id="+keJian;
								info.hand = hand;
								info.interfaceStr = HttpModel.myGoods_shangJiaUrl;
								info.netFlag = 2;
								app.pool.execute(new HttpThread(info));
							} else {//非商品
								// Styles 1 and 2 need both times; missing either one only shows a
								// toast and leaves the panel open.
								if (!startTime.equals("") && !endTime.equals("")) {
									keJian = mg_keJian_edt.getText().toString();
									keJian = keJian.replace(" ", "_");
									String ids = "{" + goodsId + "}";
									NetStrInfo info = new NetStrInfo();
									info.arg1 = 2;
									info.ctx = this;
									info.GetPramase = HttpModel.GetPramas(this) + "&goodsId="+ids+"&style="+style+"&startTime="+startTime+"&endTime="+endTime+"&id="+keJian;
									info.hand = hand;
									info.interfaceStr = HttpModel.myGoods_shangJiaUrl;
									info.netFlag = 2;
									app.pool.execute(new HttpThread(info));
								} else {//无选择时间
									Toast.makeText(MyGoodsActivity.this, "请选择开始／结束时间", Toast.LENGTH_SHORT).show();
								}
							}
						} else {//无选择
							Toast.makeText(MyGoodsActivity.this, "请选择一种类型", Toast.LENGTH_SHORT).show();
						}
					}
				}else{//代表下架
					// Same synchronous id collection as the shelving branch, run before the
					// confirm dialog is built.
					goodsId = "";
					new Thread(){
						public void run() {
							for (int i = 0; i < allList.size(); i++) {
								MgLvInfo info = allList.get(i);
								if (info.chooseFlag) {
									goodsId += "," + info.goodsId;
								}
							}
						};
					}.run();
					
					View xiaJiaV = View.inflate(MyGoodsActivity.this, R.layout.dialog_xiajia, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(MyGoodsActivity.this);
					dia = builder.create();
					dia.show();
					// setContentView on the window is called after show(), because the dialog's
					// window content is set up on show.
					dia.getWindow().setContentView(xiaJiaV);
					dia.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					// Clearing these flags lets the custom layout take focus and keyboard input
					// even though the builder has no view set.
					dia.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					dia.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
									| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dia.setCanceledOnTouchOutside(true);

					Button dx_ok_Btn = (Button) xiaJiaV.findViewById(R.id.dx_ok);//确定
					Button dx_cancel_Btn = (Button) xiaJiaV
							.findViewById(R.id.dx_cancel);//取消
					
					dx_ok_Btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							NetStrInfo info = new NetStrInfo();
							// arg1 = 3 routes the reply to the removal branch, which dismisses dia
							// on success.
							info.arg1 = 3;
							info.ctx = MyGoodsActivity.this;
							info.GetPramase = HttpModel.GetPramas(MyGoodsActivity.this) + "&goodsId={" + goodsId + "}";
							info.hand = hand;
							info.interfaceStr = HttpModel.myGoods_xiaJiaUrl;
							info.netFlag = 2;
							app.pool.execute(new HttpThread(info));
						}
					});
					
					dx_cancel_Btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dia.dismiss();
						}
					});
				}
			}else{
				// Reached when nothing is selected: an empty or null allList, or dataFlag false.
				Toast.makeText(MyGoodsActivity.this, "请至少选择一条数据", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Restores the three style rows to unselected and empties the style, times and input. It runs
	 * when the panel is closed and after a successful shelving.
	 */
	private void clearStyle(){
		//清除所有之前的样式
		mg_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
		mg_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
		mg_sgImg.setVisibility(View.GONE);
		mg_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
		mg_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
		mg_tuanImg.setVisibility(View.GONE);
		mg_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
		mg_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
		mg_goodsImg.setVisibility(View.GONE);
		
		mg_endTime.setText("请选择结束时间");
		mg_startTime.setText("请选择开始时间");
		style = 0;
		startTime = "";
		endTime = "";
		keJian = "";
		mg_keJian_edt.setText("");
		mg_keJian_edt.clearFocus();
	}
	
	/**
	 * Zero-pads each part to two digits, so month "3", day "5", hour 9 and minute 7 give "-03-05
	 * 09:07" after the year, matching the picker's "yyyy-MM-dd HH:mm" form.
	 */
	private String getNowTime() {
		String year = time.getYear();
		String month = time.getMonth();
		String day = time.getDay();
		String hour = time.getHour() + "";
		String minute = time.getMinutes() + "";
		if (month.length() < 2) {
			month = "0" + month;
		}
		if (day.length() < 2) {
			day = "0" + day;
		}
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		return year + "-" + month + "-" + day + " " + hour + ":" + minute;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Asks the newly shown fragment to reload its list.
		switch (position) {
		case 0:
			mCsFragment.update();
			break;
		case 1:
			mSjFragment.update();
			break;
		case 2:
			mShFragment.update();
			break;
		case 3:
			mJsFragment.update();
			break;
		case 4:
			mXjFragment.update();
			break;
		}
		currentIndex = position;
		// Keeps the tab strip and its highlighted item in step with the pager. ada is null until
		// the first count reply arrives.
		recycler.smoothScrollToPosition(position);
		if (ada != null) {
			ada.setPosition(position);
		}
		
		// Only pages 0 and 1 show the bottom bar. Page 0 labels the button for removal and page 1
		// for shelving, matching the currentIndex test in onClick.
		if (position == 0 || position == 1) {
			mg_bottomRel.setVisibility(View.VISIBLE);
			if (position == 0) {
				mg_shangJiaBtn.setText("下架");
			} else {
				mg_shangJiaBtn.setText("上架");
			}
		} else {
			mg_bottomRel.setVisibility(View.GONE);
		}
		
		// Selection is per page, so the counters and the select-all image are reset until the new
		// page reports its selection.
		dataFlag = false;
		mg_allImg.setImageResource(R.drawable.mg_all_default_img);
		mg_choose_num.setText("0");
		mg_num.setText("0");
	}
	
	/**
	 * Serves the prebuilt fragments from list, so the page count is always list.size().
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(MyGoodsActivity myGoodsActivity, FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
	
	@SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 200 is handled. arg1 then matches the tag set on the request: 1 for
			// counts, 2 for shelving, 3 for removal.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {//获取商品列表数量
					List<MyGoodsListNumInfo> list = (List<MyGoodsListNumInfo>) msg.obj;
					// Only the first element of the count reply is read; a nonzero err leaves the
					// strip unchanged.
					if(list.get(0).err == 0){//返回成功
						List<String> tabTitles = new ArrayList<String>();
						tabTitles.add("出售中 "+list.get(0).num_cs);
						tabTitles.add("待上架 "+list.get(0).num_sj);
						tabTitles.add("待审核 "+list.get(0).num_sh);
						tabTitles.add("被拒审 "+list.get(0).num_js);
						tabTitles.add("已下架 "+list.get(0).num_xj);
						// The strip's adapter is created and added to the layout once. Later
						// responses hand it the new counts.
						if (ada == null) {
							ada = new MgStyleAdapter(tabTitles ,MyGoodsActivity.this);
							ada.setOnItemClickListener(MyGoodsActivity.this);
							recycler.setAdapter(ada);
							mg_recyLin.addView(recycler);
						} else {
							ada.list = tabTitles;
							ada.notifyDataSetChanged();
						}
					}
				}else if (msg.arg1 == 2){//上架后返回
					List<String> list = (List<String>) msg.obj;
					// The reply counts as success only when its first string is "0".
					if (list.get(0).equals("0")) {//上架成功
						mg_dialogRel.setVisibility(View.GONE);
						Toast.makeText(MyGoodsActivity.this, "上架成功", Toast.LENGTH_SHORT).show();
						mg_choose_num.setText("0");
						mg_num.setText("0");
						mg_allImg.setImageResource(R.drawable.mg_all_default_img);
						Intent mgSjIntent = new Intent();
			            // Tells the list on page 1 to reload after its items were shelved.
			            mgSjIntent.setAction("mg_sj_reflash");
			            sendBroadcast(mgSjIntent);//重新刷新待上架列表
						update();//重新请求数据
						clearStyle();
						// Resetting btnFlag makes the next press collect ids again instead of
						// resubmitting.
						btnFlag = false;
					} else {
						Toast.makeText(MyGoodsActivity.this, "上架失败", Toast.LENGTH_SHORT).show();
					}
				}else if (msg.arg1 == 3){//下架后返回
					List<String> list = (List<String>) msg.obj;
					if (list.get(0).equals("0")) {//下架成功
						// Closes the confirmation dialog opened in the removal branch of onClick.
						dia.dismiss();
						Toast.makeText(MyGoodsActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
						mg_choose_num.setText("0");
						mg_allImg.setImageResource(R.drawable.mg_all_default_img);
						Intent mgCsIntent = new Intent();
			            // Tells the list on page 0 to reload after items were removed.
			            mgCsIntent.setAction("mg_cs_reflash");
			            sendBroadcast(mgCsIntent);
			            update();
					} else {
						Toast.makeText(MyGoodsActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	
	private BroadcastReceiver broad = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("mg_list".equals(intent.getAction())) {
				// Replaces allList outright. A null extra gives a null list, which skips the loop
				// and sets both counters to 0.
				allList = (List<MgLvInfo>) intent.getSerializableExtra("list");
				dataFlag = false;
				int chosenCount = 0;
				if (allList != null && allList.size() > 0) {
					for (int j = 0; j < allList.size(); j++) {
						if (allList.get(j).chooseFlag) {
							chosenCount++;
							dataFlag = true;
						}
					}
					// All items chosen selects the select-all image. For example, 3 of 3 chosen
					// shows mg_all_img, while 2 of 3 shows the default; an empty list leaves the
					// image as it was.
					if (chosenCount == allList.size()) {
						mg_allImg.setImageResource(R.drawable.mg_all_img);
					}else{
						mg_allImg.setImageResource(R.drawable.mg_all_default_img);
					}
				}
				mg_choose_num.setText(chosenCount+"");
				mg_num.setText(chosenCount+"");
			}
		}
	};

	@Override
	public void onClick(int position) {
		currentIndex = position;
		mg_vp.setCurrentItem(currentIndex);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in initView.
		unregisterReceiver(broad);
		// Clears the static reference only if it still points at this activity, so a newer
		// instance keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
}
