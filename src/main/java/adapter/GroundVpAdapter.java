/*
 * Pages a replaceable list of fragments with their titles and recreates every page whenever the
 * lists or the search key change. setData and setSerchKey swap the lists and notify.
 * getItemPosition then returns POSITION_NONE, so all current pages are dropped, and destroyItem
 * removes each one. getItem hands each fragment a fresh Bundle with its page index and the current
 * search key.
 */
package adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GroundVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titlses = new ArrayList<>();
    private FragmentManager fm;
    private String serchKey="";
    /**
     * A nonzero flag makes getPageTitle fall back to the PagerAdapter default, which is null, so
     * the tabs show no titles.
     */
    private int flag = 0;

    public GroundVpAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }
    public void setData(List<Fragment> fragments,List<String> titlses){
        this.titlses = titlses;
        this.fragments = fragments;
        notifyDataSetChanged();
    }
    public void setData(List<Fragment> fragments,List<String> titlses,int flag){
        this.titlses = titlses;
        this.fragments = fragments;
        this.flag = flag;
        notifyDataSetChanged();
    }
    public void setSerchKey(List<Fragment> fragments,List<String> titlses,String serchKey){
        this.serchKey = serchKey;
        this.titlses = titlses;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The arguments are replaced on each call, so a fragment sees the search key that was
        // current when it was last requested.
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("postion",position);
        bundle.putString("serchKey",serchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (flag==0){
            return titlses.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove rather than detach, so the next instantiateItem calls getItem with the current
        // list and key.
        fm.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
