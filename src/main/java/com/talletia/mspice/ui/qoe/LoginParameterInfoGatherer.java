/*
 * Holds the parameters of one login attempt in a single process-wide instance. That instance is
 * created on the first getInstance call and replaced with a blank one by newInstance. Values are
 * set and read through plain accessors with no checks. Among the getters, only getCagIp and
 * getOasIp turn a null into an empty string.
 */
package com.talletia.mspice.ui.qoe;

import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;

public class LoginParameterInfoGatherer {

	public static final String TAG = LoginParameterInfoGatherer.class
			.getSimpleName();
	
	/**
	 * Shared by every getInstance caller until newInstance swaps it.
	 */
	private static LoginParameterInfoGatherer instance = null;	
	

	
	
	private String oasIp;	
	
	/**
	 * Defaults to 8900, the same port QoeLog passes when no server address is given.
	 */
	private int oasPort = 8900;	
	
	private int logType;
	
	private int loginresult;

	private String userName;
	
	private int netType;
	
	/**
	 * The start and end times are stored as given; nothing here parses or orders them.
	 */
	private  String startTimeOfLogin;	
	private  String endTimeOfLogin;
	public String getStartTimeOfLogin() {
		return startTimeOfLogin;
	}

	public void setStartTimeOfLogin(String startTimeOfLogin) {
		this.startTimeOfLogin = startTimeOfLogin;
	}

	public String getEndTimeOfLogin() {
		return endTimeOfLogin;
	}

	public void setEndTimeOfLogin(String endTimeOfLogin) {
		this.endTimeOfLogin = endTimeOfLogin;
	}
	
	public int getLoginresult() {
		return loginresult;
	}

	public void setLoginresult(int loginresult) {
		this.loginresult = loginresult;
	}

	private String subproc;
	
	private RequestBean pRequestBean = null;

	private IraiUserInfoBean iraiUserEntity = null;
	


	private String region;
	
	/**
	 * Starts as an empty string rather than null, and getCagIp keeps that guarantee if null is set
	 * later.
	 */
	private String cagIp = "";	
	
	/**
	 * Package-private with default 0, so other classes in this package can read it without the
	 * getter.
	 */
	int cagPort = 0;

	private LoginParameterInfoGatherer() {		
	}
	
	public static LoginParameterInfoGatherer getInstance() {
		if (null == instance) {
			instance = new LoginParameterInfoGatherer();
		}
		return instance;
	}
	
	/**
	 * Discards every stored value, including the 8900 OAS port default, which the new instance
	 * sets again.
	 */
	public static void newInstance() {
	    instance = new LoginParameterInfoGatherer();
	}
	
	public String getCagIp() {
		// Callers get "" instead of null.
		return cagIp==null?"":cagIp;
	}

	public int getCagPort() {
		return cagPort;
	}


	public IraiUserInfoBean getIraiUserEntity() {
		return iraiUserEntity;
	}

	public int getLogType() {
		return logType;
	}

	public int getNetType() {
		return netType;
	}

	public String getOasIp() {
	    // oasIp has no initial value, so before setOasIp runs this returns "".
	    return oasIp==null?"":oasIp;
	}

	public int getOasPort() {
		return oasPort;
	}

	public String getRegion() {
		return region;
	}

	public String getSubproc() {
		return subproc;
	}

	public String getUserName() {
		return userName;
	}
	
	
	public RequestBean getpRequestBean() {
		return pRequestBean;
	}


	public void setCagIp(String cagIp) {
		this.cagIp = cagIp;
	}
	
	public void setCagPort(int cagPort) {
		this.cagPort = cagPort;
	}

	
	public void setIraiUserEntity(IraiUserInfoBean iraiUserEntity) {
		this.iraiUserEntity = iraiUserEntity;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public void setOasIp(String oasIp) {
		this.oasIp = oasIp;
	}

	public void setOasPort(int oasPort) {
		this.oasPort = oasPort;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSubproc(String subproc) {
		this.subproc = subproc;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setpRequestBean(RequestBean pRequestBean) {
		this.pRequestBean = pRequestBean;
	}

	

}
