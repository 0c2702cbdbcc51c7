/*
 * Parses a desktop-restart JSON reply into a CsRestartDesktopBean with result, mesg and uuid, kept
 * until the next parser call.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsRestartDesktopBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsRestartDesktopReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsRestartDesktopReceiver.class.getSimpleName();
	protected CsRestartDesktopBean jsonBean;

	public CsRestartDesktopBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsRestartDesktopBean();
		}
	}
	@Override
	public CsRestartDesktopBean getResult() {
		return jsonBean;

	}
	@Override
	public void parser(Object response) {
		try {
			// Cleared first so a blank reply leaves getResult returning null.
			jsonBean = null;
			
			if (StringAction.isAvailable((String) response)) {
				jsonBean = checkValid((String) response);
				if (jsonBean == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject((String) response);
				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				// uuid is read with optString, so a reply without it still yields a bean whose
				// uuid is an empty string.
				jsonBean.setUuid(jsonObject.optString("uuid"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
