/*
 * Tests the shelf screen's take-off button on single and overlapping requests. list finds the
 * RecyclerView inside the goods page fragment, and row binds an item view through the adapter
 * itself, so rows can be read and tapped whether or not they are laid out. The second case signs
 * in as a different store, so its shelf does not depend on the first.
 */
package activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fragment.GroundFragment;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroundingActivityTest extends AppTest {

    /**
     * Each case starts as store 202742; the second case signs in again as another store.
     */
    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /**
     * Only a GroundFragment whose view exists has the list; the first such fragment is used.
     */
    static RecyclerView list(GroundingActivity<?, ?, ?> g) {
        for (Fragment f : g.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroundFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recy_list);
            }
        }
        // The case fails outright when no goods page fragment has a view yet.
        throw new AssertionError("no goods page");
    }

    /** One row of the list, bound as the list binds it. */
    static View row(RecyclerView rv, int i) {
        // A new holder is created and bound each time, so the view returned is separate from any
        // row shown on screen.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // A null adapter yields an empty list instead of failing.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            out.addAll(texts(row(rv, i)));
        }
        return out;
    }

    /** The store's shelf lists its goods; a goods taken off leaves it, also when the shelf is opened again. */
    @Test
    public void takesAGoodsOffTheShelf() throws Exception {
        Intent in = new Intent(MyApplication.getAppContext(), GroundingActivity.class).putExtra("type", 1);
        GroundingActivity<?, ?, ?> g = open(GroundingActivity.class, in);
        RecyclerView rv = list(g);
        assertTrue(waitFor(() -> rows(rv).contains("西湖龙井")));
        assertTrue(rows(rv).contains("云南普洱茶饼"));
        // Row 1's take-off button is clicked, and 西湖龙井 is the goods expected to disappear
        // afterwards.
        row(rv, 1).findViewById(R.id.item_hy_btnRel).performClick();
        assertTrue(waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(rows(rv).contains("西湖龙井"));

        // Reopening the shelf loads it again from the server, which shows that the removal was
        // kept there.
        GroundingActivity<?, ?, ?> again = open(GroundingActivity.class, in);
        RecyclerView rv2 = list(again);
        assertTrue(waitFor(() -> rows(rv2).contains("云南普洱茶饼")));
        assertFalse(rows(rv2).contains("西湖龙井"));
        // Only 云南普洱茶饼 is left.
        assertEquals(1, rv2.getAdapter().getItemCount());
    }

    /** Both goods taken off before either reply comes back: each reply takes off its own goods. */
    @Test
    public void takesTwoGoodsOffBeforeEitherReply() throws Exception {
        // 何掌柜's shelf, which no other case changes
        StoreHelp.signIn("202754", "12", "1");
        Intent in = new Intent(MyApplication.getAppContext(), GroundingActivity.class).putExtra("type", 1);
        RecyclerView rv = list(open(GroundingActivity.class, in));
        assertTrue(waitFor(() -> rows(rv).contains("西湖龙井") && rows(rv).contains("云南普洱茶饼")));
        // Exactly two goods are on this shelf, so an empty list afterwards means both replies
        // removed their own goods.
        assertEquals(2, rv.getAdapter().getItemCount());
        // no reply is handled between the two taps
        row(rv, 0).findViewById(R.id.item_hy_btnRel).performClick();
        // Both rows are bound before either reply is handled, so positions 0 and 1 still refer to
        // the original two goods.
        row(rv, 1).findViewById(R.id.item_hy_btnRel).performClick();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0));
    }
}
