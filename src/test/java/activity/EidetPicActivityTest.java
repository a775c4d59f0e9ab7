/*
 * Tests the goods picture editor that a shelf row's edit button opens. Each test signs in as a
 * seller with a VIP level above 10 and grants storage permissions. It opens the shelf with type 1,
 * waits for its two rows, and opens the editor from the first row's intent. The editor's grid
 * holds the video slot at position 0, the goods' pictures, and an add cell last. One test works
 * the video slot's choice panel and the save button's visibility. The other adds a gallery picture
 * through the image selector's result, saves, and checks that the file on disk is byte for byte
 * unchanged.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import support.AppTest;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.example.xyh.R.id.item_hy_edit;
import static com.example.xyh.R.id.mge_btn;
import static com.example.xyh.R.id.mge_cancel;
import static com.example.xyh.R.id.mge_dialog;
import static com.example.xyh.R.id.mge_gv;
import static com.example.xyh.R.id.mge_picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods' pictures, as the edit button of a shelf row opens them. */
public class EidetPicActivityTest extends AppTest {

    /** The video slot offers to shoot, pick or cancel; the save button waits meanwhile. */
    @Test
    public void theVideoSlotOffersToShootPickOrCancel() throws Exception {
        // a seller (VIP above 10) of store 1, the goods of which are on the shelf
        StoreHelp.signIn("202754", "12", "1");
        // Storage permissions are granted up front so the editor and picker do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent(MyApplication.getAppContext(), GroundingActivity.class).putExtra("type", 1);
        RecyclerView shelf = GroundingActivityTest.list(open(GroundingActivity.class, in));
        // Two shelf rows mean the goods list has arrived, so row 0 exists.
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() == 2));
        View edit = GroundingActivityTest.row(shelf, 0).findViewById(item_hy_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent next = nextScreen();
        // The edit intent carries the goods id that the editor loads.
        assertEquals("1", next.getStringExtra("id"));
        EidetPicActivity<?, ?, ?> pics = open(EidetPicActivity.class, next);
        GridView grid = pics.findViewById(mge_gv);
        View panel = pics.findViewById(mge_dialog), save = pics.findViewById(mge_btn);
        // video slot, the goods' two pictures, add
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 4));
        // Position 0 is the video slot, which opens the choice panel instead of a picker.
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("拍摄", "从相册添加", "取消"), texts(panel));
        // The save button hides while the panel is up and comes back when it closes.
        assertEquals(View.GONE, save.getVisibility());
        pics.findViewById(mge_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, save.getVisibility());

        grid.performItemClick(null, 0, 0);
        // Choosing the album from the panel opens VideoAlbumActivity and also closes the panel.
        pics.findViewById(mge_picture).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A picture added from the gallery is uploaded as a compressed copy; the photo in the gallery stays as it was. */
    @Test
    public void savingAnAddedGalleryPictureLeavesTheOriginalAsItWas() throws Exception {
        StoreHelp.signIn("202754", "12", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent(MyApplication.getAppContext(), GroundingActivity.class).putExtra("type", 1);
        RecyclerView shelf = GroundingActivityTest.list(open(GroundingActivity.class, in));
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() == 2));
        GroundingActivityTest.row(shelf, 0).findViewById(item_hy_edit).performClick();
        EidetPicActivity<?, ?, ?> pics = open(EidetPicActivity.class, nextScreen());
        GridView grid = pics.findViewById(mge_gv);
        // video slot, the goods' two pictures, add
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 4));

        // CameraActivityTest.picture writes an 8 × 8 image and returns its path.
        String photo = CameraActivityTest.picture("tea.png", 8, 8);
        byte[] original = Files.readAllBytes(Paths.get(photo));
        // Position 3 is the add cell: video slot, two pictures, then add.
        grid.performItemClick(null, 3, 3);
        Intent selector = shadowOf(pics).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo);
        shadowOf(pics).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        // One picture more than before: 4 + 1 = 5 cells.
        assertEquals(5, grid.getAdapter().getCount());

        pics.findViewById(mge_btn).performClick();
        assertTrue(waitFor(pics::isFinishing));
        // The upload must use a copy, so the gallery file's bytes stay the same after saving.
        assertArrayEquals(original, Files.readAllBytes(Paths.get(photo)));
    }
}
