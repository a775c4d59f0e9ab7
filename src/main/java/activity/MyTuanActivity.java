/*
 * Shows a four-tab screen in which each tab is a fragment held by a ViewPager. Tapping a tab label
 * pages to that tab, and the paging callbacks recolor the labels and slide an underline image
 * beneath them. currentIndex is shared state: onClick and onPageSelected write it, and
 * onPageScrolled reads it to pick which way the underline moves. initView must run before
 * initList, because initList sizes and uses the views that initView looks up.
 */
package activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragmentActivity;

import com.example.xyh.R;

import fragment.TuanAllFragment;
import fragment.TuanFailFragment;
import fragment.TuanIngFragment;
import fragment.TuanSuccessFragment;

import java.util.ArrayList;
import java.util.List;

import model.WindowModel;

import utils.DensityUtil;

public class MyTuanActivity extends BaseFragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * Refers to the latest created activity. onDestroy clears it only when it still points to this
     * instance, so a reference set by a newer onCreate is kept.
     */
    public static MyTuanActivity instance = null;
    public RelativeLayout mt_backRel  ;

    private TextView mt_all,mt_ing,mt_success,mt_fail ;
    private ViewPager mt_vp ;
    private MyAdapter adapter ;
    /**
     * Holds the four fragments in the order they are added in initList. That order fixes the tab
     * indices 0 to 3 used in onClick and onPageSelected.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Starts at 0 and tracks the tab last selected or clicked. onPageScrolled measures the
     * underline's movement from this tab.
     */
    private int currentIndex ;
    private ImageView mt_bottom_img ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt);
        this.instance = this ;

        initView();
        initList();
    }

    private void initView() {
        mt_backRel = (RelativeLayout)findViewById(R.id.mt_backRel) ;
        mt_backRel.setOnClickListener(this);

        mt_all = (TextView)findViewById(R.id.mt_all) ;
        mt_all.setOnClickListener(this);
        mt_ing = (TextView)findViewById(R.id.mt_ing) ;
        mt_ing.setOnClickListener(this);
        mt_success = (TextView)findViewById(R.id.mt_success) ;
        mt_success.setOnClickListener(this);
        mt_fail = (TextView)findViewById(R.id.mt_fail) ;
        mt_fail.setOnClickListener(this);

        mt_vp = (ViewPager)findViewById(R.id.mt_vp) ;
        mt_vp.setOnPageChangeListener(this);
        mt_bottom_img = (ImageView)findViewById(R.id.mt_bottom_img) ;
    }

    private void initList() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mt_bottom_img.getLayoutParams();
        // Each tab slot is a quarter of the screen width minus 30dp, truncated by integer
        // division. For example, a 1080px screen with 30dp equal to 90px gives (1080-90)/4 =
        // 247px.
        params.width = (WindowModel.width-DensityUtil.dip2px(this, 30))/4 ;
        // A margin of 0 places the underline under the first tab, which matches the initial
        // currentIndex of 0.
        params.leftMargin = 0 ;
        mt_bottom_img.setLayoutParams(params);


        TuanAllFragment taf = new TuanAllFragment() ;
        TuanIngFragment tif = new TuanIngFragment() ;
        TuanSuccessFragment tsf = new TuanSuccessFragment() ;
        TuanFailFragment tff = new TuanFailFragment() ;

        list.add(taf) ;
        list.add(tif) ;
        list.add(tsf) ;
        list.add(tff) ;

        // The constructor ignores the activity argument. The adapter reads the outer list
        // directly.
        adapter = new MyAdapter(this,this.getSupportFragmentManager()) ;

        mt_vp.setCurrentItem(currentIndex);
        mt_vp.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Each label sets currentIndex and pages the ViewPager. onPageSelected then recolors the
        // labels and sets currentIndex again.
        switch (view.getId()) {
            case R.id.mt_all:
                currentIndex = 0 ;
                mt_vp.setCurrentItem(currentIndex);
                break ;
            case R.id.mt_ing:
                currentIndex = 1 ;
                mt_vp.setCurrentItem(currentIndex);
                break ;
            case R.id.mt_success:
                currentIndex = 2 ;
                mt_vp.setCurrentItem(currentIndex);
                break ;
            case R.id.mt_fail:
                currentIndex = 3 ;
                mt_vp.setCurrentItem(currentIndex);
                break ;
            case R.id.mt_backRel:
                finish();
                break ;
            default:
                break;
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(MyTuanActivity mainActivity, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment for position i rather than creating a new one.
            return list.get(i) ;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mt_bottom_img.getLayoutParams();
        // slide the indicator from the current tab toward the neighbouring one
        if (currentIndex==0&&position==0){
            // positionOffset runs from 0 to 1 as paging moves from page position toward
            // position+1. When position equals currentIndex, the underline moves right by offset
            // times a quarter width. When position is currentIndex-1, the -(1-offset) term moves
            // it left from the current tab. For example, with a 990px span, currentIndex 1,
            // position 0 and offset 0.25: 247.5 * -0.75 + 247 = 61.375, which is cast to 61. Any
            // other pairing leaves the margin as it was.
            params.leftMargin = (int)((WindowModel.width-DensityUtil.dip2px(this, 30))*1.0/4*positionOffset+currentIndex*((WindowModel.width-DensityUtil.dip2px(this, 30))/4)) ;
        } else if (currentIndex==1&&position==0){
            params.leftMargin = (int)((WindowModel.width-DensityUtil.dip2px(this, 30))*1.0/4*-(1-positionOffset)+currentIndex*((WindowModel.width-DensityUtil.dip2px(this, 30))/4)) ;
        } else if (currentIndex==1&&position==1){
            params.leftMargin = (int)((WindowModel.width-DensityUtil.dip2px(this, 30))*1.0/4*positionOffset+currentIndex*((WindowModel.width-DensityUtil.dip2px(this, 30))/4)) ;
        } else if (currentIndex==2&&position==1){
            params.leftMargin = (int)((WindowModel.width-DensityUtil.dip2px(this, 30))*1.0/4*-(1-positionOffset)+currentIndex*((WindowModel.width-DensityUtil.dip2px(this, 30))/4)) ;
        } else if (currentIndex==2&&position==2){
            params.leftMargin = (int)((WindowModel.width-DensityUtil.dip2px(this, 30))*1.0/4*positionOffset+currentIndex*((WindowModel.width-DensityUtil.dip2px(this, 30))/4)) ;
        } else if (currentIndex==3&&position==2) {
            params.leftMargin = (int) ((WindowModel.width - DensityUtil.dip2px(this, 30)) * 1.0 / 4* -(1 - positionOffset) + currentIndex * ((WindowModel.width - DensityUtil.dip2px(this, 30)) / 4));
        }
        // Runs even when no branch matched, reapplying unchanged params.
        mt_bottom_img.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets all four labels to the unselected color first, so that only the label at position
        // is highlighted afterward.
        mt_all.setTextColor(getResources().getColor(R.color.face_level_black));
        mt_ing.setTextColor(getResources().getColor(R.color.face_level_black));
        mt_success.setTextColor(getResources().getColor(R.color.face_level_black));
        mt_fail.setTextColor(getResources().getColor(R.color.face_level_black));
        switch (position) {
            case 0:
                mt_all.setTextColor(getResources().getColor(R.color.mp_bg));
                break ;
            case 1:
                mt_ing.setTextColor(getResources().getColor(R.color.mp_bg));
                break ;
            case 2:
                mt_success.setTextColor(getResources().getColor(R.color.mp_bg));
                break ;
            case 3:
                mt_fail.setTextColor(getResources().getColor(R.color.mp_bg));
                break ;
            default:
                break;
        }
        // Updated only once a page is selected, so during a drag onPageScrolled still measures
        // from the previous tab.
        currentIndex = position ;
    }

    /**
     * The scroll state is unused, and the underline position comes only from onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still names this activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
