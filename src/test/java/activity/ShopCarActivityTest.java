/*
 * Tests the cart from both ends: goods are added through the details screen's count sheet, then
 * changed, totalled, checked out or removed on the cart screen. Each test signs in through signIn,
 * waits for the goods title or cart rows to load, and clicks the row and footer buttons. The
 * results are read from the total, the checkout label, the toasts and the empty-cart view, with
 * the cart reopened where the change has to persist.
 */
package activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarActivityTest extends AppTest {

    /**
     * Only the user id varies between callers; the name and the other five values are fixed.
     */
    public static void signIn(String userId) {
        signInAs(userId, "小王", "201564", "1", "1", "1");
    }

    @Test
    public void addsGoodsFromTheGoodsScreenThenChangesAndRemovesThem() throws Exception {
        signIn("202745");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        goods.putExtra("id", "1");
        final GoodsDetailsActivity details = open(GoodsDetailsActivity.class, goods);
        final TextView title = (TextView) details.findViewById(R.id.gd_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        details.findViewById(R.id.rl_add_car).performClick();
        final NumActivity num = open(NumActivity.class, nextScreen());
        // One press of add leaves a count the cart row later shows as 2.
        num.findViewById(R.id.num_add).performClick();
        num.findViewById(R.id.num_btn).performClick();
        assertTrue(waitFor(num::isFinishing));

        final ShopCarActivity car = open(ShopCarActivity.class);
        final RecyclerView list = (RecyclerView) car.findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
        assertTrue(texts(list).contains("2"));
        View row = list.getChildAt(0);
        // Choosing the row and adding one gives 3 pieces; a total of 384.00 means 128.00 each (3 ×
        // 128.00).
        row.findViewById(R.id.rl_left_select).performClick();
        row.findViewById(R.id.rl_add).performClick();
        assertEquals("合计：384.00", ((TextView) car.findViewById(R.id.txt_acount_price)).getText().toString());
        assertEquals("去结算(3)", ((TextView) car.findViewById(R.id.txt_acount_num)).getText().toString());

        // A reopened cart must still show 3, so the add was stored and not only shown.
        final ShopCarActivity again = open(ShopCarActivity.class);
        final RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(list2).contains("3")));
        list2.getChildAt(0).findViewById(R.id.rl_left_select).performClick();
        // With the row chosen, the manage button empties the cart, and reopening confirms the
        // empty view persists.
        again.findViewById(R.id.txt_manager).performClick();
        assertTrue(waitFor(() -> again.findViewById(R.id.myorder_rel).isShown()));
        final ShopCarActivity emptied = open(ShopCarActivity.class);
        assertTrue(waitFor(() -> emptied.findViewById(R.id.myorder_rel).isShown()));
    }

    @Test
    public void refusesCountsBeyondStockAndACheckoutWithNothingChosen() throws Exception {
        signIn("202746");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        goods.putExtra("id", "5");
        final GoodsDetailsActivity details = open(GoodsDetailsActivity.class, goods);
        final TextView title = (TextView) details.findViewById(R.id.gd_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        details.findViewById(R.id.rl_add_car).performClick();
        final NumActivity num = open(NumActivity.class, nextScreen());
        ((EditText) num.findViewById(R.id.num_num)).setText("41");
        num.findViewById(R.id.num_btn).performClick();
        assertEquals("已超过库存", ShadowToast.getTextOfLatestToast());
        ((EditText) num.findViewById(R.id.num_num)).setText("40");
        num.findViewById(R.id.num_btn).performClick();
        assertTrue(waitFor(num::isFinishing));

        final ShopCarActivity car = open(ShopCarActivity.class);
        final RecyclerView list = (RecyclerView) car.findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(list).contains("不锈钢保温杯")));
        // The row is already at the full 40, so adding one more is refused.
        list.getChildAt(0).findViewById(R.id.rl_add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Checking out with nothing chosen shows a toast and starts no screen.
        car.findViewById(R.id.txt_acount_num).performClick();
        assertEquals("您还没有选择商品~", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
        // Select-all chooses the 40 pieces; 2600.00 / 40 = 65.00 each.
        car.findViewById(R.id.iv_select_all).performClick();
        assertEquals("合计：2600.00", ((TextView) car.findViewById(R.id.txt_acount_price)).getText().toString());
        assertEquals("去结算(40)", ((TextView) car.findViewById(R.id.txt_acount_num)).getText().toString());
    }

    /** A count field left empty does not stop the sheet: cancel still closes it. */
    @Test
    public void anEmptiedCountStillLetsTheSheetClose() throws Exception {
        signIn("202745");
        final GoodsDetailsActivity details = GoodsDetailsActivityTest.details("1");
        final TextView title = (TextView) details.findViewById(R.id.gd_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        details.findViewById(R.id.rl_add_car).performClick();
        final NumActivity num = open(NumActivity.class, nextScreen());
        ((EditText) num.findViewById(R.id.num_num)).setText("");
        num.findViewById(R.id.num_cancel).performClick();
        assertTrue(num.isFinishing());
    }

    /** A count typed on the keypad that equals the stock is kept: minus then takes one from it. */
    @Test
    public void keepsACountTypedOnTheKeypadThatEqualsTheStock() throws Exception {
        signIn("202747");
        final GoodsDetailsActivity details = GoodsDetailsActivityTest.details("5");
        final TextView title = (TextView) details.findViewById(R.id.gd_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        details.findViewById(R.id.rl_add_car).performClick();
        final NumActivity num = open(NumActivity.class, nextScreen());
        // The default count is confirmed, putting goods 5 in this user's cart before the count is
        // retyped.
        num.findViewById(R.id.num_btn).performClick();
        assertTrue(waitFor(num::isFinishing));

        final ShopCarActivity car = open(ShopCarActivity.class);
        final RecyclerView list = (RecyclerView) car.findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(list).contains("不锈钢保温杯")));
        // Focusing the count field opens the cart's keypad, found as the application's latest
        // popup window.
        list.getChildAt(0).findViewById(R.id.edit_txt).requestFocus();
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = (GridView) keys.findViewById(R.id.key_grid);
        grid.performItemClick(null, 11, 11);
        grid.performItemClick(null, 3, 3);
        grid.performItemClick(null, 10, 10);
        keys.findViewById(R.id.txt_ok).performClick();
        list.getChildAt(0).findViewById(R.id.rl_lose).performClick();
        // The three grid presses and OK must set the count to the stock of 40, since minus then
        // leaves 39.
        assertEquals("39", ((EditText) list.getChildAt(0).findViewById(R.id.edit_txt)).getText().toString());
    }
}
