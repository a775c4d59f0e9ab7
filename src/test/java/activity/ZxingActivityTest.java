/*
 * Routes typed codes through the scan screen as a signed-in store account: a wrong pick-up code is
 * refused by toast, a valid one closes the screen and opens the order's hand-over, and a goods'
 * bar code opens that goods.
 */
package activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZxingActivityTest extends AppTest {

    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /**
     * Opens the scan screen with the given flag, types the code instead of scanning, and submits
     * it.
     */
    private static ZxingActivity typed(int flag, String code) {
        Intent in = new Intent(MyApplication.getAppContext(), ZxingActivity.class).putExtra("flag", flag);
        ZxingActivity zx = open(ZxingActivity.class, in);
        ((EditText) zx.findViewById(R.id.zx_edt)).setText(code);
        zx.findViewById(R.id.zx_btn).performClick();
        return zx;
    }

    /** The store's scan: a pick-up code opens the hand-over of its order, a wrong one is refused; a goods' bar code opens the goods. */
    @Test
    public void routesTypedCodes() throws Exception {
        // Flag 3 treats the code as a pick-up code; this one is refused.
        typed(3, "000000");
        assertTrue(waitFor(() -> "提货码无效".equals(ShadowToast.getTextOfLatestToast())));

        ZxingActivity pickUp = typed(3, "520131");
        // A valid code closes the scan screen, then the hand-over screen is the next one started.
        assertTrue(waitFor(pickUp::isFinishing));
        Intent handOver = nextScreen();
        assertEquals(TiHuoActivity.class.getName(), handOver.getComponent().getClassName());
        TiHuoActivity th = open(TiHuoActivity.class, handOver);
        // The hand-over shows the order's goods, its code and its amount.
        assertTrue(texts(th.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("西湖龙井", "YH002", "178.00元")));

        // Flag 0 treats the code as a bar code, which leads to the goods with id 1.
        ZxingActivity goods = typed(0, "6901234500011");
        assertTrue(waitFor(goods::isFinishing));
        Intent details = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
    }
}
