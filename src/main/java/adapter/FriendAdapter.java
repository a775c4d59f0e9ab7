/*
 * Binds each FriendLvInfo to a row showing level, name, optional beiZhuName, phone, last-login
 * time and a round head image loaded with Glide. When flag is set and the list has three or more
 * rows, an extra label appears under the last row. Tapping a row's image button opens
 * SmsSelActivity with that friend's phone, id and beiZhuName as extras.
 */
package adapter;

import activity.SmsSelActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.FriendLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.GlideCircleTransform;
import utils.ShareUtils;

public class FriendAdapter extends BaseAdapter {
    /**
     * Turns on the extra label under the last row; it is set once in the constructor.
     */
    private boolean flag = false;
    private List<FriendLvInfo> list ;
    private Context cxt;
    private BitmapUtils bit;
    private ViewHolder hold;
    private ShareUtils share;
    private Dialog dialog;

    public FriendAdapter(List<FriendLvInfo> list, Context cxt,boolean flag){
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
        share = new ShareUtils(cxt);
        bit = new BitmapUtils(cxt);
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
        if (convertView == null){
            hold = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_friend,null);
            hold.item_friend_level = (TextView) convertView.findViewById(R.id.item_friend_level);
            hold.item_friend_name = (TextView) convertView.findViewById(R.id.item_friend_name);
            hold.item_friend_name1 = (TextView) convertView.findViewById(R.id.item_friend_name1);
            hold.item_friend_phone=(TextView) convertView.findViewById(R.id.item_friend_phone);
            hold.item_friend_btnImg = (ImageView) convertView.findViewById(R.id.item_friend_btnImg);
            hold.item_friend_img = (ImageView) convertView.findViewById(R.id.item_friend_img);
            hold.item_friend_down = (TextView) convertView.findViewById(R.id.item_friend_down);
            hold.item_friend_time = (TextView) convertView.findViewById(R.id.item_friend_time);
            convertView.setTag(hold);
        }else {
            hold = (ViewHolder) convertView.getTag();
        }

        // The label is set both ways because rows are reused. Example: with flag true and five
        // friends it shows only at position 4; with two friends it never shows.
        if (flag && position==(list.size()-1) && list.size()>=3){
            hold.item_friend_down.setVisibility(View.VISIBLE);
        }else {
            hold.item_friend_down.setVisibility(View.GONE);
        }
        String name = list.get(position).name;
        // An empty beiZhuName shows the full name alone. Otherwise the name is cut to seven
        // characters plus "..." and the beiZhuName follows in full-width brackets. Example: a
        // ten-character name shows its first seven characters, then "...".
        if(list.get(position).beiZhuName.equals("")){
            hold.item_friend_name.setText(name);
            hold.item_friend_name1.setVisibility(View.GONE);
        }else{
            if(name.length()>7){
                name = name.substring(0, 7)+"...";
            }
            hold.item_friend_name.setText(name);
            hold.item_friend_name1.setVisibility(View.VISIBLE);
            hold.item_friend_name1.setText("（"+list.get(position).beiZhuName+"）");
        }
        hold.item_friend_time.setText("末次登录："+list.get(position).endTime);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(cxt));
        Glide.with(cxt).load(list.get(position).headImg).apply(options).into(hold.item_friend_img);
        hold.item_friend_phone.setText(list.get(position).phone);
        hold.item_friend_level.setText(list.get(position).level);

        // The listener is rebuilt on every bind, so it reads the row at the position currently
        // shown.
        hold.item_friend_btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cxt,SmsSelActivity.class);
                // The extras go under the keys "phone", "id" and "beizhu", and must be read back
                // under exactly these keys.
                intent.putExtra("phone",list.get(position).phone);
                intent.putExtra("id",list.get(position).id);
                intent.putExtra("beizhu",list.get(position).beiZhuName);
                cxt.startActivity(intent);
            }
        });

        return convertView;
    }
    class ViewHolder{
        TextView item_friend_level,item_friend_name,item_friend_name1;
        TextView item_friend_phone,item_friend_time,item_friend_down;
        ImageView item_friend_img;
        ImageView item_friend_btnImg;
    }
}
