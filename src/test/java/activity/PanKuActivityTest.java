/*
 * Tests stock-taking on PanKuActivity. Each test opens the screen as the user signed in before it,
 * waits for the goods list, types counts into the rows' edit boxes and submits with pk_done. A
 * reopened screen then reads the stored counts back from the server. One test drives the screen to
 * destroy and checks that no receiver of it is left.
 */
package activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PanKuActivityTest extends AppTest {

    /**
     * Runs before each test, so every screen here opens as user 202742.
     */
    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /** The counted number of a goods replaces its stock, and the next stock-taking lists it. */
    @Test
    public void correctsACountedStock() throws Exception {
        PanKuActivity pk = open(PanKuActivity.class);
        ListView lv = pk.findViewById(R.id.pk_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("云南普洱茶饼")));
        // A freshly built row is used; the test relies on typing into its box reaching the count
        // the screen submits.
        View row = lv.getAdapter().getView(0, null, lv);
        ((EditText) row.findViewById(R.id.item_pk_edt)).setText("45");
        View done = pk.findViewById(R.id.pk_done);
        // The test waits until the done button is shown after the edit, before tapping it.
        assertTrue(waitFor(() -> done.getVisibility() == View.VISIBLE));
        done.performClick();
        assertTrue(waitFor(() -> "修正成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful correction the screen closes itself.
        assertTrue(pk.isFinishing());

        PanKuActivity again = open(PanKuActivity.class);
        ListView lv2 = again.findViewById(R.id.pk_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv2).contains("云南普洱茶饼")));
        // StoreHelp.rows gives a flat list of texts, four per row, so the first four are the first
        // goods' texts; 45 among them means its stock is now 45.
        assertTrue(StoreHelp.rows(lv2).subList(0, 4).contains("45"));
    }

    /** A stock count that is left and destroyed keeps no receiver of it. */
    @Test
    public void aDestroyedStockCountKeepsNoReceiver() throws Exception {
        ActivityController<PanKuActivity> pk = Robolectric.buildActivity(PanKuActivity.class).setup();
        ListView lv = pk.get().findViewById(R.id.pk_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("云南普洱茶饼")));
        pk.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == PanKuActivity.class));
    }

    /** A goods counted twice keeps the last count; a cleared box counts as none left; a count typed back to the stock keeps it. */
    @Test
    public void keepsTheLastCountAndTakesAClearedBoxAsNone() throws Exception {
        PanKuActivity pk = open(PanKuActivity.class);
        ListView lv = pk.findViewById(R.id.pk_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("每日坚果礼盒")));
        EditText nuts = lv.getAdapter().getView(3, null, lv).findViewById(R.id.item_pk_edt);
        // Two edits in a row: only the last one, 59, is expected to be stored.
        nuts.setText("58");
        nuts.setText("59");
        ((EditText) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_pk_edt)).setText("");
        // The honey row's texts are saved before editing, so they can be compared after it is
        // typed to 1 and then back to its stock.
        String honeyRow = texts(lv.getAdapter().getView(2, null, lv)).toString();
        EditText honey = lv.getAdapter().getView(2, null, lv).findViewById(R.id.item_pk_edt);
        String stock = honey.getText().toString();
        honey.setText("1");
        honey.setText(stock);
        View done = pk.findViewById(R.id.pk_done);
        assertTrue(waitFor(() -> done.getVisibility() == View.VISIBLE));
        done.performClick();
        assertTrue(waitFor(() -> "修正成功".equals(ShadowToast.getTextOfLatestToast())));

        PanKuActivity again = open(PanKuActivity.class);
        ListView lv2 = again.findViewById(R.id.pk_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv2).contains("每日坚果礼盒")));
        // A row reads code, name, stock, count; the cleared box gave 0 for both stock and count.
        assertEquals("[YH002, 西湖龙井, 0, 0]", texts(lv2.getAdapter().getView(1, null, lv2)).toString());
        assertEquals("[YH004, 每日坚果礼盒, 59, 59]", texts(lv2.getAdapter().getView(3, null, lv2)).toString());
        assertEquals(honeyRow, texts(lv2.getAdapter().getView(2, null, lv2)).toString());
    }
}
