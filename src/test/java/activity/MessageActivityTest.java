/*
 * Robolectric test of MessageActivity, reached from SetActivity. It flips one switch, types a name
 * into another switch's field and saves. It then opens the screen again and checks that the switch
 * images and the text come back as saved. fromSettings drives the navigation and waits until the
 * switches have a background, and look reads which drawable resource a switch's background was
 * made from.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static activity.RegisterActivityTest.screen;
import static activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTest {

    @Test
    public void savesTheSwitchesAndShowsThemAgain() throws Exception {
        logIn("13800000001", "123456");
        MessageActivity msg = fromSettings();
        // Before any click the office switch shows msg_down.
        assertEquals(R.drawable.msg_down, look(msg, R.id.msg_sg_office));
        // the "only receive" texts are empty until set
        assertEquals("", ((EditText) msg.findViewById(R.id.msg_sg_edt)).getText().toString());
        msg.findViewById(R.id.msg_sg_office).performClick();
        // One click changes its background from msg_down to msg_up, and the reopened screen must
        // show msg_up too.
        assertEquals(R.drawable.msg_up, look(msg, R.id.msg_sg_office));
        type(msg, R.id.msg_tg_edt, "李姐");
        msg.findViewById(R.id.msg_done).performClick();
        // The toast is read only after the activity is finishing, so it is the toast the save
        // left.
        assertTrue(waitFor(msg::isFinishing));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        MessageActivity again = fromSettings();
        assertEquals(R.drawable.msg_up, look(again, R.id.msg_sg_office));
        // The second switch was never clicked, so after the reload it keeps msg_down while its
        // text field holds the typed name.
        assertEquals(R.drawable.msg_down, look(again, R.id.msg_tg_office));
        assertEquals("李姐", ((EditText) again.findViewById(R.id.msg_tg_edt)).getText().toString());
    }

    /** Opens the message switches from the settings screen and waits until they are loaded. */
    private static MessageActivity fromSettings() throws Exception {
        SetActivity set = open(SetActivity.class);
        set.findViewById(R.id.set_msgRel).performClick();
        Intent next = screen();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        MessageActivity msg = open(MessageActivity.class, next);
        // A non-null background on msg_learn_other is the sign that the switches are ready; before
        // that, look would meet a null background.
        assertTrue(waitFor(() -> msg.findViewById(R.id.msg_learn_other).getBackground() != null));
        return msg;
    }

    /** The drawable that a switch shows: msg_down on, msg_up off. */
    private static int look(MessageActivity msg, int id) {
        View view = msg.findViewById(id);
        // getCreatedFromResId gives the resource id the drawable was made from, so callers compare
        // against R.drawable ids rather than drawable objects.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
