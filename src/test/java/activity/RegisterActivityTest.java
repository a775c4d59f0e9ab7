/*
 * Tests registration and the steps around it: the phone rules for asking for a code, signing up
 * with the code the test server holds for the phone, switching between the ordinary and business
 * forms, and the page's link handling. sendCode taps a code button and reads the code back from
 * ShopServer; type fills an edit box; screen waits for the next screen that names a component; and
 * logIn logs in on a fresh login screen to show that the new account works. Results are seen in
 * toasts, in saved preferences and in the screen that starts next.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.HttpModel;
import shopserver.ShopServer;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    @Test
    public void registersWithTheSmsCodeAndCanThenLogIn() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        String phone = "13511112222";
        type(reg, R.id.register_phoneEdt, phone);
        // The code is read from the test server rather than typed from a fixed value, so the test
        // does not depend on what it is.
        String code = sendCode(reg, R.id.resgiter_timeBtn, phone);
        type(reg, R.id.resgiter_verifyEdt, code);
        type(reg, R.id.resgiter_passwordEdt, "pw2024").requestFocus();
        reg.findViewById(R.id.resgiter_Btn).performClick();

        // A successful registration starts MainActivity and shows the ordinary-member toast.
        assertEquals(MainActivity.class.getName(), screen().getComponent().getClassName());
        assertEquals("成功注册为普通会员", ShadowToast.getTextOfLatestToast());
        // The new phone becomes the saved passport value.
        assertEquals(phone, MyApplication.share.readXML("passport"));
        // the splash screen reads it when the app starts again: a new member is in no shop
        assertEquals("0", MyApplication.share.readXML("isInShop"));
        // Logging in with the new phone and password reaches NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), logIn(phone, "pw2024").getComponent().getClassName());
    }

    @Test
    public void codeRequestsFollowThePhoneRules() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        // With the phone box empty, the phone is checked before any request is made.
        reg.findViewById(R.id.resgiter_timeBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // This number differs from the accepted 13511112223 only in its first digit, and it fails
        // the phone check.
        type(reg, R.id.register_phoneEdt, "23511112223");
        reg.findViewById(R.id.resgiter_timeBtn).performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.register_phoneEdt, "13511112223");
        String first = sendCode(reg, R.id.resgiter_timeBtn, "13511112223");
        // A second tap straight after a code was sent is refused inside the 120-second window.
        reg.findViewById(R.id.resgiter_timeBtn).performClick();
        assertEquals("120秒内只能发送一次验证码", ShadowToast.getTextOfLatestToast());
        // The server still holds the first code, so the second tap sent no new one.
        assertEquals(first, ShopServer.code("13511112223"));
    }

    @Test
    public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        String phone = "13511112224";
        type(reg, R.id.register_phoneEdt, phone);
        String code = sendCode(reg, R.id.resgiter_timeBtn, phone);
        // This picks a code that differs from the real one, whatever the real one is.
        type(reg, R.id.resgiter_verifyEdt, code.equals("9999") ? "1000" : "9999");
        type(reg, R.id.resgiter_passwordEdt, "pw2024").requestFocus();
        reg.findViewById(R.id.resgiter_Btn).performClick();
        assertTrue(waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast())));

        // 13800000001 is already a user
        type(reg, R.id.register_phoneEdt, "13800000001");
        // A phone that is already taken still gets a code; the refusal comes only on submit.
        type(reg, R.id.resgiter_verifyEdt, sendCode(reg, R.id.resgiter_timeBtn, "13800000001"));
        reg.findViewById(R.id.resgiter_Btn).performClick();
        assertTrue(waitFor(() -> "该手机号已经注册".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal no screen starts and the registration screen stays open.
        assertNull(nextScreen());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void businessRegistrationNeedsAndTakesTheInvitationCode() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        reg.findViewById(R.id.register_change).performClick();
        assertTrue(reg.findViewById(R.id.register_LIN2).isShown());
        String phone = "13511112225";
        type(reg, R.id.register1_phoneEdt, phone);
        type(reg, R.id.resgiter1_verifyEdt, sendCode(reg, R.id.resgiter1_timeBtn, phone));
        // without an invitation code the button does nothing
        type(reg, R.id.resgiter1_passwordEdt, "pw2024").requestFocus();
        reg.findViewById(R.id.resgiter1_Btn).performClick();

        // Focus goes into the invitation box and then away to the password box, the way a user
        // leaving that box would enter it.
        type(reg, R.id.register1_yyEdt, "201564").requestFocus();
        reg.findViewById(R.id.resgiter1_passwordEdt).requestFocus();
        reg.findViewById(R.id.resgiter1_Btn).performClick();
        assertEquals(MainActivity.class.getName(), screen().getComponent().getClassName());
        assertEquals("成功注册为商务会员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEntrySwitchesFromTheOrdinaryToTheBusinessForm() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        // DealHelp.text reads a view's text by its id.
        assertEquals("普通会员注册", DealHelp.text(reg.getWindow().getDecorView(), R.id.register_title));
        assertEquals("商务版入口", DealHelp.text(reg.getWindow().getDecorView(), R.id.register_change));
        assertTrue(reg.findViewById(R.id.register_phoneEdt).isShown());
        assertFalse(reg.findViewById(R.id.register1_phoneEdt).isShown());
        assertFalse(reg.findViewById(R.id.resgiter1_Btn).isShown());

        // The same button switches the title, its own label and which of the two forms is shown.
        reg.findViewById(R.id.register_change).performClick();
        assertEquals("商务会员注册", DealHelp.text(reg.getWindow().getDecorView(), R.id.register_title));
        assertEquals("普通版入口", DealHelp.text(reg.getWindow().getDecorView(), R.id.register_change));
        assertFalse(reg.findViewById(R.id.register_phoneEdt).isShown());
        assertFalse(reg.findViewById(R.id.resgiter_Btn).isShown());
        assertTrue(reg.findViewById(R.id.register1_phoneEdt).isShown());
        assertTrue(reg.findViewById(R.id.resgiter1_Btn).isShown());
    }

    /** The registration page keeps the shop's links; a link to another site opens in the browser. */
    @Test
    public void linksToOtherSitesLeaveTheRegistrationPage() throws Exception {
        WebView view = open(RegisterActivity.class).findViewById(R.id.register_web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the shop's own host, built by HttpModel.host, stays in the WebView (false);
        // another site is handed off (true) and starts an ACTION_VIEW Intent.
        assertFalse(client.shouldOverrideUrlLoading(view, HttpModel.host("http://h5.app.example/reg_app.php")));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://other.example/page"));
        assertEquals(Intent.ACTION_VIEW, nextScreen().getAction());
    }

    /** Taps the code button and returns the code that the "SMS" brought, once the screen has said it was sent. */
    private static String sendCode(Activity reg, int button, String phone) throws Exception {
        // The server may answer after the toast or before it, so both the stored code and the
        // sent-code toast are awaited before the code is returned.
        reg.findViewById(button).performClick();
        assertTrue(waitFor(() -> ShopServer.code(phone) != null
                && "验证码已发送，请耐心等候".equals(ShadowToast.getTextOfLatestToast())));
        return ShopServer.code(phone);
    }

    /**
     * Returns the box so that a caller can chain requestFocus onto the typing.
     */
    static EditText type(Activity screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        edit.setText(text);
        return edit;
    }

    static Intent screen() throws Exception {
        Intent[] next = new Intent[1];
        // Keeps polling until the Intent read names a component, and fails the test if none does
        // within waitFor's limit.
        assertTrue(waitFor(() -> (next[0] = nextScreen()) != null && next[0].getComponent() != null));
        return next[0];
    }

    /** Logs in on the login screen as the splash screen opens it; returns the screen it opens. */
    static Intent logIn(String phone, String password) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The "first" flag is what makes this a start from the splash screen; the screen that
        // login then opens is returned.
        start.putExtra("flag", "first");
        LoginActivity login = open(LoginActivity.class, start);
        type(login, R.id.login_phoneEdt, phone);
        type(login, R.id.login_passwordEdt, password).requestFocus();
        login.findViewById(R.id.login_Btn).performClick();
        return screen();
    }
}
