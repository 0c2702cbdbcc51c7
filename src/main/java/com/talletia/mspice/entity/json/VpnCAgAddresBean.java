/*
 * Mutable record of one address entry: port, address, names, type, inner IP, section name and a
 * protocol port string. Most fields are public and also have getters and setters, so both routes
 * read and change the same values.
 */
package com.talletia.mspice.entity.json;

public class VpnCAgAddresBean {
	public int port;
	public String address;
	public String name;
	public String nameEng;
	/**
	 * Key strings for port, address, name, English name, type and inner IP; there is no key for
	 * sectionname or protocolPort.
	 */
	public static final String PORT="Port";
	public static final String ADDRESS="Address";
	public static final String NAME="Name";
	public static final String NAMEENG="NameEng";
	public static final String TYPE="Type";
	public static final String INNERIP="InnerIp";
	public String type;
	/**
	 * Starts as an empty string, unlike the other object fields, which start as null.
	 */
	private String protocolPort = "";
	
	public String innerIp;
	public String sectionname;
	
	/**
	 * Leaves port at 0 and every string field except protocolPort at null.
	 */
	public VpnCAgAddresBean() {
		super();
	}
	/**
	 * Sets every field except protocolPort, which keeps its empty default.
	 */
	public VpnCAgAddresBean(int port, String address, String name,
			String nameEng,String type , String innerIp,String sectionname) {
		super();
		this.port = port;
		this.address = address;
		this.name = name;
		this.nameEng = nameEng;
		this.type=type;
		this.innerIp=innerIp;
		this.sectionname = sectionname;
	}
	public String getInnerIp() {
		return innerIp;
	}
	public void setInnerIp(String innerIp) {
		this.innerIp = innerIp;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameEng() {
		return nameEng;
	}
	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}
	
	public String getProtocolPort() {
		return protocolPort;
	}
	public void setProtocolPort(String protocolPort) {
		this.protocolPort = protocolPort;
	}
	public String getSectionname() {
		return sectionname;
	}
	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}
	
}
