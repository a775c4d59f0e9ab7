/*
 * Drives the agent's member screens as a signed-in shop owner. The tests raise a member's level
 * from the row's sheet and see the set and remaining quota counts move by one. They also make a
 * member a partner only once a real name is given, check that a destroyed members screen leaves no
 * receiver registered, keep a lone decimal point in a discount field, and keep a partner's new
 * discount for the next dialog.
 */
package activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static activity.DealHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP setting: an agent's members, the level each has, and the quota of members set. */
public class VipSetActivityTest extends AppTest {

    /** The members screen, once the list of the agent's members has come. */
    private static AdapterView<?> members() throws Exception {
        // Each call opens a new screen, so calling members() again reloads the list and counts
        // from the server.
        VipSetActivity screen = open(VipSetActivity.class);
        final AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.vip_lv);
        assertTrue(waitFor(() -> rows(list).size() > 0));
        return list;
    }

    private static int number(View screen, int id) {
        // Integer.parseInt throws on text that is no whole number, which fails the test.
        return Integer.parseInt(text(screen, id));
    }

    /** Opens the level sheet of the member in the given row. */
    private static View levels(AdapterView<?> list, int row) {
        // Builds the row's view and taps its drop-down image, which shows the level sheet as a
        // PopupWindow.
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_vip_downImg).performClick();
        // The sheet is the latest popup the application has shown.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        return sheet.getContentView();
    }

    @Test
    public void raisesAMembersLevelAndCountsItAgainstTheQuota() throws Exception {
        signIn("202742", "店主", "1", "1");
        AdapterView<?> list = members();
        View screen = list.getRootView();
        // The set and remaining counts are read before the change, for the comparison after
        // reloading.
        int set = number(screen, R.id.vip_yj), left = number(screen, R.id.vip_sy);
        // row() gives the index of the row naming the member, -1 when no row does.
        int zhao = row(list, "赵六");
        assertTrue(rows(list).get(zhao).contains("普通会员"));

        levels(list, zhao).findViewById(R.id.rb4).performClick();
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        // The row shows the new level at once, before any reload.
        assertTrue(rows(list).get(zhao).contains("特享会员"));

        AdapterView<?> again = members();
        assertTrue(rows(again).get(row(again, "赵六")).contains("特享会员"));
        // The set count rises by one and the remaining count falls by one, e.g. 3 set and 7 left
        // become 4 and 6.
        assertEquals(set + 1, number(again.getRootView(), R.id.vip_yj));
        assertEquals(left - 1, number(again.getRootView(), R.id.vip_sy));
    }

    @Test
    public void makesAMemberAPartnerOnlyWithARealName() throws Exception {
        // This sign-in is the one for which the partner choice, rb6, is offered.
        signIn("202746", "店主", "1", "2");
        final AdapterView<?> list = members();
        final int count = rows(list).size();
        View sheet = levels(list, row(list, "李姐"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rb6).getVisibility());
        sheet.findViewById(R.id.rb6).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        // With no name, the confirm is refused and the dialog stays open.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isShowing());

        ((EditText) confirm.findViewById(R.id.et_name)).setText(" 李丽 ");
        // A name padded with spaces is accepted.
        confirm.findViewById(R.id.btn_sure).performClick();
        // The member leaves the list, so it shrinks by one.
        assertTrue(waitFor(() -> rows(list).size() == count - 1));
        // a partner is no longer among the members
        assertEquals(-1, row(members(), "李姐"));
    }

    /** The members screen, left and destroyed, keeps no receiver of it. */
    @Test
    public void aDestroyedMembersScreenKeepsNoReceiver() throws Exception {
        signIn("202742", "店主", "1", "1");
        ActivityController<VipSetActivity> vip = Robolectric.buildActivity(VipSetActivity.class).setup();
        AdapterView<?> list = vip.get().findViewById(R.id.vip_lv);
        assertTrue(waitFor(() -> rows(list).size() > 0));
        vip.pause().stop().destroy();
        // No registered receiver may have a class nested in VipSetActivity once the screen is
        // destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == VipSetActivity.class));
    }

    /** A discount field holding only a decimal point is not yet a number: the screen keeps it and stays. */
    @Test
    public void aDiscountFieldWithOnlyADecimalPointDoesNotCloseTheScreen() throws Exception {
        signIn("202742", "店主", "1", "1");
        DiscountActivity discounts = open(DiscountActivity.class);
        EditText first = discounts.findViewById(R.id.dis_edt1);
        assertTrue(waitFor(() -> first.getText().length() > 0));
        first.setText(".");
        // The lone point is kept as typed, and the screen does not close.
        assertEquals(".", first.getText().toString());
        assertFalse(discounts.isFinishing());
    }

    /** A partner's new discount is kept: the discount dialog, opened again, starts with it. */
    @Test
    public void aPartnersNewDiscountIsWhatTheDialogStartsWithNextTime() throws Exception {
        signIn("202742", "店主", "1", "1");
        final View list = open(PartnerPisActivity.class).findViewById(R.id.recy_list);
        assertTrue(waitFor(() -> texts(list).contains("钱七")));
        // findViewById on the list returns the first such button found, the first friend row's.
        list.findViewById(R.id.item_friend_btnImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dkc_edit)).setText("90");
        dialog.findViewById(R.id.dkc_ok).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        list.findViewById(R.id.item_friend_btnImg).performClick();
        // The reopened dialog starts with the 90 just saved.
        assertEquals("90", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dkc_edit)).getText().toString());
    }
}
