/*
 * Shows one order to its seller and lets the seller act on it according to the order's state. The
 * order id comes from the launching intent. Each request runs as an HttpThread on the
 * application's pool and answers through the handler `hand`, where arg1 1 marks an order-details
 * reply and arg1 2 marks a ship-out reply. update() fills the screen from list.get(0) and sets the
 * bottom button's label, and onClick later reads that label to choose between the courier dialog
 * and the price-change screen. The order is fetched again after a successful ship-out and after a
 * price change returns RESULT_OK, so the screen shows the new state.
 */
package activity;

import adapter.ShoppingOrderAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.ShoppingCarEntity;
import bean.SodInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;
import utils.TimeUtil;

import view.DownTimerView;
import view.PullList;

/**
 * 卖家订单详情
 */
public class SellOrderDetailsActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener {

	private TextView sod_address;//地址
	private TextView sod_goodsRel_num;//商品数量
	private TextView sod_goodsRel_price;//商品价格
	private TextView sod_msg;//留言
	private TextView sod_name;//姓名
	private TextView sod_name_kd;//快递名称
	private TextView sod_num_kd;//快递单号
	private TextView sod_pay;//支付方式
	private TextView sod_phone;//电话
	private TextView sod_price;//价格
	private TextView sod_price_kd;//快递价格
	private TextView sod_price_order;//总价
	private TextView sod_price_time;//下单时间
	private TextView sod_price_youhui;//优惠
	private TextView sod_title;//商品标题
	private RelativeLayout sod_backRel;//返回
	private RelativeLayout sod_goodsRel;//商品
	private Button sod_btn;//按钮
	private RelativeLayout sod_bottom_rel;//底部父布局
	private TextView sod_state;//状态
	private ImageView sod_img;//商品图片
	private LinearLayout sod_kdLin;//快递
	private Button sod_copy;//复制订单用户信息
	private Button sod_kd_copy;//复制运单号
	private TextView sod_orderId;//订单编号
	private LinearLayout sod_timeLin;//时间父布局
	private DownTimerView sod_time;//倒计时
	private TextView sod_price_xg;//价格修改（卖家）
	private RelativeLayout sod_price_xgRel;//价格修改父布局（卖家）
	private TextView sod_price_xg_tv;//内容

	//列表
	private PullList mListView;
	//适配器
	private ShoppingOrderAdapter shoppOrderAdapter;

	//弹窗
	private Dialog dialog;

	//Intent
	private String orderId;

	//数据源
	private List<SodInfo> list = new ArrayList<SodInfo>();
	/**
	 * Goods rows rebuilt by update() from list.get(0).goodsInfos in the same order, handed to the
	 * adapter, and indexed by tapped row position in startGoodsDeatils.
	 */
	private List<ShoppingCarEntity.Info> orderList = new ArrayList<ShoppingCarEntity.Info>();

	/**
	 * Used only to read the saved "isInShop" and "VIP" values that pick the goods screen in
	 * startGoodsDeatils.
	 */
	private ShareUtils share;

	/**
	 * Binds the views of activity_sod and registers this activity as click listener for the back
	 * row, goods row, bottom button and both copy buttons, and as item listener for the goods
	 * list. orderId is read once here and reused by every request this screen sends.
	 */
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sod);

		sod_backRel = (RelativeLayout) f(R.id.sod_backRel);
		sod_backRel.setOnClickListener(this);
		sod_goodsRel = (RelativeLayout) f(R.id.sod_goodsRel);
		sod_goodsRel.setOnClickListener(this);
		sod_bottom_rel = (RelativeLayout) f(R.id.sod_bottom_rel);
		sod_state = (TextView) f(R.id.sod_state);
		sod_goodsRel_price = (TextView) f(R.id.sod_goodsRel_price);
		sod_goodsRel_num = (TextView) f(R.id.sod_goodsRel_num);
		sod_name = (TextView) f(R.id.sod_name);
		sod_phone = (TextView) f(R.id.sod_phone);
		sod_address = (TextView) f(R.id.sod_address);
		sod_msg = (TextView) f(R.id.sod_msg);
		sod_price = (TextView) f(R.id.sod_price);
		sod_price_kd = (TextView) f(R.id.sod_price_kd);
		sod_price_youhui = (TextView) f(R.id.sod_price_youhui);
		sod_price_order = (TextView) f(R.id.sod_price_order);
		sod_pay = (TextView) f(R.id.sod_pay);
		sod_price_time = (TextView) f(R.id.sod_price_time);
		sod_name_kd = (TextView) f(R.id.sod_name_kd);
		sod_num_kd = (TextView) f(R.id.sod_num_kd);
		sod_img = (ImageView) f(R.id.sod_img);
		sod_title = (TextView) f(R.id.sod_title);
		sod_btn = (Button) f(R.id.sod_btn);
		sod_btn.setOnClickListener(this);
		sod_orderId = (TextView) f(R.id.sod_orderId);
		sod_timeLin = (LinearLayout) f(R.id.sod_timeLin);
		sod_time = (DownTimerView) f(R.id.sod_time);
		sod_price_xgRel = (RelativeLayout) f(R.id.sod_price_xgRel);
		sod_price_xg_tv = (TextView) f(R.id.sod_price_xg_tv);
		sod_price_xg = (TextView) f(R.id.sod_price_xg);
		sod_copy = (Button) f(R.id.sod_copy);
		sod_copy.setOnClickListener(this);
		sod_kd_copy = (Button) f(R.id.sod_kd_copy);
		sod_kd_copy.setOnClickListener(this);
		sod_kdLin = (LinearLayout) f(R.id.sod_kdLin);
		mListView = (PullList) f(R.id.list_shop);
		mListView.setOnItemClickListener(this);
		// The adapter starts empty and only gets rows when update() calls setList after the first
		// details reply.
		shoppOrderAdapter = new ShoppingOrderAdapter(this);
		mListView.setAdapter(shoppOrderAdapter);
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		share = new ShareUtils(this);
	}

	/**
	 * Requests the order details each time the screen comes to the foreground, so returning from
	 * any other screen shows current data; arg1 = 1 sends the reply to the details branch of hand.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//请求订单数据
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// Query string is the common parameters from HttpModel.GetPramas followed by the order id,
		// e.g. "...&id=123" for orderId "123".
		info.GetPramase = HttpModel.GetPramas(this) + "&id=" + orderId;
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_orderDetailsUrl;
		info.netFlag = 2;
		((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sod_backRel://返回
				finish();
				break;
			case R.id.sod_btn://按钮
				// The label was set by update(): state 2 gives "确认出库", which opens the courier
				// dialog, and any other label (state 1's "修改价格") opens the price-change screen.
				if (sod_btn.getText().toString().equals("确认出库")) {
					//确认出库：填写快递信息
					View view = View.inflate(this, R.layout.dialog_kd, null);
					// The dialog is shown first, then its window gets the custom layout, a width
					// of 310 dp converted to pixels, and wrap-content height.
					dialog = new AlertDialog.Builder(this).create();
					dialog.show();
					dialog.getWindow().setContentView(view);
					dialog.getWindow().setLayout(DensityUtil.dip2px(this, 310), WindowManager.LayoutParams.WRAP_CONTENT);
					// Clearing these two flags lets the dialog's text fields take focus and bring
					// up the soft keyboard.
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					// The keyboard starts hidden and the window resizes rather than being covered
					// when it opens.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog.setCanceledOnTouchOutside(true);
					//确认
					TextView enter = (TextView) view.findViewById(R.id.dialog_kd_enter);
					//取消
					TextView cancel = (TextView) view.findViewById(R.id.dialog_kd_cancel);
					final EditText name_kd = (EditText) view.findViewById(R.id.dialog_kd_name);
					final EditText num_kd = (EditText) view.findViewById(R.id.dialog_kd_num);

					enter.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both courier name and number must be non-empty, otherwise only a
							// toast appears and nothing is sent. The dialog stays open until hand
							// gets a success reply.
							if (name_kd.getText().toString().length() > 0 && num_kd.getText().toString().length() > 0) {
								//发送请求
								String s = name_kd.getText().toString();
								String n = num_kd.getText().toString();
								try {
									// The courier name and number are URL-encoded. If encoding fails, the
									// unencoded text is sent.
									s = URLEncoder.encode(s, "utf-8");
									n = URLEncoder.encode(n, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								NetStrInfo info = new NetStrInfo();
								// arg1 = 2 routes the reply to the ship-out branch of hand; the
								// request carries the order id plus the encoded courier name and
								// number.
								info.arg1 = 2;
								info.ctx = SellOrderDetailsActivity.this;
								info.GetPramase = HttpModel.GetPramas(SellOrderDetailsActivity.this) +
										"&id=" + orderId +
										"&name_kd=" + s +
										"&num_kd=" + n;
								info.hand = hand;
								info.interfaceStr = HttpModel.sell_chuKuUrl;
								info.netFlag = 2;
								((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
							} else {
								Toast.makeText(SellOrderDetailsActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				} else {
					//修改价格
					List<ShoppingCarEntity.Info> list2 = new ArrayList<ShoppingCarEntity.Info>();
					// Copies each goods entry of the order into a ShoppingCarEntity.Info so the
					// whole list can go to OrderPriceActivity as one Serializable extra, along
					// with the order's totals and current price change.
					for (int i = 0; i < list.get(0).goodsInfos.size(); i++) {
						ShoppingCarEntity.Info in = new ShoppingCarEntity.Info(list.get(0).goodsInfos.get(i).goodsId,
								list.get(0).goodsInfos.get(i).title, list.get(0).goodsInfos.get(i).img, list.get(0).goodsInfos.get(i).price,
								list.get(0).goodsInfos.get(i).num);
						list2.add(in);
					}
					Intent intent = new Intent(this, OrderPriceActivity.class);
					intent.putExtra("data", (Serializable) list2);
					intent.putExtra("total", list.get(0).total);
					intent.putExtra("orderId", orderId);
					intent.putExtra("max", list.get(0).max_price);
					intent.putExtra("num", list.get(0).num);
					intent.putExtra("price_xg", list.get(0).price_xg);
					// Request code 1 is the only one onActivityResult acts on.
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.sod_copy://复制
				// Before the first details reply list is empty, so the click does nothing;
				// otherwise the clipboard gets "name,phone,address", e.g. "Li,138...,Road 1".
				if (list.isEmpty()) {
					break;
				}
				//获取剪切板管理器
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				//设置内容到剪切板
				cmb.setText(list.get(0).name + "," + list.get(0).phone + "," + list.get(0).address);
				Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
				break;
			case R.id.sod_goodsRel://商品 进入商品详情（按订单来源区分）
				if (list.isEmpty()) {
					break;
				}
				// The order's orderSourceid picks the detail screen, and ids outside these sets
				// open nothing. Unlike startGoodsDeatils, source 40 is not listed here. The Sg and
				// Pm screens also get the order image.
				if (list.get(0).orderSourceid == 17 ||
						list.get(0).orderSourceid == 20 ||
						list.get(0).orderSourceid == 26 ||
						list.get(0).orderSourceid == 27) {
					Intent intent = new Intent(this, GoodsDetailsActivity.class);
					intent.putExtra("id", list.get(0).goodsId);
					startActivity(intent);
				} else if (list.get(0).orderSourceid == 18 ||
						list.get(0).orderSourceid == 28) {
					Intent intent = new Intent(this, SgDatilsActivity.class);
					intent.putExtra("id", list.get(0).goodsId);
					intent.putExtra("img", list.get(0).img);
					startActivity(intent);
				} else if (list.get(0).orderSourceid == 19 ||
						list.get(0).orderSourceid == 29) {
					Intent intent = new Intent(this, PmDetailsActivity.class);
					intent.putExtra("id", list.get(0).goodsId);
					intent.putExtra("img", list.get(0).img);
					startActivity(intent);
				} else if (list.get(0).orderSourceid == 31 ||
						list.get(0).orderSourceid == 32 ||
						list.get(0).orderSourceid == 33) {
					Intent intent = new Intent(this, TgDetailsActivity.class);
					intent.putExtra("id", list.get(0).goodsId);
					startActivity(intent);
				} else if (list.get(0).orderSourceid == 30) {
					Intent intent = new Intent(this, ZhongChouDetailsActivity.class);
					intent.putExtra("id", list.get(0).goodsId);
					startActivity(intent);
				}
				break;
			case R.id.sod_kd_copy://复制运单号
				// Copies the tracking number num_kd of the loaded order.
				ClipboardManager cmd = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmd.setText(list.get(0).num_kd);
				Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Only a RESULT_OK for request 1 (the price-change screen) counts. It sets the application's
	 * fkFlag and fetches the details again with the same parameters as onResume. onResume also
	 * runs after this, so a second details request follows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			MyApplication ap = ((MyApplication) getApplicationContext());
			ap.fkFlag = true;

			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = this;
			info.GetPramase = HttpModel.GetPramas(this) + "&id=" + orderId;
			info.hand = hand;
			info.interfaceStr = HttpModel.sell_orderDetailsUrl;
			info.netFlag = 2;
			MyApplication ap1 = ((MyApplication) getApplicationContext());
			ap1.pool.execute(new HttpThread(info));
		}
	}

	//数据填充
	private void update() {
		//全部隐藏
		sod_kdLin.setVisibility(View.GONE);
		// update() first hides the courier block, bottom bar and countdown, then shows only what
		// the current state needs, so a refresh after a state change leaves no stale section
		// visible.
		sod_bottom_rel.setVisibility(View.GONE);
		sod_timeLin.setVisibility(View.GONE);
		//价格修改
		if (!list.get(0).price_xg.equals("0.00")) {
			sod_price_xgRel.setVisibility(View.VISIBLE);
			if (list.get(0).price_xg.contains("-")) {
				sod_price_xg_tv.setText("改价加价：");
				sod_price_xg.setText(list.get(0).price_xg.substring(1) + "元");
			} else {
				sod_price_xg_tv.setText("改价优惠：");
				sod_price_xg.setText(list.get(0).price_xg + "元");
			}
		} else {
			sod_price_xgRel.setVisibility(View.GONE);
		}
		//判断状态
		String state = "";
		// States 1 and 2 show the bottom bar with the label onClick reads. States 4 to 6 show
		// courier name and number, and state 4 also runs a countdown. Any other style leaves the
		// label as just "状态：".
		if (list.get(0).style == 1) {
			state = "待付款";
			sod_bottom_rel.setVisibility(View.VISIBLE);
			sod_btn.setText("修改价格");
		} else if (list.get(0).style == 2) {
			state = "待出库";
			sod_bottom_rel.setVisibility(View.VISIBLE);
			sod_btn.setText("确认出库");
		} else if (list.get(0).style == 3) {
			state = "待发货";
		} else if (list.get(0).style == 4) {
			state = "已发货";
			sod_kdLin.setVisibility(View.VISIBLE);
			sod_name_kd.setText(list.get(0).name_kd);
			sod_num_kd.setText(list.get(0).num_kd);
			sod_timeLin.setVisibility(View.VISIBLE);
			TimeUtil tu = new TimeUtil();
			// The string from getLong1 is read as hhhhmmss. A 6- or 7-character value is
			// zero-padded to 8, e.g. "123456" becomes "00123456", giving h=12, m=34, s=56. When it
			// is null the countdown is not started, though its row is already visible.
			String endTime = tu.getLong1(list.get(0).endTime);
			if (endTime != null) {
				if (endTime.length() == 6) {
					endTime = "00" + endTime;
				} else if (endTime.length() == 7) {
					endTime = "0" + endTime;
				}
				int h = Integer.valueOf(endTime.substring(0, 4).toString());
				int m = Integer.valueOf(endTime.substring(4, 6).toString());
				int s = Integer.valueOf(endTime.substring(6).toString());
				sod_time.setLay(R.layout.time_sod);//显示样式
				sod_time.setTime(h, m, s);//时分秒设置
				sod_time.start();//开始
			}
		} else if (list.get(0).style == 5) {
			state = "已发货，已完成";
			sod_kdLin.setVisibility(View.VISIBLE);
			sod_name_kd.setText(list.get(0).name_kd);
			sod_num_kd.setText(list.get(0).num_kd);
		} else if (list.get(0).style == 6) {
			state = "售后中...";
			sod_kdLin.setVisibility(View.VISIBLE);
			sod_name_kd.setText(list.get(0).name_kd);
			sod_num_kd.setText(list.get(0).num_kd);
		}
		sod_state.setText("状态：" + state);

		// Glide caches the image on disk and shows xyh_default while loading or when no image
		// arrives.
		RequestOptions myOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default);
		Glide.with(this).load(list.get(0).img).apply(myOptions).into(sod_img);

		//去掉标题中的标签
		sod_title.setText(list.get(0).title.replaceAll("<.*?>", ""));

		sod_goodsRel_price.setText("¥" + list.get(0).price);
		sod_goodsRel_num.setText("x" + list.get(0).num);

		sod_name.setText(list.get(0).name);
		sod_phone.setText(list.get(0).phone);
		sod_address.setText(list.get(0).address);

		sod_orderId.setText(list.get(0).long_orderId);
		// An empty buyer message is shown as "无".
		if (list.get(0).msg.equals("")) {
			sod_msg.setText("无");
		} else {
			sod_msg.setText(list.get(0).msg);
		}

		// Amounts are shown as received from the server with only "元" appended; no arithmetic is
		// done here.
		sod_price.setText(list.get(0).oldTotal + "元");
		sod_price_kd.setText(list.get(0).kd_price + "元");
		sod_price_youhui.setText(list.get(0).youHui + "元");
		sod_price_order.setText(list.get(0).total + "元");

		// Pay codes "0", "1" and "2" map to labels; any other code leaves the view's previous
		// text.
		if (list.get(0).pay.equals("0")) {
			sod_pay.setText("会币支付");
		} else if (list.get(0).pay.equals("1")) {
			sod_pay.setText("支付宝支付");
		} else if (list.get(0).pay.equals("2")) {
			sod_pay.setText("微信支付");
		}

		sod_price_time.setText(list.get(0).time);

		// Cleared before rebuilding so repeated refreshes don't pile up duplicate rows.
		orderList.clear();
		for (SodInfo.GoodsInfo goodsInfo : list.get(0).goodsInfos) {
			ShoppingCarEntity.Info in = new ShoppingCarEntity.Info(
					goodsInfo.goodsId, goodsInfo.title, goodsInfo.img, goodsInfo.price, goodsInfo.num);
			orderList.add(in);
		}
		shoppOrderAdapter.setList(orderList);
	}

	// 跳转商品详情
	private void startGoodsDeatils(int position) {
		// For the first group of source ids the saved values decide the screen. Both must be
		// numeric strings, because Integer.parseInt throws otherwise. For example, isInShop "1"
		// with VIP above MyApplication.VIP_SOMMEL opens HuoYuanDetailsActivity, and isInShop "0"
		// opens GoodsDetailsActivity whatever VIP is.
		Intent intent;
		String isInShop = share.readXML("isInShop");
		String vip = share.readXML("VIP");
		if (list.get(0).orderSourceid == 17 ||
				list.get(0).orderSourceid == 20 ||
				list.get(0).orderSourceid == 26 ||
				list.get(0).orderSourceid == 27 ||
				list.get(0).orderSourceid == 40) {
			//判断权限
			if (Integer.parseInt(isInShop) != 0) {
				if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
					intent = new Intent(MyApplication.cxt, HuoYuanDetailsActivity.class);
					// Id and image come from the tapped row of orderList, unlike the goods row
					// click, which uses the order's own goodsId.
					intent.putExtra("id", orderList.get(position).getId());
					intent.putExtra("img", orderList.get(position).getImg());
					startActivity(intent);
				} else {
					intent = new Intent(MyApplication.cxt, GoodsDetailsActivity.class);
					intent.putExtra("id", orderList.get(position).getId());
					intent.putExtra("img", orderList.get(position).getImg());
					startActivity(intent);
				}
			} else {
				intent = new Intent(MyApplication.cxt, GoodsDetailsActivity.class);
				intent.putExtra("id", orderList.get(position).getId());
				intent.putExtra("img", orderList.get(position).getImg());
				startActivity(intent);
			}
		} else if (list.get(0).orderSourceid == 18 ||
				list.get(0).orderSourceid == 28) {
			intent = new Intent(this, SgDatilsActivity.class);
			intent.putExtra("id", orderList.get(position).getId());
			intent.putExtra("img", orderList.get(position).getImg());
			startActivity(intent);
		} else if (list.get(0).orderSourceid == 19 ||
				list.get(0).orderSourceid == 29) {
			intent = new Intent(this, PmDetailsActivity.class);
			intent.putExtra("id", orderList.get(position).getId());
			intent.putExtra("img", orderList.get(position).getImg());
			startActivity(intent);
		} else if (list.get(0).orderSourceid == 31 ||
				list.get(0).orderSourceid == 32 ||
				list.get(0).orderSourceid == 33) {
			intent = new Intent(this, TgDetailsActivity.class);
			intent.putExtra("id", orderList.get(position).getId());
			startActivity(intent);
		} else if (list.get(0).orderSourceid == 30) {
			intent = new Intent(this, ZhongChouDetailsActivity.class);
			intent.putExtra("id", orderList.get(position).getId());
			startActivity(intent);
		}
	}

	//列表监听
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// 跳转详情
		startGoodsDeatils(position);
	}

	//数据处理
	@SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler() {
		// Only replies with what == 200 are handled here. The arg1 values 1 and 2 are the same
		// ones set on the details and ship-out requests.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				//请求成功
				if (msg.arg1 == 1) {
					//订单详情
					list = (List<SodInfo>) msg.obj;
					if (list.get(0).err == 0) {
						update();
					}
				} else if (msg.arg1 == 2) {
					//出库
					List<String> l = (List<String>) msg.obj;
					// "0" in the first element means success: the dialog is closed and the details
					// are fetched again so the screen shows the new state. On failure the dialog
					// stays open for another try.
					if (l.get(0).equals("0")) {
						Toast.makeText(SellOrderDetailsActivity.this, "出库成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						NetStrInfo info = new NetStrInfo();
						info.arg1 = 1;
						info.ctx = SellOrderDetailsActivity.this;
						info.GetPramase = HttpModel.GetPramas(SellOrderDetailsActivity.this) + "&id=" + orderId;
						info.hand = hand;
						info.interfaceStr = HttpModel.sell_orderDetailsUrl;
						info.netFlag = 2;
						((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
					} else {
						Toast.makeText(SellOrderDetailsActivity.this, "出库失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
}
