/*
 * Highlights the bottom tab that matches the selected ViewPager page. All tabs are reset first,
 * then the chosen tab gets the nav_at colour and its active icon. Pages 0 to 3 are desktop, cloud
 * file, app store and config; any other position leaves every tab reset. Scroll callbacks are
 * ignored.
 */
package com.talletia.mspice.ui;

import android.support.v4.view.ViewPager;

import com.talletia.mobile.R;

/**
 * ViewPager 的页面切换监听器
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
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
        // Resetting first removes the highlight from the previously selected tab.
        activity.resetTabColors();
        switch (position) {
            // Positions must match the page order, the same indices that PageTabClickListener
            // passes to setCurrentItem.
            case 0:
                activity.desktopTab.setTextColor(activity.getResources()
                        .getColor(R.color.nav_at));
                activity.desktopIcon.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.nav_desk_at));
                break;
            case 1:
                activity.cloudFileTab.setTextColor(activity.getResources()
                        .getColor(R.color.nav_at));
                activity.cloudFileIcon.setImageDrawable(activity
                        .getResources().getDrawable(R.drawable.nav_file_at));
                break;
            case 2:
                activity.appStoreTab.setTextColor(activity.getResources()
                        .getColor(R.color.nav_at));
                activity.appStoreIcon.setImageDrawable(activity
                        .getResources().getDrawable(R.drawable.nav_apps_at));
                break;
            case 3:
                activity.configTab.setTextColor(activity.getResources()
                        .getColor(R.color.nav_at));

                activity.configIcon.setImageDrawable(activity
                        .getResources().getDrawable(R.drawable.nav_set_at));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
