/*
 * Screen for buying and cashing out consumption coins: the user types a coin amount, picks WeChat
 * or Alipay to top up, or WeChat, Alipay or bank card to withdraw, then presses a button. Each
 * server call is a NetStrInfo run on MyApplication.pool by HttpThread, tagged with GO_PAY,
 * TAKE_PAY or DO_TAKE in arg1 and answered through the hand handler, which branches on that tag.
 * onResume fetches the balance and withdrawal status, saving the status under hbStatus so isTack
 * can gate withdrawal. A top-up first gets an order id; Alipay then pays through ZfbPayUtil, while
 * WeChat runs GetPrepayIdTask for a prepay id and sends a signed PayReq through api.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.HobiEntity;
import bean.NetStrInfo;
import bean.OderNumEntity;
import bean.TackBackEntity;

import callback.BackListener;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import model.HttpModel;
import model.WxModel;

import newutils.PopupDialog;
import newutils.SpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import str.XmlUtils;

import thread.HttpThread;

import utils.IpUtils;
import utils.MD5;
import utils.ZfbPayUtil;

/**
 * 会币充值提现界面
 * 
 */
public class HuiBiActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Created in initView and used by GetPrepayIdTask.onPostExecute to send req.
	 */
	private IWXAPI api;

	private RelativeLayout hb_backRel;// 返回键
	private LinearLayout hb_mxLin;// 消费记录
	private RelativeLayout hb_pay_zfbRel;// 支付宝充值
	private RelativeLayout hb_take_zfbRel;// 支付宝提现
	private RelativeLayout hb_take_wxRel;// 微信提现
	private RelativeLayout hb_pay_wxRel;// 微信充值
	private RelativeLayout hb_take_cardRel;// 银行卡提现
	private TextView hb_hbNum;// 提现消费币
	private Button hb_payBtn;// 充值
	private Button hb_takeBtn;// 提现

	private ImageView hb_pay_zfbImg;// 支付宝充值选择
	private ImageView hb_pay_wxImg;// 微信充值选择
	private ImageView hb_take_zfbImg;// 支付宝提现选择
	private ImageView hb_take_wxImg;// 微信提现选择
	private ImageView hb_take_cardImg;// 银行卡提现选择

	private TextView txtHbnum, hb_pay_xfb;// 充值可消费币
	private TextView hb_take_xfb;// 提现可消费币
	private EditText hb_pay_edit;// 充值消费币
	private EditText hb_take_edit;// 提现消费币

	private EditText hb_take_name_edit;// 提现姓名
	private EditText hb_take_value_edit;// 提现留言
	private TextView txtChResult;// 充值结果
	private TextView txtTiResult;// 提现结果
	private TextView hb_pay_needTv;// 充值需支付

	/**
	 * One PayReq per screen, created in initView and refilled by genPayReq for each WeChat
	 * payment.
	 */
	private PayReq req;
	/**
	 * Map decoded from the prepay XML reply; it must be set before genPayReq reads prepay_id from
	 * it.
	 */
	private Map<String, String> prepayResult;
	/**
	 * Set in the WeChat branch of the GO_PAY reply just before GetPrepayIdTask starts, and read by
	 * its doInBackground.
	 */
	private String out_trade_no;
	/**
	 * Coin count as a string, e.g. "50000" for a typed 5; it goes into both the prepay XML and its
	 * signature.
	 */
	private String total_fee;

	/**
	 * These codes travel in NetStrInfo.arg1 and come back as msg.arg1 to pick the branch in hand.
	 */
	private static final int GO_PAY = 291;// 充值请求数据的code值
	private static final int TAKE_PAY = 292;// 查询提现状态的code值
	private static final int DO_TAKE = 293;// 提现请求接口

	private String trade_type = "APP";

	/**
	 * genProductArgs writes these statics and getSign then reads them, so the nonce, body and IP
	 * in the XML match the signed string.
	 */
	private static String spbill_create_ip;
	private static String nonce_str;
	private static String body;
	/**
	 * Assigned in initView; genProductArgs reads it statically, so initView must have run first.
	 */
	private static IpUtils ip;

	/**
	 * 1 is WeChat, 2 Alipay, 3 bank card; set by the three withdrawal rows and sent to the server
	 * as style.
	 */
	private int tixian = 2; // 提现选择方式
	private int code;// 提现状态码值
	/**
	 * 0 is WeChat, 1 Alipay; sent as payType and also chooses the branch when the GO_PAY reply
	 * arrives.
	 */
	private int chongzhi = 1; // 充值选择方式

	/**
	 * Amounts in coins, i.e. the typed number times 10000; 0 when the field is empty, unparsable
	 * or too large.
	 */
	private int chongMoney = 0;// 充值金额
	private int tixianMoney = 0;// 提现金额
	
	/**
	 * Balance string from the last status reply; stays "0" until that reply arrives and is parsed
	 * as an int in the withdrawal check.
	 */
	private String totalXiaoFeiHB="0";

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_hb);

		// ------------初始化控件--------------

		hb_hbNum = (TextView) f(R.id.hb_hbNum);// 提现消费币
		hb_pay_xfb = (TextView) f(R.id.hb_pay_xfb);// 充值可消费币
		hb_pay_needTv = (TextView) f(R.id.hb_pay_needTv);// 充值需支付数量
		hb_take_xfb = (TextView) f(R.id.hb_take_xfb);// 提现可消费币

		hb_pay_edit = (EditText) f(R.id.hb_pay_edit);// 充值消费币
		hb_take_edit = (EditText) f(R.id.hb_take_edit);// 提现消费币
		hb_take_name_edit = (EditText) f(R.id.hb_take_name_edit);// 提现名字
		hb_take_value_edit = (EditText) f(R.id.hb_take_value_edit);// 提现留言

		txtChResult = (TextView) f(R.id.textView2);// 充值结果
		txtTiResult = (TextView) f(R.id.txt_ch_re);// 提现结果

		hb_pay_zfbImg = (ImageView) f(R.id.hb_pay_zfbImg);// 充值支付宝选择
		hb_pay_wxImg = (ImageView) f(R.id.hb_pay_wxImg);// 充值微信选择
		hb_take_zfbImg = (ImageView) f(R.id.hb_take_zfbImg);// 提现支付宝选择
		hb_take_wxImg = (ImageView) f(R.id.hb_take_wxImg);// 提现微信选择
		hb_take_cardImg = (ImageView) f(R.id.hb_take_cardImg);// 提现银行卡选择

		txtHbnum = (TextView) f(R.id.txt_hbnum);// 可提现会币

		// -------------设置监听---------------
		setOnclick(this, R.id.hb_take_name_edit, R.id.hb_backRel, R.id.hb_pay_edit,// 设置点击
				R.id.hb_take_edit, R.id.hb_pay_zfbRel, R.id.hb_take_wxRel, R.id.hb_take_cardRel,
				R.id.hb_pay_wxRel, R.id.hb_mxLin, R.id.hb_payBtn, R.id.hb_takeBtn,
				R.id.hb_take_zfbRel);
		hb_pay_edit.addTextChangedListener(new TextWatcher() {// 充值输入监听
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (!"".equals(s.toString()) && s != null) {
							try {
								int n = Integer.parseInt(s.toString());
								// The bound keeps the product in int range: n up to
								// Integer.MAX_VALUE / 10000 = 214748 is scaled, larger gives 0.
								// Typing 5 gives 50000 coins.
								chongMoney = n <= Integer.MAX_VALUE / 10000 ? n * 100 * 100 : 0;
							} catch (NumberFormatException e) {
								chongMoney = 0;
							}
							txtChResult.setText(chongMoney + "  消费币");
							// The double product prints with a decimal, e.g. 50000 * 0.01 shows
							// "500.0".
							hb_pay_needTv.setText("本次充值需支付" + chongMoney * 0.01);
						} else {
							chongMoney = 0;
							txtChResult.setText("0  消费币");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		hb_take_edit.addTextChangedListener(new TextWatcher() {// 提现输入监听
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (!"".equals(s.toString()) && s != null) {
							try {
								int n = Integer.parseInt(s.toString());
								// Same scaling as top-up: typing 3 gives 30000 coins to withdraw.
								tixianMoney = n <= Integer.MAX_VALUE / 10000 ? n * 100 * 100 : 0;
							} catch (NumberFormatException e) {
								tixianMoney = 0;
							}
							txtTiResult.setText(tixianMoney + "  消费币");
						} else {
							tixianMoney = 0;
							txtTiResult.setText("0  消费币");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		// 焦点改变
		hb_take_edit.setOnFocusChangeListener(this);
		// Focus on any of the three withdrawal fields goes through onFocusChange, which redirects
		// when isTack is false.
		hb_take_name_edit.setOnFocusChangeListener(this);
		hb_take_value_edit.setOnFocusChangeListener(this);
		ip = new IpUtils();// 用于获取ip地址
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// api and req must exist before a WeChat GO_PAY reply reaches the handler.
		req = new PayReq();
	}
	
	/**
	 * 跳转到提现界面
	 */
	public void goTackPage(){
		// Called after every withdrawal reply, whether it succeeded or failed.
		Intent intent = new Intent(this,TakeActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initList() {
		super.initList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 查询提现状态的请求
		NetStrInfo nSi = new NetStrInfo();
		nSi.arg1 = TAKE_PAY;
		nSi.ctx = this;
		nSi.hand = hand;
		nSi.GetPramase = HttpModel.GetPramas(this);
		nSi.interfaceStr = HttpModel.takeStateUrl;
		nSi.netFlag = 2;
		nSi.backdata = 2;
		MyApplication.pool.execute(new HttpThread(nSi));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hb_backRel:// 返回键
			finish();
			break;
		case R.id.hb_mxLin:// 消费记录
			startActivity(new Intent(HuiBiActivity.this, PayDetailsActivity.class));
			break;
		case R.id.hb_payBtn:// 支付
			goPay();
			break;
		case R.id.hb_pay_wxRel:// 充值微信
			chongzhi = 0;
			hb_pay_zfbImg.setImageResource(R.drawable.order_nochoose);
			hb_pay_wxImg.setImageResource(R.drawable.order_choose);
			break;
		case R.id.hb_pay_zfbRel:// 充值支付宝
			chongzhi = 1;
			hb_pay_zfbImg.setImageResource(R.drawable.order_choose);
			hb_pay_wxImg.setImageResource(R.drawable.order_nochoose);
			break;
		case R.id.hb_takeBtn:// 提现按钮
			// A stored status of "1" blocks withdrawal here and opens TakeActivity instead.
			if(!isTack()){
				Intent ins = new Intent(this,TakeActivity.class);
				startActivity(ins);
				return;
			}
			final String take_name = hb_take_name_edit.getText().toString().trim();
			final String take_value = hb_take_value_edit.getText().toString().trim();
			// All four must hold: balance at least the amount, amount at least 10000 (a typed 1),
			// and name and message non-empty. Example: balance "40000" with typed 3 (30000)
			// passes; typed 5 (50000) fails.
			if (Integer.parseInt(totalXiaoFeiHB)>=tixianMoney&&tixianMoney>= 10000&&take_name.length()>0&&take_value.length()>0) {
				PopupDialog.create(this, "现金提现", "亲爱的，您是否要进行提现？",  "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only the confirm button sends the request; the cancel listener does
						// nothing.
						goTackHb(take_name,take_value);
					}
				}, "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				}, true, true, true).show();
			} else {
				Toast("请输入完整信息／或者您提现的金额大于您现有的提现金额");
			}

			break;
		case R.id.hb_take_cardRel:// 银行卡提现
			// Each row sets its own code and swaps the three check images so that only one shows
			// chosen.
			tixian = 3;
			hb_take_zfbImg.setImageResource(R.drawable.order_nochoose);
			hb_take_wxImg.setImageResource(R.drawable.order_nochoose);
			hb_take_cardImg.setImageResource(R.drawable.order_choose);
			break;
		case R.id.hb_take_wxRel:// 微信提现
			tixian = 1;
			hb_take_zfbImg.setImageResource(R.drawable.order_nochoose);
			hb_take_wxImg.setImageResource(R.drawable.order_choose);
			hb_take_cardImg.setImageResource(R.drawable.order_nochoose);
			break;
		case R.id.hb_take_zfbRel:// 支付宝提现
			tixian = 2;
			hb_take_zfbImg.setImageResource(R.drawable.order_choose);
			hb_take_wxImg.setImageResource(R.drawable.order_nochoose);
			hb_take_cardImg.setImageResource(R.drawable.order_nochoose);
			break;
		default:
			break;
		}
	}
	/**
	 * 根据保存的提现状态判断是否可以直接提现
	 * @return　boolean
	 */
	public boolean isTack(){
		// Defaults to "0" when nothing is saved, so withdrawal is allowed before the first status
		// reply.
		String tack = (String) SpUtil.getSpData(this, "hbStatus", "0");
		if("1".equals(tack)){
			return false;
		}else{
			return true;
		}
	}
	
	private void goTackHb(String name,String value){
		// Server defaults from HttpModel.initList come first, then the coin amount, message, name
		// and method code; the reply is handled under DO_TAKE.
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.addAll(HttpModel.initList(this));
		list.add(new BasicNameValuePair("huibi", ""+tixianMoney));
		list.add(new BasicNameValuePair("message", ""+value));
		list.add(new BasicNameValuePair("name", ""+name));
		list.add(new BasicNameValuePair("style", ""+tixian));
		NetStrInfo nSt = new NetStrInfo();
		nSt.arg1 = DO_TAKE;
		nSt.ctx = this;
		nSt.hand = hand;
		nSt.interfaceStr = HttpModel.takeUrl;
		nSt.netFlag = 1;
		nSt.PostPramase = list;
		nSt.backdata = 2;
		MyApplication.pool.execute(new HttpThread(nSt));
	}

	/**
	 * 充值
	 */
	private void goPay() {
		// 10000 coins is the smallest amount the input can produce besides 0, so this only rejects
		// an empty or invalid entry.
		if (chongMoney >= 10000) {
			getOderNum();
		} else {
			Toast("请输入金额");
		}
	}

	/**
	 * 得到订单信息
	 */
	public void getOderNum() {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.addAll(HttpModel.initList(this));
		// Sends the coin count times 0.01 as a double string, e.g. 50000 becomes "500.0".
		list.add(new BasicNameValuePair("hbCount", "" + chongMoney * 0.01));
		list.add(new BasicNameValuePair("payType", "" + chongzhi));
		NetStrInfo nSi = new NetStrInfo();
		nSi.arg1 = GO_PAY;
		nSi.ctx = this;
		nSi.hand = hand;
		nSi.interfaceStr = HttpModel.payUrl;
		nSi.netFlag = 1;
		nSi.PostPramase = list;
		nSi.backdata = 2;
		MyApplication.pool.execute(new HttpThread(nSi));
	}

	/**
	 * 设置消息值
	 */
	public void setMessage(HobiEntity he) {
		totalXiaoFeiHB = he.getTotalXiaoFeiHB();
		// Integer.parseInt throws NumberFormatException if the status is not a plain integer
		// string.
		code = Integer.parseInt(he.getTiXianStatus());
		hb_hbNum.setText(he.getTotalXiaoFeiHB());
		txtHbnum.setText("可提现消费币" + he.getTotalXiaoFeiHB());
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String res = (String) msg.obj;
			Log.d("tagger", res);
			// Only replies with what 200 are processed; any other code is ignored.
			if (msg.what == 200) {
				switch (msg.arg1) {
				case GO_PAY:// 支付操作
					OderNumEntity oe = new Gson().fromJson(res, OderNumEntity.class);
					switch (chongzhi) {
					case 0:// 微信支付
						if ("0".equals(oe.getErr())) {
							// MyApplication.flag is set before the WeChat payment starts.
							MyApplication.flag = "hb";// 设置充值标志
							if (oe.getOrderId() != null) {
								// WeChat gets the coin count as total_fee, e.g. "50000", and the
								// server order id as out_trade_no.
								total_fee = "" + chongMoney;
								out_trade_no = oe.getOrderId();
								new GetPrepayIdTask().execute();
							} else {
								Toast("下单失败");
							}
						}
						break;
					case 1:// 支付宝支付
						if ("0".equals(oe.getErr())) {
							if (oe.getOrderId() != null) {
								ZfbPayUtil zfp = new ZfbPayUtil();
								zfp.setListener(new BackListener() {
									@Override
									public void back(int data) {
										if (data == 1) {// 支付成功
											Intent intent = new Intent(HuiBiActivity.this, OkHbActivity.class);
											intent.putExtra("flag", 1);
											startActivity(intent);
											Toast("支付成功");
										} else if (data == 2) {// 支付失败
											Toast("支付失败");
											Intent intent = new Intent(HuiBiActivity.this, OkHbActivity.class);
											intent.putExtra("flag", 2);
											startActivity(intent);
										}
									}
								});
								// Alipay gets the amount as an int, e.g. (int)(50000 * 0.01) =
								// 500.
								zfp.pay(HuiBiActivity.this, (int)(chongMoney * 0.01), oe.getOrderId());
							}
						} else {
							Toast("下单失败");
						}
						break;
					default:
						break;
					}
					break;

				case TAKE_PAY:// 在线查询查询提现状态的请求
					HobiEntity he = new Gson().fromJson(res, HobiEntity.class);
					// Saved so that isTack sees the status on later clicks and launches, before
					// setMessage updates the balance views.
					SpUtil.saveData(HuiBiActivity.this, "hbStatus", he.getTiXianStatus());
					setMessage(he);
					break;
				case DO_TAKE:
					TackBackEntity tbe = new Gson().fromJson(res, TackBackEntity.class);
					// A sucess value of "0" means failure; both outcomes show a toast and then
					// open TakeActivity.
					if("0".equals(tbe.getSucess())){
						Toast("提交失败");
						goTackPage();
					}else{
						Toast("提交成功");
						goTackPage();
					}
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {// 提现输入姓名操作焦点监听事件
		// Only gaining focus triggers the check; losing focus does nothing.
		if(hasFocus){
			if(!isTack()){
				Intent ins = new Intent(this,TakeActivity.class);
				startActivity(ins);
				return;
			}
		}
	}

	/**
	 * doInBackground builds and sends the prepay XML off the main thread; onPostExecute runs on
	 * the main thread, where it signs and sends the WeChat request.
	 */
	public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (result == null) {
				Toast("下单失败");
				return;
			}
			prepayResult = result;
			Log.e("", "result=" + result.get("prepay_id"));
			genPayReq();
			api.sendReq(req);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {

			// genProductArgs reads the out_trade_no and total_fee fields set before execute; its
			// XML is passed to XmlUtils.getXml.
			byte[] buf = XmlUtils.getXml(genProductArgs(HuiBiActivity.this, out_trade_no, total_fee, trade_type));

			// The reply bytes are decoded with the platform default charset.
			String content = new String(buf);

			Map<String, String> xml = decodeXml(content);

			return xml;
		}
	}

	// 生成生prepare_id的参数
	private static String genProductArgs(Context ctx, String orderNo, String total, String type) {
		StringBuffer xml = new StringBuffer();
		try {
			// The nonce is kept both locally for the XML and in the static nonce_str for getSign,
			// so both use the same value.
			String nonceStr = nonce_str = genNonceStr();
			body = "会币充值";
			spbill_create_ip = ip.getLocalIpAddress(ctx);
			Log.e("spbill_create_ip", spbill_create_ip);
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", body));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", "http://pay.example/wxpay/pay/notify_url_app.php"));

			packageParams.add(new BasicNameValuePair("out_trade_no", orderNo));// 订单号
			packageParams.add(new BasicNameValuePair("spbill_create_ip", spbill_create_ip));
			packageParams.add(new BasicNameValuePair("total_fee", total));// 总金额
			packageParams.add(new BasicNameValuePair("trade_type", type));
			// Computed only after nonce_str, body and spbill_create_ip are set above, since
			// getSign reads those statics.
			String sign = getSign(orderNo, total, type);
			packageParams.add(new BasicNameValuePair("sign", sign));

			xml.append("<xml>");
			// Each pair becomes <name>value</name> inside a root <xml> element, in the same order
			// as the signed string.
			for (NameValuePair pa : packageParams) {
				xml.append("<");
				xml.append(pa.getName());
				xml.append(">");
				xml.append(pa.getValue());
				xml.append("</");
				xml.append(pa.getName());
				xml.append(">");
			}
			xml.append("</xml>");

			return xml.toString();

		} catch (Exception e) {
			Log.e("", "genProductArgs fail, ex = " + e.getMessage());
			// Any exception during building gives null instead of XML.
			return null;
		}

	}

	private static String genNonceStr() {

		Random random = new Random();

		// Nonce is the MD5 digest of a random integer from 0 to 9999 as decimal text.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	/**
	 * Joins the same fields as genProductArgs as key=value pairs in ascending key order with &,
	 * appends &key= and the key, then upper-cases the MD5 digest. Any field added to the XML must
	 * be added here in key order, or the signature will not match.
	 */
	private static String getSign(String orderStr, String total, String type) {
		StringBuffer sb = new StringBuffer();
		sb.append("appid=");
		sb.append("YOUR_WX_APP_ID");
		sb.append("&body=");
		sb.append(body);
		sb.append("&mch_id=");
		sb.append("YOUR_MCH_ID");
		sb.append("&nonce_str=");
		sb.append(nonce_str);
		sb.append("&notify_url=");
		sb.append("http://pay.example/wxpay/pay/notify_url_app.php");
		sb.append("&out_trade_no=");
		sb.append(orderStr);

		sb.append("&spbill_create_ip=");

		sb.append(spbill_create_ip);

		sb.append("&total_fee=");

		sb.append(total);

		sb.append("&trade_type=");

		sb.append(type);

		sb.append("&key=");
		sb.append("YOUR_API_KEY");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

		return appSign;

	}

	/**
	 * Needs prepayResult from onPostExecute; it uses a fresh nonce and a timestamp, unlike the
	 * prepay request, and signs the six fields in ascending key order.
	 */
	public void genPayReq() {

		req.appId = WxModel.APP_ID;
		req.partnerId = WxModel.MCH_ID;
		req.prepayId = prepayResult.get("prepay_id");
		req.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

	}

	private long genTimeStamp() {
		// Unix time in whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Each pair becomes name=value&, then key= and WxModel.APP_KEY are appended; the digest is
	 * returned as MD5.getMessageDigest gives it, without the toUpperCase used in getSign.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WxModel.APP_KEY);

		String appSign = MD5.getMessageDigest(sb.toString().getBytes());

		Log.e("orion", appSign);

		return appSign;

	}

	/**
	 * Flattens the reply into a map of tag name to text, skipping the root xml tag; a repeated tag
	 * keeps its last value. Any parse error, including nextText on a tag with child elements, is
	 * logged and gives null, which onPostExecute reports as an order failure.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if (!"xml".equals(nodeName)) {
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}

}
