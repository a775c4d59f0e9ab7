/*
 * Tests the list of partners for wholesale. The business screen opens the list; the open button on
 * a row opens wholesale for that partner; and a long press on a row shows an off mark that closes
 * wholesale again. Results are checked through toasts, a saved preference, a reopened list and
 * rows rebuilt with getView after each action.
 */
package activity;

import android.view.View;
import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import utils.ShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PiFaSetActivityTest extends AppTest {

    /** A partner is opened for wholesale; the list then shows the partner as open, with the level. */
    @Test
    public void opensWholesaleForAPartner() throws Exception {
        // User 202744 reaches the list through the business screen's wholesale entry, not by
        // opening it directly.
        StoreHelp.signIn("202744", "0", "1");
        BusinessActivity bus = open(BusinessActivity.class);
        bus.findViewById(R.id.bus_pf).performClick();
        PiFaSetActivity pf = open(PiFaSetActivity.class, nextScreen());
        ListView lv = pf.findViewById(R.id.view_pfs_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("钱七")));
        // The partner's row has no 合伙人 mark before wholesale is opened.
        assertFalse(StoreHelp.rows(lv).contains("合伙人"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_pfs_openBtn).performClick();
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        // Opening also stores piFa_KeJian as "1" in the preferences that ShareUtils reads.
        assertEquals("1", new ShareUtils(pf).readXML("piFa_KeJian"));

        PiFaSetActivity again = open(PiFaSetActivity.class);
        ListView lv2 = again.findViewById(R.id.view_pfs_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv2).contains("钱七")));
        View row = lv2.getAdapter().getView(0, null, lv2);
        assertTrue(texts(row).contains("合伙人"));
        assertEquals(View.GONE, row.findViewById(R.id.item_pfs_openBtn).getVisibility());
    }

    /** A partner whose reserve is short is not opened; an open partner is closed by a long press and the off mark. */
    @Test
    public void refusesShortReserveAndClosesAnOpenPartner() throws Exception {
        // User 202748's first partner has too small a reserve, so the open button only shows a
        // toast.
        StoreHelp.signIn("202748", "1", "2");
        PiFaSetActivity pf = open(PiFaSetActivity.class);
        ListView lv = pf.findViewById(R.id.view_pfs_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("吴十")));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_pfs_openBtn).performClick();
        assertTrue(waitFor(() -> "该会员预备金不足！".equals(ShadowToast.getTextOfLatestToast())));

        StoreHelp.signIn("202742", "1", "1");
        PiFaSetActivity own = open(PiFaSetActivity.class);
        ListView lv2 = own.findViewById(R.id.view_pfs_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv2).contains("钱七")));
        View row = lv2.getAdapter().getView(0, null, lv2);
        // The off mark is hidden until the row is long-pressed.
        assertEquals(View.GONE, row.findViewById(R.id.item_pfs_offImg).getVisibility());
        row.findViewById(R.id.item_pfs_REL).performLongClick();
        // The row is built again so that it shows the adapter's state after the long press.
        row = lv2.getAdapter().getView(0, null, lv2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_pfs_offImg).getVisibility());
        row.findViewById(R.id.item_pfs_offImg).performClick();
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        row = lv2.getAdapter().getView(0, null, lv2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_pfs_openBtn).getVisibility());
    }
}
