package support;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import activity.MyApplication;
import newview.LodingDialog;
import thread.HttpThreadPool;
import shopserver.ShopServer;
import utils.ShareUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement server on this machine, which the
 * shop.server setting points it at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("shop.server", ShopServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        ShopServer.stop();
    }

    /** Writes what LoginActivity keeps after a login of this user of data.json. */
    public static void signInAs(String userId, String name, String kfYu, String vip, String oldVip, String dailijibie) {
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        String[][] keys = {{"userId", userId}, {"name", name}, {"kf_yu", kfYu}, {"VIP", vip}, {"token", "t" + userId},
                {"dailijibie", dailijibie}, {"oldVip", oldVip}, {"isInShop", "1"}};
        for (String[] kv : keys) {
            share.writeXML(kv[0], kv[1]);
        }
        MyApplication.userId = userId;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), 10 s at most. */
    public static boolean waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts a screen as Android does, with the given intent, as the top of the running task. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Stops the screens that a test left open, as Android stops a screen the user leaves, so that their polls end with it;
     * first the replies that they still wait for (a loading dialog shows) arrive, not in the next test.
     */
    @After
    public void leaveScreens() throws Exception {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LodingDialog && d.isShowing()));
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop();
            }
        }
        opened.clear();
        // Then the replies of requests that show no dialog, such as a poll sent just before the
        // stop, arrive too.
        CountedRequests requests = CountedRequests.of(MyApplication.pool);
        waitFor(requests::answered);
    }

    /** The replacement server's answers by endpoint. */
    @SuppressWarnings("unchecked")
    public static Map<String, ShopServer.Api> api() throws Exception {
        Field field = ShopServer.class.getDeclaredField("API");
        field.setAccessible(true);
        return (Map<String, ShopServer.Api>) field.get(null);
    }

    /** Runs the main looper until every request sent so far is answered and its reply handled. */
    public static void repliesHandled() throws Exception {
        assertTrue(waitFor(CountedRequests.of(MyApplication.pool)::answered));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Has the app's request pool count what it is handed, so that a wait can tell when each request has answered. */
    @Before
    public void countRequests() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CountedRequests.field().get(MyApplication.pool);
        pool.shutdown();
        CountedRequests.field().set(MyApplication.pool, new CountedRequests(pool));
    }

    /**
     * The app's pool with its sizes, which counts the requests that it takes. A worker between taking a
     * request and running it counts as neither active nor queued, so those two can't tell that one is left.
     */
    private static final class CountedRequests extends ThreadPoolExecutor {
        private final AtomicLong sent = new AtomicLong();

        CountedRequests(ThreadPoolExecutor pool) {
            super(pool.getCorePoolSize(), pool.getMaximumPoolSize(), 500, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100));
        }

        static CountedRequests of(HttpThreadPool pool) throws Exception {
            return (CountedRequests) field().get(pool);
        }

        static Field field() throws Exception {
            Field field = HttpThreadPool.class.getDeclaredField("threadPoolExecutor");
            field.setAccessible(true);
            return field;
        }

        @Override
        public void execute(Runnable request) {
            sent.incrementAndGet();
            super.execute(request);
        }

        boolean answered() {
            return getCompletedTaskCount() == sent.get();
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen that the app started, or null. */
    public static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts that the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
