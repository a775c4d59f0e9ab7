package activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import adapter.OnlineListAdapter;
import support.AppTest;
import tv.ixtavik.commentlib.Commenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live streaming: the host's room and its push, a viewer watching a room, and the room's comments. */
public class LiveActivityTest extends AppTest {

    /** The host 202742 opens the live screen of the open room and starts the push. */
    static LiveActivity goLive() throws Exception {
        KeFuActivityTest.signIn("202742", "201564", "1");
        LiveActivity live = open(LiveActivity.class);
        View root = live.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(root).contains("直播时间：2024-05-03 19:00-21:00")));
        // the start time is past: the countdown ends at once and offers the button
        View button = live.findViewById(R.id.countdownRel);
        assertTrue(waitFor(button::isShown));
        // as a person would, start once the screen has joined its room
        java.lang.reflect.Field socket = LiveActivity.class.getDeclaredField("socket");
        socket.setAccessible(true);
        assertTrue(waitFor(() -> socket.get(live) != null && ((thread.SocketThread) socket.get(live)).rvhandler != null));
        button.performClick();
        TextView buttonText = live.findViewById(R.id.countdownTv);
        assertTrue(waitFor(() -> "结束直播".equals(buttonText.getText().toString())));
        return live;
    }

    /** 李姐 picks the host's room in the live list: the screen it opens. */
    static Intent watch() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        OnlineListActivity rooms = open(OnlineListActivity.class);
        ListView roomList = rooms.findViewById(R.id.ol_lv);
        assertTrue(waitFor(() -> texts(roomList).contains("茶山直播")));
        // the running activity's notice heads the list
        assertEquals("新茶闪购，限时好价", ((TextView) rooms.findViewById(R.id.ol_huoDongRel_value)).getText().toString());
        roomList.performItemClick(null, 0, 0);
        Intent watch = nextScreen();
        assertEquals(OnLineActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("202742", watch.getStringExtra("roomId"));
        return watch;
    }

    static List<String> shown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }

    /** The live list, searched, keeps one receiver of its rows, and none once destroyed. */
    @Test
    public void aSearchedThenDestroyedLiveListKeepsNoStaleReceiver() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        ActivityController<OnlineListActivity> rooms = Robolectric.buildActivity(OnlineListActivity.class).setup();
        ListView roomList = rooms.get().findViewById(R.id.ol_lv);
        assertTrue(waitFor(() -> texts(roomList).contains("茶山直播")));
        Object first = roomList.getAdapter();
        ((EditText) rooms.get().findViewById(R.id.ol_edt)).setText("茶山");
        rooms.get().findViewById(R.id.ol_searchTv).performClick();
        assertTrue(waitFor(() -> roomList.getAdapter() != first));
        assertEquals(1, NewSgActivityTest.receivers(OnlineListAdapter.class));
        rooms.pause().stop().destroy();
        assertEquals(0, NewSgActivityTest.receivers(OnlineListAdapter.class) + NewSgActivityTest.receivers(OnlineListActivity.class));
    }

    @Test
    public void aViewerJoinsTheHostsLiveRoomAndCommentsReachBoth() throws Exception {
        LiveActivity live = goLive();
        assertTrue(live.findViewById(R.id.live_timeLin).isShown());
        assertTrue(live.findViewById(R.id.live_headLin).isShown());

        OnLineActivity viewer = open(OnLineActivity.class, watch());
        assertTrue(waitFor(() -> texts(viewer.findViewById(android.R.id.content)).contains("1人观看")));
        TextView hostCount = live.findViewById(R.id.live_personNum);
        assertTrue(waitFor(() -> "1".equals(hostCount.getText().toString())));

        // a comment sent through the comment client reaches the room
        new Commenter(202742, "路人甲").pubilsh("茶山真美", response -> { });
        ListView viewerComments = viewer.findViewById(R.id.ol_lv);
        ListView hostComments = live.findViewById(R.id.live_lv);
        assertTrue(waitFor(() -> shown(viewerComments).contains("路人甲 茶山真美") && shown(hostComments).contains("路人甲 茶山真美")));
    }

    @Test
    public void aRoomIsAppliedForOnlyWithEveryFieldAndTheConvention() throws Exception {
        KeFuActivityTest.signIn("202745", "201564", "0");
        LiveActivity live = open(LiveActivity.class);
        View form = live.findViewById(R.id.live_sq_state1);
        assertTrue(waitFor(form::isShown));
        ((EditText) live.findViewById(R.id.live_sq_title)).setText("蜂蜜直播");
        ((EditText) live.findViewById(R.id.live_sq_start)).setText("2030-01-01 10:00");
        ((EditText) live.findViewById(R.id.live_sq_end)).setText("2030-01-01 12:00");
        ((EditText) live.findViewById(R.id.live_sq_phone)).setText("13700000003");
        // no description yet
        live.findViewById(R.id.live_sq_btn).performClick();
        ((EditText) live.findViewById(R.id.live_sq_value)).setText("山花蜂蜜");
        // the convention unticked
        live.findViewById(R.id.live_sq_gongyueImg).performClick();
        live.findViewById(R.id.live_sq_btn).performClick();
        assertTrue(form.isShown());
        assertEquals("0", applied());

        live.findViewById(R.id.live_sq_gongyueImg).performClick();
        // nor with the phone emptied again
        EditText phone = live.findViewById(R.id.live_sq_phone);
        phone.setText("");
        live.findViewById(R.id.live_sq_btn).performClick();
        assertEquals("0", applied());
        phone.setText("13700000003");
        live.findViewById(R.id.live_sq_btn).performClick();
        assertTrue(waitFor(() -> live.findViewById(R.id.live_sq_state2).isShown()));
        assertFalse(form.isShown());
        assertEquals("1", applied());
    }

    /** The host's window offers every goods, the ones in the room marked; a recording lists its room's goods. */
    @Test
    public void theWindowOffersEveryGoodsAndARecordingListsItsRoomsGoods() throws Exception {
        KeFuActivityTest.signIn("202742", "201564", "1");
        LiveActivity live = open(LiveActivity.class);
        live.findViewById(R.id.live_addBtn).performClick();
        ListView window = live.findViewById(R.id.live_add_lv);
        assertTrue(waitFor(() -> shown(window).containsAll(java.util.Arrays.asList("西湖龙井", "闪购·白茶饼"))));
        assertEquals(View.VISIBLE, window.getAdapter().getView(0, null, window).findViewById(R.id.item_live_add_cancelBtn).getVisibility());
        assertEquals("已添加1件", ((TextView) live.findViewById(R.id.live_add_num)).getText().toString());

        // the recording of the tea shop's room, as the live list opens it
        KeFuActivityTest.signIn("202744", "201564", "0");
        Intent replay = new Intent(live, VideoActivity.class).putExtra("roomId", "202743").putExtra("huiFangId", "9001").putExtra("flag", 1);
        VideoActivity recording = open(VideoActivity.class, replay.putExtra("url", "").putExtra("name", "小王(茶铺)"));
        recording.findViewById(R.id.va_goodsRel).performClick();
        ListView goods = recording.findViewById(R.id.va_lv);
        assertTrue(waitFor(() -> shown(goods).contains("不锈钢保温杯")));
        assertFalse(shown(goods).contains("云南普洱茶饼"));
    }

    /** The state of 赵六's room as the live screen, opened again, reads it: 0 none, 1 applied. */
    private static String applied() throws Exception {
        LiveActivity again = open(LiveActivity.class);
        assertTrue(waitFor(() -> again.findViewById(R.id.live_sq_state1).isShown() || again.findViewById(R.id.live_sq_state2).isShown()));
        return again.findViewById(R.id.live_sq_state2).isShown() ? "1" : "0";
    }
}
