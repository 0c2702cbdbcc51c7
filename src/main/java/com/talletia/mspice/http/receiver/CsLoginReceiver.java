/*
 * Parses a login JSON reply into a CsLoginBean holding the result code, message, username, client
 * version, auto-update flag and password-policy numbers. It extends AHttpCmdReceiver rather than
 * AHttpCmdReceiver2 but follows the same reset, check and fill steps.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsLoginBean;
import com.talletia.mspice.http.AHttpCmdReceiver;
import com.talletia.mspice.util.StringAction;

import org.json.JSONObject;

public class CsLoginReceiver extends AHttpCmdReceiver{
	public final static String TAG = CsLoginReceiver.class.getSimpleName();
	protected CsLoginBean jsonBean;
	
	public CsLoginBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsLoginBean();
		}
	}
	
	/**
	 * @return json对应的bean
	 */
	@Override
	public CsLoginBean getResult() {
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
				JSONObject jsonObject = new JSONObject((String) response);

				jsonBean.setResult(jsonObject.optInt("result"));
				jsonBean.setMesg(jsonObject.optString("mesg"));
				// getString makes username mandatory. Without it, a JSONException reaches the
				// catch after result and mesg are set, and every later field keeps the bean's
				// default.
				jsonBean.setUsername(jsonObject.getString("username"));
				jsonBean.setAutoUpdate(jsonObject.optInt("autoUpdate"));
				// clientVersion is likewise required, so a reply lacking it also stops before the
				// password-policy fields are read.
				jsonBean.setClientVersion(jsonObject.getString("clientVersion"));
				jsonBean.setStrongPassword(jsonObject.optInt("strongPassword"));
				jsonBean.setModifyPassword(jsonObject.optInt("modifyPassword"));
				jsonBean.setPasswordLeftValidDays(jsonObject.optInt("passwordLeftValidDays"));
				jsonBean.setPasswordNotifyDays(jsonObject.optInt("passwordNotifyDays"));
				jsonBean.setPasswordValidDays(jsonObject.optInt("passwordValidDays"));
				
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
