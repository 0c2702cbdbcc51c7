/*
 * Parses the JSON reply for the send-smscode request into a CsSendSmscodeBean carrying only result
 * and mesg.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsSendSmscodeBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsSendSmscodeReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsSendSmscodeReceiver.class.getSimpleName();
	protected CsSendSmscodeBean jsonBean;

	/**
	 * Only emptiness is checked here. Whitespace or malformed text still produces a bean and then
	 * fails in the JSONObject constructor.
	 */
	public CsSendSmscodeBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsSendSmscodeBean();
		}
	}
	@Override
	public CsSendSmscodeBean getResult() {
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
				// A reply without result yields 0 from optInt.
				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
