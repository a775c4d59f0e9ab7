/*
 * Exercises the goods list screen against the test shop server: category and size filters, keyword
 * search, sorting, paging after a filtered search, receiver cleanup and row taps. Each case opens
 * the screen and first waits until 云南普洱茶饼 is shown, so the unfiltered first page has arrived
 * before anything is tapped. Filter rows are chosen through tapRow, which clicks the list item the
 * way the adapter sees it. Two cases pause for a fixed time and then check that nothing changed.
 */
package activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;
import support.AppTest;

import static com.example.xyh.R.id.goods_Img;
import static com.example.xyh.R.id.goods_Rel1;
import static com.example.xyh.R.id.goods_Rel2;
import static com.example.xyh.R.id.goods_Rel4;
import static com.example.xyh.R.id.goods_edt;
import static com.example.xyh.R.id.goods_search;
import static com.example.xyh.R.id.goods_lin_left;
import static com.example.xyh.R.id.goods_lin_right;
import static com.example.xyh.R.id.goods_lv;
import static com.example.xyh.R.id.goods_sx_lv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories: the goods list's 类别 tab narrows the list to one category (and size). */
@Config(qualifiers = "w360dp-h2400dp")
public class GoodsActivityTest extends AppTest {

    /**
     * Runs before every case, so each screen opens for the same signed-in user.
     */
    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    @Test
    public void pickingACategoryListsOnlyItsGoods() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class);
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("云南普洱茶饼")));
        goods.findViewById(goods_Rel1).performClick();
        // The category column is filled only after goods_Rel1 opens it, so the wait covers that
        // load as well.
        assertTrue(waitFor(() -> texts(goods.findViewById(goods_lin_left)).containsAll(java.util.Arrays.asList("茶饮", "食品", "家居", "服饰"))));

        tapRow(goods.findViewById(goods_lin_left), "食品");
        // The list is only read once the unfiltered goods has gone; reading it earlier could still
        // show the first page.
        assertTrue(waitFor(() -> !texts(goods.findViewById(goods_lv)).contains("云南普洱茶饼")));
        List<String> shown = texts(goods.findViewById(goods_lv));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("土蜂蜜", "每日坚果礼盒")));
        assertFalse(shown.contains("不锈钢保温杯"));
        // The chosen category's name has to appear somewhere on the screen, not only in the left
        // column.
        assertTrue(texts(root).contains("食品"));
    }

    /** A category with sizes waits for a size; the size then narrows the category. */
    @Test
    public void aCategoryWithSizesWaitsForTheSize() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class);
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("云南普洱茶饼")));
        goods.findViewById(goods_Rel1).performClick();
        assertTrue(waitFor(() -> texts(goods.findViewById(goods_lin_left)).contains("茶饮")));

        tapRow(goods.findViewById(goods_lin_left), "茶饮");
        // Tapping a category that has sizes fills the right column with them rather than reloading
        // the list.
        assertTrue(waitFor(() -> texts(goods.findViewById(goods_lin_right)).containsAll(java.util.Arrays.asList("250g", "500g"))));
        // waitFor's result is ignored: it only lets 1500 ms pass, so that a request sent too early
        // would have time to change the list.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // 土蜂蜜 is outside 茶饮, so if it is still shown, the list was not reloaded for the category
        // alone.
        assertTrue("no request before a size is picked", texts(goods.findViewById(goods_lv)).contains("土蜂蜜"));

        tapRow(goods.findViewById(goods_lin_right), "500g");
        assertTrue(waitFor(() -> !texts(goods.findViewById(goods_lv)).contains("土蜂蜜")));
        List<String> shown = texts(goods.findViewById(goods_lv));
        assertTrue(shown.toString(), shown.contains("西湖龙井"));
        // 500g keeps 西湖龙井 but drops 云南普洱茶饼, so the size narrows the category rather than replacing
        // it.
        assertFalse(shown.contains("云南普洱茶饼"));
    }

    /** A search that finds nothing swaps the list for the empty picture (the list reply's err 2). */
    @Test
    public void aSearchThatFindsNothingShowsTheEmptyPicture() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class);
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("云南普洱茶饼")));
        // The empty picture starts hidden while results are shown, so the later VISIBLE check
        // measures a change.
        assertEquals(View.GONE, goods.findViewById(goods_Img).getVisibility());

        ((EditText) goods.findViewById(goods_edt)).setText("榴莲");
        goods.findViewById(goods_search).performClick();
        assertTrue(waitFor(() -> goods.findViewById(goods_Img).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, goods.findViewById(goods_lv).getVisibility());
    }

    /** A keyword with a percent sign is kept, not decoded again, when its results are sorted a second time. */
    @Test
    public void aSearchForAPercentCanBeSortedTwice() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class);
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("云南普洱茶饼")));

        ((EditText) goods.findViewById(goods_edt)).setText("100%");
        goods.findViewById(goods_search).performClick();
        assertTrue(waitFor(() -> goods.findViewById(goods_Img).getVisibility() == View.VISIBLE));
        goods.findViewById(goods_Rel4).performClick();
        goods.findViewById(goods_Rel4).performClick();
        // A fixed 1500 ms wait, as above, gives the two sort requests time to come back.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // The picture is still up after two sorts, so the second sort searched for "100%" as typed
        // and again found nothing.
        assertEquals(View.VISIBLE, goods.findViewById(goods_Img).getVisibility());
    }

    /** A tap on search with an empty box leaves a filtered search as it was: its next page is the filtered list's. */
    @Test
    @SuppressWarnings("unchecked")
    public void anEmptySearchTapKeepsTheFilteredListsNextPage() throws Exception {
        // rows is private, so it is reached by reflection and called with a null target, which
        // requires it to be static.
        Method rows = ShopServer.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        List<Map<String, Object>> all = (List<Map<String, Object>>) rows.invoke(null, "goods");
        Map<String, Object> scarf = all.stream().filter(g -> "羊毛围巾".equals(g.get("title"))).findFirst().get();
        List<Map<String, Object>> copies = new ArrayList<>();
        // Eleven copies of the scarf get ids "900" to "9010"; for i = 10 the concatenation gives
        // "9010", not "910".
        for (int i = 0; i < 11; i++) {
            copies.add(new HashMap<>(scarf));
            copies.get(i).put("id", "90" + i);
        }
        all.addAll(copies);
        // The copies are removed again in finally, so whatever shares that list is left as it was,
        // even when an assertion fails.
        try {
            GoodsActivity goods = open(GoodsActivity.class);
            AbsListView list = goods.findViewById(goods_lv);
            assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
            ((EditText) goods.findViewById(goods_edt)).setText("暖居");
            goods.findViewById(goods_search).performClick();
            assertTrue(waitFor(() -> !texts(list).contains("云南普洱茶饼")));
            goods.findViewById(goods_Rel2).performClick();
            assertTrue(waitFor(() -> texts(goods.findViewById(goods_sx_lv)).contains("50-200")));
            tapRow(goods.findViewById(goods_sx_lv), "50-200");
            // The 50-200 price filter is taken as applied once the scarf, which 暖居 matched, is
            // gone.
            assertTrue(waitFor(() -> !texts(list).contains("羊毛围巾")));

            ((EditText) goods.findViewById(goods_edt)).setText("");
            goods.findViewById(goods_search).performClick();
            // LoadCall is invoked directly to request the next page, as scrolling to the end
            // would.
            goods.LoadCall();
            // The wait ends either when a scarf appears or when the no-more-data toast shows; the
            // next line then fails only in the first case.
            assertTrue(waitFor(() -> texts(list).contains("羊毛围巾") || "无更多数据".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(texts(list).toString(), texts(list).contains("羊毛围巾"));
            assertTrue(texts(list).contains("不锈钢保温杯"));
        } finally {
            all.removeAll(copies);
        }
    }

    /** A goods list that is left and destroyed keeps no receiver of it. */
    @Test
    public void aDestroyedGoodsListKeepsNoReceiver() throws Exception {
        ActivityController<GoodsActivity> goods = Robolectric.buildActivity(GoodsActivity.class).setup();
        View root = goods.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("云南普洱茶饼")));
        goods.pause().stop().destroy();
        // Receivers are matched on their enclosing class, so an inner or anonymous receiver
        // declared in GoodsActivity that is still registered after destroy fails the case.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == GoodsActivity.class));
    }

    /** Taps the list row that shows the text, as a finger on it would. */
    static void tapRow(AbsListView list, String text) {
        // Only child views, meaning the rows currently laid out, are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // Child indexes count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition; with the first visible row at 3 and a match at child 2,
                // the position is 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // The message lists every text the list shows, so a failure tells what was on screen
        // instead.
        throw new AssertionError(text + " is not shown in " + texts(list));
    }

    /** A tap on a goods row of a list that shows all its rows opens the goods, though the finger slid 3 px. */
    @Test
    public void aTapThatSlidesAFewPixelsOpensTheGoods() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class);
        AbsListView list = goods.findViewById(goods_lv);
        assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // When several rows match, the last one found is kept.
            row = texts(list.getChildAt(i)).contains("云南普洱茶饼") ? list.getChildAt(i) : row;
        }
        // The touch lands in the middle of the list's width and the row's height, in list
        // coordinates.
        float x = list.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and the up are both 3 px below the down, so this is a short slide rather than a
        // pure tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + 3, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + 3, 0));
        // Advancing the main looper by 500 ms runs click handling that was posted or delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = nextScreen();
        // A missing intent is compared as null, so the case fails on the assertion and not with a
        // NullPointerException.
        assertEquals(GoodsDetailsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
