package com.talletia.mspice.view.selectorview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Settings row that can be marked as the current one; the selected state reaches the children,
 * so their state-list drawables and colours follow it.
 */
public class SelectorLinearLayout extends LinearLayout {

    public SelectorLinearLayout(Context context) {
        super(context);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void select() {
        setSelected(true);
    }

    public void deselect() {
        setSelected(false);
    }
}
