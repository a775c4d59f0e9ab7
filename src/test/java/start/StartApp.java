package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import activity.FirstActivity;
import activity.LoginActivity;
import activity.NewMainActivity;
import support.AppTest;

import static org.junit.Assert.assertNotNull;

/**
 * The start command: Android's start of the app under Robolectric (MyApplication, then the
 * launcher FirstActivity), against the replacement server. It follows the screens that the app
 * opens, prints what each shows and saves a screenshot of it under target/screens/, until the
 * login screen or home. Run: bash build/start.sh (screenshots need Robolectric's native graphics).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = open(FirstActivity.class);
        for (int step = 1; ; step++) {
            show(step, screen);
            if (screen instanceof LoginActivity || screen instanceof NewMainActivity) {
                return;
            }
            final Intent[] next = new Intent[1];
            // Screens only: a permission request or other system intent is passed over.
            waitFor(() -> (next[0] = nextScreen()) != null && next[0].getComponent() != null);
            assertNotNull(screen.getLocalClassName() + " opened no screen", next[0]);
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            screen = open(type, next[0]);
        }
    }

    private static void show(int step, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + step + ": " + screen.getLocalClassName());
        System.out.println("  shows: " + texts(root));
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("  screenshot: none (Robolectric's native graphics are not on this machine)");
            return;
        }
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, step + "-" + screen.getLocalClassName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
