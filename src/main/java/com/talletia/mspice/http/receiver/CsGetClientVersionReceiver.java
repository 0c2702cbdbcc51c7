/*
 * Parses a client-version JSON reply into a CsGetClientVersionBean holding result, mesg and
 * clientVersion, kept in jsonBean until the next parser call.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsGetClientVersionBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsGetClientVersionReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsGetClientVersionReceiver.class.getSimpleName();
	protected CsGetClientVersionBean jsonBean;

	public CsGetClientVersionBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsGetClientVersionBean();
		}
	}
	/**
	 * @return json对应的bean
	 */
	@Override
	public CsGetClientVersionBean getResult() {
		return jsonBean;
	}

	
	/**
	 * 转换json数据
	 */
	@Override
	public void parser(Object response) {
		try {
			jsonBean = null;
			
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				// Malformed JSON throws here after checkValid has already assigned a bean, so
				// getResult then returns an empty bean rather than null.
				JSONObject jsonObject = new JSONObject((String) response);

				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				// A missing clientVersion key becomes an empty string, so callers cannot tell an
				// absent value from an empty one.
				jsonBean.setClientVersion(jsonObject.optString("clientVersion"));
				
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
