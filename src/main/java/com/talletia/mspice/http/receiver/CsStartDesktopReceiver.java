/*
 * Parses a desktop-start JSON reply into a CsStartDesktopBean with result, mesg, connectStr, uuid,
 * startType and authType, which a caller reads back through getResult.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsStartDesktopReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsStartDesktopReceiver.class.getSimpleName();
	protected CsStartDesktopBean jsonBean;


	
	public CsStartDesktopBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsStartDesktopBean();
		}
	}
	@Override
	public CsStartDesktopBean getResult() {
		return jsonBean;

	}
	@Override
	public void parser(Object response) {
		try {
			jsonBean = null;
			
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject((String) response);
				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				// connectStr is copied verbatim as a string; no splitting or validation happens
				// here.
				jsonBean.setConnectStr(jsonObject.optString("connectStr"));
				jsonBean.setUuid(jsonObject.optString("uuid"));
				// startType and authType default to 0 when missing or not numeric, so a 0 cannot
				// be told apart from an absent key.
				jsonBean.setStartType(jsonObject.optInt("startType"));
				jsonBean.setAuthType(jsonObject.optInt("authType"));
				
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
