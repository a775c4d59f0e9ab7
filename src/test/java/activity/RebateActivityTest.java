/*
 * Checks a shop owner's rebate list and the details of one rebate, through DealHelp's rows, row
 * and text. rebates opens the list and waits until order DD904 is in it; order opens a details
 * screen and waits until its total has text; count tallies the rows that mention a given text. One
 * test places an unpaid order as another user and checks that the owner's list gains no row for
 * that buyer.
 */
package activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rebates: what an agent earns on the paid orders of the members, and each order's rebate. */
public class RebateActivityTest extends AppTest {

    /**
     * Returns only once rd_total has text, that is, once the details reply has been shown.
     */
    private static RebateDetailsActivity order(Intent intent) throws Exception {
        final RebateDetailsActivity order = open(RebateDetailsActivity.class, intent);
        assertTrue(waitFor(() -> text(order.getWindow().getDecorView(), R.id.rd_total).length() > 0));
        return order;
    }

    @Test
    public void listsTheRebateOfAMembersOrderAndOpensItsGoods() throws Exception {
        signIn("202742", "店主", "1", "1");
        final AdapterView<?> orders = rebates();
        // row gives the index of the row that mentions the order id, and rows gives each row's
        // texts as one string to search.
        String settled = rows(orders).get(row(orders, "DD904"));
        assertTrue(settled, settled.contains("钱七") && settled.contains("6.75元") && settled.contains("已结算"));
        String refunded = rows(orders).get(row(orders, "DD903"));
        // DD903 keeps its amount of 99.00元 but earns a rebate of 0.00元 and stays unsettled.
        assertTrue(refunded, refunded.contains("99.00元") && refunded.contains("0.00元") && refunded.contains("未结算"));

        // performItemClick is passed no view; the position chooses the order.
        orders.performItemClick(null, row(orders, "DD904"), 0);
        Intent details = nextScreen();
        assertEquals(RebateDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("DD904", details.getStringExtra("id"));

        RebateDetailsActivity order = order(details);
        View screen = order.getWindow().getDecorView();
        assertEquals("6.75元", text(screen, R.id.rd_total));
        assertEquals("已结算", text(screen, R.id.rd_state));
        assertTrue(rows((AdapterView<?>) order.findViewById(R.id.rd_lv)).contains("下单人:钱七"));
        AdapterView<?> goods = (AdapterView<?>) order.findViewById(R.id.rd_goodsLv);
        assertTrue(rows(goods).get(0).contains("土蜂蜜"));
        goods.performItemClick(null, 0, 0);
        Intent open = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The goods row opens the goods screen with the goods id as a string extra.
        assertEquals("3", open.getStringExtra("id"));
    }

    @Test
    public void leavesOutUnpaidOrdersAndShowsNothingOfAnOrderOutsideTheTeam() throws Exception {
        signIn("202742", "店主", "1", "1");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), RebateDetailsActivity.class);
        own.putExtra("id", "DD900");
        RebateDetailsActivity order = order(own);
        // DD900 is outside the team, so the total reads "0元" and no goods are listed.
        assertEquals("0元", text(order.getWindow().getDecorView(), R.id.rd_total));
        assertTrue(rows((AdapterView<?>) order.findViewById(R.id.rd_goodsLv)).isEmpty());

        // 李姐 orders and leaves it unpaid: no rebate comes of it
        int before = count(rebates(), "李姐");
        signIn("202744", "店主", "1", "1");
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        // The extras set up a direct buy of one unit of goods 22, the way a goods screen would.
        buy.putExtra("flag", "sg").putExtra("id", "22").putExtra("num", "1").putExtra("type", 2);
        final OrderActivity confirm = open(OrderActivity.class, buy);
        assertTrue(waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_pay).length() > 0));
        confirm.findViewById(R.id.order_btn).performClick();
        // Only the start of the next screen is awaited, and nothing is paid, so the order stays
        // unpaid.
        assertTrue(waitFor(() -> nextScreen() != null));
        signIn("202742", "店主", "1", "1");
        assertEquals(before, count(rebates(), "李姐"));
    }

    private static AdapterView<?> rebates() throws Exception {
        RebateActivity rebates = open(RebateActivity.class);
        final AdapterView<?> orders = (AdapterView<?>) rebates.findViewById(R.id.right_container_listview);
        // row gives a negative index until DD904 is listed, so this waits for the first page.
        assertTrue(waitFor(() -> row(orders, "DD904") >= 0));
        return orders;
    }

    private static int count(AdapterView<?> list, String text) {
        int n = 0;
        for (String r : rows(list)) {
            n += r.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** A drag up through the rebates and past their end asks the server for the next page, which there is not. */
    @Test
    public void aPullUpAtTheEndAsksForTheNextPage() throws Exception {
        signIn("202742", "店主", "1", "1");
        View pull = ((View) rebates()).getRootView().findViewById(R.id.rebate_pull);
        // A down at y 400, moves upward in steps of 20 down to -6000, and an up there make one
        // long drag that passes the end of the list.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= -6000; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, -6000, 0));
        assertTrue(waitFor(() -> "无更多内容".equals(ShadowToast.getTextOfLatestToast())));
    }
}
