package base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

/**
 * Base of the older screens. onCreate calls initView and then initList; a screen sets its
 * layout with create(layout) inside initView and finds its views with f(id).
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initList();
    }

    /**
     * Sets the layout and binds the views. Runs first, from onCreate.
     */
    protected void initView() {
    }

    /**
     * Fills the screen with data and sends the first requests. Runs after initView.
     */
    protected void initList() {
    }

    public void create(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * Sets listener as the click listener of each view id.
     */
    public void setOnclick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * The view of the id in this screen's layout (the platform caches the look-up).
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }

    public View f(int id) {
        return findViewById(id);
    }

    public void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void toase(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    /**
     * Turns the translucent status bar on or off.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Turns an implicit service intent into an explicit one for the single service of this
     * device that answers it. Returns null when none or more than one answers.
     */
    public Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName,
                serviceInfo.serviceInfo.name);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * True when a service with this class name is running.
     */
    public boolean isServiceWork(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(40);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
