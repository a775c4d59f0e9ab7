/*
 * Shows the signed-in user's profile screen. Each resume fills the header from values kept in
 * ShareUtils, then posts a profile request to the app's thread pool; the reply reaches the handler
 * as a message and fills the balances, the activity banner, the advert carousel and the shortcut
 * grid. The grid is backed by allList, which update() seeds with fixed shortcuts and the handler
 * rebuilds on every reply, so the grid positions matched in onItemClick must follow update()'s
 * order. Tapping the passport row requests a list of linked accounts; picking one, either from the
 * horizontal list or from its sub-list, overwrites the stored user fields and restarts into a main
 * screen. The profile reply (list) and the account reply (pl) are shared state that the click
 * callbacks read later.
 */
package activity;

import adapter.PassportAdapter;
import adapter.PersonAdapter;
import adapter.PpListAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PersonAdvInfo;
import bean.PersonInfo;
import bean.PpInfo;

import callback.AdversetCallBack;
import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

import view.MyGridView;
import view.PersonAdvert;

public class PersonActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, OnRecyclerItemClickListener,AdversetCallBack{

	private ImageView person_bg;
	private ImageView person_setImg;
	private ImageView person_manageImg;
	private TextView person_activity;
	private ImageView person_head;
	private TextView person_vip;
	private TextView person_name;
	private TextView person_id;
	private TextView person_xf;
	private TextView person_jf;
	private LinearLayout person_xfLin;
	private LinearLayout person_jfLin;
	private LinearLayout person_details;
	private ImageView person_main;



	private LinearLayout person_advestLin;
	private MyGridView person_grid;
	private LinearLayout person_passportLin;
	private LinearLayout person_passportRel_lin;
	private TextView person_passportRel_tv;
	private RelativeLayout person_passportRel;
	private ListView person_passportRel_lv;
	private LinearLayout person_passportRel_lvLin;

	private TextView person_yl;


	private RelativeLayout person_ylRel;
	private BitmapUtils bit;
	private PersonAdapter adapter;
	private ShareUtils share;
	/**
	 * Profile reply from the handler; only element 0 is read, and onClick and adverstcall index
	 * into it, so they rely on a reply having arrived.
	 */
	private List<PersonInfo> list=new ArrayList<PersonInfo>();
	private int flag=0;
	/**
	 * Backing data for the shortcut grid: the fixed entries from update() followed by any server
	 * entries, in the same order that grid positions are matched in onItemClick.
	 */
	private List<PersonAdvInfo> allList=new ArrayList<PersonAdvInfo>();
	private PassportAdapter ada;
	/**
	 * Linked-account reply; element 0 holds the groups, and each group holds its own list of
	 * accounts.
	 */
	private List<PpInfo> pl=new ArrayList<PpInfo>();
	private PpListAdapter ppada;
	private RecyclerView recycler;
	/**
	 * Dismissed by the arg1 3 reply branch; the dialog shown for arg1 2 is a separate local
	 * variable.
	 */
	private Dialog dialog;
	/**
	 * One carousel object reused across replies; its timer is started after each build and stopped
	 * in onStop.
	 */
	private PersonAdvert advert;
	@Override
	protected void initView() {
		super.initView();
		// create sets the layout before any f lookups, which find their views in it.
		create(R.layout.activity_person);
		person_bg=(ImageView) f(R.id.person_bg);
		person_setImg=(ImageView) f(R.id.person_setImg);
		person_setImg.setOnClickListener(this);
		person_manageImg=(ImageView) f(R.id.person_manageImg);
		person_manageImg.setOnClickListener(this);
		person_head=(ImageView) f(R.id.person_head);
		person_head.setOnClickListener(this);
		person_vip=(TextView) f(R.id.person_vip);
		person_name=(TextView) f(R.id.person_name);
		person_id=(TextView) f(R.id.person_id);
		person_xf=(TextView) f(R.id.person_xf);
		person_jf=(TextView) f(R.id.person_jf);
		person_xfLin=(LinearLayout) f(R.id.person_xfLin);
		person_xfLin.setOnClickListener(this);
		person_jfLin=(LinearLayout) f(R.id.person_jfLin);
		person_jfLin.setOnClickListener(this);
		person_main=(ImageView) f(R.id.person_main);
		person_main.setOnClickListener(this);

		person_grid=(MyGridView) f(R.id.person_grid);
		person_grid.setOnItemClickListener(this);
		person_passportLin=(LinearLayout) f(R.id.person_passportLin);
		person_passportLin.setOnClickListener(this);
		person_passportRel_lin=(LinearLayout) f(R.id.person_passportRel_lin);
		person_passportRel_tv=(TextView) f(R.id.person_passportRel_tv);
		person_passportRel=(RelativeLayout) f(R.id.person_passportRel);
		person_passportRel.setOnClickListener(this);
		person_passportRel_lv=(ListView) f(R.id.person_passportRel_lv);
		person_passportRel_lv.setOnItemClickListener(this);
		person_passportRel_lvLin=(LinearLayout) f(R.id.person_passportRel_lvLin);
		person_ylRel=(RelativeLayout) f(R.id.person_ylRel);
		person_ylRel.setOnClickListener(this);
		person_advestLin=(LinearLayout) f(R.id.person_advestLin);
		person_activity=(TextView) f(R.id.person_activity);
		person_activity.setOnClickListener(this);
		person_yl=(TextView) f(R.id.person_yl);
		// A fully transparent selector, so tapped grid cells show no highlight.
		person_grid.setSelector(new ColorDrawable(0));

		// Built here but attached to person_passportRel_lin only when an account list arrives; the
		// horizontal layout lists the account groups side by side.
		recycler=new RecyclerView(this);
		recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayoutManager manager=new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler.setLayoutManager(manager);
		recycler.setHasFixedSize(true);
		recycler.setItemAnimator(new DefaultItemAnimator());
		share=new ShareUtils(this);
		bit=new BitmapUtils(this);
		advert=new PersonAdvert();
		// Seeds allList from the currently stored oldVip; the grid adapter itself is only set once
		// a reply reaches the handler.
		update();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish() only schedules the close, so the rest of this method still runs in this call.
		if (share.readXML("userId").equals("")) {
			finish();
		}
		Log.e("", "2");
		// The head image is cached on disk in all forms, cropped to a circle and shown as
		// head_default until loaded; reloading it on each resume lets a changed headImg, such as
		// after an account switch, appear.
		RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default)
				.transform(new GlideCircleTransform(this));
		Glide.with(this)
				.load(share.readXML("headImg"))
				.apply(options)
				.into(person_head);
		person_name.setText(share.readXML("name"));
		person_id.setText("ID号:"+share.readXML("userId")+"／登录名:"+share.readXML("passport"));
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=this;
		// Tagged arg1 1 so the handler routes the reply to the profile branch; unlike the account
		// request, this one appends systemType=android.
		info.GetPramase=HttpModel.GetPramas(this)+"&systemType=android";
		info.hand=hand;
		info.interfaceStr=HttpModel.personUrl;
		info.netFlag=2;
		MyApplication app=(MyApplication)getApplicationContext();
		// The request runs on the application's shared pool, and its result comes back through
		// hand.
		app.pool.execute(new HttpThread(info));
	}

	/**
	 * Replies from HttpThread arrive here. Only what 200 is handled, and arg1 repeats the
	 * request's info.arg1 to pick the branch. Every 200 reply, whatever its branch, ends by
	 * rebuilding the grid adapter over allList.
	 */
	BaseHandler hand=new BaseHandler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==200) {
				if (msg.arg1==1) {
					// Resetting here drops the server shortcuts from the previous reply so they
					// are not appended twice.
					allList.clear();
					update();
					list=(List<PersonInfo>) msg.obj;
					// err "0" marks success; on any other value only the grid rebuild at the end
					// runs, showing the reset fixed entries.
					if (list.get(0).err.equals("0")) {

						// num_bk 0 hides the banner; otherwise it shows the title and, 2000 ms
						// later, starts person_activity_anim and becomes visible. Its tap target
						// is then chosen by num_bk in onClick.
						if (list.get(0).num_bk==0) {
							person_activity.setVisibility(View.GONE);
						}else{
							person_activity.setText(list.get(0).title);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Animation anim=AnimationUtils.loadAnimation(PersonActivity.this, R.anim.person_activity_anim);
									person_activity.clearAnimation();
									person_activity.startAnimation(anim);
									person_activity.setVisibility(View.VISIBLE);
								}
							}, 2000);
						}

						person_xf.setText(list.get(0).totalXiaoFeiHB);
						person_yl.setText(list.get(0).yingLin);
						RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
								.placeholder(R.drawable.main_xyhbg);
						Glide.with(PersonActivity.this)
								.load(list.get(0).backImg)
								.apply(options)
								.into(person_bg);

						// Stored values are read back later, for example oldVip in update() and
						// onItemClick, so those reads see this reply's level.
						share.writeXML("VIP", list.get(0).VIP+"");
						share.writeXML("oldVip", list.get(0).oldVip);
						// Rebuilding after oldVip is written makes the level-dependent shortcuts
						// match this reply, not the value stored before it; the earlier reset ran
						// with the old value.
						allList.clear();
						update();
						share.writeXML("dailijibie", list.get(0).dailijibie+"");
						share.writeXML("headImg", list.get(0).headImg+"");
						share.writeXML("daili_level", list.get(0).daili_level+"");
						share.writeXML("isKFShouQuan", list.get(0).isKFShouQuan+"");
						share.writeXML("kf_yu", list.get(0).kf_yu+"");
						int vip=0;
						if (!list.get(0).oldVip.equals("")) {
							vip=Integer.parseInt(list.get(0).oldVip);
	                    }

						person_vip.setText(list.get(0).Vname);
						person_jf.setText(list.get(0).cardNum);

						//广告
						if (list.get(0).flag==0) {
							// Reached when flag is 0. The old carousel views are removed first, so
							// each reply adds exactly one carousel.
							person_advestLin.removeAllViews();
							person_advestLin.setVisibility(View.VISIBLE);
							Bitmap defBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.five_7_point_default_img);
							Bitmap pointBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.five_7_point_img);
							List<View> views=new ArrayList<View>();
							// One placeholder ImageView per advert: with three adverts, three
							// views go to PersonAdvert together with the advert list itself, and
							// taps come back through adverstcall with the index.
							for (int i = 0; i < list.get(0).adverts.size(); i++) {
								ImageView img=new ImageView(PersonActivity.this);
								img.setImageResource(R.drawable.xyh_default);
								img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
								img.setScaleType(ImageView.ScaleType.FIT_XY);
								views.add(img);
							}

							// The container's height as measured so far is passed in; the activity
							// serves both as context and as AdversetCallBack.
							advert.create(PersonActivity.this, defBitmap, pointBitmap, views, person_advestLin.getMeasuredHeight(), PersonActivity.this, list.get(0).adverts);
							person_advestLin.addView(advert.getView());
							// This timer is stopped in onStop.
							advert.startTime();
						}else if(list.get(0).flag==1){
							// flag 1 hides the carousel and appends the server's entries after the
							// fixed shortcuts. With oldVip 12 there are nine fixed entries, so the
							// first server entry sits at grid position 9.
							person_advestLin.setVisibility(View.GONE);
							person_grid.setVisibility(View.VISIBLE);
							if (list.get(0).list.size()>=1) {
								allList.addAll(list.get(0).list);
							}
						}else{
							// Any other flag hides the carousel and leaves only the fixed
							// shortcuts in the grid.
							person_advestLin.setVisibility(View.GONE);
							person_grid.setVisibility(View.VISIBLE);
						}
					}

				}else if(msg.arg1==2){
					List<String> li=new ArrayList<String>();
					li=(List<String>) msg.obj;
					// li[0] "0" means li[1] is shown as the message of a custom dialog, which its
					// log_close image closes.
					if (li.get(0).equals("0")) {
						View view=View.inflate(PersonActivity.this, R.layout.dialog, null);
						final Dialog dialog=new AlertDialog.Builder(PersonActivity.this).create();
						dialog.show();
						dialog.getWindow().setContentView(view);
						ImageView img=(ImageView) view.findViewById(R.id.log_close);
						TextView tv=(TextView) view.findViewById(R.id.log_tv);
						tv.setText(li.get(1));
						img.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}else if(msg.arg1==3){
					List<String> li=new ArrayList<String>();
					li=(List<String>) msg.obj;
					if (li.get(0).equals("0")) {
						// li holds the status, the new VIP and the new kf_yu; on success both
						// values are stored and the user is asked to refresh.
						share.writeXML("VIP", li.get(1));
						share.writeXML("kf_yu", li.get(2));
						Toast.makeText(PersonActivity.this, "升级成功！请刷新", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}else{
						Toast.makeText(PersonActivity.this, "升级失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}else if (msg.arg1==4) {
					List<String> li=new ArrayList<String>();
					li=(List<String>) msg.obj;
				}else if (msg.arg1==5) {
					// Account-list reply from the passport row; err 0 slides the panel in.
					pl=(List<PpInfo>) msg.obj;
					if (pl.get(0).err==0) {
						// Clearing the container first detaches the recycler from any earlier
						// reply, since adding a view that already has a parent throws
						// IllegalStateException.
						person_passportRel_lin.removeAllViews();
						Animation an=AnimationUtils.loadAnimation(PersonActivity.this, R.anim.person_passport_in_anim);
						person_passportRel.startAnimation(an);
						person_passportRel.setVisibility(View.VISIBLE);
						// Group taps reach onClick(int) through OnRecyclerItemClickListener.
						ada=new PassportAdapter(PersonActivity.this, pl.get(0).list);
						ada.setOnItemClickListener(PersonActivity.this);
						recycler.setAdapter(ada);
						person_passportRel_lin.addView(recycler);
					}
				}
				// The old adapter is released before a new one is built over the same allList.
				if (adapter != null) adapter.onDestory();
				adapter=new PersonAdapter(PersonActivity.this, allList);
				person_grid.setAdapter(adapter);
			}
		};
	};
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the carousel timer while the screen is hidden; a later flag 0 reply starts it
		// again.
		advert.stopTime();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the grid adapter if any reply created one.
		if (adapter != null) adapter.onDestory();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid positions 0–6 are the fixed shortcuts in update()'s order; positions 7 and up
		// depend on oldVip, mirroring the extra entries update() adds.
		if (parent==person_grid) {
			if (position==0) {
				Intent in=new Intent(this, MyOrderActivity.class);
				startActivity(in);
			}else if (position==1) {
				Intent in=new Intent(this, NoticeActivity.class);
				startActivity(in);
			}else if (position==2) {
				Intent in=new Intent(this, ShouCangActivity.class);
				startActivity(in);
			}else if (position==3) {
				startActivity(new Intent(PersonActivity.this, HuiBiActivity.class));
			}else if (position==4) {
				Intent in=new Intent(this, TakeActivity.class);
				startActivity(in);
			}else if (position==5) {
				Intent in=new Intent(PersonActivity.this, KeFuQuestionActivity.class);
				// An empty oldVip is treated as not above 10.
				if (!share.readXML("oldVip").equals("") && Integer.parseInt(share.readXML("oldVip"))>10)
				{
					in.putExtra("laiYuan", "4");
					in.putExtra("kfSource", "1");
				}else
				{
					in.putExtra("laiYuan", "2");
				}
				startActivity(in);
			}else if (position==6) {
				Intent in=new Intent(PersonActivity.this, ZxingActivity.class);
				startActivity(in);
			}else{
				// With oldVip 12, position 7 opens PermissionActivity, position 8 opens
				// DuDaoActivity and server entries start at 9. With oldVip 10, position 7 opens
				// PermissionActivity for its single extra entry and server entries start at 8.
				// Lower or empty levels put server entries from 7.
				if (!share.readXML("oldVip").equals("")) {

					int vip=Integer.parseInt(share.readXML("oldVip"));
					if (vip>10) {
						if (position==7) {
							Intent  in=new Intent(PersonActivity.this, PermissionActivity.class);
							startActivity(in);
						}else if (position==8) {
							startActivity(new Intent(this, DuDaoActivity.class));
						}else{
							Intent in=new Intent(PersonActivity.this, WebActivity.class);
							// allList.get(position) matches the tapped cell because the grid shows
							// allList one item per position.
							in.putExtra("url", allList.get(position).url);
							startActivity(in);
						}
					}else if(vip==10){
						if (position==7) {
							Intent  in=new Intent(PersonActivity.this, PermissionActivity.class);
							startActivity(in);
						}else{
							Intent in=new Intent(PersonActivity.this, WebActivity.class);
							in.putExtra("url", allList.get(position).url);
							startActivity(in);
						}
					}else{
						Intent in=new Intent(PersonActivity.this, WebActivity.class);
						in.putExtra("url", allList.get(position).url);
						startActivity(in);
					}
				}else{
					Intent in=new Intent(PersonActivity.this, WebActivity.class);
					in.putExtra("url", allList.get(position).url);
					startActivity(in);
				}
			}
		}else{
			// Reached from the account sub-list: po is the group chosen in onClick(int) and
			// position is the account within it. The chosen account's fields replace the stored
			// user.
			share.writeXML("userId", pl.get(0).list.get(po).list.get(position).userId);
			share.writeXML("name", pl.get(0).list.get(po).list.get(position).name);
			share.writeXML("headImg", pl.get(0).list.get(po).list.get(position).headImg);
			share.writeXML("passport", pl.get(0).list.get(po).list.get(position).passport);
			share.writeXML("kf_yu", pl.get(0).list.get(po).list.get(position).kf_yu);
			share.writeXML("VIP", pl.get(0).list.get(po).list.get(position).VIP+"");
			share.writeXML("token", pl.get(0).list.get(po).list.get(position).token);
			share.writeXML("dailijibie", pl.get(0).list.get(po).list.get(position).dailijibie+"");
			share.writeXML("oldVip", pl.get(0).list.get(po).list.get(position).oldVip+"");
			Animation anim=AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
			person_passportRel.startAnimation(anim);
			person_passportRel.setVisibility(View.GONE);
			// parseInt throws NumberFormatException when oldVip or isInShop is stored empty or
			// non-numeric, so both must be set before this point.
			String oldVip=share.readXML("oldVip");
			String isInShop=share.readXML("isInShop");
			// Levels above MyApplication.VIP_SOMMEL go to NewMainActivity; otherwise isInShop 2
			// opens MainActivity with flag 1 and any other value opens NewMainActivity.
			if (Integer.parseInt(oldVip)>MyApplication.VIP_SOMMEL) {
				Intent in = new Intent(PersonActivity.this,
						NewMainActivity.class);
				// CLEAR_TASK together with NEW_TASK empties the current task, so the new main
				// screen becomes its root for the switched account.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(in);
			}else{
				if (Integer.parseInt(isInShop)==2) {
					Intent intent=new Intent(this, MainActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else{
					Intent in=new Intent(PersonActivity.this, NewMainActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(in);
				}
			}

			// Closes this screen so it is not left showing the previous account.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// person_head falls through to the person_setImg case, so both open SetActivity.
		switch (v.getId()) {
			case R.id.person_xfLin:
				Intent in=new Intent(this, PayDetailsActivity.class);
				startActivity(in);
				break;
			case R.id.person_jfLin:
				startActivity(new Intent(this, JiFenActivity.class));
				break;
			case R.id.person_main:
				Intent inte=new Intent(this, MainActivity.class);
				inte.putExtra("flag", 1);
				startActivity(inte);
				break;
			case R.id.person_manageImg:
				startActivity(new Intent(this,ManageActivity.class ));
				break;
			case R.id.person_passportLin:
				// Account-list request tagged arg1 5; the handler opens the passport panel from
				// its reply.
				NetStrInfo info=new NetStrInfo();
				info.arg1=5;
				info.ctx=this;
				info.GetPramase=HttpModel.GetPramas(this);
				info.hand=this.hand;
				info.interfaceStr=HttpModel.person_passportUrl;
				info.netFlag=2;
				MyApplication app=(MyApplication)getApplicationContext();
				app.pool.execute(new HttpThread(info));
				break;
			case R.id.person_head:
			case R.id.person_setImg:
				Intent setIntent=new Intent(this, SetActivity.class);
				startActivity(setIntent);
				break;
			case R.id.person_ylRel:
				startActivity(new Intent(this, RebateActivity.class));
				break;
			case R.id.person_activity:
				// num_bk 1–6 selects the target, with 6 opening the reply's url in WebActivity;
				// any other value does nothing.
				if (list.get(0).num_bk==1) {
					startActivity(new Intent(this, NewSgActivity.class));
				}else if (list.get(0).num_bk==2) {
					startActivity(new Intent(this, TuanGouActivity.class));
				}else if (list.get(0).num_bk==3) {
					startActivity(new Intent(this, NewGoodsActivity.class));
				}else if (list.get(0).num_bk==4) {
					startActivity(new Intent(this, VideoListActivity.class));
				}else if (list.get(0).num_bk==5) {
					startActivity(new Intent(this, HuoYuanActivity.class));
				}else if (list.get(0).num_bk==6) {
					Intent intent=new Intent(this, WebActivity.class);
					intent.putExtra("url", list.get(0).url);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Appends, without clearing, seven fixed shortcuts and then the level extras: two when oldVip
	 * is above 10, one when it is exactly 10, none when lower or empty. Callers clear allList
	 * first; for example, oldVip 12 yields nine entries.
	 */
	private void update(){
		PersonAdvInfo orderInfo=new PersonAdvInfo();
		orderInfo.flag=true;
		orderInfo.Img=R.drawable.person_order;
		orderInfo.name="我的订单";
		allList.add(orderInfo);

		PersonAdvInfo noticeInfo=new PersonAdvInfo();
		noticeInfo.flag=true;
		noticeInfo.Img=R.drawable.person_notice;
		noticeInfo.name="消息通知";
		allList.add(noticeInfo);

		PersonAdvInfo shouCangInfo=new PersonAdvInfo();
		shouCangInfo.flag=true;
		shouCangInfo.Img=R.drawable.person_shoucang;
		shouCangInfo.name="收藏";
		allList.add(shouCangInfo);

		PersonAdvInfo payInfo=new PersonAdvInfo();
		payInfo.flag=true;
		payInfo.Img=R.drawable.person_pay;
		payInfo.name="充值";
		allList.add(payInfo);

		PersonAdvInfo takeInfo=new PersonAdvInfo();
		takeInfo.flag=true;
		takeInfo.Img=R.drawable.person_take;
		takeInfo.name="提现";
		allList.add(takeInfo);

		PersonAdvInfo serverInfo=new PersonAdvInfo();
		serverInfo.flag=true;
		serverInfo.Img=R.drawable.person_server;
		serverInfo.name="客服";
		allList.add(serverInfo);

		PersonAdvInfo zxingInfo=new PersonAdvInfo();
		zxingInfo.flag=true;
		zxingInfo.Img=R.drawable.person_zxing;
		zxingInfo.name="扫一扫";
		allList.add(zxingInfo);


		// oldVip is read from storage, so the extras follow whatever the last reply or account
		// switch wrote.
		if (!share.readXML("oldVip").equals("")) {
			int vip=Integer.parseInt(share.readXML("oldVip"));
			if (vip>10) {
				PersonAdvInfo pe=new PersonAdvInfo();
				pe.flag=true;
				pe.Img=R.drawable.person_permission;
				pe.name="高级权限";
				allList.add(pe);

				PersonAdvInfo yj=new PersonAdvInfo();
				yj.flag=true;
				yj.Img=R.drawable.yeji_img;
				yj.name="业绩报告";
				allList.add(yj);
			}else if (vip==10) {
				PersonAdvInfo jy=new PersonAdvInfo();
				jy.flag=true;
				jy.Img=R.drawable.per_jy_img;
				jy.name="交易管理";
				allList.add(jy);
			}
		}

	}

	/**
	 * Index of the account group whose sub-list is open; set in onClick(int) and read when a
	 * sub-list item is picked in onItemClick.
	 */
	private int po;
	@Override
	public void onClick(int position) {
		// A group with more than one account opens a sub-list to choose from; a group with one
		// account is switched to at once, using its first entry.
		if (pl.get(0).list.get(position).list.size()>1) {
			po=position;
			ppada=new PpListAdapter(this, pl.get(0).list.get(position).list);
			person_passportRel_lvLin.setVisibility(View.VISIBLE);
			person_passportRel_lv.setAdapter(ppada);
			// setFirst tells the sub-list adapter whether it belongs to the first group.
			if (position==0) {
				ppada.setFirst(true);
			}else{
				ppada.setFirst(false);
			}

		}else{
			share.writeXML("userId", pl.get(0).list.get(position).list.get(0).userId);
			share.writeXML("name", pl.get(0).list.get(position).list.get(0).name);
			share.writeXML("headImg", pl.get(0).list.get(position).list.get(0).headImg);
			share.writeXML("passport", pl.get(0).list.get(position).list.get(0).passport);
			share.writeXML("kf_yu", pl.get(0).list.get(position).list.get(0).kf_yu);
			share.writeXML("VIP", pl.get(0).list.get(position).list.get(0).VIP+"");
			share.writeXML("token", pl.get(0).list.get(position).list.get(0).token);
			share.writeXML("dailijibie", pl.get(0).list.get(position).list.get(0).dailijibie+"");
			share.writeXML("oldVip", pl.get(0).list.get(position).list.get(0).oldVip+"");
			// Same switching path as the sub-list branch of onItemClick, but with the passport-out
			// animation.
			final Animation anim=AnimationUtils.loadAnimation(this, R.anim.person_passport_out_anim);
			person_passportRel.startAnimation(anim);
			person_passportRel.setVisibility(View.GONE);
			String oldVip=share.readXML("oldVip");
			String isInShop=share.readXML("isInShop");
			if (Integer.parseInt(oldVip)>MyApplication.VIP_SOMMEL) {
				Intent in = new Intent(PersonActivity.this,
						NewMainActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(in);
			}else{
				if (Integer.parseInt(isInShop)==2) {
					Intent intent=new Intent(this, MainActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}else{
					Intent in=new Intent(PersonActivity.this, NewMainActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(in);
				}
			}

			finish();

		}
	}

	@Override
	public void adverstcall(int i) {
		// Called by the carousel with the tapped advert's index. num 1–5 open fixed screens, 6
		// opens the advert's url only when it is non-empty, and other values do nothing.
		if (list.get(0).adverts.get(i).num==1) {
			startActivity(new Intent(this, NewSgActivity.class));
		}else if (list.get(0).adverts.get(i).num==2) {
			startActivity(new Intent(this, TuanGouActivity.class));
		}else if (list.get(0).adverts.get(i).num==3) {
			startActivity(new Intent(this, NewGoodsActivity.class));
		}else if (list.get(0).adverts.get(i).num==4) {
			startActivity(new Intent(this, VideoListActivity.class));
		}else if (list.get(0).adverts.get(i).num==5) {
			startActivity(new Intent(this, HuoYuanActivity.class));
		}else if (list.get(0).adverts.get(i).num==6) {
			if (!list.get(0).adverts.get(i).url.equals("")) {
				Intent intent=new Intent(this, WebActivity.class);
				intent.putExtra("url", list.get(0).adverts.get(i).url);
				startActivity(intent);
			}
		}
	}

	@Override
	public void scrollTO(int i) {

	}
}
