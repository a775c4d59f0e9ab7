package activity;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import newutils.SpUtil;
import support.AppTest;

import static com.example.xyh.R.id.gd_share;
import static com.example.xyh.R.id.share_cancel;
import static com.example.xyh.R.id.share_qq;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Share: a goods' share button opens the share panel; with no share platform here, QQ reports that nothing was shared. */
@Config(qualifiers = "w360dp-h2400dp")
public class ShareActivityTest extends AppTest {

    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    /** The share panel as the details of goods 2 open it. */
    static ShareActivity sharePanel() throws Exception {
        GoodsDetailsActivity goods = GoodsDetailsActivityTest.details("2");
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("西湖龙井")));
        goods.findViewById(gd_share).performClick();
        Intent panel = nextScreen();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("西湖龙井", panel.getStringExtra("title"));
        assertTrue(panel.getStringExtra("url"), panel.getStringExtra("url").contains("section=3&id=2&userId=202742"));
        return open(ShareActivity.class, panel);
    }

    @Test
    public void sharingToQqReportsThatNothingWasShared() throws Exception {
        ShareActivity panel = sharePanel();
        panel.findViewById(share_qq).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void cancellingSharesNothing() throws Exception {
        ShareActivity panel = sharePanel();
        panel.findViewById(share_cancel).performClick();
        assertTrue(panel.isFinishing());
        assertFalse((Boolean) SpUtil.getSpData(RuntimeEnvironment.getApplication(), "isShare", true));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
