/*
 * Turns a JSON reply string into a Cs4AVerificationBean holding result, mesg, accessToken and
 * validTime; parser fills the bean and getResult returns it.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.Cs4AVerificationBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class Cs4AVerificationReveiver extends AHttpCmdReceiver2{
	public final static String TAG = Cs4AVerificationReveiver.class.getSimpleName();
	protected Cs4AVerificationBean jsonBean;
	
	/**
	 * Only emptiness is checked, so any non-empty string yields a fresh bean. A non-empty but
	 * malformed string is caught later, when the JSONObject constructor throws.
	 */
	public Cs4AVerificationBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new Cs4AVerificationBean();
		}
	}
	
	/**
	 * @return json对应的bean
	 */
	@Override
	public Cs4AVerificationBean getResult() {
		return jsonBean;
	}

	
	/**
	 * 转换json数据
	 */
	@Override
	public void parser(Object response) {
		try {
			// Cleared first so that a reply failing the availability check leaves getResult
			// returning null rather than an older bean.
			jsonBean = null;
			
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject((String) response);

				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				jsonBean.setAccessToken(jsonObject.optString("accessToken"));
				jsonBean.setValidTime(jsonObject.optString("validTime"));
				
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
