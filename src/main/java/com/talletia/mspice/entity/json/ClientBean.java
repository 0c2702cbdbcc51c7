/*
 * Holds a client release record (version, default version, file name, uuid and client type) as
 * strings. A constant gives the name string for each field, and one more constant is a log tag.
 */
package com.talletia.mspice.entity.json;

public class ClientBean {
	private String version;
	private String filename;
	private String defaultVersion;
	private String uuid;
	private String clientType;

	public String getClientType() {
		return clientType;
	}

	public String getDefaultVersion() {
		return defaultVersion;
	}

	public String getFilename() {
		return filename;
	}

	public String getUuid() {
		return uuid;
	}

	public String getVersion() {
		return version;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setDefaultVersion(String defaultVersion) {
		this.defaultVersion = defaultVersion;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public static final String CLIENT_TYPE = "clientType";
	public static final String DEFAULT_VERSION = "defaultVersion";
	public static final String FILE_NAME = "filename";
	public static final String UUID = "uuid";
	public static final String VERSION = "version";
	/**
	 * Unlike the other constants, TAG names no field of this class.
	 */
	public static final String TAG = "CsLogin";

}
