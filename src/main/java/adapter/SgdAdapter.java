/*
 * Binds each SgdListInfo entry to one list row, showing its name, num and time text and loading
 * its img into an ImageView through Glide with GlideCircleTransform applied. Row views are reused:
 * a new row is inflated only when the ListView passes no recycled view, and its child views are
 * then cached in a ViewHolder stored as the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.SgdListInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.GlideCircleTransform;

import view.CyclerImg;

public class SgdAdapter  extends BaseAdapter
{
    /**
     * The caller's list is kept by reference, not copied, so getCount and getView always read its
     * current contents.
     */
    private List<SgdListInfo> list;
    private Context cxt;
    private BitmapUtils bit;
    private CyclerImg cycle;
    public   SgdAdapter(List<SgdListInfo> list, Context cxt)
    {
        this.list=list;
        this.cxt=cxt;
        bit=new BitmapUtils(cxt);
        cycle=new CyclerImg(this.cxt, null);
    }
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the row position, so an item's id changes if entries before it are added
        // or removed.
        return position;
    }
    /**
     * Caches the five child views of one item_sgd row so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder
    {
        ImageView item_sgd_Img;
        ImageView item_sgd_dealImg;
        TextView item_sgd_name;
        TextView item_sgd_num;
        TextView item_sgd_time;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a brand-new row pays for inflation and lookups; a recycled row gets its holder back
        // from the tag set at the end of this branch.
        if (convertView==null)
        {
            convertView=View.inflate(this.cxt, R.layout.item_sgd, null);
            holder=new ViewHolder();
            holder.item_sgd_Img= (ImageView) convertView.findViewById(R.id.item_sgd_Img);
            holder.item_sgd_dealImg= (ImageView) convertView.findViewById(R.id.item_sgd_dealImg);
            holder.item_sgd_name= (TextView) convertView.findViewById(R.id.item_sgd_name);
            holder.item_sgd_num= (TextView) convertView.findViewById(R.id.item_sgd_num);
            holder.item_sgd_time= (TextView) convertView.findViewById(R.id.item_sgd_time);
            convertView.setTag(holder);
        }
        else
        {
            holder= (ViewHolder) convertView.getTag();
        }

        holder.item_sgd_name.setText(list.get(position).name);
        holder.item_sgd_num.setText(list.get(position).num);
        holder.item_sgd_time.setText(list.get(position).time);

        // The options are rebuilt for every row: full disk caching, head_default shown until the
        // image arrives, and GlideCircleTransform applied to the result. Loading into a recycled
        // ImageView replaces any request Glide still had pending for that view.
        RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_sgd_Img);

        return convertView;
    }


}
