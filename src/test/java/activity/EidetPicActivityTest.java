package activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import support.AppTest;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.example.xyh.R.id.mge_btn;
import static com.example.xyh.R.id.mge_cancel;
import static com.example.xyh.R.id.mge_dialog;
import static com.example.xyh.R.id.mge_gv;
import static com.example.xyh.R.id.mge_picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods' pictures, as the edit button of a shelf row opens them. */
public class EidetPicActivityTest extends AppTest {

    /** The video slot offers to shoot, pick or cancel; the save button waits meanwhile. */
    @Test
    public void theVideoSlotOffersToShootPickOrCancel() throws Exception {
        StoreHelp.signIn("202742", "1", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent(MyApplication.getAppContext(), EidetPicActivity.class).putExtra("id", "1").putExtra("type", "1");
        EidetPicActivity<?, ?, ?> pics = open(EidetPicActivity.class, in);
        GridView grid = pics.findViewById(mge_gv);
        View panel = pics.findViewById(mge_dialog), save = pics.findViewById(mge_btn);
        // video slot, the goods' two pictures, add
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 4));
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("拍摄", "从相册添加", "取消"), texts(panel));
        assertEquals(View.GONE, save.getVisibility());
        pics.findViewById(mge_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, save.getVisibility());

        grid.performItemClick(null, 0, 0);
        pics.findViewById(mge_picture).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
