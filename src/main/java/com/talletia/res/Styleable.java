package com.talletia.res;

import com.talletia.mobile.R;

/**
 * Styleable attribute sets of the custom views.
 */
public final class Styleable {
    /** Floating menu attributes: 0 = radius (dimension), 1 = side menu / close on click (boolean). */
    public static final int[] attrs = R.styleable.ArcMenu;

    private Styleable() {
    }
}
