/*
 * Checks whether a URL contains any entry of the adBlockUrl string-array resource, returning true
 * at the first substring match.
 */
package com.talletia.mspice.util;

import android.content.Context;

import com.talletia.mobile.R;

public class ADFilterTool {

	public static boolean hasAd(Context context, String url){
		String[] arg = context.getResources().getStringArray(R.array.adBlockUrl);
		for(String ad : arg){
			if(url.contains(ad)){
				return true;
			}
		}
		return false;
	}
}
