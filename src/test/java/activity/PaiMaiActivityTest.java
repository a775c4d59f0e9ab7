/*
 * Drives the auction screens under Robolectric against the test shop server. Each test signs in as
 * a buyer, opens a screen with open, waits with waitFor until the server's reply shows in the
 * views, and then checks those views or the Intent the screen starts next. The helpers rows,
 * awaitScreen and lot wrap those waits: lot opens a lot's details by id and returns only after the
 * starting price has been filled in. Within a test, a later screen reads back what an earlier one
 * changed, so a bid placed on the pay screen is then seen on a fresh details screen and in the
 * my-auctions list.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import bean.PmProductInfo;

import com.example.xyh.R;

import fragment.PmFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import shopserver.ShopServer;
import support.AppTest;
import view.PullableScrollView;
import view.RushBuyCountDownTimerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auctions: the sessions and lots, a lot's page, a sealed bid, and my auctions. */
public class PaiMaiActivityTest extends AppTest {

    /**
     * Every buyer here signs in with the same role and shop fields; only the user id and the value
     * passed twice as vip change between calls.
     */
    private static void signIn(String userId, String vip) {
        signInAs(userId, "买家", "201564", vip, vip, "1");
    }

    /** The texts of each row that the list shows, built by its adapter as the list builds them. */
    private static List<List<String>> rows(AdapterView<?> list) {
        // Each row is built with getView and no recycled view, so it shows the adapter's current
        // data rather than whatever the list last drew.
        List<List<String>> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A null adapter gives an empty list instead of an exception, so waitFor conditions can
        // call this before the reply has arrived.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** The next screen the app starts, waiting for the app's replies until it does. */
    private static Intent awaitScreen() throws Exception {
        // A one-element array lets the lambda hand back the Intent it found, since a lambda may
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        // The test fails if waitFor gives up; the Intent kept is the one that made the condition
        // true.
        assertTrue(waitFor(() -> (next[0] = nextScreen()) != null));
        return next[0];
    }

    private static PmDetailsActivity lot(String id) throws Exception {
        // The lot id goes in the "id" extra, the same extra the grid's click puts on the Intent it
        // starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmDetailsActivity.class);
        intent.putExtra("id", id);
        final PmDetailsActivity lot = open(PmDetailsActivity.class, intent);
        final TextView start = (TextView) lot.findViewById(R.id.pmd_startP);
        // The starting price gets text only once the details reply has been shown, so the buttons
        // and prices read after this return are filled.
        assertTrue(waitFor(() -> start.getText().length() > 0));
        return lot;
    }

    /**
     * The whole bid path on lot 71: the open session lists two lots, the first of which opens lot
     * 71; a bid of 150 leads to the result screen; the lot then reads as bid on at 150; and the
     * my-auctions list (flag 2) includes it.
     */
    @Test
    public void bidsOnALotOfTheOpenSessionAndFindsItInMyAuctions() throws Exception {
        signIn("202742", "1");
        PaiMaiActivity auctions = open(PaiMaiActivity.class);
        final GridView lots = (GridView) auctions.findViewById(R.id.view_pm_gv);
        assertTrue(waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getCount() == 2));
        assertTrue(texts(lots).contains("拍卖·老茶壶"));
        // performItemClick at position 0 goes through the grid's item listener, the same path as a
        // tap on the first cell.
        lots.performItemClick(lots.getChildAt(0), 0, 0);
        Intent details = awaitScreen();
        assertEquals(PmDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("71", details.getStringExtra("id"));

        PmDetailsActivity lot = lot("71");
        Button bid = (Button) lot.findViewById(R.id.pmd_Btn);
        assertEquals("立即出价", bid.getText().toString());
        bid.performClick();
        // The bid button is expected to start the pay screen at once, so nextScreen is read
        // without waiting.
        Intent pay = nextScreen();
        assertEquals(PmPayActivity.class.getName(), pay.getComponent().getClassName());

        PmPayActivity price = open(PmPayActivity.class, pay);
        ((EditText) price.findViewById(R.id.pp_edt)).setText("150");
        price.findViewById(R.id.pp_Btn).performClick();
        // Submitting the price waits on the server before the result screen starts, hence
        // awaitScreen here.
        assertEquals(PmResultActivity.class.getName(), awaitScreen().getComponent().getClassName());

        // A second details screen loads lot 71 from the server again, so its button and price
        // reflect the bid just placed.
        final PmDetailsActivity again = lot("71");
        assertTrue(waitFor(() -> "已出价".equals(((Button) again.findViewById(R.id.pmd_Btn)).getText().toString())));
        assertEquals("150", ((TextView) again.findViewById(R.id.pmd_price)).getText().toString());

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PaiMaiActivity.class);
        // Flag 2 opens PaiMaiActivity as the my-auctions list, whose rows are in mp_lv rather than
        // the session grid.
        mine.putExtra("flag", 2);
        final PaiMaiActivity my = open(PaiMaiActivity.class, mine);
        final AdapterView<?> list = (AdapterView<?>) my.findViewById(R.id.mp_lv);
        assertTrue(waitFor(() -> rows(list).toString().contains("拍卖·老茶壶")));
    }

    /** With two sessions, a tap on the third tab does nothing: the open session's lots stay. */
    @Test
    public void aTabPastTheLastSessionDoesNothing() throws Exception {
        signIn("202742", "1");
        PaiMaiActivity auctions = open(PaiMaiActivity.class);
        final GridView lots = (GridView) auctions.findViewById(R.id.view_pm_gv);
        assertTrue(waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getCount() == 2));
        auctions.findViewById(R.id.view_pm_rel3).performClick();
        // The grid is checked straight after the click, so a tab that cleared or reloaded it would
        // fail this check.
        assertTrue(texts(lots).contains("拍卖·老茶壶"));
    }

    /** An open lot whose end has passed while the list stays open shows 已结束 instead of its countdown. */
    @Test
    public void anOpenLotPastItsEndShowsAsEnded() throws Exception {
        signIn("202742", "1");
        PaiMaiActivity auctions = open(PaiMaiActivity.class);
        final GridView lots = (GridView) auctions.findViewById(R.id.view_pm_gv);
        assertTrue(waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getCount() == 2));
        // The item is the adapter's own data object, so changing it and rebuilding row 0 shows how
        // the adapter draws this lot afterwards; the status of 2 is the open state this case
        // depends on.
        PmProductInfo lot = (PmProductInfo) lots.getAdapter().getItem(0);
        assertEquals(2, lot.productStatus);
        lot.shengYuTime = "2024-05-03 10:00:00";
        View row = lots.getAdapter().getView(0, null, lots);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_pm_endTv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_pm_countdownLin).getVisibility());
    }

    /** A further page of lots that fails offline ends the footer's loading, and the next pull asks for that page again. */
    @Test
    public void aFurtherPageOfLotsThatFailsIsAskedForAgain() throws Exception {
        signIn("202742", "1");
        PaiMaiActivity auctions = open(PaiMaiActivity.class);
        final GridView lots = (GridView) auctions.findViewById(R.id.view_pm_gv);
        assertTrue(waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getCount() == 2));
        // The mobile NetworkInfo is saved before it is removed, so that it can be put back for the
        // retry.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        PullableScrollView pull = (PullableScrollView) auctions.findViewById(R.id.frag_pm_SC);
        // the lots scroll within a screen's height, as on a phone
        pull.getLayoutParams().height = 800;
        pull.requestLayout();
        // Idling the main looper runs the layout pass, so the 800-pixel height is in effect before
        // the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling far past the end sets off the load of the next page, which fails here with no
        // network.
        pull.scrollTo(0, 100000);
        assertTrue(waitFor(() -> "网络漫游中".equals(ShadowToast.getTextOfLatestToast())));
        // The footer is back to its idle prompt, which shows that the failed load also ended the
        // loading state.
        assertTrue(texts(pull).contains("上拉加载更多"));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Going back to the top and down again repeats the pull; the server's no-more-pages reply
        // shows that the same page was asked for again and not skipped.
        pull.scrollTo(0, 0);
        pull.scrollTo(0, 100000);
        assertTrue(waitFor(() -> "无更多页".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Two kinds of refusal: user 202745 signed in with vip "0" gets PmDialog1Activity with hb 0
     * instead of the pay screen; on lot 72, bids above the limit or below the start open
     * PmDialog2Activity with that bound.
     */
    @Test
    public void refusesBidsOutsideTheLimitsAndBiddersShortOfCreditCoins() throws Exception {
        signIn("202745", "0");
        lot("71").findViewById(R.id.pmd_Btn).performClick();
        Intent shortOfCoins = nextScreen();
        assertEquals(PmDialog1Activity.class.getName(), shortOfCoins.getComponent().getClassName());
        assertEquals(0, shortOfCoins.getIntExtra("hb", -1));

        signIn("202742", "1");
        lot("72").findViewById(R.id.pmd_Btn).performClick();
        Intent pay = nextScreen();
        PmPayActivity price = open(PmPayActivity.class, pay);
        EditText edit = (EditText) price.findViewById(R.id.pp_edt);
        // 301 is one above lot 72's limit of 300, and 49 further down is one below its start of
        // 50, so each side of the range is tested at its edge.
        edit.setText("301");
        price.findViewById(R.id.pp_Btn).performClick();
        Intent tooHigh = nextScreen();
        assertEquals(PmDialog2Activity.class.getName(), tooHigh.getComponent().getClassName());
        assertEquals("300", tooHigh.getStringExtra("xg"));
        edit.setText("49");
        price.findViewById(R.id.pp_Btn).performClick();
        assertEquals("50", nextScreen().getStringExtra("qp"));
        // The dialog's first text is built from the qp extra, so an Intent carrying qp "50" reads
        // as the start-price message.
        assertEquals("出价不能低于起拍价：50元", texts(open(PmDialog2Activity.class, tooHigh.putExtra("qp", "50")).getWindow().getDecorView()).get(0));
    }

    /** A price that is not a number is not taken: nothing opens and the screen stays open. */
    @Test
    public void aBidThatIsNotANumberIsNotTaken() throws Exception {
        signIn("202742", "1");
        lot("72").findViewById(R.id.pmd_Btn).performClick();
        PmPayActivity price = open(PmPayActivity.class, nextScreen());
        ((EditText) price.findViewById(R.id.pp_edt)).setText(".");
        price.findViewById(R.id.pp_Btn).performClick();
        assertNull(nextScreen());
        assertFalse(price.isFinishing());
    }

    /** Lots put aside are found again with their state: the open one under way, the closed one closed; with none, 暂无数据. */
    @Test
    public void findsLotsPutAsideWithTheirState() throws Exception {
        signIn("202743", "2");
        final AdapterView<?> lots = (AdapterView<?>) open(FindActivity.class).findViewById(R.id.find_lv);
        // User 202743 has two lots put aside, listed with the open one first and the closed one
        // second.
        assertTrue(waitFor(() -> rows(lots).size() == 2));
        assertTrue(rows(lots).get(0).containsAll(java.util.Arrays.asList("拍卖·老茶壶", "进行中")));
        assertTrue(rows(lots).get(1).containsAll(java.util.Arrays.asList("拍卖·民国锡茶罐", "已闭场")));
        // nothing put aside: the screen says so
        signIn("202742", "1");
        // find_rel is the empty-state view; waiting on isShown covers a reply that lands after
        // open has returned.
        View none = open(FindActivity.class).findViewById(R.id.find_rel);
        assertTrue(waitFor(none::isShown));
    }

    /**
     * Closed lot 73: the button reads 已闭场; the first-place row has its winner at 150; the
     * second-place row is gone because no second bid exists; and the screen states the final
     * price.
     */
    @Test
    public void showsAClosedLotWithItsWinnerAndNoSecondPlace() throws Exception {
        signIn("202742", "1");
        PmDetailsActivity lot = lot("73");
        assertEquals("已闭场", ((Button) lot.findViewById(R.id.pmd_Btn)).getText().toString());
        assertEquals("赵六", ((TextView) lot.findViewById(R.id.pmd_person1)).getText().toString());
        assertEquals("150", ((TextView) lot.findViewById(R.id.pmd_price1)).getText().toString());
        assertEquals(View.GONE, lot.findViewById(R.id.pmd_secondRel1).getVisibility());
        assertTrue(texts(lot.getWindow().getDecorView()).contains("最终成交价：150元"));
    }

    /**
     * User 202745, the top bidder of closed lot 73, gets a pay button that opens the order screen
     * with flag "pm", dj 0 and the final price "150".
     */
    @Test
    public void theTopBidderOfAClosedLotPaysItsFinalPrice() throws Exception {
        signIn("202745", "1");
        PmDetailsActivity lot = lot("73");
        Button pay = (Button) lot.findViewById(R.id.pmd_nowBtn);
        // The pay button appears only after the details reply, so the test waits for it to be
        // shown.
        assertTrue(waitFor(pay::isShown));
        assertEquals("立即付款", pay.getText().toString());
        pay.performClick();
        Intent order = awaitScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("pm", order.getStringExtra("flag"));
        assertEquals(0, order.getIntExtra("dj", -1));
        assertEquals("150", order.getStringExtra("price"));
    }

    /** The auctions, closed before the lots of their session come, and the lots taken in, left and destroyed, keep no receiver of them. */
    @Test
    public void destroyedAuctionScreensKeepNoReceiver() throws Exception {
        signIn("202742", "1");
        // The stub blocks the lots request until this future completes, which holds the reply back
        // until after the screen is destroyed; the real handler is kept so that it can be called
        // and then put back.
        CompletableFuture<Void> closed = new CompletableFuture<>();
        ShopServer.Api sessionLots = api().get("get_paiMaiProduct_list.php");
        api().put("get_paiMaiProduct_list.php", q -> {
            closed.join();
            return sessionLots.run(q);
        });
        // finally unblocks the waiting server call and puts the handler back even if an assertion
        // fails, so later tests neither hang nor see the stub.
        try {
            ActivityController<PaiMaiActivity> auctions = Robolectric.buildActivity(PaiMaiActivity.class).setup();
            // the lots of the session shown are asked for, and their reply comes once the screen is closed
            assertTrue(waitFor(() -> ((GridView) auctions.get().findViewById(R.id.view_pm_gv)).getAdapter() != null));
            auctions.pause().stop().destroy();
        } finally {
            closed.complete(null);
            api().put("get_paiMaiProduct_list.php", sessionLots);
        }
        // The held-back reply is handled before the check, so a receiver registered late by that
        // reply would be found.
        repliesHandled();
        // Receivers are matched on their class's enclosing class, which catches inner and
        // anonymous receivers declared in the activity or its fragment.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == PaiMaiActivity.class || r.broadcastReceiver.getClass().getEnclosingClass() == PmFragment.class));

        // ZhuanRuGoodsActivity goes through the same lifecycle once its list has an adapter.
        ActivityController<ZhuanRuGoodsActivity> taken = Robolectric.buildActivity(ZhuanRuGoodsActivity.class).setup();
        final AdapterView<?> past = (AdapterView<?>) taken.get().findViewById(R.id.zr_bottom_lv);
        assertTrue(waitFor(() -> past.getAdapter() != null));
        taken.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == ZhuanRuGoodsActivity.class));
    }

    /**
     * From 10:00:00, the first tick has to borrow through every digit to reach 09:59:59; from
     * 00:00:01 the clock has to reach 000000 and still show it 1.5 seconds later.
     */
    @Test
    public void countdownCarriesThroughEveryDigitAndStopsAtZero() throws Exception {
        RushBuyCountDownTimerView clock = new RushBuyCountDownTimerView(RuntimeEnvironment.getApplication(), null);
        // setLay gives the view the layout that holds the six digit TextViews that digits reads.
        clock.setLay(R.layout.view_time);
        clock.setTime(10, 0, 0);
        clock.start();
        assertTrue(waitFor(() -> "095959".equals(digits(clock))));
        // The first count is stopped before the time is reset, so it does not keep ticking during
        // the second run.
        clock.stop();
        clock.setTime(0, 0, 1);
        clock.start();
        assertTrue(waitFor(() -> "000000".equals(digits(clock))));
        // The real-time sleep followed by idling the main looper runs any ticks due in that time;
        // the display must still read zero and not go below it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("000000", digits(clock));
    }

    /**
     * Joins the six digits from hour tens to second units, so 9:59:59 reads "095959".
     */
    private static String digits(View clock) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_hour_decade, R.id.tv_hour_unit, R.id.tv_min_decade, R.id.tv_min_unit, R.id.tv_sec_decade, R.id.tv_sec_unit}) {
            b.append(((TextView) clock.findViewById(id)).getText());
        }
        return b.toString();
    }
}
