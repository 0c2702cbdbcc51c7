/*
 * Tab click listener that moves mainPager to the page index fixed at construction.
 */
package com.talletia.mspice.ui;

import android.view.View;

/**
 * 页面 Tab 的点击事件
 */
public class PageTabClickListener implements View.OnClickListener {

    final MainActivity activity;
    private int position = 0;

    public PageTabClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When the page actually changes, setCurrentItem triggers onPageSelected on the pager's
        // registered listeners.
        activity.mainPager.setCurrentItem(position);
    }
}
