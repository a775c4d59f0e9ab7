package activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fragment.CrowdFundingFragment;
import fragment.HeadFragment;
import fragment.HeadVideoFragment;
import fragment.NewSgFragment;
import newutils.SpUtil;
import shopserver.ShopServer;
import support.AppTest;
import utils.ShareUtils;

import static com.example.xyh.R.id.gg_one;
import static com.example.xyh.R.id.iv_img;
import static com.example.xyh.R.id.item_pp_img;
import static com.example.xyh.R.id.mjm_data;
import static com.example.xyh.R.id.mjm_head;
import static com.example.xyh.R.id.mjm_txt_head;
import static com.example.xyh.R.id.myorder_rel;
import static com.example.xyh.R.id.newGoods_pinlei_group;
import static com.example.xyh.R.id.newGoods_pinpai_group;
import static com.example.xyh.R.id.newGoods_xuanBtn;
import static com.example.xyh.R.id.newsg_lv;
import static com.example.xyh.R.id.person_passportLin;
import static com.example.xyh.R.id.person_passportRel_lin;
import static com.example.xyh.R.id.recy_head_list;
import static com.example.xyh.R.id.recy_list;
import static com.example.xyh.R.id.rl_head_body;
import static com.example.xyh.R.id.rl_select;
import static com.example.xyh.R.id.smart_refresh;
import static com.example.xyh.R.id.top_banner;
import static com.example.xyh.R.id.top_tablayout;
import static com.example.xyh.R.id.vl_recy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the signed-in user's NewMainActivity with its tab pages from the server. */
@Config(qualifiers = "w360dp-h2400dp")
public class NewMainActivityTest extends AppTest {

    @Before
    public void signIn() {
        signInAs202742();
    }

    /** The keys that LoginActivity writes after a login, for data.json's user 202742. */
    static void signInAs202742() {
        signInAs("202742", "小王", "201564", "1", "1", "1");
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        share.writeXML("passport", "13800000001");
        share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
        SpUtil.saveData(RuntimeEnvironment.getApplication(), "islogin", true);
        SpUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", true);
        // A device always has a running task; a splash screen's timer left over from an earlier
        // test class asks for it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void homeListsTheShopsSectionsAndOpensAGoods() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("今日闪购")));
        assertTrue(texts(root).containsAll(Arrays.asList("优选", "闪购", "团购", "众筹", "每天十点开抢", "去闪购", "去参团")));
        // the group buy's row holds two goods: it opens the sale's list
        clickText(root, "去参团");
        assertEquals(TuanGouNewActivity.class.getName(), nextScreen().getComponent().getClassName());

        // the shop owner's pick (section 4) is goods 1, shown with its title and VIP price; tapping it opens its details
        RecyclerView list = root.findViewById(recy_list);
        list.scrollToPosition(3);
        assertTrue(waitFor(() -> texts(list).contains("云南普洱茶饼")));
        assertTrue(texts(list).contains("118"));
        clickText(list, "云南普洱茶饼");
        Intent next = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        // the activity row (kind 8) opens the seeded activity
        list.scrollToPosition(7);
        assertTrue(waitFor(() -> texts(list).contains("新茶闪购，限时好价")));
        clickText(list, "新茶闪购，限时好价");
        next = nextScreen();
        assertEquals(NowEventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    /** The home banners of a replay (jump code 15) and a live room (16) open the player and the room. */
    @Test
    public void homeBannersOpenAReplayAndALiveRoom() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(top_banner)).getChildAt(0);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 12));
        // data.json's home banners 11 and 12: the replay of video 62 and live room 61; a page passes its tap to the banner's listener
        ((View) pages.getAdapter().instantiateItem(pages, 11)).performClick();
        Intent replay = nextScreen();
        assertEquals(VideoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("9001", replay.getStringExtra("huiFangId"));
        assertEquals("202743", replay.getStringExtra("roomId"));
        assertEquals(1, replay.getIntExtra("flag", 0));
        ((View) pages.getAdapter().instantiateItem(pages, 12)).performClick();
        Intent live = nextScreen();
        assertEquals(OnLineActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("202742", live.getStringExtra("roomId"));
        assertEquals("小王", live.getStringExtra("name"));
        assertTrue(live.getStringExtra("url").endsWith("/media/l1.flv"));
    }

    /** The owner of the phone's tea shop switches to its other store's account in the partner centre. */
    @Test
    public void thePartnerCentreSwitchesToTheOtherStoresAccount() throws Exception {
        signInAs("202743", "小王(茶铺)", "301200", "2", "12", "2");
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        NewMainActivity main = open(NewMainActivity.class);
        main.findViewById(mjm_data).performClick();
        View switcher = main.findViewById(person_passportLin);
        assertTrue(waitFor(switcher::isShown));
        switcher.performClick();
        View stores = main.findViewById(person_passportRel_lin);
        assertTrue(waitFor(() -> texts(stores).contains("缘和小店")));
        ((View) find(stores, "缘和小店").getParent()).findViewById(item_pp_img).performClick();
        assertEquals("202742", share.readXML("userId"));
        assertEquals("201564", share.readXML("kf_yu"));
    }

    /** The side drawer's category and brand narrow home to the goods that match both. */
    @Test
    public void theDrawersCategoryAndBrandNarrowHome() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("今日闪购")));
        GoodsActivityTest.tapRow(main.findViewById(newGoods_pinlei_group), "食品");
        // the brands then offered are the category's own
        assertTrue(waitFor(() -> texts(main.findViewById(newGoods_pinpai_group)).equals(Arrays.asList("山花", "果仁记"))));
        GoodsActivityTest.tapRow(main.findViewById(newGoods_pinpai_group), "山花");
        main.findViewById(newGoods_xuanBtn).performClick();

        View results = main.findViewById(recy_head_list);
        assertTrue(waitFor(() -> texts(results).contains("土蜂蜜")));
        assertFalse(texts(results).contains("每日坚果礼盒"));
        assertEquals(View.VISIBLE, main.findViewById(rl_select).getVisibility());
    }

    /** Home shows its search, menu and bar tabs once, and no empty-result word; 确定 in the drawer swaps the tabs for the results, 组货 swaps them back. */
    @Test
    public void homeShowsEachViewOnceAndSwapsTheTabsForTheResults() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("今日闪购") && texts(root).contains("组货")));
        List<String> shown = texts(root);
        assertFalse(shown.contains("暂无数据"));
        // user 202742 has no partner tab
        assertFalse(shown.contains("合伙人"));
        for (String word : Arrays.asList("搜索", "菜单", "购物车", "组货", "发现", "我的")) {
            assertEquals(word, 1, Collections.frequency(shown, word));
        }
        View tabs = main.findViewById(rl_head_body);
        View results = main.findViewById(rl_select);
        main.findViewById(newGoods_xuanBtn).performClick();
        assertTrue(waitFor(results::isShown));
        assertFalse(tabs.isShown());
        assertEquals(1, Collections.frequency(texts(root), "搜索"));
        main.findViewById(mjm_head).performClick();
        assertTrue(tabs.isShown());
        assertFalse(results.isShown());
    }

    /** On a phone screen the first card of the 优选 page lies below the tab row, and dragging its rows up scrolls the banner away. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstCardLiesBelowTheTabRowAndItsRowsScrollTheBannerAway() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "今日闪购") != null));
        int[] card = new int[2];
        int[] tabs = new int[2];
        find(root, "今日闪购").getLocationOnScreen(card);
        View tabRow = main.findViewById(top_tablayout);
        tabRow.getLocationOnScreen(tabs);
        assertTrue(card[1] >= tabs[1] + tabRow.getHeight());

        View banner = main.findViewById(top_banner);
        int[] before = new int[2];
        banner.getLocationOnScreen(before);
        View list = main.findViewById(recy_list);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int y = 480; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int[] after = new int[2];
        banner.getLocationOnScreen(after);
        assertTrue(after[1] < before[1]);
        // the banner's area left the screen; the collapsed toolbar and the tab row stay above the page
        int[] page = new int[2];
        list.getLocationOnScreen(page);
        tabRow.getLocationOnScreen(tabs);
        assertTrue(tabs[1] >= before[1] && tabs[1] + tabRow.getHeight() <= page[1]);
        assertTrue(main.findViewById(mjm_txt_head).getWidth() > 0);
    }

    /** Pulling home down refreshes it: the loading frames run while pulled and stop on release. */
    @Test
    public void pullingHomeDownRefreshesIt() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("今日闪购")));
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HeadFragment ? f.getView() : home;
        }
        AnimationDrawable frames = (AnimationDrawable) home.findViewById(iv_img).getBackground();
        View pull = home.findViewById(smart_refresh);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 900, 0));
        assertTrue(waitFor(frames::isRunning));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 900, 0));
        assertFalse(frames.isRunning());
    }

    /** Taps the shown text, through the nearest view that handles taps. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The 春茶节 tab, the jump tab after the pages, opens its activity and leaves home on the page it showed. */
    @Test
    public void theEventTabOpensItsActivityAndKeepsThePage() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        View tabs = main.findViewById(top_tablayout);
        assertTrue(waitFor(() -> texts(tabs).contains("春茶节")));
        clickText(tabs, "春茶节");
        Intent next = nextScreen();
        assertEquals(NowEventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(0, ((ViewPager) main.findViewById(com.example.xyh.R.id.bottom_vp)).getCurrentItem());
    }

    /** A refresh of the 众筹 page that reads no list takes the old rows off at the next frame. */
    @Test
    public void aCrowdFundingRefreshThatReadsNoListTakesTheOldRowsOff() throws Exception {
        CrowdFundingFragment<?, ?, ?> page = crowdFunding(open(NewMainActivity.class));
        ListView list = page.getView().findViewById(newsg_lv);
        ShopServer.Api rows = api().put("agent_zcList_get.php", q -> "(no list here)");
        try {
            page.onRefresh(null);
            assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
            // the next frame leaves only the header
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertEquals(1, list.getChildCount());
        } finally {
            api().put("agent_zcList_get.php", rows);
        }
    }

    /** A next page of the 众筹 page that reads no list leaves the page's rows as they were. */
    @Test
    public void aCrowdFundingNextPageThatReadsNoListKeepsTheRows() throws Exception {
        CrowdFundingFragment<?, ?, ?> page = crowdFunding(open(NewMainActivity.class));
        ListView list = page.getView().findViewById(newsg_lv);
        boolean[] told = {false};
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        ShopServer.Api rows = api().put("agent_zcList_get.php", q -> "(no list here)");
        try {
            page.onLoadmore(null);
            // the reply is handled: the list is told again, with its rows
            assertTrue(waitFor(() -> told[0]));
            assertEquals(3, list.getAdapter().getCount());
        } finally {
            api().put("agent_zcList_get.php", rows);
        }
    }

    /** A refresh of the 众筹 page whose ads read as nothing keeps the page and its rows. */
    @Test
    public void aCrowdFundingRefreshWhoseAdsReadAsNothingKeepsThePage() throws Exception {
        CrowdFundingFragment<?, ?, ?> page = crowdFunding(open(NewMainActivity.class));
        ListView list = page.getView().findViewById(newsg_lv);
        ShopServer.Api ads = api().put("newZc_guangGao_get.php", q -> "(no ads here)");
        try {
            page.onUpData();
            repliesHandled();
            assertEquals(3, list.getAdapter().getCount());
        } finally {
            api().put("newZc_guangGao_get.php", ads);
        }
    }

    /** Home closed before the 众筹 page's reloaded ads and rows come back: the late replies are dropped, nothing crashes. */
    @Test
    public void homeClosedBeforeTheCrowdFundingRepliesComeBackDoesNotCrash() throws Exception {
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        crowdFunding(home.get()).onUpData();
        home.pause().stop().destroy();
        // the replies come back to the closed page
        repliesHandled();
    }

    /** Home closed before the 试听 page's refreshed videos come back: the late reply is dropped, nothing crashes. */
    @Test
    public void homeClosedBeforeTheVideoRepliesComeBackDoesNotCrash() throws Exception {
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        homePage(home.get(), "试听", HeadVideoFragment.class).onRefresh();
        home.pause().stop().destroy();
        repliesHandled();
    }

    /** Home closed before the 闪购 page's reloaded ads and rows come back: the late replies are dropped, nothing crashes. */
    @Test
    public void homeClosedBeforeTheFlashSaleRepliesComeBackDoesNotCrash() throws Exception {
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        homePage(home.get(), "闪购", NewSgFragment.class).onUpData();
        home.pause().stop().destroy();
        repliesHandled();
    }

    /** A refresh of the 闪购 page whose ads read as nothing keeps the page and its rows. */
    @Test
    public void aFlashSaleRefreshWhoseAdsReadAsNothingKeepsThePage() throws Exception {
        NewSgFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "闪购", NewSgFragment.class);
        ListView list = page.getView().findViewById(newsg_lv);
        int rows = list.getAdapter().getCount();
        ShopServer.Api ads = api().put("newSg_guangGao_get.php", q -> "(no ads here)");
        try {
            page.onUpData();
            repliesHandled();
            assertEquals(rows, list.getAdapter().getCount());
        } finally {
            api().put("newSg_guangGao_get.php", ads);
        }
    }

    /** A refresh of the 闪购 page that reads no list shows the page's empty view, as a failed one does. */
    @Test
    public void aFlashSaleRefreshThatReadsNoListShowsTheEmptyView() throws Exception {
        NewSgFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "闪购", NewSgFragment.class);
        ShopServer.Api rows = api().put("agent_sgList_get.php", q -> "(no list here)");
        try {
            page.onRefresh(null);
            repliesHandled();
            assertEquals(View.VISIBLE, page.getView().findViewById(myorder_rel).getVisibility());
        } finally {
            api().put("agent_sgList_get.php", rows);
        }
    }

    /** A next page of the 闪购 page that reads no list leaves the page's rows as they were. */
    @Test
    public void aFlashSaleNextPageThatReadsNoListKeepsTheRows() throws Exception {
        NewSgFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "闪购", NewSgFragment.class);
        ListView list = page.getView().findViewById(newsg_lv);
        int shown = list.getAdapter().getCount();
        ShopServer.Api rows = api().put("agent_sgList_get.php", q -> "(no list here)");
        try {
            page.onLoadmore(null);
            repliesHandled();
            assertEquals(shown, list.getAdapter().getCount());
        } finally {
            api().put("agent_sgList_get.php", rows);
        }
    }

    /** A refresh of the 试听 page that reads no list empties the grid, as a failed one does. */
    @Test
    public void aVideoRefreshThatReadsNoListEmptiesTheGrid() throws Exception {
        HeadVideoFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "试听", HeadVideoFragment.class);
        RecyclerView grid = page.getView().findViewById(vl_recy);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        ShopServer.Api videos = api().put("agent_videoList_get.php", q -> "(no list here)");
        try {
            page.onRefresh();
            repliesHandled();
            assertEquals(0, grid.getAdapter().getItemCount());
        } finally {
            api().put("agent_videoList_get.php", videos);
        }
    }

    /** A next page of the 试听 page that reads no list leaves the grid as it was. */
    @Test
    public void aVideoNextPageThatReadsNoListKeepsTheGrid() throws Exception {
        HeadVideoFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "试听", HeadVideoFragment.class);
        RecyclerView grid = page.getView().findViewById(vl_recy);
        int shown = grid.getAdapter().getItemCount();
        ShopServer.Api videos = api().put("agent_videoList_get.php", q -> "(no list here)");
        try {
            page.onLoad();
            repliesHandled();
            assertEquals(shown, grid.getAdapter().getItemCount());
        } finally {
            api().put("agent_videoList_get.php", videos);
        }
    }

    /** A new search key set on the 试听 page after a next page lists the first page of its videos. */
    @Test
    public void aVideoSearchAfterANextPageListsTheFirstPage() throws Exception {
        HeadVideoFragment<?, ?, ?> page = homePage(open(NewMainActivity.class), "试听", HeadVideoFragment.class);
        RecyclerView grid = page.getView().findViewById(vl_recy);
        int shown = grid.getAdapter().getItemCount();
        page.onLoad();
        repliesHandled();
        page.setSearchKey("");
        repliesHandled();
        assertEquals(shown, grid.getAdapter().getItemCount());
    }

    /** Opens this tab of home and returns its page once its first replies are handled. */
    private static <T extends Fragment> T homePage(NewMainActivity main, String tab, Class<T> kind) throws Exception {
        View tabs = main.findViewById(top_tablayout);
        assertTrue(waitFor(() -> texts(tabs).contains(tab)));
        clickText(tabs, tab);
        T page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f instanceof HeadFragment ? f.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                page = kind.isInstance(c) ? kind.cast(c) : page;
            }
        }
        repliesHandled();
        return page;
    }

    /** An update that the home notice offers is downloaded and handed to the installer as a link that it may read from Android 7 on. */
    @Test
    public void anUpdateGoesToTheInstallerThroughTheAppsProvider() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String update = System.getProperty("shop.server") + "app/shop.apk";
        ShopServer.Api notice = api().put("get_gongGao.php", q -> "({\"err\":\"0\",\"info\":{\"tag\":\"2\",\"xiangQing\":\"\",\"androidUrl\":\"" + update + "\"}})");
        SecurityManager had = System.getSecurityManager();
        boolean[] quit = {false};
        // the app quits once the installer starts; here the quit is refused
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                quit[0] = true;
                // the refusal ends the download's thread, quietly, not through the app's crash handler
                Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { });
                throw new SecurityException("exit");
            }
        });
        try {
            NewMainActivity main = open(NewMainActivity.class);
            View[] button = {null};
            assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> (button[0] = d.findViewById(gg_one)) != null)));
            button[0].performClick();
            Intent[] install = {null};
            assertTrue(waitFor(() -> (install[0] = nextScreen()) != null && Intent.ACTION_VIEW.equals(install[0].getAction())));
            assertTrue(waitFor(() -> quit[0]));
            assertEquals("content", install[0].getData().getScheme());
            // the link names the downloaded file
            try (Cursor file = main.getContentResolver().query(install[0].getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals("new.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
            }
        } finally {
            System.setSecurityManager(had);
            api().put("get_gongGao.php", notice);
        }
    }

    /** Opens the 众筹 tab of home and returns its page once its rows are laid out. */
    private static CrowdFundingFragment<?, ?, ?> crowdFunding(NewMainActivity main) throws Exception {
        View tabs = main.findViewById(top_tablayout);
        assertTrue(waitFor(() -> texts(tabs).contains("众筹")));
        clickText(tabs, "众筹");
        CrowdFundingFragment<?, ?, ?> page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f instanceof HeadFragment ? f.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                page = c instanceof CrowdFundingFragment ? (CrowdFundingFragment<?, ?, ?>) c : page;
            }
        }
        ListView list = page.getView().findViewById(newsg_lv);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames pass: the rows are laid out
            return list.getChildCount() > 1;
        }));
        return page;
    }
}
