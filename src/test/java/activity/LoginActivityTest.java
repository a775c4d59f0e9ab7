/*
 * Checks login outcomes and the first-start terms dialog, using RegisterActivityTest's helpers to
 * type into fields, log in and take the next started intent. A good login stores the user id and
 * either opens home or, when another screen asked for the login, just finishes. A wrong password
 * leaves no user id and starts no screen. The terms dialog comes back on each start until it is
 * confirmed.
 */
package activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import model.HttpModel;
import support.AppTest;
import view.SuperDialog;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    @Test
    public void logsInAndOpensHome() throws Exception {
        // logIn returns the intent that the login screen starts after a success.
        Intent home = logIn("13800000001", "123456");
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("202742", MyApplication.share.readXML("userId"));
    }

    /** A visitor's buy on a flash sale asks for a login, which then closes back to the sale. */
    @Test
    public void aLoginAskedForByASaleClosesOnceDone() throws Exception {
        // The buy tap starts the login screen; screen() hands back that intent.
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), SgDatilsActivity.class).putExtra("id", "21");
        open(SgDatilsActivity.class, sale).findViewById(R.id.sgd_Btn).performClick();
        LoginActivity login = open(LoginActivity.class, screen());
        type(login, R.id.login_phoneEdt, "13800000001");
        // Focus moves to the password field before the button is tapped, as a person typing would
        // leave it.
        type(login, R.id.login_passwordEdt, "123456").requestFocus();
        login.findViewById(R.id.login_Btn).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals("202742", MyApplication.share.readXML("userId"));
        // The login finished back to the sale instead of starting home.
        assertNull(nextScreen());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class, fromSplash());
        type(login, R.id.login_phoneEdt, "13800000001");
        EditText pwd = type(login, R.id.login_passwordEdt, "654321");
        pwd.requestFocus();
        login.findViewById(R.id.login_Btn).performClick();
        assertTrue(waitFor(() -> login.findViewById(R.id.login_err).isShown()));
        // The refused password is cleared from its field.
        assertEquals("", pwd.getText().toString());
        assertNull(nextScreen());
        // An empty userId stands for no one logged in.
        assertEquals("", MyApplication.share.readXML("userId"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void firstStartAsksToAcceptTheTermsWhichOpenTheirPages() throws Exception {
        LoginActivity login = open(LoginActivity.class, fromSplash());
        Dialog terms = terms();
        assertTrue(terms.isShowing());
        // Cancelling the terms closes the login screen itself.
        terms.findViewById(R.id.common_dialog_cancel_tv).performClick();
        assertTrue(login.isFinishing());

        // The terms are not yet accepted, so a new start shows the dialog again.
        open(LoginActivity.class, fromSplash());
        terms = terms();
        TextView message = terms.findViewById(R.id.common_dialog_message_tv);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message carries two links, the first to the service agreement and the second to the
        // privacy policy.
        assertEquals(2, links.length);
        String service = text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString();
        String privacy = text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString();
        assertTrue(service, service.startsWith("《") && service.endsWith("服务协议》"));
        assertTrue(privacy, privacy.startsWith("《") && privacy.endsWith("隐私政策》"));
        links[0].onClick(message);
        // Each link starts a screen whose url extra is the matching address from HttpModel.
        assertEquals(HttpModel.clintService, screen().getStringExtra("url"));
        links[1].onClick(message);
        assertEquals(HttpModel.clintPrivacy, screen().getStringExtra("url"));

        terms.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertFalse(terms.isShowing());
        open(LoginActivity.class, fromSplash());
        // No new dialog is shown once the terms are confirmed, so the last one found is still the
        // confirmed dialog.
        assertSame(terms, terms());
    }

    /** The terms dialog that the login screen showed last. */
    private static Dialog terms() {
        // Keeps the last SuperDialog in show order, or null if none was shown.
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SuperDialog) {
                last = d;
            }
        }
        return last;
    }

    private static Intent fromSplash() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Opened this way, the login screen shows the terms dialog until it is confirmed.
        start.putExtra("flag", "first");
        return start;
    }
}
