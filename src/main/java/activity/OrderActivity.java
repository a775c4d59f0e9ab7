/*
 * Order confirmation: it lays out the goods, loads an address and the server's amounts, then
 * places the order and starts payment. initList builds the goods rows with a local total, then
 * starts two GET requests, the address list and the check. hand answers each by its arg1. The
 * button calls submit, which posts the order. A successful reply leads to pay, whose outcome
 * reaches payResult; that opens the next screen and closes this one. flag chooses the endpoints in
 * checkUrl and orderUrl and the extra parameters in goodsParams, so all three must agree when a
 * kind is added.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.AddressInfo;
import bean.AddressLvInfo;
import bean.NetStrInfo;
import bean.OrderInfo;
import bean.OrderYzInfo;
import bean.ShoppingCarEntity;

import callback.BackListener;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WxModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ZfbPayUtil;

/**
 * Order confirmation and payment. The "flag" extra names the kind of order and so the pair of
 * endpoints used: the check (下单验证) that gives the amounts, then the order itself:
 * pm - pmYzUrl / orderUrl ("dj" 1 pays the deposit); sg - sgYzUrl / sgOrderUrl;
 * tuan - tuanGou_yanZhengUrl / tuanGou_orderUrl ("tuanzuId", empty to open a group);
 * tuan_zhi - tuanGou_zhi_yanZhengUrl / tuanGou_zhi_orderUrl; zhongchou - newSg_zcYanZhengUrl /
 * newSg_zcOrderUrl ("zhongChouId"); huoyuan - buy_yanZheng_get / buyCar_Order_Post for the goods
 * in "data" (ShoppingCarEntity.Info). The other kinds hand one item as "id", "title", "img",
 * "price", "num" and "backNum". The address is the default one (daUrl) or the one picked in
 * AddressActivity. A placed order is paid by WeChat or Alipay; a paid one opens OkPayActivity
 * (TuanPayActivity for a group order), an unpaid one stays among my unpaid orders.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Activity request code for AddressActivity. It shares the value 1 with GET_ADDRESS, but that
     * constant is a handler tag and the two are never compared.
     */
    private static final int REQUEST_ADDRESS = 1;
    /**
     * GET_ADDRESS, GET_CHECK and POST_ORDER are the arg1 tags hand uses to tell the three replies
     * apart.
     */
    private static final int GET_ADDRESS = 1;
    private static final int GET_CHECK = 2;
    private static final int POST_ORDER = 3;

    private RelativeLayout order_backRel, order_addressRel, order_wxRel, order_zfbRel;
    private TextView order_noAddress, order_name, order_phone, order_address;
    private LinearLayout order_goodsLin;
    private TextView order_money, order_card, order_pay, order_backNum;
    private ImageView order_wxImg, order_zfbImg;
    private Button order_btn;

    private String flag = "";
    private String id = "";
    /**
     * initView overwrites this default with extra("num"), which gives "" when the extra is absent.
     */
    private String num = "1";
    private String title = "";
    private String img = "";
    private String price = "";
    private String backNum = "";
    private String tuanzuId = "";
    private String zhongChouId = "";
    private int dj = 0;
    private int type = 0;
    /**
     * Used as passed only for huoyuan; for every other kind, initList replaces it with one item
     * built from the single-item extras.
     */
    private List<ShoppingCarEntity.Info> data = new ArrayList<>();
    /**
     * Null until the default address arrives or the user picks one; submit refuses to post while
     * it is null.
     */
    private AddressLvInfo address;
    /**
     * 2 WeChat, 1 Alipay, as the seller's order details read it (0 is the wallet's coins).
     */
    private int payType = 2;
    private String orderId;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_order);
        order_backRel = (RelativeLayout) f(R.id.order_backRel);
        order_backRel.setOnClickListener(this);
        order_addressRel = (RelativeLayout) f(R.id.order_addressRel);
        order_addressRel.setOnClickListener(this);
        order_noAddress = (TextView) f(R.id.order_noAddress);
        order_name = (TextView) f(R.id.order_name);
        order_phone = (TextView) f(R.id.order_phone);
        order_address = (TextView) f(R.id.order_address);
        order_goodsLin = (LinearLayout) f(R.id.order_goodsLin);
        order_money = (TextView) f(R.id.order_money);
        order_card = (TextView) f(R.id.order_card);
        order_pay = (TextView) f(R.id.order_pay);
        order_backNum = (TextView) f(R.id.order_backNum);
        order_wxRel = (RelativeLayout) f(R.id.order_wxRel);
        order_wxRel.setOnClickListener(this);
        order_zfbRel = (RelativeLayout) f(R.id.order_zfbRel);
        order_zfbRel.setOnClickListener(this);
        order_wxImg = (ImageView) f(R.id.order_wxImg);
        order_zfbImg = (ImageView) f(R.id.order_zfbImg);
        order_btn = (Button) f(R.id.order_btn);
        order_btn.setOnClickListener(this);

        Intent it = getIntent();
        flag = extra("flag");
        id = extra("id");
        num = extra("num");
        title = extra("title");
        img = extra("img");
        price = extra("price");
        backNum = extra("backNum");
        tuanzuId = extra("tuanzuId");
        zhongChouId = extra("zhongChouId");
        dj = it.getIntExtra("dj", 0);
        type = it.getIntExtra("type", 0);
        // Without a "data" extra the list stays empty.
        if (it.getSerializableExtra("data") != null) {
            data = (List<ShoppingCarEntity.Info>) it.getSerializableExtra("data");
        }
    }

    /**
     * The callers send these values as String or as number; both are read as text, and a missing
     * one as "".
     */
    private String extra(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || bundle.get(key) == null) {
            return "";
        }
        return String.valueOf(bundle.get(key));
    }

    @Override
    protected void initList() {
        super.initList();
        // For kinds other than huoyuan, data is rebuilt from id, title, img, price and num, so any
        // list passed under "data" is discarded.
        if (!flag.equals("huoyuan")) {
            ShoppingCarEntity.Info info = new ShoppingCarEntity.Info(id, title, img, price, num);
            data.clear();
            data.add(info);
        }
        double total = 0;
        for (ShoppingCarEntity.Info info : data) {
            View row = View.inflate(this, R.layout.item_order_goods, null);
            ImageView goodsImg = (ImageView) row.findViewById(R.id.item_og_img);
            TextView goodsTitle = (TextView) row.findViewById(R.id.item_og_title);
            TextView goodsPrice = (TextView) row.findViewById(R.id.item_og_price);
            TextView goodsNum = (TextView) row.findViewById(R.id.item_og_num);
            Glide.with(this).load(info.getImg()).into(goodsImg);
            goodsTitle.setText(info.getTitle());
            goodsPrice.setText("￥" + info.getPrice());
            goodsNum.setText("x" + info.getCount());
            order_goodsLin.addView(row);
            // Local total of price × count per row; for example, rows 12.5 × 2 and 3 × 1 give
            // 28.0. A row whose price or count does not parse adds nothing.
            try {
                total += Double.parseDouble(info.getPrice()) * Integer.parseInt(info.getCount());
            } catch (NumberFormatException e) {
                // A price such as "请询价" adds nothing.
            }
        }
        // These two texts are provisional: hand overwrites them with oldMoney and payMoney when
        // the check answers.
        order_money.setText("商品金额：￥" + total);
        order_pay.setText("￥" + total);
        // The card-fee row stays hidden unless the check reports a positive cardMoney.
        order_card.setVisibility(View.GONE);
        // "" or "0" hides the rebate line; for example, backNum "5" shows 返5.
        if (backNum.equals("") || backNum.equals("0")) {
            order_backNum.setVisibility(View.GONE);
        } else {
            order_backNum.setText("返" + backNum);
        }
        // Pre-selects WeChat and sets both icons to match.
        choosePay(2);

        NetStrInfo info = new NetStrInfo();
        info.arg1 = GET_ADDRESS;
        info.ctx = this;
        // An empty searchKey asks for the whole address list; hand then picks the default address
        // from it.
        info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=";
        info.hand = hand;
        info.interfaceStr = HttpModel.daUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));

        // The check runs alongside the address request. Their replies may arrive in either order,
        // and each is handled on its own.
        check();
    }

    /**
     * Any flag not listed, huoyuan or "" among them, falls through to buy_yanZheng_get; orderUrl
     * falls through the same way to buyCar_Order_Post.
     */
    private String checkUrl() {
        if (flag.equals("pm")) {
            return HttpModel.pmYzUrl;
        } else if (flag.equals("sg")) {
            return HttpModel.sgYzUrl;
        } else if (flag.equals("tuan")) {
            return HttpModel.tuanGou_yanZhengUrl;
        } else if (flag.equals("tuan_zhi")) {
            return HttpModel.tuanGou_zhi_yanZhengUrl;
        } else if (flag.equals("zhongchou")) {
            return HttpModel.newSg_zcYanZhengUrl;
        }
        return HttpModel.buy_yanZheng_get;
    }

    private String orderUrl() {
        if (flag.equals("pm")) {
            return HttpModel.orderUrl;
        } else if (flag.equals("sg")) {
            return HttpModel.sgOrderUrl;
        } else if (flag.equals("tuan")) {
            return HttpModel.tuanGou_orderUrl;
        } else if (flag.equals("tuan_zhi")) {
            return HttpModel.tuanGou_zhi_orderUrl;
        } else if (flag.equals("zhongchou")) {
            return HttpModel.newSg_zcOrderUrl;
        }
        return HttpModel.buyCar_Order_Post;
    }

    /**
     * The goods of the order as name/value pairs: one id and count, or for huoyuan the ids and
     * counts each followed by "|" (a|b| and 1|2|), plus the values of the order's kind.
     */
    private List<BasicNameValuePair> goodsParams() {
        List<BasicNameValuePair> list = new ArrayList<>();
        if (flag.equals("huoyuan")) {
            StringBuilder ids = new StringBuilder();
            StringBuilder counts = new StringBuilder();
            for (ShoppingCarEntity.Info info : data) {
                ids.append(info.getId()).append("|");
                counts.append(info.getCount()).append("|");
            }
            list.add(new BasicNameValuePair("goodsId", ids.toString()));
            list.add(new BasicNameValuePair("buyCount", counts.toString()));
        } else {
            list.add(new BasicNameValuePair("id", id));
            list.add(new BasicNameValuePair("num", num));
            // type is sent only for single-item kinds.
            list.add(new BasicNameValuePair("type", type + ""));
        }
        // pm adds dj, tuan adds tuanzuId (empty when opening a group) and zhongchou adds
        // zhongChouId; sg, tuan_zhi and huoyuan add nothing further.
        if (flag.equals("pm")) {
            list.add(new BasicNameValuePair("dj", dj + ""));
        } else if (flag.equals("tuan")) {
            list.add(new BasicNameValuePair("tuanzuId", tuanzuId));
        } else if (flag.equals("zhongchou")) {
            list.add(new BasicNameValuePair("zhongChouId", zhongChouId));
        }
        return list;
    }

    private void check() {
        // The check sends the same goods values as the order, appended as name=value pairs after
        // the common GET parameters.
        StringBuilder params = new StringBuilder(HttpModel.GetPramas(this));
        for (BasicNameValuePair pair : goodsParams()) {
            params.append("&").append(pair.getName()).append("=").append(pair.getValue());
        }
        NetStrInfo info = new NetStrInfo();
        info.arg1 = GET_CHECK;
        info.ctx = this;
        info.GetPramase = params.toString();
        info.hand = hand;
        info.interfaceStr = checkUrl();
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    private void submit() {
        // With no address chosen, nothing is sent and the user is asked to pick one.
        if (address == null) {
            Toast("请选择收货地址");
            return;
        }
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The common POST fields come first, then the goods, then the address and payment fields.
        list.addAll(HttpModel.initList(this));
        list.addAll(goodsParams());
        // style 1 is a pick-up in person: only name and phone, no saved address.
        list.add(new BasicNameValuePair("adressId", address.shouHuoInfoID == null ? "" : address.shouHuoInfoID));
        list.add(new BasicNameValuePair("style", address.style + ""));
        list.add(new BasicNameValuePair("name", address.shouHuoName));
        list.add(new BasicNameValuePair("phone", address.shouHuoTel));
        // The chosen service as set by choosePay: 2 for WeChat, 1 for Alipay.
        list.add(new BasicNameValuePair("payType", payType + ""));
        NetStrInfo info = new NetStrInfo();
        info.arg1 = POST_ORDER;
        info.ctx = this;
        info.hand = hand;
        info.interfaceStr = orderUrl();
        // netFlag 1 goes with PostPramase here, while the two queries use netFlag 2 with
        // GetPramase.
        info.netFlag = 1;
        info.PostPramase = list;
        MyApplication.pool.execute(new HttpThread(info));
    }

    private void showAddress() {
        order_noAddress.setVisibility(View.GONE);
        order_name.setText(address.shouHuoName);
        order_phone.setText(address.shouHuoTel);
        // Province, city, district and street are joined with no separator.
        order_address.setText(address.shouHuoSheng + address.shouHuoShi + address.shouHuoQu + address.shouHuoAddress);
    }

    /**
     * Updates the field and both icons together, so exactly one service shows as chosen.
     */
    private void choosePay(int payType) {
        this.payType = payType;
        order_wxImg.setImageResource(payType == 2 ? R.drawable.order_choose : R.drawable.order_nochoose);
        order_zfbImg.setImageResource(payType == 1 ? R.drawable.order_choose : R.drawable.order_nochoose);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.order_backRel) {
            finish();
        } else if (viewId == R.id.order_addressRel) {
            // The picked address comes back in onActivityResult.
            startActivityForResult(new Intent(this, AddressActivity.class), REQUEST_ADDRESS);
        } else if (viewId == R.id.order_wxRel) {
            choosePay(2);
        } else if (viewId == R.id.order_zfbRel) {
            choosePay(1);
        } else if (viewId == R.id.order_btn) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address replaces the shown one. Because the GET_ADDRESS branch fills address
        // only while it is null, a late default-address reply cannot override the pick.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            address = (AddressLvInfo) data.getSerializableExtra("address");
            showAddress();
        }
    }

    /**
     * Starts the payment of the placed order through the chosen service.
     */
    private void pay(OrderInfo info) {
        orderId = info.orderId;
        if (payType == 1) {
            ZfbPayUtil zfp = new ZfbPayUtil();
            zfp.setListener(new BackListener() {
                @Override
                public void back(int data) {
                    // The listener reports 1 for a completed payment; any other value counts as
                    // unpaid.
                    payResult(data == 1);
                }
            });
            zfp.pay(this, (int) info.payout, info.orderId);
        } else {
            // The order number stands for the prepay id. WeChat answers through its own
            // pay-result screen; when the request cannot be handed to WeChat at all (no WeChat
            // here) the order stays unpaid.
            IWXAPI api = WXAPIFactory.createWXAPI(this, WxModel.APP_ID);
            PayReq req = new PayReq();
            req.appId = WxModel.APP_ID;
            req.partnerId = WxModel.MCH_ID;
            req.prepayId = info.orderId;
            req.packageValue = "Sign=WXPay";
            // Nonce from the nanosecond clock; timestamp in whole seconds since the epoch.
            req.nonceStr = String.valueOf(System.nanoTime());
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            MyApplication.flag = "order";
            if (!api.sendReq(req)) {
                payResult(false);
            }
        }
    }

    private void payResult(boolean paid) {
        if (paid) {
            Intent intent;
            // Only "tuan" goes to TuanPayActivity; tuan_zhi and every other kind go to
            // OkPayActivity.
            if (flag.equals("tuan")) {
                // tuanGou_okPayUrl's "id": the goods' id (a new group has no tuanzuId yet)
                MyApplication.order_tuan = id;
                intent = new Intent(this, TuanPayActivity.class);
            } else {
                intent = new Intent(this, OkPayActivity.class);
            }
            startActivity(intent);
        } else {
            Toast("支付未完成");
            // The order is kept unpaid; it is found under 待付款 (tab 0 of the order list).
            Intent intent = new Intent(this, MyOrderActivity.class);
            // MyOrderActivity adds 1 to this flag, so 0 opens state 1, the unpaid tab.
            intent.putExtra("flag", 0);
            startActivity(intent);
        }
        // Closes in both cases, so going back does not return to an order already placed.
        finish();
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Failed address and check requests are silent; only a failed order shows a toast.
            if (msg.what != 200 || msg.obj == null) {
                if (msg.arg1 == POST_ORDER) {
                    Toast("下单失败");
                }
                return;
            }
            if (msg.arg1 == GET_ADDRESS) {
                List<AddressInfo> list = (List<AddressInfo>) msg.obj;
                // The default address (flag 1) is taken, else the first one, unless one was
                // picked meanwhile.
                if (address == null && list.size() > 0 && list.get(0).err == 0
                        && list.get(0).list != null && list.get(0).list.size() > 0) {
                    // Falls back to the first address; if several carry flag 1, the last of them
                    // wins.
                    address = list.get(0).list.get(0);
                    for (AddressLvInfo info : list.get(0).list) {
                        if (info.flag == 1) {
                            address = info;
                        }
                    }
                    showAddress();
                }
            } else if (msg.arg1 == GET_CHECK) {
                List<OrderYzInfo> list = (List<OrderYzInfo>) msg.obj;
                if (list.size() > 0) {
                    OrderYzInfo info = list.get(0);
                    // The server's message is shown, but the amounts below are still applied.
                    if (info.msg != null && !info.msg.equals("")) {
                        Toast(info.msg);
                    }
                    order_money.setText("商品金额：￥" + info.oldMoney);
                    // The card-fee row only ever turns visible here; nothing hides it again.
                    if (info.cardMoney > 0) {
                        order_card.setVisibility(View.VISIBLE);
                        order_card.setText("打卡费用：￥" + info.cardMoney);
                    }
                    order_pay.setText("￥" + info.payMoney);
                }
            } else if (msg.arg1 == POST_ORDER) {
                List<OrderInfo> list = (List<OrderInfo>) msg.obj;
                // success "1" moves on to payment; any other answer shows a failure toast and
                // keeps the screen open for another try.
                if (list.size() > 0 && list.get(0).success.equals("1")) {
                    pay(list.get(0));
                } else {
                    Toast("下单失败");
                }
            }
        }
    };
}
