package com.talletia.mspice.util;

import android.content.Context;

import java.util.Locale;

/**
 * Device and locale facts the screens choose by.
 */
public class ClientUtil {

    /**
     * Screens of at least 600 dp on the shorter side take the pad layouts and activities.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ClientUtil() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /**
     * Language code of the default locale, e.g. "zh" or "en".
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage();
    }
}
