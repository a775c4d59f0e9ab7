/*
 * Shows a bottom sheet where the user picks a goods variant and a quantity, then either adds it to
 * the cart over the network or goes straight to the order page. initView binds the views and reads
 * the variant list and the isAddCar switch from the intent. initList shows the first variant and
 * builds one selector button per variant. Each selection overwrites the shared fields id, img,
 * title, price, backNum, total and btnFlag, which onClick reads when the main button is pressed. A
 * cart reply comes back through Success and is handled by inPutShoppingCar.
 */
package activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import bean.ErrorEntity;
import bean.GdLvInfo;
import bean.ShoppingCarEntity;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newutils.SpUtil;

import utils.ShareUtils;
import utils.ToastCommom;

import view.MyViewGroup;

@SuppressLint("ResourceAsColor")
public class NumActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpListener{

	//点击加入购物车验证
	private static final int GET_BUY_CAR = 292;
	private MyViewGroup num_group;
	private ImageView num_jian, num_add,num_img,num_vip,num_vip1;
	private EditText num_num;
	private Button num_btn;
	private TextView num_cancel,num_price,num_total,num_choose;
	private LinearLayout num_lin;
	//为true时通过网络加入购物车
	private boolean isAddCar;

	/**
	 * Re-read from num_num at the start of every click, and starts at 1.
	 */
	private int num = 1;//数量
	private List<GdLvInfo> list = new ArrayList<GdLvInfo>();
	private BitmapUtils bit;
	/**
	 * Holds one button per list entry in the same order, including entries whose size is empty and
	 * never shown, so a tag index maps straight to a position here and in list.
	 */
	private List<View> btnList = new ArrayList<View>();
	private int type = 0;
	/**
	 * Stock of the selected variant; the main button goes ahead only while total >= num.
	 */
	private int total = 0;
	/**
	 * True when the selected variant is sold out or needs a price inquiry; while true, the main
	 * button ignores taps.
	 */
	private boolean btnFlag = false;
	/**
	 * Snapshot of the selected variant, used to build the order item or the cart request.
	 */
	private String id,img,title,price;
	private ShareUtils share;
	private String backNum;//返现
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_num);
		num_jian = (ImageView) f(R.id.num_jian);
		num_jian.setOnClickListener(this);
		num_add = (ImageView) f(R.id.num_add);
		num_add.setOnClickListener(this);
		num_num = (EditText) f(R.id.num_num);
		num_btn = (Button) f(R.id.num_btn);
		num_btn.setOnClickListener(this);
		num_group = (MyViewGroup) f(R.id.num_group);
		num_cancel = (TextView) f(R.id.num_cancel);
		num_cancel.setOnClickListener(this);
		num_img = (ImageView) f(R.id.num_img);
		num_price = (TextView) f(R.id.num_price);
		num_total = (TextView) f(R.id.num_total);
		num_choose = (TextView) f(R.id.num_choose);
		num_lin = (LinearLayout) f(R.id.num_lin);
		num_lin.setOnClickListener(this);

		num_vip = (ImageView) f(R.id.num_vip);

		num_vip1= (ImageView) f(R.id.num_vip1);

		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// list must hold at least one entry, because initList reads index 0 without checking.
		list = (List<GdLvInfo>) intent.getSerializableExtra("list");

		isAddCar= getIntent().getBooleanExtra("isAddCar",false);

		bit =new BitmapUtils(this);
		share = new ShareUtils(this);

		// Without isAddCar the button keeps its layout text and buys directly.
		if (isAddCar){
			num_btn.setText("加入购物车");
		}
	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void initList() {
		super.initList();
		// Preselects the first variant with the same style, price and stock logic the selector
		// buttons use.
		bit.display(num_img, list.get(0).img);

		//1正常 2抢光了 3请询价
		if (list.get(0).style == 1) {
			btnFlag = false;
			num_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
			// A non-empty super price wins over new_price and shows the badge; e.g. superPrice
			// "88" with new_price "99" shows ￥88 and sets price to "88".
			if (!(list.get(0).new_superPrice).equals("")) {
				num_price.setText("￥" + list.get(0).new_superPrice);
				price=list.get(0).new_superPrice;
				num_vip1.setVisibility(View.VISIBLE);
			}else if(!(list.get(0).new_price).equals("")){
				num_price.setText("￥" + list.get(0).new_price);
				price=list.get(0).new_price;
				num_vip1.setVisibility(View.GONE);
			}
		}else if (list.get(0).style == 2) {
			btnFlag = true;
			num_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
			num_price.setText("￥已结缘");
			num_vip1.setVisibility(View.GONE);
		}else{
			// For any style other than 1 or 2, the price is shown only when the stored VIP value
			// parses above 10; e.g. "11" shows the price, while "10" shows the inquiry text and
			// disables buying.
			if (Integer.valueOf(share.readXML("VIP")) > 10) {
				btnFlag = false;
				num_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
				if (!(list.get(0).new_superPrice).equals("")) {
					num_price.setText("￥" + list.get(0).new_superPrice);
					price=list.get(0).new_superPrice;
					num_vip1.setVisibility(View.VISIBLE);
				}else if(!(list.get(0).new_price).equals("")){
					num_price.setText("￥" + list.get(0).new_price);
					price=list.get(0).new_price;
					num_vip1.setVisibility(View.GONE);
				}
			} else {
				btnFlag = true;
				num_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
				num_price.setText("￥请询价");
				num_vip1.setVisibility(View.GONE);
			}
		}
		// The stock string must be numeric for Integer.valueOf.
		total = Integer.valueOf(list.get(0).total);
		num_total.setText("库存" + list.get(0).total + "件");
		num_choose.setText("已选：" + list.get(0).title);
		id=list.get(0).id;
		img=list.get(0).img;
		title=list.get(0).title;
		backNum=list.get(0).new_backNum;
		for (int i = 0; i < list.size(); i++) {
			View inflate = View.inflate(this, R.layout.view_class, null);
			final Button btn = (Button) inflate.findViewById(R.id.class_btn);

			// The tag carries the list index so the shared click handler knows which variant was
			// tapped.
			btn.setTag(i);
			if (i == 0) {
				btn.setBackgroundResource(R.drawable.class_down);
				btn.setTextColor(Color.BLACK);
			} else {
				btn.setBackgroundResource(R.drawable.class_up);
				btn.setTextColor(getResources().getColor(R.color.class_uptv));
			}
			// A variant with an empty size gets a button that is kept in btnList but never added
			// to num_group, which keeps indexes aligned.
			if (!list.get(i).size.equals("")) {//为空是不添加这个view
				btn.setText(list.get(i).size);
				num_group.addView(inflate);
			}

			btnList.add(btn);

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) btn.getTag();
					// Restyles every button so only the tapped one looks selected.
					for (int j = 0; j < btnList.size(); j++) {
						Button tv = (Button) btnList.get(j);
						if (j == index) {
							tv.setBackgroundResource(R.drawable.class_down);
							tv.setTextColor(Color.BLACK);
						} else {
							tv.setBackgroundResource(R.drawable.class_up);
							tv.setTextColor(getResources().getColor(R.color.class_uptv));
						}
					}

					bit.display(num_img, list.get(index).img);
					//1正常 2抢光了 3请询价
					if(list.get(index).style == 1){
						btnFlag = false;
						num_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
						if (!(list.get(index).new_superPrice).equals("")) {
							num_price.setText("￥" + list.get(index).new_superPrice);
							price=list.get(index).new_superPrice;
							num_vip1.setVisibility(View.VISIBLE);
							// Unlike initList, this path also sets the badge image explicitly.
							num_vip1.setImageResource(R.drawable.super_img);
						}else if(!(list.get(index).new_price).equals("")){
							num_price.setText("￥" + list.get(index).new_price);
							price=list.get(index).new_price;
							num_vip1.setVisibility(View.GONE);
						}
					}else if(list.get(index).style == 2){
						num_price.setText("￥已结缘");
						num_vip1.setVisibility(View.GONE);
						btnFlag = true;
						num_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
					}else{
						if (Integer.valueOf(share.readXML("VIP")) > 10) {

							btnFlag = false;
							num_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
							if (!(list.get(index).new_superPrice).equals("")) {
								num_price.setText("￥" + list.get(index).new_superPrice);
								price=list.get(index).new_superPrice;
								num_vip1.setVisibility(View.VISIBLE);
								num_vip1.setImageResource(R.drawable.super_img);
							}else if(!(list.get(index).new_price).equals("")){
								num_price.setText("￥" + list.get(index).new_price);
								price=list.get(index).new_price;
								num_vip1.setVisibility(View.GONE);
							}
						} else {
							num_price.setText("￥请询价");
							num_vip1.setVisibility(View.GONE);
							btnFlag = true;
							num_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
						}
					}

					// Refreshes the selection fields so the next main-button press uses this
					// variant.
					total = Integer.valueOf(list.get(index).total);
					num_total.setText("库存" + list.get(index).total + "件");
					num_choose.setText("已选：" + list.get(index).title);
					id=list.get(index).id;
					img=list.get(index).img;
					title=list.get(index).title;
					backNum=list.get(index).new_backNum;
				}
			});
		}
	}
	/**
	 * Passed as "data" to OrderActivity; each direct purchase adds one item and then closes this
	 * screen.
	 */
	private List<ShoppingCarEntity.Info> orderList = new ArrayList<ShoppingCarEntity.Info>();
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// When num_num holds no valid number, the last count is kept. The count is refreshed before
		// every action, not only the plus and minus buttons.
		try {
			num = Integer.parseInt(num_num.getText().toString());
		} catch (NumberFormatException e) {
			// keep the previous count
		}
		switch (viewId) {
			case R.id.num_jian:
				// Minus never goes below 1; a count of 1, or a typed 0 or negative number, becomes
				// 1.
				if (num > 1) {
					num--;
				}else{
					num=1;
				}
				num_num.setText("" + num);
				break;
			case R.id.num_add:
				// Plus has no upper bound here; stock is checked only on the main button.
				num++;
				num_num.setText("" + num);
				break;
			case R.id.num_cancel:
				finish();
				break;
			case R.id.num_btn:
				{
					if (!btnFlag) {
						// E.g. with total 3, a count of 3 goes ahead and a count of 4 shows the
						// over-stock toast.
						if (total >= num) {

							//加入购物车 请求网络
							if (isAddCar){
								// The reply reaches Success or Error through result(this), tagged
								// with GET_BUY_CAR.
								HttpHelper.getInstents(this).get(GET_BUY_CAR, HttpModel.buyCar_Add_Get + "?goodsId=" + id+ "&num=" + num, false).result(this);
							}else{
								//直接购买，跳转下单页
								MyApplication.style = 3;
								// Sets the shared style flag to 3, then packs the current
								// selection and count into one order item.
								ShoppingCarEntity.Info info = new ShoppingCarEntity.Info();
								info.setId(id);
								info.setCount(num + "");
								info.setTitle(title);
								info.setPrice(price);
								info.setImg(img);
								info.setBackNum(backNum);
								orderList.add(info);
								Intent intent1 = new Intent(NumActivity.this, OrderActivity.class);
								intent1.putExtra("data", (Serializable) orderList);
								intent1.putExtra("flag", "huoyuan");
								startActivity(intent1);
								finish();
							}
						} else {
							Toast.makeText(this, "已超过库存", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.num_lin:
				{
					//跳转商品详情
					Intent intent1 = new Intent(NumActivity.this, GoodsDetailsActivity.class);
					// Opens the details page for the current selection and closes this sheet.
					intent1.putExtra("id", id);
					intent1.putExtra("img", img);
					startActivity(intent1);
					finish();
				}
				break;
		}
	}

	@Override
	public void Success(String DatalStr, int i) {
		// Replies with any other request code are ignored.
		if (i == GET_BUY_CAR) {//加入购物车
			inPutShoppingCar(DatalStr);
		}
	}


	/**
	 * Parses the reply as an ErrorEntity, stripping one leading "(" and trailing ")" if both are
	 * present; e.g. ({"err":"0"}) parses as {"err":"0"}. An err of "0" saves the count under
	 * "dialog_num" and closes the screen. Only the unwrapped branch shows the added-to-cart toast
	 * layout.
	 */
	private void inPutShoppingCar(String dataStr) {
		//返回数据可能被括号包裹，去掉首尾字符后解析
		if (dataStr.startsWith("(") && dataStr.endsWith(")")) {
			String s = dataStr.substring(1, dataStr.length() - 1);
			Gson gson = new Gson();
			ErrorEntity entity = gson.fromJson(s, ErrorEntity.class);
			if (entity.getErr().equals("0")) {
				SpUtil.saveData(this,"dialog_num",num);

				finish();
			}else{
				// Any other err shows the server message and leaves the sheet open.
				Toast(entity.getErrMsg());
			}
		}else{
			Gson gson = new Gson();
			ErrorEntity entity = gson.fromJson(dataStr, ErrorEntity.class);
			if (entity.getErr().equals("0")) {

				ToastCommom.createToastConfig().ToastShow(this,R.layout.view_inputcar_layout);
				SpUtil.saveData(this,"dialog_num",num);
				finish();
			}else{
				Toast(entity.getErrMsg());
			}
		}

	}

	/**
	 * Network failures get no handling here, and the sheet stays as it is.
	 */
	@Override
	public void Error(String error) {

	}
}
