package com.talletia.rdp.util;

import com.google.gson.Gson;
import com.talletia.rdp.entity.VdmcInfo_App;

/** Text checks and the reading of the server's start-app answer. */
public class AppInfoConverter {

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** A version field the server left out: missing, blank or "null". */
	public static boolean isEmptyVersion(String version) {
		return isEmpty(version) || "null".equals(version.trim());
	}

	/**
	 * The start-app answer (field androd_startapp) is a JSON object with ip, username, password,
	 * domain, apppath and clientbuild.
	 */
	public static VdmcInfo_App parseStartAppInfo(String startApp) {
		return new Gson().fromJson(startApp, VdmcInfo_App.class);
	}
}
