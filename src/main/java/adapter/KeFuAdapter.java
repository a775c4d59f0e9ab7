/*
 * Builds customer-service chat rows. Each row shows a name and a head image that Glide loads and
 * GlideCircleTransform cuts to a circle.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.KflLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideCircleTransform;

/**
 * 聊天客服列表  listView 适配器
 */

public class KeFuAdapter extends BaseAdapter {

    public List<KflLvInfo> list;
    private Context cxt;

    public KeFuAdapter(List<KflLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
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
        // Each call inflates a new row instead of reusing the recycled view passed in.
        View v = View.inflate(cxt, R.layout.item_kfl, null);
        ImageView head = (ImageView) v.findViewById(R.id.item_kfl_head);
        TextView name = (TextView) v.findViewById(R.id.item_kfl_name);

        // The ALL disk cache strategy keeps both the source and the transformed images. The
        // default head is shown until loading finishes.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.chat_default_head)
                .transform(new GlideCircleTransform(cxt));

        Glide.with(cxt)
                .load(list.get(i).head)
                .apply(options)
                .into(head);

        name.setText(list.get(i).name);

        return v;
    }

}
