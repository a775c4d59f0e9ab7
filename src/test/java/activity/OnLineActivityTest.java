package activity;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import support.AppTest;
import tv.ixtavik.commentlib.Commenter;

import static activity.LiveActivityTest.goLive;
import static activity.LiveActivityTest.shown;
import static activity.LiveActivityTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A live room's rules on the room server: the host mutes a commenter, shows goods, a viewer leaves. */
public class OnLineActivityTest extends AppTest {

    @Test
    public void aMutedCommenterNoLongerReachesTheRoomWhileShownGoodsAndALeavingViewerDo() throws Exception {
        LiveActivity live = goLive();
        ActivityController<OnLineActivity> viewer = Robolectric.buildActivity(OnLineActivity.class, watch()).setup();
        TextView hostCount = live.findViewById(R.id.live_personNum);
        assertTrue(waitFor(() -> "1".equals(hostCount.getText().toString())));
        // back on the host's phone
        KeFuActivityTest.signIn("202742", "201564", "1");
        Commenter commenter = new Commenter(202742, "捣乱者");
        commenter.pubilsh("第一条", response -> { });
        ListView hostComments = live.findViewById(R.id.live_lv);
        assertTrue(waitFor(() -> shown(hostComments).contains("捣乱者 第一条")));

        // the host taps the comment and mutes its author
        hostComments.getAdapter().getView(0, null, hostComments).findViewById(R.id.item_live_msg_tv).performClick();
        AlertDialog mute = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        mute.getWindow().getDecorView().findViewById(R.id.dialog_live_ok).performClick();
        // then shows a goods item to the room: once it is back, the room server has taken the mute
        live.findViewById(R.id.live_addBtn).performClick();
        ListView window = live.findViewById(R.id.live_add_lv);
        assertTrue(waitFor(() -> window.getAdapter() != null && window.getAdapter().getCount() > 1));
        window.getAdapter().getView(0, null, window).findViewById(R.id.item_live_add_tanChuBtn).performClick();
        TextView shownGoods = live.findViewById(R.id.live_show_title);
        assertTrue(waitFor(() -> "云南普洱茶饼".equals(shownGoods.getText().toString())));
        TextView viewerGoods = viewer.get().findViewById(R.id.ol_show_title);
        assertTrue(waitFor(() -> "云南普洱茶饼".equals(viewerGoods.getText().toString()) && viewerGoods.isShown()));
        boolean[] answered = {false};
        commenter.pubilsh("第二条", response -> answered[0] = true);
        assertTrue(waitFor(() -> answered[0]));

        // the viewer leaves; the host hears of it after anything sent to the room before
        viewer.pause().stop().destroy();
        assertTrue(waitFor(() -> "0".equals(hostCount.getText().toString())));
        assertFalse(shown(hostComments).contains("捣乱者 第二条"));
        assertEquals(1, hostComments.getAdapter().getCount());
    }
}
