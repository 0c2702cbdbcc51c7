package com.talletia.mspice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under the desktop cards, one child per card (the desktop screens add them). The
 * dot of the shown card is selected and fully opaque, the others dimmed. The phone screen calls
 * selectPoint, the pad screen setCurrentIndex.
 */
public class IndexPointView4Desk extends LinearLayout {

    private static final float DIMMED_ALPHA = 0.4f;

    public IndexPointView4Desk(Context context) {
        super(context);
    }

    public IndexPointView4Desk(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectPoint(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View point = getChildAt(i);
            point.setSelected(i == index);
            point.setAlpha(i == index ? 1f : DIMMED_ALPHA);
        }
    }

    public void setCurrentIndex(int index) {
        selectPoint(index);
    }
}
