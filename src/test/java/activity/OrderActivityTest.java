/*
 * Tests the order flow, from the cart or a buy-now through OrderActivity into MyOrderActivity,
 * then cancelling, the state tabs and the after-sale form. Each test signs a user in through
 * ShopCarActivityTest.signIn. It drives the screens by clicking their views, opens each started
 * screen from nextScreen, and polls with waitFor while data loads. The CopiedExtras shadow makes
 * Intent.putExtra of a Serializable store a copy, so a screen that clears its own list after
 * starting the next one does not empty extras it already handed over. buyNow is shared with other
 * tests that buy a single item.
 */
package activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@Config(shadows = OrderActivityTest.CopiedExtras.class)
public class OrderActivityTest extends AppTest {

    /**
     * A device parcels a started screen's extras, so the caller may clear its list afterwards (the
     * cart does); Robolectric hands the same object over. This keeps a copy, as parcelling does.
     */
    @Implements(Intent.class)
    public static class CopiedExtras {
        /**
         * Robolectric injects the Intent this shadow belongs to, which is needed to call the real
         * putExtra on it.
         */
        @RealObject
        Intent intent;

        @Implementation
        protected Intent putExtra(String name, Serializable value) throws Exception {
            // Copies the value by writing it with Java serialization and reading it back. Every
            // object reachable from it must therefore be Serializable, or writeObject throws
            // NotSerializableException; a null value comes back as null.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(value);
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            // The @Direct reflector call runs Intent's own putExtra; calling intent.putExtra here
            // would re-enter this shadow and recurse without end.
            return reflector(Direct_.class, intent).putExtra(name, (Serializable) copy);
        }

        /**
         * Only the putExtra(String, Serializable) overload is shadowed; every other extra is
         * stored as usual.
         */
        @ForType(Intent.class)
        interface Direct_ {
            @Direct
            Intent putExtra(String name, Serializable value);
        }
    }

    @Test
    public void checksOutTheCartIntoAnUnpaidOrderListedUnderMyOrders() throws Exception {
        // User 202742 has 西湖龙井 in the cart, the text the rows are polled for.
        ShopCarActivityTest.signIn("202742");
        final ShopCarActivity car = open(ShopCarActivity.class);
        final RecyclerView rows = (RecyclerView) car.findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(rows).contains("西湖龙井")));
        // rl_left_select ticks the first cart row, and txt_acount_num then checks out what is
        // ticked.
        rows.getChildAt(0).findViewById(R.id.rl_left_select).performClick();
        car.findViewById(R.id.txt_acount_num).performClick();

        final OrderActivity order = open(OrderActivity.class, nextScreen());
        final TextView name = (TextView) order.findViewById(R.id.order_name);
        final TextView pay = (TextView) order.findViewById(R.id.order_pay);
        // The order screen loads the receiver and total from the server, so both are polled
        // together: receiver "王小明" and total "￥85.0".
        assertTrue(waitFor(() -> "王小明".equals(name.getText().toString()) && "￥85.0".equals(pay.getText().toString())));
        order.findViewById(R.id.order_btn).performClick();
        assertTrue(waitFor(order::isFinishing));

        // Submitting opens MyOrderActivity, where the new order shows as "待付款".
        Intent mine = nextScreen();
        assertEquals(MyOrderActivity.class.getName(), mine.getComponent().getClassName());
        final MyOrderActivity orders = open(MyOrderActivity.class, mine);
        final ListView list = (ListView) orders.findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("西湖龙井")));
        assertTrue(texts(list).contains("待付款"));
        // The checked-out goods leave the cart, so the reopened cart shows myorder_rel, polled
        // because the cart loads from the server.
        final ShopCarActivity emptied = open(ShopCarActivity.class);
        assertTrue(waitFor(() -> emptied.findViewById(R.id.myorder_rel).isShown()));
    }

    /** Buying at once charges the price shown: a VIP member's price to a VIP member (two at ¥118), the price to others. */
    @Test
    public void buysAtOnceAtThePriceShown() throws Exception {
        // User 202742 is charged the VIP price here; 202744, signed in at the end, is charged the
        // plain price.
        ShopCarActivityTest.signIn("202742");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", "1");
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, goods);
        assertTrue(waitFor(() -> ((TextView) details.findViewById(R.id.gd_title)).getText().length() > 0));
        details.findViewById(R.id.txt_now_buyshop).performClick();
        NumActivity num = open(NumActivity.class, nextScreen());
        // One item at the VIP price shows "￥118". num_add raises the count to two, so the order
        // total is 2 × 118 = "￥236.0".
        assertEquals("￥118", ((TextView) num.findViewById(R.id.num_price)).getText().toString());
        num.findViewById(R.id.num_add).performClick();
        num.findViewById(R.id.num_btn).performClick();
        OrderActivity order = open(OrderActivity.class, nextScreen());
        TextView pay = (TextView) order.findViewById(R.id.order_pay);
        assertTrue(waitFor(() -> "￥236.0".equals(pay.getText().toString())));
        order.findViewById(R.id.order_btn).performClick();
        // My orders shows the same total with two decimals, "￥236.00".
        ListView list = (ListView) open(MyOrderActivity.class, RegisterActivityTest.screen()).findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("￥236.00")));

        ShopCarActivityTest.signIn("202744");
        // The same goods at count one for the plain member totals "￥128.0".
        TextView plain = (TextView) buyNow("1").findViewById(R.id.order_pay);
        assertTrue(waitFor(() -> "￥128.0".equals(plain.getText().toString())));
    }

    /** Buys one of the goods at once from its goods screen and returns the order screen it opens. */
    static OrderActivity buyNow(String goodsId) throws Exception {
        // A user must already be signed in; the goods id travels in the "id" extra.
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        goods.putExtra("id", goodsId);
        final GoodsDetailsActivity details = open(GoodsDetailsActivity.class, goods);
        final TextView title = (TextView) details.findViewById(R.id.gd_title);
        // The buy button is only pressed once the title has loaded, that is, once the goods
        // details are on screen.
        assertTrue(waitFor(() -> title.getText().length() > 0));
        details.findViewById(R.id.txt_now_buyshop).performClick();
        NumActivity num = open(NumActivity.class, nextScreen());
        // num_btn confirms the count without num_add, so one item is ordered, as the ￥118 and
        // ￥128.0 cases show.
        num.findViewById(R.id.num_btn).performClick();
        return open(OrderActivity.class, nextScreen());
    }

    @Test
    public void cancelsAnUnpaidOrderFromItsDetails() throws Exception {
        ShopCarActivityTest.signIn("202742");
        // Goods "3" is 土蜂蜜, the name the order list is polled for below.
        final OrderActivity order = buyNow("3");
        final TextView name = (TextView) order.findViewById(R.id.order_name);
        assertTrue(waitFor(() -> name.getText().length() > 0));
        order.findViewById(R.id.order_btn).performClick();
        assertTrue(waitFor(order::isFinishing));

        final MyOrderActivity orders = open(MyOrderActivity.class, nextScreen());
        final ListView list = (ListView) orders.findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("土蜂蜜")));
        // The first row is taken to be the order just placed.
        list.performItemClick(list.getChildAt(0), 0, 0);
        final OrderDetailsActivity details = open(OrderDetailsActivity.class, nextScreen());
        final View cancel = details.findViewById(R.id.od_cancelBtn);
        assertTrue(waitFor(cancel::isShown));
        System.out.println(texts(details.getWindow().getDecorView()));
        // Cancelling shows a toast and closes the details screen.
        cancel.performClick();
        assertTrue(waitFor(details::isFinishing));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // The flag extra chooses the tab MyOrderActivity opens on. mo_rel shown is taken to mean
        // flag 0's tab holds no orders now that the only order is cancelled.
        unpaid.putExtra("flag", 0);
        final MyOrderActivity again = open(MyOrderActivity.class, unpaid);
        assertTrue(waitFor(() -> again.findViewById(R.id.mo_rel).isShown()));
        // Without a flag, the list shows all orders, where 土蜂蜜 now reads "已取消".
        final ListView all = (ListView) open(MyOrderActivity.class).findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(all).containsAll(Arrays.asList("土蜂蜜", "已取消"))));
    }

    @Test
    public void theTabsOfMyOrdersShowOnlyTheirState() throws Exception {
        ShopCarActivityTest.signIn("202744");
        Intent toShip = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // Flag 1 opens the tab that, for user 202744, lists 云南普洱茶饼 but not 每日坚果礼盒.
        toShip.putExtra("flag", 1);
        final MyOrderActivity orders = open(MyOrderActivity.class, toShip);
        final ListView list = (ListView) orders.findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
        assertFalse(texts(list).contains("每日坚果礼盒"));
        // All six tab titles are read from the whole window rather than from the list.
        assertTrue(texts(orders.getWindow().getDecorView()).containsAll(Arrays.asList("全部", "待付款", "待发货", "已发货", "已完成", "售后")));

        // mo_tab5 switches to the tab holding 每日坚果礼盒. The same list view is reloaded in place, so
        // it is polled again.
        orders.findViewById(R.id.mo_tab5).performClick();
        assertTrue(waitFor(() -> texts(list).contains("每日坚果礼盒")));
        assertFalse(texts(list).contains("云南普洱茶饼"));

        orders.findViewById(R.id.mo_tab1).performClick();
        // For this user, mo_tab1 holds no orders, which shows as mo_rel.
        assertTrue(waitFor(() -> orders.findViewById(R.id.mo_rel).isShown()));
    }

    /** A paid order offers an after-sale on its details; once asked for, the details open its progress. */
    @Test
    public void asksForARefundFromTheOrderDetailsAndThenFollowsIt() throws Exception {
        ShopCarActivityTest.signIn("202742");
        Intent done = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // Flag 3 opens the tab where user 202742 has the paid 土蜂蜜 order.
        final ListView list = (ListView) open(MyOrderActivity.class, done.putExtra("flag", 3)).findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("土蜂蜜")));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The details intent is kept so the same order's details can be opened again after the
        // request.
        Intent details = nextScreen();
        final Button ask = (Button) open(OrderDetailsActivity.class, details).findViewById(R.id.od_shouHouBtn);
        // Before any after-sale request the button reads "申请售后"; afterwards it reads "售后进度".
        assertTrue(waitFor(() -> "申请售后".equals(ask.getText().toString()) && ask.isShown()));
        ask.performClick();
        // bsq_btnLin1 picks the first after-sale choice and opens BuyStateActivity as the form.
        open(BuyShenQingActivity.class, nextScreen()).findViewById(R.id.bsq_btnLin1).performClick();
        BuyStateActivity form = open(BuyStateActivity.class, nextScreen());
        ((EditText) form.findViewById(R.id.bs_reason)).setText("不想要了");
        form.findViewById(R.id.bs_tiJiaoBtn).performClick();
        final TextView state = (TextView) form.findViewById(R.id.bs_state_tv);
        // bs_state_tv shows with text once the server has answered the submit.
        assertTrue(waitFor(() -> state.isShown() && state.getText().length() > 0));

        final Button progress = (Button) open(OrderDetailsActivity.class, details).findViewById(R.id.od_shouHouBtn);
        assertTrue(waitFor(() -> "售后进度".equals(progress.getText().toString())));
        progress.performClick();
        Intent tracking = nextScreen();
        assertEquals(BuyStateActivity.class.getName(), tracking.getComponent().getClassName());
        // Following the progress opens BuyStateActivity with flag 1 and order DD900, not with flag
        // 2 as the form is opened.
        assertEquals(1, tracking.getIntExtra("flag", 0));
        assertEquals("DD900", tracking.getStringExtra("orderId"));
    }

    /** An after-sale amount left as the bare currency sign is refused with the form's hint, not a crash. */
    @Test
    public void refusesAnAfterSaleAmountOfOnlyTheCurrencySign() throws Exception {
        ShopCarActivityTest.signIn("202742");
        // the form as the after-sale choice opens it for order DD900
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), BuyStateActivity.class).putExtra("orderId", "DD900")
                .putExtra("title", "土蜂蜜").putExtra("price", "45").putExtra("num", "2").putExtra("total", "90.00")
                .putExtra("style", 1).putExtra("flag", 2);
        // The extras rebuild the form as the after-sale choice would open it, so no order has to
        // go through the earlier screens.
        BuyStateActivity form = open(BuyStateActivity.class, ask);
        ((EditText) form.findViewById(R.id.bs_reason)).setText("不想要了");
        ((EditText) form.findViewById(R.id.bs_edt_price)).setText("¥");
        // The amount holds only "¥" and no number. Submitting must give the "请填写完整信息" toast and
        // keep the form open.
        form.findViewById(R.id.bs_tiJiaoBtn).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
