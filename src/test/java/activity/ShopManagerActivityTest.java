/*
 * Runs the store profile screen against the local ShopServer as the account signed in before each
 * test. The tests load the saved profile, refuse a land-line phone and an empty field, save and
 * reopen to see the change, upload a logo picked from the gallery, and report a server that cannot
 * be reached. Each test waits for the title field to fill before it edits anything, because the
 * profile only arrives with a server reply.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.xyh.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import support.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopManagerActivityTest extends AppTest {

    /**
     * Runs before every test, so each screen opened here loads this account's store.
     */
    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /** The store's profile is loaded, changed and saved; opened again it shows the change. */
    @Test
    public void savesTheStoreProfile() throws Exception {
        ShopManagerActivity<?, ?, ?> sm = open(ShopManagerActivity.class);
        EditText title = sm.findViewById(R.id.mge_title);
        EditText phone = sm.findViewById(R.id.mge_kucun);
        // The title is filled from the server's reply, so the test waits for it; by then the phone
        // field is filled too and can be read at once.
        assertTrue(waitFor(() -> "缘和小店".equals(title.getText().toString())));
        assertEquals("0571-88880001", phone.getText().toString());
        // a land line is no mobile number
        sm.findViewById(R.id.mge_btn).performClick();
        // The loaded phone is a land line, so the first click must stop at the phone check, show
        // this toast and not save.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        title.setText("缘和山货铺");
        phone.setText("13800000009");
        sm.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful save closes the screen, so the values checked below come from a fresh
        // instance that reloads them from the server.
        assertTrue(sm.isFinishing());

        ShopManagerActivity<?, ?, ?> again = open(ShopManagerActivity.class);
        EditText title2 = again.findViewById(R.id.mge_title);
        assertTrue(waitFor(() -> "缘和山货铺".equals(title2.getText().toString())));
        assertEquals("13800000009", ((EditText) again.findViewById(R.id.mge_kucun)).getText().toString());
        // This field was not edited, so the check shows that saving keeps the fields the user left
        // alone.
        assertEquals("好物每日上新", ((EditText) again.findViewById(R.id.mge_price)).getText().toString());

        // an empty field is reported
        ((EditText) again.findViewById(R.id.mge_value)).setText("");
        // With one field empty the click is refused by toast, checked at once with no wait.
        again.findViewById(R.id.mge_btn).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
    }

    /** A logo picked from the gallery is uploaded; the picked picture itself stays as it was. */
    @Test
    public void uploadsAPickedLogoAndLeavesThePickedFileAsItWas() throws Exception {
        ShopManagerActivity<?, ?, ?> sm = open(ShopManagerActivity.class);
        EditText title = sm.findViewById(R.id.mge_title);
        // The phone must be set only after the load, because the load fills that same field.
        assertTrue(waitFor(() -> title.getText().length() > 0));
        ((EditText) sm.findViewById(R.id.mge_kucun)).setText("13800000009");
        sm.findViewById(R.id.iv_img1).performClick();
        // The logo click starts the picker; its intent is kept so a result can be delivered for
        // it.
        Intent pick = nextScreen();
        // picture() gives the path of a 300 by 300 image; its bytes are read before the upload for
        // the later comparison.
        String logo = CameraActivityTest.picture("logo.png", 300, 300);
        byte[] before = Files.readAllBytes(Paths.get(logo));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(logo);
        // The picker's result carries the chosen paths as a string list under select_result.
        shadowOf(sm).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        sm.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // Byte equality shows the upload did not rewrite the picked file in place.
        assertArrayEquals(before, Files.readAllBytes(Paths.get(logo)));
    }

    /** Saved while the server can't be reached, the profile says so and stays open. */
    @Test
    public void savingWhileTheServerIsUnreachableSaysSo() throws Exception {
        ShopManagerActivity<?, ?, ?> sm = open(ShopManagerActivity.class);
        EditText title = sm.findViewById(R.id.mge_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        ((EditText) sm.findViewById(R.id.mge_kucun)).setText("13800000009");
        // With the server stopped, the save fails at the connection.
        ShopServer.stop();
        try {
            sm.findViewById(R.id.mge_btn).performClick();
            assertTrue(waitFor(() -> "连接出错".equals(ShadowToast.getTextOfLatestToast())));
            // After the failure the screen stays open.
            assertFalse(sm.isFinishing());
        } finally {
            // Restarted in finally so later tests have a server even when an assertion above
            // fails.
            ShopServer.start(0);
        }
    }
}
