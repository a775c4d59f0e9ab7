/*
 * Shows one login record: a profile header, a login-frequency chart, a visit list, a search
 * summary, and up to five followed and five purchased product images, for a period of one day,
 * seven days or thirty days. initView binds the views and reads the optional jiLu_id extra.
 * initList and each period tap build the same request from date and jiLu_id and run it on the
 * application's thread pool. The HttpThread reports back through hand, which passes the parsed
 * records to updateUI. The tab handler also sets max and model_2, which updateUI hands to the
 * chart, so they must match the date that was requested.
 */
package activity;

import adapter.LoginJiLuAdapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.LoginDataInfo;
import bean.LoginFangWenInfo;
import bean.LoginJiLuInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;

import view.JustifyTextView;
import view.LoginView;
import view.PullList;

public class LoginRecordActivity extends BaseActivity implements View.OnClickListener
{
	//返回
	private RelativeLayout lr_backRel;
	//暂无数据
	private RelativeLayout lr_noData,lr_fangWen_noData;
	//图像
	private RelativeLayout lr_guanZhu_imgRel1,lr_guanZhu_imgRel2,lr_guanZhu_imgRel3,lr_guanMai_imgRel;
	private ImageView lr_head;
	private ImageView lr_guanZhu_img1,lr_guanZhu_img2,lr_guanZhu_img3,lr_guanZhu_img4,lr_guanZhu_img5;
	private ImageView lr_guanMai_img1,lr_guanMai_img2,lr_guanMai_img3,lr_guanMai_img4,lr_guanMai_img5;
	private TextView lr_name,lr_vip,lr_area,lr_today,lr_seven,lr_sanShi,lr_loginChange,lr_date,lr_loginFangWen,
					 lr_searchTv,lr_guanZhu,lr_gouMai,lr_time;
	//登录图形
	private LoginView lr_loginView;
	private PullList lr_list;
	private JustifyTextView lr_search;
	
	private LinearLayout lr_guanZhuLin,lr_guanMaiLin,lr_searchLin;
	
	/**
	 * Period code sent as the date query parameter: 1 for today, 2 for seven days, 3 for thirty
	 * days. onClick changes it before sending a new request.
	 */
	private int date = 1;
	/**
	 * Optional record id from the launching intent. When it is null, the request leaves out the
	 * jiLu_id parameter.
	 */
	private String jiLu_id;
	
	private LoginJiLuAdapter adapter;
	/**
	 * Replaced whole by each successful response; updateUI reads only element 0.
	 */
	private List<LoginJiLuInfo> list = new ArrayList<LoginJiLuInfo>();
	private List<LoginDataInfo> data = new ArrayList<LoginDataInfo>();
	private List<LoginFangWenInfo> fangWen = new ArrayList<LoginFangWenInfo>();
	
	/**
	 * Chart bound passed to LoginView.setMax. It is 24*60*60 = 86400 for today but 7 and 30 for
	 * the longer periods, so its scale depends on model_2.
	 */
	private int max = 24 * 60 * 60;
	/**
	 * Chart mode 1, 2 or 3, which onClick keeps in step with date and max.
	 */
	private int model_2 = 1;
	
	@Override
	protected void initView() 
	{
		super.initView();
		create(R.layout.activity_lr);
		lr_backRel = (RelativeLayout) f(R.id.lr_backRel);
		lr_backRel.setOnClickListener(this);
		
		lr_noData = (RelativeLayout) f(R.id.lr_noData);
		lr_fangWen_noData = (RelativeLayout) f(R.id.lr_fangWen_noData);
		
		lr_guanZhu_imgRel1 = (RelativeLayout) f(R.id.lr_guanZhu_imgRel1);
		lr_guanZhu_imgRel2 = (RelativeLayout) f(R.id.lr_guanZhu_imgRel2);
		lr_guanZhu_imgRel3 = (RelativeLayout) f(R.id.lr_guanZhu_imgRel3);
		lr_guanMai_imgRel = (RelativeLayout) f(R.id.lr_guanMai_imgRel);
		
		lr_head = (ImageView) f(R.id.lr_head);
		lr_guanZhu_img1 = (ImageView) f(R.id.lr_guanZhu_img1);
		lr_guanZhu_img2 = (ImageView) f(R.id.lr_guanZhu_img2);
		lr_guanZhu_img3 = (ImageView) f(R.id.lr_guanZhu_img3);
		lr_guanZhu_img4 = (ImageView) f(R.id.lr_guanZhu_img4);
		lr_guanZhu_img5 = (ImageView) f(R.id.lr_guanZhu_img5);
		lr_guanMai_img1 = (ImageView) f(R.id.lr_guanMai_img1);
		lr_guanMai_img2 = (ImageView) f(R.id.lr_guanMai_img2);
		lr_guanMai_img3 = (ImageView) f(R.id.lr_guanMai_img3);
		lr_guanMai_img4 = (ImageView) f(R.id.lr_guanMai_img4);
		lr_guanMai_img5 = (ImageView) f(R.id.lr_guanMai_img5);
		
		lr_name = (TextView) f(R.id.lr_name);
		lr_vip = (TextView) f(R.id.lr_vip);
		lr_area = (TextView) f(R.id.lr_area);
		lr_today = (TextView) f(R.id.lr_today);
		lr_today.setOnClickListener(this);
		lr_seven = (TextView) f(R.id.lr_seven);
		lr_seven.setOnClickListener(this);
		lr_sanShi = (TextView) f(R.id.lr_sanShi);
		lr_sanShi.setOnClickListener(this);
		
		lr_loginChange = (TextView) f(R.id.lr_loginChange);
		lr_date = (TextView) f(R.id.lr_date);
		
		lr_loginFangWen = (TextView) f(R.id.lr_loginFangWen);
		lr_searchTv = (TextView) f(R.id.lr_searchTv);
		lr_guanZhu = (TextView) f(R.id.lr_guanZhu);
		lr_gouMai = (TextView) f(R.id.lr_gouMai);
		
		lr_time = (TextView) f(R.id.lr_time);
		
		lr_loginView = (LoginView) f(R.id.lr_loginView);
		
		lr_list = (PullList) f(R.id.lr_list);
		lr_list.setFocusable(false);
		
		lr_search = (JustifyTextView) f(R.id.lr_search);
		
		lr_guanZhuLin = (LinearLayout) f(R.id.lr_guanZhuLin);
		lr_guanMaiLin = (LinearLayout) f(R.id.lr_guanMaiLin);
		lr_searchLin = (LinearLayout) f(R.id.lr_searchLin);
		
		// jiLu_id is read here, so initList must run after initView for the id to reach the
		// request.
		if(getIntent() != null)
		{
			jiLu_id = getIntent().getStringExtra("jiLu_id");
		}
		
		// One adapter serves the whole activity; updateUI swaps its contents rather than creating
		// a new adapter.
		adapter = new LoginJiLuAdapter(LoginRecordActivity.this);
		lr_list.setAdapter(adapter);
		
	}
	protected void initList()
	{	
		super.initList();
		
		// arg1 = 1 tags the response so hand recognises it. The endpoint and netFlag are fixed for
		// this screen.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = LoginRecordActivity.this;
		if(jiLu_id != null)
		{
			// Example: with date 1 and an id present, the query is the common HttpModel parameters
			// followed by "&date=1&jiLu_id=" and the id.
			info.GetPramase = HttpModel.GetPramas(LoginRecordActivity.this) + "&date=" + date + "&jiLu_id=" + jiLu_id;
		}
		else
		{
			info.GetPramase = HttpModel.GetPramas(LoginRecordActivity.this) + "&date=" + date;
		}
		info.hand = hand;
		info.interfaceStr = HttpModel.login_jiLuUrl;
		info.netFlag = 2;
		
		MyApplication app = (MyApplication) getApplicationContext();
		// The request runs off the UI thread, and its result comes back only through hand.
		app.pool.execute(new HttpThread(info));
	}
	
	/**
	 * Ignores any message whose what is not 200 or whose arg1 is not 1, so only this screen's
	 * request updates the views.
	 */
	BaseHandler hand = new BaseHandler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			if(msg.what == 200)
			{
				if(msg.arg1 == 1)
				{
					// msg.obj is cast without a check to a list of LoginJiLuInfo. It must match
					// what HttpThread produces for login_jiLuUrl.
					list = (List<LoginJiLuInfo>) msg.obj;
					updateUI(list);
				}
			}
		};
	};
	
	@Override
	public void onClick(View v) 
	{
		// Only the back view and the three period tabs register this listener. Back returns early,
		// so it sends no request.
		if(v.getId() == R.id.lr_backRel)
		{
			finish();
			return;
		}
		else if(v.getId() == R.id.lr_today)
		{
			// Each tab sets its own label to 18sp in the dark colour and the other two to 14sp. It
			// then relabels the section headings for the chosen period.
			date  = 1;
			
			lr_today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			lr_today.setTextColor(getResources().getColor(R.color.face_level_black));
			lr_seven.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_seven.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			lr_sanShi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_sanShi.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			
			lr_loginChange.setText("今日登录频次变化");
			lr_loginFangWen.setText("今日访问记录");
			lr_searchTv.setText("今日搜索记录");
			lr_guanZhu.setText("今日关注较高的商品");
			lr_gouMai.setText("今日购买的商品");
			
			max = 24 * 60 * 60;
			model_2 = 1;
		}
		else if(v.getId() == R.id.lr_seven)
		{
			date  = 2;
			
			lr_today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_today.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			lr_seven.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			lr_seven.setTextColor(getResources().getColor(R.color.face_level_black));
			lr_sanShi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_sanShi.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			
			lr_loginChange.setText("近7日登录频次变化");
			lr_loginFangWen.setText("近7日访问记录");
			lr_searchTv.setText("近7日搜索记录");
			lr_guanZhu.setText("近7日关注较高的商品");
			lr_gouMai.setText("近7日购买的商品");
			
			// Seven-day mode uses 7 rather than a count of seconds; see max.
			max = 7;
			model_2 = 2;
		}
		else if(v.getId() == R.id.lr_sanShi)
		{
			date  = 3;
			
			lr_today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_today.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			lr_seven.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lr_seven.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
			lr_sanShi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			lr_sanShi.setTextColor(getResources().getColor(R.color.face_level_black));
			
			lr_loginChange.setText("近30日登录频次变化");
			lr_loginFangWen.setText("近30日访问记录");
			lr_searchTv.setText("近30日搜索记录");
			lr_guanZhu.setText("近30日关注较高的商品");
			lr_gouMai.setText("近30日购买的商品");
			
			max = 30;
			model_2 = 3;
		}
		
		// Every period tap reaches this point and repeats the initList request with the new date,
		// so the screen refreshes for each tab.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = LoginRecordActivity.this;
		if(jiLu_id != null)
		{
			info.GetPramase = HttpModel.GetPramas(LoginRecordActivity.this) + "&date=" + date + "&jiLu_id=" + jiLu_id;
		}
		else
		{
			info.GetPramase = HttpModel.GetPramas(LoginRecordActivity.this) + "&date=" + date;
		}
		info.hand = hand;
		info.interfaceStr = HttpModel.login_jiLuUrl;
		info.netFlag = 2;
		
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}
	
	@SuppressWarnings("deprecation")
	private void updateUI(List<LoginJiLuInfo> list)
	{
		// The head image loads with a circular transform and full disk caching, and shows the
		// default drawable until it arrives.
		RequestOptions options = new RequestOptions()
			    .diskCacheStrategy(DiskCacheStrategy.ALL)
			    .placeholder(R.drawable.xyh_default)
			    .transform(new GlideCircleTransform(LoginRecordActivity.this));
		Glide.with(LoginRecordActivity.this).load(list.get(0).headImg).apply(options).into(lr_head);
		
		lr_name.setText(list.get(0).name);
		lr_vip.setText(list.get(0).vipName);
		lr_time.setText("最近登录：" + list.get(0).loginTime);
		lr_area.setText("登录地区：" + list.get(0).loginArea);
		
		// The date line is hidden when the value is null or empty.
		if(list.get(0).date != null && !list.get(0).date.equals(""))
		{
			lr_date.setVisibility(View.VISIBLE);
			lr_date.setText(list.get(0).date);
		}
		else
		{
			lr_date.setVisibility(View.GONE);
		}
		
		// The chart gets data, times, model_2 and max before startAnim, so the animation uses the
		// current period's values.
		if(list.get(0).data != null && list.get(0).data.size() != 0)
		{
			lr_loginView.setVisibility(View.VISIBLE);
			lr_noData.setVisibility(View.GONE);
			lr_loginView.setData(list.get(0).data);
			lr_loginView.setTimes(list.get(0).times);
			lr_loginView.setModel(model_2);
			lr_loginView.setMax(max);
			
			lr_loginView.startAnim(lr_loginView,2000);
		}
		else
		{
			lr_loginView.setVisibility(View.GONE);
			lr_noData.setVisibility(View.VISIBLE);
		}
		
		// An empty visit list hides the list and shows its own no-data view, separate from the
		// chart's.
		if(list.get(0).fangWen != null && list.get(0).fangWen.size() != 0)
		{
			lr_list.setVisibility(View.VISIBLE);
			lr_fangWen_noData.setVisibility(View.GONE);
			adapter.setList(list.get(0).fangWen);
		}
		else
		{
			lr_list.setVisibility(View.GONE);
			lr_fangWen_noData.setVisibility(View.VISIBLE);
		}
		
		// search is compared without a null check, so the record must supply a non-null string. An
		// empty string hides the search row.
		if (!list.get(0).search.equals("")) 
		{
			lr_searchLin.setVisibility(View.VISIBLE);
			lr_search.setText(list.get(0).search);
		} 
		else 
		{
			lr_searchLin.setVisibility(View.GONE);
		}
		
		if(list.get(0).guangZhu != null && list.get(0).guangZhu.size() != 0)
		{
			lr_guanZhuLin.setVisibility(View.VISIBLE);
			// Slots two to five are hidden first so that a shorter result after a longer one
			// leaves no stale images. The nested checks then reveal one slot per entry. Example:
			// three entries show slots one to three and leave four and five hidden. Entries beyond
			// the fifth are never shown.
			lr_guanZhu_imgRel2.setVisibility(View.GONE);
			lr_guanZhu_imgRel3.setVisibility(View.GONE);
			lr_guanZhu_img4.setVisibility(View.GONE);
			lr_guanZhu_img5.setVisibility(View.GONE);
			int size = list.get(0).guangZhu.size();
			if(size > 0)
			{
				lr_guanZhu_imgRel1.setVisibility(View.VISIBLE);
				
				RequestOptions options1 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options2 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options3 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options4 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options5 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				
				Glide.with(LoginRecordActivity.this).load(list.get(0).guangZhu.get(0)).apply(options1).into(lr_guanZhu_img1);
				if(size > 1)
				{
					lr_guanZhu_imgRel2.setVisibility(View.VISIBLE);
					Glide.with(LoginRecordActivity.this).load(list.get(0).guangZhu.get(1)).apply(options2).into(lr_guanZhu_img2);
					if(size > 2)
					{
						lr_guanZhu_imgRel3.setVisibility(View.VISIBLE);
						Glide.with(LoginRecordActivity.this).load(list.get(0).guangZhu.get(2)).apply(options3).into(lr_guanZhu_img3);
						if(size > 3)
						{
							lr_guanZhu_img4.setVisibility(View.VISIBLE);
							Glide.with(LoginRecordActivity.this).load(list.get(0).guangZhu.get(3)).apply(options4).into(lr_guanZhu_img4);
							if(size > 4)
							{
								lr_guanZhu_img5.setVisibility(View.VISIBLE);
								Glide.with(LoginRecordActivity.this).load(list.get(0).guangZhu.get(4)).apply(options5).into(lr_guanZhu_img5);
							}
						}
					}
				}
			}
		}
		else
		{
			lr_guanZhuLin.setVisibility(View.GONE);
		}
		
		if(list.get(0).gouMai != null && list.get(0).gouMai.size() != 0)
		{
			lr_guanMaiLin.setVisibility(View.VISIBLE);
			// Same reveal pattern as the followed images, except that here the ImageViews
			// themselves are hidden rather than wrapper layouts.
			lr_guanMai_img2.setVisibility(View.GONE);
			lr_guanMai_img3.setVisibility(View.GONE);
			lr_guanMai_img4.setVisibility(View.GONE);
			lr_guanMai_img5.setVisibility(View.GONE);
			int size = list.get(0).gouMai.size();
			if(size > 0)
			{
				lr_guanMai_imgRel.setVisibility(View.VISIBLE);
				
				RequestOptions options1 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options2 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options3 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options4 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				RequestOptions options5 = new RequestOptions()
					    .diskCacheStrategy(DiskCacheStrategy.ALL)
					    .placeholder(R.drawable.xyh_default);
				
				Glide.with(LoginRecordActivity.this).load(list.get(0).gouMai.get(0)).apply(options1).into(lr_guanMai_img1);
				if(size > 1)
				{
					lr_guanMai_img2.setVisibility(View.VISIBLE);
					Glide.with(LoginRecordActivity.this).load(list.get(0).gouMai.get(1)).apply(options2).into(lr_guanMai_img2);
					if(size > 2)
					{
						lr_guanMai_img3.setVisibility(View.VISIBLE);
						Glide.with(LoginRecordActivity.this).load(list.get(0).gouMai.get(2)).apply(options3).into(lr_guanMai_img3);
						if(size > 3)
						{
							lr_guanMai_img4.setVisibility(View.VISIBLE);
							Glide.with(LoginRecordActivity.this).load(list.get(0).gouMai.get(3)).apply(options4).into(lr_guanMai_img4);
							if(size > 4)
							{
								lr_guanMai_img5.setVisibility(View.VISIBLE);
								Glide.with(LoginRecordActivity.this).load(list.get(0).gouMai.get(4)).apply(options5).into(lr_guanMai_img5);
							}
						}
					}
				}
			}
		}
		else
		{
			lr_guanMaiLin.setVisibility(View.GONE);
		}
		
		
	}
	
}
