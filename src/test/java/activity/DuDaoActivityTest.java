/*
 * Covers the partner and agent screens. DuDaoActivity shows the user's own results and opens
 * DuDaoListActivty. That list's "from" extra picks the user's own invitees (0) or the related
 * partners' members (1). A tapped row opens DuDaoDetailsActivity by uid, and from there the order
 * table or the login record screen. Several tests sign in again as a different user partway
 * through, because signIn only rewrites the stored session and each screen reads it when opened.
 * The form test fills GuanFangActivity step by step: empty, then a short phone, then a valid one.
 * Its pictures are supplied by answering the image picker's result with PNG files written to the
 * cache directory.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;

import support.AppTest;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partners and agents: my results, the partners I invited, one partner's results and orders. */
public class DuDaoActivityTest extends AppTest {

    /** Lets the app's replies arrive for a moment when nothing on the screen is to change. */
    private static void settle() throws Exception {
        // A fixed 1.5 s wait: waitFor returns once the deadline passes. Its result is ignored
        // because the condition always turns true.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void goesFromMyResultsToAnInvitedPartnersOrders() throws Exception {
        signIn("202742", "店主", "1", "1");
        final DuDaoActivity mine = open(DuDaoActivity.class);
        final View screen = mine.getWindow().getDecorView();
        // Waiting on the name means the results reply has been applied before the unit fields are
        // read.
        assertTrue(waitFor(() -> text(screen, R.id.dudao_name).equals("小王")));
        // the unit is split off each value
        assertEquals("单", text(screen, R.id.dudao_left_down_danwei));
        assertEquals("元", text(screen, R.id.dudao_center_down_danwei));
        assertEquals("0.00", text(screen, R.id.dudao_center_down));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dudao_me).getVisibility());
        mine.findViewById(R.id.dudao_me).performClick();
        Intent partners = nextScreen();
        assertEquals(DuDaoListActivty.class.getName(), partners.getComponent().getClassName());
        // The "me" button asks for the user's own invitees, marked by from = 0.
        assertEquals(0, partners.getIntExtra("from", -1));

        DuDaoListActivty list = open(DuDaoListActivty.class, partners);
        final AdapterView<?> people = (AdapterView<?>) list.findViewById(R.id.ddl_lv);
        assertTrue(waitFor(() -> row(people, "钱七") >= 0 && row(people, "李姐") >= 0));
        // The row is found by text, because the list's order is set by the server.
        people.performItemClick(null, row(people, "钱七"), 0);
        Intent one = nextScreen();
        assertEquals(DuDaoDetailsActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("202746", one.getStringExtra("uid"));

        final DuDaoDetailsActivity partner = open(DuDaoDetailsActivity.class, one);
        assertTrue(waitFor(() -> text(partner.getWindow().getDecorView(), R.id.ddd_name).equals("钱七")));
        partner.findViewById(R.id.ddd_order).performClick();
        Intent orders = nextScreen();
        assertEquals(DuDaoOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("202746", orders.getStringExtra("id"));

        DuDaoOrderActivity sold = open(DuDaoOrderActivity.class, orders);
        final AdapterView<?> table = (AdapterView<?>) sold.findViewById(R.id.right_container_listview);
        assertTrue(waitFor(() -> row(table, "土蜂蜜") >= 0));
        String order = rows(table).get(row(table, "土蜂蜜"));
        // The joined row text carries both amounts of this order.
        assertTrue(order, order.contains("135.00元") && order.contains("0.00元"));
    }

    /** Offline my results never come: choosing 本月 (period 1) then only closes the picker. */
    @Test
    public void offlineChoosingThePeriodOnlyClosesThePicker() throws Exception {
        signIn("202742", "店主", "1", "1");
        // Setting both Wi-Fi and mobile network info to null leaves the app with no network, so
        // the results request is never sent and the app shows its network toast.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        DuDaoActivity mine = open(DuDaoActivity.class);
        assertTrue(waitFor(() -> "网络漫游中".equals(ShadowToast.getTextOfLatestToast())));
        mine.findViewById(R.id.dudao_timeRel).performClick();
        // The period picker opens even without results.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dudao_timeLin).getVisibility());
        mine.findViewById(R.id.dudao_time_1).performClick();
        assertEquals(View.GONE, mine.findViewById(R.id.dudao_timeLin).getVisibility());
    }

    @Test
    public void showsNoPartnerWhomTheUserDidNotInvite() throws Exception {
        signIn("202742", "店主", "1", "1");
        // 赵六 was invited by 李姐, so he is only among the partners' partners (关联)
        Intent related = new Intent(RuntimeEnvironment.getApplication(), DuDaoListActivty.class).putExtra("from", 1);
        final AdapterView<?> theirs = (AdapterView<?>) open(DuDaoListActivty.class, related).findViewById(R.id.ddl_lv);
        assertTrue(waitFor(() -> row(theirs, "赵六") >= 0));
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), DuDaoListActivty.class).putExtra("from", 0);
        final AdapterView<?> own = (AdapterView<?>) open(DuDaoListActivty.class, mine).findViewById(R.id.ddl_lv);
        assertTrue(waitFor(() -> row(own, "李姐") >= 0));
        // -1 means no row of the own list contains the name.
        assertEquals(-1, row(own, "赵六"));

        // The second user did not invite this partner, so the details screen for the same uid must
        // stay empty.
        signIn("202745", "店主", "1", "1");
        Intent stranger = new Intent(RuntimeEnvironment.getApplication(), DuDaoDetailsActivity.class).putExtra("uid", "202746").putExtra("from", 0);
        final DuDaoDetailsActivity details = open(DuDaoDetailsActivity.class, stranger);
        // Nothing on the screen changes in this case, so a fixed pause stands in for a condition
        // to wait on.
        settle();
        assertEquals("", text(details.getWindow().getDecorView(), R.id.ddd_name));
    }

    /** A member of a partner's (related) shows her logins: today's, then the last 30 days'. */
    @Test
    public void showsTheLoginsOfARelatedMember() throws Exception {
        // The member logs in through the login screen first; the partner's signIn below then
        // replaces the stored session.
        RegisterActivityTest.logIn("13500000012", "lin123");
        signIn("202743", "小王(茶铺)", "12", "2");
        Intent related = new Intent(RuntimeEnvironment.getApplication(), DuDaoListActivty.class).putExtra("from", 1);
        final AdapterView<?> theirs = (AdapterView<?>) open(DuDaoListActivty.class, related).findViewById(R.id.ddl_lv);
        assertTrue(waitFor(() -> row(theirs, "林夏") >= 0));
        theirs.performItemClick(null, row(theirs, "林夏"), 0);
        final DuDaoDetailsActivity member = open(DuDaoDetailsActivity.class, nextScreen());
        assertTrue(waitFor(() -> text(member.getWindow().getDecorView(), R.id.ddd_name).equals("林夏")));
        member.findViewById(R.id.ddd_see).performClick();
        // The "see" button's intent opens the login record screen for that member.
        LoginRecordActivity logins = open(LoginRecordActivity.class, nextScreen());
        final View screen = logins.getWindow().getDecorView();
        assertTrue(waitFor(() -> text(screen, R.id.lr_name).equals("林夏")));
        assertEquals(View.VISIBLE, logins.findViewById(R.id.lr_loginView).getVisibility());
        logins.findViewById(R.id.lr_sanShi).performClick();
        // The 30-day view shows a date range, recognised by its "至" separator, once its reply is
        // in.
        assertTrue(waitFor(() -> text(screen, R.id.lr_date).contains("至")));
        assertEquals(View.VISIBLE, logins.findViewById(R.id.lr_loginView).getVisibility());
    }

    @Test
    public void appliesAsOfficialPartnerOnlyWithEveryFieldAndAValidPhone() throws Exception {
        signIn("202742", "店主", "1", "1");
        GuanFangActivity<?, ?, ?> form = open(GuanFangActivity.class);
        // Settling first lets the form's load reply land before the empty submit, so it cannot
        // refill fields afterwards.
        settle();
        // Nothing is filled yet, so the completeness check refuses before the phone is checked.
        form.findViewById(R.id.mge_btn).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_nicheng)).setText("缘和茶行");
        ((EditText) form.findViewById(R.id.ed_phone)).setText("1380000");
        pick(form, R.id.iv_img1, "shop.png");
        pick(form, R.id.iv_img2, "licence.png");
        form.findViewById(R.id.mge_btn).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.ed_phone)).setText("13800000001");
        form.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));

        // A new form loads what the server stored, showing that the submit saved both fields.
        final GuanFangActivity<?, ?, ?> again = open(GuanFangActivity.class);
        assertTrue(waitFor(() -> text(again.getWindow().getDecorView(), R.id.et_nicheng).equals("缘和茶行")));
        assertEquals("13800000001", text(again.getWindow().getDecorView(), R.id.ed_phone));
    }

    /** Taps a picture box and answers the picker it opens with a new picture file. */
    private static void pick(Activity screen, int box, String name) throws Exception {
        screen.findViewById(box).performClick();
        // The box starts the image selector for a result; its intent is needed to answer that same
        // request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 × 8 PNG is enough for a real, decodable picture file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getPath());
        // The result mimics the selector's reply: a list of chosen paths under
        // ImageSelector.SELECT_RESULT.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
    }
}
