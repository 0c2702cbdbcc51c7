/*
 * Parses a system-configuration JSON reply into a CsSysConfigBean. It reads result and mesg,
 * license warning text, domain flags, server addresses, display-quality and colour-space settings,
 * and two boolean switches. The serverList array comes last and is passed to the bean's
 * parseDataJson. getResult returns the bean from the latest parser call.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.http.AHttpCmdReceiver2;
import com.talletia.mspice.util.StringAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsSysConfigReceiver extends AHttpCmdReceiver2{
	public final static String TAG = CsSysConfigReceiver.class.getSimpleName();
	protected CsSysConfigBean jsonBean;
	
	public CsSysConfigBean checkValid(String json){
		if (json.isEmpty()) {
			return null;
		} else {
			return new CsSysConfigBean();
		}
	}
	/***
	 * @return json对应的bean
	 */
	@Override
	public CsSysConfigBean getResult() {
		return jsonBean;
	}

	/***
	 * 转换json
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
				jsonBean.setWarnLicenseExpiredDaysInfo(jsonObject.optString("warnLicenseExpiredDaysInfo"));
				// unionDomain and unionDomainConnect are read as ints and become 0 when absent.
				jsonBean.setUnionDomain(jsonObject.optInt("unionDomain"));
				jsonBean.setUnionDomainConnect(jsonObject.optInt("unionDomainConnect"));
				jsonBean.setVersionType(jsonObject.optString("versionType"));
				// oasip, cloudMeetingServer and meetingServer use getString and so are required.
				// If any is missing, the catch ends parsing, leaving the quality settings,
				// switches and server list at the bean's defaults.
				jsonBean.setOasip(jsonObject.getString("oasip"));
				jsonBean.setOasport(jsonObject.optInt("oasport"));
				jsonBean.setCloudMeetingServer(jsonObject.getString("cloudMeetingServer"));
				jsonBean.setMeetingServer(jsonObject.getString("meetingServer"));
				jsonBean.setIntraAccessDeskQuality(jsonObject.optInt("intraAccessDeskQuality"));
				jsonBean.setIntraClientAdjustQuality(jsonObject.optInt("intraClientAdjustQuality"));
				jsonBean.setOuterClientAdjustQuality(jsonObject.optInt("outerClientAdjustQuality"));
				jsonBean.setIntraDeskDisplayQuality(jsonObject.optInt("intraDeskDisplayQuality"));
				jsonBean.setIntraDeskColourSpace(jsonObject.optInt("intraDeskColourSpace"));
				jsonBean.setQualityAdjustMethod(jsonObject.optInt("qualityAdjustMethod"));

				jsonBean.setDesktopDisplayQualit(jsonObject.optInt("desktopDisplayQuality"));
				jsonBean.setDesktopColorSpace(jsonObject.optInt("desktopColorSpace"));
				// optBoolean yields false for a missing key; for example, a reply without
				// bIsPublicNetAccess sets that flag false.
				jsonBean.setPublicdesktopDisplayQualitySwitch(jsonObject.optBoolean("publicdesktopDisplayQualitySwitch"));
				jsonBean.setbIsPublicNetAccess(jsonObject.optBoolean("bIsPublicNetAccess"));

				// When serverList is absent, the method returns after all scalar fields are
				// already set.
				JSONArray listArray = jsonObject.optJSONArray("serverList");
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
