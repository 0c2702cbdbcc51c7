/*
 * Parses a token JSON reply into a CsGetTokenBean carrying result, mesg, accessToken and
 * validTime; getResult exposes the bean from the most recent parser call.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsGetTokenReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsGetTokenReceiver.class.getSimpleName();
	protected CsGetTokenBean jsonBean;
	
	public CsGetTokenBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsGetTokenBean();
		}
	}
	/***
	 * @return json对应的bean
	 */
	@Override
	public CsGetTokenBean getResult() {
		return jsonBean;

	}
	/***
	 * 转换json数据
	 */
	@Override
	public void parser(Object response) {
		try {
			// Reset on each call so one instance can be reused across requests without stale data
			// surviving a blank reply.
			jsonBean = null;
			
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject((String) response);

				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				// accessToken and validTime are read as strings; missing keys become empty strings
				// rather than errors.
				jsonBean.setAccessToken(jsonObject.optString("accessToken"));
				jsonBean.setValidTime(jsonObject.optString("validTime"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
