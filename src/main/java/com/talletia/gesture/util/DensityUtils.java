package com.talletia.gesture.util;

import android.content.Context;

/**
 * Name used by the pad gesture verify screen; the conversion is DensityUtil.dip2px.
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
