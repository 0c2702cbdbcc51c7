/*
 * Holds one remote-desktop session as an Android Service. It logs a user in through an HTTP action
 * object, keeps the returned desktop list, and starts or restarts a chosen desktop. It fills the
 * shared connection bean from the start answer and opens the remote canvas screen. The HTTP action
 * reports back through this service's onLogin, onStart, onRestart and onUserAscription. Each
 * answer is passed on to callbacks that screens register, keyed by class simple name. A login that
 * returns a desktop list must come first, because toStart, toRestart and toStartWebDav accept only
 * a desktop found in that list; in "dp" VPN mode the VPN connects before the login is sent.
 */
package com.talletia.mspice.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.VpnConnector;
import com.talletia.mspice.VpnResultCallBack;
import com.talletia.mspice.util.VPNServiceAction;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.entity.IraiUserBeanAction;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.ui.callback.IWebDavHttpCallBack;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;
import com.talletia.mspice.ui.util.DeviceInfo;
import com.talletia.mspice.util.IDUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.util.WifiInfoAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IraiService extends Service implements VpnResultCallBack,
		IIraiLoginCallBack, IIraiRestartCallBack, IIraiStartCallBack {

	/**
	 * Only read and written through the two accessors below; no other code in this class acts on
	 * it.
	 */
	private boolean stopped = false;
	/**
	 * Set through setReLogin and cleared by each login() that passes its checks.
	 */
	private boolean reLogin = false;
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	public boolean isStopped() {
		return stopped;
	}
	public static final int STATE_DESKTOP_STARTED = 3;
	private static final int STATE_LOGIN_NEEDED = 1;
	private static final int STATE_LOGGED_IN = 2;

	public static final String TAG = IraiService.class.getSimpleName();

	private ToastAction toast;
	/**
	 * Created in onCreate only when the saved VPN type is "dp"; null otherwise, and isVpnMode
	 * treats null as no VPN.
	 */
	private VpnConnector vpnHelper;

	private IraiHttpCsAction httpAction;

	/**
	 * User of the latest login attempt; it is stored before the server answers and used to build
	 * every later request body.
	 */
	private IraiUserInfoBean userInfo;
	private IraiUserInfoBean lastUserInfo;
	/**
	 * Seeded from the saved VPN mode in onCreate, set true by a VPN result of 0, and set false by
	 * each login() that passes its checks and by logout().
	 */
	private boolean loggedIn;
	IraiUserBeanAction userBeanAction;

	/**
	 * All three callback maps are keyed by class simple name, so each screen class holds at most
	 * one entry; a second add for the same class is ignored until it is removed.
	 */
	private Map<String, IIraiLoginCallBack> loginCallBacks;

	Map<String, IIraiStartCallBack> startCallBacks;

	private Map<String, IIraiRestartCallBack> restartCallBacks;

	/**
	 * Last answer seen by onLogin, stored on failure too; start, restart and WebDav requests are
	 * accepted only for a desktop in it when it is a desktop list.
	 */
	private ResultBean loginResult;
	/**
	 * Desktop from the latest onStart; bind and unbind read it, and it is null before any start
	 * and after logout().
	 */
	CsGetDesktopListBean.Desktop desktop;
	/**
	 * Built by login() from the saved user data, then given address, token and start data by the
	 * start path, and finally passed to the canvas screen.
	 */
	com.drasano.bVNC.RemoteEvent connBean;
	ResultBean startResult;

	Handler handler = new IraiServiceHandler(this);

	/**
	 * Read in onStart to reuse an address already chosen for the last user name when a start
	 * answer lists several addresses.
	 */
	Map<String, String> userIpMap;

	boolean multiIpMode = false;

	/*-----for activity 调用始------*/
	public com.drasano.bVNC.RemoteEvent getConnBean() {
		return connBean;
	}

	/**
	 * The find, save and delete methods pass straight to the shared user store; this class adds no
	 * filtering of its own.
	 */
	public List<IraiUserInfoBean> findUsersByAddr(String iraiAddr) {
		return userBeanAction.queryUserInfoByIraiAddr(iraiAddr);
	}

	public List<IraiUserInfoBean> findUsersByAddrRange(String iraiAddr,
			String rangeLike) {
		return userBeanAction.queryUserInfoByIraiAddr(iraiAddr, rangeLike);
	}

	public List<IraiUserInfoBean> findUsersByAddrAndIrai(String vpnAddr,
			String iraiId, String iraiAddr) {
		return userBeanAction.queryUserInfoByIrai(vpnAddr, iraiId, iraiAddr);
	}

	public void requestToken(RequestBean body) {
		httpAction.togetToken_zj4a(body);
	};

	@Override
	public void onResult(ResultBean result) {
		switch (result.getResult()) {
			case 0:
				loggedIn = true;
				// quick login here
				if (userInfo != null)
					login(userInfo);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				// Iterates over a copy so a callback may remove itself while the loop runs.
				for (IIraiLoginCallBack loginCallBack : new java.util.ArrayList<>(loginCallBacks.values())) {
					loginCallBack.onLogin(result);
				}
				break;
		}
	}

	/**
	 * Keyed by simple name, so two classes with the same simple name in different packages share
	 * one slot.
	 */
	public void removeLoginCallBack(Class clazz) {
		String name = clazz.getSimpleName();
		if (loginCallBacks.containsKey(name)) {
			loginCallBacks.remove(name);
		}
	}

	public void addLoginCallBack(Class clazz, IIraiLoginCallBack callBack) {
		String name = clazz.getSimpleName();
		if (!loginCallBacks.containsKey(name)) {
			loginCallBacks.put(name, callBack);
		}
	}

	public void addRestartCallBack(Class clazz, IIraiRestartCallBack callBack) {
		String name = clazz.getSimpleName();
		if (!restartCallBacks.containsKey(name)) {
			restartCallBacks.put(name, callBack);
		}
	}

	public void addStartCallBack(Class clazz, IIraiStartCallBack callBack) {
		String name = clazz.getSimpleName();
		if (!startCallBacks.containsKey(name)) {
			startCallBacks.put(name, callBack);
		}
	}

	/**
	 * Takes the VPN path only when the helper exists, the user has a VPN address and the VPN is
	 * not online yet. The port is the last saved one, or DEFAULT_VPN_PORT when none is saved. A
	 * saved port that is not a number throws NumberFormatException from parseInt. Returning true
	 * here only means the VPN connect was started; the login follows from onResult.
	 */
	public boolean loginFromActivity(Activity activity, IraiUserInfoBean info) {
		// "dp" VPN: the gateway comes first (consent, then the VPN service); its result 0 in
		// onResult logs in with this userInfo
		if (vpnHelper != null && info != null && StringAction.isAvailable(info.getVpnAddr())
				&& !vpnHelper.isVpnOnline()) {
			userInfo = info;
			String port = SpUtils.getLastIpPort();
			vpnHelper.connect(activity, info.getVpnAddr(), info.getUserName(), info.getPassword(),
					StringAction.isAvailable(port) ? Integer.parseInt(port) : VPNServiceAction.DEFAULT_VPN_PORT);
			return true;
		}
		return login(info);
	}

	public boolean saveUserInfo(IraiUserInfoBean info) {
		return userBeanAction.saveIraiUserInfo(info);
	}

	public boolean toStart(CsGetDesktopListBean.Desktop desktop) {
		boolean ifValid;
		// The desktop must be in the last login's desktop list (List.contains, so by equals).
		// Otherwise nothing is sent and false is returned. The desktop must not be null, because
		// it is logged before this result is used.
		ifValid = (loginResult != null
				&& loginResult.getType().equalsIgnoreCase(
						CsGetDesktopListBean.TAG)
				&& ((CsGetDesktopListBean) loginResult).getDesktopList()
						.contains(desktop));
		Logcat.d(TAG, "toStart : " + desktop.toString() + ", ifValid = "
				+ ifValid);
		if (ifValid) {
			// An all-F MAC address on Wi-Fi only shows a warning toast; the start request is still
			// sent.
			if (!NetworkUtil.ifMobileActive()) {//wifi网络获取macAdress
				//防止用户手机系统设置的隐藏mac地址的配置错误
				WifiInfoAction wifiInfoAction = new WifiInfoAction();
				if(wifiInfoAction.getMacAddr().equalsIgnoreCase("FF:FF:FF:FF:FF:FF")){
					toast.makeToast(R.string.get_mac_error);
				}
			}
			// Writing address and token into connBean before the conversion is what puts them into
			// the request body. This also replaces the address the login used.
			connBean.setAddress(desktop.getIraiServerIPAddress());
			connBean.setAccessToken(desktop.getAccessToken());// 设置了accesstoken的connbean
			RequestBean body = StringAction.connectionBean2RequestBean(
					connBean, userInfo);
			// Device serial and equipment name are added only on this path, not in toStartWebDav.
			body.setDeviceSerialNumber(IDUtil.getDeviceUUID(getApplicationContext()));
			body.setEquipmentName("Android");
			Logcat.e(TAG, "http serverIpAddress====getAddress===="+body.getAddress());
			// httpAction was given this service as start callback in onCreate, which is where
			// onStart comes from.
			httpAction.toStart(body, desktop);
		}
		return ifValid;

	}

	public boolean toStartWebDav(CsGetDesktopListBean.Desktop desktop,IWebDavHttpCallBack iWebDavHttpCallBack) {
		boolean ifValid;
		// Same check and MAC warning as toStart, but the request carries the caller's WebDav
		// callback and no device serial or equipment name.
		ifValid = (loginResult != null
				&& loginResult.getType().equalsIgnoreCase(
				CsGetDesktopListBean.TAG)
				&& ((CsGetDesktopListBean) loginResult).getDesktopList()
				.contains(desktop));
		Logcat.d(TAG, "toStart : " + desktop.toString() + ", ifValid = "
				+ ifValid);
		if (ifValid) {
			if (!NetworkUtil.ifMobileActive()) {//wifi网络获取macAdress
				//防止用户手机系统设置的隐藏mac地址的配置错误
				WifiInfoAction wifiInfoAction = new WifiInfoAction();
				if(wifiInfoAction.getMacAddr().equalsIgnoreCase("FF:FF:FF:FF:FF:FF")){
					toast.makeToast(R.string.get_mac_error);
				}
			}
			connBean.setAddress(desktop.getIraiServerIPAddress());
			connBean.setAccessToken(desktop.getAccessToken());// 设置了accesstoken的connbean
			RequestBean body = StringAction.connectionBean2RequestBean(
					connBean, userInfo);
			httpAction.toStarWebDav(body, desktop,iWebDavHttpCallBack);
		}
		return ifValid;

	}

	public IraiUserInfoBean getUserInfo() {
		return userInfo;
	}

	public List<IraiUserInfoBean> findUsersByIraiId(String iraiId) {
		return userBeanAction.queryUserInfoByIraiId(iraiId);
	}

	public List<IraiUserInfoBean> findUsersByIraiIdRange(String iraiId,
			String iraiAddr) {
		return userBeanAction.queryUserInfoByIraiId(iraiId, iraiAddr);
	}

	public void sendSmsCode(RequestBean body) {
		// Skips only an exactly empty user name; a null name still reaches the HTTP call.
		if (!"".equals(body.getUserName()))
			httpAction.toSendSmscode(body);
	}

	public void removeStartCallBack(Class clazz) {
		String name = clazz.getSimpleName();
		if (startCallBacks.containsKey(name)) {
			startCallBacks.remove(name);
		}
	}

	public boolean deleteUserInfo(IraiUserInfoBean info) {
		return userBeanAction.deleteIraiUserInfo(info);
	}

	public boolean toRestart(CsGetDesktopListBean.Desktop desktop) {
		boolean ifValid;
		ifValid = (loginResult != null
				&& loginResult.getType().equalsIgnoreCase(
						CsGetDesktopListBean.TAG)
				&& ((CsGetDesktopListBean) loginResult).getDesktopList()
						.contains(desktop));
		Logcat.d(TAG, "toRestart : " + desktop.toString() + ", ifValid = "
				+ ifValid);
		// The QoE user is set and the vm id is cleared even when the desktop is rejected.
		QoeServiceUtil.setUser(desktop.getUsername());
		QoeServiceUtil.setVmid("");//传空值
		if (ifValid) {
			connBean.setAddress(desktop.getIraiServerIPAddress());
			connBean.setAccessToken(desktop.getAccessToken());
			RequestBean body = StringAction.connectionBean2RequestBean(
					connBean, userInfo);
			// The answer is expected through onRestart, the restart callback registered in
			// onCreate.
			httpAction.toRestart(body, desktop);

		}
		return ifValid;
	}

	public List<IraiUserInfoBean> findUsersByIrai(String iraiId,
			String iraiAddr) {
		return userBeanAction.queryUserInfoByIrai(iraiId, iraiAddr);
	}

	public void removeRestartCallBack(Class clazz) {
		String name = clazz.getSimpleName();
		if (restartCallBacks.containsKey(name)) {
			restartCallBacks.remove(name);
		}
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Ends the session: the login state, the last login and start results and the user are
	 * dropped, so no stale result is read and no quick login runs, and the dp VPN is stopped.
	 */
	public void logout() {
		loggedIn = false;
		loginResult = null;
		startResult = null;
		desktop = null;
		userInfo = null;
		vpnLogout();
	}

	/**
	 * True when this session goes through the dp VPN (VPN type "dp" when the service was created).
	 */
	public boolean isVpnMode() {
		return vpnHelper != null;
	}

	/**
	 * Marks that the user has to log in again by hand (multi-domain user on the gesture screen).
	 * The next login() clears it.
	 */
	public void setReLogin(boolean reLogin) {
		this.reLogin = reLogin;
	}

	/**
	 * The gesture screens pass one object that checks the network and also waits for the result
	 * of the login it starts; it is registered as login callback under the same class key.
	 */
	public void addEnvCheckCallBack(Class clazz, IIraiEnvCheckCallBack callBack) {
		// A callback that does not also implement the login interface is dropped without notice.
		if (callBack instanceof IIraiLoginCallBack) {
			addLoginCallBack(clazz, (IIraiLoginCallBack) callBack);
		}
	}

	public void removeEnvCheckCallBack(Class clazz) {
		// Removes whatever login callback is stored for that class, including one added directly
		// through addLoginCallBack.
		removeLoginCallBack(clazz);
	}

	/**
	 * Opens a screen from the service; a Service context needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public void openActivity(Class clazz) {
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Needs a user name, at least one credential (password, SSO token, SMS code or QR token) and
	 * an irai or VPN address. For example, user "a" with only an SMS code and only a VPN address
	 * passes. Returns true once the request is sent, and false when the checks fail or no
	 * connection bean is stored.
	 */
	public boolean login(IraiUserInfoBean info) {
		boolean if_candologin = false;// 是否有登录条件
		// 判断登录条件
		if_candologin = info != null
				&& StringAction.isAvailable(info.getUserName())// 用户名
				&& (StringAction.isAvailable(info.getPassword())// 密码
				|| StringAction.isAvailable(info.getSsoToken())// ssotoken
				|| StringAction.isAvailable(info.getsmsCode())// 短信验证码
				|| StringAction.isAvailable(info.getQrcodeToken()))
				&& (StringAction.isAvailable(info.getIraiAddr()) || StringAction
						.isAvailable(info.getVpnAddr()));// irai和vpn地址
		if (if_candologin) {
			loggedIn = false;
			loginResult = null;
			reLogin = false;
			// The caller's object becomes userInfo itself, so the later changes to VPN and UAC
			// addresses also show in the object the caller holds.
			userInfo = info;// 不管是否登陆成功，都要保存下来
			userInfo.setOriginalName(userInfo.getUserName());// 保存原始username
			userInfo.setsmsCode(userInfo.getsmsCode());// 保存原始smscode
			userInfo.setSmscodeLoginMode(userInfo.isSmscodeLoginMode());// 原始登陆方式
			// On a null bean, false is returned after loggedIn and loginResult were already
			// cleared and userInfo replaced.
			connBean = userBeanAction.getConnBean(userInfo);
			if (connBean == null)
				return false;
			// qrCodelogin ssoToken
			if (!TextUtils.isEmpty(userInfo.getSsoToken())) {
				connBean.setSsoToken(userInfo.getSsoToken());
			}
			// qrCodetoken
			if (!"".equals(userInfo.getQrcodeToken())) {
				connBean.setQrcodeToken(userInfo.getQrcodeToken());
			}
			// Publishes the bean application-wide before the request is sent.
			MyApplication.setVncClient(connBean);

			// The flag is false when the address is set and the last irai switch is on, or when
			// the address is the public cloud host; otherwise it is true. For example, an empty
			// address with the switch on gives true.
			if ((StringAction.isAvailable(connBean.getAddress()) && SpUtils
					.getLastIraiIsOn())
					|| "cloud.vendor.example".equals(connBean.getAddress())) {
				SpUtils.setKeyByBoolean("IraiAddressIsNull", false);
			} else {
				Logcat.i(TAG, "IraiAddressIsNull logining");
				SpUtils.setKeyByBoolean("IraiAddressIsNull", true);
			}

			// For any address other than the cloud host, net type "0" or an empty address clears
			// the user's VPN and UAC addresses. The login body then carries neither.
			if (!"cloud.vendor.example".equals(connBean.getAddress())) {
				Logcat.i(TAG, "Lan logining");
				if ("0".equals(SpUtils.getLastNettype())
						|| !StringAction.isAvailable(connBean.getAddress())) {
					Logcat.i(TAG, "Lan logining");
					userInfo.setVpnAddr("");
					userInfo.setUacAddr("");
				} else {
					Logcat.i(TAG, "Cag logining");
				}
			}

			// 发送登录请求
			RequestBean body = StringAction
					.connectionBean2RequestBean(connBean, userInfo);
			// The answer is delivered to onLogin, the login callback registered in onCreate.
			httpAction.toLogin(info, body);
			return true;
		}
		return false;
	}

	/**
	 * Needs connBean from an earlier login(), whose address it overwrites with the given
	 * ascription; a blank value sends nothing and returns false.
	 */
	public boolean loginByAscription(String userAscription) {

		boolean if_candologin = false;// 是否有登录条件
		// 判断登录条件
		if_candologin = StringAction.isAvailable(userAscription);
		if (if_candologin) {
			connBean.setAddress(userAscription);
			MyApplication.setVncClient(connBean);
			// 发送登录请求
			RequestBean body = StringAction
					.connectionBean2RequestBean(connBean, userInfo);
			httpAction.toLoginUserAscription(body);
			return true;
		}
		return false;
	}

	public ResultBean getLoginResult() {
		return loginResult;
	}

	/**
	 * Blocks the calling thread on the hardware-bind call with bind type 0 and the given bind id.
	 * The toast is posted to the service handler. It needs a desktop from an earlier onStart. On a
	 * result of 7 with message "x", the toast shows "x", the error-code label, then "7".
	 */
	public boolean requestUnbind(String id) {
		boolean ifUnbinded = false;
		Logcat.i(TAG, "requestUnbind_onUnbind");
		String mesg = "";
		desktop.getRequestBean().setUserId(desktop.getUserId());
		desktop.getRequestBean().setDeviceId(
				IraiRequestParamsUtil.getAndroidId());
		desktop.getRequestBean().setBindType(0);// 取消绑定
		desktop.getRequestBean().setVdName(DeviceInfo.getModel());
		desktop.getRequestBean().setBindId(id);
		// 发起取消绑定请求
		ResultBean result = IraiCsService.getInstance().requestBinHardware(
				desktop.getRequestBean());
		if (result != null) {
			if (result.getResult() == 0) {
				ifUnbinded = true;
				mesg = MyRInfo
						.getStringByID(R.string.unbinding_request_was_successfully_sent);
			} else {
				mesg = result.getMesg() + MyRInfo.getStringByID(R.string.errorcode)
						+ result.getResult();
			}
		} else {
			mesg = MyRInfo.getStringByID(R.string.Server_error_unbinding_failed);
		}
		Runnable showToast;
		showToast = new ToastShowTaskB(this, mesg);
		handler.post(showToast);
		return ifUnbinded;
	}
	// 虚拟VPN 退出登陆
	public void vpnLogout() {
		try {
			if ("dp".equals(SpUtils.getVPNType())) {
				if (vpnHelper != null) {
					vpnHelper.stopVpn();
				}
			}
		} catch (Exception e) {
			Logcat.e(TAG, "vpnLogout failed");
		}
	}
	/** ========硬绑定playout======== **/
	/** 请求通知云电脑硬绑定 **/
	public void requestBindHardware() {

		// Same request as unbind but with bind type 1; on result 0 the desktop is started again
		// with toStartNew, otherwise the message and code are toasted.
		desktop.getRequestBean().setUserId(desktop.getUserId());
		desktop.getRequestBean().setDeviceId(
				IraiRequestParamsUtil.getAndroidId());
		desktop.getRequestBean().setBindType(1);// 绑定
		desktop.getRequestBean().setVdName(DeviceInfo.getModel());// 设置vdName

		ResultBean result = IraiCsService.getInstance().requestBinHardware(
				desktop.getRequestBean());
		if (result != null && result.getResult() == 0) {
			Logcat.i(TAG, "send bind hardware request success");
			// 重新登陆Cs请求桌面
			httpAction.toStartNew(desktop);
		} else {
			String mesg = "";
			if (result != null) {
				mesg = result.getMesg() + "  错误码：" + result.getResult();
			} else {
				mesg = "服务器错误，绑定失败！";
			}
			Runnable showToast = new ToastShowTaskA(this, mesg);
			handler.post(showToast);
		}

	}
	/**
	 * Returns the live map, so changes by the caller change which screens get notified.
	 */
	public Map<String, IIraiLoginCallBack> getLoginCallBacks() {
		return loginCallBacks;
	}

	final void startRemoteCanvas() {
		// 系统内存不足时先回收
		if (com.drasano.bVNC.do_.b(this).lowMemory) {
			System.gc();
		}

		// A Service context needs FLAG_ACTIVITY_NEW_TASK; the bean's values travel as one extra
		// under the connection key.
		Intent intent = new Intent(this, RemoteCanvasActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.drasano.bVNC.CONNECTION",
				connBean.Gen_getValues());
		startActivity(intent);

		return;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Each bind gets a new binder object wrapping this service.
		return new IraiServiceBinder(this);
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logcat.d(TAG, "onCreate");
		toast = new ToastAction();
		// 虚拟VPN
		if ("dp".equals(SpUtils.getVPNType())) {
			vpnHelper = new VpnConnector(this);
		}
		httpAction = new IraiHttpCsAction();
		httpAction.IRAI_IP_DOMAIN_NULL = MyRInfo
				.getStringByID(R.string.IRAI_IP_DOMAIN_NULL);
		httpAction.server_error = MyRInfo.getStringByID(R.string.server_error);

		userBeanAction = IraiUserBeanAction.getInstance();
		userIpMap = new HashMap<String, String>();
		loginCallBacks = new HashMap<String, IIraiLoginCallBack>();
		startCallBacks = new HashMap<String, IIraiStartCallBack>();
		restartCallBacks = new HashMap<String, IIraiRestartCallBack>();

		loggedIn = SpUtils.getVPNMode();

		httpAction.setLoginCallBack(this);
		httpAction.setStartCallBack(this);
		httpAction.setRestartcCallBack(this);
	}

	@Override
	public void onDestroy() {
		Logcat.d(TAG, "onDestroy");
		// Stops the VPN before the helper is released, since vpnLogout needs the helper.
		vpnLogout();
		if (vpnHelper != null) {
			vpnHelper.release();
		}
		super.onDestroy();
	}

	/**
	 * 返回登录结果的callback
	 */
	@Override
	public void onLogin(ResultBean resultBean) {
		// Stored before any check, so a failed answer also replaces the previous result. Only a
		// successful answer with no forced password change, of type CsLogin or desktop list, saves
		// the user name and connection bean.
		loginResult = resultBean;// 登陆结果
		Logcat.d(TAG, "onLogin : " + resultBean.toString());

		// 登陆成功
		if ((resultBean.ifSucc() && !resultBean.getIsNeedModifyPassword())) {
			if (resultBean.getType().equalsIgnoreCase("CsLogin")
					|| resultBean.getType().equalsIgnoreCase(
							CsGetDesktopListBean.TAG)) {
				SpUtils.saveLastUserName(userInfo.getUserName());// 记录当前登陆的用户名
				
				userBeanAction.saveConnBean(connBean);// 保存connbean
			}
		}else {// 登陆失败
			Logcat.d(TAG, "onLogin fail, so log out ");
		}
		//下发cag配置.
		if (resultBean instanceof CsGetDesktopListBean) {
			CsGetDesktopListBean csBean  = (CsGetDesktopListBean) resultBean;
			List<Desktop> desktopList = csBean.getDesktopList();
			if (csBean.getResult()== 0 && desktopList.size() > 0) {
				RequestBean body = StringAction.connectionBean2RequestBean(
						connBean, userInfo);
				CagConfigHelper.updateCagXmlAsync(desktopList, body);
			}
		}
		// 回调 (over a copy: a callback may leave the map while it runs)
		for (IIraiLoginCallBack callBack : new java.util.ArrayList<>(loginCallBacks.values())) {
			callBack.onLogin(resultBean);
		}
	}
	@Override
	public void onUserAscription(ResultBean resultBean) {
		for (IIraiLoginCallBack callBack : new java.util.ArrayList<>(loginCallBacks.values())) {
			callBack.onUserAscription(resultBean);
		}
	}

	/*-----for activity 调用终------*/

	/**
	 * 重连返回结果的callback
	 */
	@Override
	public void onRestart(Desktop desktop, ResultBean resultBean) {
		// Forwards the restart answer to each registered restart callback with no other work.
		for (IIraiRestartCallBack callBack : restartCallBacks.values()) {
			callBack.onRestart(desktop, resultBean);
		}
	}

	/**
	 * 起云桌面返回结果的callback
	 */
	@Override
	public void onStart(final CsGetDesktopListBean.Desktop desktop,
			ResultBean resultBean) {

		// Desktop and result are stored before the null check, so a null answer still clears the
		// previous start result.
		this.desktop = desktop;
		this.startResult = resultBean;
		if (resultBean == null)
			return;
		if (resultBean.ifSucc()
				&& resultBean.getType().equalsIgnoreCase(CsStartDesktopBean.TAG)) {
			// 将返回结果 保存到connBean

			StringAction.csStartDesktopBeanToConnectionBean(connBean,
					resultBean);
			// The gateway address comes from the start answer, then the desktop request's CAG
			// address, then the last VPN address and port. It is emptied on a LAN (net type "0")
			// when the last irai address is not the cloud host.
			if (TextUtils.isEmpty(connBean.getAgIp())
					&& desktop.getRequestBean() != null
					&& !TextUtils.isEmpty(desktop.getRequestBean()
							.getCagAddress())) {
				connBean.setAgIp(desktop.getRequestBean().getCagAddress());
				connBean.setAgPort(desktop.getRequestBean().getCagPort());
			}

			Logcat.i(TAG, "onStart******AgIp****" + connBean.getAgIp()
					+ ",getAgPort=" + connBean.getAgPort());
			if (TextUtils.isEmpty(connBean.getAgIp())
					&& !TextUtils.isEmpty(SpUtils.getLastVPNIp())) {
				connBean.setAgIp(SpUtils.getLastVPNIp()); // vpnip
				connBean.setAgPort(SpUtils.getLastIpPort());// vpnport
			}
			// lanType
			if (!"cloud.vendor.example".equals(SpUtils.getLastIRAIIp())
					&& "0".equals(SpUtils.getLastNettype())) {
				connBean.setAgIp("");// 内网时清空Cag地址
			}

			String editTextString = "";
			if (desktop.getRequestBean() != null
					&& !TextUtils.isEmpty(desktop.getRequestBean()
							.getCityName())) {
				editTextString = desktop.getRequestBean().getCityName();
			}
			// 重置cag地址
			CagUtil.getInstance(this).resetCagForSpice(connBean,
					editTextString);
			// The isWin10 flag is true only for OS info 4.
			SpUtils.setKeyByBoolean("isWin10", desktop.getOsInfo() == 4);
			String lastIdAddress = SpUtils.getLastIRAIIp();
			Logcat.i(TAG, "onStart************getAgIp****"
					+ connBean.getAgIp() + ",getAgPort=" + connBean.getAgPort());
			Logcat.i(TAG, "lastIdAddress****************" + lastIdAddress
					+ ",isInLan=" + SpUtils.isInLan());
			connBean.setUacToken(desktop.getUacToken());
			// Use of the gateway is 1 only when its address is not blank; private cloud is 0 only
			// for the cloud host.
			connBean.setUseAg(connBean.getAgIp() == null
					|| connBean.getAgIp().trim().length() == 0 ? 0 : 1);
			connBean.setPrivateCloud("cloud.vendor.example".equals(lastIdAddress) ? 0 : 1);
            connBean.setConnectionType(1);

			Logcat.i(TAG, "http requestBean========" + desktop.getCsSysConfigBean());// requestBean
			// The type tag matched CsStartDesktopBean.TAG above, which is what this cast relies
			// on.
			connBean.setConnectStr(((CsStartDesktopBean) resultBean).getConnectStr());
			if (desktop.getCsSysConfigBean() != null) {
				connBean.setOasIp(desktop.getCsSysConfigBean().getOasip());// 设置OasIp
				connBean.setIntraAccessDeskQuality(desktop.getCsSysConfigBean()
						.getIntraAccessDeskQuality());
				connBean.setPackedQuality(packQuality(desktop));
				connBean.setDisplayQuality(
                        desktop.getCsSysConfigBean().isPublicdesktopDisplayQualitySwitch()
                            ? desktop.getCsSysConfigBean().getDesktopDisplayQualit() : -1
                );
				connBean.setColorSpace(
                        desktop.getCsSysConfigBean().isPublicdesktopDisplayQualitySwitch()
                            ? desktop.getCsSysConfigBean().getDesktopColorSpace() : -1
                );
			} else {
				connBean.setOasIp("127.0.0.1");
				connBean.setIntraAccessDeskQuality(0);
				connBean.setPackedQuality(3);
				connBean.setDisplayQuality(-1);
				connBean.setColorSpace(-1);
            }
			connBean.setPoolType(desktop.getPoolType());
			Logcat.d(TAG, "onStart : spiceIp =" + connBean.getIp()
					+ ",spicePort = " + connBean.getPort() + ",spiceDomain = "
					+ connBean.getDomain() + ",spiceSessionKey = "
					+ "******" + ",spiceRemainTime = "
					+ connBean.getRemainTime() + ",spiceVmIp = " + connBean.getVmIp()
					+ ",spicePoolType = " + connBean.getPoolType());
			Logcat.d(TAG, "wmconf=" + connBean.getWmConf() + "wmtext=" + connBean.getWmText());
			Logcat.d(TAG, "proxyPort = " + connBean.getProxyPort() + "proxySport = " + connBean.getProxySport()
					+ " proxyport = " + connBean.getProxySport() + " vmtype = " + connBean.getVmType());
			Logcat.d(TAG, "vmid = " + connBean.getVmId() + "hostip = " + connBean.getHostIp());
			// Saved before launch so the stored bean matches what the canvas receives.
			userBeanAction.saveConnBean(connBean);// 重要，保存参数

			// 根据协议号执行不同命令
			if (IraiHttpCsAction.versionType == IraiHttpCsAction.VERSIONTYPE_ICE) {

				String startip = ((CsStartDesktopBean) resultBean)
						.getIPFromConnectStr();
				String startport = ((CsStartDesktopBean) resultBean)
						.getPortFromConnectStr();
				if (startip.contains(",")) {// 是否是多IP
					multiIpMode = false;
					// 首先判断map是否有这个id对应的数据
					if (!TextUtils.isEmpty(SpUtils.getLastUserName())) {
						String userId = SpUtils.getLastUserName();
						if (userIpMap.containsKey(userId)) {
							String listIp = userIpMap.get(userId);
							String[] ipAddresses = startip.split("[,]", 0);
							for (String ip : ipAddresses) {
								if (ip.equals(listIp)) {
									startip = listIp;
									Logcat.d(TAG,
											"test startip = " + startip);
									connBean.setIp(startip);
									userBeanAction.saveConnBean(connBean);// 重要，保存参数
									startRemoteCanvas();
									// 传播消息
									for (IIraiStartCallBack callBack : startCallBacks
											.values()) {
										callBack.onStart(desktop,
												resultBean);
									}
									return;
								}
							}
						}
					}
					// With no stored match, one connect task per address runs on a new pool, and
					// this method neither launches nor notifies.
					executor = Executors.newCachedThreadPool();
					for (String ip : startip.split("[,]", 0)) {
						SocketConnectTask task = new SocketConnectTask(
								this, ip, startport);
						executor.execute(task);// 将任务添加到线程池里执行
					}

				} else {
					// Single address: launch, then notify every start callback.
					startRemoteCanvas();
					// 传播消息
					for (IIraiStartCallBack callBack : startCallBacks
							.values()) {
						callBack.onStart(desktop, resultBean);
					}
				}
			} else {
				startRemoteCanvas();
				// 传播消息
				for (IIraiStartCallBack callBack : startCallBacks.values()) {
					callBack.onStart(desktop, resultBean);
				}
			}
		} else {
			// 传播消息

			for (IIraiStartCallBack callBack : startCallBacks.values()) {
				callBack.onStart(desktop, resultBean);
			}
		}
	}
	/**
	 * Holds the pool of the latest multi-address start; each such start replaces it.
	 */
	ExecutorService executor;

	// 将桌面画质配置按位打包为一个整数
	private int packQuality(Desktop desktop) {
		int oldfullscreen = 0;
		int dimensions = 0;
		int quality = 0;
		int compression = 0;
		int zoom=0;

		int methodtype = 0;

		CsSysConfigBean csSysConfig = desktop.getCsSysConfigBean();
		oldfullscreen = csSysConfig.getIntraAccessDeskQuality();

		if (1 == oldfullscreen) {
			dimensions = csSysConfig.getIntraClientAdjustQuality(); // bit0
			quality = csSysConfig.getOuterClientAdjustQuality(); // 从bit1起

			zoom = csSysConfig.getIntraDeskDisplayQuality(); // 第二个字节

			compression = csSysConfig.getIntraDeskColourSpace(); // 第三个字节

			methodtype = csSysConfig.getQualityAdjustMethod();// 第四个字节

			// For example, dimensions 1, quality 3, zoom 2, compression 1 and method 1 give
			// 16777216+65536+512+6+1 = 16843271.
			quality = ((methodtype << 24) | (compression << 16) | (zoom << 8) | (quality << 1) | (dimensions));
		} else if (0 == oldfullscreen) {
			dimensions = csSysConfig.getIntraClientAdjustQuality(); // bit0
			quality = csSysConfig.getOuterClientAdjustQuality(); // 从bit1起

			methodtype = csSysConfig.getQualityAdjustMethod();// 第四个字节

			quality = ((methodtype << 24) | (quality << 1) | (dimensions));
		} else {
			quality = 0;
		}

		return quality;
	}
}
