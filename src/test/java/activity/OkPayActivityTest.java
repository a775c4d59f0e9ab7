/*
 * Checks that nothing gets paid: a buy-now order ends in my orders still awaiting payment, and a
 * wallet top-up fails with the coins unchanged. The first test buys through
 * OrderActivityTest.buyNow, so the CopiedExtras shadow of Intent is installed here as well, and
 * each step's screen is taken from nextScreen. The last test runs OkPayActivity through its whole
 * life cycle and passes as long as nothing throws.
 */
package activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Payments go through the app's own pay path; the payment services here never answer paid. */
@Config(shadows = OrderActivityTest.CopiedExtras.class)
public class OkPayActivityTest extends AppTest {

    @Test
    public void anOrderPaidByAlipayStaysUnpaidAndNoSuccessScreenOpens() throws Exception {
        ShopCarActivityTest.signIn("202742");
        // Goods "1" is bought at the default count. The order screen fills the receiver name from
        // the server, so the name is awaited before paying.
        final OrderActivity order = OrderActivityTest.buyNow("1");
        final TextView name = (TextView) order.findViewById(R.id.order_name);
        assertTrue(waitFor(() -> name.getText().length() > 0));
        // order_zfbRel picks the pay channel before order_btn submits.
        order.findViewById(R.id.order_zfbRel).performClick();
        order.findViewById(R.id.order_btn).performClick();
        assertTrue(waitFor(order::isFinishing));
        // The toast reports the payment as not completed, yet the order screen still moves on to
        // MyOrderActivity, and the assertNull makes sure no success screen follows it.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Intent next = nextScreen();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertNull(nextScreen());

        MyOrderActivity orders = open(MyOrderActivity.class, next);
        final android.widget.ListView list = (android.widget.ListView) orders.findViewById(R.id.mo_lv);
        assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
        // Clicks the first row, taken to be the order just placed.
        list.performItemClick(list.getChildAt(0), 0, 0);
        final OrderDetailsActivity details = open(OrderDetailsActivity.class, nextScreen());
        final TextView state = (TextView) details.findViewById(R.id.od_state);
        assertTrue(waitFor(() -> "待付款".equals(state.getText().toString())));
        // The pay-time label has nothing after the colon, since an unpaid order has no pay time.
        assertEquals("付款时间：", ((TextView) details.findViewById(R.id.od_payTime)).getText().toString());
    }

    @Test
    public void aWalletTopUpStaysUnpaid() throws Exception {
        ShopCarActivityTest.signIn("202746");
        final HuiBiActivity wallet = open(HuiBiActivity.class);
        final TextView coins = (TextView) wallet.findViewById(R.id.hb_hbNum);
        // User 202746 starts with 300 coins; the same figure is checked at the end.
        assertTrue(waitFor(() -> "300".equals(coins.getText().toString())));
        wallet.findViewById(R.id.hb_payBtn).performClick();
        // An empty amount is refused with a toast before any payment starts.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) wallet.findViewById(R.id.hb_pay_edit)).setText("1");
        wallet.findViewById(R.id.hb_payBtn).performClick();
        // With the amount "1" the failure arrives later, so its toast is polled; the result screen
        // OkHbActivity then shows okhb_fail.
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Intent result = nextScreen();
        assertEquals(OkHbActivity.class.getName(), result.getComponent().getClassName());
        OkHbActivity fail = open(OkHbActivity.class, result);
        assertTrue(fail.findViewById(R.id.okhb_fail).isShown());

        // A new wallet screen reloads the balance, which must still be 300.
        final HuiBiActivity again = open(HuiBiActivity.class);
        final TextView after = (TextView) again.findViewById(R.id.hb_hbNum);
        assertTrue(waitFor(() -> "300".equals(after.getText().toString())));
    }

    /** The success page closed before its ad comes back: the late ad is dropped, nothing crashes. */
    @Test
    public void theSuccessPageClosedBeforeItsAdComesBackDoesNotCrash() throws Exception {
        // The page goes through create to destroy at once, so any ad reply it asked for arrives
        // after it is destroyed.
        Robolectric.buildActivity(OkPayActivity.class).create().start().resume().pause().stop().destroy();
        // the ad's reply comes back to the closed page
        Thread.sleep(500);
        // No assertion follows: the test fails only if the late reply throws during the sleep or
        // this waitFor.
        waitFor(() -> true);
    }
}
