/*
 * Tests the store's goods-out page for user 202742, whom StoreHelp.signIn signs in before each
 * test. Goods reach OutGoodsActivity from SelectGoodsActivity or ZxingActivity, each started for a
 * result. The test opens those screens itself and hands their result intent back with
 * receiveResult. StoreHelp.rows gives a list's texts in order, a goods name followed by its count
 * or stock, so stock is read from the entry after the name. Refused input raises a toast and the
 * page stays open.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xyh.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OutGoodsActivityTest extends AppTest {

    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /** Goods picked from the list go out of stock with a note; the record then lists the goods-out. */
    @Test
    public void takesPickedGoodsOutAndRecordsIt() throws Exception {
        GoodsManagerActivity gm = open(GoodsManagerActivity.class);
        // gm_out opens the goods-out page; the manager screen is kept to open the record later.
        gm.findViewById(R.id.gm_out).performClick();
        OutGoodsActivity og = open(OutGoodsActivity.class, nextScreen());
        og.findViewById(R.id.og_add).performClick();
        // og_add starts the picker for a result. The shadow returns that intent so the picker can
        // be opened with it and its answer matched back to it.
        Intent pick = shadowOf(og).getNextStartedActivityForResult().intent;
        SelectGoodsActivity sel = open(SelectGoodsActivity.class, pick);
        ListView slv = sel.findViewById(R.id.selgo_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(slv).contains("土蜂蜜")));
        // the third goods: 土蜂蜜
        slv.getAdapter().getView(2, null, slv).findViewById(R.id.item_selgo_chooseImg).performClick();
        // Only called for what runs before it returns; its condition holds at once and the result
        // is not checked.
        waitFor(() -> true);
        sel.findViewById(R.id.selgo_btn).performClick();
        // With a pick made, selgo_btn finishes the picker at once.
        assertTrue(sel.isFinishing());
        // receiveResult delivers the picker's result intent to OutGoodsActivity, as
        // onActivityResult would on a device.
        shadowOf(og).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());

        ListView olv = og.findViewById(R.id.og_lv);
        // A newly added goods starts at count 1.
        assertEquals("[土蜂蜜, 1]", StoreHelp.rows(olv).toString());
        ((EditText) olv.getAdapter().getView(0, null, olv).findViewById(R.id.item_og_edt)).setText("3");
        ((EditText) og.findViewById(R.id.og_noteEdt)).setText("门店试吃");
        waitFor(() -> true);
        // Submits count 3 with the note; the reply comes later, so its toast is polled.
        og.findViewById(R.id.og_done).performClick();
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));

        gm.findViewById(R.id.gm_record).performClick();
        RecordActivity rec = open(RecordActivity.class, nextScreen());
        ListView rlv = rec.findViewById(R.id.record_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(rlv).contains("门店试吃")));
        // The record row holds the out-time label, the note and "线下销售".
        assertTrue(StoreHelp.rows(rlv).containsAll(java.util.Arrays.asList("出库时间：", "门店试吃", "线下销售")));

        // the stock that is left: 120 - 3
        SelectGoodsActivity again = open(SelectGoodsActivity.class);
        ListView alv = again.findViewById(R.id.selgo_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(alv).contains("土蜂蜜")));
        // The stock is the entry right after the goods name in the rows.
        assertEquals("117", StoreHelp.rows(alv).get(StoreHelp.rows(alv).indexOf("土蜂蜜") + 1));
    }

    /** Nothing to take out, nothing picked, an empty or unknown code, and a count above the stock are refused. */
    @Test
    public void refusesEmptyUnknownAndOverStock() throws Exception {
        OutGoodsActivity og = open(OutGoodsActivity.class);
        // With no goods listed, done is refused before anything is sent.
        og.findViewById(R.id.og_done).performClick();
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());

        og.findViewById(R.id.og_add).performClick();
        SelectGoodsActivity sel = open(SelectGoodsActivity.class, shadowOf(og).getNextStartedActivityForResult().intent);
        ListView slv = sel.findViewById(R.id.selgo_lv);
        assertTrue(waitFor(() -> slv.getAdapter() != null));
        // Confirming the picker with nothing chosen is refused; this picker's result is never
        // handed back.
        sel.findViewById(R.id.selgo_btn).performClick();
        assertEquals("未选择数据", ShadowToast.getTextOfLatestToast());

        // the code typed in place of a scan: flag 2 looks up a bar code
        og.findViewById(R.id.og_erweima).performClick();
        Intent scan = shadowOf(og).getNextStartedActivityForResult().intent;
        assertEquals(2, scan.getIntExtra("flag", 0));
        ZxingActivity zx = open(ZxingActivity.class, scan);
        zx.findViewById(R.id.zx_btn).performClick();
        // An empty code is refused at once, while an unknown code is refused only after its
        // lookup, hence the waitFor.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        EditText code = zx.findViewById(R.id.zx_edt);
        code.setText("6900000000000");
        zx.findViewById(R.id.zx_btn).performClick();
        assertTrue(waitFor(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast())));
        // This code finds 西湖龙井, which the page then lists at count 1.
        code.setText("6901234500028");
        zx.findViewById(R.id.zx_btn).performClick();
        assertTrue(waitFor(zx::isFinishing));
        shadowOf(og).receiveResult(scan, Activity.RESULT_OK, shadowOf(zx).getResultIntent());

        ListView olv = og.findViewById(R.id.og_lv);
        assertEquals("[西湖龙井, 1]", StoreHelp.rows(olv).toString());
        ((EditText) olv.getAdapter().getView(0, null, olv).findViewById(R.id.item_og_edt)).setText("81");
        // Typing 81 raises the stock toast as soon as the text changes, without pressing done, so
        // 81 is above the stock of 西湖龙井.
        assertEquals("已超过了库存", ShadowToast.getTextOfLatestToast());
    }

    /** A count too long for an int is refused as above the stock instead of crashing. */
    @Test
    public void refusesACountTooLongForAnInt() throws Exception {
        OutGoodsActivity og = open(OutGoodsActivity.class);
        og.findViewById(R.id.og_erweima).performClick();
        Intent scan = shadowOf(og).getNextStartedActivityForResult().intent;
        ZxingActivity zx = open(ZxingActivity.class, scan);
        ((EditText) zx.findViewById(R.id.zx_edt)).setText("6901234500028");
        zx.findViewById(R.id.zx_btn).performClick();
        assertTrue(waitFor(zx::isFinishing));
        shadowOf(og).receiveResult(scan, Activity.RESULT_OK, shadowOf(zx).getResultIntent());

        ListView olv = og.findViewById(R.id.og_lv);
        ((EditText) olv.getAdapter().getView(0, null, olv).findViewById(R.id.item_og_edt)).setText("99999999999");
        // 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it cannot be read as an
        // int; the page must still answer with the stock toast.
        assertEquals("已超过了库存", ShadowToast.getTextOfLatestToast());
    }

    /** Goods picked in two goes and sent at once, before their rows are drawn: the goods of both go out. */
    @Test
    public void sendsTheGoodsOfTwoPicks() throws Exception {
        OutGoodsActivity og = open(OutGoodsActivity.class);
        pick(og, 0);
        pick(og, 3);
        // The submit goes out straight after the second pick, with both goods at their starting
        // count.
        og.findViewById(R.id.og_done).performClick();
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));

        ListView alv = open(SelectGoodsActivity.class).findViewById(R.id.selgo_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(alv).contains("云南普洱茶饼")));
        List<String> rows = StoreHelp.rows(alv);
        // Each stock is read from a freshly opened picker after the submit.
        assertEquals("49", rows.get(rows.indexOf("云南普洱茶饼") + 1));
        assertEquals("59", rows.get(rows.indexOf("每日坚果礼盒") + 1));
    }

    /** A goods-out page that is left and destroyed keeps no receiver of it. */
    @Test
    public void aDestroyedGoodsOutPageKeepsNoReceiver() throws Exception {
        Robolectric.buildActivity(OutGoodsActivity.class).setup().pause().stop().destroy();
        // Receivers are matched by the enclosing class of their class, so only inner or anonymous
        // receivers declared in OutGoodsActivity count; an empty registry also passes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == OutGoodsActivity.class));
    }

    /** Picks the goods of this row in the goods picker and brings them back to the page. */
    private static void pick(OutGoodsActivity og, int row) throws Exception {
        // Each call starts a new picker, and its result goes back with the intent it was started
        // with.
        og.findViewById(R.id.og_add).performClick();
        Intent pick = shadowOf(og).getNextStartedActivityForResult().intent;
        SelectGoodsActivity sel = open(SelectGoodsActivity.class, pick);
        ListView slv = sel.findViewById(R.id.selgo_lv);
        // Waits only for the adapter, not for given rows, before building the row at this
        // position.
        assertTrue(waitFor(() -> slv.getAdapter() != null));
        slv.getAdapter().getView(row, null, slv).findViewById(R.id.item_selgo_chooseImg).performClick();
        waitFor(() -> true);
        sel.findViewById(R.id.selgo_btn).performClick();
        // The picker's finishing is not checked before its result is delivered.
        shadowOf(og).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
    }
}
