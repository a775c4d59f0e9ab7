/*
 * Checks that notices reach the user and are kept once read. A push handed to
 * YouMengPushIntentService must post a notification, and tapping it must open the page the push
 * named. The two list tests sign in with the shared logIn helper and open NoticeActivity. They
 * poll with waitFor until the rows load, then find each row by its title through row, where
 * item_notice_big marks a notice as unread.
 */
package activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.YouMengPushIntentService;

import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeActivityTest extends AppTest {

    /** A pushed message whose target is a web page (3) is posted; tapping it opens that page. */
    @Test
    public void aPushedPageIsPostedAndOpensThePage() throws Exception {
        // The page address is built from the shop.server system property, so the same value can be
        // compared with the url extra that the web screen receives at the end.
        String page = System.getProperty("shop.server") + "h5/spring.html";
        // The "body" extra carries the push as JSON. body.title becomes the notification title,
        // and extra.target 3 with the page in extra.rxrjId is the case expected to open
        // WebActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), YouMengPushIntentService.class).putExtra("body",
                "{\"body\":{\"title\":\"春茶节\",\"text\":\"新茶上市\"},\"extra\":{\"target\":3,\"rxrjId\":\"" + page + "\"}}");
        // handleIntent runs the service's work on the test thread, so the notification is already
        // posted when the manager is read below.
        Robolectric.buildIntentService(YouMengPushIntentService.class, push).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the shadow manager holds, so this push must be the only one
        // posted.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("春茶节", shadowOf(posted).getContentTitle().toString());
        // Sending the content intent does what a tap on the notification does;
        // DealHelp.awaitScreen then returns the screen it starts.
        posted.contentIntent.send();
        Intent web = DealHelp.awaitScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void listsTheNoticesAndMarksAnOpenedOneRead() throws Exception {
        logIn("13800000001", "123456");
        NoticeActivity notices = open(NoticeActivity.class);
        // Both rows must be laid out before they are checked, because row only sees children the
        // ListView has drawn.
        assertTrue(waitFor(() -> row(notices, "欢迎加入") != null && row(notices, "订单已完成") != null));
        // item_notice_big is gone on a read row and visible on an unread one: the finished-order
        // notice arrives read and the welcome notice arrives unread.
        assertEquals(View.GONE, row(notices, "订单已完成").findViewById(R.id.item_notice_big).getVisibility());
        View welcome = row(notices, "欢迎加入");
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.item_notice_big).getVisibility());

        // Tapping item_notice_btnRel expands the row, so the toggle text reads "收起" at once. The
        // unread mark only goes once the list updates, hence the waitFor.
        welcome.findViewById(R.id.item_notice_btnRel).performClick();
        assertEquals("收起", ((TextView) welcome.findViewById(R.id.item_notice_tv)).getText().toString());
        // Looks the row up again instead of reusing welcome, because the list may build new row
        // views when it refreshes.
        assertTrue(waitFor(() -> row(notices, "欢迎加入").findViewById(R.id.item_notice_big).getVisibility() == View.GONE));

        // the server keeps it read
        NoticeActivity again = open(NoticeActivity.class);
        // A fresh NoticeActivity loads the notices anew, so the title is polled again before the
        // row is checked.
        assertTrue(waitFor(() -> row(again, "欢迎加入") != null));
        assertEquals(View.GONE, row(again, "欢迎加入").findViewById(R.id.item_notice_big).getVisibility());
    }

    @Test
    public void anOpenedNoticeLeadsToWhatItIsAbout() throws Exception {
        logIn("13800000001", "123456");
        NoticeActivity notices = open(NoticeActivity.class);
        assertTrue(waitFor(() -> row(notices, "订单已完成") != null));
        View order = row(notices, "订单已完成");
        order.findViewById(R.id.item_notice_btnRel).performClick();
        // The value link only shows once the notice is expanded, so the click on
        // item_notice_btnRel must come first.
        assertTrue(order.findViewById(R.id.item_notice_valueLin).isShown());
        order.findViewById(R.id.item_notice_valueLin).performClick();
        // screen() returns the screen the tap started; the finished-order notice carries order
        // DD900, which PmDetailsActivity receives as its id extra.
        Intent next = screen();
        assertEquals(PmDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD900", next.getStringExtra("id"));
    }

    /** The list row that shows this title, or null. */
    private static View row(NoticeActivity screen, String title) {
        // A ListView's children are only the rows currently laid out, so a notice scrolled out of
        // view is not found. The first row whose title matches is returned, and rows without
        // item_notice_title are skipped.
        ListView list = screen.findViewById(R.id.notice_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.item_notice_title);
            if (t != null && title.equals(t.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
