/*
 * Checks the stock list's scan-to-search path: the scan screen is opened for a result, a code is
 * typed instead of scanned, and the result is handed back to the stock screen by hand. That code
 * then fills the search box, and the search leaves only the matching goods.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsManagerActivityTest extends AppTest {

    /** The stock list; a code typed in place of a scan fills the search, which then finds that goods alone. */
    @Test
    public void findsAGoodsByItsScannedCode() throws Exception {
        // Signs in as a store user before the stock screen opens.
        StoreHelp.signIn("202742", "1", "1");
        GoodsManagerActivity gm = open(GoodsManagerActivity.class);
        ListView lv = gm.findViewById(R.id.gm_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("每日坚果礼盒")));
        assertTrue(StoreHelp.rows(lv).contains("云南普洱茶饼"));

        gm.findViewById(R.id.gm_erweimaImg).performClick();
        // The scan screen's intent is taken from the activity started for a result, so the same
        // intent can be sent back with the answer.
        Intent scan = shadowOf(gm).getNextStartedActivityForResult().intent;
        ZxingActivity zx = open(ZxingActivity.class, scan);
        ((EditText) zx.findViewById(R.id.zx_edt)).setText("6901234500042");
        zx.findViewById(R.id.zx_btn).performClick();
        assertTrue(zx.isFinishing());
        // Robolectric does not route results between screens on its own, so the scan screen's
        // result intent is delivered to the stock screen explicitly.
        shadowOf(gm).receiveResult(scan, Activity.RESULT_OK, shadowOf(zx).getResultIntent());
        EditText search = gm.findViewById(R.id.gm_search);
        assertEquals("6901234500042", search.getText().toString());

        gm.findViewById(R.id.gm_searchImg).performClick();
        assertTrue(waitFor(() -> !StoreHelp.rows(lv).contains("云南普洱茶饼")));
        // The first three texts of the list are the goods' code, title and a count of 60.
        assertEquals("[YH004, 每日坚果礼盒, 60]", StoreHelp.rows(lv).subList(0, 3).toString());
        // The search leaves two entries in the adapter.
        assertEquals(2, lv.getAdapter().getCount());
    }
}
