/*
 * Pages through a growing list of fragments kept in insertion order; the pager position is the
 * list index.
 */
package com.talletia.mspice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount is zero until fragments are added; nothing here removes a
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListPagerAdapter2(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Add fragment for pager use
     *
     * @param fragment
     */
    public void addFragment(final Fragment fragment) {
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * add fragment list for pager use
     *
     * @param fragments
     */
    public void addFragments(final List<Fragment> fragments) {
        // Appends all the given fragments before one notifyDataSetChanged, so the pager refreshes
        // once per batch; a null list throws.
        for (Fragment fragment : fragments) {
            this.fragments.add(fragment);
        }
        notifyDataSetChanged();
    }
}
