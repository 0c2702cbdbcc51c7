/*
 * Lays out one child per item of a ListBaseAdapter, each with weight 1 and zero length along the
 * bar's orientation, so the items split the space equally. setMenuAdapter swaps the adapter and
 * moves the shared observer to it; every change or invalidation then removes all children and asks
 * the adapter for fresh views.
 */
package com.talletia.mspice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Menu bar that shows every item of its ListBaseAdapter side by side in equal parts, and rebuilds
 * itself whenever the adapter's items change.
 */
public class MyLinearLayout extends LinearLayout {

    private ListBaseAdapter<?> menuAdapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuAdapter(ListBaseAdapter<?> adapter) {
        // Unhooking the old adapter stops its later changes from rebuilding this bar.
        if (menuAdapter != null) {
            menuAdapter.unregisterDataSetObserver(observer);
        }
        menuAdapter = adapter;
        if (menuAdapter != null) {
            menuAdapter.registerDataSetObserver(observer);
        }
        buildItems();
    }

    private void buildItems() {
        removeAllViews();
        if (menuAdapter == null) {
            return;
        }
        // Orientation is read on each rebuild, so a change to it shows only after the next one.
        boolean horizontal = getOrientation() == HORIZONTAL;
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            LayoutParams params = horizontal
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            addView(menuAdapter.getView(i, null, this), params);
        }
    }
}
