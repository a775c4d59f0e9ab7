/*
 * Loads one order by the id it was started with, fills the screen from the reply, and lets the
 * user cancel the order or go to after-sales. initList sends a GET with orderId. The handler's
 * arg1 1 branch passes the first OdInfo to updateUI, which fills the views, builds one row per
 * goods item and keeps the info in od. onClick then reads od for the after-sales button, and the
 * cancel button posts orderNo; an arg1 2 reply of "0" closes the screen. Both replies arrive on
 * hand, which drops anything whose msg.what is not 200 or whose object is null.
 */
package activity;

import android.content.Intent;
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

import bean.NetStrInfo;
import bean.OdInfo;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

/**
 * Details of one of my orders ("orderId" extra, orderDetailsUrl): receiver, goods, amounts, times,
 * delivery and pick-up code. An unpaid order (orderType 4) can be cancelled here
 * (cancelOrderUrl). An after-sale is asked for here (BuyShenQingActivity) while the order allows
 * it (isShouHou 1); once one was asked for (shouHouState not 0) its progress opens instead
 * (BuyStateActivity, flag 1).
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout od_backRel;
    private TextView od_state, od_name, od_phone, od_address, od_orderId, od_orderTime, od_payTime,
            od_express, od_expressMoney, od_total, od_tiHuoMa;
    private LinearLayout od_goodsLin;
    private Button od_cancelBtn, od_shouHouBtn;
    /**
     * Read from the "orderId" extra in initView; it is sent as the details query parameter and
     * again as orderNo when cancelling.
     */
    private String orderId;
    /**
     * The OdInfo last shown by updateUI; onClick reads it to fill the after-sales intent, so it
     * stays null until a details reply with err 0 arrives.
     */
    private OdInfo od;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_od);
        od_backRel = (RelativeLayout) f(R.id.od_backRel);
        od_backRel.setOnClickListener(this);
        od_state = (TextView) f(R.id.od_state);
        od_name = (TextView) f(R.id.od_name);
        od_phone = (TextView) f(R.id.od_phone);
        od_address = (TextView) f(R.id.od_address);
        od_orderId = (TextView) f(R.id.od_orderId);
        od_orderTime = (TextView) f(R.id.od_orderTime);
        od_payTime = (TextView) f(R.id.od_payTime);
        od_express = (TextView) f(R.id.od_express);
        od_expressMoney = (TextView) f(R.id.od_expressMoney);
        od_total = (TextView) f(R.id.od_total);
        od_tiHuoMa = (TextView) f(R.id.od_tiHuoMa);
        od_goodsLin = (LinearLayout) f(R.id.od_goodsLin);
        od_cancelBtn = (Button) f(R.id.od_cancelBtn);
        od_cancelBtn.setOnClickListener(this);
        od_shouHouBtn = (Button) f(R.id.od_shouHouBtn);
        od_shouHouBtn.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        // Needs orderId already read by initView; the common parameters from HttpModel.GetPramas
        // get "&orderId=" appended.
        info.GetPramase = HttpModel.GetPramas(this) + "&orderId=" + orderId;
        info.hand = hand;
        info.interfaceStr = HttpModel.orderDetailsUrl;
        // netFlag 2 goes with the query string in GetPramase, while the cancel request below uses
        // netFlag 1 with PostPramase pairs; arg1 1 is the value the handler's details branch
        // tests.
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.od_backRel) {
            finish();
        } else if (id == R.id.od_cancelBtn) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            // The common pairs from HttpModel.initList come first, then the order id under the
            // name orderNo; arg1 2 routes the reply to the handler's cancel branch.
            list.addAll(HttpModel.initList(this));
            list.add(new BasicNameValuePair("orderNo", orderId));
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 2;
            info.ctx = this;
            info.hand = hand;
            info.interfaceStr = HttpModel.cancelOrderUrl;
            info.netFlag = 1;
            info.PostPramase = list;
            MyApplication.pool.execute(new HttpThread(info));
        } else if (id == R.id.od_shouHouBtn) {
            // Decided once so the target activity and the flag extra agree: an existing request
            // opens BuyStateActivity with flag 1, otherwise BuyShenQingActivity gets no flag.
            boolean asked = asked(od);
            Intent intent = new Intent(this, asked ? BuyStateActivity.class : BuyShenQingActivity.class);
            intent.putExtra("goodsId", od.goodsid);
            intent.putExtra("img", od.productImg);
            intent.putExtra("title", od.productName);
            intent.putExtra("price", od.price);
            // buyCount and totalMoney are turned into strings with + "" so the receiver gets them
            // as String extras.
            intent.putExtra("num", od.buyCount + "");
            intent.putExtra("total", od.totalMoney + "");
            intent.putExtra("from", od.orderSourceid);
            intent.putExtra("orderId", od.orderId);
            if (asked) {
                intent.putExtra("flag", 1);
            }
            startActivity(intent);
        }
    }

    /**
     * True only when shouHouState holds a value other than "" and "0"; for example null, "" or "0"
     * give false and "2" gives true.
     */
    private static boolean asked(OdInfo info) {
        return info.shouHouState != null && !info.shouHouState.equals("") && !info.shouHouState.equals("0");
    }

    /**
     * orderType: 1 paid, waiting for delivery; 2 sent; 3 received; 4 unpaid; 5 closed.
     */
    private String stateText(int orderType) {
        // Codes outside 1 to 5, such as 0, give an empty string, so the state line shows blank.
        switch (orderType) {
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "已完成";
            case 4:
                return "待付款";
            case 5:
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * Fills every view from one OdInfo; it is called only from the details branch of the handler.
     */
    private void updateUI(OdInfo info) {
        od_state.setText(stateText(info.orderType));
        od_name.setText(info.name);
        od_phone.setText(info.phone);
        od_address.setText(info.address);
        od_orderId.setText("订单编号：" + info.orderId);
        od_orderTime.setText("下单时间：" + info.orderTime);
        od_payTime.setText("付款时间：" + info.payTime);
        od_express.setText(info.expressName + " " + info.kdId);
        od_expressMoney.setText("运费：￥" + info.expressMoney);
        od_total.setText("实付款：￥" + info.totalMoney);
        // The pick-up code line is hidden when there is no code and shown again otherwise, so it
        // never keeps a code from an earlier call.
        if (info.tiHuoMa == null || info.tiHuoMa.equals("")) {
            od_tiHuoMa.setVisibility(View.GONE);
        } else {
            od_tiHuoMa.setVisibility(View.VISIBLE);
            od_tiHuoMa.setText("提货码：" + info.tiHuoMa);
        }
        // Only unpaid orders (orderType 4) show the cancel button.
        od_cancelBtn.setVisibility(info.orderType == 4 ? View.VISIBLE : View.GONE);
        // od is assigned in the same call that sets the after-sales button's visibility and label,
        // so that button's intent reads this order.
        od = info;
        // Shown when a request exists or the order allows one; with isShouHou 0 and shouHouState
        // "0" the button is hidden. The label reads "售后进度" (progress) when a request exists and
        // "申请售后" (apply) otherwise.
        od_shouHouBtn.setVisibility(asked(info) || info.isShouHou == 1 ? View.VISIBLE : View.GONE);
        od_shouHouBtn.setText(asked(info) ? "售后进度" : "申请售后");
        // Old goods rows are cleared first so a second call does not duplicate them.
        od_goodsLin.removeAllViews();
        for (OdInfo.GoodsInfo goods : info.goodsInfos) {
            View row = View.inflate(this, R.layout.item_od_goods, null);
            ImageView img = (ImageView) row.findViewById(R.id.item_od_img);
            TextView title = (TextView) row.findViewById(R.id.item_od_title);
            TextView price = (TextView) row.findViewById(R.id.item_od_price);
            TextView num = (TextView) row.findViewById(R.id.item_od_num);
            Glide.with(this).load(goods.productImg).into(img);
            title.setText(goods.productName);
            price.setText("￥" + goods.price);
            num.setText("x" + goods.buyCount);
            od_goodsLin.addView(row);
        }
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with msg.what other than 200, or with no object, are ignored without any
            // message.
            if (msg.what != 200 || msg.obj == null) {
                return;
            }
            if (msg.arg1 == 1) {
                List<OdInfo> list = (List<OdInfo>) msg.obj;
                // Only the first OdInfo is used, and only when its err is 0; an empty list or a
                // non-zero err shows the "订单不存在" toast.
                if (list.size() > 0 && list.get(0).err == 0) {
                    updateUI(list.get(0));
                } else {
                    Toast.makeText(OrderDetailsActivity.this, "订单不存在", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.arg1 == 2) {
                List<String> list = (List<String>) msg.obj;
                // The cancel reply is a list of strings whose first entry "0" means success; the
                // screen then closes, while any other value shows a failure toast and stays open.
                if (list.get(0).equals("0")) {
                    Toast.makeText(OrderDetailsActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(OrderDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
