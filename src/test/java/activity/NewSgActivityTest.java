/*
 * Robolectric tests of the flash-sale flow, driving the real screens as a signed-in buyer. A buyer
 * opens the sale list, picks a sale, orders a quantity and confirms, which leaves an unpaid order.
 * Other tests check which quantities are refused, a reminder that is still set when the page is
 * opened again, that countdowns stopped early send no end broadcast, and that list receivers are
 * unregistered. The sale() helper is the shared way into a sale's page and returns only once the
 * page has loaded. receivers() and pictureless() feed the receiver check and the row test that
 * closes the file.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adapter.NewSgAdapter;
import bean.NewSgListLvInfo;
import model.HttpModel;
import support.AppTest;
import view.RushBuyCountDownTimerView4;
import view.ZhongChouDownTimerView;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash sales: the sale list, a sale's page, buying within the limits, reminders. */
public class NewSgActivityTest extends AppTest {

    /**
     * Opens a sale's page the way the list does, with an id extra, and returns only once the title
     * view has text, which shows the sale's details have been bound; if the wait gives up, the
     * assertion fails instead of returning a half-loaded page.
     */
    private static SgDatilsActivity sale(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SgDatilsActivity.class);
        intent.putExtra("id", id);
        final SgDatilsActivity sale = open(SgDatilsActivity.class, intent);
        final TextView title = (TextView) sale.findViewById(R.id.sgd_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        return sale;
    }

    @Test
    public void buysFromAFlashSaleOfTheListAndIsLeftWithAnUnpaidOrder() throws Exception {
        signIn("202744", "买家", "1", "1");
        NewSgActivity sales = open(NewSgActivity.class);
        final AdapterView<?> list = (AdapterView<?>) sales.findViewById(R.id.newsg_lv);
        // The flash-sale tab is tapped so that the list holds sale rows; the wait that follows
        // covers the load this starts.
        sales.findViewById(R.id.newsg_sg).performClick();
        // the banner header, the three sales, the footer
        assertTrue(waitFor(() -> rows(list).size() == 5 && rows(list).get(1).contains("闪购·白茶饼")));
        // Row 3 carries the same label that the reminder test expects on the button of a sale not
        // yet open.
        assertTrue(rows(list).get(3).contains("设置提醒"));
        // a sale's row holds none of a crowdfunding row's views
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(shown(row, R.id.item_newsg_bar));
        assertFalse(shown(row, R.id.item_newsg_zc_bar) || shown(row, R.id.item_newsg_zc_time));
        // Position 1 is the first sale after the header at 0; the screen it opens must carry that
        // sale's id, 21.
        list.performItemClick(null, 1, 0);
        Intent details = awaitScreen();
        assertEquals(SgDatilsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("21", details.getStringExtra("id"));

        // Quantity 2 passes both checks that the next test trips at 3 for the limit and at 31 for
        // the stock.
        SgDatilsActivity sale = sale("21");
        ((EditText) sale.findViewById(R.id.sgd_edt)).setText("2");
        sale.findViewById(R.id.sgd_Btn).performClick();
        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order page gets the sale marker and the quantity as string extras, with the quantity
        // passed on exactly as typed.
        assertEquals("sg", order.getStringExtra("flag"));
        assertEquals("2", order.getStringExtra("num"));

        final OrderActivity confirm = open(OrderActivity.class, order);
        // The payable total appears only once the order page has loaded, so it is waited for; the
        // expected text includes the currency sign and one decimal place.
        assertTrue(waitFor(() -> ((TextView) confirm.findViewById(R.id.order_pay)).getText().toString().equals("￥118.0")));
        confirm.findViewById(R.id.order_btn).performClick();
        Intent unpaid = awaitScreen();
        assertEquals(MyOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        // An int extra of 0 is expected here; -1 is only the default that shows the extra is
        // missing.
        assertEquals(0, unpaid.getIntExtra("flag", -1));
    }

    @Test
    public void refusesQuantitiesOverTheLimitOrTheStockOrNone() throws Exception {
        signIn("202745", "买家", "1", "1");
        SgDatilsActivity sale = sale("21");
        EditText num = (EditText) sale.findViewById(R.id.sgd_edt);
        // Each pair is the typed text and the expected toast. Empty text and 0 share one message
        // and 3 trips the purchase limit. 31 is over the limit too, yet must get the stock
        // message, so the stock check has to win when both fail.
        for (String[] c : new String[][]{{"", "请填写订购数量"}, {"0", "请填写订购数量"}, {"3", "此为限购商品！您已超限了哦～"}, {"31", "不能超过库存量"}}) {
            num.setText(c[0]);
            sale.findViewById(R.id.sgd_Btn).performClick();
            // The typed text doubles as the failure message and names the case that failed.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            // No refused quantity may open the order page.
            assertEquals(null, nextScreen());
        }
    }

    @Test
    public void setsAReminderForASaleNotYetOpenAndKeepsIt() throws Exception {
        signIn("202744", "买家", "1", "1");
        // Sale 23 is not yet open, so its main button offers the reminder instead of buying.
        final SgDatilsActivity sale = sale("23");
        final Button button = (Button) sale.findViewById(R.id.sgd_Btn);
        assertEquals("设置提醒", button.getText().toString());
        button.performClick();
        // The label is waited for, which allows it to change asynchronously after the tap.
        assertTrue(waitFor(() -> "取消提醒".equals(button.getText().toString())));

        // A freshly opened page for the same sale must already show the reminder as set, so the
        // state is read back when the page loads and is not held by the first page.
        final Button again = (Button) sale("23").findViewById(R.id.sgd_Btn);
        assertEquals("取消提醒", again.getText().toString());
        again.performClick();
        assertTrue(waitFor(() -> "设置提醒".equals(again.getText().toString())));
        // A third page confirms that the cancellation was kept as well.
        assertEquals("设置提醒", ((Button) sale("23").findViewById(R.id.sgd_Btn)).getText().toString());
        // each post carries the common fields once
        assertEquals(9, HttpModel.PostPramase.size());
    }

    /** The sale list, reloaded by a tab, keeps one receiver of its rows, and none once destroyed. */
    /** A sale's or a crowdfunding's countdown stopped before its end sends no end broadcast. */
    @Test
    public void aCountdownStoppedBeforeItsEndSendsNoEndBroadcast() throws Exception {
        signIn("202744", "买家", "1", "1");
        ((RushBuyCountDownTimerView4) sale("21").findViewById(R.id.sgd_time)).stop();
        // A crowdfunding countdown is built directly, without a page, then started and stopped at
        // once, before its short time can run out.
        ZhongChouDownTimerView campaign = new ZhongChouDownTimerView(RuntimeEnvironment.getApplication());
        campaign.setState("1");
        campaign.setTime(0, 0, 5);
        campaign.start();
        campaign.stop();
        // Every broadcast the application recorded during the test is checked; String.valueOf
        // turns a null action into text, so it neither throws nor matches.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(sent.getAction(), String.valueOf(sent.getAction()).startsWith("rush"));
        }
    }

    @Test
    public void aReloadedThenDestroyedSaleListKeepsNoStaleReceiver() throws Exception {
        signIn("202744", "买家", "1", "1");
        // A controller is used instead of the open helper so that the activity can be taken
        // through pause, stop and destroy below.
        ActivityController<NewSgActivity> sales = Robolectric.buildActivity(NewSgActivity.class).setup();
        AdapterView<?> list = (AdapterView<?>) sales.get().findViewById(R.id.newsg_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // The first adapter is kept so that the reload can be recognised as a new adapter
        // instance.
        ListAdapter first = (ListAdapter) list.getAdapter();
        sales.get().findViewById(R.id.newsg_sg).performClick();
        assertTrue(waitFor(() -> list.getAdapter() != first));
        // After the reload exactly one receiver nested in the adapter class may remain, so the
        // replaced adapter's receiver must have been unregistered.
        assertEquals(1, receivers(NewSgAdapter.class));
        sales.pause().stop().destroy();
        // Destroying the activity must leave no receiver from either the adapter or the activity.
        assertEquals(0, receivers(NewSgAdapter.class) + receivers(NewSgActivity.class));
    }

    /** How many registered receivers are declared in this class. */
    static long receivers(Class<?> owner) {
        // getEnclosingClass gives only the immediate outer class, so receivers declared in a class
        // nested inside owner, or in top-level classes, are not counted.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver.getClass().getEnclosingClass() == owner).count();
    }

    /** One crowdfunding row with neither a video nor pictures. */
    static List<NewSgListLvInfo> pictureless() {
        // The empty video URL and the empty picture list are the case under test; the other fields
        // are filled in so the row has values to bind.
        NewSgListLvInfo zc = new NewSgListLvInfo();
        zc.style = 2;
        zc.productName = "众筹·新茶园";
        zc.person = "0";
        zc.price_renChou = "0";
        zc.price_muBiao = "1000";
        zc.productStatus = "4";
        zc.videoUrl = "";
        zc.ImgList = new ArrayList<>();
        zc.isOnShelf = "1";
        List<NewSgListLvInfo> rows = new ArrayList<>();
        rows.add(zc);
        return rows;
    }

    /** A crowdfunding row with neither a video nor pictures still shows. */
    @Test
    public void aCrowdfundingRowWithoutVideoOrPicturesShows() throws Exception {
        signIn("202744", "买家", "1", "1");
        NewSgActivity sales = open(NewSgActivity.class);
        // The activity serves only as the context and supplies the list as parent; a new adapter
        // over the single row is asked for position 0 with no view to reuse.
        View row = new NewSgAdapter(sales, pictureless()).getView(0, null, sales.findViewById(R.id.newsg_lv));
        assertTrue(texts(row).contains("众筹·新茶园"));
    }
}
