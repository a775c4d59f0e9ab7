/*
 * Drives the group-buy screens against ShopServer. The tests go from the groups list to a goods
 * page, to one open group, to an order, and back to the group to see its button and count change.
 * Others check closed groups, the sort tabs, the notice under live rooms, my groups, and taps,
 * swipes or a close that happen before a reply comes back. Several swap server data or handlers
 * through reflection or api() and restore them in finally.
 */
package activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xyh.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import newview.LodingDialog;
import shopserver.ShopServer;
import support.AppTest;
import view.AdverstView;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buying: the groups list, a goods' open groups, joining one, my groups. */
public class TuanGouActivityTest extends AppTest {

    /**
     * Opens a group screen and waits until its main button has text, which shows the group's reply
     * has been handled; the tests then judge the group by that text.
     */
    private static MyTuanDetailsActivity group(Intent intent) throws Exception {
        final MyTuanDetailsActivity group = open(MyTuanDetailsActivity.class, intent);
        assertTrue(waitFor(() -> text(group.getWindow().getDecorView(), R.id.mtd_btn).length() > 0));
        return group;
    }

    @Test
    public void joinsAnOpenGroupOfAGoodsAndTheGroupThenCountsThem() throws Exception {
        // This account joins a group; the closed-groups test uses another account.
        signIn("202742", "买家", "1", "1");
        TuanGouActivity groups = open(TuanGouActivity.class);
        final AdapterView<?> list = (AdapterView<?>) groups.findViewById(R.id.tg_lv);
        // The test waits for more than one row and for the rice group buy in first place, so
        // position 0 below is that goods.
        assertTrue(waitFor(() -> rows(list).size() > 1 && rows(list).get(0).contains("团购·有机大米")));
        // A null view with position 0 fires the list's item-click listener as a tap on the first
        // row would.
        list.performItemClick(null, 0, 0);
        Intent goods = awaitScreen();
        assertEquals(TgDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id passed on is the one the details screen loads.
        assertEquals("41", goods.getStringExtra("id"));

        final TgDetailsActivity details = open(TgDetailsActivity.class, goods);
        final ListView open = (ListView) details.findViewById(R.id.tgd_lv);
        assertTrue(waitFor(() -> rows(open).toString().contains("李姐")));
        // getView with a null convertView builds a fresh first row, whose join button carries the
        // adapter's click handler.
        View row = open.getAdapter().getView(0, null, open);
        row.findViewById(R.id.item_tgd_btn).performClick();
        Intent groupIntent = nextScreen();
        assertEquals(MyTuanDetailsActivity.class.getName(), groupIntent.getComponent().getClassName());
        // The open group's id is carried to the group screen.
        assertEquals("801", groupIntent.getStringExtra("tuanzuId"));

        MyTuanDetailsActivity group = group(groupIntent);
        assertEquals("一键拼团", text(group.getWindow().getDecorView(), R.id.mtd_btn));
        // Before joining, the button offers to join and mtp_num shows 2; after the order it shows
        // 1.
        assertEquals("2", text(group.getWindow().getDecorView(), R.id.mtp_num));
        group.findViewById(R.id.mtd_btn).performClick();
        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order is marked as a group order and keeps the group's id.
        assertEquals("tuan", order.getStringExtra("flag"));
        assertEquals("801", order.getStringExtra("tuanzuId"));

        final OrderActivity confirm = open(OrderActivity.class, order);
        // The order screen is filled from a reply; confirming before it arrives would test
        // nothing.
        assertTrue(waitFor(() -> !text(confirm.getWindow().getDecorView(), R.id.order_name).isEmpty()));
        confirm.findViewById(R.id.order_btn).performClick();
        assertEquals(MyOrderActivity.class.getName(), awaitScreen().getComponent().getClassName());

        // The same intent reopened reloads the group, now with this buyer in it.
        View again = group(groupIntent).getWindow().getDecorView();
        assertEquals("邀请越多成功率越高哦", text(again, R.id.mtd_btn));
        assertEquals("1", text(again, R.id.mtp_num));
    }

    @Test
    public void closesFullAndTimedOutGroupsAndListsThemUnderMyGroups() throws Exception {
        signIn("202744", "买家", "1", "1");
        Intent full = new Intent(RuntimeEnvironment.getApplication(), MyTuanDetailsActivity.class);
        // Group 802 of goods 42 is full; group 803 below timed out.
        full.putExtra("tuanzuId", "802").putExtra("pId", "42");
        MyTuanDetailsActivity done = group(full);
        assertEquals("去看看其他团购", text(done.getWindow().getDecorView(), R.id.mtd_btn));
        done.findViewById(R.id.mtd_btn).performClick();
        // A full group's button leads back to the groups list.
        assertEquals(TuanGouActivity.class.getName(), nextScreen().getComponent().getClassName());

        Intent late = new Intent(RuntimeEnvironment.getApplication(), MyTuanDetailsActivity.class);
        late.putExtra("tuanzuId", "803").putExtra("pId", "42");
        MyTuanDetailsActivity failed = group(late);
        assertEquals("再开一团，邀请越多成功率越高", text(failed.getWindow().getDecorView(), R.id.mtd_btn));
        // A timed-out group's button opens the goods' page again, for goods 42.
        failed.findViewById(R.id.mtd_btn).performClick();
        Intent again = nextScreen();
        assertEquals(TgDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("42", again.getStringExtra("id"));

        // neither is offered to join on the goods' page
        final TgDetailsActivity goods = open(TgDetailsActivity.class, again);
        // Waits on a detail field so the empty list below is read after the reply, not before it.
        assertTrue(waitFor(() -> text(goods.getWindow().getDecorView(), R.id.tgd_personTv).length() > 0));
        assertTrue(rows((ListView) goods.findViewById(R.id.tgd_lv)).isEmpty());

        MyTuanActivity mine = open(MyTuanActivity.class);
        final AdapterView<?> all = (AdapterView<?>) mine.findViewById(R.id.ft_lv);
        // At least three rows: one for each of the three states checked below.
        assertTrue(waitFor(() -> rows(all).size() >= 3));
        String shown = rows(all).toString();
        // On failure the message shows all the rows.
        assertTrue(shown, shown.contains("拼团中") && shown.contains("拼团成功") && shown.contains("拼团失败，退款中"));
    }

    /** Both sort tabs tapped before the list has come back: each group buy is listed once. */
    @Test
    public void twoSortTapsBeforeTheListComesBackListEachGroupBuyOnce() throws Exception {
        signIn("202742", "买家", "1", "1");
        TuanGouActivity groups = open(TuanGouActivity.class);
        // Both sort tabs are tapped before the first reply arrives, so two or three requests are
        // in flight at the same time.
        groups.findViewById(R.id.tg_timeLin).performClick();
        groups.findViewById(R.id.tg_hotLin).performClick();
        final AdapterView<?> list = (AdapterView<?>) groups.findViewById(R.id.tg_lv);
        // Waits for rows and for no loading dialog still showing.
        assertTrue(waitFor(() -> rows(list).size() > 1
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LodingDialog && d.isShowing())));
        // and the last reply has been handled too
        Thread.sleep(200);
        // The condition is already true; the call is made so the reply that came during the sleep
        // is handled before the rows are read.
        waitFor(() -> true);
        List<String> shown = rows(list);
        // The set is as large as the list only when no row text repeats; the message lists the
        // rows.
        assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
    }

    /** 去参团's notice: while a room is live the live link alone; with none, the box holding the activity's title and value alone. */
    @Test
    public void theGroupBuyNoticeShowsTheLiveLinkWhileARoomIsLiveElseTheActivity() throws Exception {
        signIn("202744", "买家", "1", "1");
        final TuanGouNewActivity live = open(TuanGouNewActivity.class);
        // While a room is live the live link shows and the activity box stays hidden.
        assertTrue(waitFor(() -> live.findViewById(R.id.tg_liveLin).isShown()));
        assertFalse(live.findViewById(R.id.tg_huoDongRel_title).isShown());

        // Reflection reaches ShopServer's private rows("rooms"), the table its replies are built
        // from, so changes here show up in the next reply.
        Method rows = ShopServer.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        List<Map<String, Object>> rooms = (List<Map<String, Object>>) rows.invoke(null, "rooms");
        // With every room in state 3, a freshly opened screen has no live room; finally sets them
        // back to 2.
        rooms.forEach(room -> room.put("state", "3"));
        try {
            final TuanGouNewActivity none = open(TuanGouNewActivity.class);
            assertTrue(waitFor(() -> none.findViewById(R.id.tg_huoDongRel_value).isShown()));
            // The activity box shows the server's activity value.
            assertEquals("新茶闪购，限时好价", text(none.getWindow().getDecorView(), R.id.tg_huoDongRel_value));
            assertFalse(none.findViewById(R.id.tg_liveLin).isShown());
        } finally {
            rooms.forEach(room -> room.put("state", "2"));
        }
    }

    /** Back on 全部 from 拼团中 the list reloads; swiping it before the reply comes back does not crash it. */
    @Test
    public void backOnAllMyGroupsASwipeWhileTheListReloadsDoesNotCrash() throws Exception {
        signIn("202744", "买家", "1", "1");
        MyTuanActivity mine = open(MyTuanActivity.class);
        final ListView all = (ListView) mine.findViewById(R.id.ft_lv);
        assertTrue(waitFor(() -> {
            // Each poll moves the main looper on by 20 ms so layout passes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames pass: the rows are laid out
            // Child views must exist so the touches below land on laid-out rows.
            return rows(all).size() >= 3 && all.getChildCount() > 0;
        }));
        // Going to 拼团中 and back to 全部 starts a reload; the swipe below happens while it is
        // pending.
        mine.findViewById(R.id.mt_ing).performClick();
        mine.findViewById(R.id.mt_all).performClick();
        // Touches start at mid-width, 5 pixels above the list's bottom.
        int x = all.getWidth() / 2, y = all.getHeight() - 5;
        // DOWN at time 0 opens the gesture.
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each 50 pixels higher: at i = 10 the touch is at time 100
            // and 500 pixels up.
            all.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
        }
        // UP at time 110 ends the drag where the last move left it.
        all.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y - 500, 0));
        // The list refills after the swipe, shown by at least three rows.
        assertTrue(waitFor(() -> rows(all).size() >= 3));
    }

    /** 单购 and 拼团 tapped before the goods' details have come back do nothing. */
    @Test
    public void buyTapsBeforeTheDetailsComeBackDoNothing() throws Exception {
        signIn("202742", "买家", "1", "1");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        // started, but not yet drawn: no reply has been handled
        TgDetailsActivity details = Robolectric.buildActivity(TgDetailsActivity.class, goods).create().start().resume().get();
        details.findViewById(R.id.tgd_zhi_btn).performClick();
        details.findViewById(R.id.tgd_zhi_btn_1).performClick();
        details.findViewById(R.id.tgd_tuan_btn).performClick();
        // No screen was started by any of the three taps.
        assertNull(nextScreen());
    }

    /** A goods page left before its details come back starts no picture carousel after it is gone. */
    @Test
    public void aGoodsPageLeftBeforeItsDetailsComeBackStartsNoCarousel() throws Exception {
        signIn("202742", "买家", "1", "1");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        // The page is destroyed right after resume, before its details' reply can be handled.
        ActivityController<TgDetailsActivity> page = Robolectric.buildActivity(TgDetailsActivity.class, goods)
                .create().start().resume().pause().stop().destroy();
        // Reflection reads the page's carousel field and the carousel's timer thread.
        Field carousel = TgDetailsActivity.class.getDeclaredField("adverst");
        Field timer = AdverstView.class.getDeclaredField("timmerThread");
        carousel.setAccessible(true);
        timer.setAccessible(true);
        // the details' reply comes back to the closed page
        Thread.sleep(500);
        // Null or finished timer thread: the late reply started no running carousel on the closed
        // page.
        assertTrue(waitFor(() -> {
            Thread t = (Thread) timer.get(carousel.get(page.get()));
            return t == null || !t.isAlive();
        }));
    }

    /** A goods page shown again: a tap on its open groups while they reload does not crash it. */
    @Test
    public void aGoodsPageShownAgainTakesNoTapOnItsGroupsWhileTheyReload() throws Exception {
        signIn("202742", "买家", "1", "1");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        // setup() takes the page through create, start and resume and makes it visible, so its
        // open groups load.
        ActivityController<TgDetailsActivity> page = Robolectric.buildActivity(TgDetailsActivity.class, goods).setup();
        final ListView open = (ListView) page.get().findViewById(R.id.tgd_lv);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames pass: the rows are laid out
            return open.getChildCount() > 0;
        }));
        // Completed only in finally; until then the stubbed handler below blocks.
        CompletableFuture<Void> shown = new CompletableFuture<>();
        // api() maps request names to server handlers; the original details handler is kept for
        // restoring.
        ShopServer.Api details = api().get("tuanGou_details_get.php");
        api().put("tuanGou_details_get.php", q -> {
            // Blocking here holds the details reply back, so the taps below happen while the
            // reload is still pending.
            shown.join();
            return details.run(q);
        });
        try {
            // Pausing and resuming the shown page starts the reload of its details.
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < open.getChildCount(); i++) {
                // Each laid-out row's join button is tapped while its data reloads.
                open.getChildAt(i).findViewById(R.id.item_tgd_btn).performClick();
            }
        } finally {
            // Releases the blocked handler and puts the original back, even when a tap throws.
            shown.complete(null);
            api().put("tuanGou_details_get.php", details);
        }
        // The open groups come back once the held reply is released.
        assertTrue(waitFor(() -> rows(open).toString().contains("李姐")));
    }

    /** Signed out, 客服 on a goods page opens the help page as for a buyer. */
    @Test
    public void signedOutTheGoodsPagesHelpOpensAsForABuyer() throws Exception {
        // No sign-in: the page is used signed out.
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        TgDetailsActivity details = open(TgDetailsActivity.class, goods);
        details.findViewById(R.id.tgd_kfRel).performClick();
        Intent help = nextScreen();
        assertEquals(KeFuQuestionActivity.class.getName(), help.getComponent().getClassName());
        // laiYuan 1 is the source value expected for a buyer.
        assertEquals("1", help.getStringExtra("laiYuan"));
    }

    /** The count box emptied, then plus: the count goes on from the last one. */
    @Test
    public void plusOnAnEmptiedCountGoesOnFromTheLastCount() throws Exception {
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        TgDetailsActivity details = open(TgDetailsActivity.class, goods);
        EditText count = (EditText) details.findViewById(R.id.tgd_edt);
        count.setText("");
        details.findViewById(R.id.tgd_num_add).performClick();
        // The last count was 1 as opened; plus gives 2 rather than failing on the empty box.
        assertEquals("2", count.getText().toString());
    }

    /** A count that is no number, then minus: the count goes on from the last one. */
    @Test
    public void minusOnACountThatIsNoNumberGoesOnFromTheLastCount() throws Exception {
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        TgDetailsActivity details = open(TgDetailsActivity.class, goods);
        EditText count = (EditText) details.findViewById(R.id.tgd_edt);
        details.findViewById(R.id.tgd_num_add).performClick();
        details.findViewById(R.id.tgd_num_add).performClick();
        count.setText("3件");
        // Two pluses made the last count 3; 3件 is no number, so minus goes on from 3 to 2.
        details.findViewById(R.id.tgd_num_jian).performClick();
        assertEquals("2", count.getText().toString());
    }

    /** A count typed in the box, then 确定: the order is for that count. */
    @Test
    public void aTypedCountIsTheOneOrdered() throws Exception {
        signIn("202742", "买家", "1", "1");
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), TgDetailsActivity.class).putExtra("id", "41");
        TgDetailsActivity details = open(TgDetailsActivity.class, goods);
        // Waits for the details so the buy buttons act on loaded data.
        assertTrue(waitFor(() -> text(details.getWindow().getDecorView(), R.id.tgd_personTv).length() > 0));
        details.findViewById(R.id.tgd_zhi_btn).performClick();
        details.findViewById(R.id.tgd_zhi_btn).performClick();
        ((EditText) details.findViewById(R.id.tgd_edt)).setText("3");
        // The typed 3 in the box, confirmed, is the count the order receives.
        details.findViewById(R.id.tgd_zhi_btn_1).performClick();
        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the count as a string extra.
        assertEquals("3", order.getStringExtra("num"));
    }
}
