/*
 * Turns Bluetooth state and scan broadcasts into two device lists on the screen. The constructor
 * wires the click listeners, registers one receiver for four broadcasts and ties its removal to
 * the activity's destruction. Button taps only start system actions; the receiver then applies the
 * results. It keeps bondList and unbondList in step with their list views by rebuilding each
 * adapter after every change. Row clicks read those lists by position.
 */
package utils;

import activity.PrintDataActivity;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth screen logic. The start image switches Bluetooth on or off, the search row scans for
 * devices. Paired devices go to bondDevices, found unpaired ones to unbondDevices. Tapping an
 * unpaired device asks to pair; tapping a paired one opens PrintDataActivity with its address and
 * the rows to print (list and flag are passed through unchanged).
 */
public class BluetoothAction implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ListView unbondDevices, bondDevices;
    private ImageView switchImg;
    private LinearLayout searchLin;
    private ScrollView deviceSc;
    private TextView noSearch;
    private Activity activity;
    private List list;
    private int flag;

    /**
     * Null on a device without Bluetooth; the constructor and onClick test for it before use.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Row positions in bondDevices and unbondDevices index straight into these lists, so every
     * change to a list is followed by showBonded or showUnbond to rebuild its adapter.
     */
    private List<BluetoothDevice> bondList = new ArrayList<>();
    private List<BluetoothDevice> unbondList = new ArrayList<>();

    public BluetoothAction(Context context, ListView unbondDevices, ListView bondDevices, ImageView switchImg,
                           LinearLayout searchLin, ScrollView deviceSc, TextView noSearch, Activity activity,
                           List list, int flag) {
        this.context = context;
        this.unbondDevices = unbondDevices;
        this.bondDevices = bondDevices;
        this.switchImg = switchImg;
        this.searchLin = searchLin;
        this.deviceSc = deviceSc;
        this.noSearch = noSearch;
        this.activity = activity;
        this.list = list;
        this.flag = flag;
        bondDevices.setOnItemClickListener(this);
        unbondDevices.setOnItemClickListener(this);
        noSearch.setVisibility(View.GONE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Field initialisers run before the constructor body, so receiver and lifecycle are
        // already set here.
        activity.registerReceiver(receiver, filter);
        // The receiver lives as long as the activity: it is unregistered when the activity is
        // destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);

        // With Bluetooth already on, paired devices show at once; otherwise the list area stays
        // hidden until STATE_ON arrives.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            showBonded();
            deviceSc.setVisibility(View.VISIBLE);
        } else {
            deviceSc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "本机没有蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == switchImg) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.cancelDiscovery();
                // Switching off completes later; the STATE_OFF broadcast then clears both lists
                // and hides the device area.
                bluetoothAdapter.disable();
            } else {
                // The system asks the user; ACTION_STATE_CHANGED reports the result.
                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } else if (v == searchLin) {
            if (!bluetoothAdapter.isEnabled()) {
                Toast.makeText(context, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
                return;
            }
            // The old results are cleared on screen before the new scan, and cancelling first
            // restarts a scan that was still running.
            unbondList.clear();
            showUnbond();
            noSearch.setVisibility(View.GONE);
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.startDiscovery();
            Toast.makeText(context, "正在搜索蓝牙设备", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == bondDevices) {
            BluetoothDevice device = bondList.get(position);
            // Discovery is stopped before leaving for printing, as a running scan slows Bluetooth
            // connections.
            bluetoothAdapter.cancelDiscovery();
            Intent intent = new Intent(activity, PrintDataActivity.class);
            intent.putExtra("deviceAddress", device.getAddress());
            // The cast requires the list passed to the constructor to implement Serializable, or
            // it throws here.
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("flag", flag);
            activity.startActivity(intent);
        } else if (parent == unbondDevices) {
            BluetoothDevice device = unbondList.get(position);
            bluetoothAdapter.cancelDiscovery();
            // ACTION_BOND_STATE_CHANGED moves it to the paired list once pairing succeeds.
            device.createBond();
        }
    }

    private void showBonded() {
        bondList.clear();
        // getBondedDevices returns a set, so rows follow its iteration order.
        bondList.addAll(bluetoothAdapter.getBondedDevices());
        bondDevices.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names(bondList)));
    }

    private void showUnbond() {
        unbondDevices.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names(unbondList)));
    }

    /**
     * A device without a name is shown by its address.
     */
    private List<String> names(List<BluetoothDevice> devices) {
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            String name = device.getName();
            // A device named "Printer" shows as "Printer" over its address on a second line; a
            // device with a null name shows only its address.
            names.add(name == null ? device.getAddress() : name + "\n" + device.getAddress());
        }
        return names;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives ERROR, and the turning-on and turning-off states match
                // neither branch, so those broadcasts change nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    showBonded();
                    deviceSc.setVisibility(View.VISIBLE);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // Both lists are emptied and both adapters rebuilt together, so no stale row
                    // can point past the end of a list.
                    bondList.clear();
                    unbondList.clear();
                    showBonded();
                    showUnbond();
                    deviceSc.setVisibility(View.GONE);
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BluetoothDevice equality compares addresses, so a device reported several times
                // during one scan gets one row; devices already paired are left to the paired
                // list.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && !unbondList.contains(device)) {
                    unbondList.add(device);
                    showUnbond();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The "nothing found" text appears only after a scan that found no unpaired
                // device; the next search hides it again.
                if (unbondList.isEmpty()) {
                    noSearch.setVisibility(View.VISIBLE);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    // Once pairing completes, the device leaves the unpaired list and the paired
                    // list is reread from the adapter, which now includes it.
                    unbondList.remove(device);
                    showUnbond();
                    showBonded();
                }
            }
        }
    };

    private Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity a) {
            // Application callbacks fire for every activity in the app, so only this object's
            // activity is handled.
            if (a == activity) {
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.cancelDiscovery();
                }
                activity.unregisterReceiver(receiver);
                // Removing this callback keeps the Application from holding this object after its
                // activity is gone.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    };
}
