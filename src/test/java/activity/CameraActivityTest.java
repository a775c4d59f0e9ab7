/*
 * Tests taking and choosing pictures: a store QR picture is clipped square and handed back, the
 * camera screen hands back photos up to its count, clipping follows an asked ratio, and the
 * picture picker caps how many are chosen. picture writes real PNG files with ImageIO into the
 * cache directory. camera opens the camera screen with a registered back camera and its preview
 * surface reported as created. DeviceImages serves a list of file paths under the media store
 * authority. field reads private fields by reflection to check state that no view shows.
 */
package activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import clip.ClipImageActivity;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera and photo clipping: a photo taken is handed back; a picked picture is clipped and handed back. */
public class CameraActivityTest extends AppTest {

    /** A picture file of this size on the device, as a picker gives it. */
    static String picture(String name, int width, int height) throws Exception {
        // The file is a black PNG of the given size. Writing the same name again overwrites the
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void aPickedPictureIsClippedSquareAndHandedBack() throws Exception {
        KeFuActivityTest.signIn("202744", "201564", "0");
        CommonShopManagerActivity<?, ?, ?> store = open(CommonShopManagerActivity.class);
        // The test waits until the store form has loaded its data before it touches the form.
        assertTrue(waitFor(() -> "13900000002".equals(((EditText) store.findViewById(R.id.mge_kucun)).getText().toString())));

        store.findViewById(R.id.iv_put_wximg).performClick();
        // The QR button starts a picker. The test answers it with one path in the select_result
        // list.
        Intent pick = nextScreen();
        ArrayList<String> picked = new ArrayList<>();
        // An 800 by 400 picture is wider than tall, so a square result shows that clipping really
        // cropped it.
        picked.add(picture("qr.png", 800, 400));
        shadowOf(store).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent toClip = nextScreen();
        assertEquals(ClipImageActivity.class.getName(), toClip.getComponent().getClassName());
        ClipImageActivity clip = open(ClipImageActivity.class, toClip);
        clip.findViewById(R.id.clip_yes).performClick();
        assertTrue(clip.isFinishing());
        Intent clipped = shadowOf(clip).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // With inJustDecodeBounds set, only the width and height are read from the output file.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipped.getStringExtra("path"), size);
        assertTrue(size.outWidth > 0);
        assertEquals(size.outWidth, size.outHeight);

        // The placeholder text shows until the clip result arrives. After that it is hidden, the
        // image shows, and the clipped path is stored in wxPath.
        assertTrue(store.findViewById(R.id.txt_show_dis).isShown());
        shadowOf(store).receiveResult(toClip, Activity.RESULT_OK, clipped);
        assertFalse(store.findViewById(R.id.txt_show_dis).isShown());
        assertTrue(store.findViewById(R.id.iv_show_img).isShown());
        assertEquals(clipped.getStringExtra("path"), field(store, "wxPath"));
    }

    /** The camera screen as the picture editor opens it, for this many photos, with its preview up. */
    static CameraActivity camera(int total) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera is registered as camera 0 so the camera screen has one to open.
        ShadowCamera.addCameraInfo(0, back);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("total", total);
        CameraActivity camera = open(CameraActivity.class, in);
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.cameraContainer)).getChildAt(0);
        // Each callback registered on the fake holder is told the surface was created, so the code
        // the screen runs on surface creation runs.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        return camera;
    }

    @Test
    public void aPhotoTakenIsHandedBack() throws Exception {
        CameraActivity camera = camera(1);
        Button shutter = camera.findViewById(R.id.camera_btn);
        // The shutter label counts the photos left: 1 before a shot and 0 after it.
        assertEquals("1", shutter.getText().toString());

        shutter.performClick();
        assertEquals("0", shutter.getText().toString());
        camera.findViewById(R.id.camera_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Photos come back as file paths in the list extra, and each path must point to a real
        // file.
        ArrayList<String> photos = shadowOf(camera).getResultIntent().getStringArrayListExtra("list");
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0)).isFile());
    }

    @Test
    public void noShotIsTakenBeyondTheCountUntilAPhotoIsDeleted() throws Exception {
        CameraActivity camera = camera(1);
        Button shutter = camera.findViewById(R.id.camera_btn);
        shutter.performClick();
        // A shot at zero left is refused with the limit toast, and the grid keeps its one photo.
        shutter.performClick();
        assertEquals("图片最多不能超过一张", ShadowToast.getTextOfLatestToast());
        GridView photos = camera.findViewById(R.id.camera_gv);
        assertEquals(1, photos.getAdapter().getCount());

        // getView builds a new row for position 0. Its delete button must remove the photo and
        // give back one shot.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_gridimg_del).performClick();
        assertEquals("1", shutter.getText().toString());
        assertEquals(0, photos.getAdapter().getCount());
        shutter.performClick();
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void aPictureIsClippedToTheAskedRatio() throws Exception {
        // as the goods picture editor asks: 5:4
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("aspectX", 5).putExtra("aspectY", 4)
                .putExtra("inputPath", picture("wide.png", 900, 300))
                .putExtra("outputPath", new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "wide.png").getPath());
        ClipImageActivity clip = open(ClipImageActivity.class, in);
        clip.findViewById(R.id.clip_yes).performClick();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("path"), size);
        assertTrue(size.outWidth > 0);
        // The ratio check allows a tolerance of 20 because pixel sizes are whole numbers. Example:
        // 500 by 400 gives 2000 against 2000, and 501 by 400 gives 2004 against 2000, which still
        // passes.
        assertEquals(size.outWidth * 4, size.outHeight * 5, 5 * 4);
        // a wide ratio keeps the frame's full width (the layout less 20 dp a side)
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, clip.getResources().getDisplayMetrics());
        // 20 dp is turned into pixels with the screen's density, so at density 1 the frame is the
        // layout width less 40 px.
        int frame = clip.findViewById(R.id.id_clipImageLayout).getWidth() - 2 * side;
        assertEquals(frame, size.outWidth);
    }

    /** The device's media store: the pictures on it, newest first. */
    public static class DeviceImages extends ContentProvider {
        /**
         * This static list is shared by put and query and outlives a single test. Each put
         * replaces its contents.
         */
        static final List<String> paths = new ArrayList<>();

        /** Puts these picture files on the device. */
        static void put(String... files) {
            paths.clear();
            paths.addAll(Arrays.asList(files));
            // The provider is registered under MediaStore.AUTHORITY, so media store queries made
            // by the screens reach it.
            Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets all paths in one DATA column, in list order, whatever the uri,
            // projection, selection or sort.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        /**
         * The other operations return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void noMorePicturesArePickedThanThereIsRoomFor() throws Exception {
        // Opened before this test puts any pictures, the picker must show its empty view.
        SelectPictureActivity none = open(SelectPictureActivity.class);
        assertTrue(none.findViewById(R.id.sp_empty).isShown());

        DeviceImages.put(picture("a.png", 40, 40), picture("b.png", 40, 40), picture("c.png", 40, 40));
        // room for two more, as the post editor asks with seven pictures chosen
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class).putExtra("intent_max_num", 2);
        SelectPictureActivity picker = open(SelectPictureActivity.class, in);
        GridView grid = picker.findViewById(R.id.sp_gv);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        // A third pick beyond the cap shows the limit toast and is not added.
        grid.performItemClick(null, 2, 2);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // a picked one picked again is put back
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("完成(2/2)", ((Button) picker.findViewById(R.id.sp_ok)).getText().toString());
        picker.findViewById(R.id.sp_ok).performClick();
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("intent_selected_picture");
        assertEquals(Arrays.asList(DeviceImages.paths.get(1), DeviceImages.paths.get(2)), picked);
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass is not found.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
