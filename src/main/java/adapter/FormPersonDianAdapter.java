/*
 * Shows a set of MaiPersonTopEntity tiles, each with an icon, a name and an optional count badge.
 * setList and setPoint replace the data or the five counts and redraw. getView inflates a fresh
 * item_maiperson view on every call and shows the badge at positions 0 to 4 for daifu, daichu,
 * daifa, yifa and shouhou when that count is non-zero. setBigImg only changes the size bonus used
 * by later getView calls.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class FormPersonDianAdapter extends BaseAdapter {

    private List<MaiPersonTopEntity> list;
    private Context context;

    /**
     * Pixels added to both the width and height of each tile's icon. The bonus is applied once per
     * view because every call starts from a newly inflated layout.
     */
    private int bigImg = 0;
    int daifu = 0;
    int daichu = 0;
    int daifa = 0;
    int yifa = 0;
    int shouhou = 0;


    public FormPersonDianAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
    }

    public void setPoint(int daifu, int daichu, int daifa, int yifa, int shouhou) {
        this.daifu = daifu;
        this.daichu = daichu;
        this.daifa = daifa;
        this.yifa = yifa;
        this.shouhou = shouhou;
        notifyDataSetChanged();
    }

    public void setList(List<MaiPersonTopEntity> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view is reused, so the badge container and icon size always start from the layout's
        // values rather than a previous row's.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_maiperson, null, false);
        TextView tv_num = (TextView) convertView.findViewById(R.id.person_msg_number);
        RelativeLayout rl_show = (RelativeLayout) convertView.findViewById(R.id.rl_show);
        // Each count maps to one position; for example, daichu = 3 puts "3" in the badge at
        // position 1 and makes it visible. A zero count leaves that position's badge as the layout
        // defines it.
        if (daifu != 0) {
            if (position == 0) {
                tv_num.setText(daifu + "");
                rl_show.setVisibility(View.VISIBLE);
            }
        }
        if (daichu != 0) {
            if (position == 1) {
                tv_num.setText(daichu + "");
                rl_show.setVisibility(View.VISIBLE);
            }
        }
        if (daifa != 0) {
            if (position == 2) {
                tv_num.setText(daifa + "");
                rl_show.setVisibility(View.VISIBLE);
            }
        }
        if (yifa != 0) {
            if (position == 3) {
                tv_num.setText(yifa + "");
                rl_show.setVisibility(View.VISIBLE);
            }
        }
        if(shouhou != 0){
            if(position == 4){
                tv_num.setText(shouhou + "");
                rl_show.setVisibility(View.VISIBLE);
            }
        }
        ImageView iv_pic = (ImageView) convertView.findViewById(R.id.item_person_img1);
        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
        layoutParams.height += bigImg;
        layoutParams.width += bigImg;
        iv_pic.setLayoutParams(layoutParams);
        TextView tv_tittle = (TextView) convertView.findViewById(R.id.item_person_tv);
        iv_pic.setImageResource(list.get(position).getPic());
        tv_tittle.setText(list.get(position).getName());
        return convertView;
    }

    public void setBigImg(int big) {
        bigImg = big;
    }

    public int getBigImg() {
        return bigImg;
    }
}
