/*
 * Turns the raw text of a server reply into a ResultBean whose subclass depends on the numeric
 * request type, unwrapping an encrypted payload first when the reply carries one. parseResponse
 * reads the common result and mesg fields, then dispatches on the type to fill the typed bean,
 * either directly or through the parseDcList, parseAscriptionList and parseSysConfig helpers. It
 * falls back to newDefaultBean when parsing produced no bean. An empty reply yields a bean with
 * result -1 and a localized message from getErrorMessage, and is reported to QoE unless
 * setQoeLogDisabled(true) was called. Static fields hold the server info string and the QoE
 * switch, shared by every caller.
 */
package com.talletia.mspice.ui.http;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.BindBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.ClientBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsRestartDesktopBean;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.entity.json.PictureEntityBean;
import com.talletia.mspice.ui.qoe.QoeLog;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;
import com.talletia.mspice.ui.util.SecurityParamsCipher;
import com.talletia.mspice.util.Logcat;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

	private static final String logTag = ResponseParser.class.getSimpleName();
	
	/**
	 * Static, so it is shared process-wide; it starts empty, changes only through setServerInfo,
	 * and no method here reads it apart from getServerInfo.
	 */
	private static String serverInfo = "";
	
	/**
	 * Defaults to false, so empty-reply reports go out until setQoeLogDisabled(true) is called;
	 * the flag then applies to all later calls.
	 */
	private static boolean qoeLogDisabled = false;
	
    /**
     * Returns a non-null bean whenever it returns. On any parse exception the stack trace is
     * printed and either the partly filled typed bean or a newDefaultBean is kept. result stays -1
     * and mesg stays empty unless they were read before the failure. requestBean is dereferenced
     * only when msg is null or blank.
     */
    public static ResultBean parseResponse(int requestType, String msg, RequestBean requestBean) {
        int result = -1;
        String mesg = "";
        ResultBean resultBean = null;
        if (msg != null && msg.trim().length() != 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(msg);
                String tempStr = json.optString("ZTE_Security_Params");
                if (tempStr != null && tempStr.trim().length() != 0) {
                    // The decrypted text replaces the whole outer object, so any keys beside the
                    // wrapper are dropped; a decryption or JSON failure lands in the catch, and
                    // the caller gets a default bean with result -1.
                    json = new JSONObject(SecurityParamsCipher.decrypt(SecurityParamsCipher.getKey(), tempStr));
                }
                
                // Re-serialized so the substring checks below see the decrypted fields rather than
                // the encrypted wrapper.
                msg = json.toString();
                Logcat.i(logTag, "parser: length=" + msg.length());
                
                if(json != null) {
                    // The checks search the whole serialized text, not just top-level keys, so a
                    // nested key or a value containing the word also passes; optInt then gives 0
                    // if result is not a top-level number.
                    if(msg.contains("result")) {
                        result = json.optInt("result");
                    }
                    if(msg.contains("mesg")) {
                        mesg = json.optString("mesg");
                    }
                    // message is the fallback only when the text contains no "mesg" substring
                    // anywhere; when both appear, mesg wins.
                    if(msg.contains("message") && !msg.contains("mesg")) {
                        mesg = json.optString("message");
                    }
                }
                
                // Codes as the error messages name them: 1 ascription, 2 system config, 3 access
                // token, 4 user info, 5 desktop list, 6 start desktop, 7 restart desktop. Codes 10
                // and 11 give a plain ResultBean, and any other code leaves the bean null for the
                // default below.
                switch(requestType) {
                case 5:
                    resultBean = new CsGetDesktopListBean();
                    
                    // getJSONArray throws when desktopList is missing or not an array, which skips
                    // to the catch; the bean created above is kept, empty, and still receives
                    // result and mesg.
                    JSONArray desktopArray = json.getJSONArray("desktopList");
                    if(desktopArray != null) {
                        ((CsGetDesktopListBean) resultBean).parseDataJson(desktopArray);
                    }
                    
                    break;
                case 6:
                    resultBean = new CsStartDesktopBean();
                    ((CsStartDesktopBean)resultBean).setConnectStr(json.optString("connectStr"));
                    ((CsStartDesktopBean)resultBean).setUuid(json.optString("uuid"));
                    
                    ((CsStartDesktopBean)resultBean).setStartType(json.optInt("startType"));
                    ((CsStartDesktopBean)resultBean).setAuthType(json.optInt("authType"));
                    // optString yields an empty string when bindType is absent, so the type
                    // becomes 0; a present but non-numeric value makes getInt throw and ends
                    // parsing with only the fields set so far.
                    if (!json.optString("bindType").isEmpty()) {
                        ((CsStartDesktopBean)resultBean).setBindType(json.getInt("bindType"));
                    } else {
                        ((CsStartDesktopBean)resultBean).setBindType(0);
                    }
                    
                    // Unlike the optional arrays of case 4, bindList is required: if it is
                    // missing, the catch keeps the bean with connectStr, uuid and the types set
                    // but an empty bind list.
                    JSONArray bindArray = json.getJSONArray("bindList");
                    if (bindArray != null) {
                    	Logcat.i("TAG","bindList_not_null");
                        for (int i=0; i<bindArray.length(); i++) {
                            // Each entry must be an object with terminalName, bindId, diskNo and a
                            // numeric status; one bad entry throws and stops the loop, keeping the
                            // entries already added.
                            JSONObject bindObject = bindArray.getJSONObject(i);
                            if(bindObject != null) {
                                BindBean bindBean = new BindBean();
                                bindBean.setTerminalName(bindObject.getString("terminalName"));
                                bindBean.setBindId(bindObject.getString("bindId"));
                                bindBean.setDiskNo(bindObject.getString("diskNo"));
                                bindBean.setStatus(bindObject.getInt("status"));
                                Logcat.i("TAG","bindList_i:" + bindObject.getString("diskNo"));
                                ((CsStartDesktopBean)resultBean).getBindList().add(bindBean);
                            }
                        }
                    }
                    
                    
                    break;
                case 7:
                    resultBean = new CsRestartDesktopBean();
                    ((CsRestartDesktopBean)resultBean).setUuid(json.optString("uuid"));
                    break;
                case 4:
                    resultBean = new CsGetUserInfoBean();
                    ((CsGetUserInfoBean)resultBean).setAlia(json.optString("alias"));
                    ((CsGetUserInfoBean)resultBean).setTelephone(json.optString("telephone"));
                    ((CsGetUserInfoBean)resultBean).setEmail(json.optString("email"));
                    ((CsGetUserInfoBean)resultBean).setUsername(json.optString("username"));
                    ((CsGetUserInfoBean)resultBean).setAutoUpdate(json.optInt("autoUpdate"));
                    ((CsGetUserInfoBean)resultBean).setClientVersion(json.optString("clientVersion"));
                    ((CsGetUserInfoBean)resultBean).setStrongPassword(json.optInt("strongPassword"));
                    ((CsGetUserInfoBean)resultBean).setModifyPassword(json.optInt("modifyPassword"));
                    ((CsGetUserInfoBean)resultBean).setPasswordLeftValidDays(json.optInt("passwordLeftValidDays"));
                    ((CsGetUserInfoBean)resultBean).setPasswordNotifyDays(json.optInt("passwordNotifyDays"));
                    ((CsGetUserInfoBean)resultBean).setPasswordValidDays(json.optInt("passwordValidDays"));
                    ((CsGetUserInfoBean)resultBean).setDiskpath(json.optString("dfsDiskPath"));
                    ((CsGetUserInfoBean)resultBean).setNetelementip(json.optString("dfsDiskIp"));


                    // optJSONArray returns null for a missing key, so clients and
                    // pictureEntityList may be absent without aborting; their entries, though,
                    // must be objects or getJSONObject throws.
                    JSONArray clientsArray = json.optJSONArray("clients");
                    if (clientsArray != null) {
                        for (int i = 0; i < clientsArray.length(); i++) {
                            JSONObject clientObject = clientsArray.getJSONObject(i);
                            if(clientObject != null) {
                            	ClientBean clientBean = new ClientBean();
                            	clientBean.setClientType(clientObject.optString("clientType"));
                            	clientBean.setDefaultVersion(clientObject.optString("defaultVersion"));
                            	clientBean.setFilename(clientObject.optString("filename"));
                            	clientBean.setUuid(clientObject.optString("uuid"));
                            	clientBean.setVersion(clientObject.optString("version"));
                                ((CsGetUserInfoBean)resultBean).clients.add(clientBean);
                            }
                        }
                    }

                    JSONArray pictureEntityList = json.optJSONArray("pictureEntityList");
                    if (pictureEntityList != null) {
                        for (int i = 0; i < pictureEntityList.length(); i++) {
                            JSONObject eachTemp = pictureEntityList.getJSONObject(i);
                            if(eachTemp != null) {
                                PictureEntityBean npictureEntity = new PictureEntityBean();
                                npictureEntity.setMd5(eachTemp.optString("md5"));
                                npictureEntity.setType(eachTemp.optString("type"));
                                npictureEntity.setUrl(eachTemp.optString("url"));
                                ((CsGetUserInfoBean)resultBean).getPictureEntitys().add(npictureEntity);
                            }
                        }
                    }

                    // Runs last, so a missing or malformed dcList, which parseDcList swallows,
                    // cannot affect the fields read above.
                    parseDcList(json, resultBean);
                    
                    break;
                case 2:
                    resultBean = new CsSysConfigBean();
                    parseSysConfig(json, resultBean);
                    break;
                case 1:
                    resultBean = new CsUserAscriptionBean();
                    parseAscriptionList(json, resultBean);
                    break;
                case 3:
                    resultBean = new CsGetTokenBean();
                    ((CsGetTokenBean)resultBean).setAccessToken(json.optString("accessToken"));
                    ((CsGetTokenBean)resultBean).setValidTime(json.optString("validTime"));
                    break;
                    
                // These two codes only need result and mesg, which are copied onto the bean after
                // the switch.
                case 10:
                    resultBean = new ResultBean();
                    break;
                case 11:
                    resultBean = new ResultBean();
                    // getInt and getString throw if either key is missing, sending the call to the
                    // catch; on success both values are then set again from result and mesg after
                    // the switch.
                    resultBean.setResult(json.getInt("result"));
                    resultBean.setMesg(json.getString("mesg"));
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The bean is still null here when the JSON itself failed to parse, decryption failed,
            // or the type has no case, so callers can still cast to the expected subclass.
            if (resultBean == null) {
                resultBean = newDefaultBean(requestType);
            }
            // Applied after the switch so every typed bean, including a partly parsed one, carries
            // the common status; result stays -1 when the text has no "result" or parsing failed
            // before it was read.
            resultBean.setResult(result);
            resultBean.setMesg(mesg);
        } else {
            // For a null or blank reply, the bean is typed for the request and carries -1 plus the
            // localized error text for that type.
            resultBean = newDefaultBean(requestType);
            resultBean.setResult(-1);
            resultBean.setMesg(getErrorMessage(requestType));
            
            // Builds "address:httpsport,requestType,innerIp,netType"; a failed desktop list
            // request, for example, contributes 5 as the second field. requestBean must not be
            // null here, since this line is outside the try.
            String qoeMsg = requestBean.getAddress() + ":" + requestBean.getHttpsport() + ","
                    + requestType + "," + requestBean.getInnerIp() + "," + QoeServiceUtil.getNetType();
            reportQoeLog(qoeMsg);
        }
        return resultBean;
    }

    /** The empty bean of the type that callers cast the result of requestType to. */
    private static ResultBean newDefaultBean(int requestType) {
        // Mirrors the switch in parseResponse, so a caller's cast works on every failure path;
        // codes 10, 11 and unknown codes get a plain ResultBean.
        switch(requestType) {
        case 5:
            return new CsGetDesktopListBean();
        case 6:
            return new CsStartDesktopBean();
        case 7:
            return new CsRestartDesktopBean();
        case 4:
            return new CsGetUserInfoBean();
        case 2:
            return new CsSysConfigBean();
        case 1:
            return new CsUserAscriptionBean();
        case 3:
            return new CsGetTokenBean();
        default:
            return new ResultBean();
        }
    }

	public static String getServerInfo() {
		return serverInfo;
	}
	
	public static String getErrorMessage(int type) {
		// Only an exact "zh" default language selects Chinese; everything else, including an empty
		// language, selects English.
		String language = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
		return getErrorMessageForLanguage(type, language);
	}
	
	public static String getErrorMessageForLanguage(int type, String language) {
		String message;
		// A null or blank argument falls back to the device locale, just as getErrorMessage does.
		if (language == null || language.trim().length() == 0) {
			language = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
		}
		
		// This is a substring test, so tags like "zh-CN" or "zh_TW" also pick the Chinese table,
		// while "en" or "fr" fall through to English.
		if (language.indexOf("zh") != -1) {
			switch (type) {
			case 3:
				message = "服务器异常，获取Access Token失败";
				break;
			case 1:
				message = "服务器异常，获取归属地失败";
				break;
			case 4:
				message = "服务器异常，获取用户信息失败";
				break;
			case 2:
				message = "服务器异常，获取系统配置失败";
				break;
			case 5:
				message = "服务器异常，获取桌面列表失败";
				break;
			case 6:
				message = "服务器异常，启动桌面失败";
				break;
			case 7:
				message = "服务器异常，重启桌面失败";
				break;
			// Code 8 has a message in both tables but no case in parseResponse, where it would
			// produce a plain ResultBean.
			case 8:
				message = "服务器异常，获取UAC Token失败";
				break;
			// Any code without an entry, such as 10 or 11, gets the generic server error text.
			default:
				message = "服务器异常";
				break;
			}
		} else {
			switch (type) {
			case 3:
				message = "Server error, get access token failed!";
				break;
			case 1:
				message = "Server error, get user ascription failed!";
				break;
			case 4:
				message = "Server error, get user info failed!";
				break;
			case 2:
				message = "Server error, get sys config failed!";
				break;
			case 5:
				message = "Server error, get desktop list failed!";
				break;
			case 6:
				message = "Server error, start desktop failed!";
				break;
			case 7:
				message = "Server error, restart desktop failed!";
				break;
			case 8:
				message = "Server error, get UAC token failed!";
				break;
			default:
				message = "Server error";
				break;
			}
		}
		
		return message;
	}
	
	public static void setServerInfo(String serverInfo) {
		ResponseParser.serverInfo = serverInfo;
	}

	public static void parseDcList(JSONObject json, ResultBean result) {
		try {
			// A missing dcList and a result that is not a CsGetUserInfoBean both throw here and
			// are swallowed without logging, leaving the bean unchanged.
			JSONArray dckListArray = json.getJSONArray("dcList");
			if(dckListArray != null) {
			    ((CsGetUserInfoBean) result).parseDataJson(dckListArray);
			}
		} catch (Exception e) {
		}
	}
	
    public static void setQoeLogDisabled(boolean disabled) {
        qoeLogDisabled = disabled;
    }
    
    private static void reportQoeLog(String msg) {
        // The flag is checked on each report, so toggling it takes effect on the next empty reply.
        if (qoeLogDisabled) {
            return;
        }
        QoeLog.reportLogToQoe(1, 1, 19, msg);
    }
    
    private static void parseAscriptionList(JSONObject json, ResultBean result) {
        try {
            // The ascription entries live under the key "list"; if it is missing, the trace is
            // printed and the bean stays empty, but parseResponse still sets result and mesg.
            JSONArray ascriptionArray = json.getJSONArray("list");
            if(ascriptionArray != null) {
                ((CsUserAscriptionBean) result).parseDataJson(ascriptionArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The opt getters return 0, an empty string or false for absent keys, so a sparse config gives
     * defaults instead of failing. If the cast or a setter throws, nothing after it runs,
     * including the SpUtils updates.
     */
    private static void parseSysConfig(JSONObject json, ResultBean result) {
        try {
            ((CsSysConfigBean)result).setWarnLicenseExpiredDaysInfo(json.optString("warnLicenseExpiredDaysInfo"));
            ((CsSysConfigBean)result).setUnionDomain(json.optInt("unionDomain"));
            ((CsSysConfigBean)result).setUnionDomainConnect(json.optInt("unionDomainConnect"));
            ((CsSysConfigBean)result).setVersionType(json.optString("versionType"));
            ((CsSysConfigBean)result).setOasip(json.optString("oasip"));
            ((CsSysConfigBean)result).setOasport(json.optInt("oasport"));
            ((CsSysConfigBean)result).setOasHttpsport(json.optInt("oasHttpsport"));
            ((CsSysConfigBean)result).setzjyd4aCodeLoginOnTimeout(json.optInt("zjyd4aCodeLoginOnTimeout"));
            ((CsSysConfigBean)result).setcmccSmsAuth(json.optInt("cmccSmsAuth"));
            ((CsSysConfigBean)result).setCagLoginPolling(json.optInt("cagLoginPolling"));

	        // Only presence counts: the value of uasType is ignored, giving "0" when the key
	        // exists and "1" when it does not.
	        if(json.has("uasType")) {
                ((CsSysConfigBean)result).setUasType("0");
            } else {
                ((CsSysConfigBean)result).setUasType("1");
            }

            ((CsSysConfigBean)result).setCustomCfg(json.optString("customCfg"));

            // The SpUtils flag is set true only when customCfg equals "zjyd_selfuse" exactly, case
            // included, and is reset to false on every other config parse, so it changes global
            // state and not just the bean.
            if(json.optString("customCfg") != null && json.optString("customCfg").equals("zjyd_selfuse"))
            {
                Logcat.i("IraiHttpResponseUtil", "setisZJYD true");
                SpUtils.setisZJYD(true);
            }
            else
            {
                Logcat.i("IraiHttpResponseUtil", "setisZJYD false");
                SpUtils.setisZJYD(false);
            }
            ((CsSysConfigBean)result).setRsapub(json.optString("rsapub"));
            ((CsSysConfigBean)result).setUacSwitch(json.optString("uacSwitch"));
            ((CsSysConfigBean)result).setDoubleFactorSwitch(json.optString("doubleFactorSwitch"));
            ((CsSysConfigBean)result).setCloudMeetingServer(json.optString("cloudMeetingServer"));
            ((CsSysConfigBean)result).setMeetingServer(json.optString("meetingServer"));
            ((CsSysConfigBean)result).setIntraAccessDeskQuality(json.optInt("intraAccessDeskQuality"));
            ((CsSysConfigBean)result).setIntraClientAdjustQuality(json.optInt("intraClientAdjustQuality"));
            ((CsSysConfigBean)result).setOuterClientAdjustQuality(json.optInt("outerClientAdjustQuality"));
            ((CsSysConfigBean)result).setIntraDeskDisplayQuality(json.optInt("intraDeskDisplayQuality"));
            ((CsSysConfigBean)result).setIntraDeskColourSpace(json.optInt("intraDeskColourSpace"));
            ((CsSysConfigBean)result).setQualityAdjustMethod(json.optInt("qualityAdjustMethod"));
            ((CsSysConfigBean)result).setDesktopDisplayQualit(json.optInt("desktopDisplayQuality"));
            ((CsSysConfigBean)result).setDesktopColorSpace(json.optInt("desktopColorSpace"));
            ((CsSysConfigBean)result).setPublicdesktopDisplayQualitySwitch(
                    json.optBoolean("publicdesktopDisplayQualitySwitch"));
            ((CsSysConfigBean)result).setbIsPublicNetAccess(json.optBoolean("bIsPublicNetAccess"));

            /* 是否使用csap网络 */
            if (json.has("cagSetCsapIp")) {
                // Stored as true only when the value is numerically 1; 0, a non-numeric value or
                // an absent key all store false.
                SpUtils.setKeyByBoolean("CagCsapipEnable", (json.optInt("cagSetCsapIp") == 1));
            } else {
                SpUtils.setKeyByBoolean("CagCsapipEnable", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
