/*
 * Checks switching stores for a phone that has an account in two stores: the store screen shows
 * the count of stores and a pager page for each, and a tap on one store's page stores that store's
 * account as the signed-in one, opens the next screen and closes the store screen.
 */
package activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;

import support.AppTest;
import utils.ShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoreActivityTest extends AppTest {

    /** A phone with an account in two stores: the chosen store's account becomes the signed-in one. */
    @Test
    public void switchesToTheChosenStoresAccount() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        StoreActivity st = open(StoreActivity.class, new Intent(MyApplication.getAppContext(), StoreActivity.class));
        TextView num = st.findViewById(R.id.store_num);
        // The count arrives with the server's reply, so the test waits for it.
        assertTrue(waitFor(() -> "2".equals(num.getText().toString())));
        ViewPager vp = st.findViewById(R.id.store_vp);
        // The pages are built after the reply, so the test waits until one shows the wanted
        // store's name.
        assertTrue(waitFor(() -> page(vp, "山野茶铺") != null));
        page(vp, "山野茶铺").performClick();

        ShareUtils share = new ShareUtils(st);
        // ShareUtils reads back the values the tap wrote, here the other store's user id and
        // kf_yu.
        assertEquals("202743", share.readXML("userId"));
        assertEquals("301200", share.readXML("kf_yu"));
        Intent next = nextScreen();
        // that account's old level is above the plain member's
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(st.isFinishing());
    }

    /**
     * page() returns the first pager child whose texts contain the title, or null. Only children
     * the pager currently holds are searched, so a page it has not built yet is not found.
     */
    static View page(ViewPager vp, String title) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (texts(vp.getChildAt(i)).contains(title)) {
                return vp.getChildAt(i);
            }
        }
        return null;
    }
}
