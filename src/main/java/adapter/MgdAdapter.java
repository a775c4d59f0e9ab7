/*
 * Shows photo URLs as a grid of thumbnails loaded with Glide. The title is visible only on the
 * first cell, and the cell whose URL equals the cover image gets a play icon. Tapping the cover
 * cell opens the video preview with playurl. Tapping any other http URL opens PagerActivity with
 * the whole list, the tapped index, and the thumbnail's position and size on screen.
 */
package adapter;

import activity.PagerActivity;
import activity.VideoPreviewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片网格Adapter
 */

public class MgdAdapter extends BaseAdapter {
    private List<String> list;
    private Context cxt;
    /**
     * Filled in only by the four-argument constructor. The two-argument constructor leaves both
     * values at their defaults.
     */
    private String playurl = "";
    private String corverimg = "";

    public MgdAdapter(List<String> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
    }

    public MgdAdapter(List<String> list, Context cxt, String playurl, String corverimg) {
        this.list = list;
        this.cxt = cxt;
        this.playurl = playurl;
        this.corverimg = corverimg;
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
        // A fresh row is inflated on every call, so the play icon, which is only ever set to
        // visible, cannot carry over from another URL.
        View view = View.inflate(cxt, R.layout.drag_item, null);
        ImageView imageView = view.findViewById(R.id.drag_img);
        ImageView delImg = view.findViewById(R.id.drag_del);
        TextView title = view.findViewById(R.id.drag_tv);
        ImageView iv_play = view.findViewById(R.id.iv_play);
        final String url = list.get(position);
        // Only the first cell shows the title label.
        if (position == 0) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (url.equals(corverimg)) {
            iv_play.setVisibility(View.VISIBLE);
        }
        delImg.setVisibility(View.GONE);

        // DiskCacheStrategy.ALL caches both the original and the resized image. The placeholder
        // shows until the image has loaded.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(cxt)
                .load(url)
                .apply(options)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover match is checked first, so a cover cell always opens the video
                // preview, even if its URL contains "http".
                if (list.get(position).equals(corverimg)) {
                    VideoPreviewActivity.startActivity(cxt, playurl, corverimg, 0);
                    return;
                }

                // Only entries containing "http" open the pager; other strings do nothing when
                // tapped.
                if (list.get(position).contains("http")) {
                    // Passes the tapped thumbnail's screen coordinates and its measured width and
                    // height to PagerActivity.
                    int[] locations = new int[2];
                    imageView.getLocationOnScreen(locations);
                    Intent intent = new Intent(cxt, PagerActivity.class);
                    // The cast requires the list to be an ArrayList; any other List type throws
                    // ClassCastException.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    intent.putExtra("position", position);
                    intent.putExtra("left", locations[0]).putExtra("top", locations[1])
                            .putExtra("width", imageView.getWidth())
                            .putExtra("height", imageView.getHeight());
                    cxt.startActivity(intent);
                    ((Activity) cxt).overridePendingTransition(0, 0);
                }
            }
        });
        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the caller's list itself, not from a copy, and then
                // redraws the grid.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
