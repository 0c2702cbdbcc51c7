/*
 * Runs the client's login and its desktop start and restart requests against one or more CS
 * servers. A login clears the per-login state, records QoE login data, and then either hands off
 * to a CagLoginThread or starts a LoginTask. When a user-ascription reply lists several servers, a
 * request bean is built for each inner IP from the default server's bean, and a system config
 * request goes to each server. Each request goes through an invoker, either cached per server
 * address or shared, and is tagged with an item from myHandler whose payload names the server or
 * desktop. Once csFinishNum reaches csServerNum, handleResult merges the per-server results held
 * in resultMap into one ResultBean.
 */
package com.talletia.mspice;

import android.os.Handler;

import com.talletia.mspice.tree.TreeItem;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.entity.json.InsightBean;
import com.talletia.mspice.entity.json.PictureEntityBean;
import com.talletia.mspice.http.invoker.Cs4AVerificationInvoker;
import com.talletia.mspice.http.invoker.CsCheckNetworkInvoker;
import com.talletia.mspice.http.invoker.CsGetClientVersionInvoker;
import com.talletia.mspice.http.invoker.CsGetDesktopListInvoker;
import com.talletia.mspice.http.invoker.CsGetTokendInvoder;
import com.talletia.mspice.http.invoker.CsGetTokendNewInvoker;
import com.talletia.mspice.http.invoker.CsGetUserInfoInvoker;
import com.talletia.mspice.http.invoker.CsRestartDesktopInvoker;
import com.talletia.mspice.http.invoker.CsSendSmscodeInvoker;
import com.talletia.mspice.http.invoker.CsStartDesktopInvoker;
import com.talletia.mspice.http.invoker.CsSysConfigInvoker;
import com.talletia.mspice.http.invoker.CsUserAscriptionInvoker;
import com.talletia.mspice.http.invoker.InetAddressInvoker;
import com.talletia.mspice.http.invoker.SSOGetTokendInvoker;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.BaseLoginActivity;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.ui.callback.IWebDavHttpCallBack;
import com.talletia.mspice.ui.qoe.InsightTimeRecord;
import com.talletia.mspice.ui.qoe.LoginParameterInfoGatherer;
import com.talletia.mspice.ui.qoe.QoeLog;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VpnCagAddressAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IraiHttpCsAction {

    /**
     * Static and not final, so one value is shared by every instance. The three version constants
     * and versionType below are static and not final in the same way.
     */
    public static String httpType = "GET";
    public static int VERSIONTYPE_KVM = 1;
    public static int VERSIONTYPE_XEN = 2;
    public static int VERSIONTYPE_ICE = 3;

    /**
     * Starts as the KVM constant until some caller assigns another value.
     */
    public static int versionType = VERSIONTYPE_KVM;

    public final static int MSG_LOGIN = 0;
    public final static int MSG_START = 1;
    public final static int MSG_RESTART = 2;
    public final static int MSG_SENDSMSCODE = 3;//发送短信验证
    public final static int MSG_GETTOKEN_ZJ4A = 4;//4A认证获取令牌

    /**
     * 绑定/解绑请求类型
     */
    public final static int REQ_TYPE_UNBIND = 0;
    public final static int REQ_TYPE_BIND = 1;

    // IRMC后台Irai默认端口号
    public static final int DEFAULT_IRAI_PORT = 8080;

    public static final String TAG = IraiHttpCsAction.class.getSimpleName();

    IraiUserInfoBean mLoginIraiUserEntity;
    /**
     * toStart saves mselectConnBean and mdesktop so that usbStart can replay the same start
     * request later. selectedDesktop is set only when the desktop carries its own request bean.
     */
    private RequestBean mselectConnBean;
    private CsGetDesktopListBean.Desktop mdesktop;
    private CsGetDesktopListBean.Desktop selectedDesktop;
    RequestBean mpLoginRequestBean;
    /**
     * Set to this by the constructor.
     */
    IraiHttpCsAction iraiHttpCsAction;
    Handler uiHandler;
    IIraiLoginCallBack loginAsyncCallBack;
    IIraiStartCallBack startAsyncCallBack;
    IIraiRestartCallBack restartAsyncCallBack;

    IWebDavHttpCallBack webdavhttpCallBack;
    /**
     * Assigned only on the invoker path of toRestart. Until then getIfRestrated returns false.
     */
    CsRestartDesktopInvoker restartDesktopInvoker;

    /**
     * 默认irai IP/Domain
     */
    String defaultiraiIp;

    /**
     * These invokers are created lazily and cached by server address, so every request to one
     * server reuses the same invoker. reset() does not clear these maps, so the cache survives
     * from one login to the next.
     */
    Map<String, CsGetClientVersionInvoker> lCsGetClientVersionInvokerMap = new HashMap<String, CsGetClientVersionInvoker>();

    Map<String, CsSysConfigInvoker> lCsGetConfigInvokerMap = new HashMap<String, CsSysConfigInvoker>();
    Map<String, CsGetTokendInvoder> lCsGetTokendInvoderMap = new HashMap<String, CsGetTokendInvoder>();
    Map<String, SSOGetTokendInvoker> lSSOGetTokendInvokerMap = new HashMap<String, SSOGetTokendInvoker>();
    Map<String, CsGetUserInfoInvoker> lCsGetUserInfoInvokerMap = new HashMap<String, CsGetUserInfoInvoker>();
    Map<String, CsGetDesktopListInvoker> lCsGetDesktopListInvokerMap = new HashMap<String, CsGetDesktopListInvoker>();

    //多个connBean，处理一个cs的部分返回结果
    ResultBean resultBean;
    /**
     * Keyed by server address, either the default IRAI address or an inner IP from the ascription
     * list. Each value is the request bean sent with every request to that server.
     */
    Map<String, RequestBean> requestBeanMap = new HashMap<String, RequestBean>();
    /**
     * A single merged list that handleResult attaches to every successful per-server result.
     * removeExitDesktop takes entries out of it by uuid.
     */
    List<Desktop> desktoplist = new ArrayList<Desktop>();
    Map<String, ResultBean> resultMap = new HashMap<String, ResultBean>();
    /**
     * Maps a server's inner IP to the city name from the ascription list. handleResult puts this
     * name in front of that server's failure message.
     */
    Map<String, String> desktopServerNameMap = new HashMap<String, String>();
    Map<String, String> accessTokenMap = new HashMap<String, String>();
    /**
     * CS服务器数量
     */
    int csServerNum = 1;

    /**
     * Does nothing unless more than one server was queried and all of them have finished. It then
     * keeps one bean and writes the totals onto it. Example: three servers, A and B return desktop
     * lists and C fails. The result is successNum 2, failNum 1, and a message equal to C's city
     * name, a colon and C's message. The kept bean is the last successful one in map order. If no
     * server succeeded, the kept bean is the first failed one.
     */
    final void handleResult() {
        if (csServerNum > 1 && csFinishNum.intValue() == csServerNum) { // 表示多连接在这里触发桌面展示
            StringBuffer buffer = new StringBuffer();
            boolean isNeedModifyPassword = false;
            int failNum = 0;

            int successNum = 0;
            // HashMap iteration order is unspecified, so which successful bean is kept depends on
            // that order.
            for (String serverIp : resultMap.keySet()) {
                ResultBean resultBean = resultMap.get(serverIp);
                if (resultBean instanceof CsGetDesktopListBean) {
                    successNum++;
                    // Each success replaces the kept bean and gets the shared desktoplist, so a
                    // later success always wins over an earlier failure.
                    this.resultBean = resultBean;
                    ((CsGetDesktopListBean) this.resultBean)
                            .setDesktopList(desktoplist);
                } else {
                    // A failed bean is kept only while no success has been seen, so the first
                    // failure becomes the fallback when every server fails.
                    if (successNum == 0) {
                        this.resultBean = resultBean;
                    }
                    // The flag latches: if any failed server asks for a password change, the
                    // merged result asks for one.
                    if (!isNeedModifyPassword) {
                        isNeedModifyPassword = resultBean.getIsNeedModifyPassword();
                    }
                    failNum += 1;
                    // Failure messages are appended one after another with no separator between
                    // servers.
                    buffer.append(desktopServerNameMap.get(serverIp) + ":"
                            + resultBean.getMesg());
                }
            }
            this.resultBean.setFailNum(failNum);
            this.resultBean.setIsNeedModifyPassword(isNeedModifyPassword);
            this.resultBean.setSuccessNum(successNum);
            this.resultBean.setMesg(buffer.toString());
        }
    }

    public String IRAI_IP_DOMAIN_NULL = "IRAI IP/Domain配置错误，无法获取对应IP地址";
    public String server_error = "服务器异常";

    /**
     * Returns true for null or zero length only. A string of spaces counts as not empty.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Removes every entry in desktoplist whose uuid equals the given desktop's uuid, duplicates
     * included.
     */
    final void removeExitDesktop(Desktop desktop) {
        if (desktoplist != null) {
            Iterator<Desktop> desks = desktoplist.iterator();
            while (desks.hasNext()) {
                // A null uuid hits the break on the first pass, so nothing is removed in that
                // case.
                String uuid = desktop.getUuid();
                if (uuid != null) {
                    Desktop nextDesktop = desks.next();
                    if (uuid.equals(nextDesktop.getUuid())) {
                        desks.remove();
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Static, so the count is shared by every instance of this class. reset() puts it back to zero
     * at the start of each login.
     */
    static AtomicInteger csFinishNum = new AtomicInteger(0);

    /**
     * Unlike the per-address maps, each of these invokers is a single instance used for all of its
     * requests.
     */
    InetAddressInvoker inetAddressInvoker = new InetAddressInvoker();
    CsCheckNetworkInvoker checkNetworkInvoker = new CsCheckNetworkInvoker();
    CsSysConfigInvoker sysConfigInvoker = new CsSysConfigInvoker();
    CsStartDesktopInvoker startDesktopInvoker = new CsStartDesktopInvoker();
    CsUserAscriptionInvoker userAscriptionInvoker = new CsUserAscriptionInvoker();
    CsGetTokendNewInvoker getTokendNewInvoker = new CsGetTokendNewInvoker();
    CsSendSmscodeInvoker sendSmscodeInvoker = new CsSendSmscodeInvoker();
    Cs4AVerificationInvoker getToKen_zj4aInvoker = new Cs4AVerificationInvoker();

    /**
     * Sets the counters directly so that handleResult can be driven without requests. Because
     * csFinishNum is static, this also changes the count seen by every other instance.
     */
    public void setValueForUttest(int csServerNum, int csFinishNum) {
        this.csServerNum = csServerNum;
        this.csFinishNum.set(csFinishNum);
    }

    IraiHttpCsMessageHandler myHandler = new IraiHttpCsMessageHandler(this);

    /**
     * Clears only the per-login results and counters. After this, csServerNum is back to 1, so
     * handleResult stays inactive until an ascription list sets a larger count.
     */
    private void reset() {
        requestBeanMap.clear();
        desktoplist.clear();
        resultMap.clear();
        desktopServerNameMap.clear();
        accessTokenMap.clear();
        resultBean = null;
        csServerNum = 1;
        csFinishNum.set(0);
    }

    /**
     * The UI handler is built here, with this instance passed to its constructor.
     */
    public IraiHttpCsAction() {
        iraiHttpCsAction = this;
        uiHandler = new IraiHttpCsHandler(this);
    }

    /**
     * Runs the first step of a login. The request bean is stored under the address that the rest
     * of the login treats as the default server.
     */
    public void toLogin(IraiUserInfoBean IraiUserEntity, RequestBean pRequestBean) {
		/*
		 * 登陆，第一步，从系统配置的IP地址获取第一个cs的信息，
		 * 如果这个包含有多个CS地址，就在收到回应后多次发送收到的cs地址的消息
		 */
        reset();
        defaultiraiIp = pRequestBean.getAddress();
        Logcat.i(TAG, "logining. defaultiraiIp=" + defaultiraiIp);
        // A null or blank address falls back to the CAG address, so the map key is never the blank
        // value.
        if (defaultiraiIp == null || defaultiraiIp.trim().length() == 0) {
            defaultiraiIp = pRequestBean.getCagAddress();
        }
        Logcat.i(TAG, "logining. defaultiraiIp======" + defaultiraiIp);
        requestBeanMap.put(defaultiraiIp, pRequestBean);
        // A fresh gatherer is created before the getInstance calls below, so no data from an
        // earlier login is carried over.
        LoginParameterInfoGatherer.newInstance();
        LoginParameterInfoGatherer.getInstance().setStartTimeOfLogin(QoeServiceUtil.getCurrentDateStr());
        LoginParameterInfoGatherer.getInstance().setIraiUserEntity(IraiUserEntity);
        LoginParameterInfoGatherer.getInstance().setUserName(IraiUserEntity.getUserName());
        // A fixed host name, or any address that VpnCagAddressAction reports as a CAG address,
        // switches to the CAG login thread. Before that it sets the VPN type and the boolean flag
        // on the bean. Every other address goes straight to toLoginNew with no SIM phone number.
        if ("cloud.vendor.example".equals(pRequestBean.getAddress()) ||
                VpnCagAddressAction.getInstance().isCagAddress(pRequestBean.getAddress())) {

            pRequestBean.setVpnType("cag_uac");

            pRequestBean.setZte(true);
            new CagLoginThread(this, pRequestBean).start();
        } else {
            Logcat.i(TAG, "logining. defaultiraiIp===**********===" + defaultiraiIp);
            toLoginNew(IraiUserEntity, pRequestBean, false, "");
        }
    }

    /**
     * 登录流程：记录登录参数并启动登录线程
     *
     * @param pRequestBean
     */
    public void toLoginNew(IraiUserInfoBean IraiUserEntity, RequestBean pRequestBean,
                           boolean isiRMCSIMPhoneNum, String phoneNum) {
        // Logs the addresses and ports, marks the login as running, stores the user and bean, and
        // hands the work to a LoginTask thread. The method returns before any request has been
        // answered.
        Logcat.i(TAG, "toLoginNew HttpUrlConnAction CagAddress:" +
                pRequestBean.getCagAddress() + ",Address:" +
                pRequestBean.getAddress() + ",InnerIp:" + pRequestBean.getInnerIp());
        Logcat.i(TAG, "HttpUrlConnAction====toLoginNew CagAddress:" + pRequestBean.getCagAddress() + ",Port:" + pRequestBean.getPort()
                + ",Httpsport:" + pRequestBean.getHttpsport() + ",InnerIp:" + pRequestBean.getInnerIp() + ",InnerPort:" + pRequestBean.getInnerPort());
        BaseLoginActivity.setLogining(true);

        this.mLoginIraiUserEntity = IraiUserEntity;
        mpLoginRequestBean = pRequestBean;
        // Records one net type when SpUtils reports a LAN and another otherwise. The two values
        // are kept as they stand.
        if (SpUtils.isInLan()) {
            LoginParameterInfoGatherer.getInstance().setNetType(10);
        } else {
            LoginParameterInfoGatherer.getInstance().setNetType(11);
        }
        new LoginTask(this, IraiUserEntity, pRequestBean, isiRMCSIMPhoneNum, phoneNum).start();
    }

    /**
     * 查找用户归属
     *
     * @param requestBean
     */
    public void toLoginUserAscription(RequestBean requestBean) {
        // Makes this request's address the new default server, so later ascription handling uses
        // this bean as its template.
        defaultiraiIp = requestBean.getAddress();
        requestBeanMap.put(defaultiraiIp, requestBean);
        Logcat.d(TAG, "toLoginUserAscription : iraiip change = " + requestBean.getAddress());
        TreeItem message = myHandler.createItem(2);
        message.payload = requestBean.getAddress();
        // Reuses the client-version invoker cached for this address, or creates one and caches it.
        CsGetClientVersionInvoker invoker = lCsGetClientVersionInvokerMap.get(requestBean.getAddress());
        if (invoker == null) {
            invoker = new CsGetClientVersionInvoker();
            lCsGetClientVersionInvokerMap.put(requestBean.getAddress(), invoker);
        }
        invoker.sendRequest(requestBean, message);
    }

    public IraiHttpCsMessageHandler getMyHandler() {
        return myHandler;
    }

    public Map<String, SSOGetTokendInvoker> getSSOGetTokendInvokerMap() {
        return lSSOGetTokendInvokerMap;
    }

    public Map<String, CsGetDesktopListInvoker> getCsGetDesktopListInvokerMap() {
        return lCsGetDesktopListInvokerMap;
    }

    public Map<String, CsGetUserInfoInvoker> getCsGetUserInfoInvokerMap() {
        return lCsGetUserInfoInvokerMap;
    }

    public CsCheckNetworkInvoker getCsCheckNetworkInvoker() {
        return checkNetworkInvoker;
    }

    public InetAddressInvoker getInetAddressInvoker() {
        return inetAddressInvoker;
    }

    public Map<String, CsGetTokendInvoder> getCsGetTokendInvoderMap() {
        return lCsGetTokendInvoderMap;
    }

    public Map<String, RequestBean> getRequestBeanMap() {
        return requestBeanMap;
    }

    public Map<String, CsGetClientVersionInvoker> getCsGetClientVersionInvokerMap() {
        return lCsGetClientVersionInvokerMap;
    }

    public CsSysConfigInvoker getCsSysConfigInvoker() {
        return sysConfigInvoker;
    }

    public CsStartDesktopInvoker getCsStartDesktopInvoker() {
        return startDesktopInvoker;
    }

    public CsUserAscriptionInvoker getCsUserAscriptionInvoker() {
        return userAscriptionInvoker;
    }

    public CsGetTokendNewInvoker getCsGetTokendNewInvoker() {
        return getTokendNewInvoker;
    }

    public CsSendSmscodeInvoker SendSmscodeInvoker() {
        return sendSmscodeInvoker;
    }

    /**
     * Does nothing when no request bean is stored for ip. Otherwise it sends either an SSO token
     * request or a plain token request through an invoker cached per ip. The item payload is ip.
     */
    public void getIraiToken(boolean isFromsso, String ip) {
        RequestBean reqBean = requestBeanMap.get(ip);
        if (reqBean != null) {
            if (isFromsso) {
                TreeItem msg = myHandler.createItem(12);
                msg.payload = ip;
                // Fills in the SSO token from WelcomeBusiness only when the bean has none, so a
                // token already on the bean is kept.
                if (isEmpty(reqBean.getSsoToken())) {
                    reqBean.setSsoToken(WelcomeBusiness
                            .getInstance().getToken());
                }

                SSOGetTokendInvoker invoker = lSSOGetTokendInvokerMap.get(ip);
                if (invoker == null) {
                    invoker = new SSOGetTokendInvoker();
                    lSSOGetTokendInvokerMap.put(ip, invoker);
                }
                invoker.sendRequest(reqBean, msg);
            } else {
                TreeItem msg = myHandler.createItem(3);
                msg.payload = ip;
                CsGetTokendInvoder tokendinvoker = lCsGetTokendInvoderMap.get(ip);
                if (tokendinvoker == null) {
                    tokendinvoker = new CsGetTokendInvoder();
                    lCsGetTokendInvoderMap.put(ip, tokendinvoker);
                }
                tokendinvoker.sendRequest(reqBean, msg);
            }

        }
    }

    /**
     * Fans a login out to every server in the ascription list. Example: a list of three servers
     * where one has no usable inner IP. csServerNum becomes 3 and csFinishNum is incremented once
     * at that server, so only two config requests are sent and the count can reach 3 once those
     * two finish.
     */
    public void handleCsUserAscriptionBean(CsUserAscriptionBean csUserAscriptionBean) {
        if (csUserAscriptionBean != null) {
            List<CsServerListBean> serverlist = csUserAscriptionBean.getServerList();
            if (serverlist != null && serverlist.size() > 0) {
                csServerNum = serverlist.size();

                for (CsServerListBean csServerListBean2 : serverlist) {
                    // A server without a usable inner IP is counted as finished at once, so the
                    // completion check in handleResult can still be reached.
                    if (!StringAction.isAvailable(csServerListBean2.getInnerIp())) {
                        csFinishNum.incrementAndGet();
                        continue;
                    }
                    String newiraiip = csServerListBean2.getInnerIp();
                    desktopServerNameMap.put(newiraiip, csServerListBean2.getCityName());

                    //对于多CS的请求，为了防止在RequestBeanMap中将同一条connBean（不一定连接不同CS）
                    //覆盖，采用用户权鉴时的connBean作为模板
                    RequestBean reqbean = requestBeanMap.get(newiraiip);
                    // A bean already stored for this inner IP is reused as is. Only a new bean is
                    // built from the default server's bean.
                    if (reqbean == null) {
                        reqbean = new RequestBean();
                        reqbean.setAddress(newiraiip);

                        RequestBean template_reqbean = requestBeanMap.get(defaultiraiIp);
                        if (template_reqbean != null) { //拷贝一些不变属性给新connBean
                            reqbean.setZte(template_reqbean.isZte());

                            // Only a non-zero port and non-empty strings are copied, so the new
                            // bean keeps its own defaults for anything the template leaves unset.
                            // If no bean is stored for the default address, the new bean has only
                            // its address.
                            if (template_reqbean.getPort() != 0) {
                                reqbean.setPort(template_reqbean.getPort());
                            }
                            if (!isEmpty(template_reqbean.getUserName())) {
                                reqbean.setUserName(template_reqbean.getUserName());
                            }
                            if (!isEmpty(template_reqbean.getToken())) {
                                reqbean.setToken(template_reqbean.getToken());
                            }
                            if (!isEmpty(template_reqbean.getSsoToken())) {
                                reqbean.setSsoToken(template_reqbean.getSsoToken());
                            }

                            if (!isEmpty(template_reqbean.accessToken)) {
                                reqbean.accessToken = template_reqbean.accessToken;
                            }

                            if (!isEmpty(template_reqbean.getUacToken())) {
                                reqbean.setUacToken(template_reqbean.getUacToken());
                            }
                            if (!isEmpty(template_reqbean.getVpnType())) {
                                reqbean.setVpnType(template_reqbean.getVpnType());
                            }
                            if (!isEmpty(template_reqbean.getCagAddress())) {
                                reqbean.setCagAddress(template_reqbean.getCagAddress());
                            }
                            if (!isEmpty(template_reqbean.getCagPort())) {
                                reqbean.setCagPort(template_reqbean.getCagPort());
                            }
                        }
                        requestBeanMap.put(newiraiip, reqbean);
                    }

                    // Any bean with a CAG address, reused or new, has its port forced to 8080, the
                    // same value as DEFAULT_IRAI_PORT.
                    if (!StringAction.isEmpty(reqbean.getCagAddress())) {
                        reqbean.setPort(8080);
                    }

                    // The payload is the inner IP, which ties the config reply to this server's
                    // entries in the maps.
                    TreeItem message = myHandler.createItem(8);
                    message.payload = newiraiip;
                    Logcat.e(TAG, "lConnectionBean.AHttpUrlConnAction()======innerIp===========" + newiraiip);
                    CsSysConfigInvoker sysInvoker = lCsGetConfigInvokerMap.get(newiraiip);

                    if (sysInvoker == null) {
                        sysInvoker = new CsSysConfigInvoker();
                        lCsGetConfigInvokerMap.put(newiraiip, sysInvoker);
                    }
                    //向CS查询系统配置信息
                    sysInvoker.sendRequest(reqbean, message);
                }
            }
        }
    }

    public void setStartCallBack(IIraiStartCallBack startAsyncCallBack) {
        this.startAsyncCallBack = startAsyncCallBack;

    }

    public void setRestartcCallBack(IIraiRestartCallBack restartAsyncCallBack) {
        this.restartAsyncCallBack = restartAsyncCallBack;

    }

    public void setWebDavCallBack(IWebDavHttpCallBack webdavhttpCallBack) {
        this.webdavhttpCallBack = webdavhttpCallBack;
    }

    /**
     * A login whose server config turns the union domain on and leaves the ascription to the config
     * (IraiHttpCsMessageHandler.handleSysConfig) lets the user pick one of the data centres the
     * user info lists: that config with those data centres, or null when there is none to pick.
     */
    com.talletia.mspice.entity.json.CsSysConfigBean unionDomainChoice(ResultBean result) {
        // Returns null unless result is a successful desktop list with at least one desktop. Only
        // the first desktop's config and user info are looked at.
        if (!(result instanceof CsGetDesktopListBean) || !result.ifSucc()
                || ((CsGetDesktopListBean) result).getDesktopList() == null
                || ((CsGetDesktopListBean) result).getDesktopList().isEmpty()) {
            return null;
        }
        Desktop desktop = ((CsGetDesktopListBean) result).getDesktopList().get(0);
        com.talletia.mspice.entity.json.CsSysConfigBean sysConfig = desktop.getCsSysConfigBean();
        CsGetUserInfoBean userInfo = desktop.getCsGetUserInfoBean();
        // Also returns null when union domain is 0, when the user info lists fewer than two
        // servers, or when myHandler.handleSysConfig returns false for this config.
        if (sysConfig == null || userInfo == null || sysConfig.getUnionDomain() == 0
                || userInfo.getServerList().size() < 2 || !myHandler.handleSysConfig(sysConfig)) {
            return null;
        }
        // Changes the config object in place: its server list is replaced by the user info's list,
        // and the same object is returned.
        sysConfig.getServerList().clear();
        sysConfig.getServerList().addAll(userInfo.getServerList());
        return sysConfig;
    }

    public void setLoginCallBack(IIraiLoginCallBack loginAsyncCallBack) {
        this.loginAsyncCallBack = loginAsyncCallBack;
    }

    public void setdefaultiraiIp(String defaultiraiIp) {
        this.defaultiraiIp = defaultiraiIp;
    }

    /**
     * Reports false when no restart has gone through the invoker path.
     */
    public boolean getIfRestrated() {
        if (restartDesktopInvoker != null) {
            return restartDesktopInvoker.getIfRestarted();
        } else {
            return false;
        }

    }

    /**
     * 设置QoE上报配置
     */
    public void setQoeConfig() {
        // A null user name is sent as an empty string. The OAS and CAG addresses and ports are
        // passed on from the gatherer as they are.
        String username = "";
        if (LoginParameterInfoGatherer.getInstance().getUserName() != null) {
            username = LoginParameterInfoGatherer.getInstance().getUserName();
        }
        QoeLog.setQoeConfig(LoginParameterInfoGatherer.getInstance().getOasIp(),
                LoginParameterInfoGatherer.getInstance().getOasPort(),
                LoginParameterInfoGatherer.getInstance().getCagIp(),
                LoginParameterInfoGatherer.getInstance().getCagPort(), username);
    }

    /**
     * Builds one comma-separated QoE record for the login and sends it, followed by the insight
     * context. dataType is written as start_time and ext_data as end_time. With no desktop list
     * bean, loginresult is 0, region is empty, subproc is 0 and the insight error is -1.
     */
    final void reportLoginSubProc100LogToQoe(String msgId, int subProcID, int errorID,
                                             String dataType, String ext_data,
                                             CsGetDesktopListBean desktopListBean, IraiUserInfoBean pIraiUserEntity) {
        int login_result = 0;
        String region = "";
        int subproc = 0;
        int insightErrorID = -1;
        String[] arr = QoeServiceUtil.getGateWayNet("0");
        long sumOfLoginProcTime = InsightTimeRecord.getInstance().sumOfLoginProcTime();

        StringBuffer content = new StringBuffer();
        if (desktopListBean != null) {
            region = QoeServiceUtil.getStrLengthMax(desktopListBean.getRegion(), 40);
            subproc = QoeServiceUtil.getsubproc(desktopListBean);
            insightErrorID = desktopListBean.getResult();
            // Only a result of 0 counts as a successful login. Any other value is also passed on
            // as the insight error ID.
            if (desktopListBean.getResult() == 0) {
                login_result = 1;
            }
        }
        content.append("start_time:").append(dataType)
                .append(",end_time:").append(ext_data)
                .append(",loginresult:").append(login_result)
                .append(",nettype:").append(QoeServiceUtil.getNetType())
                .append(",gateway:").append((pIraiUserEntity.getNetType() == 0) ? " " : pIraiUserEntity.getCagName())
                .append(",InternetIp:").append("null")
                .append(",sslvpnip:").append("null")
                .append(",connecttype:").append("0")
                .append(",gatewaydelay:").append(arr[1])
                .append(",gatewaylost:").append(arr[0])
                .append(",ip:").append(QoeServiceUtil.getLocalIpAddress())
                .append(",region:").append(region)
                .append(",subproc:").append(subproc)
                .append(",terminalversion:").append(QoeServiceUtil.getVersionName(SingletonContext.getInstance()))
                .append(",terminaltype:").append(QoeServiceUtil.getTerminalType())
                .append(",terminalos:").append("Android")
                .append(",terminalmodel:").append(QoeServiceUtil.getPhoneState())
                .append(",durationVpn:").append("0")
                .append(",durationUac:").append(InsightTimeRecord.getInstance().getUACTimeOfLoginProc())
                .append(",durationArea:").append(InsightTimeRecord.getInstance().getAreaTimeOfLoginProc());

        InsightBean insightBean = new InsightBean();
        insightBean.setInsightProcID(pIraiUserEntity.getLoginInsightId());
        insightBean.setMsRunTimeConsuming(sumOfLoginProcTime);
        insightBean.setMsProcessingTime(sumOfLoginProcTime);
        insightBean.setErrorID(insightErrorID);

        Logcat.i(TAG, "liaoqoe--1--toLoginNew");
        QoeLog.reportLogToQoe(msgId, subProcID, errorID, 1, 100, content.toString() +
                QoeServiceUtil.addInsightContext(insightBean));
        // Clears the timing records after the report, so the next login's sums start from zero.
        InsightTimeRecord.getInstance().resetAllRecord();
    }


    public void toStart(RequestBean pStartConnBean, final CsGetDesktopListBean.Desktop desktop) {

        // A desktop with no request bean of its own, or a null desktop, is started through the
        // shared start invoker. Any other desktop goes through toStartNew and a StartDesktopTask.
        if (desktop == null || desktop.getRequestBean() == null) {

            // When a USB transaction manager exists, it gets this action and the bean and desktop
            // are saved for usbStart. Any exception here is caught and the start request is still
            // sent.
            try {
                if (UsbTransactionManager.getInstance() != null) {
                    UsbTransactionManager.getInstance().setCsAction(this);
                    mselectConnBean = pStartConnBean;
                    mdesktop = desktop;
                }
            } catch (Exception e) {
            }

            TreeItem message = myHandler.createItem(6);
            message.payload = desktop;
            startDesktopInvoker.sendRequest(pStartConnBean, desktop, message);
        } else {
            selectedDesktop = desktop;
            toStartNew(desktop);
        }

    }

    private void toRestartNew(final CsGetDesktopListBean.Desktop desktop) {
        Logcat.i(TAG, "toRestartNew HttpUrlConnAction CagAddress:" +
                desktop.getRequestBean().getCagAddress() + ",Address:" +
                desktop.getRequestBean().getAddress() + ",InnerIp:" +
                desktop.getRequestBean().getInnerIp());
        // Packs the IDs into one string. Example: userId 7, groupId 3 and poolId 12 give "7,3,12".
        desktop.getRequestBean().setAssignRelationtoString(desktop.getUserId() + "," +
                desktop.getGroupId() + "," + desktop.getPoolId());
        desktop.getRequestBean().setUuid(desktop.getUuid());
        desktop.getRequestBean().setVmId(desktop.getVmId());
        new RestartDesktopTask(this, desktop).start();
    }

    /**
     * A null desktop is only logged. A desktop with its own request bean is restarted on a
     * RestartDesktopTask thread. Any other desktop goes through the invoker for its uuid, using
     * the caller's bean.
     */
    public void toRestart(RequestBean pConnectionBean, final CsGetDesktopListBean.Desktop desktop) {
        if (desktop == null) {
            Logcat.i(TAG, "toRestart desktop is null");
        } else if (desktop.getRequestBean() != null) {
            toRestartNew(desktop);
        } else {
            TreeItem message = myHandler.createItem(7);
            // The invoker comes from CsRestartDesktopInvoker.getInstance by uuid and is kept in
            // restartDesktopInvoker, which getIfRestrated later reads.
            restartDesktopInvoker = CsRestartDesktopInvoker.getInstance(desktop.getUuid());
            message.payload = desktop;
            pConnectionBean.setUuid(desktop.getUuid());
            restartDesktopInvoker.sendRequest(pConnectionBean, desktop, message);
            // The restarted flag is cleared right after the request is handed to the invoker.
            restartDesktopInvoker.setIfRestarted(false);
        }
    }

    /**
     * Sends the same start request as toStart, but with a different item code, and only after
     * storing the WebDAV callback.
     */
    public void toStarWebDav(RequestBean connBean, CsGetDesktopListBean.Desktop desktop, IWebDavHttpCallBack webdavcallBack) {
        setWebDavCallBack(webdavcallBack);
        TreeItem message = myHandler.createItem(9);
        message.payload = desktop;
        startDesktopInvoker.sendRequest(connBean, desktop, message);
    }

    /**
     * 桌面启动第二步
     */
    public void toStartNew(final CsGetDesktopListBean.Desktop desktop) {
        // Needs the desktop's request bean to be non-null. It fills that bean with the IDs, resets
        // the QoE user fields, applies the desktop's config and user-info QoE settings, and then
        // starts the desktop on a StartDesktopTask thread.
        Logcat.i(TAG, "toStartNew HttpUrlConnAction CagAddress:" +
                desktop.getRequestBean().getCagAddress() + ",Address:" +
                desktop.getRequestBean().getAddress() + ",InnerIp:" +
                desktop.getRequestBean().getInnerIp());
        desktop.getRequestBean().setAssignRelationtoString(desktop.getUserId() + "," +
                desktop.getGroupId() + "," + desktop.getPoolId());
        desktop.getRequestBean().setUuid(desktop.getUuid());
        desktop.getRequestBean().setVmId(desktop.getVmId());
        // The vmid is cleared and the user group is set to -1 before the config and user info are
        // applied.
        QoeServiceUtil.setUser(desktop.getUsername());
        QoeServiceUtil.setVmid("");
        QoeServiceUtil.setUsergroupid(-1);
        IraiCsService.getInstance().applySysConfigQoe(desktop.getRequestBean(),
                desktop.getCsSysConfigBean());
        IraiCsService.getInstance().applyUserInfoQoe(desktop.getRequestBean(),
                desktop.getCsGetUserInfoBean());
        new StartDesktopTask(this, desktop).start();
    }

    /**
     * Replays toStart with the bean and desktop saved by the last toStart that had a USB
     * transaction manager. Before any such call, both values are null.
     */
    public void usbStart() {
        toStart(mselectConnBean, mdesktop);
    }

    //发送短信
    public void toSendSmscode(RequestBean pRequestBean) {
        // The SMS request is sent through the single shared invoker and carries no payload.
        TreeItem message = myHandler.createItem(13);
        sendSmscodeInvoker.sendRequest(pRequestBean, message);
    }

    /**
     * Sends the 4A token request through its single shared invoker. The item carries no payload.
     */
    public void togetToken_zj4a(RequestBean pRequestBean) {
        Logcat.i(TAG, "sendRequest  MSG_HTTP_CS_GETTOKEN_ZJ4A");
        TreeItem message = myHandler.createItem(14);
        getToKen_zj4aInvoker.sendRequest(pRequestBean, message);
    }

    public void updateCagXml(CsGetUserInfoBean pCsGetUserInfoBean, RequestBean pRequestBean) {
        // Returns without doing anything when either argument is null.
        if (pRequestBean == null || pCsGetUserInfoBean == null) {
            return;
        }
        PictureEntityBean entity = pCsGetUserInfoBean.getPictureEntityBeanByType("200");
        if (entity != null && entity.getUrl() == null) {
        }
    }


}
