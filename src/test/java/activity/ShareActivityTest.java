/*
 * Checks the share panel a goods' share button opens. sharePanel signs through the goods details
 * to the panel, checking the title and link it receives, and the tests then press QQ, cancel or
 * save pictures. Results are read from the latest toast, whether the panel finishes, the stored
 * isShare value, and a dialog's frame animation.
 */
package activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import newutils.SpUtil;
import support.AppTest;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.example.xyh.R.id.gd_share;
import static com.example.xyh.R.id.image;
import static com.example.xyh.R.id.share_cancel;
import static com.example.xyh.R.id.share_qq;
import static com.example.xyh.R.id.shareImg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: a goods' share button opens the share panel; with no share platform here, QQ reports that nothing was shared. */
@Config(qualifiers = "w360dp-h2400dp")
public class ShareActivityTest extends AppTest {

    /**
     * Every test runs as user 202742, which is why sharePanel expects that id in the shared link.
     */
    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    /** The share panel as the details of a goods open it. */
    static ShareActivity sharePanel(String id, String title) throws Exception {
        GoodsDetailsActivity goods = GoodsDetailsActivityTest.details(id);
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains(title)));
        goods.findViewById(gd_share).performClick();
        Intent panel = nextScreen();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(title, panel.getStringExtra("title"));
        // The link itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(panel.getStringExtra("url"), panel.getStringExtra("url").contains("section=3&id=" + id + "&userId=202742"));
        return open(ShareActivity.class, panel);
    }

    @Test
    public void sharingToQqReportsThatNothingWasShared() throws Exception {
        ShareActivity panel = sharePanel("2", "西湖龙井");
        panel.findViewById(share_qq).performClick();
        // waitFor's result is ignored here; the equality check after it fails anyway if no toast
        // came.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void cancellingSharesNothing() throws Exception {
        ShareActivity panel = sharePanel("2", "西湖龙井");
        panel.findViewById(share_cancel).performClick();
        assertTrue(panel.isFinishing());
        // Reading with default true and getting false shows that a false value was stored under
        // isShare.
        assertFalse((Boolean) SpUtil.getSpData(RuntimeEnvironment.getApplication(), "isShare", true));
        // Cancelling must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Saving a goods' pictures shows the saving dialog, its frames running until it is ready. */
    @Test
    public void savingTheGoodsPicturesAnimatesTheDialog() throws Exception {
        // Both storage permissions are granted first, so saving the pictures can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ShareActivity panel = sharePanel("1", "云南普洱茶饼");
        panel.findViewById(shareImg).performClick();
        // The dialog's image background is the frame animation that has to start running.
        AnimationDrawable frames = (AnimationDrawable) ShadowDialog.getLatestDialog().findViewById(image).getBackground();
        assertTrue(waitFor(frames::isRunning));
        // Advancing the main looper two seconds lets saving finish, and the frames must then have
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(frames.isRunning());
    }
}
