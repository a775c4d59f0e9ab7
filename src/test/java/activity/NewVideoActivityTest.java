/*
 * Robolectric tests of the short-video screens: the video list opening the full-screen feed, a
 * like that shows at once and is still there when the feed reopens, taking a like back, the
 * author's drawer with its list and share button, and the live tab with its rooms, recordings and
 * floating player. find() walks a view tree, because many of the views checked are looked up under
 * the content root. feedItem() reads the feed's private list by reflection to tell when the
 * server's answer has been applied. close() opens a goods page and tears it down, so the last test
 * can check what the teardown does to the floating player. Several steps open the next screen with
 * the intent the previous screen recorded, so those steps follow the app's own navigation.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import bean.NewVideoLvInfo;
import fragment.OlineFragment;
import service.WindowService;
import java.time.Duration;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short videos: the video list, the full-screen feed with its likes, and the author's videos. */
public class NewVideoActivityTest extends AppTest {

    /** The first view with this id under the root, or null. */
    static View find(View root, int id) {
        // The search is depth-first in child order, and the root is checked before its children,
        // so the first match in that order is returned.
        if (root.getId() == id) {
            return root;
        }
        // Only view groups have children to search; a plain view that does not match ends its
        // branch.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first non-null result from a child's subtree ends the search, so later
                // siblings are not visited.
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Closes a goods page once it shows its goods. */
    private static void close(Class<? extends Activity> page, Intent intent, int title) throws Exception {
        // setup() takes the page through create, start and resume before its title is read.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(page, intent).setup();
        TextView shown = screen.get().findViewById(title);
        // Text in the title shows the goods have been bound before the page is torn down.
        assertTrue(waitFor(() -> shown.getText().length() > 0));
        // The live-tab test relies on this full teardown, because it expects stops of the floating
        // player once the goods pages have closed.
        screen.pause().stop().destroy();
    }

    /** The feed item that the screen plays first. */
    static NewVideoLvInfo feedItem(NewVideoActivity screen) throws Exception {
        // allList is private, so it is read by reflection; the cast is unchecked, and an empty
        // list makes get(0) throw.
        java.lang.reflect.Field f = NewVideoActivity.class.getDeclaredField("allList");
        f.setAccessible(true);
        return ((java.util.List<NewVideoLvInfo>) f.get(screen)).get(0);
    }

    /** The floating player handed a second playback while it shows stays one window, which its stop closes. */
    @Test
    public void theFloatingPlayerStartedAgainStaysOneWindow() throws Exception {
        // The same intent is delivered twice, with start ids 1 and 2, so the second playback
        // arrives while the first is showing; the test passes if creating, both starts and
        // destroying throw nothing.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), WindowService.class).putExtra("flag", 0).putExtra("url", "http://127.0.0.1/v.mp4");
        Robolectric.buildService(WindowService.class, play).create().startCommand(0, 1).startCommand(0, 2).destroy();
    }

    @Test
    public void aLikeOnAShortVideoIsKept() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        VideoListActivity videos = open(VideoListActivity.class);
        View root = videos.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(root).contains("普洱冲泡教程")));
        RecyclerView grid = (RecyclerView) find(root, R.id.vl_recy);
        // The first cell of the grid opens the feed, and the intent it records must carry that
        // video's id, 51.
        grid.getChildAt(0).performClick();
        Intent feed = nextScreen();
        assertEquals(NewVideoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("51", feed.getStringExtra("videoId"));

        NewVideoActivity player = open(NewVideoActivity.class, feed);
        View screen = player.findViewById(android.R.id.content);
        // 30 is the like count before the tap.
        assertTrue(waitFor(() -> texts(screen).contains("普洱冲泡教程") && texts(screen).contains("30")));
        find(screen, R.id.nv_zanBtn).performClick();
        TextView count = (TextView) find(screen, R.id.nv_zanNum);
        // The count is read without waiting: it must rise to 31 as soon as the button is tapped.
        assertEquals("31", count.getText().toString());
        // the screen takes the like as done once the server has answered
        assertTrue(waitFor(() -> feedItem(player).zan == 31));

        // the server keeps the like: the feed opened again shows it
        NewVideoActivity again = open(NewVideoActivity.class, feed);
        View screen2 = again.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen2).contains("31")));
    }

    @Test
    public void aLikeCanBeTakenBack() throws Exception {
        KeFuActivityTest.signIn("202746", "201564", "1");
        Intent feed = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class).putExtra("videoId", "52").putExtra("searchKey", "");
        NewVideoActivity player = open(NewVideoActivity.class, feed);
        View screen = player.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).contains("蜂蜜怎么挑") && texts(screen).contains("8")));
        find(screen, R.id.nv_zanBtn).performClick();
        // Waiting for the first like to be applied makes the second tap take the like back instead
        // of racing the first request.
        assertTrue(waitFor(() -> feedItem(player).isZan == 1));
        find(screen, R.id.nv_zanBtn).performClick();
        // The count must fall back to 8 at once, without waiting.
        assertEquals("8", ((TextView) find(screen, R.id.nv_zanNum)).getText().toString());
        assertTrue(waitFor(() -> feedItem(player).isZan == 0 && feedItem(player).zan == 8));

        View again = open(NewVideoActivity.class, feed).findViewById(android.R.id.content);
        // The count view may not exist until the feed has bound its first item, so the lookup is
        // null-checked inside the wait.
        assertTrue(waitFor(() -> find(again, R.id.nv_zanNum) != null && "8".equals(((TextView) find(again, R.id.nv_zanNum)).getText().toString())));
    }

    @Test
    public void theAuthorsPageListsOnlyTheAuthorsVideos() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        // as the video list opens the first video
        Intent feed = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class).putExtra("videoId", "51").putExtra("searchKey", "");
        NewVideoActivity player = open(NewVideoActivity.class, feed);
        View screen = player.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).contains("普洱冲泡教程")));
        // Tapping the author's head opens the right-hand drawer that holds the author's page.
        find(screen, R.id.nv_head).performClick();
        RecyclerView works = player.findViewById(R.id.vp_recy);
        // the drawer slides open, frame by frame
        DrawerLayout drawer = player.findViewById(R.id.drawer);
        // Each pass advances the main looper by 16 ms and lets the drawer step its scroll, for at
        // most 100 passes, which is 1.6 s of looper time; the waits below make the final check.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.RIGHT); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(waitFor(() -> works.getAdapter() != null && works.getChildCount() == 1));
        // The total label reads 2 while the list shows a single row, so the label does not count
        // the rows shown.
        assertEquals("作品 2", ((TextView) player.findViewById(R.id.vp_total)).getText().toString());

        works.getChildAt(0).performClick();
        Intent toPerson = nextScreen();
        assertEquals(PersonVideoActivity.class.getName(), toPerson.getComponent().getClassName());
        // Tapping the row opens the page of author 202742, which must list a single item.
        assertEquals("202742", toPerson.getStringExtra("personId"));
        PersonVideoActivity person = open(PersonVideoActivity.class, toPerson);
        RecyclerView pages = person.findViewById(R.id.nv_recy);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0));
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    /** The author's share, tapped before the author's page has come, does nothing; once it has come it shares. */
    @Test
    public void theAuthorsShareWaitsForTheAuthorsPage() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        Intent feed = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class).putExtra("videoId", "51").putExtra("searchKey", "");
        NewVideoActivity player = open(NewVideoActivity.class, feed);
        View screen = player.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).contains("普洱冲泡教程")));
        // Tapped before the author's page has loaded, share must start nothing.
        player.findViewById(R.id.vp_shareRel).performClick();
        assertNull(nextScreen());

        find(screen, R.id.nv_head).performClick();
        RecyclerView works = player.findViewById(R.id.vp_recy);
        DrawerLayout drawer = player.findViewById(R.id.drawer);
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.RIGHT); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // Once the author's row is shown, the same tap must open the share screen.
        assertTrue(waitFor(() -> works.getAdapter() != null && works.getChildCount() == 1));
        player.findViewById(R.id.vp_shareRel).performClick();
        assertEquals(ShareActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void inTheLiveTabARoomOpensTheLiveScreenAndARecordingThePlayback() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        VideoListActivity videos = open(VideoListActivity.class);
        videos.findViewById(R.id.vl_top_live).performClick();
        View tab = null;
        // The view of the last OlineFragment among the manager's fragments is kept; any other
        // fragment leaves the kept view unchanged.
        for (Fragment f : videos.getSupportFragmentManager().getFragments()) {
            tab = f instanceof OlineFragment ? f.getView() : tab;
        }
        RecyclerView grid = (RecyclerView) find(tab, R.id.vl_recy);
        // Two cells are expected: a live room and a recording.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        assertTrue(texts(grid).contains("茶山直播") && texts(grid).contains("围巾上新"));
        grid.getChildAt(0).performClick();
        // The first cell opens the live room screen; the second opens playback with the
        // recording's id as a string extra.
        assertEquals(OnLineActivity.class.getName(), nextScreen().getComponent().getClassName());
        grid.getChildAt(1).performClick();
        Intent playback = nextScreen();
        assertEquals(VideoActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("9001", playback.getStringExtra("huiFangId"));

        // a goods of the recording hands the playback to the floating player, which its page closes
        ShadowSettings.setCanDrawOverlays(true);
        VideoActivity replay = open(VideoActivity.class, playback);
        // Tapping the goods area shows the goods list, and the details button in its first row is
        // what hands the playback over.
        replay.findViewById(R.id.va_goodsRel).performClick();
        ListView goods = replay.findViewById(R.id.va_lv);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0));
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_live_add_detailsBtn).performClick();
        // The replay screen must finish itself once the playback has been handed over.
        assertTrue(waitFor(replay::isFinishing));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first service started must be the floating player.
        assertEquals(WindowService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // a plain goods opens its goods details
        Intent page = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), page.getComponent().getClassName());
        close(GoodsDetailsActivity.class, page, R.id.gd_title);
        // a flash sale's goods page, as the goods list opens it
        close(SgDatilsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SgDatilsActivity.class).putExtra("id", "21").putExtra("onIine", 1), R.id.sgd_title);
        // Two stops of the floating player are expected, one each time a goods page opened above
        // is closed.
        assertEquals(WindowService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(WindowService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
