/*
 * A plain data holder that groups string and int values under one object, set and read through one
 * getter and one setter per field, with no validation, parsing or derived values. Callers fill it
 * with setters and read it with getters.
 */
package com.talletia.rdp.entity;

/**
 * No constructor is declared, so the implicit no-argument one applies and every field starts at
 * its Java default: null for each String, 0 for each int, until its setter is called.
 */
public final class ViewBaseBean {
	private String adname ;
	private String assignId;
	private String assignSeqNo ;
	private String assigntype ;
	private String domain ;
	private String groupdsp ;
	private String groupid;
	private String icopath;
	/**
	 * An int, so a bean whose setter was never called reports 0, which cannot be told apart from
	 * an explicit 0.
	 */
	private int idtype ;
	private String imageId ;
	/**
	 * This field name starts with a capital letter, unlike the others; getOSinfo and setOSinfo are
	 * the accessors that reach it.
	 */
	private String OSinfo;
	/**
	 * Held as an ordinary String for the life of the object and returned unchanged by getPassword.
	 */
	private String password ;
	private String pooldsp;
	private String poolid;
	private String poolstate ;
	private String pooltype ;
	/**
	 * Another int that defaults to 0 when never set.
	 */
	private int restartflag ;
	/**
	 * These session_ values are kept as Strings, not booleans or numbers, so any interpretation or
	 * parsing of their content is left to whoever reads them.
	 */
	private String session_clipboard ;
	private String session_disk2vm;
	private String session_disk2vmwrite ;
	private String session_rdpcompress;
	private String session_u2vm;
	private String session_usemediadevice ;
	private String softidx;
	private String softpath;
	private String userid ;
	private String username ;
	private String vdid ;
	private String vdname ;
	private String vdtype ;
	private String vmcid ;
	private String vmid ;
	/**
	 * An int like idtype and restartflag, so it also defaults to 0 when never set.
	 */
	private int whereIsFrom;
	
	/**
	 * Each getter returns the stored reference or primitive as it is: null for a String that was
	 * never set, 0 for an int.
	 */
	public String getAdname() {
		return adname;
	}
	public String getAssignId() {
		return assignId;
	}
	public String getAssignSeqNo() {
		return assignSeqNo;
	}
	public String getAssigntype() {
		return assigntype;
	}
	public String getDomain() {
		return domain;
	}
	public String getGroupdsp() {
		return groupdsp;
	}
	public String getGroupid() {
		return groupid;
	}
	public String getIcopath() {
		return icopath;
	}
	public int getIdtype() {
		return idtype;
	}
	public String getImageId() {
		return imageId;
	}
	public String getOSinfo() {
		return OSinfo;
	}
	public String getPassword() {
		return password;
	}
	public String getPooldsp() {
		return pooldsp;
	}
	public String getPoolid() {
		return poolid;
	}
	public String getPoolstate() {
		return poolstate;
	}
	public String getPooltype() {
		return pooltype;
	}
	public int getRestartflag() {
		return restartflag;
	}
	public String getSession_clipboard() {
		return session_clipboard;
	}
	public String getSession_disk2vm() {
		return session_disk2vm;
	}
	public String getSession_disk2vmwrite() {
		return session_disk2vmwrite;
	}
	public String getSession_rdpcompress() {
		return session_rdpcompress;
	}
	public String getSession_u2vm() {
		return session_u2vm;
	}
	public String getSession_usemediadevice() {
		return session_usemediadevice;
	}
	public String getSoftidx() {
		return softidx;
	}
	public String getSoftpath() {
		return softpath;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getVdid() {
		return vdid;
	}
	public String getVdname() {
		return vdname;
	}
	public String getVdtype() {
		return vdtype;
	}
	public String getVmcid() {
		return vmcid;
	}
	public String getVmid() {
		return vmid;
	}
	
	public int getWhereIsFrom() {
		return whereIsFrom;
	}
	/**
	 * Each setter assigns its argument directly with no checks, so null or empty strings are
	 * accepted and replace whatever value was there before.
	 */
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public void setAssignId(String assignId) {
		this.assignId = assignId;
	}
	public void setAssignSeqNo(String assignSeqNo) {
		this.assignSeqNo = assignSeqNo;
	}
	public void setAssigntype(String assigntype) {
		this.assigntype = assigntype;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setGroupdsp(String groupdsp) {
		this.groupdsp = groupdsp;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public void setIcopath(String icopath) {
		this.icopath = icopath;
	}
	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	/**
	 * The parameter is spelled oSinfo, so it does not shadow the field, and the plain assignment
	 * to OSinfo needs no this qualifier.
	 */
	public void setOSinfo(String oSinfo) {
		OSinfo = oSinfo;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPooldsp(String pooldsp) {
		this.pooldsp = pooldsp;
	}
	public void setPoolid(String poolid) {
		this.poolid = poolid;
	}
	public void setPoolstate(String poolstate) {
		this.poolstate = poolstate;
	}
	public void setPooltype(String pooltype) {
		this.pooltype = pooltype;
	}
	public void setRestartflag(int restartflag) {
		this.restartflag = restartflag;
	}
	public void setSession_clipboard(String session_clipboard) {
		this.session_clipboard = session_clipboard;
	}
	public void setSession_disk2vm(String session_disk2vm) {
		this.session_disk2vm = session_disk2vm;
	}
	public void setSession_disk2vmwrite(String session_disk2vmwrite) {
		this.session_disk2vmwrite = session_disk2vmwrite;
	}
	public void setSession_rdpcompress(String session_rdpcompress) {
		this.session_rdpcompress = session_rdpcompress;
	}
	public void setSession_u2vm(String session_u2vm) {
		this.session_u2vm = session_u2vm;
	}
	public void setSession_usemediadevice(String session_usemediadevice) {
		this.session_usemediadevice = session_usemediadevice;
	}
	public void setSoftidx(String softidx) {
		this.softidx = softidx;
	}
	public void setSoftpath(String softpath) {
		this.softpath = softpath;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVdid(String vdid) {
		this.vdid = vdid;
	}
	public void setVdname(String vdname) {
		this.vdname = vdname;
	}
	public void setVdtype(String vdtype) {
		this.vdtype = vdtype;
	}
	public void setVmcid(String vmcid) {
		this.vmcid = vmcid;
	}
	public void setVmid(String vmid) {
		this.vmid = vmid;
	}
	public void setWhereIsFrom(int whereIsFrom) {
		this.whereIsFrom = whereIsFrom;
	}
}
