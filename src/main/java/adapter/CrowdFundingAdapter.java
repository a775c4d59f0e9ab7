/*
 * Binds a list of NewSgListLvInfo items into rows of one shared layout, each showing one of three
 * sections: a flash-sale row (style 1 with productStatus other than "3"), a live row (style 1 with
 * productStatus "3") or a crowdfunding row (style 2). Every bind hides all three sections, then
 * fills the chosen one with its price, progress bar, images, countdown, video and button handlers.
 * The handlers change the item in place and call notifyDataSetChanged. Shelf toggles report back
 * through HttpHelper callbacks, while reminder replies and live-start ticks arrive as what-200
 * messages on the shared handler. The fields hold, clickedPosition, livePosition, progress and
 * hour/min/sec are shared by all rows and overwritten on each bind.
 */
package adapter;

import activity.LoginActivity;
import activity.MyApplication;
import activity.SgDatilsActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.GroundDeleteEntity;
import bean.NetStrInfo;
import bean.NewSgListLvInfo;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import net.HttpHelper;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;
import utils.ToastCommom;

import view.RushBuyCountDownTimerView2;
import view.ZhongChouDownTimerView;

/**
 * Keeps the caller's list by reference. Changes made here to isOnShelf, isTiXing and chooseFlag
 * land in the caller's items, and the caller's own edits appear after notifyDataSetChanged.
 */
public class CrowdFundingAdapter extends BaseAdapter {
	private Context cxt;
	/**
	 * When true, every section shows its select icon and the flash-sale action button ignores
	 * taps. The setter does not refresh the list, so a new value only shows once rows are bound
	 * again.
	 */
	private boolean longFlag = false;// 是否开启长按的flag

	public void setlongFlag(boolean flag) {
		longFlag = flag;
	}

	/**
	 * ViewHolder of the row bound most recently, reassigned on every getView call. The handler,
	 * the HTTP callbacks and puaseWeb all act on whichever row this points to when they run.
	 */
	private ViewHolder hold;
	private List<NewSgListLvInfo> list;
	/**
	 * hour, min and sec are filled by getState and getZhongChouState and passed to the row's
	 * countdown view. Both methods reset them to 0 first, so a time that cannot be read starts the
	 * countdown at 0:0:0.
	 */
	private int hour = 0;// 倒计时时间
	private int min = 0;// 倒计时时间
	private int sec = 0;// 倒计时时间
	/**
	 * Outer ListView set through setl; measureLv asks it to lay out again after resizing a nested
	 * list.
	 */
	private ListView listview;

	/**
	 * Rebuilt on every flash-sale bind, so this field only refers to the adapter of the last such
	 * row.
	 */
	private ItemAdapter valueAdapter;

	/**
	 * Set to true once a live start time has been reached, which ends the polling thread. Binding
	 * a live row that still waits sets it back to false and starts a poller if none is running.
	 */
	private volatile boolean threadFlag = false;
	/**
	 * The single live poller; a new thread is made only when this is null or the previous one has
	 * finished.
	 */
	private Thread liveThread;

	/**
	 * share is read during binding for the "isInShop", "VIP" and "userId" keys.
	 */
	public CrowdFundingAdapter(Context cxt, List<NewSgListLvInfo> list) {
		this.cxt = cxt;
		this.list = list;
		share = new ShareUtils(cxt);

		timeUtil = new TimeUtil();
		toastCommom = ToastCommom.createToastConfig();

		time = new TimeUtil();

	}

	/**
	 * Must be called before any flash-sale row is bound, because measureLv calls requestLayout on
	 * this ListView.
	 */
	public void setl(ListView listview) {
		this.listview = listview;
	}

	/**
	 * Handles only what == 200. arg1 == 1 is the reply to a reminder toggle sent through
	 * HttpThread, and arg1 == livePosition + 1111 is a tick from the live poller.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				// arg1 1 is set on the NetStrInfo in the action button handler. msg.obj is a list
				// of strings whose first entry "0" means the server accepted the change.
				if (msg.arg1 == 1) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// Any other first entry leaves the item and the button unchanged and shows no
					// toast.
					if (list.get(0).equals("0")) {
						// The item is found through clickedPosition, which the button handler sets
						// just before it sends the request.
						NewSgListLvInfo po = CrowdFundingAdapter.this.list.get(clickedPosition);
						if (po.isTiXing == 0) {
							// 之前没设置提醒，现在已设置
							hold.item_newsg_Btn.setText("取消提醒");
							toastCommom.ToastShow(cxt, R.layout.view_toast, "设置成功！", "将提前1分钟提醒您");
							po.isTiXing = 1;
						} else {
							po.isTiXing = 0;
							hold.item_newsg_Btn.setText("设置提醒");
							toastCommom.ToastShow(cxt, R.layout.view_toast, "已取消！", "开设提醒不容易错过哦~");
						}
						CrowdFundingAdapter.this.list.set(clickedPosition, po);
						notifyDataSetChanged();
					}

				} else if (msg.arg1 == livePosition + 1111) {
					// If the list has shrunk below livePosition, dian stays 0 and the check below
					// passes. A parse failure also leaves both dian and now at 0 (0 − 0 ≥ 0), so
					// in either case polling stops.
					long dian = 0;
					long now = 0;
					try {
						if (livePosition < CrowdFundingAdapter.this.list.size()) {
							String kctime = CrowdFundingAdapter.this.list.get(livePosition).kaiChangTime;
							dian = sdf.parse(kctime).getTime();
						}
						now = System.currentTimeMillis();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Once the start time is reached, the rebind makes getView show the player,
					// and setting threadFlag lets the poller leave its loop at the next check.
					if (now - dian >= 0) {
						CrowdFundingAdapter.this.notifyDataSetChanged();
						threadFlag = true;
					}
				}
				break;
			}
		}
	};
	/**
	 * Position of the live row the poller watches, set each time a live row that has not started
	 * yet is bound.
	 */
	private int livePosition;
	/**
	 * Flash-sale rows store the remaining stock as 0..100. Crowdfunding rows store pledged over
	 * target and can exceed 100, for example 150 when 300 is pledged against a target of 200.
	 */
	private double progress;// bar的百分比
	private int clickedPosition;// 点击的位置
	/**
	 * The value sent as setTiXing, the opposite of the item's current isTiXing. isTiXing itself
	 * only changes in the handler after the server accepts.
	 */
	private int tiXingValue;// 是否提醒的值
	/**
	 * Prints at most two decimals and drops trailing zeros: 33.3 prints "33.3" and 100.0 prints
	 * "100".
	 */
	private NumberFormat nf = new DecimalFormat("##.##");// 保留两位小数

	/**
	 * One per inflated row, stored as the view's tag. It holds the views of all three sections
	 * because item_up_sg contains them all.
	 */
	class ViewHolder {
		LinearLayout item_newsg_sgLin;// 商购项布局
		LinearLayout item_newsg_zcLin;// 众筹布局
		TextView item_newsg_title;// 商品名称
		ImageView item_newsg_titleImg;// 商品左侧img
		TextView item_newsg_money;// 钱数
		TextView item_newsg_money_1;// 小数点数
		TextView item_newsg_backTv;// 返回的钱
		TextView item_newsg_zc_barNum;// 认筹进度
		TextView item_newsg_zc_mubiao;// 目标
		TextView item_newsg_zc_renchou;// 已认筹

		ProgressBar item_newsg_bar;// 进度条
		ProgressBar item_newsg_zc_bar;// 进度条
		TextView item_newsg_num;
		TextView item_newsg_state;
		TextView item_newsg_stateTv;

		WebView item_newsg_webview;// 主商品webview
		WebView item_newsg_zc_webview;// 主商品webview
		RelativeLayout item_newsg_VIDEO;// 视频布局
		RelativeLayout item_newsg_zc_VIDEO;// 视频布局
		ImageView item_newsg_Img;// 默认图
		RelativeLayout item_newsg_moneyRel;// 赚钱布局
		RelativeLayout item_newsg_liveing;// 直播中
		RelativeLayout item_newsg_timeRel;// 时间布局
		TextView item_newsg_timetv;// 开始时间

		ImageView item_newsg_ul;// item左上图片
		ImageView item_newsg_uc;// item中上图片
		ImageView item_newsg_ur;// item右上图片
		ImageView item_newsg_cl;// item左中图片
		ImageView item_newsg_cc;// item中中图片
		ImageView item_newsg_cr;// item右中图片
		ImageView item_newsg_dl;// item左下图片
		ImageView item_newsg_dc;// item中下图片
		ImageView item_newsg_dr;// item右下图片
		ImageView item_newsg_zc_img;// 众筹图片

		ImageView item_newsg_chooseImg;
		ImageView item_newsg_zc_chooseImg;
		ImageView item_newsg_live_chooseImg;
		ImageView item_newsg_liveImg;// 直播图片
		LinearLayout item_newsg_imgLin;// 图片布局

		TextView item_newsg_live_title;// 直播标题

		LinearLayout item_newsg_pullRel;// 底部拉升布局

		TextView item_newsg_Btn;// 参与按钮
		ListView item_newsg_value;// 拉伸listview

		// 倒计时
		RushBuyCountDownTimerView2 item_newsg_time;
		TextView item_newsg_zc_state;
		TextView item_newsg_zc_person;
		TextView item_newsg_zc_title;
		TextView item_newsg_zc_timeTv;
		ZhongChouDownTimerView item_newsg_zc_time;

		JCVideoPlayer live_videoplayer;

		public ImageView item_hy_btn;
		public ImageView iv_zc_up;
	}

	/**
	 * Parses kaiChangTime in the device's default time zone. A string in any other pattern throws
	 * ParseException, which both callers catch.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ShareUtils share;
	private TimeUtil timeUtil;
	private ToastCommom toastCommom;
	private TimeUtil time;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change when items are inserted or removed.
		return position;
	}

	/**
	 * Every listener is created again on each bind and captures position, so a tap acts on
	 * whatever item sits at that index when it fires.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// The views are looked up only once per inflated row and cached in the tag; recycled rows
		// skip straight to the else branch.
		if (view == null) {
			hold = new ViewHolder();
			view = View.inflate(cxt, R.layout.item_up_sg, null);

			hold.item_newsg_sgLin = (LinearLayout) view.findViewById(R.id.item_newsg_sgLin);
			hold.item_newsg_pullRel = (LinearLayout) view.findViewById(R.id.item_newsg_pullRel);
			hold.item_newsg_imgLin = (LinearLayout) view.findViewById(R.id.item_newsg_imgLin);
			hold.item_newsg_zcLin = (LinearLayout) view.findViewById(R.id.item_newsg_zcLin);
			hold.item_newsg_titleImg = (ImageView) view.findViewById(R.id.item_newsg_titleImg);

			hold.item_newsg_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_chooseImg);
			hold.item_newsg_ul = (ImageView) view.findViewById(R.id.item_newsg_ul);
			hold.item_newsg_uc = (ImageView) view.findViewById(R.id.item_newsg_uc);
			hold.item_newsg_ur = (ImageView) view.findViewById(R.id.item_newsg_ur);
			hold.item_newsg_cl = (ImageView) view.findViewById(R.id.item_newsg_cl);
			hold.item_newsg_cc = (ImageView) view.findViewById(R.id.item_newsg_cc);
			hold.item_newsg_cr = (ImageView) view.findViewById(R.id.item_newsg_cr);
			hold.item_newsg_dl = (ImageView) view.findViewById(R.id.item_newsg_dl);
			hold.item_newsg_dc = (ImageView) view.findViewById(R.id.item_newsg_dc);
			hold.item_newsg_dr = (ImageView) view.findViewById(R.id.item_newsg_dr);
			hold.item_newsg_zc_img = (ImageView) view.findViewById(R.id.item_newsg_zc_img);
			hold.item_newsg_zc_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_zc_chooseImg);
			hold.item_newsg_live_chooseImg = (ImageView) view.findViewById(R.id.item_newsg_live_chooseImg);
			hold.item_newsg_liveImg = (ImageView) view.findViewById(R.id.item_newsg_liveImg);

			hold.item_newsg_Img = (ImageView) view.findViewById(R.id.item_newsg_Img);
			hold.item_newsg_title = (TextView) view.findViewById(R.id.item_newsg_title);
			hold.item_newsg_money = (TextView) view.findViewById(R.id.item_newsg_money);
			hold.item_newsg_money_1 = (TextView) view.findViewById(R.id.item_newsg_money_1);
			hold.item_newsg_backTv = (TextView) view.findViewById(R.id.item_newsg_backTv);
			hold.item_newsg_num = (TextView) view.findViewById(R.id.item_newsg_num);
			hold.item_newsg_state = (TextView) view.findViewById(R.id.item_newsg_state);
			hold.item_newsg_stateTv = (TextView) view.findViewById(R.id.item_newsg_stateTv);
			hold.item_newsg_zc_title = (TextView) view.findViewById(R.id.item_newsg_zc_title);
			hold.item_newsg_zc_person = (TextView) view.findViewById(R.id.item_newsg_zc_person);
			hold.item_newsg_zc_barNum = (TextView) view.findViewById(R.id.item_newsg_zc_barNum);
			hold.item_newsg_zc_mubiao = (TextView) view.findViewById(R.id.item_newsg_zc_mubiao);
			hold.item_newsg_zc_renchou = (TextView) view.findViewById(R.id.item_newsg_zc_renchou);
			hold.item_newsg_zc_timeTv = (TextView) view.findViewById(R.id.item_newsg_zc_timeTv);

			hold.item_newsg_live_title = (TextView) view.findViewById(R.id.item_newsg_live_title);
			hold.item_newsg_timetv = (TextView) view.findViewById(R.id.item_newsg_timetv);
			hold.item_hy_btn = (ImageView) view.findViewById(R.id.item_hy_btn);
			hold.iv_zc_up = (ImageView) view.findViewById(R.id.iv_zc_up);

			hold.item_newsg_moneyRel = (RelativeLayout) view.findViewById(R.id.item_newsg_moneyRel);
			hold.item_newsg_VIDEO = (RelativeLayout) view.findViewById(R.id.item_newsg_VIDEO);
			hold.item_newsg_zc_VIDEO = (RelativeLayout) view.findViewById(R.id.item_newsg_zc_VIDEO);
			hold.item_newsg_liveing = (RelativeLayout) view.findViewById(R.id.item_newsg_liveing);
			hold.item_newsg_timeRel = (RelativeLayout) view.findViewById(R.id.item_newsg_timeRel);

			hold.item_newsg_bar = (ProgressBar) view.findViewById(R.id.item_newsg_bar);
			hold.item_newsg_zc_bar = (ProgressBar) view.findViewById(R.id.item_newsg_zc_bar);
			hold.item_newsg_webview = (WebView) view.findViewById(R.id.item_newsg_webview);
			hold.item_newsg_zc_webview = (WebView) view.findViewById(R.id.item_newsg_zc_webview);
			hold.item_newsg_value = (ListView) view.findViewById(R.id.item_newsg_value);
			hold.item_newsg_time = (RushBuyCountDownTimerView2) view.findViewById(R.id.item_newsg_time);
			hold.item_newsg_Btn = (TextView) view.findViewById(R.id.item_newsg_Btn);
			hold.item_newsg_zc_state = (TextView) view.findViewById(R.id.item_newsg_zc_state);
			hold.item_newsg_zc_time = (ZhongChouDownTimerView) view.findViewById(R.id.item_newsg_zc_time);
			hold.live_videoplayer = (JCVideoPlayer) view.findViewById(R.id.live_videoplayer);

			view.setTag(hold);

		} else {
			hold = (ViewHolder) view.getTag();
		}
		// Recycled rows keep the visibility from their previous bind, so all three sections are
		// hidden first. An item whose style is neither 1 nor 2 leaves the row blank.
		hold.item_newsg_sgLin.setVisibility(View.GONE);
		hold.item_newsg_zcLin.setVisibility(View.GONE);
		hold.item_newsg_liveing.setVisibility(View.GONE);
		// Both keys must hold integer strings whenever they are passed to Integer.parseInt below.
		// Flash-sale rows parse them only when productStatus is not "3"; crowdfunding rows always
		// parse them.
		String isInShop = share.readXML("isInShop");
		String shopVip = share.readXML("VIP");
		// Style 1 covers flash-sale and live rows; the productStatus check below separates them.
		if (list.get(position).style == 1) {
			hold.item_newsg_sgLin.setVisibility(View.VISIBLE);
			// The toggle icon follows isOnShelf: "1" shows item_hy_quxiao_img, and any other value
			// shows item_hy_zhuanru_img.
			if (list.get(position).isOnShelf.equals("1")) {
				hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
			} else {
				hold.item_hy_btn.setImageResource(R.drawable.item_hy_zhuanru_img);
			}
			if (!list.get(position).productStatus.equals("3")) {
				// The toggle appears only when isInShop is 2 and VIP is above
				// MyApplication.VIP_SOMMEL; a VIP equal to VIP_SOMMEL keeps it hidden.
				if (Integer.parseInt(isInShop) == 2) {

					if (Integer.parseInt(shopVip) > MyApplication.VIP_SOMMEL) {
						hold.item_hy_btn.setVisibility(View.VISIBLE);
					} else {
						hold.item_hy_btn.setVisibility(View.GONE);
					}
				} else {
					hold.item_hy_btn.setVisibility(View.GONE);
				}
				// The request follows the current isOnShelf: "1" sends putShelf=0 and anything
				// else sends putShelf=1. Flash-sale rows pass style=1, while crowdfunding rows
				// pass style=3.
				hold.item_hy_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (list.get(position).isOnShelf.equals("1")) {
							// 下架
							HttpHelper.getInstents(cxt).get(1,
									HttpModel.agentMain_putShelf + "?id=" + list.get(position).id
											+ "&putShelf=0&style=1",
									false).result(new HttpHelper.HttpListener() {

										@Override
										public void Success(String response, int requestnumber) {
											GroundDeleteEntity entity;
											if (response.startsWith("(") && response.endsWith(")")) {
												// A response wrapped in "(" and ")" has one
												// character dropped from each end before Gson
												// parses it. For example, ({"err":"0"}) becomes
												// {"err":"0"}.
												String s = response.substring(1, response.length() - 1);
												entity = new Gson().fromJson(s, GroundDeleteEntity.class);
											} else {
												entity = new Gson().fromJson(response, GroundDeleteEntity.class);
											}
											// On err "0" the item's isOnShelf is updated. The
											// rebind that follows picks the icon from that field
											// again, so the image set here only lasts until then.
											// A failed request still rebinds, with nothing
											// changed.
											if (entity.getErr().equals("0")) {
												hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
												list.get(position).isOnShelf = "0";
												Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
											}
											notifyDataSetChanged();
										}

										@Override
										public void Error(String error) {
											Toast.makeText(cxt, error, Toast.LENGTH_SHORT).show();
										}
									});

						} else {
							// 上架
							HttpHelper.getInstents(cxt).get(1,
									HttpModel.agentMain_putShelf + "?id=" + list.get(position).id
											+ "&putShelf=1&style=1",
									false).result(new HttpHelper.HttpListener() {

										@Override
										public void Success(String response, int requestnumber) {
											GroundDeleteEntity entity;
											if (response.startsWith("(") && response.endsWith(")")) {
												String s = response.substring(1, response.length() - 1);
												entity = new Gson().fromJson(s, GroundDeleteEntity.class);
											} else {
												entity = new Gson().fromJson(response, GroundDeleteEntity.class);
											}
											// On success isOnShelf becomes "1", and the rebind
											// then shows the icon that matches it.
											if (entity.getErr().equals("0")) {
												list.get(position).isOnShelf = "1";
												hold.item_hy_btn.setImageResource(R.drawable.item_hy_quxiao_img);
												Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(cxt, "上失败", Toast.LENGTH_SHORT).show();
											}
											notifyDataSetChanged();
										}

										@Override
										public void Error(String error) {
											Toast.makeText(cxt, error, Toast.LENGTH_SHORT).show();
										}
									});

						}
					}
				});
				hold.item_newsg_title.setText(list.get(position).productName);
				if (list.get(position).shanGouJia.contains(".")) {
					// The decimal part keeps its dot: "12.50" shows "12" large and ".50" small. A
					// price without a dot empties the second field.
					int dotIndex = list.get(position).shanGouJia.indexOf(".");
					String decimalPart = list.get(position).shanGouJia.substring(dotIndex);
					hold.item_newsg_money.setText(list.get(position).shanGouJia.substring(0, dotIndex) + "");
					hold.item_newsg_money_1.setText(decimalPart);
				} else {
					hold.item_newsg_money.setText(list.get(position).shanGouJia + "");
					hold.item_newsg_money_1.setText("");
				}

				// The earnings label needs a VIP above 10 and a non-empty backNum; for example,
				// VIP 11 with backNum "5" shows "赚5".
				if (!share.readXML("VIP").equals("")) {
					if (Integer.parseInt(shopVip) > 10 && !list.get(position).backNum.equals("")) {
						hold.item_newsg_backTv.setVisibility(View.VISIBLE);
						hold.item_newsg_backTv.setText("赚" + list.get(position).backNum);
					} else {
						hold.item_newsg_backTv.setVisibility(View.GONE);
					}
				} else {
					hold.item_newsg_backTv.setVisibility(View.GONE);
				}

				// Remaining stock as a share of total stock, rounded to two places. With stock 200
				// and 50 sold, div(150, 200, 2) = 0.75, giving 75. Zero stock is set to 0 directly
				// because BigDecimal.divide throws ArithmeticException on a zero divisor.
				if (list.get(position).kuCunLiang != 0) {
					progress = div((list.get(position).kuCunLiang - list.get(position).yiShouLiang),
							list.get(position).kuCunLiang, 2) * 100;
				} else {
					progress = 0;
				}
				// The int cast drops any fraction before the value reaches the bar.
				hold.item_newsg_bar.setProgress((int) progress);
				hold.item_newsg_num.setText(
						"库存剩余" + (list.get(position).kuCunLiang - list.get(position).yiShouLiang) + "件");

				// The web view section appears only when videoUrl is non-empty; getHtml then
				// applies the settings and loads the URL.
				if (list.get(position).videoUrl.equals("")) {
					hold.item_newsg_VIDEO.setVisibility(View.GONE);

				} else {
					hold.item_newsg_VIDEO.setVisibility(View.VISIBLE);
					String videoUrl = list.get(position).videoUrl;
					getHtml(hold.item_newsg_webview, videoUrl);

				}
				if (longFlag) {
					hold.item_newsg_chooseImg.setVisibility(View.VISIBLE);

					if (list.get(position).chooseFlag) {
						hold.item_newsg_chooseImg.setImageResource(R.drawable.long_yes);
					} else {
						hold.item_newsg_chooseImg.setImageResource(R.drawable.long_no);
					}

				} else {
					hold.item_newsg_chooseImg.setVisibility(View.GONE);
				}
				// getImg fills the image grid, and getState then sets the countdown, the status
				// text and the button for this row.
				getImg(hold, position);
				getState(hold, position);

				// An empty sub-list l hides the pull-up section, but the nested adapter below is
				// still built and measured.
				if (list.get(position).l.size() == 0) {
					hold.item_newsg_pullRel.setVisibility(View.GONE);
				} else {
					hold.item_newsg_pullRel.setVisibility(View.VISIBLE);
				}
				// The nested rows come from the item's sub-list l. Their callback ignores its back
				// and po arguments and opens the details screen for the outer item.
				valueAdapter = new ItemAdapter(list.get(position).l, cxt);
				valueAdapter.setListener(new BackNumListener() {
					@Override
					public void BackNumListener(int back, int po) {
						Intent intent = new Intent(cxt, SgDatilsActivity.class);
						intent.putExtra("id", list.get(position).id);
						cxt.startActivity(intent);
					}
				});
				hold.item_newsg_value.setAdapter(valueAdapter);
				// Gives the nested ListView the summed height of all its rows, so every sub-row is
				// laid out inside the outer row.
				measureLv(hold.item_newsg_value, valueAdapter);// 设置listview高度自适应

				hold.item_newsg_Btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps do nothing while long-press selection is on.
						if (!longFlag) {

							// 参与按钮

							if (list.get(position).productStatus.equals("0")) {// 预展（提醒）
								// An empty userId sends the user to LoginActivity instead of
								// sending the reminder request.
								if (share.readXML("userId").equals("")) {
									Intent intent = new Intent(cxt, LoginActivity.class);
									cxt.startActivity(intent);
								} else {
									// clickedPosition lets the handler find the item when the
									// reply arrives.
									clickedPosition = position;
									NewSgListLvInfo po = list.get(position);
									tiXingValue = po.isTiXing;
									if (tiXingValue == 0) {
										tiXingValue = 1;
									} else {
										tiXingValue = 0;
									}
									// The POST carries productId, the common parameters from
									// HttpModel.initList and setTiXing as "0" or "1".
									List<BasicNameValuePair> PostPramase = new ArrayList<BasicNameValuePair>();
									PostPramase
											.add(new BasicNameValuePair("productId", list.get(position).id));
									PostPramase.addAll(HttpModel.initList(cxt));
									PostPramase.add(new BasicNameValuePair("setTiXing", tiXingValue + ""));
									NetStrInfo info = new NetStrInfo();
									// arg1 1 sends the reply to the reminder branch of hand.
									info.arg1 = 1;
									info.ctx = cxt;
									info.hand = hand;
									info.interfaceStr = HttpModel.warnUrl;
									info.netFlag = 1;
									info.PostPramase = PostPramase;
									// The request runs on MyApplication.pool, and its result
									// returns as a message to hand.
									MyApplication.pool.execute(new HttpThread(info));
								}

							} else if (list.get(position).productStatus.equals("1")) {// 进行中（立刻购买）
								Intent intent = new Intent(cxt, SgDatilsActivity.class);
								intent.putExtra("id", list.get(position).id);
								cxt.startActivity(intent);

							}
						}

					}
				});

				hold.item_newsg_chooseImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// chooseFlag is flipped on the same object. list.set puts that object back
						// at its index, and the rebind redraws the select icon.
						NewSgListLvInfo info = list.get(position);
						info.chooseFlag = !info.chooseFlag;
						list.set(position, info);
						notifyDataSetChanged();
					}
				});
			} else {
				// Live section, used for style-1 items whose productStatus is "3".
				hold.item_newsg_liveing.setVisibility(View.VISIBLE);
				String liveTitle = list.get(position).productName;

				// 直播
				if (liveTitle.length() > 30) {
					liveTitle = liveTitle.substring(0, 30) + "...";
				}
				hold.item_newsg_live_title.setText(liveTitle);
				// If kaiChangTime fails to parse, both dian and now stay 0 and 0 − 0 ≥ 0, so the
				// row counts as started.
				long dian = 0;
				long now = 0;
				try {
					String kctime = list.get(position).kaiChangTime;
					dian = sdf.parse(kctime).getTime();
					now = System.currentTimeMillis();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The player appears only when a video URL exists and the start time has passed.
				// Otherwise the row shows the cover image and the start time.
				if (!list.get(position).videoUrl.equals("") && now - dian >= 0) {
					hold.live_videoplayer.setVisibility(View.VISIBLE);
					hold.item_newsg_Img.setVisibility(View.GONE);
					hold.item_newsg_timeRel.setVisibility(View.GONE);

					// setUp receives the video URL and an empty title.
					hold.live_videoplayer.setUp(list.get(position).videoUrl, "");

					RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.xyh_default);
					Glide.with(cxt).load(list.get(position).videoImg).apply(options)
							.into(hold.live_videoplayer.ivThumb);

					// Called on the class, not on this row's player, so the FIT_XY scaling is not
					// tied to one row.
					JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);

					// Returning true consumes every touch on the seek bar, so it cannot be
					// dragged.
					hold.live_videoplayer.skProgress.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
							return true;
						}
					});
					if (list.get(position).ping.equals("0")) {
						hold.live_videoplayer.setPing(0, position, list);
					}

				} else {
					// A row that has not started, or that has no video, shows videoImg with the
					// live placeholder.
					hold.live_videoplayer.setVisibility(View.GONE);
					hold.item_newsg_Img.setVisibility(View.VISIBLE);

					RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.live);
					Glide.with(cxt).load(list.get(position).videoImg).apply(options).into(hold.item_newsg_Img);
					hold.item_newsg_timeRel.setVisibility(View.VISIBLE);

					hold.item_newsg_timetv.setText(list.get(position).kaiChangTime);
					// Only one live row is tracked at a time; binding another waiting live row
					// moves the poll to that position. A row whose start time has passed, or fails
					// to parse, is not tracked.
					// 每秒检查一次直播是否已开始
					if (now - dian < 0) {
						// Resetting threadFlag keeps a running poller looping, now aimed at this
						// position.
						livePosition = position;
						threadFlag = false;
						if (liveThread == null || !liveThread.isAlive()) {
							liveThread = new Thread() {
								@Override
								public void run() {
									// Only one poller runs at a time. It reads livePosition on each
									// tick and ends once threadFlag is set.
									while (!threadFlag) {
										try {
											// One tick per second. An interrupt only prints the
											// stack trace, and the tick is still sent.
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// arg1 uses livePosition as it stands at send time; the
										// handler compares it to the value current when the
										// message is handled.
										Message message2 = new Message();
										message2.what = 200;
										message2.arg1 = livePosition + 1111;
										hand.sendMessage(message2);
									}
								}
							};
							liveThread.start();
						}
					}

				}
				// The select icon follows the same longFlag and chooseFlag rules as in the
				// flash-sale section.
				if (longFlag) {
					hold.item_newsg_live_chooseImg.setVisibility(View.VISIBLE);

					if (list.get(position).chooseFlag) {
						hold.item_newsg_live_chooseImg.setImageResource(R.drawable.long_yes);
					} else {
						hold.item_newsg_live_chooseImg.setImageResource(R.drawable.long_no);
					}

				} else {
					hold.item_newsg_live_chooseImg.setVisibility(View.GONE);
				}
				hold.item_newsg_live_chooseImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewSgListLvInfo info = list.get(position);
						info.chooseFlag = !info.chooseFlag;
						list.set(position, info);
						notifyDataSetChanged();

					}
				});
			}

		} else if (list.get(position).style == 2) {
			// Crowdfunding section.
			hold.item_newsg_zcLin.setVisibility(View.VISIBLE);
			if (list.get(position).isOnShelf.equals("1")) {
				hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
			} else {
				hold.iv_zc_up.setImageResource(R.drawable.item_hy_zhuanru_img);
			}
			// Same visibility rule as the flash-sale toggle, but applied whatever the
			// productStatus.
			if (Integer.parseInt(isInShop) == 2) {

				if (Integer.parseInt(shopVip) > MyApplication.VIP_SOMMEL) {
					hold.iv_zc_up.setVisibility(View.VISIBLE);
				} else {
					hold.iv_zc_up.setVisibility(View.GONE);
				}
			} else {
				hold.iv_zc_up.setVisibility(View.GONE);
			}
			// Shelf requests from this section send style=3; the err handling matches the
			// flash-sale toggle.
			hold.iv_zc_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.get(position).isOnShelf.equals("1")) {
						// 下架
						HttpHelper.getInstents(cxt).get(1,
								HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=0&style=3",
								false).result(new HttpHelper.HttpListener() {

									@Override
									public void Success(String response, int requestnumber) {
										GroundDeleteEntity entity;
										if (response.startsWith("(") && response.endsWith(")")) {
											String s = response.substring(1, response.length() - 1);
											entity = new Gson().fromJson(s, GroundDeleteEntity.class);
										} else {
											entity = new Gson().fromJson(response, GroundDeleteEntity.class);
										}
										if (entity.getErr().equals("0")) {
											hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
											list.get(position).isOnShelf = "0";
											Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
										}
										notifyDataSetChanged();
									}

									@Override
									public void Error(String error) {
										Toast.makeText(cxt, error, Toast.LENGTH_SHORT).show();
									}
								});

					} else {
						// 上架
						HttpHelper.getInstents(cxt).get(1,
								HttpModel.agentMain_putShelf + "?id=" + list.get(position).id + "&putShelf=1&style=3",
								false).result(new HttpHelper.HttpListener() {

									@Override
									public void Success(String response, int requestnumber) {
										GroundDeleteEntity entity;
										if (response.startsWith("(") && response.endsWith(")")) {
											String s = response.substring(1, response.length() - 1);
											entity = new Gson().fromJson(s, GroundDeleteEntity.class);
										} else {
											entity = new Gson().fromJson(response, GroundDeleteEntity.class);
										}
										if (entity.getErr().equals("0")) {
											list.get(position).isOnShelf = "1";
											hold.iv_zc_up.setImageResource(R.drawable.item_hy_quxiao_img);
											Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(cxt, "上失败", Toast.LENGTH_SHORT).show();
										}
										notifyDataSetChanged();
									}

									@Override
									public void Error(String error) {
										Toast.makeText(cxt, error, Toast.LENGTH_SHORT).show();
									}
								});

					}
				}
			});

			// 众筹

			if (!list.get(position).videoUrl.equals("")) {
				hold.item_newsg_zc_VIDEO.setVisibility(View.VISIBLE);
				hold.item_newsg_zc_img.setVisibility(View.GONE);
				getHtml(hold.item_newsg_zc_webview, list.get(position).videoUrl);
			} else {
				hold.item_newsg_zc_VIDEO.setVisibility(View.GONE);
				hold.item_newsg_zc_img.setVisibility(View.VISIBLE);
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.xyh_default);
				// Without a video, the first image is shown; an empty ImgList loads nothing and
				// the placeholder is shown.
				Glide.with(cxt).load(list.get(position).ImgList.isEmpty() ? null : list.get(position).ImgList.get(0)).apply(options)
						.into(hold.item_newsg_zc_img);

			}
			hold.item_newsg_zc_title.setText(list.get(position).productName);
			hold.item_newsg_zc_person.setText("支持人数：" + list.get(position).person + "人");
			// Pledged over target, rounded to three places. "150" of "200" gives 0.75, so the bar
			// is 75 and the label reads "75%". "1" of "3" gives 0.333, so the bar is 33 and the
			// label reads "33.3%". An empty field or a target of "0" gives 0, and other values
			// must be numeric for Double.valueOf.
			if (list.get(position).price_renChou.equals("") || list.get(position).price_muBiao.equals("")) {
				progress = 0;
			} else {
				if (!list.get(position).price_muBiao.equals("0")) {
					progress = div(Double.valueOf(list.get(position).price_renChou),
							Double.valueOf(list.get(position).price_muBiao), 3) * 100;

				} else {
					progress = 0;
				}
			}
			Log.e("", "progress" + progress);
			hold.item_newsg_zc_bar.setProgress((int) progress);
			hold.item_newsg_zc_barNum.setText(nf.format(progress) + "%");
			// Target and pledged amounts are shown as the raw strings with "元" appended.
			hold.item_newsg_zc_mubiao.setText(list.get(position).price_muBiao + "元");
			hold.item_newsg_zc_renchou.setText(list.get(position).price_renChou + "元");
			// Sets the state label and colour, and starts the countdown for statuses other than
			// "2" and "4".
			getZhongChouState(hold, position);
			if (longFlag) {
				hold.item_newsg_zc_chooseImg.setVisibility(View.VISIBLE);

				if (list.get(position).chooseFlag) {
					hold.item_newsg_zc_chooseImg.setImageResource(R.drawable.long_yes);
				} else {
					hold.item_newsg_zc_chooseImg.setImageResource(R.drawable.long_no);
				}

			} else {
				hold.item_newsg_zc_chooseImg.setVisibility(View.GONE);
			}
			hold.item_newsg_zc_chooseImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewSgListLvInfo info = list.get(position);
					info.chooseFlag = !info.chooseFlag;
					list.set(position, info);
					notifyDataSetChanged();
				}
			});

		}

		return view;
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 *
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		// Each operand passes through Double.toString, so 0.1 becomes BigDecimal 0.1 rather than
		// its binary expansion. The quotient is rounded half-up to scale places: div(2, 3, 2) =
		// 0.67 and div(1, 8, 2) = 0.13. A zero divisor throws ArithmeticException, so callers
		// check for it first.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		DecimalFormat df = new DecimalFormat(".00");
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private void getHtml(WebView webview, String url) {
		// The settings are applied before loadUrl, so the load already uses them.
		initwidget(webview, url);
		webview.loadUrl(url);
	}

	private void initwidget(WebView webview, String videoUrl) {
		// Recycled rows get these settings again on every bind; repeating a call only sets the
		// same value again.
		WebSettings webset = webview.getSettings();
		webset.setBuiltInZoomControls(true);
		webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webset.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		webset.setLoadWithOverviewMode(true);

		webset.setSavePassword(true);
		webset.setSaveFormData(true);
		// JavaScript, DOM storage and geolocation are turned on for the page loaded from the
		// item's video URL.
		webset.setJavaScriptEnabled(true);
		webset.setGeolocationEnabled(true);
		// getDir creates the private "geolocation" directory under the app's data if it does not
		// exist, and returns it.
		webset.setGeolocationDatabasePath(cxt.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webset.setDomStorageEnabled(true);

	}

	private void getImg(ViewHolder hold, int position) {
		// Fills the nine-slot grid in the order ul, uc, ur, cl, cc, cr, dl, dc, dr. Each level
		// hides all slots and then shows the first k again, so min(size, 9) slots stay visible,
		// and images beyond the ninth are ignored. With an empty ImgList all slots are hidden.
		clear(hold);
		// Each level starts a load only for its own slot, so a list of four images loads ul, uc,
		// ur and cl once each and ends with exactly those four visible.
		if (list.get(position).ImgList.size() >= 1) {
			clear(hold);
			hold.item_newsg_ul.setVisibility(View.VISIBLE);
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.xyh_default);
			Glide.with(cxt).load(list.get(position).ImgList.get(0)).apply(options)
					.into(hold.item_newsg_ul);

			if (list.get(position).ImgList.size() >= 2) {
				clear(hold);
				hold.item_newsg_uc.setVisibility(View.VISIBLE);
				hold.item_newsg_ul.setVisibility(View.VISIBLE);
				RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.xyh_default);
				Glide.with(cxt).load(list.get(position).ImgList.get(1)).apply(options2)
						.into(hold.item_newsg_uc);

				if (list.get(position).ImgList.size() >= 3) {
					clear(hold);
					hold.item_newsg_ul.setVisibility(View.VISIBLE);
					hold.item_newsg_uc.setVisibility(View.VISIBLE);
					hold.item_newsg_ur.setVisibility(View.VISIBLE);
					RequestOptions options3 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.xyh_default);
					Glide.with(cxt).load(list.get(position).ImgList.get(2)).apply(options3)
							.into(hold.item_newsg_ur);

					if (list.get(position).ImgList.size() >= 4) {
						clear(hold);
						hold.item_newsg_cl.setVisibility(View.VISIBLE);
						hold.item_newsg_ul.setVisibility(View.VISIBLE);
						hold.item_newsg_uc.setVisibility(View.VISIBLE);
						hold.item_newsg_ur.setVisibility(View.VISIBLE);
						RequestOptions options4 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.xyh_default);
						Glide.with(cxt).load(list.get(position).ImgList.get(3)).apply(options4)
								.into(hold.item_newsg_cl);

						if (list.get(position).ImgList.size() >= 5) {
							clear(hold);
							hold.item_newsg_cc.setVisibility(View.VISIBLE);
							hold.item_newsg_cl.setVisibility(View.VISIBLE);
							hold.item_newsg_ul.setVisibility(View.VISIBLE);
							hold.item_newsg_uc.setVisibility(View.VISIBLE);
							hold.item_newsg_ur.setVisibility(View.VISIBLE);
							RequestOptions options5 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.xyh_default);
							Glide.with(cxt).load(list.get(position).ImgList.get(4)).apply(options5)
									.into(hold.item_newsg_cc);

							if (list.get(position).ImgList.size() >= 6) {
								clear(hold);
								hold.item_newsg_cr.setVisibility(View.VISIBLE);
								hold.item_newsg_cc.setVisibility(View.VISIBLE);
								hold.item_newsg_cl.setVisibility(View.VISIBLE);
								hold.item_newsg_ul.setVisibility(View.VISIBLE);
								hold.item_newsg_uc.setVisibility(View.VISIBLE);
								hold.item_newsg_ur.setVisibility(View.VISIBLE);
								RequestOptions options6 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.xyh_default);
								Glide.with(cxt).load(list.get(position).ImgList.get(5)).apply(options6)
										.into(hold.item_newsg_cr);

								if (list.get(position).ImgList.size() >= 7) {
									clear(hold);
									hold.item_newsg_dl.setVisibility(View.VISIBLE);
									hold.item_newsg_cr.setVisibility(View.VISIBLE);
									hold.item_newsg_cc.setVisibility(View.VISIBLE);
									hold.item_newsg_cl.setVisibility(View.VISIBLE);
									hold.item_newsg_ul.setVisibility(View.VISIBLE);
									hold.item_newsg_uc.setVisibility(View.VISIBLE);
									hold.item_newsg_ur.setVisibility(View.VISIBLE);
									RequestOptions options7 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.xyh_default);
									Glide.with(cxt).load(list.get(position).ImgList.get(6)).apply(options7)
											.into(hold.item_newsg_dl);

									if (list.get(position).ImgList.size() >= 8) {
										clear(hold);
										hold.item_newsg_dc.setVisibility(View.VISIBLE);
										hold.item_newsg_dl.setVisibility(View.VISIBLE);
										hold.item_newsg_cr.setVisibility(View.VISIBLE);
										hold.item_newsg_cc.setVisibility(View.VISIBLE);
										hold.item_newsg_cl.setVisibility(View.VISIBLE);
										hold.item_newsg_ul.setVisibility(View.VISIBLE);
										hold.item_newsg_uc.setVisibility(View.VISIBLE);
										hold.item_newsg_ur.setVisibility(View.VISIBLE);
										RequestOptions options8 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
												.placeholder(R.drawable.xyh_default);
										Glide.with(cxt).load(list.get(position).ImgList.get(7)).apply(options8)
												.into(hold.item_newsg_dc);

										if (list.get(position).ImgList.size() >= 9) {
											clear(hold);
											hold.item_newsg_dr.setVisibility(View.VISIBLE);
											hold.item_newsg_dc.setVisibility(View.VISIBLE);
											hold.item_newsg_dl.setVisibility(View.VISIBLE);
											hold.item_newsg_cr.setVisibility(View.VISIBLE);
											hold.item_newsg_cc.setVisibility(View.VISIBLE);
											hold.item_newsg_cl.setVisibility(View.VISIBLE);
											hold.item_newsg_ul.setVisibility(View.VISIBLE);
											hold.item_newsg_uc.setVisibility(View.VISIBLE);
											hold.item_newsg_ur.setVisibility(View.VISIBLE);
											RequestOptions options9 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
													.placeholder(R.drawable.xyh_default);
											Glide.with(cxt).load(list.get(position).ImgList.get(8)).apply(options9)
													.into(hold.item_newsg_dr);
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
	 * Only changes visibility; a hidden slot keeps its image until the next load into it.
	 */
	private void clear(ViewHolder hold) {
		hold.item_newsg_ul.setVisibility(View.GONE);
		hold.item_newsg_uc.setVisibility(View.GONE);
		hold.item_newsg_ur.setVisibility(View.GONE);
		hold.item_newsg_cl.setVisibility(View.GONE);
		hold.item_newsg_cc.setVisibility(View.GONE);
		hold.item_newsg_cr.setVisibility(View.GONE);
		hold.item_newsg_dl.setVisibility(View.GONE);
		hold.item_newsg_dc.setVisibility(View.GONE);
		hold.item_newsg_dr.setVisibility(View.GONE);

	}

	/**
	 * 设置商购倒计时和按钮
	 * 
	 * @param position
	 */
	private void getState(ViewHolder hold, final int position) {
		// Resets the shared countdown parts, so statuses that parse no time start the timer at
		// 0:0:0.
		hour = min = sec = 0;
		if (list.get(position).productStatus.equals("0")) { // 预展
			hold.item_newsg_time.setVisibility(View.VISIBLE);
			hold.item_newsg_state.setText("预展中");
			hold.item_newsg_stateTv.setVisibility(View.VISIBLE);
			hold.item_newsg_stateTv.setText("距开始：");
			// The string returned by getLong1 is padded to 8 characters when it has 6 or 7, then
			// split as 4 hour digits, 2 minute digits and the remaining second digits. For
			// example, "123456" becomes "00123456", giving 12 h, 34 min, 56 s. A null result
			// leaves 0:0:0.
			String kaishi = timeUtil.getLong1(list.get(position).kaiChangTime);
			if (kaishi != null) {
				if (kaishi.length() == 6) {
					kaishi = "00" + kaishi;
				} else if (kaishi.length() == 7) {
					kaishi = "0" + kaishi;
				}
				String hh = kaishi.substring(0, 4).toString();
				String mm = kaishi.substring(4, 6).toString();
				String ss = kaishi.substring(6).toString();
				hour = Integer.valueOf(kaishi.substring(0, 4).toString());
				min = Integer.valueOf(kaishi.substring(4, 6).toString());
				sec = Integer.valueOf(kaishi.substring(6).toString());
			}
			hold.item_newsg_Btn.setVisibility(View.VISIBLE);
			// Status "0" uses the sg_4 background, and the label follows isTiXing so the same
			// button either sets or cancels the reminder.
			hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_4);
			if (list.get(position).isTiXing == 1) {
				// 已设置
				hold.item_newsg_Btn.setText("取消提醒");
			} else {
				hold.item_newsg_Btn.setText("设置提醒");
			}
		} else if (list.get(position).productStatus.equals("1")) {// 进行中
			hold.item_newsg_state.setText("进行中");
			hold.item_newsg_stateTv.setVisibility(View.VISIBLE);
			hold.item_newsg_time.setVisibility(View.VISIBLE);
			hold.item_newsg_stateTv.setText("距结束：");
			// Status "1" counts down to endTime instead of kaiChangTime.
			String jieshu = timeUtil.getLong1(list.get(position).endTime);
			if (jieshu != null) {
				if (jieshu.length() == 6) {
					jieshu = "00" + jieshu;
				} else if (jieshu.length() == 7) {
					jieshu = "0" + jieshu;
				}

				hour = Integer.valueOf(jieshu.substring(0, 4).toString());
				min = Integer.valueOf(jieshu.substring(4, 6).toString());
				sec = Integer.valueOf(jieshu.substring(6).toString());
			}
			hold.item_newsg_Btn.setVisibility(View.VISIBLE);
			hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_2);
			hold.item_newsg_Btn.setText("立即购买");
		} else if (list.get(position).productStatus.equals("2")) {// 抢光
			hold.item_newsg_stateTv.setVisibility(View.GONE);
			hold.item_newsg_time.setVisibility(View.GONE);
			hold.item_newsg_Btn.setVisibility(View.VISIBLE);
			hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
			hold.item_newsg_Btn.setText("已抢空");
			// yongShi is formatted by secToTime as the time it took to sell out.
			hold.item_newsg_state.setText("活动商品" + list.get(position).kuCunLiang + "件，历时"
					+ timeUtil.secToTime(list.get(position).yongShi) + "被抢光");
		}
		// The timer is rebuilt on each bind because rows are recycled. Status "4" also reaches
		// this point and has its timer hidden further down.
		if (!list.get(position).productStatus.equals("2")) {
			hold.item_newsg_time.removeAllViews();
			hold.item_newsg_time.setLay(R.layout.view_sg_time);
			hold.item_newsg_time.setTime(hour, min, sec);
			hold.item_newsg_time.start();
			hold.item_newsg_time.setPo(position);// 设置位置
			hold.item_newsg_time.setState(list.get(position).productStatus);
		}
		// Stock equal to the amount sold forces the sold-out look even for status "0" or "1",
		// replacing the text and button set above.
		if (list.get(position).kuCunLiang - list.get(position).yiShouLiang == 0) {
			hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);// 已抢空
			hold.item_newsg_Btn.setText("已抢空");
			hold.item_newsg_state.setText("活动商品" + list.get(position).kuCunLiang + "件，历时"
					+ timeUtil.secToTime(list.get(position).yongShi) + "被抢光");
			hold.item_newsg_stateTv.setVisibility(View.GONE);
			hold.item_newsg_time.setVisibility(View.GONE);
		}
		// Checked last, so status "4" replaces any earlier text, button and timer state.
		if (list.get(position).productStatus.equals("4")) {// 已结束
			hold.item_newsg_Btn.setVisibility(View.VISIBLE);
			hold.item_newsg_state.setText("活动已经结束啦～");
			hold.item_newsg_time.setVisibility(View.GONE);
			hold.item_newsg_Btn.setBackgroundResource(R.drawable.sg_3);
			hold.item_newsg_Btn.setText("已结束");
			hold.item_newsg_stateTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置众筹倒计时
	 * 
	 * @param holder
	 */
	private void getZhongChouState(ViewHolder holder, int position) {
		// Same time parsing as getState. Statuses "2" and "4" show the ended label with no timer,
		// and all other statuses start the timer with the parsed or zero values.
		hour = min = sec = 0;
		if (list.get(position).productStatus.equals("0")) {
			// Each status gets its own background colour: newsg_zc_state_color before the start,
			// select_color while running, newsg_zc_state1_color once ended.
			holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state_color));
			holder.item_newsg_zc_state.setText("预展中");
			holder.item_newsg_zc_timeTv.setText("距开始");

			String kaishi = timeUtil.getLong1(list.get(position).kaiChangTime);
			if (kaishi != null) {
				if (kaishi.length() == 6) {
					kaishi = "00" + kaishi;
				} else if (kaishi.length() == 7) {
					kaishi = "0" + kaishi;
				}
				String hh = kaishi.substring(0, 4).toString();
				String mm = kaishi.substring(4, 6).toString();
				String ss = kaishi.substring(6).toString();
				hour = Integer.valueOf(kaishi.substring(0, 4).toString());
				min = Integer.valueOf(kaishi.substring(4, 6).toString());
				sec = Integer.valueOf(kaishi.substring(6).toString());
			}
		} else if (list.get(position).productStatus.equals("1")) {
			holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.select_color));
			holder.item_newsg_zc_state.setText("进行中");
			holder.item_newsg_zc_timeTv.setText("距结束");
			String jieshu = timeUtil.getLong1(list.get(position).endTime);
			if (jieshu != null) {
				if (jieshu.length() == 6) {
					jieshu = "00" + jieshu;
				} else if (jieshu.length() == 7) {
					jieshu = "0" + jieshu;
				}

				hour = Integer.valueOf(jieshu.substring(0, 4).toString());
				min = Integer.valueOf(jieshu.substring(4, 6).toString());
				sec = Integer.valueOf(jieshu.substring(6).toString());
			}
		} else if (list.get(position).productStatus.equals("2")
				|| list.get(position).productStatus.equals("4")) {
			holder.item_newsg_zc_state.setBackgroundColor(cxt.getResources().getColor(R.color.newsg_zc_state1_color));
			holder.item_newsg_zc_state.setText("已结束");
		}

		if (!list.get(position).productStatus.equals("2") && !list.get(position).productStatus.equals("4")) {
			holder.item_newsg_zc_time.setTime(hour, min, sec);
			holder.item_newsg_zc_time.start();
			holder.item_newsg_zc_time.setPo(position);// 设置位置
			holder.item_newsg_zc_time.setState(list.get(position).productStatus);
		}
	}

	/** 设置listview高度自适应 */
	public void measureLv(ListView lv, ListAdapter adapter) {
		// Builds each nested row through the adapter's getView with no recycled view and no
		// parent, measures it unbounded and sums the heights. Dividers are added between rows
		// (count − 1) together with the top and bottom padding. For example, three 50-px rows with
		// 1-px dividers and no padding give 152.
		int totleHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totleHeight += view.getMeasuredHeight();
		}
		totleHeight += lv.getDividerHeight() * (adapter.getCount() - 1) + lv.getPaddingTop() + lv.getPaddingBottom();
		// The cast requires the nested ListView to sit in a LinearLayout; any other parent's
		// LayoutParams would throw ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv.getLayoutParams();
		params.height = totleHeight;
		lv.setLayoutParams(params);
		// Asks the outer list to lay out again so the row takes up the new nested height.
		listview.requestLayout();
	}

	/**
	 * Reloads both web views of the row bound most recently, then rebinds all rows. Does nothing
	 * before the first bind.
	 */
	@SuppressLint("NewApi")
	public void puaseWeb() {
		Log.e("", "reload");
		if (hold != null) {
			hold.item_newsg_webview.reload();
			hold.item_newsg_zc_webview.reload();
			notifyDataSetChanged();
		}

	}

}
