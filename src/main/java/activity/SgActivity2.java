/*
 * Lists products for up to five timed slots beneath a header holding an advert carousel and a slot
 * bar. initList requests the adverts and slots (reply arg1 1), and the handler labels both slot
 * bars and picks a slot through seclet, which clears allList and requests that slot's first page
 * (arg1 2). onLoad fetches later pages (arg1 3) and the delete dialog sends removals (arg1 4). All
 * replies pass through the handler hand, which appends to allList and refreshes a single adapter.
 * Two receivers change a product's status by index and re-broadcast the list, and onScroll shows
 * the view_sg_sc2 panel once the advert area scrolls off.
 */
package activity;

import adapter.SgAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SgAdverstInfo;
import bean.SgInfo;
import bean.SgProductInfo;
import bean.SgTimeInfo;

import callback.AdversetCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.AdverstView2;
import view.PullableListView;
import view.PullableScrollView;

public class SgActivity2 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullableScrollView.OnLoadScrollListener,AdversetCallBack,PullableListView.OnLoadListener,AbsListView.OnScrollListener {
	private LinearLayout view_sg_sc2;
	private ImageView sg_allImg;
	private RelativeLayout sg_allRel;
	private RelativeLayout sg_delRel;
	private RelativeLayout sg_hsRel;
	private BitmapUtils bit;
	private ImageView sg_main;
	/**
	 * Last page reply; only its first element is read, for allpage, page and the product list.
	 */
	private List<SgInfo> list=new ArrayList<SgInfo>();
	private PullableListView sg_lv;
	/**
	 * Products shown by the adapter, built up page by page for the selected slot. seclet clears it
	 * on each slot change, and a successful delete removes items from it in place; the receivers
	 * and onItemClick index into it directly.
	 */
	private List<SgProductInfo> allList=new ArrayList<SgProductInfo>();
	private SgAdapter adapter;
	/**
	 * Advert reply; element 0 holds both the carousel images and the slot list.
	 */
	private List<SgAdverstInfo> advList=new ArrayList<SgAdverstInfo>();
	List<String> unusedNames = new ArrayList<String>();
	/**
	 * One placeholder ImageView per advert image, tagged with that image's img value; it is
	 * appended to on every arg1 1 reply.
	 */
	private List<View> viewList=new ArrayList<View>();
	private AdverstView2 adverst;
	private LinearLayout sg_adverst;
	private RelativeLayout sg_noRel;
	private TextView sg_date1;
	private TextView sg_time1;
	private RelativeLayout sg_Rel1;
	private RelativeLayout sg_Rel2;
	private RelativeLayout sg_Rel3;
	private RelativeLayout sg_Rel4;
	private RelativeLayout sg_Rel5;
	private TextView sg_date2;
	private TextView sg_time2;
	private TextView sg_date3;
	private TextView sg_time3;
	private TextView sg_date4;
	private TextView sg_time4;
	private TextView sg_date5;
	private TextView sg_time5;
	/**
	 * Slots from the advert reply. Indexes 0 to 4 map to sg_Rel1–sg_Rel5 and to sg_Rel_1–sg_Rel_5.
	 */
	private List<SgTimeInfo> timeList=new ArrayList<SgTimeInfo>();
	private LinearLayout sg_deleteLin;
	private TextView sg_date_1;
	private TextView sg_time_1;
	private RelativeLayout sg_Rel_1;
	private RelativeLayout sg_Rel_2;
	private RelativeLayout sg_Rel_3;
	private RelativeLayout sg_Rel_4;
	private RelativeLayout sg_Rel_5;
	private TextView sg_date_2;
	private TextView sg_time_2;
	private TextView sg_date_3;
	private TextView sg_time_3;
	private TextView sg_date_4;
	private TextView sg_time_4;
	private TextView sg_date_5;
	private TextView sg_time_5;
	private RelativeLayout sg_noticeLin;
	private TextView sg_noticeTv;
	private ImageView sg_clear;
	private ImageView sg_close;
	private TextView sg_rule;
	/**
	 * total is the page count from the last page reply, and page is the last page requested or
	 * received; onLoad only asks for more while page <= total.
	 */
	private int total=1;
	private int page=1;
	/**
	 * kaiChangTime of the selected slot, sent with every product request and in the share link; it
	 * stays null when the tapped slot has no entry.
	 */
	private String changTime=null;
	private ShareUtils share;
	private ImageView sg_share;
	private View headView;
	/**
	 * Receives every network reply. msg.arg1 names the request (1 adverts and slots, 2 first page,
	 * 3 later page, 4 delete), and msg.what 200 marks success.
	 */
	BaseHandler hand=new BaseHandler(){
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies with no payload are dropped. Code 200 is handled, and of the others only a
			// failed later page; arg1 tells which request the reply answers.
			if (msg.obj == null) {
				return;
			}
			if (msg.what == 200) {
				// Adverts and slots: build the carousel, label the slots, then pick one.
				if(msg.arg1==1){
					advList=(List<SgAdverstInfo>) msg.obj;
					Bitmap normalDot = BitmapFactory.decodeResource(getResources(), R.drawable.point);
					Bitmap selectDot = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
					Log.e("advList", ""+advList.get(0).advImgs.size());
					// Each image starts with the local background picture, and its URL is kept in
					// the tag.
					for (int i = 0; i < advList.get(0).advImgs.size(); i++) {
						ImageView im = new ImageView(SgActivity2.this); 
						im.setImageResource(R.drawable.homepage_background);
						im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						im.setScaleType(ImageView.ScaleType.FIT_XY);
						im.setTag(advList.get(0).advImgs.get(i).img);
						viewList.add(im);
					}
					// measure(0, 0) passes unspecified specs, so the container's height is known
					// before layout and is handed to the carousel.
					sg_adverst.measure(0, 0);  
					adverst.create(SgActivity2.this, normalDot, selectDot, viewList, sg_adverst.getMeasuredHeight(), SgActivity2.this, advList.get(0).advImgs);
					sg_adverst.addView(adverst.getView());
					// The reply can arrive after the activity is gone, so the carousel timer
					// starts only while it is alive; onDestroy stops it. isDestroyed is why the
					// method carries the NewApi suppression.
					if(!isDestroyed()) adverst.startTime();
					Log.e("", "adverst.getView()"+sg_adverst.getMeasuredWidth());
					timeList=advList.get(0).list;
					// Only the first five slots get labels. The header copy (sg_date_n) and the
					// activity copy (sg_daten) show the same text, with the date passed through
					// getD.
					for(int i=0;i<timeList.size();i++){
						if(i==0){
							sg_date_1.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_1.setText(timeList.get(i).kaiChangTime2);
							sg_date1.setText(getD(timeList.get(i).kaiChangTime));
							sg_time1.setText(timeList.get(i).kaiChangTime2);
						}else if(i==1){
							sg_date_2.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_2.setText(timeList.get(i).kaiChangTime2);
							sg_date2.setText(getD(timeList.get(i).kaiChangTime));
							sg_time2.setText(timeList.get(i).kaiChangTime2);
						}else if(i==2){
							sg_date_3.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_3.setText(timeList.get(i).kaiChangTime2);
							sg_date3.setText(getD(timeList.get(i).kaiChangTime));
							sg_time3.setText(timeList.get(i).kaiChangTime2);
						}else if(i==3){
							sg_date_4.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_4.setText(timeList.get(i).kaiChangTime2);
							sg_date4.setText(getD(timeList.get(i).kaiChangTime));
							sg_time4.setText(timeList.get(i).kaiChangTime2);
						}else if(i==4){
							sg_date_5.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_5.setText(timeList.get(i).kaiChangTime2);
							sg_date5.setText(getD(timeList.get(i).kaiChangTime));
							sg_time5.setText(timeList.get(i).kaiChangTime2);
						}
						
						// With several slots, the first slot whose changStatus is above zero is
						// selected, and flag stops later iterations and later replies from
						// selecting again. For example, statuses 0,0,1,1 pick the third slot. If
						// no status is positive, nothing is selected and no products are
						// requested; a lone slot is always selected.
						if(timeList.size()>1){
							if(timeList.get(i).changStatus>0&&!flag){
								if(i==0){
									seclet(R.id.sg_Rel1);
								}else if(i==1){
									seclet(R.id.sg_Rel2);
								}else if(i==2){
									seclet(R.id.sg_Rel3);
								}else if(i==3){
									seclet(R.id.sg_Rel4);
								}else if(i==4){
									seclet(R.id.sg_Rel5);
								}
								flag=true;
							}
						}else if(timeList.size()==1){
							seclet(R.id.sg_Rel1);
						}
						
					}
					// With no slots, the empty view is shown and the list and panel are hidden.
					if(timeList.size()==0){
						sg_noRel.setVisibility(View.VISIBLE);
						view_sg_sc2.setVisibility(View.GONE);
						sg_lv.setVisibility(View.GONE);
					}else{
						sg_noRel.setVisibility(View.GONE);
						sg_lv.setVisibility(View.VISIBLE);
					}
					
				}else if(msg.arg1==2){
					// First page of a slot. An allpage of 0 means no products, and then the reply
					// adds nothing.
					list=(List<SgInfo>) msg.obj;
					if(list.get(0).allpage!=0){
						total=list.get(0).allpage;
						page=list.get(0).page;
						allList.addAll(list.get(0).list);
						sg_lv.setNoMore(false);
					}
				}else if(msg.arg1==3){
					// onLoad has already raised page. Trace with total 3: after page 3 arrives,
					// the next pull sets page to 4 and requests it. That reply fails page <=
					// total, so the list is marked exhausted, the toast shows and the reply's
					// items are dropped; onLoad then stops asking.
					if(page<=total){
						list.clear();
						list=(List<SgInfo>) msg.obj;
						total=list.get(0).allpage;
						page=list.get(0).page;
						allList.addAll(list.get(0).list);
						sg_lv.finishLoading();
					}else{
						sg_lv.setNoMore(true);
						Toast.makeText(SgActivity2.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.arg1==4){
					// The delete reply's first string is "0" on success; any other value leaves
					// the list and select mode unchanged.
					List<String> resultList=new ArrayList<String>();
					resultList=(List<String>) msg.obj;
					String str=resultList.get(0);
					if(str.equals("0")){
						// Removes every checked product; i-- re-examines the index that the
						// removal shifted the next item into.
						for(int i=0;i<allList.size();i++){
							if(allList.get(i).chooseFlag){
								allList.remove(i);
								i--;
							}
						}
						Toast.makeText(SgActivity2.this, "移除成功！", Toast.LENGTH_SHORT).show();
						sg_deleteLin.setVisibility(View.GONE);
						sg_main.setVisibility(View.VISIBLE);
						sg_lv.setNoMore(false);
						adapter.setFlag(false);
						chooseFlag=false;
					}
				}
				// The adapter is created on the first successful reply, whatever its arg1, and is
				// only notified after that.
				if(adapter==null){
					adapter=new SgAdapter(allList, SgActivity2.this);
					adapter.setl(sg_lv);
					sg_lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				sg_noticeLin.setVisibility(View.GONE);
			}else if(msg.arg1==3){
				page--;
				sg_lv.finishLoading();
			}
		}
	};
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sg1);
		sg_lv = (PullableListView) f(R.id.sg_lv);
		sg_lv.setOnLoadListener(this);
		// onScroll uses this listener to toggle view_sg_sc2.
		sg_lv.setOnScrollListener(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		view_sg_sc2=(LinearLayout) f(R.id.view_sg_sc2);
		sg_rule=(TextView) f(R.id.sg_rule);
		sg_rule.setOnClickListener(this);
		
		sg_Rel1=(RelativeLayout) f(R.id.sg_Rel1);
		sg_Rel2=(RelativeLayout) f(R.id.sg_Rel2);
		sg_Rel3=(RelativeLayout) f(R.id.sg_Rel3);
		sg_Rel4=(RelativeLayout) f(R.id.sg_Rel4);
		sg_Rel5=(RelativeLayout) f(R.id.sg_Rel5);
		sg_Rel1.setOnClickListener(this);
		sg_Rel2.setOnClickListener(this);
		sg_Rel3.setOnClickListener(this);
		sg_Rel4.setOnClickListener(this);
		sg_Rel5.setOnClickListener(this);
		
		sg_date1=(TextView) f(R.id.sg_date1);
		sg_date2=(TextView) f(R.id.sg_date2);
		sg_date3=(TextView) f(R.id.sg_date3);
		sg_date4=(TextView) f(R.id.sg_date4);
		sg_date5=(TextView) f(R.id.sg_date5);
		
		sg_time1=(TextView) f(R.id.sg_time1);
		sg_time2=(TextView) f(R.id.sg_time2);
		sg_time3=(TextView) f(R.id.sg_time3);
		sg_time4=(TextView) f(R.id.sg_time4);
		sg_time5=(TextView) f(R.id.sg_time5);
		
		sg_deleteLin =(LinearLayout) f(R.id.sg_deleteLin);
		
		sg_noticeLin=(RelativeLayout) f(R.id.sg_noticeLin);
		sg_noticeTv=(TextView) f(R.id.sg_noticeTv);
		
		sg_clear=(ImageView) f(R.id.sg_clear);
		sg_clear.setOnClickListener(this);
		sg_share=(ImageView) f(R.id.sg_share);
		sg_share.setOnClickListener(this);
		
		sg_main=(ImageView) f(R.id.sg_main);
		sg_main.setOnClickListener(this);
		
		sg_close=(ImageView) f(R.id.sg_close);
		sg_close.setOnClickListener(this);
		
		sg_allImg=(ImageView) f(R.id.sg_allImg);
		
		sg_allRel=(RelativeLayout) f(R.id.sg_allRel);
		sg_allRel.setOnClickListener(this);
		
		sg_delRel=(RelativeLayout) f(R.id.sg_delRel);
		sg_delRel.setOnClickListener(this);
		
		sg_hsRel=(RelativeLayout) f(R.id.sg_hsRel);
		sg_hsRel.setOnClickListener(this);
		
		sg_noRel=(RelativeLayout) f(R.id.sg_noRel);
		
		
		// The header scrolls with the list and holds the second set of slot views (suffix _n) plus
		// the advert container.
		headView=View.inflate(this, R.layout.view_sg_head1, null);
		
		sg_Rel_1=(RelativeLayout) headView.findViewById(R.id.sg_Rel_1);
		sg_Rel_2=(RelativeLayout) headView.findViewById(R.id.sg_Rel_2);
		sg_Rel_3=(RelativeLayout) headView.findViewById(R.id.sg_Rel_3);
		sg_Rel_4=(RelativeLayout) headView.findViewById(R.id.sg_Rel_4);
		sg_Rel_5=(RelativeLayout) headView.findViewById(R.id.sg_Rel_5);
		sg_Rel_1.setOnClickListener(this);
		sg_Rel_2.setOnClickListener(this);
		sg_Rel_3.setOnClickListener(this);
		sg_Rel_4.setOnClickListener(this);
		sg_Rel_5.setOnClickListener(this);
		
		sg_date_1=(TextView) headView.findViewById(R.id.sg_date_1);
		sg_date_2=(TextView) headView.findViewById(R.id.sg_date_2);
		sg_date_3=(TextView) headView.findViewById(R.id.sg_date_3);
		sg_date_4=(TextView) headView.findViewById(R.id.sg_date_4);
		sg_date_5=(TextView) headView.findViewById(R.id.sg_date_5);
		
		sg_time_1=(TextView) headView.findViewById(R.id.sg_time_1);
		sg_time_2=(TextView) headView.findViewById(R.id.sg_time_2);
		sg_time_3=(TextView) headView.findViewById(R.id.sg_time_3);
		sg_time_4=(TextView) headView.findViewById(R.id.sg_time_4);
		sg_time_5=(TextView) headView.findViewById(R.id.sg_time_5);
		
		sg_adverst =(LinearLayout) headView.findViewById(R.id.sg_adverst);
		sg_lv.setOnItemClickListener(this);
		// The header is added as not selectable and takes list position 0, which is why
		// onItemClick subtracts one.
		sg_lv.addHeaderView(headView, null, false);
		share=new ShareUtils(SgActivity2.this);
		bit=new BitmapUtils(SgActivity2.this);
		
		adverst=new AdverstView2();
		// Both receivers are registered here and unregistered in onDestroy. From API 33 they are
		// not exported; before that, senders must hold MyApplication.RECEIVER_PERMISSION.
		IntentFilter filter = new IntentFilter();
		filter.addAction("rush");
		filter.addAction("web");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
		}
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("rush1");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broad1, filter1, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broad1, filter1, MyApplication.RECEIVER_PERMISSION, null);
		}
	}
	
	@Override
	protected void initList() {
		super.initList();
		
		// Request for the adverts and slots; its reply comes back to hand with arg1 1.
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=SgActivity2.this;
		info.GetPramase=HttpModel.GetPramas(SgActivity2.this);
		info.interfaceStr=HttpModel.sg_adverstUrl;
		info.hand=hand;
		info.netFlag=2;
		MyApplication applicationContext = (MyApplication) getApplicationContext();
		applicationContext.pool.execute(new HttpThread(info));
		// Select-and-delete mode is offered only when the stored VIP value is non-empty and at
		// least 11. A non-numeric value makes parseInt throw.
		if(!share.readXML("VIP").equals("")&&Integer.parseInt(share.readXML("VIP"))>=11){
			sg_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long arg3) {
					// A long press enters select mode: it shows the delete bar, hides the main
					// button, stops paging and switches the adapter's flag on. Returning true
					// consumes the press, so no item click follows.
					sg_deleteLin.setVisibility(View.VISIBLE);
					sg_main.setVisibility(View.GONE);
					sg_lv.setNoMore(true);
					SgActivity2.this.adapter.setFlag(true);
					SgActivity2.this.adapter.notifyDataSetChanged();
					chooseFlag=true;
					return true;
				}
			});
		}
		
	}
	/**
	 * allFlag holds the select-all toggle state; chooseFlag is true during select mode, which
	 * blocks slot changes and opening details.
	 */
	private boolean allFlag=false;
	private boolean chooseFlag=false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sg_rule:
			startActivity(new Intent(this,SgRuleActivity.class));
			break;
		case R.id.sg_main:
			// Opens MainActivity with the extra flag 2.
			Intent main=new Intent(SgActivity2.this,MainActivity.class);
			main.putExtra("flag", 2);
			startActivity(main);
			break;
		case R.id.sg_close:
			// Leaves select mode without deleting; the chooseFlag values on items stay as they
			// were.
			sg_deleteLin.setVisibility(View.GONE);
			sg_main.setVisibility(View.VISIBLE);
			sg_lv.setNoMore(false);
			adapter.setFlag(false);
			adapter.notifyDataSetChanged();
			chooseFlag=false;
			break;
		case R.id.sg_allRel:
			// XOR flips the toggle. When it becomes true, every product is checked and the icon
			// switches to its uncheck form.
			allFlag^=true;
			if(allFlag){
				sg_allImg.setImageResource(R.drawable.long_noall);
				for(int i=0;i<allList.size();i++){
					SgProductInfo info=allList.get(i);
					info.chooseFlag=true;
					allList.set(i, info);
					adapter.notifyDataSetChanged();
				}
			}else{
				sg_allImg.setImageResource(R.drawable.long_all);
				for(int i=0;i<allList.size();i++){
					SgProductInfo info=allList.get(i);
					info.chooseFlag=false;
					allList.set(i, info);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.sg_delRel:
			// Any delete attempt clears the select-all state first, even if the dialog is then
			// cancelled.
			sg_allImg.setImageResource(R.drawable.long_all);
			allFlag=false;
			boolean flag=false;
			// Nothing further happens unless at least one product is checked.
			for(int i=0;i<allList.size();i++){
				SgProductInfo info=allList.get(i);
				if(info.chooseFlag){
					flag=true;
				}
			}
			
			if(flag){
				View view=View.inflate(SgActivity2.this, R.layout.dialog_del, null);
				final Dialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				dialog.getWindow().setContentView(view);
				// The dialog is 280dp wide converted to pixels, and outside taps do not dismiss
				// it.
				dialog.getWindow().setLayout(DensityUtil.dip2px(SgActivity2.this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.setCanceledOnTouchOutside(false);
				
				Button cancel=(Button) view.findViewById(R.id.dp_cancel);
				Button sure=(Button) view.findViewById(R.id.dp_ok);
				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ids are joined with a trailing comma and wrapped in brackets, so ids 7
						// and 9 give "[7,9,]". The reply returns with arg1 4.
						String str="";
						for(int i=0;i<allList.size();i++){
							if(allList.get(i).chooseFlag){
								str+=allList.get(i).id+",";
							}
						}
						Log.e("str", str);
						NetStrInfo info=new NetStrInfo();
						info.arg1=4;
						info.ctx=SgActivity2.this;
						info.GetPramase=HttpModel.GetPramas(SgActivity2.this)+"&productId="+"["+str+"]";
						info.hand=hand;
						info.interfaceStr=HttpModel.sgDeleteUrl;
						info.netFlag=2;
						MyApplication applicationContext = (MyApplication) getApplicationContext();
						applicationContext.pool.execute(new HttpThread(info));
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				
			}
			
			break;
		case R.id.sg_hsRel:
			// Leaves select mode before opening SfActivity.
			sg_deleteLin.setVisibility(View.GONE);
			sg_main.setVisibility(View.VISIBLE);
			sg_lv.setNoMore(false);
			adapter.setFlag(false);
			adapter.notifyDataSetChanged();
			chooseFlag=false;
			startActivity(new Intent(SgActivity2.this,SfActivity.class));
			break;
		case R.id.sg_clear:
			sg_noticeLin.setVisibility(View.GONE);
			break;
		case R.id.sg_share:
			// Sharing needs both replies loaded. The content comes from the first product, and the
			// link carries the selected slot's changTime; the two branches differ only in passing
			// an empty img when shareImg is empty.
			if(advList.size()>0&&allList.size()>0){
				Intent intent=new Intent(SgActivity2.this,ShareActivity.class);
				if(!allList.get(0).shareImg.equals("")){
					intent.putExtra("title", allList.get(0).shareTitle);
					intent.putExtra("img", allList.get(0).shareImg);
					intent.putExtra("flag", 1);
					intent.putExtra("value", allList.get(0).shareValue);
					String url=HttpModel.shareUrl+"section=5&id="+allList.get(0).shareId+"&userId="+share.readXML("userId")+"&deviceId="+MyApplication.device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP")+"&date="+changTime;
					intent.putExtra("url", url);
				}else{
					intent.putExtra("title", allList.get(0).shareTitle);
					intent.putExtra("img", "");
					intent.putExtra("flag", 1);
					intent.putExtra("value", allList.get(0).shareValue);
					String url=HttpModel.shareUrl+"section=5&id="+allList.get(0).shareId+"&userId="+share.readXML("userId")+"&deviceId="+MyApplication.device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP")+"&date="+changTime;
					intent.putExtra("url", url);
				}
				startActivity(intent);
			}
			break;
		default:
			// Only the ten slot views reach this branch, and slot changes are ignored during
			// select mode.
			if(!chooseFlag){
				clearStyle();
				seclet(v.getId());
			}
			
			break;
		}
		
	}
	/**
	 * 重置日期样式
	 */
	private void clearStyle(){
		// Turns all twenty slot labels back to black before seclet highlights one.
		sg_date1.setTextColor(Color.BLACK);
		sg_time1.setTextColor(Color.BLACK);
		sg_date2.setTextColor(Color.BLACK);
		sg_time2.setTextColor(Color.BLACK);
		sg_date3.setTextColor(Color.BLACK);
		sg_time3.setTextColor(Color.BLACK);
		sg_date4.setTextColor(Color.BLACK);
		sg_time4.setTextColor(Color.BLACK);
		sg_date5.setTextColor(Color.BLACK);
		sg_time5.setTextColor(Color.BLACK);
		
		sg_date_1.setTextColor(Color.BLACK);
		sg_time_1.setTextColor(Color.BLACK);
		sg_date_2.setTextColor(Color.BLACK);
		sg_time_2.setTextColor(Color.BLACK);
		sg_date_3.setTextColor(Color.BLACK);
		sg_time_3.setTextColor(Color.BLACK);
		sg_date_4.setTextColor(Color.BLACK);
		sg_time_4.setTextColor(Color.BLACK);
		sg_date_5.setTextColor(Color.BLACK);
		sg_time_5.setTextColor(Color.BLACK);
	}
	/**
	 * 设置时间栏
	 * @param id
	 */
	private void seclet(int id){
		// Every selection restarts at page 1 with no slot chosen.
		changTime=null;
		page=1;
		switch (id) {
		// Each slot highlights both its activity copy and its header copy so the two bars stay in
		// step; sg_RelN and sg_Rel_N behave the same.
		case R.id.sg_Rel1:
			sg_date1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time1.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_1.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=1){
				changTime=timeList.get(0).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel2:
			sg_date2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time2.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_2.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=2){
				changTime=timeList.get(1).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel3:
			sg_date3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time3.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_3.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=3){
				changTime=timeList.get(2).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel4:
			sg_date4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time4.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_4.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=4){
				changTime=timeList.get(3).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel5:
			sg_date5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time5.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_5.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=5){
				changTime=timeList.get(4).kaiChangTime;
			}
			
			break;
			
		case R.id.sg_Rel_1:
			sg_date1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time1.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_1.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=1){
				changTime=timeList.get(0).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel_2:
			sg_date2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time2.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_2.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=2){
				changTime=timeList.get(1).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel_3:
			sg_date3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time3.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_3.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=3){
				changTime=timeList.get(2).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel_4:
			sg_date4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time4.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_4.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=4){
				changTime=timeList.get(3).kaiChangTime;
			}
			
			break;
		case R.id.sg_Rel_5:
			sg_date5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time5.setTextColor(getResources().getColor(R.color.sg_down));
			
			sg_date_5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_5.setTextColor(getResources().getColor(R.color.sg_down));
			if(timeList.size()>=5){
				changTime=timeList.get(4).kaiChangTime;
			}
			
			break;
		}
		
		// Only a slot present in timeList triggers a load. allList is emptied now, but the adapter
		// sees the change only when the reply arrives.
		if(changTime!=null){
			allList.clear();
			// Each selection bumps slotSeq and captures it. If slot 2 and then slot 3 are tapped
			// before either reply, seq 1 no longer equals slotSeq 2, so slot 2's page is dropped
			// instead of mixing into slot 3's list.
			final int seq=++slotSeq;
			NetStrInfo info=new NetStrInfo();
			info.arg1=2;
			info.ctx=SgActivity2.this;
			info.GetPramase=HttpModel.GetPramas(SgActivity2.this)+"&changTime="+changTime+"&page="+page;
			info.hand=new BaseHandler(){
				@Override
				public void handleMessage(Message msg) {
					// Only the reply for the most recently chosen slot is passed on.
					if(seq==slotSeq){
						hand.handleMessage(msg);
					}
				}
			};
			info.interfaceStr=HttpModel.sgUrl;
			info.netFlag=2;
			MyApplication applicationContext = (MyApplication) getApplicationContext();
			applicationContext.pool.execute(new HttpThread(info));
		}
	}
	/**
	 * Set once a slot has been auto-selected from an advert reply, and never cleared.
	 */
	private boolean flag=false;
	/**
	 * Counts slot selections; seclet compares against it to drop stale replies.
	 */
	private int slotSeq=0;
	
	/**
	 * Needs at least 8 characters, or substring throws. For a value laid out as a four-digit year,
	 * separator, two-digit month, separator, two-digit day, the first two characters are dropped
	 * and the year, month and day are read from positions 0–1, 3–4 and 6 onward. If these equal
	 * today's yyMMdd, the fixed in-progress label is returned; otherwise the month and day are
	 * returned with their unit characters.
	 */
	private String getD(String str){
		str=	str.substring(2);
		String y=str.substring(0,2);
		String m=str.substring(3,5);
		String d=str.substring(6);
		
		String time=new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
		
		if(time.equals(y+m+d)){
			return "正在进行";
		}
		return m+"月"+d+"日";
	}
	
	@Override
	public void adverstcall(int position) {
		
	}
	
	/**
	 * "rush" with index extra p sets that product's productStatus to "1", and a missing or
	 * out-of-range p is ignored. The whole list then goes out as the "sg_state" broadcast. The
	 * "web" action is registered but not handled.
	 */
	private BroadcastReceiver broad=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("rush".equals(intent.getAction())){
				int p=intent.getIntExtra("p", -1);
				if(p<0||p>=allList.size()){
					return;
				}
				SgProductInfo info=allList.get(p);
				info.productStatus="1";
				allList.set(p, info);
				Intent i=new Intent();
				i.setAction("sg_state");
				i.putExtra("list", (Serializable)allList);
				sendBroadcast(i);
			}
		}
	};
	
	/**
	 * Same as broad, but for "rush1", setting status "4".
	 */
	private BroadcastReceiver broad1=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("rush1".equals(intent.getAction())){
				int p=intent.getIntExtra("p", -1);
				Log.e("", "p:"+p);
				if(p<0||p>=allList.size()){
					return;
				}
				SgProductInfo info=allList.get(p);
				info.productStatus="4";
				allList.set(p, info);
				Intent i=new Intent();
				i.setAction("sg_state");
				i.putExtra("list", (Serializable)allList);
				sendBroadcast(i);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Stops the carousel timer and undoes initView's registrations; the adapter is torn down
		// only if a reply ever created it.
		super.onDestroy();
		adverst.stopTime();
		unregisterReceiver(broad);
		unregisterReceiver(broad1);
		if (adapter != null) adapter.onDestory();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so row n maps to allList index n-1. Products with status "3",
		// and any click during select mode, do not open details.
		if(!allList.get(position-1).productStatus.equals("3")&&!chooseFlag){
			String productId=allList.get(position-1).id;
			Intent intent=new Intent(SgActivity2.this,SgDatilsActivity.class);
			intent.putExtra("id", productId);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onPause() {
		// Pauses the adapter's web content before the base pause, then releases every player
		// video.
		if(adapter!=null){
			adapter.puaseWeb();
		}
		super.onPause();
		JCVideoPlayer.releaseAllVideos();
	}
	
	@Override
	public void onLoad(PullableListView view) {
		// The page counter is raised before the request and rolled back if the request fails.
		if(page<=total){
			page++;
			NetStrInfo info=new NetStrInfo();
			info.arg1=3;
			info.ctx=SgActivity2.this;
			info.GetPramase=HttpModel.GetPramas(SgActivity2.this)+"&changTime="+changTime+"&page="+page;
			info.hand=hand;
			info.interfaceStr=HttpModel.sgUrl;
			info.netFlag=2;
			MyApplication applicationContext = (MyApplication) getApplicationContext();
			applicationContext.pool.execute(new HttpThread(info));
		}
		
	}
	@Override
	public void onLoad(PullableScrollView view) {
		
	}
	
	@Override
	public void scrollTO(int l) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shows view_sg_sc2 once the estimated scroll offset reaches the advert container's
		// height, and hides it otherwise.
		if(sg_adverst!=null){
			Log.e("", sg_lv.getScrollY()+"");
			if(getScrollY()>=sg_adverst.getHeight()){
				view_sg_sc2.setVisibility(View.VISIBLE);
			}else{
				view_sg_sc2.setVisibility(View.GONE);
			}
		}
		
	}
	public int getScrollY() {
		// Estimates the offset by treating every earlier row as tall as the first visible child.
		// For example, top -40, first visible position 2 and height 120 give 40 + 240 = 280. It
		// returns 0 when the list has no children.
		View c = sg_lv.getChildAt(0);
		if (c == null) {
		return 0;
		}
		int firstVisiblePosition = sg_lv.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight() ;
	}
}
