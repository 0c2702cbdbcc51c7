/*
 * Holds one server address entry as plain strings: VPN and irai addresses, domains and ports,
 * on/off switches, network type, security level and VPN type, plus an id and three name forms. The
 * string constants pair a lowercase name with most of the fields. getDisPlayName picks one of the
 * three names to show, depending on the default locale. Every value, including ports and switches,
 * is kept as an unparsed String, so callers must convert and check values themselves.
 */
package com.talletia.mspice.entity.json;

import java.util.Locale;

public class AddressIpBean {
	private String modifyFlag;
	private String id;
	private String name;
	private String simpleName;
	private String englishName;
	private String vpnIp;
	private String vpnDomain;
	private String iraiIp;
	private String iraiDomain;
	private String iraiPort;
	private String spicePort;
	private String iraiIsOn; 
	private String spicePortIsOn; 
	private String netType; 
	private String securityLevel;   
	private String vpnType; 
	public static final String MODIFYFLAG = "modifyflag";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String SIMPLENAME = "simplename";
	public static final String ENGLISHNAME = "englishname";
	public static final String VPNIP = "vpn";
	public static final String VPNDOMAIN = "vpndomain";
	public static final String IRAIIP = "irai";
	public static final String IP = "ip";
	public static final String IRAIDOMAIN = "iraidomain";
	public static final String IRAIPORT = "iraiport";
	public static final String SPICEPORT = "spiceport";
	public static final String IRAIISON = "iraiipison";
	public static final String SPICEPORTISON = "spiceportison";
	public static final String NETTYPE = "nettype";
	public static final String SECURITYLEVEL = "securitylevel";
	public static final String VPNTYPE = "vpntype";
	public static final int ADDADDRESSIPBEANID = 69000001;
	/**
	 * Only null and the zero-length string count as empty, so a name made only of spaces counts as
	 * present and can be chosen by getDisPlayName.
	 */
	boolean isEmpty(String target) {
		return target == null || target.length() == 0;
	}
	
	public String getDisPlayName() { 
		// tag starts as the English literal and changes only when the default locale's language
		// code is exactly "zh"; any other language, such as "fr", stays on the English branch.
		String tag = "en" ;
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		if (lang.equals("zh")) {
			tag = "zh";
		}
		// tag only ever holds one of two string literals, and literals are interned, so this
		// identity check is true whenever the locale is not Chinese. In that case one fixed
		// English name takes priority over the short and full names. The null check comes first so
		// that a missing englishName falls through instead of throwing.
		if (tag =="en" && null!=englishName && englishName.equals("ZTE")) {
			return englishName;
		}
		// Otherwise the first non-empty of simpleName, name and englishName wins; for example,
		// simpleName "" and name "Main" gives "Main".
		if (isEmpty(simpleName) == false)
			return simpleName;
		else if (isEmpty(name) == false)
			return name;
		else if(isEmpty(englishName)==false)
			return englishName;
		// If all three names are null or empty, the result is the empty string, never null.
		return "";
	}
	public String getEnglishName() {
		return englishName;
	}
	public String getId() {
		return id;
	}
	public String getIraiDomain() {
		return iraiDomain;
	}
	public String getIraiIp() {
		return iraiIp;
	}
	public String getIraiIsOn() {
		return iraiIsOn;
	}
	public String getIraiPort() {
		return iraiPort;
	}
	public String getModifyFlag() {
		return modifyFlag;
	}
	public String getName() {
		return name;
	}
	public String getNetType() {
		return netType;
	}
	public String getSecurityLevel() {
		return securityLevel;
	}
	public String getSimpleName() {
		return simpleName;
	}
	public String getSpicePort() {
		return spicePort;
	}
	public String getSpicePortIsOn() {
		return spicePortIsOn;
	}
	public String getVpnDomain() {
		return vpnDomain;
	}
	public String getVpnIp() {
		return vpnIp;
	}
	public String getVpnType() {
		return vpnType;
	}
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIraiDomain(String iraiDomain) {
		this.iraiDomain = iraiDomain;
	}
	public void setIraiIp(String iraiIp) {
		this.iraiIp = iraiIp;
	}
	public void setIraiIsOn(String iraiIsOn) {
		this.iraiIsOn = iraiIsOn;
	}
	public void setIraiPort(String iraiPort) {
		this.iraiPort = iraiPort;
	}
	public void setModifyFlag(String modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNetType(String netType) {
		this.netType = netType;
	}
	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}
	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
	public void setSpicePort(String spicePort) {
		this.spicePort = spicePort;
	}
	public void setSpicePortIsOn(String spicePortIsOn) {
		this.spicePortIsOn = spicePortIsOn;
	}
	public void setVpnDomain(String vpnDomain) {
		this.vpnDomain = vpnDomain;
	}
	public void setVpnIp(String vpnIp) {
		this.vpnIp = vpnIp;
	}
	public void setVpnType(String vpnType) {
		this.vpnType = vpnType;
	}
	
	@Override
	public String toString() {
		// Builds a one-line text for logs; a null field prints as "null".
		return "modifyFlag = " + modifyFlag + ", id = " + id
				+ ", name = " + name + ", simpleName = " + simpleName
				+ ", englishName = " + englishName + ", vpnIp = "
				+ vpnIp + ", vpnDomain = " + vpnDomain + ", iraiIp = "
				+ iraiIp + ", iraiPort = " + iraiPort + ", iraiDomain = "
				+ iraiDomain + ", spicePort = " + spicePort + ", spicePortIsOn = "
				+ spicePortIsOn + ", netType = " + netType + ", iraiIsOn = "
				+ iraiIsOn;
	}
	
	
	
}
