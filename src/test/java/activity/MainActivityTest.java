package activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import newutils.SpUtil;
import shopserver.ShopServer;
import support.AppTest;

import static com.example.xyh.R.id.main_headRel;
import static com.example.xyh.R.id.main_sgRel;
import static com.example.xyh.R.id.nm_layout_two_1;
import static com.example.xyh.R.id.nm_two_1_model_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store home (MainActivity) in the layout the server names. */
public class MainActivityTest extends AppTest {

    /** Layout 0 of five entries: the entries show the store's titles on its item colour. */
    @Test
    public void theFiveEntryHomeColoursItsEntries() throws Exception {
        layout(0);
        NewMainActivityTest.signInAs202742();

        MainActivity home = open(MainActivity.class);
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("限时低价")));
        for (int id : new int[]{main_sgRel, main_headRel}) {
            assertEquals(Color.rgb(255, 78, 0), ((GradientDrawable) home.findViewById(id).getBackground()).getColor().getDefaultColor());
        }
    }

    /** A user without a store gets home with the entries there are for it: short videos and the user centre. */
    @Test
    public void aStorelessUsersHomeHasOnlyItsEntries() throws Exception {
        layout(1);
        MainActivity home = open(MainActivity.class, RegisterActivityTest.logIn("13500000006", "zhou123"));
        View entries = home.findViewById(nm_layout_two_1);
        assertTrue(waitFor(entries::isShown));
        home.findViewById(nm_two_1_model_1).performClick();
        assertEquals(VideoListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** A fix patch that the server offers is downloaded into the app's own storage, not the shared one, and applied from there. */
    @Test
    public void aPatchIsKeptInTheAppsOwnStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        conf().put("patchnumber", "1");
        NewMainActivityTest.signInAs202742();

        MainActivity home = open(MainActivity.class);
        assertTrue(waitFor(() -> "patch1.dex".equals(SpUtil.getSpData(home, "dexFile", ""))));
        assertTrue(new File(home.getDir(MainActivity.DEX_DIR, 0), "patch1.dex").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "rxrjFile/patch1.dex").exists());
        conf().put("patchnumber", "0");
    }

    /** Sets the store's home layout, as the server keeps it in its settings. */
    private static void layout(int n) throws Exception {
        Field conf = ShopServer.class.getDeclaredField("conf");
        conf.setAccessible(true);
        ((Map<String, Object>) ((Map<String, Object>) conf.get(null)).get("main")).put("new_layout", n);
    }

    /** The server's settings. */
    private static Map<String, Object> conf() throws Exception {
        Field conf = ShopServer.class.getDeclaredField("conf");
        conf.setAccessible(true);
        return (Map<String, Object>) conf.get(null);
    }
}
