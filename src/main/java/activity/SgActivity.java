/*
 * Shows a paged list of products grouped into up to five sale sessions, with an ad carousel and
 * two identical rows of session tabs, one in the activity layout and one in the list header.
 * initList requests ads and session times (arg1 1), and that reply picks a session through seclet.
 * seclet requests the session's first product page (arg1 2), LoadCall requests further pages (arg1
 * 3) and the delete dialog posts chosen ids (arg1 4). Every request runs as an HttpThread on the
 * application pool, and each reply reaches hand, which fills allList and rebuilds the adapter. A
 * long press turns on selection mode (chooseFlag), which blocks tab switching and item clicks
 * until it is left again.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import callback.PullCall;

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
import view.PullToListView2;

public class SgActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener,PullCall,AdversetCallBack{

	/**
	 * List view that gets the header, item clicks and the PullCall callbacks (LoadCall, onScrol)
	 * through setCall.
	 */
	private PullToListView2 pull;
	private LinearLayout sg_adverst,view_sg_sc2;
	private AdverstView2 adverst;
	private View headView;
	/**
	 * Last product-page reply; its element 0 carries allpage, page and that page's products.
	 */
	private List<SgInfo> list = new ArrayList<SgInfo>();
	/**
	 * Reply to the ads request; element 0 holds both the ad images and the session time list.
	 */
	private List<SgAdverstInfo> advList = new ArrayList<SgAdverstInfo>();
	private SgAdapter adapter;
	/**
	 * The plain-numbered views sit in the activity layout and the underscore-numbered ones in
	 * headView; each pair shows the same session, so they are always recoloured together.
	 */
	private TextView sg_rule,sg_date1,sg_time1,sg_date2,sg_time2,sg_date3,sg_time3,sg_date4,sg_time4,sg_date5,sg_time5,
	sg_date_1,sg_time_1,sg_date_2,sg_time_2,sg_date_3,sg_time_3,
	sg_date_4,sg_time_4,sg_date_5,sg_time_5,sg_noticeTv;
	private RelativeLayout sg_Rel1,sg_Rel2,sg_Rel3,sg_Rel4,sg_Rel5,sg_Rel_1,sg_Rel_2,sg_Rel_3,sg_Rel_4,sg_Rel_5,sg_delRel,sg_allRel,sg_hsRel,sg_noRel,sg_noticeLin;
	/**
	 * Session times from advList element 0; index i backs tab i+1, so only the first five entries
	 * get a tab.
	 */
	private List<SgTimeInfo> timeList = new ArrayList<SgTimeInfo>();
	/**
	 * total is the server's page count and page the last page requested; size and x hold the row
	 * and pixel offset that the next adapter rebuild scrolls to.
	 */
	private int total =1,page =1,size =0,x=0;
	/**
	 * kaiChangTime of the chosen session; it stays null when the chosen tab has no entry, and then
	 * seclet sends no request; it is also put into the share URL.
	 */
	private String changTime = null;
	private ImageView sg_main,sg_close,sg_allImg,sg_clear,sg_share;
	private LinearLayout sg_deleteLin;
	/**
	 * Every loaded product of the current session across pages; the adapter is built on this list,
	 * and seclet clears it on each session change.
	 */
	private List<SgProductInfo> allList = new ArrayList<SgProductInfo>();
	private BitmapUtils bit;
	List<String> strList = new ArrayList<String>();
	private List<View> viewList = new ArrayList<View>();
	private ShareUtils share;
	/**
	 * flag makes the automatic session choice happen once, allFlag is the select-all toggle, and
	 * chooseFlag marks selection mode.
	 */
	private boolean flag=false,allFlag=false,chooseFlag=false;
	/**
	 * Raised by one for each session request in seclet, so that older replies can be told apart
	 * and dropped.
	 */
	private int slotSeq=0;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sg);
		pull = (PullToListView2) f(R.id.sg_lv);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Routes the list's load and scroll callbacks to LoadCall and onScrol here.
		pull.setCall(this);
		view_sg_sc2 = ((LinearLayout) f(R.id.view_sg_sc2));
		sg_rule = (TextView) f(R.id.sg_rule);
		sg_rule.setOnClickListener(this);

		sg_Rel1 = (RelativeLayout) f(R.id.sg_Rel1);
		sg_Rel2 = (RelativeLayout) f(R.id.sg_Rel2);
		sg_Rel3 = (RelativeLayout) f(R.id.sg_Rel3);
		sg_Rel4 = (RelativeLayout) f(R.id.sg_Rel4);
		sg_Rel5 = (RelativeLayout) f(R.id.sg_Rel5);
		sg_Rel1.setOnClickListener(this);
		sg_Rel2.setOnClickListener(this);
		sg_Rel3.setOnClickListener(this);
		sg_Rel4.setOnClickListener(this);
		sg_Rel5.setOnClickListener(this);
		sg_date1 = (TextView) f(R.id.sg_date1);
		sg_date2 = (TextView) f(R.id.sg_date2);
		sg_date3 = (TextView) f(R.id.sg_date3);
		sg_date4 = (TextView) f(R.id.sg_date4);
		sg_date5 = (TextView) f(R.id.sg_date5);
		sg_time1 = (TextView) f(R.id.sg_time1);
		sg_time2 = (TextView) f(R.id.sg_time2);
		sg_time3 = (TextView) f(R.id.sg_time3);
		sg_time4 = (TextView) f(R.id.sg_time4);
		sg_time5 = (TextView) f(R.id.sg_time5);
		sg_deleteLin = (LinearLayout) f(R.id.sg_deleteLin);
		sg_noticeLin = (RelativeLayout) f(R.id.sg_noticeLin);
		sg_noticeTv = (TextView) f(R.id.sg_noticeTv);
		sg_clear = (ImageView) f(R.id.sg_clear);
		sg_clear.setOnClickListener(this);
		sg_share = (ImageView) f(R.id.sg_share);
		sg_share.setOnClickListener(this);
		
		// The header is inflated apart from the layout, so its views are looked up on headView
		// rather than through f().
		headView = View.inflate(this, R.layout.view_sg_head, null);
		sg_Rel_1 = (RelativeLayout) headView.findViewById(R.id.sg_Rel_1);
		sg_Rel_2 = (RelativeLayout) headView.findViewById(R.id.sg_Rel_2);
		sg_Rel_3 = (RelativeLayout) headView.findViewById(R.id.sg_Rel_3);
		sg_Rel_4 = (RelativeLayout) headView.findViewById(R.id.sg_Rel_4);
		sg_Rel_5 = (RelativeLayout) headView.findViewById(R.id.sg_Rel_5);
		sg_Rel_1.setOnClickListener(this);
		sg_Rel_2.setOnClickListener(this);
		sg_Rel_3.setOnClickListener(this);
		sg_Rel_4.setOnClickListener(this);
		sg_Rel_5.setOnClickListener(this);
		sg_date_1 = (TextView) headView.findViewById(R.id.sg_date_1);
		sg_date_2 = (TextView) headView.findViewById(R.id.sg_date_2);
		sg_date_3 = (TextView) headView.findViewById(R.id.sg_date_3);
		sg_date_4 = (TextView) headView.findViewById(R.id.sg_date_4);
		sg_date_5 = (TextView) headView.findViewById(R.id.sg_date_5);
		sg_time_1 = (TextView) headView.findViewById(R.id.sg_time_1);
		sg_time_2 = (TextView) headView.findViewById(R.id.sg_time_2);
		sg_time_3 = (TextView) headView.findViewById(R.id.sg_time_3);
		sg_time_4 = (TextView) headView.findViewById(R.id.sg_time_4);
		sg_time_5 = (TextView) headView.findViewById(R.id.sg_time_5);
		sg_noRel = (RelativeLayout) f(R.id.sg_noRel);
		sg_adverst = (LinearLayout) headView.findViewById(R.id.sg_adverst);
		sg_main = (ImageView) f(R.id.sg_main);
		sg_main.setOnClickListener(this);
		sg_close = (ImageView) f(R.id.sg_close);
		sg_close.setOnClickListener(this);
		sg_allImg = (ImageView) f(R.id.sg_allImg);
		sg_allRel = (RelativeLayout) f(R.id.sg_allRel);
		sg_allRel.setOnClickListener(this);
		sg_delRel = (RelativeLayout) f(R.id.sg_delRel);
		sg_delRel.setOnClickListener(this);
		sg_hsRel = (RelativeLayout) f(R.id.sg_hsRel);
		sg_hsRel.setOnClickListener(this);
		// Added as a non-selectable header, so list positions are one ahead of allList indexes.
		pull.addHeaderView(headView, null, false);
		pull.setOnItemClickListener(this);
		share = new ShareUtils(this);
		bit = new BitmapUtils(this);
		adverst = new AdverstView2();
		IntentFilter fil = new IntentFilter();
		fil.addAction("rush");
		fil.addAction("web");
		// From API 33 the receivers take only this app's own broadcasts; on older versions a
		// sender must hold MyApplication.RECEIVER_PERMISSION. Both receivers must be unregistered
		// in onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(broad, fil, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(broad, fil, MyApplication.RECEIVER_PERMISSION, null);
		}
		IntentFilter fil1 = new IntentFilter();
		fil1.addAction("rush1");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(broad1, fil1, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(broad1, fil1, MyApplication.RECEIVER_PERMISSION, null);
		}
	}
	@Override
	protected void initList() {
		super.initList();
		// The pinned tab bar stays hidden until onScrol reports state 1.
		view_sg_sc2.setVisibility(View.GONE);
		// Ads and session times request; the reply comes to hand with arg1 1 and drives the first
		// session choice.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this);
		info.interfaceStr = HttpModel.sg_adverstUrl;
		info.hand = hand;
		info.netFlag = 2;
		MyApplication an = (MyApplication) getApplicationContext();
		an.pool.execute(new HttpThread(info));
		// Long press is wired only when the stored VIP value is non-empty and at least 11, e.g.
		// "12" enables it while "10" or "" do not.
		if(!share.readXML("VIP").equals("")&&Integer.parseInt(share.readXML("VIP"))>=11)
		pull.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long rowId) {
				// Enters selection mode: shows the delete bar, hides sg_main and switches the list
				// and adapter into check mode.
				sg_deleteLin.setVisibility(View.VISIBLE);
				sg_main.setVisibility(View.GONE);
				pull.setFlag(true);
				adapter.setFlag(true);
				adapter.notifyDataSetChanged();
				chooseFlag=true;	
				return true;
			}
			
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ad timer started in hand and removes the two receivers registered in initView.
		adverst.stopTime();
		this.unregisterReceiver(broad);
		this.unregisterReceiver(broad1);
		if (adapter != null) adapter.onDestory();
	}
	/**
	 * For input shaped yyyy-MM-dd, indexes 2-3, 5-6 and 8 onward pick yy, MM and dd; when these
	 * equal today in yyMMdd form it returns a fixed label, otherwise month and day joined with the
	 * date characters. The input must be at least nine characters long, or substring throws.
	 */
	private String getD(String date) {
		String year = date.substring(2, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8);
		SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
		String time = df.format(System.currentTimeMillis());
		if (time.equals(year + month + day))
			return "正在进行";
		else
			return month + "月" + day + "日";
	}

	@Override
	public void onClick(View clicked) {
		// Fixed buttons come first; every other id, i.e. the ten session tabs, falls to default.
		switch (clicked.getId()) {
		case R.id.sg_rule:
			startActivity(new Intent(this,SgRuleActivity.class));
			break;
		case R.id.sg_main:
			Intent intent =new Intent(this,MainActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		// Leaves selection mode by undoing the steps of the long-press handler.
		case R.id.sg_close:
			sg_deleteLin.setVisibility(View.GONE);
			sg_main.setVisibility(View.VISIBLE);
			pull.setFlag(false);
			adapter.setFlag(false);
			adapter.notifyDataSetChanged();
			chooseFlag=false;	
			break;
		case R.id.sg_allRel:
			// Flips select-all and writes the new state into chooseFlag of every product, swapping
			// the icon to match.
			allFlag=allFlag?false:true;
			if(allFlag){
				sg_allImg.setImageResource(R.drawable.long_noall);
				for(int i=0;i<allList.size();i++){
					SgProductInfo pro = allList.get(i);
					pro.chooseFlag=true;
					allList.set(i, pro);
					adapter.notifyDataSetChanged();
				}
			}
			else{
				sg_allImg.setImageResource(R.drawable.long_all);
				for(int i=0;i<allList.size();i++){
					SgProductInfo pro = allList.get(i);
					pro.chooseFlag=false;
					allList.set(i, pro);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.sg_delRel:
			// The select-all state is reset before the check, so it is cleared even when nothing
			// is chosen and no dialog opens.
			sg_allImg.setImageResource(R.drawable.long_all);
			allFlag=false;
			boolean dFlag=false;
			for(int i=0;i<allList.size();i++){
				if(allList.get(i).chooseFlag) dFlag=true;
			}
			if(dFlag){
				// The dialog is shown before setContentView so that its window already exists, and
				// the inflated dialog_del layout replaces the default one; the width is 280dp
				// converted to pixels.
				View dView = View.inflate(this, R.layout.dialog_del, null);
				final Dialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();// 显示
				dialog.getWindow().setContentView(dView);
				// Clearing these flags lets the dialog window take focus and input-method focus.
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280.0F),
						WindowManager.LayoutParams.WRAP_CONTENT);
				dialog.setCanceledOnTouchOutside(false); // 触摸外面不消失
				Button dp_cancel = (Button) dView.findViewById(R.id.dp_cancel);
				Button dp_ok = (Button) dView.findViewById(R.id.dp_ok);

				dp_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View button) {
						// Chosen ids are joined with a trailing comma, e.g. ids 7 and 9 give
						// "7,9," and so "&productId=[7,9,]".
						String str = "";
						for(int i=0;i<allList.size();i++)
							if(allList.get(i).chooseFlag) str+=allList.get(i).id+",";
						Log.e("str", str);
						NetStrInfo info = new NetStrInfo();
						// arg1 4 marks the delete reply for hand.
						info.arg1 = 4;
						info.ctx = SgActivity.this;
						info.GetPramase = HttpModel.GetPramas(SgActivity.this)
								+ "&productId=[" + str + "]";
						info.hand = hand;
						info.interfaceStr = HttpModel.sgDeleteUrl;
						info.netFlag = 2;
						MyApplication an = (MyApplication) getApplicationContext();
						an.pool.execute(new HttpThread(info));
						dialog.dismiss();
					}
				});
				dp_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View button) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.sg_hsRel:
			// Leaves selection mode the same way as sg_close before opening SfActivity.
			sg_deleteLin.setVisibility(View.GONE);
			sg_main.setVisibility(View.VISIBLE);
			pull.setFlag(false);
			adapter.setFlag(false);
			adapter.notifyDataSetChanged();
			chooseFlag=false;	
			startActivity(new Intent(this, SfActivity.class));
			break;
		case R.id.sg_clear:
			sg_noticeLin.setVisibility(View.GONE);
			break;
		case R.id.sg_share:
			// Sharing needs both the ads reply and at least one product; it uses the first
			// product's share fields and the current changTime. The two branches differ only in
			// whether the image is passed or left empty.
			if (advList.size() > 0&&allList.size()>0) {
				Intent intent1 = new Intent(this, ShareActivity.class);
					if(!allList.get(0).shareImg.equals("")){
					intent1.putExtra("title", allList.get(0).shareTitle);
					intent1.putExtra("img",allList.get(0).shareImg);
					intent1.putExtra("flag", 1);
					intent1.putExtra("value", allList.get(0).shareValue);
					String url = HttpModel.shareUrl;
					String id = allList.get(0).shareId;
					String userId = share.readXML("userId");
					intent1.putExtra(
							"url",
							url + "section=5&id=" + id + "&userId="
									+ userId + "&deviceId="
									+ MyApplication.device_token + "&kf_yu="
									+ share.readXML("kf_yu") + "&VIP="
									+ share.readXML("VIP") + "&date="
									+ changTime);
				}else{
				intent1.putExtra("title", allList.get(0).shareTitle);
				intent1.putExtra("img", "");
				intent1.putExtra("flag", 1);
				intent1.putExtra("value", allList.get(0).shareValue);
				String url = HttpModel.shareUrl;
				String id = allList.get(0).shareId;
				String userId = share.readXML("userId");
				intent1.putExtra(
						"url",
						url + "section=5&id=" + id + "&userId="
								+ userId + "&deviceId="
								+ MyApplication.device_token + "&kf_yu="
								+ share.readXML("kf_yu") + "&VIP="
								+ share.readXML("VIP") + "&date="
								+ changTime);
				}
				startActivity(intent1);
			}
			break;
		default:
			// Tab clicks are ignored in selection mode; otherwise every tab is reset to black and
			// the clicked one is highlighted and loaded.
			if(!chooseFlag){
				pull.back();
				clearStyle();
				seclet(clicked.getId());
			}
			break;
		}
	}

	/**
	 * Sets all twenty tab labels, in both rows, back to black so that seclet can highlight just
	 * one pair.
	 */
	private void clearStyle() {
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
	 * Resets changTime and page, then colours the chosen tab in both rows; e.g. sg_Rel_3 colours
	 * sg_date3, sg_time3, sg_date_3 and sg_time_3 and takes timeList[2] only if timeList has at
	 * least 3 entries.
	 */
	private void seclet(int id) {
		changTime = null;
		page=1;
		switch (id) {
		case R.id.sg_Rel1:
			sg_date1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_date_1.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_1.setTextColor(getResources().getColor(R.color.sg_down));
			if (timeList.size() >= 1)
				changTime = timeList.get(0).kaiChangTime;
			break;
		case R.id.sg_Rel2:
			sg_date2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_date_2.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_2.setTextColor(getResources().getColor(R.color.sg_down));
			if (timeList.size() >= 2)
				changTime = timeList.get(1).kaiChangTime;
			break;
		case R.id.sg_Rel3:
			sg_date3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_date_3.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_3.setTextColor(getResources().getColor(R.color.sg_down));
			if (timeList.size() >= 3)
				changTime = timeList.get(2).kaiChangTime;
			break;
		case R.id.sg_Rel4:
			sg_date4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_date_4.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_4.setTextColor(getResources().getColor(R.color.sg_down));
			if (timeList.size() >= 4)
				changTime = timeList.get(3).kaiChangTime;
			break;
		case R.id.sg_Rel5:
			sg_date5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_date_5.setTextColor(getResources().getColor(R.color.sg_down));
			sg_time_5.setTextColor(getResources().getColor(R.color.sg_down));
			if (timeList.size() >= 5)
				changTime = timeList.get(4).kaiChangTime;
			break;
	case R.id.sg_Rel_1:
		sg_date1.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time1.setTextColor(getResources().getColor(R.color.sg_down));
		sg_date_1.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time_1.setTextColor(getResources().getColor(R.color.sg_down));
		if (timeList.size() >= 1)
			changTime = timeList.get(0).kaiChangTime;
		break;
	case R.id.sg_Rel_2:
		sg_date2.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time2.setTextColor(getResources().getColor(R.color.sg_down));
		sg_date_2.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time_2.setTextColor(getResources().getColor(R.color.sg_down));
		if (timeList.size() >= 2)
			changTime = timeList.get(1).kaiChangTime;
		break;
	case R.id.sg_Rel_3:
		sg_date3.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time3.setTextColor(getResources().getColor(R.color.sg_down));
		sg_date_3.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time_3.setTextColor(getResources().getColor(R.color.sg_down));
		if (timeList.size() >= 3)
			changTime = timeList.get(2).kaiChangTime;
		break;
	case R.id.sg_Rel_4:
		sg_date4.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time4.setTextColor(getResources().getColor(R.color.sg_down));
		sg_date_4.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time_4.setTextColor(getResources().getColor(R.color.sg_down));
		if (timeList.size() >= 4)
			changTime = timeList.get(3).kaiChangTime;
		break;
	case R.id.sg_Rel_5:
		sg_date5.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time5.setTextColor(getResources().getColor(R.color.sg_down));
		sg_date_5.setTextColor(getResources().getColor(R.color.sg_down));
		sg_time_5.setTextColor(getResources().getColor(R.color.sg_down));
		if (timeList.size() >= 5)
			changTime = timeList.get(4).kaiChangTime;
		break;
		}
		// On a new session the old products and the saved scroll position are cleared, so the
		// first page shows from the top.
		if (changTime != null) {
			allList.clear();
			size =0;x=0;
			// If tab 1 and then tab 2 are picked before a reply comes, their requests carry seq 1
			// and 2; when the reply for seq 1 arrives, slotSeq is already 2, so it is dropped.
			// Further-page requests from LoadCall go straight to hand without this check.
			final int seq = ++slotSeq;
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 2;
			info.ctx = this;
			info.GetPramase = HttpModel.GetPramas(this) + "&changTime="
					+ changTime+"&page="+page;
			info.hand = new BaseHandler() {
				@Override
				public void handleMessage(Message msg) {
					// Only the reply for the most recently chosen session is passed on.
					if (seq == slotSeq) {
						hand.handleMessage(msg);
					}
				}
			};
			info.interfaceStr = HttpModel.sgUrl;
			info.netFlag = 2;
			MyApplication an = (MyApplication) getApplicationContext();
			an.pool.execute(new HttpThread(info));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// position 0 is the list header
		if(allList.get(position-1).productStatus.equals("3")||chooseFlag) return;
		String id = allList.get(position - 1).id;
		Intent intent = new Intent(this, SgDatilsActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	BaseHandler hand = new BaseHandler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply with no object is dropped before any branch, so the page rollback for a
			// failed further page runs only when the reply carries an object.
			if (msg.obj == null)
				return;
			// what == 200 is handled, and of the others only a failed further page. arg1 says
			// which request replied: 1 is ads plus session times, 2 is the first product page of
			// a session, 3 is a further page, 4 is the delete result.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					advList = (List<SgAdverstInfo>) msg.obj;
					// Normal and selected indicator dots for the carousel.
					Bitmap b = BitmapFactory.decodeResource(getResources(),
							R.drawable.point);
					Bitmap b2 = BitmapFactory.decodeResource(getResources(),
							R.drawable.point_down);
					Log.e("advList", advList.get(0).advImgs.size()+"");
					// One placeholder ImageView per ad, with the ad's img value kept in its tag.
					for (int i = 0; i < advList.get(0).advImgs.size(); i++) {
						ImageView img = new ImageView(SgActivity.this);
						img.setImageResource(R.drawable.homepage_background);
						img.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						img.setScaleType(ImageView.ScaleType.FIT_XY);
						img.setTag(advList.get(0).advImgs.get(i).img);
						viewList.add(img);
					}
					// measure(0, 0) asks for the unspecified size, giving the header's natural
					// height before layout; this height sizes the carousel.
					sg_adverst.measure(0, 0);
					adverst.create(SgActivity.this, b, b2, viewList,sg_adverst.getMeasuredHeight(), SgActivity.this,advList.get(0).advImgs);
					sg_adverst.addView(adverst.getView());
					// The timer starts only while the activity is alive; onDestroy stops it.
					if (!isDestroyed()) adverst.startTime();
					Log.e("", "adverst.getView()"+sg_adverst.getMeasuredWidth());
					timeList = advList.get(0).list;
					// Fills both tab rows from the first five sessions, with getD giving the date
					// line.
					for (int i = 0; i < timeList.size(); i++) {
						if (i == 0) {
							sg_date_1.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_1.setText(timeList.get(i).kaiChangTime2);
							sg_date1.setText(getD(timeList.get(i).kaiChangTime));
							sg_time1.setText(timeList.get(i).kaiChangTime2);
						} else if (i == 1) {
							sg_date_2.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_2.setText(timeList.get(i).kaiChangTime2);
							sg_date2.setText(getD(timeList.get(i).kaiChangTime));
							sg_time2.setText(timeList.get(i).kaiChangTime2);
						} else if (i == 2) {
							sg_date_3.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_3.setText(timeList.get(i).kaiChangTime2);
							sg_date3.setText(getD(timeList.get(i).kaiChangTime));
							sg_time3.setText(timeList.get(i).kaiChangTime2);
						} else if (i == 3) {
							sg_date_4.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_4.setText(timeList.get(i).kaiChangTime2);
							sg_date4.setText(getD(timeList.get(i).kaiChangTime));
							sg_time4.setText(timeList.get(i).kaiChangTime2);
						} else if (i == 4) {
							sg_date_5.setText(getD(timeList.get(i).kaiChangTime));
							sg_time_5.setText(timeList.get(i).kaiChangTime2);
							sg_date5.setText(getD(timeList.get(i).kaiChangTime));
							sg_time5.setText(timeList.get(i).kaiChangTime2);
						}
						// With several sessions, the first whose changStatus is above 0 is loaded,
						// and flag stops any later one; e.g. statuses 0, 1, 1 pick tab 2. With
						// exactly one session, tab 1 is loaded.
						if(timeList.size()>1){
						if (timeList.get(i).changStatus > 0&&!flag) {
							if (i == 0)
								seclet(R.id.sg_Rel1);
							else if (i == 1)
								seclet(R.id.sg_Rel2);
							else if (i == 2)
								seclet(R.id.sg_Rel3);
							else if (i == 3)
								seclet(R.id.sg_Rel4);
							else if (i == 4)
								seclet(R.id.sg_Rel5);
							flag =true;
						}
						}
						else if(timeList.size()==1){
							 seclet(R.id.sg_Rel1); 
						}
					}
					// No sessions shows the empty view instead of the list.
					if(timeList.size()==0)
					sg_noRel.setVisibility(View.VISIBLE);
					else
					sg_noRel.setVisibility(View.GONE);
				} else if (msg.arg1 == 2) {
					list = (List<SgInfo>) msg.obj;
					// allpage 0 means the session has no products, so the empty view is shown.
					if(list.get(0).allpage!=0){
					total = list.get(0).allpage; 
					page = list.get(0).page;
					allList.addAll(list.get(0).list);
					pull.setVisibility(View.VISIBLE);
					sg_noRel.setVisibility(View.GONE);
					}
					else
					sg_noRel.setVisibility(View.VISIBLE);
				} else if (msg.arg1 == 3) { 
					// Stops the load-more indicator; e.g. with total 3, LoadCall raises page from
					// 3 to 4, so this reply finds page above total, shows a notice and returns
					// before the adapter rebuild.
					pull.complate();
					if(total==0) Toast.makeText(SgActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					if(page > total) 
					{
						Toast.makeText(SgActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
						pull.down();
						return;
					}
				 list.clear();
				 list = (List<SgInfo>)msg.obj;
				 total = list.get(0).allpage; 
				 page = list.get(0).page;
				 allList.addAll(list.get(0).list); 
				}else if(msg.arg1 ==4){ 
					List<String> strList = new ArrayList<String>();
					strList = (List<String>)msg.obj;
					// "0" as the first string counts as a successful delete; the i-- makes the
					// item that moves into slot i after a removal get checked too.
					if(strList.get(0).equals("0")){
						for(int i=0;i<allList.size();i++){
							if(allList.get(i).chooseFlag){
								allList.remove(i);
								i--;
							}
						}
					Toast.makeText(SgActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
					sg_deleteLin.setVisibility(View.GONE);
					sg_main.setVisibility(View.VISIBLE);
					pull.setFlag(false);
					adapter.setFlag(false);
					chooseFlag=false;	
					}
				}
					// After each handled 200 reply the old adapter is released and a new one is
					// built on allList.
					if (adapter != null) adapter.onDestory();
					adapter = new SgAdapter(allList,SgActivity.this);
					adapter.setl(pull);
					pull.setAdapter(adapter);
					pull.measureLv(pull,adapter);
					adapter.notifyDataSetChanged();
					// Scrolls to position size, offset x, both saved by the previous reply, then
					// stores the new product count and an upward offset of six times sg_main's
					// height for the next page.
					if(list.size()>0){
						Log.e("", "x"+x);
						pull.setSelectionFromTop(size, x);
						size = allList.size();
						x=-sg_main.getHeight()*6;
					}	
					sg_noticeLin.setVisibility(View.GONE);
			} else if (msg.arg1 == 3) {
				// A failed further page takes back the raise made in LoadCall, so the next load
				// asks for the same page again.
				page--;
				pull.complate();
			}
		}
	};

	/**
	 * A "rush" broadcast with index p marks that product with status "1" and sends the whole list
	 * out again as "sg_state"; out-of-range or missing indexes are ignored.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent received) {
			if("rush".equals(received.getAction())){
				int p =received.getIntExtra("p", -1);
				if (p < 0 || p >= allList.size()) return;
				SgProductInfo info  = allList.get(p);
				info.productStatus="1";
				allList.set(p, info);
				Intent intent =new Intent();
				intent.setAction("sg_state");
				intent.putExtra("list",  (Serializable)allList);
				sendBroadcast(intent);
			}
		}
		
	};
	
	/**
	 * Same as broad, but a "rush1" broadcast sets the product's status to "4".
	 */
	private BroadcastReceiver broad1 = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent received) {
			if("rush1".equals(received.getAction())){
				int p =received.getIntExtra("p", -1);
				Log.e("", "p:"+p);
				if (p < 0 || p >= allList.size()) return;
				SgProductInfo info  = allList.get(p);
				info.productStatus="4";
				allList.set(p, info);
				Intent intent =new Intent();
				intent.setAction("sg_state");
				intent.putExtra("list",  (Serializable)allList);
				sendBroadcast(intent);
			}
		}
		
	};
	@Override
	public void LoadCall() {
		if(page > total) return;
			page++;
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 3;
			info.ctx = this;
			info.GetPramase = HttpModel.GetPramas(this) + "&changTime="
					+ changTime+"&page="+page;
			info.hand = hand;
			info.interfaceStr = HttpModel.sgUrl;
			info.netFlag = 2;
			MyApplication an = (MyApplication) getApplicationContext();
			an.pool.execute(new HttpThread(info));
		
	}	
	@Override
	public void onScrol(int state) {
		// State 1 shows the pinned tab bar, state 2 hides it, and state 0 passes the scroll offset
		// to the list.
		if (state == 1) {
			view_sg_sc2.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			view_sg_sc2.setVisibility(View.GONE);
		} else if(state==0){
		  	getScrollY();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Estimates the scroll offset by taking every row to be as tall as the first visible child;
	 * e.g. position 2, height 100 and top -30 give 30 + 200 = 230. The list receives it together
	 * with the ad header's height.
	 */
	public void getScrollY() {
		View c = pull.getChildAt(0);
		if (c == null) {
		
			return;
		}
		int firstVisiblePosition = pull.getFirstVisiblePosition();
		int top = c.getTop();
		int h = c.getHeight() * firstVisiblePosition;
		int y = -top + h;
		pull.seth1(sg_adverst.getMeasuredHeight(), y);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			Log.e("", "hasFocus");
			int[] i = new int[2];
			pull.getLocationInWindow(i);
			Log.e("", "y"+i[1]);
		}
	}
	/**
	 * The refresh, ad and scroll callbacks required by PullCall and AdversetCallBack do nothing
	 * here.
	 */
	@Override
	public void refresh() {
		
	}
	@Override
	public void adverstcall(int i) {
		
	}
	@Override
	public void scrollTO(int i) {
		
	}
	@Override
	public void end(int i){
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Releases every video player when the activity leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}
}
