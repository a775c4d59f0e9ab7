/*
 * Shows a list of image strings, one per row. Each image is stretched to a width taken from
 * WindowModel.width and loaded through a BitmapUtils set up with auto-rotation and a default
 * loading picture.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import model.WindowModel;

public class GdImgAdapter extends BaseAdapter {
    private List<String> list;
    private Context cxt;
    private BitmapUtils bit;
    private int width ;

    public GdImgAdapter(Context cxt, List<String> list){
        this.cxt = cxt;
        this.list = list;
        bit = new BitmapUtils(cxt);
        bit.configDefaultAutoRotation(true);
        bit.configDefaultLoadingImage(R.drawable.xyh_default);
        // The width is read once here, so the adapter keeps the value WindowModel.width had when
        // the adapter was built.
        width = WindowModel.width;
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
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview==null){
            convertview = View.inflate(cxt, R.layout.item_gd_img,null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertview.findViewById(R.id.item_gd_img_img);
            convertview.setTag(holder);
        }else {
            holder = (ViewHolder) convertview.getTag();
        }
        // The width is applied on every bind, overriding the layout's own width; the height is
        // left as the layout gives it.
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        layoutParams.width = width;
        holder.img.setLayoutParams(layoutParams);
        bit.display(holder.img,list.get(position));
        return convertview;
    }
    class ViewHolder{
        ImageView img;
    }
}
