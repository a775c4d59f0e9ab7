/*
 * Lists the file paths of the device's images in a grid and lets the user tick up to a maximum,
 * returning the ticked paths to the caller. initList reads the paths into paths once and builds
 * the adapter. Each tap toggles a path in selected, refreshes the "完成(n/max)" count and redraws
 * the grid; each cell shows its tick from membership in selected.
 */
package activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

import java.util.ArrayList;

/**
 * Picks up to "intent_max_num" pictures (9 when absent) from the device's images, newest first.
 * The chosen file paths come back as the ArrayList extra "intent_selected_picture" with
 * RESULT_OK.
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout sp_backRel;
    private GridView sp_gv;
    private Button sp_ok;
    private TextView sp_empty;
    /**
     * Replaced in initView by the "intent_max_num" extra, which defaults to 9 when absent.
     */
    private int max = 9;
    /**
     * Image file paths in the order the query returns them; grid positions index straight into
     * this list.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Chosen paths in tap order; this list is what the done button hands back.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_select_picture);
        sp_backRel = (RelativeLayout) f(R.id.sp_backRel);
        sp_backRel.setOnClickListener(this);
        sp_gv = (GridView) f(R.id.sp_gv);
        sp_gv.setOnItemClickListener(this);
        sp_ok = (Button) f(R.id.sp_ok);
        sp_ok.setOnClickListener(this);
        sp_empty = (TextView) f(R.id.sp_empty);
        max = getIntent().getIntExtra("intent_max_num", 9);
    }

    @Override
    protected void initList() {
        super.initList();
        // Only the DATA column is requested, so getString(0) below is the file path; rows are
        // sorted by DATE_ADDED, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // With no images the grid is hidden and the empty text is shown, and no adapter is
        // created.
        if (paths.size() == 0) {
            sp_gv.setVisibility(View.GONE);
            sp_empty.setVisibility(View.VISIBLE);
        } else {
            sp_gv.setVisibility(View.VISIBLE);
            sp_empty.setVisibility(View.GONE);
            adapter = new MyAdapter();
            sp_gv.setAdapter(adapter);
        }
        // Starts as "完成(0/9)" when the default max is used.
        sp_ok.setText("完成(" + selected.size() + "/" + max + ")");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sp_backRel) {
            finish();
        } else if (id == R.id.sp_ok) {
            // The back button finishes without setResult, so only this button returns a result
            // with RESULT_OK.
            Intent data = new Intent();
            data.putExtra("intent_selected_picture", selected);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        // A ticked path can always be unticked; a new one is added only while below max. For
        // example, with max 3 and three ticked, tapping a fourth shows the "最多选择3张图片" toast and
        // the count stays 3/3.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
        }
        sp_ok.setText("完成(" + selected.size() + "/" + max + ")");
        // Redraws the cells so each check icon follows the updated selected list.
        adapter.notifyDataSetChanged();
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
            // convertView is not reused; a fresh cell is inflated on each call.
            View view = View.inflate(SelectPictureActivity.this, R.layout.item_select_picture, null);
            ImageView img = (ImageView) view.findViewById(R.id.item_sp_img);
            ImageView check = (ImageView) view.findViewById(R.id.item_sp_check);
            Glide.with(SelectPictureActivity.this).load(paths.get(position)).into(img);
            // config_yes marks a ticked path and config_no an unticked one.
            check.setImageResource(selected.contains(paths.get(position)) ? R.drawable.config_yes : R.drawable.config_no);
            return view;
        }
    }
}
