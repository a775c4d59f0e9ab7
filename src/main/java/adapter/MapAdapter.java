/*
 * Lists places with a title, an address and a distance. Tapping a row's phone area opens the
 * dialer with that place's number filled in. The rows read the caller's MapInfo list directly and
 * are inflated again on every call.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.MapInfo;

import com.example.xyh.R;

import java.util.List;

/**
 * 地点列表Adapter
 */

public class MapAdapter extends BaseAdapter {
    private List<MapInfo> list;
    private Context cxt;

    public MapAdapter(List<MapInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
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
        View v = View.inflate(cxt, R.layout.item_map, null);
        TextView title = v.findViewById(R.id.item_map_title);
        TextView address = v.findViewById(R.id.item_map_address);
        TextView dis = v.findViewById(R.id.item_map_dis);
        RelativeLayout phone = v.findViewById(R.id.item_map_phone);
        title.setText(list.get(position).title);
        address.setText(list.get(position).address);
        // The distance is shown in metres with the prefix "距您约" ("about … from you"). For example,
        // a dis of 120 shows as "距您约120m".
        dis.setText("距您约" + list.get(position).dis + "m");
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + list.get(position).phone));
                // NEW_TASK lets the dial screen start even when cxt is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cxt.startActivity(intent);
            }
        });
        return v;
    }
}
