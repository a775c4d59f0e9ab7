/*
 * Binds a seller's order list to list rows, showing either a single-item layout or a horizontal
 * strip of items, plus a status line and up to two action buttons. getState turns each order's
 * style and style_tk into a status text and button labels, and the click handlers then choose
 * their action from the button's current label. Shipment and refund confirmations open a dialog
 * that queues an HttpThread on MyApplication.pool. HttpThread reports back through hand, which
 * toasts, dismisses the shared dialog and broadcasts refresh actions. Price changes, address
 * sending and rejections go to the PhotoCallBack, which must be set through setPhoto first.
 */
package adapter;

import activity.MyApplication;
import activity.SellOrderDetailsActivity;
import activity.ShenQingDetailsActivity;

import adapter.ItemSellAllAdapter.BackListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellAddressInfo;
import bean.SellListLvInfo;

import callback.PhotoCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

/**
 * Holds the caller's list by reference, so changes the caller makes to it show up after the list
 * view is refreshed.
 */
public class SellListAdapter extends BaseAdapter{
	private Context cxt;
	private List<SellListLvInfo> list;
	/**
	 * Receives price-change, return-address and rejection requests by row position. The button
	 * handlers call it without a null check, so it must be set before those buttons can be tapped.
	 */
	private PhotoCallBack call;
	private List<SellAddressInfo> address = new ArrayList<>();

	public SellListAdapter(Context cxt, List<SellListLvInfo> list) {
		super();
		this.cxt = cxt;
		this.list = list;
		share = new ShareUtils(cxt);
	}
	
	/**
	 * Sets the receiver for "修改价格", "拒绝申请" (both sent to photo) and "同意退款，发送退货地址" (sent to
	 * address).
	 */
	public void setPhoto(PhotoCallBack call){
		this.call=call;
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
		// The row position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	
	/**
	 * The confirm dialog opened most recently from any row. The cancel buttons and hand dismiss it
	 * through this one field, so opening another dialog replaces the reference.
	 */
	private Dialog dialog;
	/**
	 * Reuses a recycled row's ViewHolderOne from its tag, fills the goods area, sets status and
	 * buttons through getState, then reattaches every click listener. The listeners are rebuilt on
	 * each bind so a recycled view acts on its current position, not the one it was first made
	 * for.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final ViewHolderOne hold;
		// Only a newly inflated row looks up its child views; recycled rows take the cached
		// holder.
		if(v==null){
			v = View.inflate(cxt, R.layout.item_fs, null);
			hold = new ViewHolderOne();
			v.setTag(hold);
			
			hold.item_sl_goodsManay = (RelativeLayout)v.findViewById(R.id.item_sl_goodsManay);
			hold.txt_price = (TextView)v.findViewById(R.id.txt_price);
			hold.txt_num = (TextView)v.findViewById(R.id.txt_num);
			hold.recy_list = (RecyclerView)v.findViewById(R.id.recy_list);
			hold.item_sl_goodsManay = (RelativeLayout)v.findViewById(R.id.item_sl_goodsManay);
			hold.item_sl_state = (TextView) v.findViewById(R.id.item_sl_state);
			hold.item_sl_time = (TextView) v.findViewById(R.id.item_sl_time);
			hold.item_sl_price = (TextView) v.findViewById(R.id.item_sl_price);
			hold.item_sl_num = (TextView) v.findViewById(R.id.item_sl_num);
			hold.item_sl_goodsRel = (RelativeLayout) v.findViewById(R.id.item_sl_goodsRel);
			hold.item_sl_img = (ImageView) v.findViewById(R.id.item_sl_img);
			hold.item_sl_title = (TextView) v.findViewById(R.id.item_sl_title);
			hold.item_sl_btn2 = (Button) v.findViewById(R.id.item_sl_btn2);
			hold.item_sl_btn1 = (Button) v.findViewById(R.id.item_sl_btn1);
			hold.item_sl_total = (TextView) v.findViewById(R.id.item_sl_total);
			hold.item_sl_price_xg = (TextView) v.findViewById(R.id.item_sl_price_xg);
			hold.ll_body = (LinearLayout)v.findViewById(R.id.ll_body);
		}else{
			hold=(ViewHolderOne)v.getTag();
		}
		
		// Exactly one item picks the single-item layout; any other count, including zero, picks
		// the strip. For example, an order with 3 goods hides item_sl_goodsRel and lists the 3
		// goods side by side in recy_list.
		if(list.get(position).goodsInfos.size()==1){
			hold.item_sl_goodsManay.setVisibility(View.GONE);			
			hold.item_sl_goodsRel.setVisibility(View.VISIBLE);
			//加载图片
			RequestOptions options=new RequestOptions()
		               .diskCacheStrategy(DiskCacheStrategy.ALL)
			           .placeholder(R.drawable.xyh_default);
			
			// Disk caching is on for every image variant, and the default drawable shows until the
			// image loads.
			Glide.with(cxt).load(list.get(position).img).apply(options).into(hold.item_sl_img);
			String title = list.get(position).title;
			hold.item_sl_title.setText(title);
			
			hold.item_sl_price.setText("¥"+list.get(position).price+"");
			hold.item_sl_num.setText("x"+list.get(position).num+"");
			hold.item_sl_time.setText(list.get(position).time);
			hold.item_sl_total.setText("实付￥"+list.get(position).total+"");
			// price_xg must be non-null. "0.00" hides the note, and a leading "-" marks a
			// surcharge whose first character is dropped. For example, "-5.00" shows "（加价5.00元）"
			// and "3.00" shows "（已优惠3.00元）". Any other spelling of zero, such as "0", still shows
			// a note.
			if(!list.get(position).price_xg.equals("0.00")){
				hold.item_sl_price_xg.setVisibility(View.VISIBLE);
				if(list.get(position).price_xg.contains("-")){
					hold.item_sl_price_xg.setText("（加价"+list.get(position).price_xg.substring(1)+"元）");
				}else{
					hold.item_sl_price_xg.setText("（已优惠"+list.get(position).price_xg+"元）");
				}
			}else{
				hold.item_sl_price_xg.setVisibility(View.GONE);
			}
		}else{
			hold.item_sl_goodsManay.setVisibility(View.VISIBLE);			
			hold.item_sl_goodsRel.setVisibility(View.GONE);
			// In the multi-item layout the summary uses the order total and orderBuyCount instead
			// of the single item's price and num.
			hold.txt_price.setText("￥"+list.get(position).total);
			hold.txt_num.setText("x"+list.get(position).orderBuyCount);
			
			// A new layout manager and ItemSellAllAdapter are made on every bind, so a recycled
			// row never keeps the previous order's goods.
			LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
	    	layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	    	hold.recy_list.setLayoutManager(layoutManager);
	    	ItemSellAllAdapter adapter = new ItemSellAllAdapter(cxt);
	    	// A tap inside the strip opens the same screen as a tap on the row. For style 6 that
	    	// is ShenQingDetailsActivity with the "id" extra; otherwise it is
	    	// SellOrderDetailsActivity with the "orderId" extra.
	    	adapter.setListener(new BackListener(){
	    		
				@Override
				public void back() {
					if (list.get(position).style == 6) {
						Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
						intent.putExtra("id", list.get(position).orderId);
						cxt.startActivity(intent);
					} else {
						Intent intent = new Intent(cxt, SellOrderDetailsActivity.class);
						intent.putExtra("orderId", list.get(position).orderId);
						cxt.startActivity(intent);
					}
				}
	    	});
    		hold.recy_list.setAdapter(adapter);
    		adapter.setSize(list.get(position).goodsInfos.size());
			adapter.setList(list.get(position).goodsInfos);
		}
		
		// This runs before the listeners below, and those listeners read the button text only when
		// tapped, so the labels set here decide what each button does.
		getState(position, hold);
		hold.ll_body.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list.get(position).style == 6) {
					Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
					intent.putExtra("id", list.get(position).orderId);
					cxt.startActivity(intent);
				} else {
					Intent intent = new Intent(cxt, SellOrderDetailsActivity.class);
					intent.putExtra("orderId", list.get(position).orderId);
					cxt.startActivity(intent);
				}
			}
		});
		
		hold.item_sl_goodsManay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list.get(position).style == 6) {
					Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
					intent.putExtra("id", list.get(position).orderId);
					cxt.startActivity(intent);
				} else {
					Intent intent = new Intent(cxt, SellOrderDetailsActivity.class);
					intent.putExtra("orderId", list.get(position).orderId);
					cxt.startActivity(intent);
				}
			}
		});
		
		hold.item_sl_goodsRel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list.get(position).style == 6) {
					Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
					intent.putExtra("id", list.get(position).orderId);
					cxt.startActivity(intent);
				} else {
					Intent intent = new Intent(cxt, SellOrderDetailsActivity.class);
					intent.putExtra("orderId", list.get(position).orderId);
					cxt.startActivity(intent);
				}
				
			}
		});
		
		// Chooses the action by matching the label getState gave the button. A label matching no
		// branch does nothing.
		hold.item_sl_btn1.setOnClickListener(new OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				
				
				// Made final so the refund dialog's confirm handler can tell the two refund labels
				// apart after this method returns.
				final String str = hold.item_sl_btn1.getText().toString();
				//点击了确认出库
				if(str.equals("确认出库")){
					//创建dialog
					View dialogView = View.inflate(cxt, R.layout.dialog_kd, null);
					// The window's content is replaced with the custom layout after show().
					// Clearing FLAG_ALT_FOCUSABLE_IM lets the two EditTexts bring up the soft
					// keyboard inside the AlertDialog.
					dialog = new AlertDialog.Builder(cxt).create();
					dialog.show();
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  
					dialog.getWindow().setContentView(dialogView); 
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					// Width is 310 dp converted to pixels for this device, and the height wraps
					// the content.
					dialog.getWindow().setLayout(DensityUtil.dip2px(cxt, 310), WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog.setCanceledOnTouchOutside(true);
					
					TextView enterBtn = (TextView)dialogView.findViewById(R.id.dialog_kd_enter);
					TextView cancelBtn = (TextView)dialogView.findViewById(R.id.dialog_kd_cancel);
					
					final EditText name_kd = (EditText)dialogView.findViewById(R.id.dialog_kd_name);
					final EditText num_kd = (EditText)dialogView.findViewById(R.id.dialog_kd_num);
					
					enterBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Both the courier name and the tracking number must be non-empty.
							// Otherwise only a toast appears and the dialog stays open.
							if(name_kd.getText().toString().length()>0&&num_kd.getText().toString().length()>0){
								
								
								//点加确认后，获取快递名称
								String kdName = name_kd.getText().toString();
								String kdNum = num_kd.getText().toString();
								try {
									// The courier name and number go into a query string, so they
									// are URL-encoded. UTF-8 is always supported, so the catch does
									// not run in practice.
									kdName = URLEncoder.encode(kdName, "utf-8");
									kdNum = URLEncoder.encode(kdNum, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								
								NetStrInfo info = new NetStrInfo();
								// arg1 = 1 tags the reply so hand treats it as a shipment result
								// and not as a refund.
								info.arg1 = 1;
								info.ctx = cxt;
								// The order id and the encoded courier fields are appended to the
								// common parameters from HttpModel.GetPramas.
								info.GetPramase=HttpModel.GetPramas(cxt)+"&id="+list.get(position).orderId+"&name_kd="+kdName+"&num_kd="+kdNum;
								info.hand = hand;
								info.interfaceStr = HttpModel.sell_chuKuUrl;
								info.netFlag = 2;
								// The request runs off the UI thread on the shared pool, and its
								// result comes back through hand, which closes the dialog on
								// success.
								MyApplication.pool.execute(new HttpThread(info));
							}else{
								Toast.makeText(cxt, "请填写完整信息", Toast.LENGTH_SHORT).show();
							}
						}
					});
					
					cancelBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					
				}else if(str.equals("确认退款")||str.equals("已收到退货，确认退款")){
					// Both refund labels share this confirm dialog. The chosen label only changes
					// the style parameter sent.
					View diaView = View.inflate(cxt, R.layout.dialog_fk, null);
					dialog = new AlertDialog.Builder(cxt).create();
					dialog.show();
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  
					dialog.getWindow().setContentView(diaView);
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog.getWindow().setLayout(DensityUtil.dip2px(cxt, 310), WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.setCanceledOnTouchOutside(true);
					
					TextView enterBtn = (TextView)diaView.findViewById(R.id.dialog_fk_enter);
					TextView cancelBtn = (TextView)diaView.findViewById(R.id.dialog_fk_cancel);
					
					enterBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NetStrInfo info = new NetStrInfo();
							// arg1 = 2 tags the reply as a refund result for hand.
							info.arg1 = 2;
							info.ctx = cxt;
							// The plain refund label sends style=1; "已收到退货，确认退款", shown for
							// style_tk 3 and 4, sends style=2.
							if(str.equals("确认退款")){
								info.GetPramase = HttpModel.GetPramas(cxt)+"&id="+list.get(position).orderId+"&style=1";
							}else{
								info.GetPramase = HttpModel.GetPramas(cxt)+"&id="+list.get(position).orderId+"&style=2";
							}
							info.hand = hand;
							info.interfaceStr = HttpModel.sell_tuiKuanUrl;
							info.netFlag = 2;
							MyApplication.pool.execute(new HttpThread(info));
						}
					});
					
					cancelBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
				}else if(str.equals("同意退款，发送退货地址")){
					// Sending the return address is left to the callback, which gets only the row
					// position.
					call.address(position);
				}else if(str.equals("修改价格")){
					call.photo(position);
				}else if (str.equals("售后详情")) {
					Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
					intent.putExtra("id", list.get(position).orderId);
					intent.putExtra("state", list.get(position).style);
					cxt.startActivity(intent);
				}
			}
		});
		
		hold.item_sl_btn2.setOnClickListener(new OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				// btn2 opens order details or after-sales details, or hands a rejection to the
				// callback's photo method, the same entry point used for price changes.
				String str = hold.item_sl_btn2.getText().toString();
				if(str.equals("订单详情")){
					Intent intent = new Intent(cxt, SellOrderDetailsActivity.class);
					intent.putExtra("orderId", list.get(position).orderId);
					cxt.startActivity(intent);
				}else if(str.equals("售后详情")){
					Intent intent = new Intent(cxt, ShenQingDetailsActivity.class);
					intent.putExtra("id", list.get(position).orderId);
					cxt.startActivity(intent);
				}else if(str.equals("拒绝申请")){
					call.photo(position);
				}
			}
		});
		
		
		return v;
	}


	/**
	 * Caches the row's child views in the view's tag so recycled rows skip findViewById.
	 */
	class ViewHolderOne{
		TextView item_sl_state,txt_price,txt_num,item_sl_time,
		         item_sl_price,item_sl_num,item_sl_title,
		         item_sl_total,item_sl_price_xg;
		ImageView item_sl_img;
		RecyclerView recy_list;
		Button item_sl_btn1,item_sl_btn2;
		RelativeLayout item_sl_goodsManay,
		               item_sl_goodsRel;
		LinearLayout ll_body;
	}
	
	/**
	 * Maps style 1 to 5 to order states, and style 6 to after-sales states chosen by style_tk 1 to
	 * 7. It sets the visibility of both buttons in every branch shown, but for any style or
	 * style_tk value not listed, no branch runs and the row keeps the text and buttons of whatever
	 * order the recycled view last showed.
	 */
	private void getState(int position,ViewHolderOne hold){
		if(list.get(position).style==1){
			hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
			hold.item_sl_state.setText("待付款");
			hold.item_sl_btn1.setVisibility(View.VISIBLE);
			hold.item_sl_btn2.setVisibility(View.VISIBLE);
			hold.item_sl_btn2.setText("订单详情");
			hold.item_sl_btn1.setText("修改价格");
		}else if(list.get(position).style==2){
			hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
			hold.item_sl_state.setText("待出库");
			hold.item_sl_btn2.setVisibility(View.GONE);
			hold.item_sl_btn1.setVisibility(View.VISIBLE);
			hold.item_sl_btn1.setText("确认出库");
		}else if(list.get(position).style==3){
			hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
			hold.item_sl_state.setText("待发货");
			hold.item_sl_btn1.setVisibility(View.GONE);
			hold.item_sl_btn2.setVisibility(View.VISIBLE);
			hold.item_sl_btn2.setText("订单详情");
		}else if(list.get(position).style==4){
			hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
			hold.item_sl_state.setText("已发货");
			hold.item_sl_btn1.setVisibility(View.GONE);
			hold.item_sl_btn2.setVisibility(View.VISIBLE);
			hold.item_sl_btn2.setText("订单详情");
		}else if(list.get(position).style==5){
			hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
			hold.item_sl_state.setText("已发货，已完成");
			hold.item_sl_btn2.setVisibility(View.VISIBLE);
			hold.item_sl_btn2.setText("订单详情");
			// A completed order shows an after-sales button only when isShouHou is not 0.
			if (list.get(position).isShouHou == 0) {
				hold.item_sl_btn1.setVisibility(View.GONE);
			} else {
				hold.item_sl_btn1.setVisibility(View.VISIBLE);
				hold.item_sl_btn1.setText("售后详情");
			}
		}else if(list.get(position).style==6) {
			
			// Every after-sales state keeps btn2 visible. States 1 to 4 pair "拒绝申请" with a confirm
			// action on btn1, while states 5 to 7 show only "售后详情". States 3 and 4 share the same
			// btn1 label and so send the same refund request.
			if (list.get(position).style_tk == 1) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
				hold.item_sl_state.setText("申请退款");
				hold.item_sl_btn1.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("拒绝申请");
				hold.item_sl_btn1.setText("确认退款");
			} else if (list.get(position).style_tk == 2) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
				hold.item_sl_state.setText("申请退款退货");
				hold.item_sl_btn1.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("拒绝申请");
				hold.item_sl_btn1.setText("同意退款，发送退货地址");
			} else if (list.get(position).style_tk == 3) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
				hold.item_sl_state.setText("待买家发货");
				hold.item_sl_btn1.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("拒绝申请");
				hold.item_sl_btn1.setText("已收到退货，确认退款");
			} else if (list.get(position).style_tk == 4) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
				hold.item_sl_state.setText("待收到退货");
				hold.item_sl_btn1.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("拒绝申请");
				hold.item_sl_btn1.setText("已收到退货，确认退款");
			} else if (list.get(position).style_tk == 5) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.item_fs_state_color));
				hold.item_sl_state.setText("正在退款");
				hold.item_sl_btn1.setVisibility(View.GONE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("售后详情");
			} else if (list.get(position).style_tk == 6) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
				hold.item_sl_state.setText("已退款");
				hold.item_sl_btn1.setVisibility(View.GONE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("售后详情");
			} else if (list.get(position).style_tk == 7) {
				hold.item_sl_state.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
				hold.item_sl_state.setText("已拒绝");
				hold.item_sl_btn1.setVisibility(View.GONE);
				hold.item_sl_btn2.setVisibility(View.VISIBLE);
				hold.item_sl_btn2.setText("售后详情");
			}
		}
	}
	/**
	 * Only msg.what 200 is handled, and arg1 tells a shipment reply (1) from a refund reply (2).
	 * msg.obj is cast to List<String>, and a first element of "0" counts as success.
	 */
	BaseHandler hand = new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==200){
				int arg1 = msg.arg1;
				if(arg1==1){
					// On success the dialog is closed and the "sell_ck" and "sell_list" actions
					// are broadcast for receivers elsewhere to reload. On failure the dialog stays
					// open so the seller can try again.
					if(((List<String>)msg.obj).get(0).equals("0")){
						Toast.makeText(cxt, "出库成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setAction("sell_ck");
						cxt.sendBroadcast(intent);
						Intent intent2 = new Intent();
						intent2.setAction("sell_list");
						cxt.sendBroadcast(intent2);
					}else{
						Toast.makeText(cxt, "出库失败", Toast.LENGTH_SHORT).show();
					}
				}else if(arg1==2){
					// Refund success mirrors the shipment path but broadcasts "sell_tk" together
					// with "sell_list".
					if(((List<String>)msg.obj).get(0).equals("0")){
						Toast.makeText(cxt, "退款成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setAction("sell_tk");
						cxt.sendBroadcast(intent);
						Intent intent2 = new Intent();
						intent2.setAction("sell_list");
						cxt.sendBroadcast(intent2);
					}else{
						Toast.makeText(cxt, "退款失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	private ShareUtils share;
}
