/*
 * Robolectric tests of ManageActivity for a store account signed in through StoreHelp.signIn. The
 * first test checks that the invitation code and the invite count load. It then checks that the
 * share button starts ShareActivity with a title and with a URL built from the user id, the device
 * token, the code and the VIP value. The second test removes both the Wi-Fi and the mobile
 * network, expects the offline toast, and checks that neither tap starts a screen.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageActivityTest extends AppTest {

    /** The store's invitation code shows the store; sharing it sends the page with who invites. */
    @Test
    public void sharesTheStoresInvitation() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        ManageActivity m = open(ManageActivity.class);
        TextView title = m.findViewById(R.id.manage_title);
        // The test waits for the title instead of reading it at once, and the share URL checked
        // below must carry the same code, 201564.
        assertTrue(waitFor(() -> "邀请码：201564".equals(title.getText().toString())));
        assertEquals("已邀请2人", ((TextView) m.findViewById(R.id.manage_value)).getText().toString());
        m.findViewById(R.id.manage_btn).performClick();
        Intent share = nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("缘和小店", share.getStringExtra("title"));
        String url = share.getStringExtra("url");
        // Only the end of the URL is compared, so anything before app.php may differ; passing url
        // as the message shows the actual value when the check fails.
        assertTrue(url, url.endsWith("app.php?userId=202742&deviceId=" + MyApplication.device_token + "&kf_yu=201564&VIP=1"));
    }

    /** Offline the invitation never comes: tapping the code or sharing opens nothing and the screen stays. */
    @Test
    public void offlineTheCodeAndShareOpenNothing() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for both Wi-Fi and mobile leaves the shadow ConnectivityManager with
        // no connection at all.
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ManageActivity m = open(ManageActivity.class);
        assertTrue(waitFor(() -> "网络漫游中".equals(ShadowToast.getTextOfLatestToast())));
        m.findViewById(R.id.manage_erweima).performClick();
        m.findViewById(R.id.manage_btn).performClick();
        // A null next screen after both clicks means neither the code tap nor the share button
        // started an activity.
        assertNull(nextScreen());
    }
}
