/*
 * Runs one MediaStore query in initList and copies each row's file path and duration into two
 * parallel lists, so index i of paths and of durations describes the same video. The grid adapter
 * reads those lists by position, and a tap uses the same position to pick the path. When the query
 * returns null or finds nothing, the grid is hidden and the empty text shows. The lists are filled
 * once per screen instance.
 */
package activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import newutils.SpUtil;

/**
 * Lists the videos on the device (MediaStore), newest first. Tapping one stores its path under the
 * "videoPath" preference, which the opener (EidetPicActivity) reads in onResume, and closes.
 */
public class VideoAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout valbum_backRel;
    private GridView valbum_gv;
    private TextView valbum_empty;
    /**
     * paths and durations must keep the same length and order. Only the cursor loop appends to
     * them, and it always appends to both together.
     */
    private List<String> paths = new ArrayList<>();
    private List<Long> durations = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_video_album);
        valbum_backRel = (RelativeLayout) f(R.id.valbum_backRel);
        valbum_backRel.setOnClickListener(this);
        valbum_gv = (GridView) f(R.id.valbum_gv);
        valbum_gv.setOnItemClickListener(this);
        valbum_empty = (TextView) f(R.id.valbum_empty);
    }

    @Override
    protected void initList() {
        super.initList();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by index in projection order: 0 is DATA, the file path, and 1
                // is DURATION in milliseconds.
                paths.add(cursor.getString(0));
                durations.add(cursor.getLong(1));
            }
            cursor.close();
        }
        if (paths.size() == 0) {
            valbum_gv.setVisibility(View.GONE);
            valbum_empty.setVisibility(View.VISIBLE);
        } else {
            valbum_gv.setVisibility(View.VISIBLE);
            valbum_empty.setVisibility(View.GONE);
            valbum_gv.setAdapter(new MyAdapter());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.valbum_backRel) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes paths directly, because the adapter's positions follow the list order.
        SpUtil.saveData(this, "videoPath", paths.get(position));
        finish();
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(VideoAlbumActivity.this, R.layout.item_video_album, null);
            ImageView img = (ImageView) view.findViewById(R.id.item_valbum_img);
            TextView time = (TextView) view.findViewById(R.id.item_valbum_time);
            // Glide draws a frame of a local video file as its thumbnail.
            Glide.with(VideoAlbumActivity.this).load(paths.get(position)).into(img);
            // Duration is in milliseconds. For example, 125400 ms gives 125 s, shown as 02:05. A
            // video of an hour or more shows minutes past 59, such as 61:00.
            long seconds = durations.get(position) / 1000;
            time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            return view;
        }
    }
}
