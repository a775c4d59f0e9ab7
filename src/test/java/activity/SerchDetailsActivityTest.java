package activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import support.AppTest;

import static com.example.xyh.R.id.et_serch;
import static com.example.xyh.R.id.myorder_rel;
import static com.example.xyh.R.id.recy_list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: a word typed on the search screen (which home's search box opens) lists the goods that match it. */
@Config(qualifiers = "w360dp-h2400dp")
public class SerchDetailsActivityTest extends AppTest {

    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    /** Types the word into the search box and presses Enter; returns the screen that opens, or null. */
    static Intent search(String word) throws Exception {
        GoodsSelectActivity select = open(GoodsSelectActivity.class);
        assertTrue(waitFor(() -> texts(select.getWindow().getDecorView()).contains("蜂蜜")));
        EditText box = select.findViewById(et_serch);
        box.setText(word);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // the screen starts the results 200 ms after Enter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next;
        while ((next = nextScreen()) != null && next.getComponent() == null) {
        }
        return next;
    }

    @Test
    public void aTypedWordListsTheGoodsThatMatch() throws Exception {
        Intent results = search("龙井");
        assertEquals(SerchDetailsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("龙井", results.getStringExtra("serchKey"));

        SerchDetailsActivity found = open(SerchDetailsActivity.class, results);
        View list = found.findViewById(recy_list);
        assertTrue(waitFor(() -> texts(list).contains("西湖龙井")));
        assertFalse(texts(list).contains("云南普洱茶饼"));

        NewMainActivityTest.clickText(list, "西湖龙井");
        Intent details = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));
    }

    /** Enter on an empty box searches nothing; a word that matches nothing shows the empty page. */
    @Test
    public void emptyAndUnmatchedSearches() throws Exception {
        assertNull(search("   "));

        SerchDetailsActivity found = open(SerchDetailsActivity.class, search("榴莲"));
        // the screen's replies are in: its filter drawer is filled, and the results had time to come
        assertTrue(waitFor(() -> texts(found.getWindow().getDecorView()).contains("茶饮")));
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, found.findViewById(myorder_rel).getVisibility());
        assertTrue(texts(found.findViewById(recy_list)).isEmpty());
    }
}
