/*
 * Checks that the cards screen fills its list from the server for a signed-in user, and shows its
 * empty panel with no rows when the stored user id is empty.
 */
package activity;

import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JiFenActivityTest extends AppTest {

    @Test
    public void listsTheCardsOfTheSignedInUser() throws Exception {
        ShopCarActivityTest.signIn("202742");
        JiFenActivity cards = open(JiFenActivity.class);
        final ListView list = (ListView) cards.findViewById(R.id.jf_lv);
        // The adapter arrives only after the server replies, so waitFor polls; this user has three
        // cards, and two of them are checked by their text.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertTrue(waitFor(() -> texts(list).containsAll(java.util.Arrays.asList("满100减20", "满300减50"))));
    }

    @Test
    public void showsTheEmptyPanelWhenNoOneIsSignedIn() throws Exception {
        ShopCarActivityTest.signIn("");
        final JiFenActivity cards = open(JiFenActivity.class);
        assertTrue(waitFor(() -> cards.findViewById(R.id.jf_rel).isShown()));
        assertEquals(0, ((ListView) cards.findViewById(R.id.jf_lv)).getChildCount());
    }
}
