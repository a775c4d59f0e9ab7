/*
 * Builds a receipt from the screen's rows and sends it to a Bluetooth printer off the main thread.
 * The constructor labels the device view at once. onClick disables the button, then a worker
 * thread connects, builds the bytes and sends them, and posts back to the UI thread to re-enable
 * the button and toast the outcome. The printer connection lives in PrintDataService's static
 * state, so it can be reused across taps.
 */
package utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bean.ConfigLvInfo;
import bean.TiHuoInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Print button of PrintDataActivity. It shows the printer's name and, on a tap, connects through
 * PrintDataService and prints the rows as plain text (GBK, as Chinese receipt printers expect).
 * flag 1: list holds TiHuoInfo (a pick-up slip). Any other flag: list holds ConfigLvInfo and only
 * the rows marked flag are printed (a picking list).
 */
public class PrintDataAction implements View.OnClickListener {
    /**
     * One separator row, printed under the heading and after each record.
     */
    private static final String LINE = "--------------------------------\n";

    private Context context;
    private String deviceAddress;
    private TextView deviceTv;
    private List list;
    private Button printBtn;
    private Activity activity;
    private int flag;

    public PrintDataAction(Context context, String deviceAddress, TextView deviceTv, List list, Button printBtn,
                           Activity activity, int flag) {
        this.context = context;
        this.deviceAddress = deviceAddress;
        this.deviceTv = deviceTv;
        this.list = list;
        this.printBtn = printBtn;
        this.activity = activity;
        this.flag = flag;
        // Looks up the device's name; a device that reports no name is shown by its address.
        String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress).getName();
        deviceTv.setText(name == null ? deviceAddress : name);
    }

    @Override
    public void onClick(View v) {
        // Stays disabled until the worker finishes, so taps cannot start overlapping print jobs on
        // the shared connection.
        printBtn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // send runs only when connect succeeded, because && short-circuits; buildData also
                // runs on this worker thread. Either step failing gives the failure toast.
                final boolean ok = PrintDataService.connect(deviceAddress) && PrintDataService.send(buildData());
                // Views and toasts must be touched on the UI thread, hence the post back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printBtn.setEnabled(true);
                        Toast.makeText(context, ok ? "打印完成" : "打印失败，请检查打印机", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private byte[] buildData() {
        StringBuilder sb = new StringBuilder();
        if (flag == 1) {
            sb.append("提货单\n").append(LINE);
            for (Object o : list) {
                // The cast throws ClassCastException if the list holds another type for this flag.
                TiHuoInfo info = (TiHuoInfo) o;
                sb.append("订单号：").append(info.orderId).append("\n");
                sb.append("商品：").append(info.title).append("\n");
                sb.append("货号：").append(info.huoHao).append("\n");
                sb.append("规格：").append(info.style).append("\n");
                sb.append("数量：").append(info.num).append("\n");
                sb.append("金额：").append(info.total).append("元\n");
                sb.append("提货人：").append(info.name).append("\n");
                sb.append("电话：").append(info.phone).append("\n");
                sb.append("时间：").append(info.time).append("\n");
                sb.append(LINE);
            }
        } else {
            sb.append("配货单\n").append(LINE);
            for (Object o : list) {
                ConfigLvInfo info = (ConfigLvInfo) o;
                // Rows left unmarked are skipped; if none is marked, only the heading, separator
                // and feed lines print.
                if (!info.flag) {
                    continue;
                }
                sb.append("订单号：").append(info.orderId).append("\n");
                sb.append("商品：").append(info.goodsName).append("\n");
                sb.append("货号：").append(info.goodsId).append("\n");
                sb.append("规格：").append(info.style).append("\n");
                sb.append("数量：").append(info.num).append("\n");
                sb.append("金额：").append(info.total).append("元\n");
                sb.append("电话：").append(info.phone).append("\n");
                sb.append("时间：").append(info.time).append("\n");
                sb.append(LINE);
            }
        }
        // Blank lines feed the paper past the tear bar.
        sb.append("\n\n\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // ESC @ resets the printer before the text.
            out.write(new byte[]{0x1B, 0x40});
            // GBK is needed for the Chinese labels; if that encoding fails, only the reset bytes
            // are left in the output, and they are still sent.
            out.write(sb.toString().getBytes("GBK"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
