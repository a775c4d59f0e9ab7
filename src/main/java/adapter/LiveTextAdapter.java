/*
 * Shows live chat lines, each stored as one string that is split at its first and last '@' into
 * name, message and user id. Each row shows the name and a space in the name color, followed by
 * the message. With flag 0, tapping a row opens a confirmation dialog for that user, and
 * confirming broadcasts live_remove with the user id. With any other flag, taps do nothing.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.xyh.R;

import java.util.List;

import utils.DensityUtil;

public class LiveTextAdapter extends BaseAdapter {
    private Context cxt;
    private List<String> list;

    private int flag = 0;

    public LiveTextAdapter(List<String> list, Context cxt, int flag) {
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused, so no state
        // carries over from another row.
        convertView = View.inflate(cxt, R.layout.item_live_msg, null);
        TextView item_live_msg_tv = (TextView) convertView.findViewById(R.id.item_live_msg_tv);
        // entries look like "name@message@userId"
        int nameIndex = list.get(position).indexOf("@");
        // Because the first and last '@' are used, the message may itself contain '@':
        // "Ann@hi@there@42" gives the name "Ann", the message "hi@there" and the user id "42".
        int userIdIndex = list.get(position).lastIndexOf("@");
        String name = list.get(position).substring(0,nameIndex);
        item_live_msg_tv.setText(name + " " + list.get(position).substring(nameIndex + 1,userIdIndex));
        SpannableStringBuilder styleName = new SpannableStringBuilder(item_live_msg_tv.getText().toString());
        ForegroundColorSpan nameColor = new ForegroundColorSpan(cxt.getResources().getColor(R
                .color.live_msg_name_color));
        // The span covers the name and the space after it: for "Ann" it runs from 0 to 4.
        styleName.setSpan(nameColor, 0, name.length() + 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        item_live_msg_tv.setText(styleName);
        item_live_msg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag == 0) {
                    View view = View.inflate(cxt, R.layout.dialog_live,null);
                    final AlertDialog dialog = new AlertDialog.Builder(cxt).create();
                    // Clearing these flags lets the dialog window take focus and use the soft
                    // keyboard. The window is 280 dp wide, and its height wraps its content.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                            .SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.getWindow().setLayout(DensityUtil.dip2px(cxt, 280), WindowManager
                            .LayoutParams.WRAP_CONTENT);
                    dialog.setCanceledOnTouchOutside(false);
                    Button dialog_live_cancel = (Button) view.findViewById(R.id.dialog_live_cancel);
                    Button dialog_live_ok = (Button) view.findViewById(R.id.dialog_live_ok);
                    TextView dialog_live_tv = (TextView) view.findViewById(R.id.dialog_live_tv);
                    // The name and user id are split again here, from the entry at this position
                    // at the moment of the tap.
                    int nameIndex = list.get(position).indexOf("@");
                    int userIdIndex = list.get(position).lastIndexOf("@");
                    final String name = list.get(position).substring(0, nameIndex);
                    final String userId = list.get(position).substring(userIdIndex + 1);
                    // Entries whose user id is "0" or "666" open no dialog; the text and buttons
                    // below are still set up but never shown.
                    if(!userId.equals("0") && !userId.equals("666")) {
                        dialog.show();
                        // set after show(), which installs the AlertDialog's own layout
                        dialog.getWindow().setContentView(view);
                    }
                    dialog_live_tv.setText("您要对\"" + name + "\"禁言吗？");
                    dialog_live_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Receivers of live_remove get the user id as a string extra, and the
                            // dialog closes after the broadcast is sent.
                            intent.putExtra("userId",userId);
                            Log.e("","userId" + userId);
                            intent.setAction("live_remove");
                            cxt.sendBroadcast(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog_live_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                        }
                    });
                }
            }
        });

        return convertView;
    }
}
