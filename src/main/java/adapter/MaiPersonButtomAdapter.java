/*
 * Shows one labelled icon per entity in a grid, taking the image from a URL for positions above 7
 * and from a drawable resource otherwise. The caller supplies two counts through setPoint, which
 * redraws every row and can place a numeric badge on the second or third cell.
 */
package adapter;

import android.content.Context;
import android.view.View;

import base.BaseIteamAdapter;
import base.BaseIteamViewHolder;

import com.example.xyh.R;

public class MaiPersonButtomAdapter extends BaseIteamAdapter<MaiPersonTopEntity> {

    private Context mContext;
    /**
     * Badge counts: the card count belongs to position 1 and the message count to position 2.
     */
    private int pointCard = 0;
    private int pointMessage = 0;
    private int num = 0;

    public MaiPersonButtomAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setPoint(int pointCard, int pointMessage) {
        this.pointCard = pointCard;
        this.pointMessage = pointMessage;
        notifyDataSetChanged();
    }

    public void setNums(int num) {
        this.num = num;
    }

    @Override
    public void convert(BaseIteamViewHolder holder, MaiPersonTopEntity entity, int position) {
        holder.setText(R.id.item_person_tv, entity.getName());
        // Positions 0 to 7 use built-in resource images; position 8 and later load remote
        // pictures.
        if (position > 7) {
            holder.setUrlImage(R.id.item_person_img1, entity.getPicUrl());
        } else {
            holder.setImageResource(R.id.item_person_img1, entity.getPic());
        }
        // The card badge takes priority: with pointCard 3 and pointMessage 5, only position 1
        // shows "3", and the message badge appears only when pointCard is 0 or less.
        if (pointCard > 0) {
            if (position == 1) {
                holder.getView(R.id.rl_show).setVisibility(View.VISIBLE);
                holder.setText(R.id.person_msg_number, "" + pointCard);
            }
        } else {
            if (pointMessage > 0) {
                if (position == 2) {
                    holder.getView(R.id.rl_show).setVisibility(View.VISIBLE);
                    holder.setText(R.id.person_msg_number, "" + pointMessage);

                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_maiperson;
    }


}
