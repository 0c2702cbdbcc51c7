/*
 * Parses a JSON reply into a CsUserAscriptionBean. result and mesg are set directly, and the list
 * array is given to the bean's parseDataJson.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsUserAscriptionReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsUserAscriptionReceiver.class.getSimpleName();
	protected CsUserAscriptionBean jsonBean;

	/**
	 * Any non-empty string produces a new bean, so a fresh bean replaces the previous result on
	 * every non-blank reply.
	 */
	public CsUserAscriptionBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsUserAscriptionBean();
		}
	}
	@Override
	public CsUserAscriptionBean getResult() {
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

				// optJSONArray gives null when list is missing or not an array. The early return
				// keeps result and mesg but parses no entries.
				JSONArray listArray = jsonObject.optJSONArray("list");
				if (listArray == null) {
					return;
				}
				jsonBean.parseDataJson(listArray);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
