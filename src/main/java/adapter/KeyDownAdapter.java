/*
 * Binds the keys of a phone-style number pad. Each item string is shown as the key's digit, and
 * the item's position picks the letter caption under it. Positions 1 to 8 carry the usual
 * telephone letter groups. Position 9 is drawn as a blank key with only a background. Position 11
 * drops its caption and moves its digit down. Other positions, such as 10, set only the digit.
 */
package adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import com.example.xyh.R;

import newview.DisplayUtil;

/**
 * Description: <键盘布局适配器><br>
 */

public class KeyDownAdapter extends BaseIteamAdapter<String> {

    public KeyDownAdapter(Context context){
        super(context);
    }

    @Override
    public void convert(BaseIteamViewHolder holder, String s, int position) {
        holder.setText(R.id.txt_number,s);
        switch (position){
            // Position 0 clears the caption, so the first key shows its digit alone.
            case 0:{

                holder.setText(R.id.txt_english,"");


            }break;
            case 1:{

                holder.setText(R.id.txt_english,"A B C");


            } break;
            case 2:{

                holder.setText(R.id.txt_english,"D E F");

            } break;
            case 3:{
                holder.setText(R.id.txt_english,"G H I");


            } break;
            case 4:{
                holder.setText(R.id.txt_english,"J K L");


            } break;
            case 5:{
                holder.setText(R.id.txt_english,"M N O");

            } break;
            case 6:{
                holder.setText(R.id.txt_english,"P Q R S");


            } break;
            case 7:{
                holder.setText(R.id.txt_english,"T U V");

            } break;
            case 8:{

                holder.setText(R.id.txt_english,"W X Y Z");


            } break;

            case 9:{
                // Both texts are hidden rather than emptied, so this cell is a plain coloured key
                // that still fills its grid slot.
                holder.setViewVisbility(R.id.txt_number,false);
                holder.setViewVisbility(R.id.txt_english,false);
                holder.setBackground(R.id.rl_body,R.color.key_bg);


            } break;
            case 11:{
                TextView txt_number=(TextView) holder.getView(R.id.txt_number);
                // The cast holds only because txt_number sits in a RelativeLayout in
                // item_keydown_layout. The 10dp top margin moves the digit down to fill the space
                // left by the hidden caption.
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) txt_number.getLayoutParams();
                params.topMargin= DisplayUtil.dp2px(10);
                txt_number.setLayoutParams(params);
                holder.setViewVisbility(R.id.txt_english,false);

            } break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_keydown_layout;
    }
}
