/*
 * Connects the VPN through VPNServiceAction and reports every outcome to a VpnResultCallBack.
 * connect resolves the host to an IP, caching it per host, then starts the VPN. The service
 * reports back through the listener methods, and each one sets a result code and message on the
 * one shared resultBean before passing it on. Result codes: 0 connected, 1 host could not be
 * resolved, 2 exit, 3 I/O error, 4 reconnect, 5 closed with an error code, 6 unknown error, 7
 * timeout.
 */
package com.talletia.mspice;

import android.app.Activity;
import android.os.Handler;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.DpVpnResultBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VPNServiceAction;

import java.util.HashMap;
import java.util.Map;

/**
 * vpn连接处理类
 */
public class VpnConnector implements VPNServiceAction.IVPNConnListener {

	public static final String TAG = VpnConnector.class.getSimpleName();
	public static final int TIMEOUT = 20 * 1000;
	public static final int DEFAULT_STATE = 0;

	private String host;
	private String userName;
	private String password;
	private int port;

	private Activity activity;
	private Handler handler = null;
	private VPNServiceAction vpnService;
	/**
	 * Maps a host to its resolved IP; only successful resolutions are stored, and entries are
	 * never removed.
	 */
	private Map<String, String> ipAddressMap;
	private VpnResultCallBack resultCallBack;
	/**
	 * Overwritten by every constructor call, and null until the first one runs.
	 */
	private static VpnConnector instance;
	/**
	 * The same object is passed to every callback, so a receiver that keeps it sees later results
	 * overwrite it.
	 */
	private ResultBean resultBean;

	/**
	 * Returns the most recently constructed connector.
	 */
	public static VpnConnector getInstance() {
		return instance;
	}

	public VpnConnector(VpnResultCallBack callBack) {
		super();
		resultCallBack = callBack;
		ipAddressMap = new HashMap<String, String>();
		resultBean = new DpVpnResultBean();
		vpnService = new VPNServiceAction(this);
		instance = this;
	}

	/**
	 * Nothing is started when prepareVpn returns true. Otherwise the cached IP is used if present,
	 * and the host is resolved only on a cache miss.
	 */
	public void connect(Activity activity, String host, String userName,
			String password, int port) {
		this.host = host;
		this.userName = userName;
		this.password = password;
		this.activity = activity;
		this.port = port;
		boolean isPrepare = vpnService.prepareVpn(activity);
		if (!isPrepare) {
			if (!ipAddressMap.containsKey(host)) {
				String ipAddress = NetworkUtil.getInetAddress(host);
				startVpnByIp(ipAddress);
			} else {
				vpnService.startVpn(activity, ipAddressMap.get(host), port,
						userName, password);
			}

		}
	}

	private void startVpnByIp(String ipAddress) {
		Logcat.i(TAG, "MSG_GET_IP_ADDR vpn = " + ipAddress);

		// An unresolvable host is reported as result 1 with the iperror text and is not cached, so
		// the next connect tries again.
		if (StringAction.isAvailable(ipAddress)) {
			ipAddressMap.put(host, ipAddress);
			vpnService.startVpn(activity, ipAddress, port, userName, password);
		} else {
			resultBean.setResult(1);
			resultBean.setMesg(MyRInfo
					.getStringByID(R.string.iperror));
			if (resultCallBack != null) {
				resultCallBack.onResult(resultBean);
			}
		}
	}

	/**
	 * Used only by onVpnConnectClosed, which sends it an empty message 5 for error code 0.
	 */
	public void setHandler(Handler handler) {// 设置中间件链接状态处理函数
		this.handler = handler;
	}

	public Handler getHandler(){
		return handler;
	}
	
	public boolean isVpnOnline() {
		return vpnService.isVpnOnLine();
	}

	public void stopVpn() {
		Logcat.d(TAG, "stopVpn");
		vpnService.stopVpn();
	}

	public void release() {
		vpnService.release();
	}

	@Override
	public void onVpnConnectClosed(int vpnError) {
		Logcat.d(TAG, "onVpnConnectClosed");
		resultBean.setResult(5);
		int resid = R.string.VPN_ERROR;
		// error codes reported by the VPN service
		switch (vpnError) {
		case -1:
			Logcat.d(TAG, "---login failed,VPN_SERVICE_UNKWON_ERROR---");
			resid = R.string.VPN_SERVICE_UNKWON_ERROR;
			break;
		case 1:
			Logcat.d(TAG, "---receive VPN_SERVICE_DATA_ERROR---");
			resid = R.string.VPN_SERVICE_DATA_ERROR;
			break;
		case 4:
			Logcat.d(TAG, "---receive VPN_SERVICE_DATA_ERROR---");
			resid = R.string.VPN_SERVICE_FILE_REQ_ERROR;
			break;
		case 2:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_USER_PASSWD_ERROR---");
			resid = R.string.VPN_SERVICE_USER_PASSWD_ERROR;
			break;
		case 6:
			Logcat.d(TAG, "---receive VPN_SERVICE_NOT_MATHCH---");
			resid = R.string.VPN_SERVICE_NOT_MATHCH;
			break;
		case 7:
			Logcat.d(TAG, "---receive VPN_SERVICE_VALID_CODE_ERROR---");
			resid = R.string.VPN_SERVICE_VALID_CODE_ERROR;
			break;
		case 8:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_USER_LOCKED---");
			resid = R.string.VPN_SERVICE_USER_LOCKED;
			break;
		case 10:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_USER_DISABLE---");
			resid = R.string.VPN_SERVICE_USER_DISABLE;
			break;
		case 23:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_NO_RESOURCE---");
			resid = R.string.VPN_SERVICE_NO_RESOURCE;
			break;
		case 5:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_MAX_ONLINE---");
			resid = R.string.VPN_SERVICE_MAX_ONLINE;
			break;
		case 9:
			Logcat.d(TAG, "---receive VPN_SERVICE_PUBLIC_ERROR---");
			resid = R.string.VPN_SERVICE_PUBLIC_ERROR;
			break;
		case 0:
			Logcat.d(TAG, "---receive VPN_SERVICE_LOGIN_AGAIN---");
			resid = R.string.VPN_SERVICE_LOGIN_AGAIN;
			// For code 0 the middleware handler is told (what 5) before the result callback runs.
			if(handler != null){
				handler.sendEmptyMessage(5);
			}
			break;
		case 11:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_TIME_LIMIT---");
			resid = R.string.VPN_SERVICE_TIME_LIMIT;
			break;
		case 12:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_PERIOD_ERROR---");
			resid = R.string.VPN_SERVICE_PERIOD_ERROR;
			break;
		case 15:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_BROWSER_DENIED---");
			resid = R.string.VPN_SERVICE_BROWSER_DENIED;
			break;
		case 16:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_HELPER_DENIED---");
			resid = R.string.VPN_SERVICE_HELPER_DENIED;
			break;
		case 17:
		case 25:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_USER_INVALID---");
			resid = R.string.VPN_SERVICE_USER_INVALID;
			break;
		case 13:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_IP_LOCKED---");
			resid = R.string.VPN_SERVICE_IP_LOCKED;
			break;
		case 14:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_PERIOD_ERROR---");
			resid = R.string.VPN_SERVICE_IP_LOCKED_CODE;
			break;
		case 3:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_LOCAL_AUTH_FAIL---");
			resid = R.string.VPN_SERVICE_LOCAL_AUTH_FAIL;
			break;
		case 22:
			Logcat.d(TAG,
					"---login failed, VPN_SERVICE_KICK_USER, Now start kickUser!!!---");
			resid = R.string.VPN_SERVICE_KICK_USER;
			break;
		case 19:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_ONLINT_TIME_OVER---");
			resid = R.string.VPN_SERVICE_ONLINT_TIME_OVER;
			break;
		case 2012:
			Logcat.d(TAG, "---receive VPN_SERVICE_GET_TAP_INFO_FAILED---");
			resid = R.string.VPN_SERVICE_GET_TAP_INFO_FAILED;
			break;
		case 2013:
			Logcat.d(TAG, "---receive VPN_SERVICE_GET_IP_RES_FAILED---");
			resid = R.string.VPN_SERVICE_GET_IP_RES_FAILED;
			break;
		case 2014:
			Logcat.d(TAG, "---receive VPN_SERVICE_GET_SA_FAILED---");
			resid = R.string.VPN_SERVICE_GET_SA_FAILED;
			break;
		case 2015:
			Logcat.d(TAG, "---receive VPN_SERVICE_HANDSHAKE_FAILED---");
			resid = R.string.VPN_SERVICE_HANDSHAKE_FAILED;
			break;

		case 18:
			Logcat.d(TAG, "---login failed, VPN_SERVICE_TIME_OUT_ERROR---");
			resid = R.string.vpnnetwork_err;
			break;
		case 2017:
			Logcat.d(TAG, "---login failed, need restart phone?---");
			resid = R.string.VPN_SERVICE_NEED_RESTART;
			break;
		}
		// The cast holds because the constructor always creates a DpVpnResultBean, which is where
		// the raw error code is stored.
		resultBean.setMesg(MyRInfo.getStringByID(resid));
		((DpVpnResultBean) resultBean).setErrCode(vpnError);
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnConnectExit() {
		Logcat.i(TAG, "onVpnConnectExit");
		resultBean.setResult(2);
		resultBean.setMesg(MyRInfo
				.getStringByID(R.string.VPN_ERROR));
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnConnectIOERROR() {
		Logcat.i(TAG, "onVpnConnectIOERROR");
		resultBean.setResult(3);
		resultBean.setMesg(MyRInfo
				.getStringByID(R.string.VPN_SERVICE_CONNECT_IOERROR));
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnConnectSuccess() {
		Logcat.i(TAG, "onVpnConnectSuccess");
		resultBean.setResult(0);
		// Success and reconnect carry a fixed literal message instead of a resource string.
		resultBean.setMesg("onVpnConnectSuccess");
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnReConnect() {
		Logcat.i(TAG, "onVpnReConnect");
		resultBean.setResult(4);
		resultBean.setMesg("onVpnReConnect");
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnUnkownError() {
		// Uses the same text as onVpnConnectExit; only the result code, 6 or 2, tells them apart.
		resultBean.setResult(6);
		resultBean.setMesg(MyRInfo.getStringByID(R.string.VPN_ERROR));
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

	@Override
	public void onVpnTimeOut() {
		// Uses the same text as error code 18 in onVpnConnectClosed, but with result 7 instead of
		// 5.
		resultBean.setResult(7);
		resultBean.setMesg(MyRInfo
				.getStringByID(R.string.vpnnetwork_err));
		if (resultCallBack != null) {
			resultCallBack.onResult(resultBean);
		}
	}

}
