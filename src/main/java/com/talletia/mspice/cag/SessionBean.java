/*
 * Holds one gateway's fields for display, with the port kept as text, as filled by CagUtil's
 * conversion methods.
 */
package com.talletia.mspice.cag;

public class SessionBean {

	/**
	 * Stored as text, converted from the int port of the source entry.
	 */
	private String port;
	private String address;
	private String hostIp;//network address
	/**
	 * The field is capitalised, but its accessors are getName and setName.
	 */
	private String Name;
	private String  nameEng;
	private String type;
	private String innerIp;
	
	public String getAddress() {
		return address;
	}
	public String getHostIp() {
		return hostIp;
	}
	public String getInnerIp() {
		return innerIp;
	}
	public String getName() {
		return Name;
	}
	public String getNameEng() {
		return nameEng;
	}
	public String getPort() {
		return port;
	}
	public String getType() {
		return type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}
	public void setInnerIp(String innerIp) {
		this.innerIp = innerIp;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * hostIp is left out of this text.
	 */
	@Override
	public String toString() {
		return "SessionBean{" +
		        "port=" + port + ", address='" + address + "', Name='" + Name + "', nameEng='"
		        + nameEng + "', type='" + type + "', innerIp='" + innerIp + "'}";
	}
}
