/*
 * Parses a desktop-list JSON reply. result and mesg go straight onto a CsGetDesktopListBean, and
 * the desktopList array is handed to the bean's parseDataJson.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsGetDesktopListReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsGetDesktopListReceiver.class.getSimpleName();
	protected CsGetDesktopListBean jsonBean;
	/**
	 * Returns null only for an empty string; any other text gets a new bean.
	 */
	public CsGetDesktopListBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsGetDesktopListBean();
		}
	}

	@Override
	public CsGetDesktopListBean getResult() {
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

				// optJSONArray returns null when desktopList is absent or not an array. The early
				// return then leaves the bean with result and mesg set but no list entries parsed.
				JSONArray listArray = jsonObject.optJSONArray("desktopList");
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
