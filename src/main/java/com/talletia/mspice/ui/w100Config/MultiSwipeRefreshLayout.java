/*
 * SwipeRefreshLayout that decides whether a pull starts a refresh by checking descendant views
 * chosen by id, so the gesture works whether the list or its empty placeholder is showing.
 */
package com.talletia.mspice.ui.w100Config;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private View[] targetViews;


    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this after the children are inflated; ids that are not found in this layout give null
     * entries, which canChildScrollUp skips.
     */
    public void setTargetIds(int... targetIds) {
        assert targetIds != null;
        targetViews = new View[targetIds.length];
        for (int i = 0; i < targetIds.length; i++) {
            int targetId = targetIds[i];
            targetViews[i] = findViewById(targetId);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // The first visible target decides the result. A list reports whether it can still scroll
        // up, and a TextView returns false so pulling refreshes. Other view types are passed over,
        // and if nothing decides, true blocks the refresh.
        if (targetViews != null && targetViews.length > 0) {
            for (View targetView : targetViews) {
                if (targetView == null || !targetView.isShown()) {
                    continue;
                }

                if (targetView instanceof AbsListView) {
                    return canViewScrollUp(targetView);
                } else if (targetView instanceof TextView) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    private static boolean canViewScrollUp(View view) {
        // A negative direction checks upward scrolling.
        return view.canScrollVertically(-1);
    }
}
