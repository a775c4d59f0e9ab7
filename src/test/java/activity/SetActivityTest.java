/*
 * Checks the settings screen: the user's name, the privacy and service pages it opens, a nickname
 * change and logging out. Tests sign in through RegisterActivityTest.logIn, click a row, and read
 * the screen started with screen() or nextScreen(). The WebView test asks the page's WebViewClient
 * directly which links it lets load and which it sends out as ACTION_VIEW.
 */
package activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import model.HttpModel;
import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the privacy pages it leads to. */
public class SetActivityTest extends AppTest {

    @Test
    public void showsTheUserAndOpensThePrivacyPages() throws Exception {
        // The account 13800000001 must be shown under the name 小王.
        logIn("13800000001", "123456");
        SetActivity set = open(SetActivity.class);
        assertEquals("小王", ((TextView) set.findViewById(R.id.set_name)).getText().toString());
        set.findViewById(R.id.set_privacyRel).performClick();
        PrivacyActivity privacy = open(PrivacyActivity.class, screen());

        privacy.findViewById(R.id.set_privacy).performClick();
        Intent page = screen();
        assertEquals(HttpModel.clintPrivacy, page.getStringExtra("url"));
        // The privacy address must begin with the server named by the shop.server system property.
        assertTrue(HttpModel.clintPrivacy.startsWith(System.getProperty("shop.server")));
        WebActivity web = open(WebActivity.class, page);
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_web)).getLastLoadedUrl();
        // The loaded URL adds userId=202742 and then more parameters after an '&'. Only the part
        // before the first '&' is compared, for example "<privacy>?userId=202742". If the URL had
        // no '&', indexOf would return -1 and substring would throw.
        assertEquals(HttpModel.clintPrivacy + "?userId=202742", loaded.substring(0, loaded.indexOf('&')));

        privacy.findViewById(R.id.set_servie).performClick();
        assertEquals(HttpModel.clintService, screen().getStringExtra("url"));
    }

    /** A privacy page keeps the shop's links; a link to another site opens in the browser. */
    @Test
    public void linksToOtherSitesLeaveThePage() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", HttpModel.clintPrivacy);
        WebView view = open(WebActivity.class, page).findViewById(R.id.web_web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // false lets the WebView load the shop's own page itself. true means the client handles
        // the link, and the ACTION_VIEW intent checked next is what it started.
        assertFalse(client.shouldOverrideUrlLoading(view, HttpModel.clintService));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://other.example/page"));
        assertEquals(Intent.ACTION_VIEW, nextScreen().getAction());
    }

    /** A new nickname is kept by the shop: the settings show it, and so does the next login. */
    @Test
    public void changesTheNickname() throws Exception {
        logIn("13900000002", "abc123");
        open(SetActivity.class).findViewById(R.id.set_nameRel).performClick();
        ChangeNameActivity name = open(ChangeNameActivity.class, screen());
        type(name, R.id.cn_edt, "丽丽");
        name.findViewById(R.id.cn_btn).performClick();
        assertTrue(waitFor(name::isFinishing));
        assertEquals("丽丽", ((TextView) open(SetActivity.class).findViewById(R.id.set_name)).getText().toString());
        // A fresh login reloads the user, so the stored name shows that the shop kept the change,
        // not just the screen.
        logIn("13900000002", "abc123");
        assertEquals("丽丽", MyApplication.share.readXML("name"));
    }

    @Test
    public void logOutForgetsTheUserUntilTheNextLogin() throws Exception {
        logIn("13800000001", "123456");
        SetActivity set = open(SetActivity.class);
        set.findViewById(R.id.set_exitBtn).performClick();
        Intent login = screen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out must start LoginActivity, leave the stored userId empty and finish the
        // settings screen.
        assertEquals("", MyApplication.share.readXML("userId"));
        assertTrue(set.isFinishing());

        // the next login goes home again
        LoginActivity again = open(LoginActivity.class, login);
        type(again, R.id.login_phoneEdt, "13900000002");
        type(again, R.id.login_passwordEdt, "abc123").requestFocus();
        again.findViewById(R.id.login_Btn).performClick();
        assertEquals(NewMainActivity.class.getName(), screen().getComponent().getClassName());
        // The new login must store this account's id, 202744.
        assertEquals("202744", MyApplication.share.readXML("userId"));
    }
}
