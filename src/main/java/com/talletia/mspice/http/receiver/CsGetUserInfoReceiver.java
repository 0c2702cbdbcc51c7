/*
 * Parses a user-info JSON reply into a CsGetUserInfoBean. Scalar account and password-policy
 * fields are copied first. The clients and pictureEntityList arrays are then turned into
 * ClientBean and PictureEntityBean entries appended to the bean's lists. getResult returns that
 * bean, and setResult lets a caller replace it directly.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.ClientBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.PictureEntityBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsGetUserInfoReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsGetUserInfoReceiver.class.getSimpleName();
	protected CsGetUserInfoBean jsonBean;

	public CsGetUserInfoBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsGetUserInfoBean();
		}
	}
	@Override
	public CsGetUserInfoBean getResult() {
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
				jsonBean.setAlia(jsonObject.optString("alias"));
				jsonBean.setTelephone(jsonObject.optString("telephone"));
				jsonBean.setEmail(jsonObject.optString("email"));

				// username and clientVersion use getString, which throws JSONException when the
				// key is missing. The catch then stops parsing, leaving later fields, clients and
				// pictures unset on a bean that is already non-null.
				jsonBean.setUsername(jsonObject.getString("username"));
				jsonBean.setAutoUpdate(jsonObject.optInt("autoUpdate"));
				jsonBean.setClientVersion(jsonObject.getString("clientVersion"));
				jsonBean.setStrongPassword(jsonObject.optInt("strongPassword"));
				jsonBean.setModifyPassword(jsonObject.optInt("modifyPassword"));
				jsonBean.setPasswordLeftValidDays(jsonObject.optInt("passwordLeftValidDays"));
				jsonBean.setPasswordNotifyDays(jsonObject.optInt("passwordNotifyDays"));
				jsonBean.setPasswordValidDays(jsonObject.optInt("passwordValidDays"));

				// A missing or non-array clients key skips the loop, leaving the clients list as
				// the bean was constructed.
				JSONArray clientsArry = jsonObject.optJSONArray("clients");
				if (clientsArry != null) {
					JSONObject jsonClient;
					for (int i = 0; i < clientsArry.length(); i++) {
						jsonClient = clientsArry.getJSONObject(i);
						if (jsonClient == null) {
							continue;
						}
						ClientBean clientBean = new ClientBean();
						clientBean.setClientType(jsonClient.optString("clientType"));
						clientBean.setDefaultVersion(jsonClient.optString("defaultVersion"));
						clientBean.setFilename(jsonClient.optString("filename"));
						clientBean.setUuid(jsonClient.optString("uuid"));
						clientBean.setVersion(jsonClient.optString("version"));
						// Entries are appended, but each parser call starts from the new bean that
						// checkValid returns, so lists do not accumulate across calls.
						jsonBean.clients.add(clientBean);
					}
				}

				// Handled like clients. For example, an array of two picture objects adds two
				// PictureEntityBean entries, each with md5, type and url, empty where a key is
				// absent.
				JSONArray pictureEntityArry = jsonObject.optJSONArray("pictureEntityList");
				if (pictureEntityArry != null) {
					JSONObject jsonPictureEntity;
					for (int i = 0; i < pictureEntityArry.length(); i++) {
						jsonPictureEntity = pictureEntityArry.getJSONObject(i);
						if (jsonPictureEntity == null) {
							continue;
						}
						PictureEntityBean pictureEntityBean = new PictureEntityBean();
						pictureEntityBean.setMd5(jsonPictureEntity.optString("md5"));

						pictureEntityBean.setType(jsonPictureEntity.optString("type"));
						pictureEntityBean.setUrl(jsonPictureEntity.optString("url"));
						jsonBean.pictureEntitys.add(pictureEntityBean);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void setResult(Object result) {
		// Throws ClassCastException if result is not a CsGetUserInfoBean; null is accepted and
		// makes getResult return null.
		jsonBean = (CsGetUserInfoBean) result;
	}



}
