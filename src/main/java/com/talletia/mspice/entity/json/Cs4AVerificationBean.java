/*
 * Extends ResultBean with an access token and its valid time. It labels itself with its simple
 * class name when built, and it judges success from the inherited result code.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cs4AVerificationBean extends ResultBean {
	public static final String TAG = Cs4AVerificationBean.class.getSimpleName();
	public static final String KEY_RESULT = "result";
    public static final String KEY_MESG   = "mesg";
    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_VALIDTIME = "validTime";
    public static final int VALUE_RESULT_SUCC = 0;
    
	private String accessToken;
	private String validTime;
	
    public Cs4AVerificationBean(){
    	super();
    	// Each instance carries this class's simple name as its type from the moment it is
    	// constructed.
    	setType(TAG);
    }
    
    public String getAccessToken() {
		return accessToken;
	}
    
	public String getValidTime() {
		return validTime;
	}
	
    @Override
    public boolean ifSucc(){
    	// Success only when result equals 0; any other code, for example 1, is a failure.
    	return (this.result == VALUE_RESULT_SUCC);
    }
    
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public void parseDataJson(JSONArray jsonArray) {
	}

	public void parseDataJson(JSONObject jsonObject) {
	}

}
