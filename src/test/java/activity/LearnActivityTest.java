/*
 * Exercises the article list, the article details screen and the publishing screen against the
 * test server, moving between screens through the intents each one starts. Likes, comments and
 * favourites are sent from a details screen and then checked again on a freshly opened copy, so
 * the counts shown must come from the server rather than from the first screen's state. Two
 * helpers build screens with Robolectric's ActivityController directly. One watches the list
 * adapter's broadcast receiver come and go over the lifecycle, and the other taps the head
 * article's buttons before any reply is handled.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.LearnAdapter;
import support.AppTest;
import utils.ShareUtils;
import view.PraiseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning articles: the list with its head article, an article's details, likes and comments. */
public class LearnActivityTest extends AppTest {

    @Test
    public void aCommentAndALikeOnTheHeadArticleAreKept() throws Exception {
        KeFuActivityTest.signIn("202746", "201564", "1");
        LearnActivity learn = open(LearnActivity.class);
        View root = learn.findViewById(android.R.id.content);
        // Both the head article's text and a comment preview under it must show before the head
        // buttons are used.
        assertTrue(waitFor(() -> texts(root).contains("普洱怕潮怕异味，放在通风阴凉处。") && texts(root).contains("李姐：学到了")));

        learn.findViewById(R.id.learn_pl).performClick();
        Intent toDetails = nextScreen();
        assertEquals(LearnDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        // The comment button opens the details of the head article, whose id is 401.
        assertEquals("401", toDetails.getStringExtra("id"));

        LearnDetailsActivity details = open(LearnDetailsActivity.class, toDetails);
        View page = details.findViewById(android.R.id.content);
        TextView comments = details.findViewById(R.id.ld_plNum);
        TextView likes = details.findViewById(R.id.ld_zanNum);
        // Article 401 starts with one comment and five likes.
        assertTrue(waitFor(() -> texts(page).contains("学到了") && "1".equals(comments.getText().toString())));
        assertEquals("5", likes.getText().toString());

        ((EditText) details.findViewById(R.id.ld_edtRel_edt)).setText("存放在茶罐里可以吗？");
        details.findViewById(R.id.ld_edtRel_btn).performClick();
        // The count goes from 1 to 2 and the new comment joins the page.
        assertTrue(waitFor(() -> "2".equals(comments.getText().toString()) && texts(page).contains("存放在茶罐里可以吗？")));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.ld_zan).performClick();
        // One tap on the like view raises the count by one, from 5 to 6.
        assertTrue(waitFor(() -> "6".equals(likes.getText().toString())));

        // the article asked again shows both
        LearnDetailsActivity again = open(LearnDetailsActivity.class, toDetails);
        // Reopening with the same intent asks the server again, so these values show that the
        // comment and the like were stored.
        TextView likes2 = again.findViewById(R.id.ld_zanNum);
        assertTrue(waitFor(() -> "6".equals(likes2.getText().toString())));
        assertEquals("2", ((TextView) again.findViewById(R.id.ld_plNum)).getText().toString());
        // The like view comes back checked for this user.
        assertTrue(((PraiseView) again.findViewById(R.id.ld_zan)).isChecked());
    }

    /** The article lists, left and destroyed once their rows came, keep no receiver of them. */
    @Test
    public void destroyedArticleListsKeepNoReceiver() throws Exception {
        KeFuActivityTest.signIn("202746", "201564", "1");
        // a details page opened by an earlier case leaves the flag that skips the lists' fetch
        MyApplication.pageFlag = false;
        closesWithNoReceiver(LearnActivity.class, new Intent());
        closesWithNoReceiver(LearnActivity2.class, new Intent());
        // The person page needs a uid extra to load its articles.
        closesWithNoReceiver(LearnPersonActivity.class, new Intent().putExtra("uid", "202746"));
    }

    private static void closesWithNoReceiver(Class<? extends Activity> page, Intent in) throws Exception {
        // setClass points the given intent at the page, and setup runs it through create, start,
        // resume and visible.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(page, in.setClass(RuntimeEnvironment.getApplication(), page)).setup();
        // the list's adapter registers its receiver once the rows come
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == LearnAdapter.class)));
        // Runs the full teardown order that a real close takes, before checking that the receiver
        // is gone.
        screen.pause().stop().destroy();
        // Receivers are matched by their enclosing class, so any receiver class declared inside
        // LearnAdapter counts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == LearnAdapter.class));
    }

    /** The head article's buttons, tapped before it has come, do nothing on either article list. */
    @Test
    public void headArticleTapsBeforeItComesDoNothing() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        // Reset before each page so that neither skips its fetch.
        MyApplication.pageFlag = false;
        tapsHeadBeforeItComes(LearnActivity.class);
        MyApplication.pageFlag = false;
        tapsHeadBeforeItComes(LearnActivity2.class);
    }

    private static void tapsHeadBeforeItComes(Class<? extends Activity> page) throws Exception {
        // started, but not yet drawn: no reply has been handled
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(page).create().start().resume();
        Activity learn = screen.get();
        // Every head button is tapped while the head article is still missing.
        for (int id : new int[]{R.id.learn_sc, R.id.learn_pl, R.id.learn_zan, R.id.learn_shareImg, R.id.learn_deltop, R.id.learn_htmlRel}) {
            learn.findViewById(id).performClick();
        }
        // None of the taps started a screen, and the like view stays unchecked.
        assertNull(nextScreen());
        assertFalse(((PraiseView) learn.findViewById(R.id.learn_zan)).isChecked());
        // and the article still comes, its likes as they were
        screen.visible();
        // Once the window is visible the pending reply is handled, and the likes then read 5,
        // unchanged by the early tap.
        TextView likes = learn.findViewById(R.id.learn_zanNum);
        assertTrue(waitFor(() -> "5".equals(likes.getText().toString())));
    }

    /** A volume key on the article list is left to the system, not swallowed by the screen. */
    @Test
    public void aVolumeKeyOnTheArticleListIsLeftToTheSystem() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        LearnActivity learn = open(LearnActivity.class);
        // onKeyDown returning false means the screen did not consume the key.
        assertFalse(learn.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aSignedOutReaderCannotLikeOrCommentAndAnEmptyCommentIsRefused() throws Exception {
        KeFuActivityTest.signIn("202745", "201564", "0");
        // Blanking only the stored user id signs the reader out while leaving the other login keys
        // in place.
        new ShareUtils(RuntimeEnvironment.getApplication()).writeXML("userId", "");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LearnDetailsActivity.class).putExtra("id", "402");
        LearnDetailsActivity details = open(LearnDetailsActivity.class, in);
        TextView likes = details.findViewById(R.id.ld_zanNum);
        // Article 402 starts with two likes.
        assertTrue(waitFor(() -> "2".equals(likes.getText().toString())));

        PraiseView like = details.findViewById(R.id.ld_zan);
        like.performClick();
        assertEquals("登录后才能使用哦～", ShadowToast.getTextOfLatestToast());
        // The refused like leaves the view unchecked.
        assertFalse(like.isChecked());
        ((EditText) details.findViewById(R.id.ld_edtRel_edt)).setText("好文");
        details.findViewById(R.id.ld_edtRel_btn).performClick();
        assertEquals("登录后才能使用哦～", ShadowToast.getTextOfLatestToast());

        // Signed in again on the same open screen, so the refusal that follows is for the empty
        // text alone.
        KeFuActivityTest.signIn("202745", "201564", "0");
        ((EditText) details.findViewById(R.id.ld_edtRel_edt)).setText("");
        details.findViewById(R.id.ld_edtRel_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // nothing reached the server
        LearnDetailsActivity again = open(LearnDetailsActivity.class, in);
        // A fresh copy still shows two likes and no comments.
        TextView likes2 = again.findViewById(R.id.ld_zanNum);
        assertTrue(waitFor(() -> "2".equals(likes2.getText().toString())));
        assertEquals("0", ((TextView) again.findViewById(R.id.ld_plNum)).getText().toString());
    }

    @Test
    public void aFavouriteIsCountedAndTakenBack() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LearnDetailsActivity.class).putExtra("id", "402");
        LearnDetailsActivity details = open(LearnDetailsActivity.class, in);
        TextView favourites = details.findViewById(R.id.ld_scNum);
        // Article 402 starts with no favourites for this user.
        assertTrue(waitFor(() -> "0".equals(favourites.getText().toString())));
        details.findViewById(R.id.ld_sc).performClick();
        assertTrue(waitFor(() -> "1".equals(favourites.getText().toString())));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        LearnDetailsActivity again = open(LearnDetailsActivity.class, in);
        TextView favourites2 = again.findViewById(R.id.ld_scNum);
        assertTrue(waitFor(() -> "1".equals(favourites2.getText().toString())));
        // On a fresh copy the favourite is still there, and a second tap takes it back, from 1 to
        // 0.
        again.findViewById(R.id.ld_sc).performClick();
        assertTrue(waitFor(() -> "0".equals(favourites2.getText().toString())));
    }

    @Test
    public void anArticleWithAPicturePickedOnTheDeviceIsPublished() throws Exception {
        KeFuActivityTest.signIn("202745", "201564", "0");
        // Puts one 120 by 90 picture among the device images that the picker will list.
        CameraActivityTest.DeviceImages.put(CameraActivityTest.picture("honey.png", 120, 90));
        LearnActivity learn = open(LearnActivity.class);
        learn.findViewById(R.id.learn_edtImg).performClick();
        Intent toEdit = nextScreen();
        assertEquals(EdtActivity.class.getName(), toEdit.getComponent().getClassName());
        EdtActivity edit = open(EdtActivity.class, toEdit);
        ((EditText) edit.findViewById(R.id.edt_valueEdt)).setText("自家蜂蜜结晶了，放温水里化开就好。");

        // the add tile opens the picker
        GridView pictures = edit.findViewById(R.id.edt_gv);
        // Position 0 is the add tile; the picker intent allows up to nine pictures.
        pictures.performItemClick(null, 0, 0);
        Intent toPick = nextScreen();
        assertEquals(9, toPick.getIntExtra("intent_max_num", 0));
        SelectPictureActivity picker = open(SelectPictureActivity.class, toPick);
        ((GridView) picker.findViewById(R.id.sp_gv)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.sp_ok).performClick();
        // The picker's result intent is handed to the edit screen by hand, since Robolectric does
        // not deliver it between screens.
        shadowOf(edit).receiveResult(toPick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two tiles: the picked picture and the add tile.
        assertEquals(2, pictures.getAdapter().getCount());

        // for the author's VIP members only
        edit.findViewById(R.id.edt_seeRel).performClick();
        // The visibility choice opens a dialog; option see_v3 sets it to the author's VIP members.
        ShadowAlertDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.see_v3).performClick();
        assertEquals("我的VIP会员可见", ((TextView) edit.findViewById(R.id.edt_seeTv)).getText().toString());
        edit.findViewById(R.id.edt_sendBtn).performClick();
        // The edit screen closes itself after sending, and waitFor allows for the reply.
        assertTrue(waitFor(edit::isFinishing));

        // the list, asked again, leads with it for its author, but not for a reader who is not his member
        LearnActivity again = open(LearnActivity.class);
        View root = again.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(root).contains("自家蜂蜜结晶了，放温水里化开就好。")));
        // A different reader, with oldVip 0, sees the list without the new article.
        KeFuActivityTest.signIn("202744", "201564", "0");
        View other = open(LearnActivity.class).findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(other).contains("普洱怕潮怕异味，放在通风阴凉处。")));
        // Checked after the head article shows, so the list has loaded when the absence is read.
        assertFalse(texts(other).contains("自家蜂蜜结晶了，放温水里化开就好。"));
    }
}
