package org.lorsanex.footstone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments.
 */
public class BasePagerFragmentAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public BasePagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BaseFragment loads its data from setUserVisibleHint, so the pager keeps setting the hint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
