/*
 * Shows a fixed list of entities as icon-and-label cells, building every cell from scratch on each
 * getView call. Two counts set through setPoint put a badge on one cell. An extra size in bigImg
 * is added to the icon's layout width and height.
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

public class MaiPersonTopAdapter extends BaseAdapter {
    private Context context;
    private List<MaiPersonTopEntity> list = new ArrayList<>();
    /**
     * Badge counts: the card count is shown at position 2 and the message count at position 3.
     */
    private int cardPoint = 0;
    private int messagePoint = 0;
    /**
     * Number of pixels added to both the width and the height the icon has in the layout XML.
     */
    private int bigImg = 0;

    public MaiPersonTopAdapter(Context context) {
        this.context = context;

    }

    public void setPoint(int pointCard, int pointMessage) {
        cardPoint = pointCard;
        messagePoint = pointMessage;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw.
     */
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
        // A new row is inflated on every call and convertView is ignored, so the bigImg growth is
        // added once to the size from the XML and does not build up across redraws.
        View view = LayoutInflater.from(context).inflate(R.layout.item_maiperson, null, false);
        TextView msg = view.findViewById(R.id.person_msg_number);
        RelativeLayout rlShow = view.findViewById(R.id.rl_show);
        // cardPoint wins: with cardPoint 2 and messagePoint 7, only position 2 shows "2". Position
        // 3 shows the message count only when cardPoint is 0.
        if (cardPoint != 0) {
            if (position == 2) {
                msg.setText(cardPoint + "");
                rlShow.setVisibility(View.VISIBLE);
            }
        } else {
            if (messagePoint != 0) {
                if (position == 3) {
                    msg.setText(messagePoint + "");
                    rlShow.setVisibility(View.VISIBLE);
                }
            }
        }

        ImageView img = view.findViewById(R.id.item_person_img1);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = lp.height + bigImg;
        lp.width = lp.width + bigImg;
        img.setLayoutParams(lp);
        TextView tv = view.findViewById(R.id.item_person_tv);
        img.setImageResource(list.get(position).getPic());
        tv.setText(list.get(position).getName());
        return view;
    }

    /**
     * Does not call notifyDataSetChanged, so the new size only shows once the list redraws.
     */
    public void setBigImg(int bigImg) {
        this.bigImg = bigImg;
    }

    public int getBigImg() {
        return bigImg;
    }
}
