/*
 * Tests printing over Bluetooth along the chain of screens from the config list to
 * BlueToothActivity and then PrintDataActivity. They also test how the Bluetooth screen reacts to
 * adapter state, discovery and bonding. bondedPrinter sets up the shadow adapter before the
 * Bluetooth screen opens, and the tests send the system broadcasts themselves. sent reads back the
 * bytes the print service wrote, reaching into its static socket field by reflection.
 */
package activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import bean.ConfigLvInfo;
import support.AppTest;
import utils.PrintDataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing over Bluetooth: picking rows, choosing a bonded printer, printing the picked rows. */
public class BlueToothActivityTest extends AppTest {

    /** A switched-on adapter with one bonded printer. */
    static BluetoothDevice bondedPrinter() {
        // The printer's name and bond state are set on its shadow so the screen can list it with
        // both.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("热敏打印机");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The bonded set is replaced, not added to. The adapter is switched on so the screen shows
        // its device lists.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    @Test
    public void thePickedRowIsPrintedOnTheBondedPrinter() throws Exception {
        KeFuActivityTest.signIn("202742", "201564", "1");
        ConfigActivity config = open(ConfigActivity.class);
        ListView rows = config.findViewById(R.id.config_lv);
        assertTrue(waitFor(() -> texts(rows).contains("DD901")));
        View first = rows.getChildAt(0);
        assertEquals("DD901", ((TextView) first.findViewById(R.id.item_config_orderId)).getText().toString());
        // Tapping the choose image marks the row, and the picked counter must go to 1.
        first.findViewById(R.id.item_config_chooseImg).performClick();
        TextView picked = config.findViewById(R.id.config_num);
        assertTrue(waitFor(() -> "1".equals(picked.getText().toString())));

        config.findViewById(R.id.config_btn).performClick();
        Intent toBluetooth = nextScreen();
        assertEquals(BlueToothActivity.class.getName(), toBluetooth.getComponent().getClassName());
        // This runs before the screen opens, so the bonded printer is already there when the
        // screen builds its lists.
        bondedPrinter();
        BlueToothActivity bluetooth = open(BlueToothActivity.class, toBluetooth);
        ListView bonded = bluetooth.findViewById(R.id.blue_yeslv);
        // A device row reads as the name, a newline, then the address.
        assertTrue(texts(bonded).contains("热敏打印机\n00:11:22:33:44:55"));
        // Tapping a bonded device must start the print screen with that device's address in the
        // deviceAddress extra.
        bonded.performItemClick(bonded.getChildAt(0), 0, 0);
        Intent toPrint = nextScreen();
        assertEquals(PrintDataActivity.class.getName(), toPrint.getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", toPrint.getStringExtra("deviceAddress"));

        PrintDataActivity print = open(PrintDataActivity.class, toPrint);
        print.findViewById(R.id.print_btn).performClick();
        assertTrue(waitFor(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast())));
        // The bytes are decoded as GBK before the Chinese text is searched. The assertion message
        // is the whole decoded text, so a failure shows what was printed.
        String printed = new String(sent(), "GBK");
        assertTrue(printed, printed.contains("配货单") && printed.contains("订单号：DD901") && printed.contains("商品：云南普洱茶饼"));
    }

    @Test
    public void nothingPickedOpensNoPrinterChoice() throws Exception {
        KeFuActivityTest.signIn("202742", "201564", "1");
        ConfigActivity config = open(ConfigActivity.class);
        ListView rows = config.findViewById(R.id.config_lv);
        assertTrue(waitFor(() -> texts(rows).contains("DD901")));
        config.findViewById(R.id.config_btn).performClick();
        assertEquals("未选择数据", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    @Test
    public void devicesShowOnlyWithBluetoothOnAndAFoundPrinterIsBondedOnATap() throws Exception {
        // With the adapter off, the device area stays hidden and a search is refused with a toast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BlueToothActivity bluetooth = open(BlueToothActivity.class, new Intent().putExtra("list", new ArrayList<ConfigLvInfo>()));
        assertFalse(bluetooth.findViewById(R.id.blue_sc).isShown());
        bluetooth.findViewById(R.id.blue_searchLin).performClick();
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());

        // the user lets Bluetooth on: the system says so
        BluetoothDevice bonded = bondedPrinter();
        // A STATE_ON broadcast must make the device area show up without reopening the screen.
        bluetooth.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(waitFor(() -> bluetooth.findViewById(R.id.blue_sc).isShown()));
        ListView bondedList = bluetooth.findViewById(R.id.blue_yeslv);
        ListView found = bluetooth.findViewById(R.id.blue_nolv);
        assertEquals(1, bondedList.getAdapter().getCount());

        bluetooth.findViewById(R.id.blue_searchLin).performClick();
        assertEquals("正在搜索蓝牙设备", ShadowToast.getTextOfLatestToast());
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(other).setName("标签机");
        bluetooth.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        // a bonded one found again is not offered
        bluetooth.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bonded));
        // Only the device not yet bonded may appear in the found list.
        assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
        assertTrue(texts(found).contains("标签机\n66:77:88:99:AA:BB"));

        // Tapping a found device asks to pair with it. The pairing result is then set up by hand.
        found.performItemClick(found.getChildAt(0), 0, 0);
        // the system pairs it and tells so
        shadowOf(other).setBondState(BluetoothDevice.BOND_BONDED);
        // The bonded set must hold both devices when the bond broadcast arrives. The screen then
        // moves the new one from the found list to the bonded list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(bonded, other)));
        bluetooth.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        assertTrue(waitFor(() -> found.getAdapter().getCount() == 0 && bondedList.getAdapter().getCount() == 2));

        // a search that finds nothing says so
        bluetooth.findViewById(R.id.blue_searchLin).performClick();
        // When discovery finishes with nothing new found, the no-result view must show.
        bluetooth.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertTrue(waitFor(() -> bluetooth.findViewById(R.id.blue_nosearch).isShown()));
    }

    /** What the print service wrote to its Bluetooth socket. */
    static byte[] sent() throws Exception {
        // The socket is a static field (read with a null target), so the bytes come from whatever
        // socket the service holds at that moment.
        java.lang.reflect.Field f = PrintDataService.class.getDeclaredField("socket");
        f.setAccessible(true);
        InputStream sink = shadowOf((BluetoothSocket) f.get(null)).getOutputStreamSink();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are read one at a time while any are available, so only what was written before
        // this call is returned.
        while (sink.available() > 0) {
            out.write(sink.read());
        }
        return out.toByteArray();
    }
}
