/*
 * Parses a network-check JSON reply into a CsCheckNetworkBean carrying only result and mesg;
 * getResult returns the bean built by the last parser call.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsCheckNetworkBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsCheckNetworkReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsCheckNetworkReceiver.class.getSimpleName();
	protected CsCheckNetworkBean jsonBean;

	public CsCheckNetworkBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsCheckNetworkBean();
		}
	}
	
	/**
	 * @return json对应的bean
	 */
	@Override
	public CsCheckNetworkBean getResult() {
		return jsonBean;
	}

	
	/**
	 * 转换json数据
	 */
	@Override
	public void parser(Object response) {
		try {
			jsonBean = null;
			
			// A non-String response throws ClassCastException inside the try; it is printed and
			// jsonBean stays null.
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject((String) response);

				// When a key is missing, optInt yields 0 and optString an empty string, so absent
				// fields never throw here.
				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
