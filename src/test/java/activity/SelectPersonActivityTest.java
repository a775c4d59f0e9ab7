/*
 * Checks that the member picker's confirm button refuses to send when no one is chosen, both on
 * the first list and after a search replaces a list that select-all had filled. Each test signs in
 * through StoreHelp.signIn, opens SelectPersonActivity and waits for a known member row before
 * clicking. It then reads the count label, the latest toast and whether the screen stays open.
 */
package activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SelectPersonActivityTest extends AppTest {

    /** The member list that the grant screen's add button opens: confirming with no one chosen sends nothing. */
    @Test
    public void confirmingWithNoOneChosenIsRefused() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        SelectPersonActivity sel = open(SelectPersonActivity.class);
        ListView lv = sel.findViewById(R.id.selper_lv);
        // The member list is awaited first, so the refusal is tested against a loaded list rather
        // than one still empty.
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("赵六")));
        sel.findViewById(R.id.selper_btn).performClick();
        assertEquals("未选择数据", ShadowToast.getTextOfLatestToast());
        assertFalse(sel.isFinishing());
    }

    /** Select-all chooses the members shown; a new search shows a fresh list with no one chosen, so confirming sends no one. */
    @Test
    public void aSearchAfterSelectAllLeavesTheNewListUnchosen() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        SelectPersonActivity sel = open(SelectPersonActivity.class);
        ListView lv = sel.findViewById(R.id.selper_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("钱七")));
        sel.findViewById(R.id.selper_chooseImg).performClick();
        // Select-all over the three listed members sets the count label to 3.
        assertEquals("3", ((TextView) sel.findViewById(R.id.selper_num)).getText().toString());

        // The search button is clicked once before the name is typed and once after; the second
        // click runs the query with it.
        sel.findViewById(R.id.selper_search).performClick();
        ((EditText) sel.findViewById(R.id.selper_edt)).setText("钱七");
        sel.findViewById(R.id.selper_search).performClick();
        assertTrue(waitFor(() -> !StoreHelp.rows(lv).contains("赵六") && StoreHelp.rows(lv).contains("钱七")));
        // The count back at 0, with only the searched member listed, shows the new list starts
        // with no one chosen.
        assertEquals("0", ((TextView) sel.findViewById(R.id.selper_num)).getText().toString());
        sel.findViewById(R.id.selper_btn).performClick();
        assertEquals("未选择数据", ShadowToast.getTextOfLatestToast());
        assertFalse(sel.isFinishing());
    }
}
