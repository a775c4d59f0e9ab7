package newbeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import contract.IContract;

/**
 * Base of the MVP screens. onCreate sets the layout from getLayoutId, builds the model, view and
 * presenter from the create methods (any may be null), hands the model and view to the
 * presenter and then calls initData. Network changes reach onNetChange.
 */
public abstract class BaseActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends FragmentActivity implements IContract.View {
    /** onNetChange value: no network. */
    private static final int NETWORK_NONE = -1;
    /** onNetChange value: mobile data. */
    private static final int NETWORK_MOBILE = 0;
    /** onNetChange value: Wi-Fi. */
    private static final int NETWORK_WIFI = 1;

    private P persenter;

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetChange(getNetState(context));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        M model = createModel();
        V view = createView();
        persenter = createPersenter();
        if (persenter != null) {
            persenter.attach(model, view);
        }
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netReceiver);
        if (persenter != null) {
            persenter.detach();
        }
    }

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPersenter();

    protected abstract int getLayoutId();

    /**
     * Binds the views and sends the first requests. Runs once the layout and presenter are set.
     */
    public void initData() {
    }

    /**
     * Called when the network changes, and once at start: -1 no network, 0 mobile data, 1 Wi-Fi.
     */
    public void onNetChange(int netMobile) {
    }

    /**
     * The view of the id in this screen's layout (the platform caches the look-up).
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }
    /**
     * Sets listener as the click listener of each view id.
     */
    public void setClick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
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

    private static int getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
