package com.talletia.mspice.uipad;

import android.support.v4.view.ViewPager;

/**
 * Highlights the bottom tab of the page the pager settled on.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final MainPadActivity activity;

    PagerChangeListener(MainPadActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is not used; only the final page selection changes the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
