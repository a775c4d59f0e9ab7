/*
 * Checks that the announcement dialog, which home starts after sign-in, shows a picture, closes on
 * its button, and is not started again when home opens a second time. announcement drains the
 * started screens one by one, so any screens ahead of the dialog are consumed too.
 */
package activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import com.example.xyh.R;

import org.junit.Test;

import support.AppTest;

import static activity.RegisterActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The announcement that home shows until the user has read it. */
public class NoticeDialogActivityTest extends AppTest {

    @Test
    public void anAcknowledgedAnnouncementIsNotShownAgain() throws Exception {
        Intent home = logIn("13800000001", "123456");
        open(NewMainActivity.class, home);
        // A one-element array lets the polling lambda hand back the intent it found, since a
        // captured local must be effectively final.
        Intent[] shown = new Intent[1];
        assertTrue(waitFor(() -> (shown[0] = announcement()) != null));
        NoticeDialogActivity dialog = open(NoticeDialogActivity.class, shown[0]);
        // the notice itself is a picture
        assertTrue(waitFor(() -> dialog.findViewById(R.id.gg_bgRel).getBackground() instanceof BitmapDrawable));
        Button ok = dialog.findViewById(R.id.gg_one);
        assertEquals("查看详情", ok.getText().toString());
        ok.performClick();
        assertTrue(waitFor(dialog::isFinishing));

        open(NewMainActivity.class, home);
        // Here waitFor must run out and return false, meaning the second home started no
        // NoticeDialogActivity.
        assertFalse(waitFor(() -> announcement() != null));
    }

    /** The announcement screen among the screens started since the last call, or null. */
    private static Intent announcement() {
        for (Intent next = nextScreen(); next != null; next = nextScreen()) {
            // Intents with no component, such as implicit ones, are passed over.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(NoticeDialogActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }
}
