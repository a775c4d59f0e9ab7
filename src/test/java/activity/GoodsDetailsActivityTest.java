/*
 * Covers the goods details screen: the prices shown and the absence of a player, following a goods
 * as seen from a second screen, a goods id the shop no longer has, following while signed out, and
 * a video download that fails. Screens are opened through details, which passes the "id" and "img"
 * extras. The last case stops the shop server and restarts it in finally, so later cases still
 * reach it.
 */
package activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import service.DownVideoService;
import shopserver.ShopServer;
import support.AppTest;
import utils.ShareUtils;

import static com.example.xyh.R.id.gd_shouCangNum;
import static com.example.xyh.R.id.rl_follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details: what the goods list opens (id and image); following a goods is kept by the shop. */
@Config(qualifiers = "w360dp-h2400dp")
public class GoodsDetailsActivityTest extends AppTest {

    /**
     * Each case starts signed in as the same user; the signed-out case then clears the id itself.
     */
    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    /**
     * The image extra is empty, so only the id decides what the screen loads.
     */
    static GoodsDetailsActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("img", "");
        intent.putExtra("id", id);
        return open(GoodsDetailsActivity.class, intent);
    }

    @Test
    public void followingAGoodsIsKeptByTheShop() throws Exception {
        GoodsDetailsActivity longjing = details("2");
        View root = longjing.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("西湖龙井")));
        // a member's price, with the list price beside it
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("¥85", "￥89")));
        // a goods without video shows no player, nor its load error
        assertTrue(java.util.Collections.disjoint(texts(root), java.util.Arrays.asList("视频", "加载失败", "点击重试", "播放")));
        // The follower count reads "0" before the tap, so the "1" shown later comes from this
        // follow.
        assertEquals("0", ((TextView) longjing.findViewById(gd_shouCangNum)).getText().toString());

        longjing.findViewById(rl_follow).performClick();
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));

        // A second, freshly opened screen loads the count again, which shows that the follow was
        // kept by the shop and not only shown locally.
        GoodsDetailsActivity again = details("2");
        assertTrue(waitFor(() -> "1".equals(((TextView) again.findViewById(gd_shouCangNum)).getText().toString())));
    }

    @Test
    public void aGoodsNoLongerOnSaleSaysSoAndCloses() throws Exception {
        // Id "999" stands for a goods the shop does not list.
        GoodsDetailsActivity gone = details("999");
        assertTrue(waitFor(() -> "此商品已下架".equals(ShadowToast.getTextOfLatestToast())));
        // The screen finishes on its own after the toast, with no user action.
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aSignedOutVisitorIsSentToLogInToFollow() throws Exception {
        // Writing an empty userId to the shared settings makes the next screen treat the visitor
        // as signed out.
        new ShareUtils(RuntimeEnvironment.getApplication()).writeXML("userId", "");
        GoodsDetailsActivity goods = details("3");
        View root = goods.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("土蜂蜜")));
        goods.findViewById(rl_follow).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** A goods video whose download can't reach the server is told as failed, not as downloaded. */
    @Test
    public void aVideoDownloadThatFailsSaysSo() throws Exception {
        // The server address comes from the shop.server system property, with the media path
        // appended.
        String url = System.getProperty("shop.server") + "media/v1.mp4";
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The server is stopped before the service starts, so the download cannot connect.
        ShopServer.stop();
        try {
            // startCommand is passed flags 0 and start id 1, as a single first start.
            Robolectric.buildService(DownVideoService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1);
            assertTrue(waitFor(() -> {
                // The failure is read from notification 102's ticker text, which has to name the
                // file as failed.
                Notification n = shadowOf(nm).getNotification(102);
                return n != null && "v1.mp4下载失败".equals(String.valueOf(n.tickerText));
            }));
        } finally {
            // The server is restarted even when the wait fails, so later cases can still reach it.
            ShopServer.start(0);
        }
    }
}
