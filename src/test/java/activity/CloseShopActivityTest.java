/*
 * Checks that confirming on the store-closing screen finishes it and sends broadcasts with both
 * the "identity" and "partner" actions.
 */
package activity;

import android.content.Intent;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.AppTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloseShopActivityTest extends AppTest {

    /** Confirming closes the store: the screen leaves and tells the home and partner pages. */
    @Test
    public void closesTheStore() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        CloseShopActivity<?, ?, ?> c = open(CloseShopActivity.class);
        c.findViewById(R.id.view_sure).performClick();
        // waitFor polls until the screen is finishing, so the close request has been answered
        // before the broadcasts are read.
        assertTrue(waitFor(c::isFinishing));
        // Collecting every recorded broadcast's action lets the assertion message list all that
        // were sent when one is missing.
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(i.getAction());
        }
        assertTrue(sent.toString(), sent.contains("identity") && sent.contains("partner"));
    }
}
