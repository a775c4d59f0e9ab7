/*
 * Exercises the store's side of orders: the tabbed sales list, shipping, price changes, order
 * details, return addresses and agreeing to returns. A @Before step signs in as the store account.
 * page() finds a tab's ListView by fragment class, so tests can read rows through StoreHelp.rows
 * and build row views from the adapter. Each test clicks through screens and dialogs, waits with
 * waitFor on toasts, badges or rows, and then checks what the list or a reopened screen shows. Two
 * tests open the list with a flag extra, 1 and 4, before reading the to-send and return tabs.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import fragment.SellCkFragment;
import fragment.SellFkFragment;
import fragment.SellTkFragment;
import fragment.SellYfhFragment;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellListActivityTest extends AppTest {

    /**
     * Runs before each test; tests that sign in as someone else either call signIn() again or
     * switch store before opening the list.
     */
    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /**
     * Scans the fragments the activity's manager holds for one of the given class whose view
     * already exists, and returns that view's fs_lv list. A matching fragment with no view yet is
     * skipped. If none qualifies, the test fails with an AssertionError naming the class.
     */
    static ListView page(SellListActivity sl, Class<? extends Fragment> type) {
        for (Fragment f : sl.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.fs_lv);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** An order to send goes out with its courier and number; it then waits no more and is listed as shipped. */
    @Test
    public void shipsAnOrderWithItsCourier() throws Exception {
        // the store's "to send" entry of the partner page
        Intent in = new Intent(MyApplication.getAppContext(), SellListActivity.class).putExtra("flag", 1);
        SellListActivity sl = open(SellListActivity.class, in);
        TextView badge = sl.findViewById(R.id.sl_ck_num);
        // The to-send badge must be visible and read 1 before the tab's rows are checked.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
        ListView ck = page(sl, SellCkFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(ck).contains("云南普洱茶饼")));
        // getView with a null convertView builds a fresh row from the adapter, so its text and
        // buttons can be used without the ListView having laid it out.
        View row = ck.getAdapter().getView(0, null, ck);
        assertTrue(texts(row).contains("待出库"));
        row.findViewById(R.id.item_sl_btn1).performClick();

        View box = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        box.findViewById(R.id.dialog_kd_enter).performClick();
        // Empty courier fields are refused before any request, so this toast is checked without
        // waiting.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.dialog_kd_name)).setText("顺丰速运");
        ((EditText) box.findViewById(R.id.dialog_kd_num)).setText("SF2000300040");
        box.findViewById(R.id.dialog_kd_enter).performClick();
        assertTrue(waitFor(() -> "出库成功".equals(ShadowToast.getTextOfLatestToast())));
        // Shipping must both hide the badge and drop the order from the to-send tab.
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE && !StoreHelp.rows(ck).contains("云南普洱茶饼")));

        // The shipped tab is opened through its header, and the same order must appear there with
        // the shipped status.
        sl.findViewById(R.id.sl_yfhRel).performClick();
        assertTrue(waitFor(() -> StoreHelp.rows(page(sl, SellYfhFragment.class)).contains("云南普洱茶饼")));
        assertTrue(StoreHelp.rows(page(sl, SellYfhFragment.class)).contains("已发货"));
    }

    /** An unpaid order opens its new price and its details, each listing the order's goods. */
    @Test
    public void opensTheNewPriceAndTheDetailsOfAnUnpaidOrder() throws Exception {
        // Buyer 202744 places an unpaid order for goods 1, so the store has an order waiting for
        // payment.
        ShopCarActivityTest.signIn("202744");
        OrderActivity order = OrderActivityTest.buyNow("1");
        TextView name = order.findViewById(R.id.order_name);
        assertTrue(waitFor(() -> name.getText().length() > 0));
        order.findViewById(R.id.order_btn).performClick();
        assertTrue(waitFor(order::isFinishing));

        // The buyer's sign-in replaced the store's, so the store account is signed in again before
        // its list is opened.
        signIn();
        ListView fk = page(open(SellListActivity.class), SellFkFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(fk).contains("云南普洱茶饼")));
        View row = fk.getAdapter().getView(0, null, fk);
        // One row view serves both buttons: the first opens OrderPriceActivity and the second
        // opens SellOrderDetailsActivity, each from the intent nextScreen returns.
        row.findViewById(R.id.item_sl_btn1).performClick();
        View price = open(OrderPriceActivity.class, nextScreen()).getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(price).contains("云南普洱茶饼")));
        row.findViewById(R.id.item_sl_btn2).performClick();
        View details = open(SellOrderDetailsActivity.class, nextScreen()).getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(details).contains("云南普洱茶饼")));
    }

    /** The tea shop, switched to after logging in, takes 20 off an unpaid order of its own; the list and the details show it. */
    @Test
    public void theTeaShopTakesADiscountOffAnUnpaidOrder() throws Exception {
        // The intent logIn returns opens StoreActivity, and tapping the tea shop's page switches
        // the store the sales list then shows.
        StoreActivity stores = open(StoreActivity.class, RegisterActivityTest.logIn("13800000001", "123456"));
        ViewPager vp = stores.findViewById(R.id.store_vp);
        assertTrue(waitFor(() -> StoreActivityTest.page(vp, "山野茶铺") != null));
        StoreActivityTest.page(vp, "山野茶铺").performClick();
        ListView fk = page(open(SellListActivity.class), SellFkFragment.class);
        // The unpaid order starts at 69.00, and taking 20 off must leave 69.00 − 20 = 49.00.
        assertTrue(waitFor(() -> StoreHelp.rows(fk).contains("实付￥69.00")));
        fk.getAdapter().getView(0, null, fk).findViewById(R.id.item_sl_btn1).performClick();
        OrderPriceActivity price = open(OrderPriceActivity.class, nextScreen());
        ((EditText) price.findViewById(R.id.op_price_xg)).setText("20");
        price.findViewById(R.id.op_btn).performClick();
        // The price is sent only once the confirmation dialog's enter button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.dialog_op_enter).performClick();
        assertTrue(waitFor(() -> "改价成功".equals(ShadowToast.getTextOfLatestToast())));

        // A freshly opened list must show the new total, 49.00, and the discount line for 20.00.
        ListView again = page(open(SellListActivity.class), SellFkFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(again).containsAll(Arrays.asList("实付￥49.00", "（已优惠20.00元）"))));
        again.getAdapter().getView(0, null, again).findViewById(R.id.item_sl_btn2).performClick();
        View details = open(SellOrderDetailsActivity.class, nextScreen()).getWindow().getDecorView();
        // The details must show the 20.00 discount, the 49.00 paid and the payment method.
        assertTrue(waitFor(() -> texts(details).containsAll(Arrays.asList("20.00元", "49.00元", "支付宝支付"))));
    }

    /** Offline an order's details never come: copying the buyer's details or tapping the goods then does nothing. */
    @Test
    public void offlineTheOrderDetailsCopyAndGoodsRowDoNothing() throws Exception {
        // Clearing both the Wi-Fi and the mobile network info leaves the app with no connection,
        // and it answers with the roaming toast.
        ConnectivityManager net = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Intent in = new Intent(MyApplication.getAppContext(), SellOrderDetailsActivity.class).putExtra("orderId", "1");
        SellOrderDetailsActivity details = open(SellOrderDetailsActivity.class, in);
        assertTrue(waitFor(() -> "网络漫游中".equals(ShadowToast.getTextOfLatestToast())));
        // With no details loaded, neither tap may start a screen or close this one.
        details.findViewById(R.id.sod_copy).performClick();
        details.findViewById(R.id.sod_goodsRel).performClick();
        assertNull(nextScreen());
        assertFalse(details.isFinishing());
    }

    /** The store's return address is changed on its own screen; the list of addresses then shows the change. */
    @Test
    public void editsTheStoresReturnAddress() throws Exception {
        SellListActivity sl = open(SellListActivity.class);
        sl.findViewById(R.id.sl_address).performClick();
        SellAddressActivity sa = open(SellAddressActivity.class, nextScreen());
        TextView thName = sa.findViewById(R.id.sa_th_name);
        // The return name is awaited; the shipping address beside it must be loaded by the time
        // that name appears.
        assertTrue(waitFor(() -> "缘和小店售后".equals(thName.getText().toString())));
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) sa.findViewById(R.id.sa_fh_address)).getText().toString());
        sa.findViewById(R.id.sa_thRel).performClick();
        Intent edit = nextScreen();
        // The return-address row opens the edit screen with flag 2.
        assertEquals(2, edit.getIntExtra("flag", 0));
        SellAddressEditActivity e = open(SellAddressEditActivity.class, edit);
        EditText name = e.findViewById(R.id.sae_name_edt);
        assertEquals("缘和小店售后", name.getText().toString());
        name.setText("");
        e.findViewById(R.id.sae_btn).performClick();
        // An emptied name is refused at once with the incomplete-details toast.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        name.setText("缘和退货组");
        e.findViewById(R.id.sae_btn).performClick();
        assertTrue(waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast())));

        // A reopened address screen must show the new return name, while the shipping name stays
        // as before.
        SellAddressActivity again = open(SellAddressActivity.class);
        TextView thName2 = again.findViewById(R.id.sa_th_name);
        assertTrue(waitFor(() -> "缘和退货组".equals(thName2.getText().toString())));
        assertEquals("王小明", ((TextView) again.findViewById(R.id.sa_fh_name)).getText().toString());
    }

    /** A return asked for by the buyer is agreed with the store's return address; the request then waits for the buyer's parcel. */
    @Test
    public void agreesToAReturnWithTheReturnAddress() throws Exception {
        Intent in = new Intent(MyApplication.getAppContext(), SellListActivity.class).putExtra("flag", 4);
        SellListActivity sl = open(SellListActivity.class, in);
        TextView badge = sl.findViewById(R.id.sl_th_num);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
        ListView tk = page(sl, SellTkFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(tk).contains("申请退款退货")));
        View row = tk.getAdapter().getView(0, null, tk);
        assertTrue(texts(row).contains("每日坚果礼盒"));
        row.findViewById(R.id.item_sl_btn1).performClick();
        // The address dialog is awaited, since it only shows up after the click has been handled.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        View box = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        String shown = ((TextView) box.findViewById(R.id.dialog_ads_address)).getText().toString();
        // Only the end of the shown address is compared; the full text is the failure message.
        assertTrue(shown, shown.endsWith("文三路100号1楼"));
        box.findViewById(R.id.dialog_ads_enter).performClick();
        // After agreeing, the request's row must read that it waits for the buyer to send the
        // parcel.
        assertTrue(waitFor(() -> StoreHelp.rows(tk).contains("待买家发货")));
    }
}
