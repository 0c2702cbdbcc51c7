/*
 * Snapshots an activity's display metrics once, in the constructor, and uses them for screen size
 * and for dp or sp to pixel conversion. Later rotation or configuration changes are not reflected.
 * The static convertDipOrPx instead reads density from a Context on every call and rounds rather
 * than truncates.
 */
package com.talletia.mspice.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayMetricsAction {
	private static final String TAG = DisplayMetricsAction.class.getSimpleName();
	
	private DisplayMetrics dm = new DisplayMetrics();
	
	public DisplayMetricsAction(Activity activity){
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	public int getDisplayWidth(){
		return dm.widthPixels;
	}
	
	public int getDisplayHeight(){
		return dm.heightPixels;
	}
	
	/**
	 * The cast truncates: 10 dp at density 2.625 gives 26.25, which becomes 26.
	 */
	public int dpToPx(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	}
	
	public int spToPx(int sp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
	}
	
	/**
	 * Multiplies by density and rounds half away from zero. At density 1.5, 3 gives 4.5+0.5=5 and
	 * −3 gives −5; adding 0.5 to the magnitude keeps negative values symmetric with positive ones.
	 */
	public static int convertDipOrPx(Context context, int pix) {
        float density = context.getResources().getDisplayMetrics().density;
        if (pix >= 0)
            return (int) (pix * density + 0.5f);
        else
            return -(int) (-pix * density + 0.5f);
    }
}
