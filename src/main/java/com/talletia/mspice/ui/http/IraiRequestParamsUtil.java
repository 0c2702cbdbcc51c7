/*
 * Builds the query URLs the client sends to its server, one per numbered request type, and holds
 * helpers for local network identity and default request settings. buildRequestUrl starts from
 * buildBaseUrl, appends an action path and parameters chosen by reqType and the RequestBean
 * fields, then ends every URL with a shared trailer of RspSecurity, clienttype and ostype. The
 * local IP and MAC are found by scanning network interfaces and kept in two static fields that
 * getLocalIp and getMacAddress fill together. createDefaultRequestBean derives connection settings
 * from saved preferences, and cloneRequestBean copies a prior request's user and auth data on top
 * of those defaults.
 */
package com.talletia.mspice.ui.http;

import android.content.Context;
import android.provider.Settings;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public class IraiRequestParamsUtil {
	/**
	 * Fallback IP stored in localIp when no usable IPv4 interface is found, so callers of
	 * getLocalIp get a non-empty value even without a network.
	 */
	private static final String defaultIp = "10.120.180.180";
	/**
	 * Cached local MAC and IP, filled together by getMacAddress or getLocalIp;
	 * buildRestartDesktopUrl reads localIp directly, so it depends on one of those having run
	 * first.
	 */
	private static String macAddress;
	private static String localIp;

	/***
	 * auth=3，sysConfig=2，userAscription=1,GET_USER_INFO=4,GET_APPS_LIST=5,
	 * StartDesktop=6,RestartDesktop=7,modifyPassword=10,bindHardware=11
	 * 
	 * @param reqType
	 * @param bean
	 * @return
	 */
	public static String buildRequestUrl(int reqType, RequestBean bean) {
		// Only a "zh" locale language maps to "zh"; every other language, including regional
		// variants of English, sends "en".
		Locale locale = Locale.getDefault();
		String language = null;
		if (locale.getLanguage().equals("zh")) {
			language = "zh";
		} else {
			language = "en";
		}
		String hostName = bean.getHostName(); // 主机名
		String assignRelationtoString = null;
		String diskNo = bean.getDiskNo();
		String verName = VersionAction.getVerName();
		int netType = bean.getNetType();
		String username = bean.getUserName();
		String clientId = bean.getClientId();
		String rebootType = bean.getRebootType();
		assignRelationtoString = bean.getAssignRelationtoString();
		String accessToken = bean.getAccessToken();
		String uacToken = bean.getUacToken();
		// A non-blank uacToken switches several request types to the uac form, which sends diskNo
		// from the bean instead of local identifiers.
		boolean uacTokenIsvallable = false;
		if (uacToken != null && uacToken.trim().length() != 0) {
			uacTokenIsvallable = true;
		}
		// Called before the switch so the static localIp is filled by the time case 7 reads it in
		// buildRestartDesktopUrl.
		String clientIp = getLocalIp(); // 本机ip
		String mac = getMacAddress(); // 获取本机的MAC地址
		String showread = bean.getsmsCode();
		StringBuffer strBuffer = new StringBuffer(buildBaseUrl(bean));
		switch (reqType) {
		case 1:
			// The returned buffer must be reassigned, because for netType 1 the helper drops the
			// base URL and returns a new buffer.
			strBuffer = buildUserAscriptionUrl(strBuffer, bean, language,
					username, verName);
			break;
		case 2:
			String originalName = bean.getOriginalName();
			strBuffer.append("cs_sysConfig.action?language=").append(language)
					.append("&requestFrom=").append("8")
					.append("&name=").append(originalName);
			if (verName != null && verName.trim().length() != 0) {
				strBuffer.append("&version=").append(verName);
			}
			if (uacTokenIsvallable) {
				if (diskNo != null && diskNo.trim().length() != 0) {
					strBuffer.append("&diskNo=").append(diskNo);
				}
			}
			break;
		case 3:
			String encrypt = bean.getEncrypt();
			// SMS login overrides the bean's encrypt value with "5" and skips both the uac and
			// password forms; the shared language, encrypt and identity parameters below are still
			// appended.
			if (bean.isSmsloginMode()) {
				encrypt = "5";
				strBuffer.append("cs_loginQuickOncode.action?username=")
						.append(bean.getOriginalName()).append("&netflags=")
						.append(bean.getNetType()).append("&isvm=").append(0)
						.append("&smsCode=").append(bean.getsmsCode());
			} else {
				if (uacTokenIsvallable) { // 获取uac认证因子
					strBuffer.append("uac_authFactor.action?token=")
							.append(uacToken).append("&osType=")
							.append("Android").append("&nettype=")
							.append(netType).append("&username=")
							.append(bean.getUserName());
					if (diskNo != null && diskNo.trim().length() != 0) {
						strBuffer.append("&diskNo=").append(diskNo);
					}
				} else {
					// Without a uac token, login sends the password form; the uas token and
					// dynamic password helpers return empty strings when their data is absent, so
					// they add nothing in that case.
					strBuffer.append("cs_getToken.action?password=")
							.append(bean.getToken())
							.append("&netflags=")
							.append("0").append("&username=")
							.append(bean.getEuserName());
					if (clientId != null && clientId.trim().length() != 0) {
						strBuffer.append("&clientId=").append(clientId);
					}
					strBuffer.append("&nettype=").append(netType);
					strBuffer.append(buildUasTokenParam(bean));
					strBuffer.append(buildDynamicPwdParam(bean.getDypwd()));
				}
			}
			strBuffer.append("&language=").append(language)
					.append("&requestFrom=").append("8");
			if (encrypt != null && encrypt.trim().length() != 0) {
				strBuffer.append("&encrypt=").append(encrypt);
			}
			if (verName != null && verName.trim().length() != 0) {
				strBuffer.append("&version=").append(verName);
			}
			if (clientIp != null && clientIp.trim().length() != 0) {
				strBuffer.append("&clientIp=").append(clientIp);
			}
			if (mac != null && mac.trim().length() != 0) {
				strBuffer.append("&mac=").append(mac);
			}
			if (hostName != null && hostName.trim().length() != 0) {
				strBuffer.append("&hostName=").append(hostName);
			}
			break;
		// With a uac token only diskNo is sent; otherwise each of mac, hostName, clientId and
		// clientIp is added only when non-blank.
		case 4:
			strBuffer.append("cs_getUserInfo.action?accessToken=")
					.append(accessToken).append("&version=").append(verName)
					.append("&language=").append(language)
					.append("&requestFrom=").append("8");
			if (uacTokenIsvallable) {
				if (diskNo != null && diskNo.trim().length() != 0) {
					strBuffer.append("&diskNo=").append(diskNo);
				}
			} else {
				if (mac != null && mac.trim().length() != 0) {
					strBuffer.append("&mac=").append(mac);
				}
				if (hostName != null && hostName.trim().length() != 0) {
					strBuffer.append("&hostName=").append(hostName);
				}
				if (clientId != null && clientId.trim().length() != 0) {
					strBuffer.append("&clientId=").append(clientId);
				}
				if (clientIp != null && clientIp.trim().length() != 0) {
					strBuffer.append("&clientIp=").append(clientIp);
				}
			}
			break;
		case 5:
			strBuffer.append("cs_getDesktopList.action?accessToken=")
					.append(accessToken).append("&language=").append(language)
					.append("&requestFrom=").append("8")
					.append("&type=").append(1);
			if (uacTokenIsvallable) {
				strBuffer.append("&zteverflag=1");
				if (diskNo != null && diskNo.trim().length() != 0) {
					strBuffer.append("&diskNo=").append(diskNo);
				}
			}
			break;
		case 6:
			String connectionType = bean.getConnectionType();
			String newcharsetparse = bean.getNewcharsetparse();
			strBuffer.append("cs_startDesktop.action?accessToken=")
					.append(accessToken).append("&type=").append(1)
					.append("&assignRelationtoString=")
					.append(assignRelationtoString);
			if (clientIp != null && clientIp.trim().length() != 0) {
				strBuffer.append("&localipandmac=")
						.append(clientIp + "," + mac);
			}
			strBuffer.append("&language=").append(language)
					.append("&uuid=").append(bean.getUuid());
			if (verName != null && verName.trim().length() != 0) {
				strBuffer.append("&version=").append(verName);
			}
			strBuffer.append("&requestFrom=").append("8")
					.append("&raptype=").append(2)
					.append("&newpara=")
					.append(1)
					.append("&encryption=").append(0);
			if (connectionType != null && connectionType.trim().length() != 0) {
				strBuffer.append("&connectionType=").append(connectionType);
			}
			if (newcharsetparse != null
					&& newcharsetparse.trim().length() != 0) {
				strBuffer.append("&newcharsetparse=").append(newcharsetparse);
			}
			strBuffer.append("&verifyTerminalBind=11");
			strBuffer.append(buildVmIdParam(bean));
			// Without a uac token the disk number is the device's Android ID rather than the
			// bean's diskNo, and the host name is added too.
			if (uacTokenIsvallable) {
				if (diskNo != null && diskNo.trim().length() != 0) {
					strBuffer.append("&diskNo=").append(diskNo);
				}
			} else {
				strBuffer.append("&diskNo=").append(getAndroidId());
				if (hostName != null && hostName.trim().length() != 0) {
					strBuffer.append("&hostName=").append(hostName);
				}
			}
			break;
		case 7:
			// Restart always uses type 1; the helper builds the whole action path and parameters,
			// which are appended after the base URL.
			int type = 1;
			String request = buildRestartDesktopUrl(accessToken, language,
					type, bean, assignRelationtoString, rebootType, verName,
					mac, uacTokenIsvallable, diskNo);
			strBuffer.append(request);
			break;
		case 10:
			strBuffer.append("cs_modifyPassword.action?language=")
					.append(language).append("&requestFrom=")
					.append("8").append("&username=")
					.append(bean.getUserName()).append("&password=")
					.append(bean.getToken()).append("&newPassword=")
					.append(bean.getNewp()).append("&encrypt=").append(1);
			break;
		case 11:
			// Appends in place into strBuffer, so no reassignment is needed, unlike case 1.
			appendBindHardwareUrl(strBuffer, bean, language);
			break;
		default:
			break;
		}
		// Reached for every reqType, including unknown ones, which yield the base URL followed
		// directly by this trailer.
		strBuffer.append("&RspSecurity=1").append("&clienttype=")
				.append(bean.getClientType()).append("&ostype=")
				.append(bean.getOsType());
		return strBuffer.toString();
	}

	public static String buildVmIdParam(RequestBean bean) {
		// Returns "&vmid=<id>" for a non-blank VM id and "" otherwise, so callers can append the
		// result unconditionally.
		if (bean.getVmId() != null && bean.getVmId().trim().length() != 0) {
			return "&vmid=" + bean.getVmId();
		} else {
			return "";
		}
	}

	public static String buildDynamicPwdParam(String dypwd) {
		// Null or blank dynamic passwords add nothing; otherwise returns "&dynamicpwd=<value>".
		if (dypwd == null || dypwd.trim().length() == 0) {
			return "";
		} else {
			return "&dynamicpwd=" + dypwd;
		}

	}

	public static String buildRestartDesktopUrl(String accessToken,
			String language, int type, RequestBean bean,
			String assignRelationtoString, String rebootType, String verName,
			String mac, boolean uacTokenIsvallable, String diskNo) {
		StringBuffer request = new StringBuffer();
		request.append("cs_restartDesktop.action?accessToken=")
				.append(accessToken).append("&language=").append(language)
				.append("&requestFrom=").append("8")
				.append("&type=").append(type).append("&uuid=")
				.append(bean.getUuid()).append("&assignRelationtoString=")
				.append(assignRelationtoString).append("&type=").append(type)
				.append("&rebootType=").append(rebootType);
		if (verName != null && verName.trim().length() != 0) {
			request.append("&version=").append(verName);
		}
		// Uses the static localIp rather than a parameter, so the IP part is present only after
		// getLocalIp or getMacAddress has filled the cache.
		if (localIp != null && localIp.trim().length() != 0) {
			request.append("&localipandmac=").append(localIp + "," + mac);
		}
		if (uacTokenIsvallable) {
			if (diskNo != null && diskNo.trim().length() != 0) {
				request.append("&diskNo=").append(diskNo);
			}
		}
		// The VM id goes last, after any diskNo, and only when the bean has a non-blank one.
		request.append(buildVmIdParam(bean));
		return request.toString();
		
	}

	

	/**
	 * 将地址所在网卡的硬件地址转换成以冒号分隔的大写MAC字符串
	 * 
	 * @param ad 本机地址
	 * @return MAC字符串，如 5F:03:45:CD:AB:CD；无法获取时为null
	 */
	public static String formatMacAddress(InetAddress ad) {
		String macAddressStr = null;
		if (ad != null) {
			NetworkInterface network;
			try {
				// Any exception here is caught below and leaves the result null, as does a null
				// address passed in.
				network = NetworkInterface.getByInetAddress(ad);

				byte[] mac = network.getHardwareAddress();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < mac.length; i++) {
					if (i != 0) {
						sb.append(':');
					}
					// Masking with 0xFF turns a negative byte into 0..255; a single hex digit is
					// padded, so byte 0x05 becomes "05" and the joined string is upper-cased, e.g.
					// "0A:1B:...".
					String s = Integer.toHexString(mac[i] & 0xFF);
					sb.append(s.length() == 1 ? 0 + s : s);
				}
				macAddressStr = sb.toString().toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return macAddressStr;
	}

	public static String getMacAddress() {
		// 已缓存则直接返回，否则从网卡中获取并同时缓存ip和mac
		if (macAddress == null || macAddress.trim().length() == 0) {
			InetAddress ad = IraiRequestParamsUtil.getLocalInetAddress();
			macAddress = formatMacAddress(ad);
			localIp = ad == null ? defaultIp : ad.getHostAddress();
		}
		return macAddress;
	}

	public static String getLocalIp() {
		// 已缓存则直接返回，否则从网卡中获取并同时缓存ip和mac
		if (localIp == null || localIp.trim().length() == 0) {
			InetAddress ad = IraiRequestParamsUtil.getLocalInetAddress();
			macAddress = formatMacAddress(ad);
			localIp = ad == null ? defaultIp : ad.getHostAddress();
		}
		return localIp;
	}

	public static StringBuffer buildUserAscriptionUrl(StringBuffer strBuffer,
			RequestBean bean, String language, String username, String verName) {
		// netType 1 discards the passed base URL and starts a new buffer at "?username=", for
		// example "?username=alice&language=en&requestFrom=8"; other net types append the
		// cs_userAscription action to the existing base.
		if (bean.getNetType() == 1) {
			strBuffer = new StringBuffer("");
			strBuffer.append("?username=").append(username)
					.append("&language=").append(language)
					.append("&requestFrom=").append("8");
		} else {
			strBuffer.append("cs_userAscription.action?username=")
					.append(username).append("&language=").append(language)
					.append("&requestFrom=").append("8");
		}
		if (verName != null && verName.trim().length() != 0) {
			strBuffer.append("&version=").append(verName);
		}
		return strBuffer;
	}

	public static void appendBindHardwareUrl(StringBuffer strBuffer,
			RequestBean bean, String language) {
		SimpleDateFormat timesdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


		String vmId = bean.getVmId();
		// A null or empty VM id falls back to ResponseParser.getServerInfo().
		if(vmId == null || vmId.equals("")){
			vmId = ResponseParser.getServerInfo();
		}
		strBuffer.append("cs_bindHardwareFeature.action?userId=")
				.append(bean.getUserId()).append("&diskNo=").append(getAndroidId())
				.append("&accessToken=").append(bean.getAccessToken())
				.append("&requestFrom=").append("8")
				.append("&netType=").append(bean.getNetType())
				.append("&vmId=").append(vmId).append("&operType=")
				.append(bean.getBindType()).append("&hostName=")
				.append(bean.getVdName()).append("&currentTime=")
				.append(timesdf.format(new Date()))
				.append("&SNcode=").append(bean.getDeviceId())// 设备唯一标识
				.append("&language=").append(language);


		// bindId is sent only when bindType is 0.
		if (bean.getBindType() == 0) {
			strBuffer.append("&bindId=").append(bean.getBindId());
		}
	}

	public static String getAndroidId() {
		// Reads ANDROID_ID through the application context held by SingletonContext; the value is
		// also written to the log.
		Context application = SingletonContext.getInstance().getApplicationContext();
		String androidId = Settings.Secure.getString(
				application.getContentResolver(), Settings.Secure.ANDROID_ID);
		Logcat.i("IraiHttpRequestParamsUtil", "androidId:" + androidId);
		return androidId;
	}

	public static String buildBaseUrl(RequestBean bean) {
		int httpType = bean.getHttpType();
		// http
		String httpBody = "http://";
		if (httpType == 1) {
			// https
			httpBody = "https://";
			httpBody += bean.getAddress() + ":" + bean.getHttpsport() + "/cs/";
		} else {
			httpBody += bean.getAddress() + ":" + bean.getPort() + "/cs/";
		}
		return httpBody;
	}

	public static String buildUasTokenParam(RequestBean bean) {
		// Adds "&uas=1&token=<token>" only when both the nested token bean and its access token
		// are present.
		if (bean.getCsGetTokenBean() != null
				&& bean.getCsGetTokenBean().getAccessToken() != null) {
			return "&uas=1&token=" + bean.getCsGetTokenBean().getAccessToken();
		} else {
			return "";
		}
	}

	/**
	 * 基于默认请求复制已有请求中的用户与认证信息
	 * 
	 * @param requestBean
	 */
	public static RequestBean cloneRequestBean(RequestBean requestBean) {
		// Starts from the preference-derived defaults so address, ports and net type come from
		// saved settings, and only user and auth fields are copied over.
		RequestBean cloneRequestBeanp = createDefaultRequestBean();
		cloneRequestBeanp.setToken(requestBean.getToken());
		cloneRequestBeanp.setUserName(requestBean.getUserName());
		cloneRequestBeanp.setSsoToken(requestBean.getSsoToken());
		// accessToken is copied through the field directly rather than a setter.
		cloneRequestBeanp.accessToken = requestBean.accessToken;
		cloneRequestBeanp.setTimepass(requestBean.getTimepass());
		cloneRequestBeanp.setUserpwd(requestBean.getUserpwd());
		cloneRequestBeanp.setOriginalName(requestBean.getOriginalName());
		cloneRequestBeanp.setsmsCode(requestBean.getsmsCode());
		cloneRequestBeanp.setSmsloginMode(requestBean.isSmsloginMode());
		// EuserName gets the plain user name and Dypwd gets the timepass value, not their own
		// getters.
		cloneRequestBeanp.setEuserName(requestBean.getUserName());
		cloneRequestBeanp.setDypwd(requestBean.getTimepass());

		// These fixed settings override whatever createDefaultRequestBean produced, including the
		// httpType of a bean from CagUtil.
		cloneRequestBeanp.setHttpType(1);
		cloneRequestBeanp.setZte(false);
		cloneRequestBeanp.setEncrypt("0");
		cloneRequestBeanp.setNewcharsetparse("1");
		cloneRequestBeanp.setConnectionType("0");
		cloneRequestBeanp.setVersionType(1);
		return cloneRequestBeanp;
	}

	public static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			// 列举
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			if (en_netInterface != null) {
				while (en_netInterface.hasMoreElements()) {// 是否还有元素
					NetworkInterface ni = (NetworkInterface) en_netInterface
							.nextElement();// 得到下一个元素
					Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举
					while (en_ip.hasMoreElements()) {
						ip = en_ip.nextElement();

						// Returns the first non-loopback IPv4 address across all interfaces in
						// enumeration order; exceptions and a scan with no match both give null.
						if (ip != null && ip instanceof Inet4Address
								&& !ip.isLoopbackAddress()
								&& ip.getHostAddress().indexOf(":") == -1)
							return ip;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Unlike getLocalIp, returns "" rather than defaultIp when no address is found, and does not
	 * touch the cache.
	 */
	public static String getLocalHostAddress() {
		try {
			InetAddress ip = getLocalInetAddress();
			if (ip != null) {
				return ip.getHostAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static RequestBean createDefaultRequestBean() {
		RequestBean rb = new RequestBean();
		// The CAG path is used only when the last net type is not "0" and a last VPN IP is
		// available; the saved preference "appIsCagLoginPolling" then picks the UI bean or a
		// random one from CagUtil.
		boolean useCag = !"0".equals(SpUtils.getLastNettype())
				&& StringAction.isAvailable(SpUtils.getLastVPNIp());
		if (useCag) {
			if (SpUtils.getBooleanValue("appIsCagLoginPolling", false)) {
				rb = CagUtil.getInstance(
						SingletonContext.getInstance().getApplicationContext())
						.getCurUiCagRequestBean();
			} else {
				rb = CagUtil.getInstance(
						SingletonContext.getInstance().getApplicationContext())
						.getCurRandomCagRequestBean();
			}
		} else {
			rb.setUserName(SpUtils.getLastUserName());
			String iraiPort = SpUtils.getLastIraiIpPort();
			// 8443 is used when no port is saved; a saved value is parsed as an integer and used
			// for both the https and plain port.
			int iraiPortInt = 8443;
			if(iraiPort!=null && iraiPort.trim().length()!=0){
				iraiPortInt = Integer.parseInt(iraiPort);
			}
			rb.setHttpType(1);
			rb.setVersion("V8.07.02_ZTE");
			rb.setAddress(SpUtils.getLastIRAIIp());
			rb.setHttpsport(iraiPortInt);
			rb.setPort(iraiPortInt);
			rb.setNetType(0);
			rb.setAccessMode(0);
		}
		Logcat.i("IraiHttpRequestParamsUtil", "网络质量 NetType=" + rb.getNetType()
				+ ",AccessMode:" + rb.getAccessMode() + ",Address:"
				+ rb.getAddress() + ",Httpsport:" + rb.getHttpsport()
				+ ",Port:" + rb.getPort() + ",InnerIp:" + rb.getInnerIp()
				+ ",InnerPort:" + rb.getInnerPort() + ",IraiIsOn:"
				+ SpUtils.getLastIraiIsOn());
		return rb;
	}

}
