/*
 * Plain data holder for a picture's type, URL and MD5 string, each with a getter and setter.
 */
package com.talletia.mspice.entity.json;

public class PictureEntityBean {
	public static final String TAG = "PictureEntityBean";
	/**
	 * Constant key strings paired with the three fields below; the bean's own methods do not use
	 * them.
	 */
	public static final String TYPE = "type";
	public static final String URL = "url";
	public static final String MD5 = "md5";

	private String md5;
	private String type;
	private String url;

	public String getMd5() {
		return md5;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
