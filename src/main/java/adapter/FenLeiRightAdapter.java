/*
 * Binds a list of LeiXingInfo entries to list rows, each showing the entry's image and title.
 * getView inflates item_right_fenlei only when no recycled view is given and keeps the two child
 * views in a ViewHolder tag, so recycled rows skip the findViewById lookups. Glide then loads the
 * image with a placeholder, and the title is set directly.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.LeiXingInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

public class FenLeiRightAdapter extends BaseAdapter {
    private List<LeiXingInfo> list;
    private Context cxt;

    public FenLeiRightAdapter(Context cxt, List<LeiXingInfo> list) {
        this.cxt = cxt;
        this.list = list;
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
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_right_fenlei, null);
            holder.item_right_fenlei_img = (ImageView) view.findViewById(R.id.item_right_fenlei_img);
            holder.item_right_fenlei_title = (TextView) view.findViewById(R.id.item_right_fenlei_title);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Caching ALL keeps both the source and the resized image on disk. The placeholder shows
        // in the row until this position's image arrives, which also covers a recycled row still
        // holding the previous item's picture.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(cxt)
                .load(list.get(position).img)
                .apply(options)
                .into(holder.item_right_fenlei_img);
        holder.item_right_fenlei_title.setText(list.get(position).title);

        return view;
    }
    class ViewHolder{
        ImageView item_right_fenlei_img;
        TextView item_right_fenlei_title;
    }
}
