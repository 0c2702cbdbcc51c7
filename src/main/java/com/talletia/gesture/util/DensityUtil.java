package com.talletia.gesture.util;

import android.content.Context;

/**
 * dp to pixel conversion for the gesture and guide screens.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel: at density 1.5, 25dp gives 25 * 1.5 + 0.5 = 38.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
