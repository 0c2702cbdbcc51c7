/*
 * Carries the description of one downloadable package: file name, package name, display name, logo
 * and download addresses, version and download count. Each value is a plain string with a get and
 * set pair, and none is checked or converted.
 */
package com.talletia.mspice.entity.json;

public class ApkBean {
	private String apkName;
	private String packageName;
	private String displayName;
	private String logoUrl;
	private String version;
	/**
	 * Kept as a String, so any counting or sorting by this value needs a parse first.
	 */
	private String downloadedCount;
	private String downloadUrl;
	
	public String getApkName() {
		return apkName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getDownloadedCount() {
		return downloadedCount;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getVersion() {
		return version;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setDownloadedCount(String downloadedCount) {
		this.downloadedCount = downloadedCount;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setPackageName(String pageName) {
		this.packageName = pageName;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	

}
