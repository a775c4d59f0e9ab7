/*
 * Binds a list of flash-sale products to list rows, one SgProductInfo per row. Each row uses
 * either a normal layout or a live layout, chosen by productStatus. The normal layout sets the
 * style icon, stock bar, price, up to nine Glide images, a video player or web page, a countdown
 * timer and action buttons. A reminder click posts a request through HttpThread on the
 * application's pool. The reply goes through a per-click handler into the shared handler, which
 * flips the item's flag. A receiver registered in the constructor swaps in a new list on
 * "sg_state" and must be released with onDestory.
 */
package adapter;

import activity.LoginActivity;
import activity.MyApplication;
import activity.SgDatilsActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.SgProductInfo;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;
import utils.ToastCommom;

import view.RushBuyCountDownTimerView2;

public class SgAdapter extends BaseAdapter{
	/**
	 * Countdown parts for the row being bound. getView zeroes them at each bind and fills them
	 * from the formatted time, so a row with no time value starts its timer at 0,0,0.
	 */
	private int hour=0;
	private int min=0;
	private int sec=0;
	/**
	 * Selection mode: when true, rows show the choose icon and the reminder/details button does
	 * nothing; set through setFlag.
	 */
	private boolean flag=false;
	/**
	 * Double-tap state used by onDoubleClick; it is shared by every web row because a single
	 * listener instance is attached to all of them.
	 */
	private int count = 0;
	private long firClick;
    private long secClick;
	/**
	 * One listener instance, attached in initwidget to the frame of each web-page row.
	 */
	private onDoubleClick listClick = new onDoubleClick();
	private Context cxt;
	private List<SgProductInfo> list;
	private double progress;
	private TimeUtil timeUtil;
	/**
	 * Holder of the row bound most recently; hand, puaseWeb and xWebChromeClient act on whatever
	 * holder this points to when they run.
	 */
	private ViewHolder hold;
	private ToastCommom toastCommom;
	/**
	 * Outer list view, set through setl; measureLv calls requestLayout on it, so setl must run
	 * before the first row with sub-items is bound.
	 */
	private ListView listview;
	private ItemAdapter itemAdapter;
	private ShareUtils share;
	/**
	 * Fullscreen video view handed over by the WebView, with its callback; non-null only while a
	 * web video is shown fullscreen.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private xWebChromeClient xwebchromeclient;
	//设置提醒
	private int clickedPosition;
	/**
	 * Reminder value sent with the last request: the opposite of the item's flag at click time.
	 */
	private int reminderFlag;
    @SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		switch (msg.what) {
				// Only what = 200 with arg1 = 1 is handled; arg1 = 1 matches the value the
				// reminder request puts in NetStrInfo.arg1.
				case 200:
					if(msg.arg1==1){
						List<String> set = new ArrayList<String>();
						set=(List<String>) msg.obj;
						// The reply is a list of strings; the local flag changes only when its
						// first element is "0". Any other reply leaves the item as it was.
						if(set.get(0).equals("0")){
							// clickedPosition is written by the row's request handler when that
							// row's reply arrives, just before this runs.
							SgProductInfo sgProductInfo = list.get(clickedPosition);
							if (sgProductInfo.flag==0) {
						    	hold.item_sg_Btn.setText("取消提醒");
						    	toastCommom.ToastShow(cxt, R.layout.view_toast, "设置成功！", "将提前1分钟提醒您");
								sgProductInfo.flag=1;
							} else {
								sgProductInfo.flag=0;
								hold.item_sg_Btn.setText("设置提醒");
								toastCommom.ToastShow(cxt, R.layout.view_toast, "已取消！", "开设提醒不容易错过哦~");
							}
							// Writing the item back and calling notifyDataSetChanged makes getView
							// redraw the button text from the new flag.
							list.set(clickedPosition, sgProductInfo);
							notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
	    	}
	    };
	/**
	 * Keeps the caller's list and context and registers broad2 for "sg_state"; every constructed
	 * adapter must later be released with onDestory.
	 */
	public  SgAdapter(List<SgProductInfo> list,Context cxt){
		this.list=list;
		this.cxt=cxt;
		timeUtil=new TimeUtil();
		toastCommom=ToastCommom.createToastConfig();
		share = new ShareUtils(cxt);
		IntentFilter filter3 = new IntentFilter();
		// 只有持有相同的action的接受者才能接收此广播
		filter3.addAction("sg_state");
		// 动态注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			cxt.registerReceiver(broad2, filter3, Context.RECEIVER_NOT_EXPORTED);
		} else {
			cxt.registerReceiver(broad2, filter3, MyApplication.RECEIVER_PERMISSION, null);
		}
	}
	/**
	 * Must be called with the outer ListView before rows with sub-items are measured; see
	 * measureLv.
	 */
	public void setl(ListView l){
		this.listview=l;
	}
	/**
	 * Turns selection mode on or off; callers need notifyDataSetChanged for rows to show or hide
	 * the choose icons.
	 */
	public void setFlag(boolean flag){
		this.flag=flag;
	}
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
		// The position doubles as the id, so ids are not stable when the list is replaced by
		// broad2.
		return position;
	}
	@SuppressLint("NewApi") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// A new row inflates item_sg and looks up every child once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView==null) {
			view=View.inflate(cxt,R.layout.item_sg, null);
			hold=new ViewHolder();
			hold.item_sg_title=(TextView) view.findViewById(R.id.item_sg_title);
			hold.item_sg_money=(TextView) view.findViewById(R.id.item_sg_money);
			hold.item_sg_money_1=(TextView) view.findViewById(R.id.item_sg_money_1);
			hold.item_sg_state=(TextView) view.findViewById(R.id.item_sg_state);
			hold.item_sg_stateTv=(TextView) view.findViewById(R.id.item_sg_stateTv);
			hold.item_sg_num=(TextView) view.findViewById(R.id.item_sg_num);
			hold.time=(RushBuyCountDownTimerView2) view.findViewById(R.id.item_sg_time);
			hold.item_sg_value=(ListView) view.findViewById(R.id.item_sg_value);
			hold.item_sg_ul=(ImageView) view.findViewById(R.id.item_sg_ul);
			hold.item_sg_uc=(ImageView) view.findViewById(R.id.item_sg_uc);
			hold.item_sg_ur=(ImageView) view.findViewById(R.id.item_sg_ur);
			hold.item_sg_cl=(ImageView) view.findViewById(R.id.item_sg_cl);
			hold.item_sg_cc=(ImageView) view.findViewById(R.id.item_sg_cc);
			hold.item_sg_cr=(ImageView) view.findViewById(R.id.item_sg_cr);
			hold.item_sg_dl=(ImageView) view.findViewById(R.id.item_sg_dl);
			hold.item_sg_dc=(ImageView) view.findViewById(R.id.item_sg_dc);
			hold.item_sg_dr=(ImageView) view.findViewById(R.id.item_sg_dr);
			hold.item_sg_Btn=(Button) view.findViewById(R.id.item_sg_Btn1);
			hold.item_sg_Btn.setTag(position);
			hold.item_sg_chooseImg=(ImageView) view.findViewById(R.id.item_sg_chooseImg); 
			hold.item_sg_videoRel=(RelativeLayout) view.findViewById(R.id.item_sg_videoRel);
			hold.item_sg_backTv=(TextView) view.findViewById(R.id.item_sg_backTv);
			hold.item_sg_pullRel=(LinearLayout) view.findViewById(R.id.item_sg_pullRel);
			hold.item_sg_VIDEO=(RelativeLayout) view.findViewById(R.id.item_sg_VIDEO);
			hold.item_sg_html=(LinearLayout) view.findViewById(R.id.item_sg_html);
			hold.item_sg_itemLin=(LinearLayout) view.findViewById(R.id.item_sg_itemLin);
			hold.item_sg_liveing=(RelativeLayout) view.findViewById(R.id.item_sg_liveing);
			hold.item_sg_live_title=(TextView) view.findViewById(R.id.item_sg_live_title);
			hold.item_sg_live_videoRel=(RelativeLayout) view.findViewById(R.id.item_sg_live_videoRel);
			hold.item_sg_live_chooseImg=(ImageView) view.findViewById(R.id.item_sg_live_chooseImg);
			hold.video=(JCVideoPlayer) view.findViewById(R.id.videoplayer);
			hold.live_videoplayer=(JCVideoPlayer) view.findViewById(R.id.live_videoplayer);
			hold.item_sg_Img=(ImageView) view.findViewById(R.id.item_sg_Img);
			hold.item_sg_timetv=(TextView) view.findViewById(R.id.item_sg_timetv);
			hold.item_sg_timeRel=(RelativeLayout) view.findViewById(R.id.item_sg_timeRel);
			hold.item_sg_bar=(ProgressBar) view.findViewById(R.id.item_sg_bar);
			hold.titleImg=(ImageView) view.findViewById(R.id.titleImg);
			hold.item_sg_btnLin=(LinearLayout) view.findViewById(R.id.item_sg_btnLin);
			hold.item_sg_quan=(Button) view.findViewById(R.id.item_sg_quan);
			hold.item_sg_buy=(Button) view.findViewById(R.id.item_sg_buy);
			hold.item_sg_barLin=(LinearLayout) view.findViewById(R.id.item_sg_barLin);
			hold.item_sg_error=(TextView) view.findViewById(R.id.item_sg_error);
			hold.item_sg_refresh=(TextView) view.findViewById(R.id.item_sg_refresh);
			hold.item_sg_view = (FrameLayout) view.findViewById(R.id.item_sg_view);
			hold.item_sg_webview = (WebView) view.findViewById(R.id.item_sg_webview);
			view.setTag(hold);
		}else {
			hold=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// Status "3" uses the live layout (else branch below). Every other status uses the normal
		// item layout.
		if(!list.get(position).productStatus.equals("3")){
			hold.item_sg_itemLin.setVisibility(View.VISIBLE);
			hold.item_sg_liveing.setVisibility(View.GONE);
		//判断活动样式
		if(list.get(position).style==2||list.get(position).style==8){
			hold.item_sg_barLin.setVisibility(View.VISIBLE);
			if (list.get(position).style==2) {
				hold.titleImg.setImageResource(R.drawable.img_sg_style_qiang);
			}else {
				hold.titleImg.setImageResource(R.drawable.img_sg_chou);
			}
			//显示进度条
			if(list.get(position).kuCunLiang!=0)
			progress=div(list.get(position).kuCunLiang-list.get(position).yiShouLiang, list.get(position).kuCunLiang,2)*100;
			else
			progress=0.0;
			hold.item_sg_bar.setProgress((int)(progress));
			hold.item_sg_num.setText("库存剩余"+(list.get(position).kuCunLiang-list.get(position).yiShouLiang)+"件");
		}else if(list.get(position).style==5){
			hold.titleImg.setImageResource(R.drawable.img_sg_style_quan);
			hold.item_sg_barLin.setVisibility(View.GONE);
		}else {
			hold.titleImg.setImageResource(R.drawable.img_sg_style_dian);
			hold.item_sg_barLin.setVisibility(View.GONE);
		}
		//显示返现值
		if (!share.readXML("VIP").equals("")) {
			if(Integer.valueOf(share.readXML("VIP"))>10&&!list.get(position).backNum.equals("")){
				hold.item_sg_backTv.setVisibility(View.VISIBLE);
				hold.item_sg_backTv.setText("赚"+list.get(position).backNum);
			}else {
				hold.item_sg_backTv.setVisibility(View.GONE);
			}
		}else {
			hold.item_sg_backTv.setVisibility(View.GONE);
		}
		
		//判断视频地址
		if(list.get(position).videoUrl.equals("")){
			hold.item_sg_VIDEO.setVisibility(View.GONE);
		}else {
			hold.item_sg_VIDEO.setVisibility(View.VISIBLE);
			if(list.get(position).isHtml==0){
				hold.item_sg_html.setVisibility(View.GONE);
				hold.item_sg_videoRel.setVisibility(View.VISIBLE);
				hold.video.setUp(list.get(position).videoUrl, "");
				hold.video.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
			}else {
				hold.item_sg_html.setVisibility(View.VISIBLE);
				hold.item_sg_videoRel.setVisibility(View.GONE);
				String url=list.get(position).videoUrl;
				getHtml(hold,url);
			}
		}
		//长按选择
		if (flag==true) {
			hold.item_sg_chooseImg.setVisibility(View.VISIBLE);
			if (list.get(position).chooseFlag) {
				hold.item_sg_chooseImg.setImageResource(R.drawable.long_yes);
			}else {
				hold.item_sg_chooseImg.setImageResource(R.drawable.long_no);
			}
		}else {
			hold.item_sg_chooseImg.setVisibility(View.GONE);
		}
		
		hold.item_sg_title.setText(list.get(position).productName);
		//拆分金额
		if(list.get(position).shanGouJia.contains(".")){
			int flag=list.get(position).shanGouJia.indexOf(".");
			String s=list.get(position).shanGouJia.substring(flag);
			hold.item_sg_money.setText(""+list.get(position).shanGouJia.substring(0, flag));
			hold.item_sg_money_1.setText(s);
		}else{
			hold.item_sg_money.setText(""+list.get(position).shanGouJia);
		}
		// Each nesting level first hides all nine image views, then shows one more slot and loads
		// the next URL. A list of n images therefore ends with the first min(n, 9) slots visible
		// and filled. Entries past the ninth are ignored.
		if (list.get(position).ImgList.size()>=1) {
			//初始化界面
			clear(hold);
			hold.item_sg_ul.setVisibility(View.VISIBLE);
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
	                .placeholder(R.drawable.xyh_default);
	        Glide.with(cxt)
	        .load(list.get(position).ImgList.get(0))  
	        .apply(options)
	        .into(hold.item_sg_ul); 
			if (list.get(position).ImgList.size()>=2) {
				clear(hold);
				hold.item_sg_uc.setVisibility(View.VISIBLE);
				hold.item_sg_ul.setVisibility(View.VISIBLE);
				RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
		                .placeholder(R.drawable.xyh_default);
				Glide.with(cxt)
		        .load(list.get(position).ImgList.get(1))  
		        .apply(options1)
		        .into(hold.item_sg_uc); 
				if (list.get(position).ImgList.size()>=3) {
					clear(hold);
					hold.item_sg_ul.setVisibility(View.VISIBLE);
					hold.item_sg_uc.setVisibility(View.VISIBLE);
					hold.item_sg_ur.setVisibility(View.VISIBLE);
					RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
			                .placeholder(R.drawable.xyh_default);
					Glide.with(cxt)
			        .load(list.get(position).ImgList.get(2))  
			        .apply(options2)
			        .into(hold.item_sg_ur);
					if (list.get(position).ImgList.size()>=4) {
						clear(hold);
						hold.item_sg_cl.setVisibility(View.VISIBLE);
						hold.item_sg_ul.setVisibility(View.VISIBLE);
						hold.item_sg_uc.setVisibility(View.VISIBLE);
						hold.item_sg_ur.setVisibility(View.VISIBLE);
						RequestOptions options3 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
				                .placeholder(R.drawable.xyh_default);
						Glide.with(cxt)
				        .load(list.get(position).ImgList.get(3))  
				        .apply(options3)
				        .into(hold.item_sg_cl);
						if (list.get(position).ImgList.size()>=5) {
							clear(hold);
							hold.item_sg_cc.setVisibility(View.VISIBLE);
							hold.item_sg_cl.setVisibility(View.VISIBLE);
							hold.item_sg_ul.setVisibility(View.VISIBLE);
							hold.item_sg_uc.setVisibility(View.VISIBLE);
							hold.item_sg_ur.setVisibility(View.VISIBLE);
							RequestOptions options4 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
					                .placeholder(R.drawable.xyh_default);
							Glide.with(cxt)
					        .load(list.get(position).ImgList.get(4))  
					        .apply(options4)
					        .into(hold.item_sg_cc);
							if (list.get(position).ImgList.size()>=6) {
								clear(hold);
								hold.item_sg_cr.setVisibility(View.VISIBLE);
								hold.item_sg_cc.setVisibility(View.VISIBLE);
								hold.item_sg_cl.setVisibility(View.VISIBLE);
								hold.item_sg_ul.setVisibility(View.VISIBLE);
								hold.item_sg_uc.setVisibility(View.VISIBLE);
								hold.item_sg_ur.setVisibility(View.VISIBLE);
								RequestOptions options5 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						                .placeholder(R.drawable.xyh_default);
								Glide.with(cxt)
						        .load(list.get(position).ImgList.get(5))  
						        .apply(options5)
						        .into(hold.item_sg_cr);
								if (list.get(position).ImgList.size()>=7) {
									clear(hold);
									hold.item_sg_dl.setVisibility(View.VISIBLE);
									hold.item_sg_cr.setVisibility(View.VISIBLE);
									hold.item_sg_cc.setVisibility(View.VISIBLE);
									hold.item_sg_cl.setVisibility(View.VISIBLE);
									hold.item_sg_ul.setVisibility(View.VISIBLE);
									hold.item_sg_uc.setVisibility(View.VISIBLE);
									hold.item_sg_ur.setVisibility(View.VISIBLE);
									RequestOptions options6 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
							                .placeholder(R.drawable.xyh_default);
									Glide.with(cxt)
							        .load(list.get(position).ImgList.get(6))  
							        .apply(options6)
							        .into(hold.item_sg_dl);
									if (list.get(position).ImgList.size()>=8) {
										clear(hold);
										hold.item_sg_dc.setVisibility(View.VISIBLE);
										hold.item_sg_dl.setVisibility(View.VISIBLE);
										hold.item_sg_cr.setVisibility(View.VISIBLE);
										hold.item_sg_cc.setVisibility(View.VISIBLE);
										hold.item_sg_cl.setVisibility(View.VISIBLE);
										hold.item_sg_ul.setVisibility(View.VISIBLE);
										hold.item_sg_uc.setVisibility(View.VISIBLE);
										hold.item_sg_ur.setVisibility(View.VISIBLE);
										RequestOptions options7 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
								                .placeholder(R.drawable.xyh_default);
										Glide.with(cxt)
								        .load(list.get(position).ImgList.get(7))  
								        .apply(options7)
								        .into(hold.item_sg_dc);
										if (list.get(position).ImgList.size()>=9) {
											clear(hold);
											hold.item_sg_dr.setVisibility(View.VISIBLE);
											hold.item_sg_dc.setVisibility(View.VISIBLE);
											hold.item_sg_dl.setVisibility(View.VISIBLE);
											hold.item_sg_cr.setVisibility(View.VISIBLE);
											hold.item_sg_cc.setVisibility(View.VISIBLE);
											hold.item_sg_cl.setVisibility(View.VISIBLE);
											hold.item_sg_ul.setVisibility(View.VISIBLE);
											hold.item_sg_uc.setVisibility(View.VISIBLE);
											hold.item_sg_ur.setVisibility(View.VISIBLE);
											RequestOptions options8 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
									                .placeholder(R.drawable.xyh_default);
											Glide.with(cxt)
									        .load(list.get(position).ImgList.get(8))  
									        .apply(options8)
									        .into(hold.item_sg_dr);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		Log.e("", "list.get(position).productStatus"+list.get(position).productStatus);
		//活动状态
		String formatTime;
		// Reset so a status without a countdown, or a null formatted time, does not carry over the
		// previous row's values.
		hour=0;
		min=0;
		sec=0;
		if(list.get(position).productStatus.equals("0")){//预展中
			hold.time.setVisibility(View.VISIBLE);
			hold.item_sg_state.setText("预展中");
			hold.item_sg_stateTv.setVisibility(View.VISIBLE);
			hold.item_sg_stateTv.setText("距开始：");
			hold.video.ivThumb.setImageResource(R.drawable.live1);
			// Status "0" counts down to kaiChangTime. The formatted string is read as four hour
			// digits, two minute digits and the rest as seconds.
			formatTime=timeUtil.getLong1(list.get(position).kaiChangTime);
			if(formatTime!=null){
				// Short strings are left-padded to eight characters. For example, "123045" becomes
				// "00123045", giving hour 12, minute 30, second 45.
				if (formatTime.length()==6) {
					formatTime="00"+formatTime;
				}else if (formatTime.length()==7) {
					formatTime="0"+formatTime;
				}
				formatTime.substring(0, 4).toString();
		        formatTime.substring(4, 6).toString();
		        formatTime.substring(6).toString(); 
		        hour=Integer.valueOf(formatTime.substring(0, 4).toString());
		        min=Integer.valueOf(formatTime.substring(4, 6).toString());
		        sec=Integer.valueOf(formatTime.substring(6).toString()); 
			}
			hold.item_sg_btnLin.setVisibility(View.GONE);
			hold.item_sg_Btn.setVisibility(View.VISIBLE);
			hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_4);
			// Button text follows the item's reminder flag: 1 shows cancel, 0 shows set.
			if (list.get(position).flag==1) {
				hold.item_sg_Btn.setText("取消提醒");
			} else {
				hold.item_sg_Btn.setText("设置提醒");
			}
			
		}else if (list.get(position).productStatus.equals("1")) {//进行中
			hold.video.ivThumb.setImageResource(R.drawable.live2);
			hold.item_sg_state.setText("进行中");
			hold.item_sg_stateTv.setVisibility(View.VISIBLE);
			hold.time.setVisibility(View.VISIBLE);
			hold.item_sg_stateTv.setText("距结束：");
			// Status "1" counts down to endTime instead, with the same eight-character padding and
			// slicing.
			formatTime=timeUtil.getLong1(list.get(position).endTime);
			if(formatTime!=null){
				if (formatTime.length()==6) {
					formatTime="00"+formatTime;
				}else if (formatTime.length()==7) {
					formatTime="0"+formatTime;
				}
		        hour=Integer.valueOf(formatTime.substring(0, 4).toString());
		        min=Integer.valueOf(formatTime.substring(4, 6).toString());
		        sec=Integer.valueOf(formatTime.substring(6).toString()); 
			}
			if(list.get(position).style==2||list.get(position).style==8){
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_2);
				hold.item_sg_Btn.setText("立即购买");
			}else if (list.get(position).style==5) {
				hold.item_sg_btnLin.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setVisibility(View.GONE);
				hold.item_sg_quan.setBackgroundResource(R.drawable.img_sg_quanbtn);
				hold.item_sg_buy.setBackgroundResource(R.drawable.img_sg_buybtn);
			}else{
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_2);
				hold.item_sg_Btn.setText("跳至活动页面购买");
			}
		}else if (list.get(position).productStatus.equals("2")) {//结束
			Log.e("", "hold.item_sg_videoImg");
			hold.video.ivThumb.setImageResource(R.drawable.live2);
			Log.e("", ""+list.get(position).yongShi);
			hold.item_sg_stateTv.setVisibility(View.GONE);
			hold.time.setVisibility(View.GONE);
			// Ended rows hide the timer. Styles 2 and 8 report the stock size and the elapsed time
			// formatted from yongShi.
			if(list.get(position).style==2||list.get(position).style==8){
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_3);
				hold.item_sg_Btn.setText("已抢空");
			
				hold.item_sg_state.setText("活动商品"+list.get(position).kuCunLiang+"件，历时"+timeUtil.secToTime(list.get(position).yongShi)+"被抢光");	
			}else if(list.get(position).style==5){
				hold.item_sg_btnLin.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setVisibility(View.GONE);
				hold.item_sg_quan.setBackgroundResource(R.drawable.img_sg_quanbtn_hui);
				hold.item_sg_buy.setBackgroundResource(R.drawable.img_sg_buybtn_hui);
				hold.item_sg_state.setText("活动已经结束啦～");
			}else{
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_3);
				hold.item_sg_Btn.setText("跳至活动页面购买");
				hold.item_sg_state.setText("活动已经结束啦～");
			}
		}
		// During status "0" the touch is consumed, so the seek bar cannot be dragged; in other
		// statuses it passes through.
		hold.video.skProgress.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(list.get(position).productStatus.equals("0")){
					return true;
				}else {
					return false;
				}
			}
		});
		//显示时间
		if(!list.get(position).productStatus.equals("2")){
		hold.time.removeAllViews();
		hold.time.setLay(R.layout.view_sg_time);
		hold.time.setTime(hour, min, sec);
		hold.time.start();
		hold.time.setPo(position);
		hold.time.setState(list.get(position).productStatus);
		}
		// Runs after the status branches, so for styles 2 and 8 zero remaining stock always
		// overrides the button, the text and the timer, whatever the status.
		if(list.get(position).style==2||list.get(position).style==8){
			if(list.get(position).kuCunLiang-list.get(position).yiShouLiang==0){
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_3);
				hold.item_sg_Btn.setText("已抢空");
				
				hold.item_sg_state.setText("活动商品"+list.get(position).kuCunLiang+"件，历时"+timeUtil.secToTime(list.get(position).yongShi)+"被抢光");
				
				hold.item_sg_stateTv.setVisibility(View.GONE);
				hold.time.setVisibility(View.GONE);
			}
		}
		// Clicks are ignored in selection mode. In status "0" a logged-in user (stored userId
		// non-empty) toggles the reminder; a user without a stored userId is sent to login.
		hold.item_sg_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag==false){
				if(list.get(position).productStatus.equals("0")){
					if (!share.readXML("userId").equals("")) {
						SgProductInfo sgProductInfo = list.get(position);
						reminderFlag=sgProductInfo.flag;
						if (reminderFlag==0) {
							reminderFlag=1;
						} else {
							reminderFlag=0;
						}
						// Request body: the product id, the common parameters from
						// HttpModel.initList, and the toggled reminder value.
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("productId",list.get(position).id));
						nameValuePairs.addAll(HttpModel.initList(cxt));
						nameValuePairs.add(new BasicNameValuePair("setTiXing", reminderFlag+""));
						NetStrInfo netStrInfo = new NetStrInfo();
						netStrInfo.arg1=1;
						netStrInfo.ctx=cxt;
						// A fresh handler per click captures this row's position. It stores the
						// position in clickedPosition before delegating, so hand updates the
						// clicked item rather than whichever row bound last.
						netStrInfo.hand=new BaseHandler(){
							@Override
							public void handleMessage(Message msg) {
								clickedPosition=position;
								hand.handleMessage(msg);
							}
						};
				        netStrInfo.interfaceStr=HttpModel.warnUrl;
				        netStrInfo.netFlag=1;
				        netStrInfo.PostPramase = nameValuePairs;
				        MyApplication app = (MyApplication) cxt.getApplicationContext();
						// The request runs on the application's shared executor; its reply reaches
						// the handler set above.
						app.pool.execute(new HttpThread(netStrInfo));
					}else {
						Intent intent=new Intent(cxt, LoginActivity.class);
						cxt.startActivity(intent);
					}
				}else if(list.get(position).productStatus.equals("1")){
					Intent intent=new Intent(cxt, SgDatilsActivity.class);
					intent.putExtra("id", list.get(position).id);
					cxt.startActivity(intent);//活动详情页面
				}
				}
			}
		});
		// The paired buttons act only in status "1": logged-in users go to details, others to
		// login.
		hold.item_sg_quan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list.get(position).productStatus.equals("1")){
					if (!share.readXML("userId").equals("")) {
						Intent intent=new Intent(cxt, SgDatilsActivity.class);
						intent.putExtra("id", list.get(position).id);
						cxt.startActivity(intent);//活动详情页面
					}else {
						Intent intent=new Intent(cxt, LoginActivity.class);
						cxt.startActivity(intent);
					}
				}
			}
		});
		hold.item_sg_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list.get(position).productStatus.equals("1")){
					if (!share.readXML("userId").equals("")) {
						Intent intent=new Intent(cxt, SgDatilsActivity.class);
						intent.putExtra("id", list.get(position).id);
						cxt.startActivity(intent);//活动详情页面
					}else {
						Intent intent=new Intent(cxt, LoginActivity.class);
						cxt.startActivity(intent);
					}
				}
			}
		});
		// Toggles the item's chosen mark and redraws so the icon switches.
		hold.item_sg_chooseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SgProductInfo pro = list.get(position);
				pro.chooseFlag=!pro.chooseFlag;
				list.set(position, pro);
				notifyDataSetChanged();
			}
		});
		// The sub-item area is hidden when the item's l list is empty.
		if (list.get(position).l.size()==0) {
			hold.item_sg_pullRel.setVisibility(View.GONE);
		}else {
			hold.item_sg_pullRel.setVisibility(View.VISIBLE);
		}
		// A new sub-adapter is built on every bind. Any sub-item callback opens this row's details
		// page, whatever the values it passes.
		itemAdapter = new ItemAdapter(list.get(position).l,cxt);
		itemAdapter.setListener(new BackNumListener() {
			
			@Override
			public void BackNumListener(int a, int b) {
				Intent intent=new Intent(cxt, SgDatilsActivity.class);
				intent.putExtra("id", list.get(position).id);
				cxt.startActivity(intent);//活动详情页面
			}
		});
		hold.item_sg_value.setAdapter(itemAdapter);
		// The nested ListView is given its full content height, since it cannot scroll inside the
		// outer row.
		measureLv(hold.item_sg_value, itemAdapter);
		}else{//直播状态
			// Live layout.
			hold.item_sg_itemLin.setVisibility(View.GONE);
			hold.item_sg_liveing.setVisibility(View.VISIBLE);
			
			String title = list.get(position).productName;
			String liveName = "";
			// Titles longer than 30 characters are cut to 30 and followed by "...". For example, a
			// 40-character title shows its first 30 characters and the suffix.
			if(title.length() >30){
				liveName = title.substring(0, 30)+"...";
			}else{
				liveName = title;
			}
			hold.item_sg_live_title.setText(liveName);
			if (!list.get(position).videoUrl.equals("")) {
				hold.live_videoplayer.setVisibility(View.VISIBLE);
				hold.item_sg_Img.setVisibility(View.GONE);
				hold.item_sg_timeRel.setVisibility(View.GONE);
				hold.live_videoplayer.setUp(list.get(position).videoUrl, "");
				hold.live_videoplayer.ivThumb.setImageResource(R.drawable.live);
				hold.live_videoplayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
				// The live player's seek bar always consumes touches, so the position cannot be
				// dragged.
				hold.live_videoplayer.skProgress.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
				if (!list.get(position).ping.equals("0")) {
					
				}else {
					
				}
			} else {
				hold.live_videoplayer.setVisibility(View.GONE);
				hold.item_sg_Img.setVisibility(View.VISIBLE);
				hold.item_sg_timeRel.setVisibility(View.VISIBLE);
				hold.item_sg_timetv.setText(list.get(position).kaiChangTime);
			}
			if (flag==true) {
				hold.item_sg_live_chooseImg.setVisibility(View.VISIBLE);
				if (list.get(position).chooseFlag) {
					hold.item_sg_live_chooseImg.setImageResource(R.drawable.long_yes);
				}else {
					hold.item_sg_live_chooseImg.setImageResource(R.drawable.long_no);
				}
			}else {
				hold.item_sg_live_chooseImg.setVisibility(View.GONE);
			}
		
			hold.item_sg_live_chooseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SgProductInfo pro = list.get(position);
				pro.chooseFlag=!pro.chooseFlag;
				list.set(position, pro);
				notifyDataSetChanged();
			}
		});
		}
		// Runs after both layouts. Status "4" forces the ended look: timer hidden, greyed or "已结束"
		// button, depending on style.
		if(list.get(position).productStatus.equals("4")){
			if(list.get(position).style==2||list.get(position).style==8){
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_state.setText("活动已经结束啦～");
				hold.time.setVisibility(View.GONE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_3);
				hold.item_sg_Btn.setText("已结束");
				hold.item_sg_stateTv.setVisibility(View.GONE);
			}else if(list.get(position).style==5){
				hold.item_sg_btnLin.setVisibility(View.VISIBLE);
				hold.item_sg_Btn.setVisibility(View.GONE);
				hold.time.setVisibility(View.GONE);
				hold.item_sg_quan.setBackgroundResource(R.drawable.img_sg_quanbtn_hui);
				hold.item_sg_buy.setBackgroundResource(R.drawable.img_sg_buybtn_hui);
				hold.item_sg_state.setText("活动已经结束啦～");
				hold.item_sg_stateTv.setVisibility(View.GONE);
			}else{
				hold.item_sg_btnLin.setVisibility(View.GONE);
				hold.item_sg_Btn.setVisibility(View.VISIBLE);
				hold.item_sg_state.setText("活动已经结束啦～");
				hold.time.setVisibility(View.GONE);
				hold.item_sg_Btn.setBackgroundResource(R.drawable.sg_3);
				hold.item_sg_Btn.setText("跳至活动页面购买");
				hold.item_sg_stateTv.setVisibility(View.GONE);
			}
		}
		return view;
	}


	
	/**
	 * Hides all nine gallery image views; the gallery code calls it before re-showing the slots it
	 * needs.
	 */
	private void clear(ViewHolder hold) {
		hold.item_sg_ul.setVisibility(View.GONE);
		hold.item_sg_uc.setVisibility(View.GONE);
		hold.item_sg_ur.setVisibility(View.GONE);
		hold.item_sg_cl.setVisibility(View.GONE);
		hold.item_sg_cc.setVisibility(View.GONE);
		hold.item_sg_cr.setVisibility(View.GONE);
		hold.item_sg_dl.setVisibility(View.GONE);
		hold.item_sg_dc.setVisibility(View.GONE);
		hold.item_sg_dr.setVisibility(View.GONE);
		
	}
	/**
	 * Sizes a ListView to show every item without scrolling. It inflates each item with a null
	 * parent, measures it unconstrained and adds up the heights. It then adds the dividers between
	 * items and the top and bottom padding.
	 */
	public void measureLv(ListView listView, ListAdapter adapter) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, null);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
        }
        // For example, three items of 40 px, a 2 px divider and no padding give 120 + 2·2 = 124
        // px. The layout params must be LinearLayout.LayoutParams or the cast fails.
        int totalHeightListLV = totalHeight
                        + listView.getDividerHeight() * (adapter.getCount() - 1)
                        + listView.getPaddingTop() + listView.getPaddingBottom();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
                        .getLayoutParams();
        params.height = totalHeightListLV;
        listView.setLayoutParams(params);
        // The outer list is asked to lay out again so the row grows to the new child height.
        listview.requestLayout();
}
/**
 * Reads the status bar height by reflecting on the platform's internal dimen class. If any step
 * throws, it returns -1.
 */
public static int getStatusHeight(Context activity) {
	int statusHeight = -1;
	try {
		Class<?> clazz = Class.forName("com.android.internal.R$dimen");
		Object object = clazz.newInstance();
		int height = Integer.parseInt(clazz.getField("status_bar_height")
				.get(object).toString());
		statusHeight = activity.getResources().getDimensionPixelSize(height);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return statusHeight;
}
//动态注册广播
private BroadcastReceiver broad2 = new BroadcastReceiver() {
	
	// Replaces the whole backing list with the serialized "list" extra of an "sg_state" broadcast
	// and redraws; other actions are ignored.
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("sg_state".equals(intent.getAction())) {
			list = (List<SgProductInfo>) intent.getSerializableExtra("list");
			notifyDataSetChanged();
		}
	}
};
// Releases the constructor's receiver; the owner calls it when it drops this adapter or is destroyed.
public void onDestory() {
	// Pairs with the registration in the constructor; Android throws IllegalArgumentException if
	// the receiver is unregistered twice.
	cxt.unregisterReceiver(broad2);
}
/**
 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
 * @param v1 被除数
 * @param v2 除数
 * @param scale 表示表示需要精确到小数点以后几位。
 * @return 两个参数的商
 */
public static double div(double v1,double v2,int scale){
	if(scale<0){
		throw new IllegalArgumentException(
			"The scale must be a positive integer or zero");
	}
	// Going through Double.toString builds each BigDecimal from the decimal text, not from the
	// double's binary expansion, so 0.1 stays 0.1.
	BigDecimal b1 = new BigDecimal(Double.toString(v1));
	BigDecimal b2 = new BigDecimal(Double.toString(v2));
	// The quotient is rounded half up to scale places. For example, div(2, 3, 2) gives 0.67. A
	// zero divisor makes BigDecimal throw ArithmeticException.
	return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
}
	/**
	 * Cache of one row's views, stored in the row's tag and, for web rows, in the WebView's tag.
	 */
	class ViewHolder{
		WebView item_sg_webview;
		JCVideoPlayer live_videoplayer;
		TextView item_sg_backTv,item_sg_timetv,item_sg_stateTv,item_sg_title,item_sg_money,item_sg_money_1,item_sg_state,item_sg_num,item_sg_live_title;
		ImageView item_sg_ul,item_sg_uc,item_sg_ur,item_sg_cl,item_sg_cc,item_sg_cr,item_sg_dl,item_sg_dc,item_sg_dr,item_sg_chooseImg,item_sg_live_chooseImg,item_sg_Img,titleImg;
		ListView item_sg_value;
		Button item_sg_Btn,item_sg_quan,item_sg_buy;
		RushBuyCountDownTimerView2 time;
		RelativeLayout item_sg_videoRel,item_sg_VIDEO,item_sg_timeRel,item_sg_live_videoRel,item_sg_liveing;
		LinearLayout item_sg_pullRel;
		LinearLayout item_sg_barLin,item_sg_btnLin,item_sg_itemLin,item_sg_html;
		JCVideoPlayer video;
		ProgressBar item_sg_bar;
		TextView item_sg_error,item_sg_refresh;
		FrameLayout item_sg_view;
	}
	
	
	@SuppressLint("NewApi") 
	private void getHtml(final ViewHolder hold,String url) {
		// The WebView is set up before the load so the page is handled by this adapter's clients
		// from the first request.
		initwidget(hold,url);
		hold.item_sg_webview.loadUrl(url);
	}
	
	
	@SuppressLint("NewApi") 
	private void initwidget(final ViewHolder hold,final String url) {
		// All web frames share listClick, so taps on different rows count toward the same
		// double-tap.
		hold.item_sg_view.setOnTouchListener(listClick);
		// Tapping the error text reloads the URL and shows the refresh text while the WebView
		// stays hidden; onPageFinished swaps them back.
		hold.item_sg_error.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v) {
				// 用这个方法之后部分机型会出现黑屏，刷新的时候回有问题
				hold.item_sg_webview.loadUrl("about:blank");
				hold.item_sg_webview.loadUrl(url);
				hold.item_sg_error.setVisibility(View.GONE);
				hold.item_sg_refresh.setVisibility(View.VISIBLE);
				hold.item_sg_webview.setVisibility(View.GONE);
			}
		});
		// The page is fitted to the screen width, with zoom controls, JavaScript, DOM storage and
		// geolocation enabled; location data goes to a private "geolocation" directory.
		WebSettings websetting = hold.item_sg_webview.getSettings();
		websetting.setBuiltInZoomControls(true);
		websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		websetting.setUseWideViewPort(true);
		websetting.setLoadWithOverviewMode(true);
		websetting.setSavePassword(true);
		websetting.setSaveFormData(true);
		websetting.setJavaScriptEnabled(true);
		websetting.setGeolocationEnabled(true);
		websetting.setGeolocationDatabasePath(cxt.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		websetting.setDomStorageEnabled(true);
		xwebchromeclient = new xWebChromeClient();
		hold.item_sg_webview.setWebChromeClient(xwebchromeclient);
		// The holder is stored on the WebView so the client callbacks can find the error and
		// refresh views of the row that owns the page.
		hold.item_sg_webview.setTag(hold);
		hold.item_sg_webview.setWebViewClient(new xWebViewClientent());
	}

	/**
	 * Counts ACTION_DOWN events: the first records a time, the second compares with it. Two downs
	 * within 500 ms show a toast.
	 */
	class onDoubleClick implements View.OnTouchListener {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					secClick = System.currentTimeMillis();
					if (secClick - firClick < 500) {
						Toast.makeText(cxt, "双击了屏幕", Toast.LENGTH_LONG).show();
					}
					// The counter resets after every second tap, fast or not, so the next tap
					// starts a new pair.
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			// The touch is always consumed, so this frame does not pass taps on to views behind
			// it.
			return true;
		}

	}
	// 加载视频重新刷新页面
	@SuppressLint("NewApi") 
	public void puaseWeb() {
		// Reloads the page of the most recently bound holder and redraws the list; it does nothing
		// before any row is bound.
		Log.e("", "reload");
		if (hold != null) {
			hold.item_sg_webview.reload();
			notifyDataSetChanged();
		}
	}
	/**
	 * Keeps navigation inside the WebView and switches the row between page, error and refresh
	 * views, using the holder in the WebView's tag.
	 */
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			// Returning false lets the WebView load every URL itself instead of handing it to
			// another app.
			return false;
		}

		 // 加载错误
		 @Override
		 public void onReceivedError(WebView view, int errorCode,
		 String description, String failingUrl) {
		 super.onReceivedError(view, errorCode, description, failingUrl);
		 Log.i("onPageStarted", "错误");
			// On a load error the page is hidden and the error text shown, which the user can tap
			// to retry.
			ViewHolder hold=(ViewHolder) view.getTag();
			hold.item_sg_webview.setVisibility(View.GONE);
			hold.item_sg_error.setVisibility(View.VISIBLE);
			hold.item_sg_refresh.setVisibility(View.GONE);
		 }
		 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("onPageStarted", "onPage               Started" + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
			// A finished load shows the page and hides both the error and refresh texts.
			ViewHolder hold=(ViewHolder) view.getTag();
			hold.item_sg_webview.setVisibility(View.VISIBLE);
			hold.item_sg_error.setVisibility(View.GONE);				
			hold.item_sg_refresh.setVisibility(View.GONE);		
			super.onPageFinished(view, url);
		}
	}
	/**
	 * Handles fullscreen web video by moving the video into the row's frame, rotating the
	 * activity, and restoring both on exit; cxt must be an Activity.
	 */
	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;

		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			((Activity) cxt).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制横屏
			// Orientation and page visibility change before the duplicate check, so a second
			// fullscreen request still leaves the page hidden.
			hold.item_sg_webview.setVisibility(View.GONE);
			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				// Only one fullscreen view is kept: a second request is dismissed at once through
				// its own callback.
				callback.onCustomViewHidden();
				return;
			}
			// The video view goes into item_sg_view, and the view and callback are kept for
			// onHideCustomView.
			hold.item_sg_view.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			hold.item_sg_view.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			((Activity) cxt).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 恢复竖屏
			xCustomView.setVisibility(View.GONE);
			hold.item_sg_view.removeView(xCustomView);
			xCustomView = null;
			hold.item_sg_view.setVisibility(View.GONE);
			// The WebView is told the fullscreen view is gone only after the frame has released
			// it.
			xCustomViewCallback.onCustomViewHidden();
			hold.item_sg_webview.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// Always null, since nothing assigns the poster field.
			return xdefaltvideo;
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated once per client and reused for later videos.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(cxt);
				xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		// 网页标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			((Activity) cxt).setTitle(title);
		}

	}
	


}
