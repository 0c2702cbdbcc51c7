/*
 * Moves the activity's ViewPager to the page index fixed at construction, so each tab needs its
 * own instance.
 */
package com.talletia.mspice.uipad;

import android.view.View;

public class PageTabClickListener implements View.OnClickListener {

    final MainPadActivity activity;
    /**
     * Page index passed to the constructor; it is not range-checked here.
     */
    private int tabIndex = 0;

    public PageTabClickListener(MainPadActivity activity, int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(tabIndex);
    }

}
