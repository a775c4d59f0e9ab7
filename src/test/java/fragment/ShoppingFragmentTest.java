/*
 * Drives the main screen's cart tab under Robolectric, against AppTest's local server. It signs in
 * user 202742 and switches to the cart tab, then waits for the cart to list its goods. It checks
 * that tapping a row opens goods details for id 2 and that choosing the row sets the total.
 * Checkout must then open OrderActivity with flag huoyuan and only the chosen goods.
 */
package fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import activity.GoodsDetailsActivity;
import activity.NewMainActivity;
import activity.OrderActivity;
import activity.OrderActivityTest;
import activity.ShopCarActivityTest;
import bean.ShoppingCarEntity;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = OrderActivityTest.CopiedExtras.class)
public class ShoppingFragmentTest extends AppTest {

    @Test
    public void theCartTabListsTheCartAndChecksOutTheChosenGoods() throws Exception {
        ShopCarActivityTest.signIn("202742");
        final NewMainActivity main = open(NewMainActivity.class);
        main.findViewById(R.id.mjm_shopping).performClick();
        ShoppingFragment cart = null;
        // The fragment is found by type among those the manager holds; if none is a
        // ShoppingFragment, cart stays null and getView below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingFragment) {
                cart = (ShoppingFragment) f;
            }
        }
        View tab = cart.getView();
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.recy_list);
        // The cart arrives by request, answered on the main looper, so waitFor idles that looper
        // for up to 10 s until the visible texts include the goods name.
        assertTrue(waitFor(() -> texts(list).contains("西湖龙井")));
        // a row opens its goods, by the VIP level that login keeps
        list.getChildAt(0).performClick();
        // nextScreen takes each started intent off Robolectric's queue once, so the checkout
        // intent read further down is not this one.
        Intent details = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));
        list.getChildAt(0).findViewById(R.id.rl_left_select).performClick();
        assertEquals("合计：85.00", ((TextView) tab.findViewById(R.id.txt_acount_price)).getText().toString());
        tab.findViewById(R.id.txt_acount_num).performClick();

        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("huoyuan", order.getStringExtra("flag"));
        // The chosen goods come back from the intent as a serialized list, so the cast to the
        // entity list is unchecked.
        List<ShoppingCarEntity.Info> goods = (List<ShoppingCarEntity.Info>) order.getSerializableExtra("data");
        assertEquals(1, goods.size());
        assertEquals("2", goods.get(0).getId());
    }
}
