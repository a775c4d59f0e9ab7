/*
 * Fills a ListView of PersonAdvInfo entries. Rows flagged true show a local icon and a name, and
 * other rows show an image loaded by Glide. The row at index 5 also carries a badge with the
 * unread chat message count from the Hyphenate EMClient. The constructor registers a receiver for
 * the "message" broadcast that calls notifyDataSetChanged, so rows rebind and the count is read
 * again. onDestory must later unregister that receiver.
 */
package adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PersonAdvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.hyphenate.chat.EMClient;

import java.util.List;

import utils.ShareUtils;

//我的
public class PersonAdapter extends BaseAdapter {

    private List<PersonAdvInfo> list;
    private Context cxt;
    private ShareUtils share;
    private int num = 0;
    private int msg = 0;

    public PersonAdapter(Context cxt, List<PersonAdvInfo> list) {
        this.cxt = cxt;
        this.list = list;

        share = new ShareUtils(cxt);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message");
        // messageReceiver is a field initializer, so it is already set when registered here; it
        // stays registered on cxt until onDestory runs.
        cxt.registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(cxt, R.layout.item_person, null);

        RelativeLayout item_rel1 = (RelativeLayout) v.findViewById(R.id.item_person_Rel1);
        RelativeLayout item_rel2 = (RelativeLayout) v.findViewById(R.id.item_person_Rel2);
        ImageView item_img1 = (ImageView) v.findViewById(R.id.item_person_img1);
        ImageView item_img2 = (ImageView) v.findViewById(R.id.item_person_img2);
        TextView item_tv = (TextView) v.findViewById(R.id.item_person_tv);
        TextView msg_number = (TextView) v.findViewById(R.id.person_msg_number);

        // flag picks one of two layouts in the row. True shows item_person_Rel1 with a drawable
        // resource id and a name; false shows item_person_Rel2 with an image loaded from the
        // entry's img.
        if (list.get(i).flag) {
            item_rel1.setVisibility(View.VISIBLE);
            item_rel2.setVisibility(View.GONE);
            item_img1.setImageResource(list.get(i).Img);
            item_tv.setText(list.get(i).name);
        } else {
            item_rel1.setVisibility(View.GONE);
            item_rel2.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xyh_default);

            Glide.with(cxt)
                    .load(list.get(i).img)
                    .apply(options)
                    .into(item_img2);

        }

        Integer.valueOf(share.readXML("oldVip")).intValue();

        // Read on every bind, so each notifyDataSetChanged refreshes the badge.
        num = EMClient.getInstance().chatManager().getUnreadMsgsCount();

        // Only index 5 can show the badge, and only for a count above zero: a count of 12 shows
        // "12", and a count of 0 hides it.
        if (i == 5 && num > 0) {
            msg_number.setVisibility(View.VISIBLE);
            msg_number.setText("" + num);
        } else {
            msg_number.setVisibility(View.GONE);
        }

        return v;
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("message".equals(action)) {
                // Rebinding all rows makes getView read the unread count again for the badge.
                notifyDataSetChanged();
            }
        }
    };

    // Releases the constructor's receiver; the owner calls it when it drops this adapter or is destroyed.
    public void onDestory() {
        cxt.unregisterReceiver(messageReceiver);
    }

}
