/*
 * Drives the password-change screen the way a signed-in user reaches it: sign in, open settings,
 * tap the password row, then fill and submit the old, new and repeated fields. fromSettings builds
 * the screen and fill types into it. Each test then checks the toast, whether the screen finishes,
 * and which password a later logIn accepts. The second test reuses one screen instance for three
 * refused attempts, so each fill overwrites the values the previous one left.
 */
package activity;

import android.content.Intent;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResetActivityTest extends AppTest {

    @Test
    public void changesThePasswordOfTheSignedInUser() throws Exception {
        ResetActivity reset = fromSettings("13700000003", "zhao123");
        fill(reset, "zhao123", "zhao456", "zhao456");
        reset.findViewById(R.id.reset_btn).performClick();
        // Finishing is polled with waitFor instead of checked at once, and only then is the toast
        // read.
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The change counts only if the new password now logs in: logIn with it must lead to
        // NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), logIn("13700000003", "zhao456").getComponent().getClassName());
    }

    @Test
    public void refusesMismatchSameAndWrongOldPasswords() throws Exception {
        ResetActivity reset = fromSettings("13900000002", "abc123");
        fill(reset, "abc123", "abc456", "abc457");
        reset.findViewById(R.id.reset_btn).performClick();
        // A mismatched repeat is refused with no waitFor, so the toast must already be shown when
        // the click returns.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        // Old and new equal to each other is also refused at once, and assertNull(nextScreen())
        // confirms that no screen was started.
        fill(reset, "abc123", "abc123", "abc123");
        reset.findViewById(R.id.reset_btn).performClick();
        assertEquals("新密码与旧密码不能相同", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // A wrong old password with a matching new pair gets past both earlier checks, so its
        // toast is awaited. The screen stays open, and the old password still logs in, showing
        // that nothing was changed.
        fill(reset, "abc999", "abc456", "abc456");
        reset.findViewById(R.id.reset_btn).performClick();
        assertTrue(waitFor(() -> "输入的旧密码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(reset.isFinishing());
        assertEquals(NewMainActivity.class.getName(), logIn("13900000002", "abc123").getComponent().getClassName());
    }

    /** Signs in, then opens the password screen from the settings screen. */
    private static ResetActivity fromSettings(String phone, String password) throws Exception {
        logIn(phone, password);
        SetActivity set = open(SetActivity.class);
        set.findViewById(R.id.set_pwdRel).performClick();
        Intent next = screen();
        // The row must lead to ResetActivity; that same intent then opens it, so any extras it
        // carries reach the screen.
        assertEquals(ResetActivity.class.getName(), next.getComponent().getClassName());
        return open(ResetActivity.class, next);
    }

    /**
     * Each field is typed and then focused in order, leaving focus on the repeat field when the
     * button is clicked.
     */
    private static void fill(ResetActivity reset, String old, String fresh, String again) {
        type(reset, R.id.reset_old, old).requestFocus();
        type(reset, R.id.reset_new, fresh).requestFocus();
        type(reset, R.id.reset_again, again).requestFocus();
    }
}
