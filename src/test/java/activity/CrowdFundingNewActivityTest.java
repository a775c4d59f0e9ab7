/*
 * Drives the crowdfunding flow across four screens. The project list opens from a banner intent,
 * and a tapped row starts the details screen with the project id. One of the project's items is
 * supported there, and the order screen confirms it. The details screen is then reopened to see
 * the new supporter count and raised amount. Intents produced by taps are read with nextScreen or
 * awaitScreen and opened explicitly, because each activity is launched by the test rather than by
 * the framework. Other tests cover the raised percentage, the lower bound of an item's quantity,
 * taps before the project has loaded, and a list row with no media.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adapter.NewSgFragmentAdapter;
import support.AppTest;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Crowdfunding: the projects list, a project's page, supporting one of its items. */
public class CrowdFundingNewActivityTest extends AppTest {

    /**
     * Opens the details screen for one project id and returns only after the title is filled, so
     * callers can read the loaded fields at once.
     */
    private static ZhongChouDetailsActivity project(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhongChouDetailsActivity.class);
        intent.putExtra("id", id);
        final ZhongChouDetailsActivity project = open(ZhongChouDetailsActivity.class, intent);
        assertTrue(waitFor(() -> text(project.getWindow().getDecorView(), R.id.zcd_title).length() > 0));
        return project;
    }

    @Test
    public void supportsTwoOfAProjectsItemAndTheProjectCountsThem() throws Exception {
        signIn("202744", "买家", "0", "1");
        Intent fromBanner = new Intent(RuntimeEnvironment.getApplication(), CrowdFundingNewActivity.class);
        // The saleActivityId extra stands for arriving from a banner rather than opening the list
        // plainly.
        fromBanner.putExtra("saleActivityId", "6");
        CrowdFundingNewActivity projects = open(CrowdFundingNewActivity.class, fromBanner);
        final AdapterView<?> list = (AdapterView<?>) projects.findViewById(R.id.newsg_lv);
        // the banner header, then the projects
        assertTrue(waitFor(() -> rows(list).size() > 2 && rows(list).get(1).contains("众筹·手工紫砂壶")));
        // Position 1 is the first project, because position 0 is the banner header.
        list.performItemClick(null, 1, 0);
        Intent details = awaitScreen();
        assertEquals(ZhongChouDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("31", details.getStringExtra("id"));

        // The id from the tapped row's intent is opened directly, to check what that project shows
        // before any support.
        ZhongChouDetailsActivity project = project("31");
        View screen = project.getWindow().getDecorView();
        assertEquals("支持人数：6人", text(screen, R.id.zcd_person));
        assertEquals("进行中", text(screen, R.id.zcd_state));
        project.findViewById(R.id.zcd_btn).performClick();
        ListView items = (ListView) project.findViewById(R.id.zcd_lv);
        View row = items.getAdapter().getView(0, null, items);
        // One tap on item_zcd_add raises the quantity from 1 to 2, which the order intent then
        // carries as "2".
        row.findViewById(R.id.item_zcd_add).performClick();
        row.findViewById(R.id.item_zcd_btn).performClick();
        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("zhongchou", order.getStringExtra("flag"));
        assertEquals("2", order.getStringExtra("num"));
        assertEquals("31", order.getStringExtra("zhongChouId"));

        final OrderActivity confirm = open(OrderActivity.class, order);
        // 598.0 for two of the item means 299 each.
        assertTrue(waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_pay).equals("￥598.0")));
        confirm.findViewById(R.id.order_btn).performClick();
        assertEquals(MyOrderActivity.class.getName(), awaitScreen().getComponent().getClassName());

        // Reopening fetches the project again, so the new counts come from the server after the
        // order: 6 + 2 = 8 supporters, and 8 × 299 = 2392.00.
        View again = project("31").getWindow().getDecorView();
        assertEquals("支持人数：8人", text(again, R.id.zcd_person));
        assertEquals("2392.00元", text(again, R.id.zcd_renchou));
    }

    @Test
    public void showsTheRaisedShareAndKeepsAnItemsQuantityAtLeastOne() throws Exception {
        signIn("202742", "买家", "0", "1");
        ZhongChouDetailsActivity project = project("32");
        // 21 supporters at 158 of a target of 8000: 3318 / 8000 = 41.475%, rounded to 41.5%
        assertEquals("41.5%", text(project.getWindow().getDecorView(), R.id.zcd_barNum));
        project.findViewById(R.id.zcd_btn).performClick();
        ListView items = (ListView) project.findViewById(R.id.zcd_lv);
        View row = items.getAdapter().getView(0, null, items);
        // A tap on item_zcd_jia at quantity 1 must leave it at 1.
        row.findViewById(R.id.item_zcd_jia).performClick();
        // Passing the old row as the convert view makes the adapter bind it again, so the quantity
        // shown reflects the tap.
        row = items.getAdapter().getView(0, row, items);
        assertEquals("1", text(row, R.id.item_zcd_num));
        assertEquals("去认筹", text(row, R.id.item_zcd_btn));
    }

    /** Taps on a project's picture and support button before it has come back do nothing. */
    @Test
    public void tapsOnAProjectBeforeItHasComeBackDoNothing() throws Exception {
        signIn("202742", "买家", "0", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhongChouDetailsActivity.class);
        intent.putExtra("id", "32");
        // created only, so the project's request is still on its way
        final ZhongChouDetailsActivity project = Robolectric.buildActivity(ZhongChouDetailsActivity.class, intent).create().get();
        project.findViewById(R.id.zcd_img).performClick();
        project.findViewById(R.id.zcd_btn).performClick();
        // Neither tap started a screen, because the project's data had not arrived.
        assertNull(nextScreen());
        // Waiting for the title lets the pending request finish inside this test.
        assertTrue(waitFor(() -> text(project.getWindow().getDecorView(), R.id.zcd_title).length() > 0));
    }

    /** A project's row with neither a video nor pictures still shows. */
    @Test
    public void aCrowdfundingRowWithoutVideoOrPicturesShows() throws Exception {
        signIn("202744", "买家", "1", "1");
        CrowdFundingNewActivity zc = open(CrowdFundingNewActivity.class);
        // The adapter is built directly from NewSgActivityTest.pictureless() rows, so this does
        // not depend on what the server lists.
        NewSgFragmentAdapter adapter = new NewSgFragmentAdapter(zc, NewSgActivityTest.pictureless());
        View row = adapter.getView(0, null, new ListView(zc));
        assertTrue(texts(row).contains("众筹·新茶园"));
        // onDestory is called because the adapter is created outside the screen's own lifecycle.
        adapter.onDestory();
    }
}
