/*
 * Data holder for a version name and its update text, with a toString that lists both.
 */
package com.talletia.mspice.entity.json;

public class VersionUpdate360Bean {
	public static final String TAG = VersionUpdate360Bean.class.getSimpleName();
	private String	versionName;
	private String	updataInfo;

	public String getUpdataInfo() {
		return updataInfo;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setUpdataInfo(String updataInfo) {
		this.updataInfo = updataInfo;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// Prints both fields in bracketed name=value form, showing null for any field not set.
		return "VersionUpdate360Bean [versionName=" + versionName
				+ ", updataInfo=" + updataInfo + "]";
	}

}
