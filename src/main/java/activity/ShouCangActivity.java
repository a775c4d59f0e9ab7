/*
 * Shows the user's favourites as three tabs that switch inside the sc_group container:
 * GoodsFragment, VideoCollectListFragment and LiveFragment. Each fragment is created and added on
 * first selection, and afterwards only shown or hidden, so it keeps its state across switches.
 * onClick resets the underlines in clearStyle and then selects the tab through secletFrag; the
 * goods tab opens first.
 */
package activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xyh.R;

import fragment.GoodsFragment;
import fragment.LiveFragment;
import fragment.VideoCollectListFragment;

public class ShouCangActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Each fragment stays null until its tab is first selected.
     */
    private GoodsFragment gf;

    /**
     * The view ids of sc_goods, sc_xuexiang and rl_video are the values secletFrag compares
     * against.
     */
    private RelativeLayout sc_backRel, sc_goods,mRlVideoLayout, sc_xuexiang;

    /**
     * sc_left_line underlines the goods tab, sc_right_line the sc_xuexiang tab and mTxtVideoLine
     * the rl_video tab.
     */
    private TextView sc_left_line, sc_right_line,mTxtVideoLine;
    private LiveFragment live;
    private VideoCollectListFragment videoCollectListFragment;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
        manager = getSupportFragmentManager();
        mRlVideoLayout=findViewById(R.id.rl_video);
        mTxtVideoLine=findViewById(R.id.txt_video_line);
        mRlVideoLayout.setOnClickListener(this);

        sc_backRel = (RelativeLayout) findViewById(R.id.sc_backRel);
        sc_backRel.setOnClickListener(this);
        sc_goods = (RelativeLayout) findViewById(R.id.sc_goods);
        sc_goods.setOnClickListener(this);
        sc_xuexiang = (RelativeLayout) findViewById(R.id.sc_xuexiang);
        sc_xuexiang.setOnClickListener(this);

        sc_left_line = (TextView) findViewById(R.id.sc_left_line);
        sc_right_line = (TextView) findViewById(R.id.sc_right_line);

        // Selecting goods here creates gf, so gf is non-null for every later switch.
        secletFrag(R.id.sc_goods);
    }


    @Override
    public void onClick(View v) {
        // The back area closes the screen; any other clicked view goes through clearStyle then
        // secletFrag.
        int id = v.getId();
        if (id == R.id.sc_backRel) {
            finish();
            return;
        }
        clearStyle();
        secletFrag(id);
    }

    /**
     * Whites out the left and right underlines and hides gf and live in its own transaction, which
     * is committed before secletFrag starts the next one; mTxtVideoLine and the video list
     * fragment are handled in secletFrag instead.
     */
    private void clearStyle() {
        FragmentTransaction transaction = manager.beginTransaction();
        sc_left_line.setBackgroundColor(Color.WHITE);
        sc_right_line.setBackgroundColor(Color.WHITE);

        if (gf != null)
            transaction.hide(gf);
        if (live != null)
            transaction.hide(live);

        transaction.commit();
    }

    /**
     * Colours the chosen tab's underline mp_bg, adds its fragment on first use or shows it, and
     * hides the other fragments that exist, all in one committed transaction.
     */
    private void secletFrag(int tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (tag == R.id.sc_goods) {
            sc_left_line.setBackgroundColor(getResources().getColor(
                    R.color.mp_bg));
            mTxtVideoLine.setBackgroundColor(getResources().getColor(
                    R.color.fff));
            if (gf == null) {
                gf = new GoodsFragment();
                transaction.add(R.id.sc_group, gf);
            } else {
                transaction.show(gf);
            }
            if (live != null)
                transaction.hide(live);
            if (videoCollectListFragment != null)
                transaction.hide(videoCollectListFragment);
        } else if (tag == R.id.sc_xuexiang) {
            sc_right_line.setBackgroundColor(getResources().getColor(
                    R.color.mp_bg));
            mTxtVideoLine.setBackgroundColor(getResources().getColor(
                    R.color.fff));
            if (videoCollectListFragment == null) {
                videoCollectListFragment = new VideoCollectListFragment();
                transaction.add(R.id.sc_group, videoCollectListFragment);
            } else {
                transaction.show(videoCollectListFragment);
            }
            if (live != null) {
                transaction.hide(live);
            }
            if (gf != null)
                transaction.hide(gf);
        }else if (tag==R.id.rl_video){
            mTxtVideoLine.setBackgroundColor(getResources().getColor(
                    R.color.mp_bg));
            sc_right_line.setBackgroundColor(getResources().getColor(
                    R.color.fff));
            if (live == null) {
                live = new LiveFragment();
                transaction.add(R.id.sc_group, live);
            } else {
                transaction.show(live);
            }
            if (live != null)
                transaction.hide(gf);
            if (videoCollectListFragment != null)
                transaction.hide(videoCollectListFragment);
        }

        transaction.commit();
    }
}
