package activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstActivityTest extends AppTest {

    @Test
    public void showsTheSplashScreenThenTheLoginScreen() throws Exception {
        FirstActivity first = open(FirstActivity.class);
        assertTrue(first.findViewById(com.example.xyh.R.id.first_skRel).isShown());
        final Intent[] next = new Intent[1];
        // The countdown ends after three seconds; a new user is then sent to log in.
        assertTrue(waitFor(() -> (next[0] = nextScreen()) != null && next[0].getComponent() != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("first", next[0].getStringExtra("flag"));
    }

    /** With storage already granted, the splash screen still counts down before it sends a new user to log in. */
    @Test
    public void withStorageGrantedTheSplashScreenStaysForItsCountdown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstActivity first = open(FirstActivity.class);
        // the countdown starts once the start reply is in
        assertTrue(waitFor(() -> ((TextView) first.findViewById(com.example.xyh.R.id.first_time)).getText().length() > 0));
        assertFalse(first.isFinishing());
        assertEquals(LoginActivity.class.getName(), RegisterActivityTest.screen().getComponent().getClassName());
    }

    @Test
    public void aLinkToHomeSendsAVisitorToLogIn() throws Exception {
        open(FirstActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://home?target=0"), RuntimeEnvironment.getApplication(), FirstActivity.class));
        Intent next = RegisterActivityTest.screen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("flag"));
    }

    /** A user whose stored VIP level is older than the server's takes the server's at the splash screen. */
    @Test
    public void theSplashScreenTakesTheUsersLevelsFromTheServer() throws Exception {
        NewMainActivityTest.signInAs202742();
        utils.ShareUtils share = new utils.ShareUtils(RuntimeEnvironment.getApplication());
        share.writeXML("VIP", "0");
        open(FirstActivity.class);
        assertTrue(waitFor(() -> "1".equals(share.readXML("VIP"))));
        assertEquals("202742", share.readXML("userId"));
    }
}
