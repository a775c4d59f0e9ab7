package activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import newutils.SpUtil;
import support.AppTest;
import utils.ShareUtils;

import static com.example.xyh.R.id.newGoods_pinlei_group;
import static com.example.xyh.R.id.newGoods_pinpai_group;
import static com.example.xyh.R.id.newGoods_xuanBtn;
import static com.example.xyh.R.id.recy_head_list;
import static com.example.xyh.R.id.recy_list;
import static com.example.xyh.R.id.rl_select;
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
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        share.writeXML("userId", "202742");
        share.writeXML("name", "小王");
        share.writeXML("headImg", "");
        share.writeXML("passport", "13800000001");
        share.writeXML("kf_yu", "201564");
        share.writeXML("VIP", "1");
        share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
        share.writeXML("token", "t202742");
        share.writeXML("dailijibie", "1");
        share.writeXML("oldVip", "1");
        share.writeXML("isInShop", "1");
        MyApplication.userId = "202742";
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

        // the shop owner's pick (section 4) is goods 1; tapping it opens its details
        RecyclerView list = root.findViewById(recy_list);
        list.scrollToPosition(3);
        assertTrue(waitFor(() -> texts(list).contains("店长推荐")));
        clickText(list, "店长推荐");
        Intent next = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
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
}
