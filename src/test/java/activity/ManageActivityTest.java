package activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ManageActivityTest extends AppTest {

    /** The store's invitation code shows the store; sharing it sends the page with who invites. */
    @Test
    public void sharesTheStoresInvitation() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        ManageActivity m = open(ManageActivity.class);
        TextView title = m.findViewById(R.id.manage_title);
        assertTrue(waitFor(() -> "邀请码：201564".equals(title.getText().toString())));
        assertEquals("已邀请2人", ((TextView) m.findViewById(R.id.manage_value)).getText().toString());
        m.findViewById(R.id.manage_btn).performClick();
        Intent share = nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("缘和小店", share.getStringExtra("title"));
        String url = share.getStringExtra("url");
        assertTrue(url, url.endsWith("app.php?userId=202742&deviceId=" + MyApplication.device_token + "&kf_yu=201564&VIP=1"));
    }
}
