/*
 * Shows one flash-sale product, keyed by the "id" extra, and keeps its stock, countdown and
 * buttons current. Each resume sends two GET requests on the app's pool, one for the detail (arg1
 * 1) and one for the remaining-stock list (arg1 2), and both results come back through hand, which
 * tells them apart by arg1. Applying the detail ends in upState, which sets the countdown and
 * buttons from productStatus and style and starts a TimmerThread that re-requests the stock list
 * through hand1 every 3 seconds until onStop. The "rush2" and "rush3" broadcasts move an open
 * screen to the running or ended state by rewriting productStatus, and the click handlers read
 * that status to choose between ordering, opening an external store or web page, and toggling a
 * reminder with a POST (arg1 3). Element 0 of list is the product throughout, and the click and
 * broadcast paths read it after the first detail response has arrived.
 */
package activity;

import adapter.ItemAdapter;
import adapter.SgdAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SgClassInfo;
import bean.SgdInfo;
import bean.SgdListInfo;

import callback.BackNumListener;
import callback.FindCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;
import utils.TimeUtil;
import utils.ToastCommom;

import view.RushBuyCountDownTimerView4;

/**
 * The FindCallBack side only sets flag through call(); clicks for the back bar, retry image, share
 * and every purchase button all go through the single onClick below.
 */
public class SgDatilsActivity extends  BaseActivity implements OnClickListener, FindCallBack{


	private RelativeLayout sgd_netRel,sgd_backRel;
	private TextView sgd_num,sgd_title,sgd_price,sgd_backTv,sgd_stateTv,sgd_state,sgd_xianGou,sgd_price_1;
	private ScrollView scrollView;
	private ListView listView,sgd_list;
	/**
	 * Holds the parsed detail response. Each arg1 1 message replaces the whole list, and only
	 * element 0 is ever read.
	 */
	private List<SgdInfo> list = new ArrayList<SgdInfo>();
	/**
	 * Holds the latest remaining-stock response. Each arg1 2 message clears and then replaces it.
	 */
	private List<SgdListInfo> sgdList = new ArrayList<SgdListInfo>();
	private SgdAdapter adapter;
	private ImageView sgd_ul,sgd_uc,sgd_ur,sgd_cl,sgd_cc,sgd_cr,sgd_dl,sgd_dc,sgd_dr,sgd_netImg
	,sgd_share,sgd_10,sgd_11,sgd_12,sgd_13,sgd_14,sgd_15
	,sgd_shuoming;
	private LinearLayout sgd_value ,sgd_listLin,sgd_kunLin,sgd_btnLin,sgd_xianGouLin;
	private BitmapUtils bit;
	private ToastCommom toast;
	private Button sgd_Btn,sgd_quan,sgd_buy;//立即购买
	private IsNetUtils netUtils;
	private String id;
	private EditText sgd_edt;
	private ShareUtils share;
	/**
	 * onLine comes from the "onIine" extra and decides in onDestroy whether the window service is
	 * stopped. xing is 1 while a reminder is set and 0 otherwise; it is seeded from isTiXing and
	 * flipped before each reminder POST.
	 */
	private int onLine,xing;
	
	private RushBuyCountDownTimerView4 sgd_time;
	private ProgressBar sgd_bar;
	private TimeUtil timeUtil;
	/**
	 * Written on the main thread and read by TimmerThread, hence volatile. onResume sets it and
	 * onStop clears it.
	 */
	private volatile boolean timeFlag = true;
	/**
	 * Identifies the current poll thread. A thread whose own reference no longer matches leaves
	 * its loop, so starting a new one retires the old one.
	 */
	private volatile TimmerThread timmer;
	/**
	 * Set by call(). Any non-empty stock response resets it to false before it is tested.
	 */
	private boolean flag = false;
	private ItemAdapter itemAdapter;
	private WebView sgd_web;
	private List<SgClassInfo> itemList= new ArrayList<SgClassInfo>();
	/**
	 * hour, min and sec hold the last parsed countdown and are shared by upState and the "rush2"
	 * broadcast before being passed to sgd_time.setTime.
	 */
	private int hour = 0;
	private int min = 0;
	private int sec = 0;
	/**
	 * Stock bar value as a percentage from 0 to 100, derived with div.
	 */
	private double progress;
	/**
	 * Set when a stock response reports zero left. The in-app buy path for styles 2 and 8 then
	 * does nothing, and no code in this class clears it.
	 */
	private boolean kuCunFlag = false;
	public static SgDatilsActivity instance;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sgd);
		
		// The static instance points at the most recently created screen until it is destroyed.
		instance= this;
		netUtils=new IsNetUtils(this);
		scrollView = (ScrollView)f(R.id.sgd_SC);
		sgd_netRel = (RelativeLayout)f(R.id.sgd_netRel);
		sgd_netImg = (ImageView)f(R.id.sgd_netImg);
		sgd_netImg.setOnClickListener(this);
		// Shows either the scrolling content or the no-network panel. Tapping sgd_netImg repeats
		// this check.
		if (netUtils.IsNet()) {
			scrollView.setVisibility(View.VISIBLE);
			sgd_netRel.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			sgd_netRel.setVisibility(View.VISIBLE);
		}
		listView= (ListView)f(R.id.sgd_lv);
		sgd_backRel=(RelativeLayout)f(R.id.sgd_backRel);
		sgd_backRel.setOnClickListener(this);
		sgd_Btn=(Button) f(R.id.sgd_Btn);
		sgd_Btn.setOnClickListener(this);
		sgd_title=(TextView) f(R.id.sgd_title);
		sgd_price=(TextView) f(R.id.sgd_price);
		sgd_price_1=(TextView) f(R.id.sgd_price_1);
		sgd_value=(LinearLayout) f(R.id.sgd_value);
		sgd_ul=(ImageView) f(R.id.sgd_ul);
		sgd_uc=(ImageView) f(R.id.sgd_uc);
		sgd_ur=(ImageView) f(R.id.sgd_ur);
		sgd_cl=(ImageView) f(R.id.sgd_cl);
		sgd_cc=(ImageView) f(R.id.sgd_cc);
		sgd_cr=(ImageView) f(R.id.sgd_cr);
		sgd_dl=(ImageView) f(R.id.sgd_dl);
		sgd_dc=(ImageView) f(R.id.sgd_dc);
		sgd_dr=(ImageView) f(R.id.sgd_dr);
		sgd_num=(TextView) f(R.id.sgd_num);
		sgd_edt=(EditText) f(R.id.sgd_edt);
		sgd_list=(ListView) f(R.id.sgd_list);
		sgd_backTv=(TextView)f(R.id.sgd_backTv);//返
		sgd_listLin=(LinearLayout)f(R.id.sgd_listLin);
		sgd_share=(ImageView)f(R.id.sgd_share);
		sgd_share.setOnClickListener(this);
		sgd_state = (TextView)f(R.id.sgd_state);
		sgd_stateTv = (TextView)f(R.id.sgd_stateTv);
		sgd_time = (RushBuyCountDownTimerView4)f(R.id.sgd_time);
		sgd_kunLin = (LinearLayout)f(R.id.sgd_kunLin);
		sgd_bar = (ProgressBar)f(R.id.sgd_bar);
		sgd_btnLin = (LinearLayout)f(R.id.sgd_btnLin);
		sgd_quan = (Button)f(R.id.sgd_quan);
		sgd_quan.setOnClickListener(this);
		sgd_buy = (Button)f(R.id.sgd_buy);
		sgd_buy.setOnClickListener(this);
		sgd_shuoming = (ImageView)f(R.id.sgd_shuoming);
		sgd_xianGouLin = (LinearLayout)f(R.id.sgd_xianGouLin);
		sgd_xianGou = (TextView)f(R.id.sgd_xianGou);
		sgd_10=(ImageView) f(R.id.sgd_10);
		sgd_11=(ImageView) f(R.id.sgd_11);
		sgd_12=(ImageView) f(R.id.sgd_12);
		sgd_13=(ImageView) f(R.id.sgd_13);
		sgd_14=(ImageView) f(R.id.sgd_14);
		sgd_15=(ImageView) f(R.id.sgd_15);
		sgd_web=(WebView)f(R.id.sgd_web);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		onLine = intent.getIntExtra("onIine", 0);
		
		bit = new BitmapUtils(this);
		bit.configDefaultAutoRotation(true);
		share = new ShareUtils(this);
		timeUtil = new TimeUtil();
		toast =  ToastCommom.createToastConfig();
		
		// Only the "rush2" (sale started) and "rush3" (sale ended) actions reach broad. The
		// receiver is registered once per creation.
		IntentFilter filter=new IntentFilter();
		filter.addAction("rush2");
		filter.addAction("rush3");
		registerReceiver(broad, filter);
	}
	@Override
	protected void initList() {
		super.initList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Must be reset before the detail arrives, because upState starts a poll thread whose loop
		// exits at once while timeFlag is false.
		timeFlag = true;
		if (netUtils.IsNet()) {
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = this;
			// Query string is the common parameters from HttpModel followed by "&id=" and the
			// product id.
			info.GetPramase = HttpModel.GetPramas(this)+"&id="+id;
			info.hand = hand;
			info.interfaceStr = HttpModel.sgdUrl;
			// In this class, netFlag 2 goes with GetPramase and netFlag 1 goes with PostPramase.
			info.netFlag = 2;
			MyApplication app = (MyApplication) getApplicationContext();
			MyApplication.pool.execute(new HttpThread(info));
			
			// Second request: the stock list. Its reply comes back as arg1 2 on the same handler.
			NetStrInfo info2 = new NetStrInfo();
			info2.arg1 = 2;
			info2.ctx = this;
			info2.GetPramase = HttpModel.GetPramas(this)+"&id="+id;
			info2.hand = hand;
			info2.interfaceStr = HttpModel.sgdlistUrl;
			info2.netFlag = 2;
			MyApplication.pool.execute(new HttpThread(info2));

		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.sgd_backRel){
			// A non-empty MyApplication.type is cleared, and MainActivity is opened instead of
			// simply finishing. onKeyDown applies the same rule to the back key.
			if(!MyApplication.type.equals("")){
				MyApplication.type = "";
				Intent intent = new Intent(SgDatilsActivity.this,MainActivity.class);
				startActivity(intent);
			}else{
				finish();
			}
		}else if(v.getId() == R.id.sgd_Btn){
			// An empty stored userId sends the user to LoginActivity instead of acting.
			if (share.readXML("userId").length() >0) {
				if(list.size() == 0){
					return;
				}
				// Status "1" is the state upState shows with the end countdown. Status "0" is the
				// pre-start state that offers a reminder, and status "2" falls through with no
				// action.
				if(list.get(0).productStatus.equals("1")){
					// Styles 2 and 8 are bought inside the app with a quantity and stock checks.
					// Every other style hands off to an external store or web page.
					if(list.get(0).style == 2 || list.get(0).style == 8){
						if(!kuCunFlag){
							// Both an empty field and "0" count as no quantity entered.
							if(!sgd_edt.getText().toString().equals("0") && !sgd_edt.getText().toString().equals("")){
								
								// Remaining stock is kuCunLiang minus yiShouLiang. For example,
								// with 50 in stock, 47 sold and 4 requested, 3 < 4, so the
								// stock-limit toast is shown.
								if(list.get(0).kuCunLiang - list.get(0).yiShouLiang >= Integer.parseInt(sgd_edt.getText().toString())){
									
									// A xiangou of 0 means no per-user limit. For example, a limit
									// of 2 with 3 requested shows the over-limit toast.
									if(list.get(0).xiangou != 0 &&  list.get(0).xiangou < Integer.parseInt(sgd_edt.getText().toString())){
										Toast.makeText(SgDatilsActivity.this, "此为限购商品！您已超限了哦～", Toast.LENGTH_SHORT).show();
									}else{
										// Passes the order details, including the first image, so
										// imgList needs at least one entry here.
										Intent intent = new Intent(SgDatilsActivity.this, OrderActivity.class);
										intent.putExtra("id", id);
										intent.putExtra("flag", "sg");
										intent.putExtra("num", sgd_edt.getText().toString());
										intent.putExtra("type", 2);
										intent.putExtra("img", list.get(0).imgList.get(0));
										intent.putExtra("price", list.get(0).shangoujia);
										intent.putExtra("title", list.get(0).title);
										intent.putExtra("backNum", list.get(0).backNum);
										startActivity(intent);
										
										MyApplication app = (MyApplication) getApplicationContext();
										MyApplication.style = 2;
									}
									
								}else{
									Toast.makeText(SgDatilsActivity.this, "不能超过库存量", Toast.LENGTH_SHORT).show();
								}
									
							}else{
								Toast.makeText(SgDatilsActivity.this, "请填写订购数量", Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						// url is stored without its scheme. The code prefixes "taobao" when the
						// Taobao app is installed and "https" for WebActivity otherwise, so one
						// stored remainder serves both.
						if(list.get(0).tiaoZhuan == 1){
							if(checkPackage(this,"com.taobao.taobao")){
								Intent intent =new Intent();
		                        intent.setAction(Intent.ACTION_VIEW);
		                        Uri data = Uri.parse("taobao"+list.get(0).url);//淘宝协议
		                        intent.setData(data);
		                        startActivity(intent);
							}else{
								Intent intent = new Intent(this, WebActivity.class);
								intent.putExtra("url", "https"+list.get(0).url);
								startActivity(intent);
							}
						}else if(list.get(0).tiaoZhuan == 2){
							if(checkPackage(this,"com.tmall.wireless")){
								Intent intent =new Intent();
		                        intent.setAction(Intent.ACTION_VIEW);
		                        Uri data = Uri.parse("tmall://tmallclient/?{\"action\":\"item:id="+list.get(0).tianMao_id+"\"}");//天猫协议
		                        intent.setData(data);
		                        startActivity(intent);
							}else{
								Intent intent = new Intent(this, WebActivity.class);
								intent.putExtra("url", "https"+list.get(0).url);
								startActivity(intent);
							}
						}else{
							Intent intent = new Intent(this, WebActivity.class);
							intent.putExtra("url", list.get(0).url);
							startActivity(intent);
						}
					}
				}else if(list.get(0).productStatus.equals("0")){
					// xing is flipped before the request and sent as setTiXing. The arg1 3 reply
					// then labels the button from this new value.
					if(xing == 0){
						xing = 1;
					}else{
						xing = 0;
					}
					// This local list of POST parameters shadows the product field of the same
					// name within this block only.
					List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
					list.add(new BasicNameValuePair("productId", id));
					list.addAll(HttpModel.initList(this));
					list.add(new BasicNameValuePair("setTiXing", xing+""));
					
					NetStrInfo info = new NetStrInfo();
					info.arg1 = 3;
					info.ctx = this;
					info.hand = hand;
					info.interfaceStr = HttpModel.warnUrl;
					info.netFlag = 1;
					info.PostPramase = list;
					MyApplication.pool.execute(new HttpThread(info));
				}
			
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			
		}else if(v.getId() == R.id.sgd_netImg){
			
			// Retry re-checks the network, then sends only the detail request whatever the check
			// returns. The stock list is refreshed by upState's poll thread once the detail
			// arrives.
			if (netUtils.IsNet()) {
				scrollView.setVisibility(View.VISIBLE);
				sgd_netRel.setVisibility(View.GONE);
			} else {
				scrollView.setVisibility(View.GONE);
				sgd_netRel.setVisibility(View.VISIBLE);
			}
			
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = this;
			info.GetPramase = HttpModel.GetPramas(this)+"&id="+id;
			info.hand = hand;
			info.interfaceStr = HttpModel.sgdUrl;
			info.netFlag = 2;
			MyApplication.pool.execute(new HttpThread(info));
		}else if(v.getId() == R.id.sgd_share){
			if(list.size() == 0){
				return;
			}
			// Passes title, images, mini-program path and QR code to ShareActivity, along with a
			// share link built from HttpModel.shareUrl plus section, id, userId, device token,
			// kf_yu and VIP.
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("title", list.get(0).title);
			intent.putExtra("img", list.get(0).imgList.get(0));
			intent.putExtra("id", id);
			intent.putExtra("path", list.get(0).miniprogramPath);
			intent.putExtra("flag", 2);
			intent.putExtra("qrCodeUrl", list.get(0).qrCodeUrl);
			intent.putExtra("imgList", (Serializable)list.get(0).imgList);
			intent.putExtra("str", list.get(0).title+"——"+list.get(0).shareValue);
			intent.putExtra("value", list.get(0).shareValue);
			String url = HttpModel.shareUrl;
			String id1 = id;
			String pub_id = share.readXML("userId");
			String deviceId = MyApplication.device_token;
			String filiale = share.readXML("kf_yu");
			String VIP = share.readXML("VIP");
			// Values are concatenated as they are, without URL encoding.
			String lin = url + "section=1&id="+id1+"&userId="+pub_id+"&deviceId="+deviceId+"&kf_yu="+filiale+"&VIP="+VIP;
			intent.putExtra("url", lin);
			startActivity(intent);
		}else if(v.getId() == R.id.sgd_quan){
			// The coupon button belongs to the style 5 two-button bar. It acts only while status
			// is "1" and uses quan_url instead of url.
			if(list.size() == 0){
				return;
			}
			Log.e("", list.get(0).productStatus);
			Log.e("", list.get(0).tiaoZhuan+"");
			if(list.get(0).productStatus.equals("1")){
				if(list.get(0).tiaoZhuan == 1){
					if(checkPackage(this,"com.taobao.taobao")){
						Intent intent =new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri data = Uri.parse("taobao"+list.get(0).quan_url);//淘宝协议
                        intent.setData(data);
                        startActivity(intent);
					}else{
						Intent intent = new Intent(this, WebActivity.class);
						intent.putExtra("url", "https"+list.get(0).quan_url);
						startActivity(intent);
					}
					
				}else if(list.get(0).tiaoZhuan == 2){
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("url", "https"+list.get(0).quan_url);
					startActivity(intent);
				}
			}
		}else if(v.getId() == R.id.sgd_buy){
			// Same routing as the external branch of the main button, but only tiaoZhuan 1 and 2
			// are handled; other values do nothing.
			if(list.size() == 0){
				return;
			}
			if(list.get(0).productStatus.equals("1")){
				if(list.get(0).tiaoZhuan == 1){
					if(checkPackage(this,"com.taobao.taobao")){
						Intent intent =new Intent();
		                intent.setAction(Intent.ACTION_VIEW);
		                Uri data = Uri.parse("taobao"+list.get(0).url);//淘宝协议
		                intent.setData(data);
		                startActivity(intent);
					}else{
						Intent intent = new Intent(this, WebActivity.class);
						intent.putExtra("url", "https"+list.get(0).url);
						startActivity(intent);
					}
					
				}else if(list.get(0).tiaoZhuan == 2){
					if(checkPackage(this,"com.tmall.wireless")){
						Intent intent =new Intent();
		                intent.setAction(Intent.ACTION_VIEW);
		                Uri data = Uri.parse("tmall://tmallclient/?{\"action\":\"item:id="+list.get(0).tianMao_id+"\"}");//天猫协议
		                intent.setData(data);
		                startActivity(intent);
					}else{
						Intent intent = new Intent(this, WebActivity.class);
						intent.putExtra("url", "https"+list.get(0).url);
						startActivity(intent);
					}
				}
			}
		}
	}
	
	/**
	 * Receives every HttpThread result for this screen. Only what 200 is handled, and arg1 names
	 * the request: 1 for the detail, 2 for the stock list, 3 for the reminder toggle.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 200){
				if(msg.arg1 == 1){
					// Replaces the product list; an empty response leaves the screen unchanged.
					list = (List<SgdInfo>) msg.obj;
					if(list.size() == 0){
						return;
					}
					// err 0 renders the product and err 2 closes the screen with a toast. Any
					// other err value is ignored.
					if(list.get(0).err == 0){
						sgd_value.removeAllViews();
						sgd_title.setText(list.get(0).title);
						// Splits the price at its first dot so the fraction can be styled apart.
						// For example, "19.90" shows "19" in sgd_price and ".90" in sgd_price_1;
						// with no dot the whole string goes to sgd_price.
						if(list.get(0).shangoujia.contains(".")){
							int i = list.get(0).shangoujia.indexOf(".");
							String s = list.get(0).shangoujia.substring(i);
							sgd_price.setText(""+list.get(0).shangoujia.substring(0,i));
							sgd_price_1.setText(s);
						}else{
							sgd_price.setText(""+list.get(0).shangoujia);
						}
						
						// The earn label appears only when the stored VIP level parses above 10
						// and backNum is non-empty. For example, VIP "12" with backNum "3.5" shows
						// it, and VIP "8" hides it.
						if(!share.readXML("VIP").equals("")){
							if(Integer.valueOf(share.readXML("VIP")) > 10 &&  !list.get(0).backNum.equals("")){
								sgd_backTv.setVisibility(View.VISIBLE);
								sgd_backTv.setText("赚"+list.get(0).backNum);
							}else{
								sgd_backTv.setVisibility(View.GONE);
							}
						}else{
							sgd_backTv.setVisibility(View.GONE);
						}
						// Seeds the reminder state so upState can label the pre-start button.
						xing = list.get(0).isTiXing;
						
						// The description HTML is wrapped in a minimal page and loaded with a null
						// base URL.
						String str = "<html><body>"+list.get(0).arrue+"</body></html>";
						sgd_web.loadDataWithBaseURL(null, str.toString(),"text/html", "utf-8",null);
						
						if(list.get(0).xiangou > 0){
							sgd_xianGouLin.setVisibility(View.VISIBLE);
							sgd_xianGou.setText(""+list.get(0).xiangou);
						}else{
							sgd_xianGouLin.setVisibility(View.GONE);
						}
						
						// The item section is hidden when the product carries no items.
						if(list.get(0).l.size() == 0){
							sgd_listLin.setVisibility(View.GONE);
						}else{
							sgd_listLin.setVisibility(View.VISIBLE);
						}

						itemAdapter = new ItemAdapter(list.get(0).l, SgDatilsActivity.this);
						itemAdapter.setListener(new BackNumListener() {
							@Override
							public void BackNumListener(int s, int s1) {
							}
						});
						sgd_list.setAdapter(itemAdapter);
						// Stretches the item list to its full content height so the outer
						// ScrollView scrolls it as one page.
						measureLv(sgd_list,itemAdapter);
						List<String> imgList = list.get(0).imgList;
						// Images must be laid out before upState, which starts polling and sets
						// the state views.
						getImg(imgList);
						upState();	
					}else if(list.get(0).err == 2){
						finish();
						Toast.makeText(SgDatilsActivity.this, "此商品已下架", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.arg1 == 2){
					if(sgdList != null){
						// Clearing the old list does not empty the displayed rows, because the
						// adapter below is built over a copy.
						sgdList.clear();
					}
					adapter = null;
					sgdList = (List<SgdListInfo>) msg.obj;
					// A null response leaves the previous rows in place and returns.
					if(sgdList == null){
						return;
					}
					if(sgdList.size() > 0){
						flag = false;
					}
					if(!flag){
						if(sgdList.size() == 0){
							return;
						}
						
						if(sgdList.size() != 0 && list.size() >0){
							// Progress is shengYu divided by kuCunLiang, rounded to 2 places and
							// then scaled. For example, 37 of 50 gives 0.74, which becomes 74. A
							// zero on either side instead shows the sold-out button and sets
							// kuCunFlag.
							if(sgdList.get(0).shengYu != 0 && list.get(0).kuCunLiang != 0){
								progress = div(sgdList.get(0).shengYu,list.get(0).kuCunLiang,2);
								progress = progress*100;
							}else{
								progress = 0;
								sgd_Btn.setBackgroundResource(R.drawable.sg_3);
								sgd_Btn.setText("已抢空");
								kuCunFlag = true;
							}
							sgd_bar.setProgress((int)progress);
							sgd_num.setText("库存剩余"+sgdList.get(0).shengYu+"件");
						}
					
						// A fresh adapter is built each poll over a copy of sgdList.
						adapter = new SgdAdapter(new ArrayList<SgdListInfo>(sgdList),SgDatilsActivity.this);
						adapter.notifyDataSetChanged();
						// The no-argument measureLv reads the adapter and listView fields, so it
						// must run after adapter is assigned.
						measureLv();
						listView.setAdapter(adapter);
					}
				}else if(msg.arg1 == 3){
					// The first element of the reply is "0" on success. The label and toast then
					// follow the already-flipped xing, and any other reply leaves the button text
					// as it was.
					List<String> result = new ArrayList<String>();
					result = (List<String>)msg.obj;
					if(result.get(0).equals("0")){
						if(xing == 0){
							sgd_Btn.setText("设置提醒");
							toast.ToastShow(SgDatilsActivity.this, R.layout.view_toast, "已取消！", "开设提醒不容易错过哦~");
						}else{
							sgd_Btn.setText("取消提醒");
							toast.ToastShow(SgDatilsActivity.this, R.layout.view_toast, "设置成功！", "将提前1分钟提醒您");
						}
					}
				}
			}
		}
	};
	/**
	 * Each message, posted by TimmerThread every 3 seconds, sends one stock-list GET whose reply
	 * lands in hand as arg1 2.
	 */
	Handler hand1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 2;
			info.ctx = SgDatilsActivity.this;
			info.GetPramase = HttpModel.GetPramas(SgDatilsActivity.this)+"&id="+id;
			info.hand = hand;
			info.interfaceStr = HttpModel.sgdlistUrl;
			info.netFlag = 2;
			MyApplication.pool.execute(new HttpThread(info));
		}
	};
	/**
	 * Computes the height that shows every row. For example, 3 rows of 120 px with a 2 px divider
	 * and no padding gives 360 + 2 × 2 = 364 px.
	 */
	private void measureLv() {
		 // 一定要用Adapter的view方法获得View
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is created through the adapter and measured unconstrained, so its natural
			// height is used.
			View listItem = adapter.getView(i, null, null);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// The cast requires listView to sit inside a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1))
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
		scrollView.requestLayout();
	}
	/**
	 * Hides all 15 image slots and then fills the first N in a fixed order: the 3×3 grid for
	 * indexes 0 to 8, then sgd_10 to sgd_15 for indexes 9 to 14. Images beyond the fifteenth are
	 * not shown. Each slot is checked only after the one before it is filled, and tapping a slot
	 * opens the pager at that index.
	 */
	private void getImg(final List<String> imgList) {
		sgd_ul.setVisibility(View.GONE);
		sgd_uc.setVisibility(View.GONE);
		sgd_ur.setVisibility(View.GONE);
		sgd_cl.setVisibility(View.GONE);
		sgd_cc.setVisibility(View.GONE);
		sgd_cr.setVisibility(View.GONE);
		sgd_dl.setVisibility(View.GONE);
		sgd_dc.setVisibility(View.GONE);
		sgd_dr.setVisibility(View.GONE);
		sgd_10.setVisibility(View.GONE);
		sgd_11.setVisibility(View.GONE);
		sgd_12.setVisibility(View.GONE);
		sgd_13.setVisibility(View.GONE);
		sgd_14.setVisibility(View.GONE);
		sgd_15.setVisibility(View.GONE);
		if(imgList.size() >= 1){
			sgd_ul.setVisibility(View.VISIBLE);
			bit.display(sgd_ul, imgList.get(0));
			sgd_ul.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imgGo(0,imgList,sgd_ul);

				}
			});
			if(imgList.size() >= 2){
				sgd_uc.setVisibility(View.VISIBLE);
				bit.display(sgd_uc, imgList.get(1));
				sgd_uc.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imgGo(1,imgList,sgd_uc);
					}
				});
				if(imgList.size() >= 3){
					sgd_ur.setVisibility(View.VISIBLE);
					bit.display(sgd_ur, imgList.get(2));
					sgd_ur.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							imgGo(2,imgList,sgd_ur);
						}
					});
					if(imgList.size() >= 4){
						sgd_cl.setVisibility(View.VISIBLE);
						bit.display(sgd_cl, imgList.get(3));
						sgd_cl.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								imgGo(3,imgList,sgd_cl);
							}
						});
						if(imgList.size() >= 5){
							sgd_cc.setVisibility(View.VISIBLE);
							bit.display(sgd_cc, imgList.get(4));
							sgd_cc.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									imgGo(4,imgList,sgd_cc);
								}
							});
							if(imgList.size() >= 6){
								sgd_cr.setVisibility(View.VISIBLE);
								bit.display(sgd_cr,imgList.get(5));
								sgd_cr.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										imgGo(5,imgList,sgd_cr);
									}
								});
								if(imgList.size() >= 7){
									sgd_dl.setVisibility(View.VISIBLE);
									bit.display(sgd_dl, imgList.get(6));
									sgd_dl.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imgGo(6,imgList,sgd_dl);
										}
									});
									if(imgList.size() >= 8){
										sgd_dc.setVisibility(View.VISIBLE);
										bit.display(sgd_dc, imgList.get(7));
										sgd_dc.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												imgGo(7,imgList,sgd_dc);
											}
										});
										if(imgList.size() >= 9){
											sgd_dr.setVisibility(View.VISIBLE);
											bit.display(sgd_dr, imgList.get(8));
											sgd_dr.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													imgGo(8,imgList,sgd_dr);
												}
											});
											if(imgList.size() >= 10){
												sgd_10.setVisibility(View.VISIBLE);
												bit.display(sgd_10, imgList.get(9));
												sgd_10.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														imgGo(9,imgList,sgd_10);
													}
												});
												if(imgList.size() >= 11){
													sgd_11.setVisibility(View.VISIBLE);
													bit.display(sgd_11, imgList.get(10));
													sgd_11.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View v) {
															imgGo(10,imgList,sgd_11);
														}
													});
													if(imgList.size() >= 12){
														sgd_12.setVisibility(View.VISIBLE);
														bit.display(sgd_12, imgList.get(11));
														sgd_12.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View v) {
																imgGo(11,imgList,sgd_12);
															}
														});
														if(imgList.size() >= 13){
															sgd_13.setVisibility(View.VISIBLE);
															bit.display(sgd_13, imgList.get(12));
															sgd_13.setOnClickListener(new OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	imgGo(12,imgList,sgd_13);
																}
															});
															if(imgList.size() >= 14){
																sgd_14.setVisibility(View.VISIBLE);
																bit.display(sgd_14, imgList.get(13));
																sgd_14.setOnClickListener(new OnClickListener() {
																	
																	@Override
																	public void onClick(View v) {
																		imgGo(13,imgList,sgd_14);
																	}
																});
																if(imgList.size() >= 15){
																	sgd_15.setVisibility(View.VISIBLE);
																	bit.display(sgd_15, imgList.get(14));
																	sgd_15.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			imgGo(14,imgList,sgd_15);
																		}
																	});
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Opens the full-screen pager at the tapped index. It passes the tapped view's on-screen
	 * position and size, and turns off the default transition.
	 */
	private void imgGo(int index, List<String> imgList, View v) {
		MyApplication.pageFlag = true;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Intent i = new Intent(this, PagerActivity.class);
		// The cast needs imgList to be an ArrayList at runtime.
		i.putStringArrayListExtra("list", (ArrayList<String>)imgList);
		i.putExtra("position", index);
		i.putExtra("left", location[0])
		.putExtra("top", location[1])
		.putExtra("width", v.getWidth())
		.putExtra("height", v.getHeight());
		startActivity(i);
		overridePendingTransition(0, 0);
	}
	private BroadcastReceiver broad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {//抢购
			
			// On "rush2", the screen switches to the running state and counts down to endTime,
			// using the same button layout rules as upState.
			if("rush2".equals(intent.getAction())){
				sgd_state.setText("进行中");
				sgd_stateTv.setVisibility(View.VISIBLE);
				sgd_time.setVisibility(View.VISIBLE);
				sgd_stateTv.setText("距结束：");
				
				String long1 = timeUtil.getLong1(list.get(0).endTime);
				
				if(long1 != null){
					// The time string is left-padded to 8 digits: 4 for hours, 2 for minutes and 2
					// for seconds. For example, "123045" becomes "00123045", giving 12 hours, 30
					// minutes and 45 seconds.
					if(long1.length() == 6){
						long1 = "00"+long1;
					}else if(long1.length() == 7){
						long1 = "0"+long1;
					}
					hour = Integer.valueOf(long1.substring(0, 4).toString());
					min =  Integer.valueOf(long1.substring(4, 6).toString());
					sec =  Integer.valueOf(long1.substring(6).toString());
				}
				if(list.get(0).style == 2 || list.get(0).style == 8){
					
					sgd_btnLin.setVisibility(View.GONE);
					sgd_Btn.setVisibility(View.VISIBLE);
					sgd_Btn.setBackgroundResource(R.drawable.sg_2);
					sgd_Btn.setText("立即购买");
				}else if(list.get(0).style == 5){
					sgd_btnLin.setVisibility(View.VISIBLE);
					sgd_Btn.setVisibility(View.GONE);
					sgd_quan.setBackgroundResource(R.drawable.img_sg_quanbtn);
					sgd_buy.setBackgroundResource(R.drawable.img_sg_buybtn);
				}else{
					sgd_btnLin.setVisibility(View.GONE);
					sgd_Btn.setVisibility(View.VISIBLE);
					sgd_Btn.setBackgroundResource(R.drawable.sg_2);
					sgd_Btn.setText("跳至活动页面购买");
				}
				sgd_time.removeAllViews();
				sgd_time.setLay(R.layout.view_sg_time);
				sgd_time.setTime(hour, min, sec);
				sgd_time.start();
				// setState receives the previous status. Only then is the status set to "1", so
				// later clicks take the running path.
				sgd_time.setState(list.get(0).productStatus);
				list.get(0).productStatus = "1";
			}else if("rush3".equals(intent.getAction())){//活动结束	
				// On "rush3", the countdown is hidden, the ended look is set for each style, and
				// the status becomes "2" so the purchase clicks stop acting.
				sgd_stateTv.setVisibility(View.GONE);
				sgd_time.setVisibility(View.GONE);
				
				if(list.get(0).style == 2 || list.get(0).style == 8){
					sgd_btnLin.setVisibility(View.GONE);
					sgd_Btn.setVisibility(View.VISIBLE);
					sgd_Btn.setBackgroundResource(R.drawable.sg_3);
					sgd_Btn.setText("已结束");
					sgd_state.setText("活动已经结束啦～");
				}else if(list.get(0).style == 5){
					sgd_btnLin.setVisibility(View.VISIBLE);
					sgd_Btn.setVisibility(View.GONE);
					sgd_quan.setBackgroundResource(R.drawable.img_sg_quanbtn_hui);
					sgd_buy.setBackgroundResource(R.drawable.img_sg_buybtn_hui);
					sgd_state.setText("活动已经结束啦～");
				}else{
					sgd_btnLin.setVisibility(View.GONE);
					sgd_Btn.setVisibility(View.VISIBLE);
					sgd_Btn.setBackgroundResource(R.drawable.sg_3);
					sgd_Btn.setText("跳至活动页面购买");
					sgd_state.setText("活动已经结束啦～");
				}
				list.get(0).productStatus = "2";
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		unregisterReceiver(broad);
		// Only an activity opened with onIine 1 stops the service when it is destroyed.
		if(onLine == 1){
			Intent i = new Intent();
            i.setAction("video_WindowService");
            // The implicit action is converted to an explicit intent before stopService.
            Intent eintent = new Intent(createExplicitFromImplicitIntent(this, i));
            stopService(eintent);
		}
	}
	/**
	 * Polls the remaining-stock list every 3 seconds through hand1. The loop stops once onStop
	 * clears timeFlag, a newer thread replaces it or the network check fails.
	 */
	class TimmerThread extends Thread{
		@Override
		public void run() {
			// The three conditions are checked once per cycle, so after onStop the thread ends
			// once its current 3-second sleep is over. An interrupt is only printed, and the loop
			// carries on.
			while (timeFlag && timmer == this && netUtils.IsNet()) {
				try {
					hand1.sendEmptyMessage(0);
					Thread.sleep(1000 * 3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		timeFlag = false;
	}
	@Override
	public void call() {
		flag = true;
	}
	/**
	 * Same height calculation as the no-argument version, for any list and adapter. It also logs
	 * the running total after each row.
	 */
	public void measureLv(ListView listView, ListAdapter adapter) {
		 // 一定要用Adapter的view方法获得View
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, null);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			Log.e("height", "height" + totalHeight);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1))
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
		scrollView.requestLayout();
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!MyApplication.type.equals("")){
				MyApplication.type = "";
				Intent intent = new Intent(SgDatilsActivity.this,MainActivity.class);
				startActivity(intent);
			}else{
				finish();
			}
		}
		// Returns true for back, which is handled only by the code above. Other keys reach the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	/**
	 * Reports whether the named app is installed, and decides between the store app and the
	 * WebActivity fallback.
	 */
	public static boolean checkPackage(Context context,String pkname)  
	{  
	    if(pkname == null || "".equals(pkname))  
	        return false;  
	      
	    try   
	    {  
	        // Only installed packages are matched. A null or empty name returns false without
	        // asking the PackageManager.
	        context.getPackageManager().getApplicationInfo(pkname, 0);  
	        return true;  
	    }   
	    catch (PackageManager.NameNotFoundException e)   
	    {  
	        return false;  
	    }  
	}
	/**
	 * Sets the stock panel from style first, then the state text, countdown and buttons from
	 * productStatus, and finally restarts the countdown unless the sale has ended.
	 */
	private void upState(){
		// A polling thread is started every time the detail response is applied; it replaces the
		// one before.
		timmer = new TimmerThread();
		timmer.start();
		
		if(list.get(0).style == 2 || list.get(0).style == 8){
			sgd_kunLin.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			sgd_shuoming.setVisibility(View.GONE);
			// Progress here is remaining over total. For example, 50 in stock with 10 sold gives
			// 40/50 = 0.80, which becomes 80. A stock of zero shows 0 without dividing.
			if(list.get(0).kuCunLiang != 0){
				progress = div(list.get(0).kuCunLiang-list.get(0).yiShouLiang,list.get(0).kuCunLiang,2);
				progress = progress*100;
			}else{
				progress = 0;
				
			}
			sgd_bar.setProgress((int)progress);
			sgd_num.setText("库存剩余"+(list.get(0).kuCunLiang-list.get(0).yiShouLiang)+"件");
		}else if(list.get(0).style == 5){
			sgd_shuoming.setVisibility(View.VISIBLE);
			sgd_kunLin.setVisibility(View.GONE);
		}else{
			sgd_kunLin.setVisibility(View.GONE);
			sgd_shuoming.setVisibility(View.GONE);
		}
		
		// Status "0": counts down to kaiChangTime and shows the reminder button, labelled from
		// xing.
		if(list.get(0).productStatus.equals("0")){
			sgd_time.setVisibility(View.VISIBLE);
			sgd_state.setText("预展中");
			sgd_stateTv.setVisibility(View.VISIBLE);
			sgd_stateTv.setText("距开始：");
			
			String long1 = timeUtil.getLong1(list.get(0).kaiChangTime);
			// Same 8-digit padding and split as in the broadcast receiver.
			if(long1 != null){
				if(long1.length() == 6){
					long1 = "00"+long1;
				}else if(long1.length() == 7){
					long1 = "0"+long1;
				}
				String h = long1.substring(0, 4).toString();
				String m = long1.substring(4, 6).toString();
				String s = long1.substring(6).toString();
				hour = Integer.valueOf(long1.substring(0, 4).toString());
				min =  Integer.valueOf(long1.substring(4, 6).toString());
				sec =  Integer.valueOf(long1.substring(6).toString());
			}
			sgd_btnLin.setVisibility(View.GONE);
			sgd_Btn.setVisibility(View.VISIBLE);
			sgd_Btn.setBackgroundResource(R.drawable.sg_4);
			if(xing == 1){
				sgd_Btn.setText("取消提醒");
			}else{
				sgd_Btn.setText("设置提醒");
			}
			
		}else if(list.get(0).productStatus.equals("1")){
			sgd_state.setText("进行中");
			sgd_stateTv.setVisibility(View.VISIBLE);
			sgd_time.setVisibility(View.VISIBLE);
			sgd_stateTv.setText("距结束：");
			
			String long1 = timeUtil.getLong1(list.get(0).endTime);
			if(long1 != null){
				if(long1.length() == 6){
					long1 = "00"+long1;
				}else if(long1.length() == 7){
					long1 = "0"+long1;
				}
				hour = Integer.valueOf(long1.substring(0, 4).toString());
				min =  Integer.valueOf(long1.substring(4, 6).toString());
				sec =  Integer.valueOf(long1.substring(6).toString());
			}
			if(list.get(0).style == 2 || list.get(0).style == 8){
				
				sgd_btnLin.setVisibility(View.GONE);
				sgd_Btn.setVisibility(View.VISIBLE);
				sgd_Btn.setBackgroundResource(R.drawable.sg_2);
				sgd_Btn.setText("立即购买");
			}else if(list.get(0).style == 5){
				sgd_btnLin.setVisibility(View.VISIBLE);
				sgd_Btn.setVisibility(View.GONE);
				sgd_quan.setBackgroundResource(R.drawable.img_sg_quanbtn);
				sgd_buy.setBackgroundResource(R.drawable.img_sg_buybtn);
			}else{
				sgd_btnLin.setVisibility(View.GONE);
				sgd_Btn.setVisibility(View.VISIBLE);
				sgd_Btn.setBackgroundResource(R.drawable.sg_2);
				sgd_Btn.setText("跳至活动页面购买");
			}
			// For in-app styles, zero remaining overrides the buy button with the sold-out look.
			// It also hides the countdown and shows how long the stock lasted, formatted from
			// yongShi.
			if(list.get(0).style == 2 || list.get(0).style == 8){
				if(list.get(0).kuCunLiang - list.get(0).yiShouLiang == 0){
					sgd_Btn.setBackgroundResource(R.drawable.sg_3);
					sgd_Btn.setText("已抢空");
					sgd_state.setText("活动商品"+list.get(0).kuCunLiang+"件，历时"+timeUtil.secToTime(list.get(0).yongShi)+"被抢光");
					sgd_stateTv.setVisibility(View.GONE);
					sgd_time.setVisibility(View.GONE);
				}
			}
		}else if(list.get(0).productStatus.equals("2")){
			sgd_stateTv.setVisibility(View.GONE);
			sgd_time.setVisibility(View.GONE);
			
			if(list.get(0).style == 2 || list.get(0).style == 8){
				sgd_btnLin.setVisibility(View.GONE);
				sgd_Btn.setVisibility(View.VISIBLE);
				sgd_Btn.setBackgroundResource(R.drawable.sg_3);
				sgd_Btn.setText("已抢空");
				sgd_state.setText("活动商品"+list.get(0).kuCunLiang+"件，历时"+timeUtil.secToTime(list.get(0).yongShi)+"被抢光");
			}else if(list.get(0).style == 5){
				sgd_btnLin.setVisibility(View.VISIBLE);
				sgd_Btn.setVisibility(View.GONE);
				sgd_quan.setBackgroundResource(R.drawable.img_sg_quanbtn_hui);
				sgd_buy.setBackgroundResource(R.drawable.img_sg_buybtn_hui);
				sgd_state.setText("活动已经结束啦～");
			}else{
				sgd_btnLin.setVisibility(View.GONE);
				sgd_Btn.setVisibility(View.VISIBLE);
				sgd_Btn.setBackgroundResource(R.drawable.sg_3);
				sgd_Btn.setText("跳至活动页面购买");
				sgd_state.setText("活动已经结束啦～");
			}
		}
		
		// For statuses "0" and "1", the countdown view is rebuilt and restarted from hour, min and
		// sec, which hold the previous values if the time string was null.
		if(!list.get(0).productStatus.equals("2")){
			sgd_time.removeAllViews();
			sgd_time.setLay(R.layout.view_sg_time);
			sgd_time.setTime(hour, min, sec);
			sgd_time.start();
			sgd_time.setState(list.get(0).productStatus);
		}
		
	}
	// 除法
	/**
	 * 提供（相对）精确的除法运算。** 当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 * 
	 * @param v1 被除数 	
	 * @param v2 除数 
	 * @param scale 表示表示需要精确到小数点以后几位。 
	 * @return 两个参数的商
	 */ 
	public static double div(double v1, double v2, int scale) {
		// Negative scales are rejected before any division.
		if (scale < 0) {
			throw new IllegalArgumentException
				("The scale must be a positive integer or zero"); 
		}
		// Going through Double.toString gives BigDecimal the short decimal form, such as 0.1,
		// rather than the binary expansion of the double.
		BigDecimal b1 = new BigDecimal(Double.toString(v1)); 
		BigDecimal b2 = new BigDecimal(Double.toString(v2)); 
		return b1.divide(b2, scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
