/*
 * Tests the forgotten-password screen, reached from the login screen's button. sendCode taps the
 * code button and reads the code the test server issued for that phone. It also records when the
 * screen's timed toasts will stop. The @After method sleeps until then, so no toast from this test
 * is seen by the next one. A successful reset is proven by logging in with the new password, and a
 * refused one by logging in with the old password.
 */
package activity;

import android.content.Intent;

import com.example.xyh.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetActivityTest extends AppTest {

    private long toastsEnd;

    @Test
    public void setsANewPasswordWithTheSmsCode() throws Exception {
        ForgetActivity forget = fromLogin();
        String phone = "13600000004";
        type(forget, R.id.forget_phoneEdt, phone);
        // The code is typed only after the server has issued it, so the check compares it with a
        // real code.
        type(forget, R.id.forget_verifyEdt, sendCode(forget, phone));
        type(forget, R.id.forget_passwordEdt, "new789").requestFocus();
        forget.findViewById(R.id.forget_Btn).performClick();
        assertTrue(waitFor(forget::isFinishing));
        assertTrue(ShadowToast.showedToast("密码修改成功"));

        // Logging in with the new password reaching the home screen shows the server stored it.
        assertEquals(NewMainActivity.class.getName(), logIn(phone, "new789").getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
        ForgetActivity forget = fromLogin();
        type(forget, R.id.forget_phoneEdt, "13700000003");
        String code = sendCode(forget, "13700000003");
        // The wrong code is always unequal to the sent one: if the code is 9999, 1000 is typed
        // instead.
        type(forget, R.id.forget_verifyEdt, code.equals("9999") ? "1000" : "9999");
        type(forget, R.id.forget_passwordEdt, "new789").requestFocus();
        forget.findViewById(R.id.forget_Btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码输入错误")));

        // A number with no account still gets a code, so the refusal comes from the unknown user
        // and not from the code.
        type(forget, R.id.forget_phoneEdt, "13311112222");
        type(forget, R.id.forget_verifyEdt, sendCode(forget, "13311112222"));
        forget.findViewById(R.id.forget_Btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("该用户不存在")));
        assertFalse(forget.isFinishing());
        // the old password still holds
        assertEquals(NewMainActivity.class.getName(), logIn("13700000003", "zhao123").getComponent().getClassName());
    }

    /** The login screen's forgotten-password button opens this screen. */
    private static ForgetActivity fromLogin() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        start.putExtra("flag", "first");
        open(LoginActivity.class, start).findViewById(R.id.login_forgetBtn).performClick();
        Intent next = screen();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        return open(ForgetActivity.class, next);
    }

    /** Taps the code button; returns the code that the "SMS" brought. */
    private String sendCode(ForgetActivity forget, String phone) throws Exception {
        forget.findViewById(R.id.forget_timeBtn).performClick();
        // 14 s covers the toasts shown up to 12 s after the reply, plus a margin for the reply
        // itself.
        toastsEnd = System.currentTimeMillis() + 14000;
        // The code is known only once the server has handled the request, so the test waits for it
        // rather than reading it at once.
        assertTrue(waitFor(() -> ShopServer.code(phone) != null));
        return ShopServer.code(phone);
    }

    /** The screen shows its "code sent" toast from a timer until 12 s after the reply; it must not reach the next test. */
    @After
    public void letTheToastsEnd() throws Exception {
        // Math.max keeps the sleep at zero once the deadline has passed, or when no code was sent.
        Thread.sleep(Math.max(0, toastsEnd - System.currentTimeMillis()));
    }
}
