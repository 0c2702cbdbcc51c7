/*
 * Drives the client's login chain against one or more IRAI servers, plus single-shot desktop
 * start, restart, SMS code and zj4a verification calls. Each finished HTTP step arrives in
 * onItemAdded as a TreeItem whose index selects a case. That case reads the matching invoker's
 * result from the shared IraiHttpCsAction and either sends the next request with a new TreeItem or
 * reports to a callback. The login path runs address lookup, network probe and system config, then
 * a token step, user info and finally the desktop list. A static finish counter, compared with
 * csServerNum, makes sure the login callback fires only once every server has reached a terminal
 * step.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.Cs4AVerificationBean;
import com.talletia.mspice.entity.json.CsCheckNetworkBean;
import com.talletia.mspice.entity.json.CsGetClientVersionBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsRestartDesktopBean;
import com.talletia.mspice.entity.json.CsSendSmscodeBean;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.entity.json.IpAddrResultBean;
import com.talletia.mspice.http.invoker.CsGetClientVersionInvoker;
import com.talletia.mspice.http.invoker.CsGetDesktopListInvoker;
import com.talletia.mspice.http.invoker.CsGetTokendInvoder;
import com.talletia.mspice.http.invoker.CsGetUserInfoInvoker;
import com.talletia.mspice.http.invoker.CsSysConfigInvoker;
import com.talletia.mspice.http.invoker.SSOGetTokendInvoker;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.tree.TreeContainer;
import com.talletia.mspice.tree.TreeItem;
import com.talletia.mspice.ui.qoe.LoginParameterInfoGatherer;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.StringAction;

import java.util.List;

/**
 * Reacts to completed requests by index and chains the next request. All state it reads or writes,
 * including invokers, per-server maps, result beans and callbacks, belongs to the IraiHttpCsAction
 * passed in.
 */
public class IraiHttpCsMessageHandler extends TreeContainer {
    /**
     * 根据IRAI域名，获取IRAI地址
     */
    public static final int MSG_GET_IP_ADDR = 0;
    /**
     * 探测IRAI服务是否可用
     */
    static final int MSG_CHECK_NETWORK = MSG_GET_IP_ADDR + 1;
    /**
     * 获取客户端更新信息
     */
    static final int MSG_GET_CLIENT_VERSION = MSG_GET_IP_ADDR + 2;
    /**
     * 获取用户Token
     */
    static final int MSG_GET_TOKEN = MSG_GET_IP_ADDR + 3;
    /**
     * 获取用户信息
     */
    static final int MSG_GET_USER_INFO = MSG_GET_IP_ADDR + 4;
    /**
     * 获取云桌面列表
     */
    static final int MSG_GET_DESKTOP_LIST = MSG_GET_IP_ADDR + 5;
    /**
     * 启动云桌面
     */
    static final int MSG_START_DESKTOP = MSG_GET_IP_ADDR + 6;
    /**
     * 重启云桌面
     */
    static final int MSG_RESTART_DESKTOP = MSG_GET_IP_ADDR + 7;
    /**
     * 获取系统配置信息
     */
    static final int MSG_SYS_CONFIG = MSG_GET_IP_ADDR + 8;
    /**
     * The codes are consecutive offsets 0 to 14 from MSG_GET_IP_ADDR, and each one has a case in
     * onItemAdded. This one reads the same startDesktopInvoker result as MSG_START_DESKTOP, but
     * reports through webdavhttpCallBack instead of startAsyncCallBack.
     */
    static final int MSG_WEBDAV_START_DESKTOP = MSG_GET_IP_ADDR + 9;
    /**
     * 获取用户归属
     */
    static final int MSG_USER_ASCRIPTION = MSG_GET_IP_ADDR + 10;
    /**
     * 获取用户Token---新的接口
     */
    static final int MSG_GET_TOKEN_NEW = MSG_GET_IP_ADDR + 11;
    /**
     * 获取用户Token---SSO集成
     */
    static final int MSG_SSO_GET_TOKEN = MSG_GET_IP_ADDR + 12;
    /**
     * 发送验证码--SSO集成
     */
    static final int MSG_SEND_SMSCODE = MSG_GET_IP_ADDR + 13;
    /**
     * zj4a登入获取accesstoken
     */
    static final int MSG_ZJ4A_VERIFICATION = MSG_GET_IP_ADDR + 14;
    /**
     * Shared owner of every invoker, the per-IP maps keyed by server address, resultBean,
     * resultMap and the login, start, restart and webdav callbacks. It is final, so it is set once
     * in the constructor.
     */
    final IraiHttpCsAction csAction;

    /**
     * The handler keeps no state of its own besides this reference. Every result it produces is
     * written back into act, where other code reads it.
     */
    public IraiHttpCsMessageHandler(IraiHttpCsAction act) {
        csAction = act;
    }

    // ==================== MyHandler ====================================
    @Override
    public void onItemAdded(TreeItem it) {
        // The item's index picks the step that just finished. An index with no matching case does
        // nothing. Payload carries the server address for the per-server login steps, or the
        // Desktop for start and restart.
        switch (it.index) {
            case MSG_GET_IP_ADDR: {
                // IRAI地址获取成功后，下一步探测服务是否可用
                String iraiIP = (String) csAction.inetAddressInvoker.getResult();
                Logcat.i(csAction.TAG, "MSG_GET_IP_ADDR irai = " + iraiIP);
                if (StringAction.isAvailable(iraiIP)) {
                    TreeItem treeItem = csAction.myHandler
                            .createItem(MSG_CHECK_NETWORK);
                    // A resolved address with no request bean of its own falls back to the bean
                    // stored under defaultiraiIp. This lets a domain that resolves to a new
                    // address still probe with the configured request.
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    if (requestBean == null) {
                        requestBean = csAction.requestBeanMap.get(csAction.defaultiraiIp);
                    }
                    csAction.checkNetworkInvoker.sendRequest(requestBean, treeItem);

                } else {
                    // 错误处理
                    if (null != csAction.loginAsyncCallBack) {
                        // Uses result 1, unlike the -1 set by the other failure branches, and
                        // carries the IRAI_IP_DOMAIN_NULL message. Nothing is reported when no
                        // login callback is registered.
                        csAction.resultBean = new IpAddrResultBean();
                        csAction.resultBean.setResult(1);
                        csAction.resultBean.setMesg(csAction.IRAI_IP_DOMAIN_NULL);
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }
                }
            }
            break;
            case MSG_CHECK_NETWORK: {
                Logcat.d(csAction.TAG, "MSG_HTTP_CS_CHECK_NETWORK");
                CsCheckNetworkBean checkNetworkBean = (CsCheckNetworkBean) csAction.checkNetworkInvoker
                        .getResult();
                // 请求系统配置
                if (checkNetworkBean != null && checkNetworkBean.getResult() == 0) {
                    // The item created here has no payload. The MSG_SYS_CONFIG case therefore
                    // falls back to defaultiraiIp, which matches the request bean sent here.
                    TreeItem treeItem = csAction.myHandler.createItem(MSG_SYS_CONFIG);
                    csAction.sysConfigInvoker.sendRequest(csAction.requestBeanMap.get(csAction.defaultiraiIp),
                            treeItem);
                } else {
                    // 不可知错误
                    if (checkNetworkBean != null) {
                        // A non-null probe result that is not 0 is passed on unchanged, so the
                        // server's own code and message reach the caller. Only a missing result is
                        // replaced with -1 and server_error.
                        csAction.resultBean = checkNetworkBean;
                    } else {
                        csAction.resultBean = new CsCheckNetworkBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    if (null != csAction.loginAsyncCallBack) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }
                }

                break;
            }


            case MSG_SYS_CONFIG: {
                Logcat.d(csAction.TAG, "MSG_HTTP_CS_SYS_CONFIG");
                String iraiIP;
                if (it.payload == null) {
                    iraiIP = csAction.defaultiraiIp;
                } else {
                    iraiIP = (String) it.payload;
                }
                CsSysConfigBean sysConfigBean;
                // A server with its own entry in lCsGetConfigInvokerMap is read from that invoker.
                // Otherwise the shared sysConfigInvoker is used, which is the one the network
                // probe step sends on.
                CsSysConfigInvoker csSysConfigInvoker = csAction.lCsGetConfigInvokerMap.get(iraiIP);
                if (csSysConfigInvoker == null) {
                    sysConfigBean = (CsSysConfigBean) csAction.sysConfigInvoker.getResult();
                } else
                    sysConfigBean = (CsSysConfigBean) csSysConfigInvoker.getResult();
                if (sysConfigBean != null
                        && sysConfigBean.getResult() == 0) {
                    Logcat.d(csAction.TAG, "version type = "
                            + sysConfigBean.getVersionType());
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    // The config is stored on the server's request bean so the desktop-list step
                    // can later copy it onto each desktop.
                    if (requestBean != null) {
                        requestBean.setCsSysConfigBean(sysConfigBean);
                    }

                    // A successful config starts the token step for this server. The
                    // MSG_GET_TOKEN, MSG_GET_TOKEN_NEW and MSG_SSO_GET_TOKEN cases below handle a
                    // token result by server address.
                    WelcomeBusiness.getInstance().requestIraiToken(csAction.iraiHttpCsAction, iraiIP);

                    // The OAS address and port are taken only while none is stored yet. With
                    // several servers, the first config to succeed supplies them and later ones
                    // leave them alone.
                    if (LoginParameterInfoGatherer.getInstance().getOasIp().isEmpty()) {
                        LoginParameterInfoGatherer.getInstance().setOasIp(sysConfigBean.getOasip());
                        LoginParameterInfoGatherer.getInstance().setOasPort(sysConfigBean.getOasHttpsport());
                    }
                    csAction.setQoeConfig();

                } else {
                    // 错误处理
                    csAction.resultBean = new CsSysConfigBean();
                    csAction.resultBean.setResult(-1);
                    csAction.resultBean.setMesg(csAction.server_error);
                    if (null != csAction.loginAsyncCallBack) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }

                }

                break;
            }

            case MSG_GET_CLIENT_VERSION: {
                // Payload holds the server address set by handleSysConfig. The same string keys
                // lCsGetClientVersionInvokerMap, so the invoker found here is the one that sent
                // the request.
                String iraiIP = (String) it.payload;
                CsGetClientVersionInvoker clientVersionInvoker = csAction.lCsGetClientVersionInvokerMap.get(iraiIP);
                CsGetClientVersionBean clientVersionBean = null;
                if (clientVersionInvoker != null) {
                    clientVersionBean = (CsGetClientVersionBean) clientVersionInvoker.getResult();
                }
                if (clientVersionBean != null) {
                    Logcat.d(csAction.TAG, "MSG_HTTP_CS_GET_CLIENT_VERSION : "
                            + clientVersionBean.toString());
                }
                if (clientVersionBean != null
                        && clientVersionBean.getResult() == 0) {

                    // The reported client version is kept in the static DeviceVersion.version
                    // before the token step begins, as in the config case.
                    DeviceVersion.version = clientVersionBean.getClientVersion();

                    WelcomeBusiness.getInstance().requestIraiToken(csAction.iraiHttpCsAction, iraiIP);
                }else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGet ClientVersionB failed="
                                    + iraiIP);

                    // 错误处理
                    if (null != clientVersionBean) {
                        csAction.resultBean = clientVersionBean;
                    } else {
                        csAction.resultBean = new CsGetClientVersionBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    // Every terminal failure of a server adds one to the static counter before its
                    // result is recorded. handleResult then runs over resultMap.
                    IraiHttpCsAction.csFinishNum.incrementAndGet();
                    csAction.resultMap.put(iraiIP, csAction.resultBean);
                    csAction.handleResult();
                    // Login is reported only when there is a single server, or when this was the
                    // last one to finish. For example, with csServerNum 3 and two servers already
                    // counted, this increment makes the count 3 and the callback fires with this
                    // server's result. With csServerNum 1 it fires every time.
                    if (null != csAction.loginAsyncCallBack
                            && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }
                }
                break;
            }

            case MSG_GET_TOKEN: {
                String iraiIP = (String) it.payload;
                // The token result is looked up per server in lCsGetTokendInvoderMap. A server
                // without an invoker there is treated as a failed token step.
                CsGetTokendInvoder tokendInvoder = csAction.lCsGetTokendInvoderMap.get(iraiIP);
                CsGetTokenBean csGetTokenBean = null;
                if (tokendInvoder != null) {
                    csGetTokenBean = (CsGetTokenBean) tokendInvoder.getResult();
                }

                if (csGetTokenBean != null
                        && csGetTokenBean.getResult() == 0) {
                    // 获取用户信息
                    // 保存当前请求的AccessToken
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    if (requestBean != null) {
                        // The access token goes both onto the request bean, for the next call, and
                        // into accessTokenMap. The desktop-list step later stamps it from
                        // accessTokenMap onto each desktop.
                        requestBean.accessToken = csGetTokenBean
                                .getAccessToken();
                    }
                    csAction.accessTokenMap.put(iraiIP,
                            csGetTokenBean.getAccessToken());

                    TreeItem treeItem = csAction.myHandler
                            .createItem(MSG_GET_USER_INFO);

                    // Carrying the address in the payload lets MSG_GET_USER_INFO find this
                    // server's invoker and request bean. The invoker is created and stored before
                    // sending, so that lookup finds the same instance.
                    treeItem.payload = iraiIP;
                    CsGetUserInfoInvoker userInfoInvoker = csAction.lCsGetUserInfoInvokerMap.get(iraiIP);
                    if (userInfoInvoker == null) {
                        userInfoInvoker = new CsGetUserInfoInvoker();
                        csAction.lCsGetUserInfoInvokerMap.put(iraiIP, userInfoInvoker);
                    }
                    userInfoInvoker.sendRequest(requestBean, treeItem);

                } else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGet Token failed="
                                    + iraiIP);

                    // 错误处理
                    if (null != csGetTokenBean) {
                        csAction.resultBean = csGetTokenBean;
                    } else {
                        csAction.resultBean = new CsGetTokenBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    IraiHttpCsAction.csFinishNum.incrementAndGet();
                    csAction.resultMap.put(iraiIP, csAction.resultBean);
                    csAction.handleResult();
                    if (null != csAction.loginAsyncCallBack
                            && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }

                }
                break;
            }

            case MSG_GET_USER_INFO: {
                String iraiIP = (String) it.payload;
                CsGetUserInfoInvoker userInfoInvoker = csAction.lCsGetUserInfoInvokerMap.get(iraiIP);
                CsGetUserInfoBean csGetUserInfoBean = null;
                if (userInfoInvoker != null) {
                    csGetUserInfoBean = (CsGetUserInfoBean) userInfoInvoker.getResult();
                }
                Logcat.d(csAction.TAG, "MSG_HTTP_CS_USERINFO : "
                        + (csGetUserInfoBean == null ? "" : csGetUserInfoBean
                        .getMesg()));

                boolean isNeedModifyPassword = false;
                if (null != csGetUserInfoBean) {
                    // A password is counted as expired only when a validity period is set and the
                    // days left have gone negative. For example, valid 90 and left -2 gives true.
                    // A valid value of 0 or less never sets the flag.
                    long passwordValidDays = csGetUserInfoBean
                            .getPasswordValidDays();
                    long passwordLeftValidDays = csGetUserInfoBean
                            .getPasswordLeftValidDays();
                    if (passwordValidDays > 0 && passwordLeftValidDays < 0) {
                        isNeedModifyPassword = true;
                    }
                }
                Logcat.i(csAction.TAG, "isNeedModifyPassword = " + isNeedModifyPassword);
                // An expired password sends an otherwise successful user info down the failure
                // branch. It is reported with the flag set, so login stops before the desktop list
                // is fetched.
                if (!isNeedModifyPassword && csGetUserInfoBean != null
                        && csGetUserInfoBean.getResult() == 0) {

                    // Any exception from the USB manager is caught and ignored, so the user info
                    // step goes on regardless.
                    try {
                        UsbTransactionManager.getInstance().setUserInfo(csGetUserInfoBean);
                    } catch (Exception e) {

                    }
                    // updateCagXml is given the user info and this server's request bean before
                    // the desktop-list request is built. The request bean also keeps the user info
                    // for later copying onto desktops.
                    csAction.updateCagXml(csGetUserInfoBean,
                            csAction.requestBeanMap.get(iraiIP));

                    TreeItem treeItem = csAction.myHandler
                            .createItem(MSG_GET_DESKTOP_LIST);

                    treeItem.payload = iraiIP;
                    CsGetDesktopListInvoker desktopListInvoker = csAction.lCsGetDesktopListInvokerMap.get(iraiIP);
                    if (desktopListInvoker == null) {
                        desktopListInvoker = new CsGetDesktopListInvoker();
                        csAction.lCsGetDesktopListInvokerMap.put(iraiIP, desktopListInvoker);
                    }
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    if (requestBean != null) {
                        requestBean.setCsGetUserInfoBean(csGetUserInfoBean);
                    }
                    desktopListInvoker.sendRequest(
                            csAction.requestBeanMap.get(iraiIP), treeItem);

                } else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGet UserInfo failed="
                                    + iraiIP);

                    // 错误处理
                    if (null != csGetUserInfoBean) {
                        csAction.resultBean = csGetUserInfoBean;
                        // The flag is set on the returned bean so the caller can tell an expired
                        // password apart from an ordinary user info failure.
                        csAction.resultBean.setIsNeedModifyPassword(isNeedModifyPassword);
                    } else {
                        // A missing user info result is reported through a new CsGetTokenBean with
                        // -1 and server_error.
                        csAction.resultBean = new CsGetTokenBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    IraiHttpCsAction.csFinishNum.incrementAndGet();
                    csAction.resultMap.put(iraiIP, csAction.resultBean);
                    csAction.handleResult();
                    if (null != csAction.loginAsyncCallBack
                            && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }
                }
                break;
            }
            case MSG_GET_DESKTOP_LIST: {
                String iraiIP = (String) it.payload;
                // The desktop-list step is terminal for a server, so it is counted here once,
                // whether or not the list came back.
                IraiHttpCsAction.csFinishNum.incrementAndGet();
                CsGetDesktopListInvoker desktopListInvoker = csAction.lCsGetDesktopListInvokerMap.get(iraiIP);
                CsGetDesktopListBean csGetDesktopListBean = null;
                if (desktopListInvoker != null) {
                    csGetDesktopListBean = (CsGetDesktopListBean) desktopListInvoker.getResult();
                }
                if (csGetDesktopListBean != null) {
                    // Even an empty or null desktop list leaves the bean as the result, so the
                    // caller sees the server's result code rather than -1.
                    csAction.resultBean = csGetDesktopListBean;
                    List<CsGetDesktopListBean.Desktop> desktopList = csGetDesktopListBean
                            .getDesktopList();
                    if (desktopList != null && desktopList.size() > 0) {
                        String id = "";
                        for (CsGetDesktopListBean.Desktop desk : desktopList) {
                            // Each desktop is stamped with this server's token, address and name
                            // from desktopServerNameMap. This is how a desktop from any of several
                            // servers can later be started against the right one.
                            id = csAction.desktopServerNameMap.get(iraiIP);
                            desk.setAccessToken(csAction.accessTokenMap.get(iraiIP));
                            desk.setIraiServerIPAddress(iraiIP);
                            desk.setIraiServerName(id);
                            // set cag address
                            RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                            // CAG address, port, VPN type and UAC token are overwritten only when
                            // the request bean has a non-empty CAG address. Otherwise the desktop
                            // keeps whatever the list response gave it.
                            if (requestBean != null && !StringAction.isEmpty(requestBean.getCagAddress())) {
                                desk.setCagAddress(requestBean.getCagAddress());
                                desk.setCagPort(requestBean.getCagPort());
                                desk.setVpnType(requestBean.getVpnType());
                                desk.setUacToken(requestBean.getUacToken());
                            }
                            if (requestBean != null) {
                                desk.setCsGetUserInfoBean(requestBean.getCsGetUserInfoBean());
                                desk.setCsSysConfigBean(requestBean.getCsSysConfigBean());
                            }

                            // removeExitDesktop is called with the desktop before it is appended.
                            // Whatever it does to desktoplist happens before this entry is added.
                            csAction.removeExitDesktop(desk);
                            csAction.desktoplist.add(desk);
                        }
                    }

                } else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGetDesktopList failed="
                                    + iraiIP);
                    csAction.resultBean = new ResultBean();
                    csAction.resultBean.setResult(-1);
                    csAction.resultBean.setMesg(csAction.server_error);
                }

                // The result is recorded per server and the same finish gate as the earlier steps
                // decides whether to report login now.
                csAction.resultMap.put(iraiIP, csAction.resultBean);
                csAction.handleResult();
                if (null != csAction.loginAsyncCallBack
                        && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                    csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                }
                break;
            }
            case MSG_START_DESKTOP: {
                CsStartDesktopBean s = (CsStartDesktopBean) csAction.startDesktopInvoker.getResult();
                if (s != null) {
                    // The desktop in the payload supplies the CAG address, port and UAC token
                    // copied onto the start result. The caller thus gets connection details
                    // together with the start status. The payload must be a Desktop, or the cast
                    // throws.
                    s.setCagAddress(((CsGetDesktopListBean.Desktop) it.payload).getCagAddress());
                    s.setCagPort(((CsGetDesktopListBean.Desktop) it.payload).getCagPort());
                    s.setUacToken(((CsGetDesktopListBean.Desktop) it.payload).getUacToken());

                    csAction.resultBean = s;



                } else {
                    csAction.resultBean = new CsStartDesktopBean();
                    csAction.resultBean.setResult(-1);
                    csAction.resultBean.setMesg(csAction.server_error);

                }
                // The callback receives the same Desktop that was sent, so the caller can match
                // the result to its request.
                if (null != csAction.startAsyncCallBack) {
                    csAction.startAsyncCallBack.onStart((CsGetDesktopListBean.Desktop) it.payload,
                            csAction.resultBean );
                }
                break;
            }
            case MSG_WEBDAV_START_DESKTOP:
                CsStartDesktopBean s = (CsStartDesktopBean) csAction.startDesktopInvoker.getResult();
                if (s != null) {
                    // Only the webdav callback is told; csAction.resultBean is left as it was,
                    // unlike in MSG_START_DESKTOP.
                    if (csAction.webdavhttpCallBack != null) 
                        csAction.webdavhttpCallBack.getSucess(s);
                    Logcat.d(csAction.TAG, "MSG_HTTP_CS_START_DESKTOP : "
                            + s.toString());
                } else {
                    if (csAction.webdavhttpCallBack != null) 
                        csAction.webdavhttpCallBack.getfail();
                }

                break;
            case MSG_RESTART_DESKTOP: {
                // The shared restart invoker is flagged before its result is read.
                csAction.restartDesktopInvoker.setIfRestarted(true);
                CsRestartDesktopBean restartBean = (CsRestartDesktopBean) csAction.restartDesktopInvoker.getResult();
                if (restartBean != null) {
                    // The message is replaced by the text getResultDetail gives for the result
                    // code, so the server's own message is not shown.
                    restartBean.setMesg(restartBean.getResultDetail(restartBean.getResult()));
                    csAction.resultBean = restartBean;
                } else {
                    csAction.resultBean = new CsRestartDesktopBean();
                    csAction.resultBean.setResult(-1);
                    csAction.resultBean.setMesg(csAction.server_error);
                }

                Logcat.d(csAction.TAG, "MSG_HTTP_CS_RESTART_DESKTOP : "
                        + csAction.resultBean.toString());
                if (null != csAction.restartAsyncCallBack) {
                    csAction.restartAsyncCallBack.onRestart((CsGetDesktopListBean.Desktop) it.payload,
                            csAction.resultBean);
                }
                break;
            }
            case MSG_USER_ASCRIPTION: {
                CsUserAscriptionBean userAscriptionBean = (CsUserAscriptionBean) csAction.userAscriptionInvoker.getResult();
                Logcat.d(csAction.TAG,
                        "WSSTEST===============userAscriptionBean="
                                + userAscriptionBean);
                if (userAscriptionBean != null) {
                    // A non-null ascription that is not a success is passed to onUserAscription.
                    // It still goes to handleCsUserAscriptionBean below, as does a successful one.
                    if (null != csAction.loginAsyncCallBack && !userAscriptionBean.ifSucc()) {
                        csAction.loginAsyncCallBack.onUserAscription(userAscriptionBean);
                    }
                }
                if (userAscriptionBean == null) {
                    // A missing result becomes a bean with result -1 for the callback.
                    // handleCsUserAscriptionBean is not called in that case.
                    CsUserAscriptionBean userBean = new CsUserAscriptionBean();
                    userBean.setresult(-1);
                    if (null != csAction.loginAsyncCallBack) {
                        csAction.loginAsyncCallBack.onUserAscription(userBean);
                    }

                } else {
                    csAction.handleCsUserAscriptionBean(userAscriptionBean);
                }
                break;
            }
            case MSG_GET_TOKEN_NEW: {
                String iraiIP = (String) it.payload;
                // Unlike MSG_GET_TOKEN, the result comes from the single shared
                // getTokendNewInvoker, not a per-server map. The payload still names the server
                // the token is stored under.
                CsGetTokenBean csGetTokenBean = (CsGetTokenBean) csAction.getTokendNewInvoker.getResult();
                if (csGetTokenBean != null) {
                    Logcat.d(csAction.TAG, "MSG_HTTP_CS_GET_TOKEN_NEW : "
                            + csGetTokenBean.getMesg());
                }

                if (csGetTokenBean != null
                        && csGetTokenBean.getResult() == 0) {
                    // 获取用户信息
                    // 保存当前请求的AccessToken
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    if (requestBean != null) {
                        requestBean.accessToken = csGetTokenBean.getAccessToken();
                    }
                    csAction.accessTokenMap.put(iraiIP, csGetTokenBean.getAccessToken());

                    TreeItem treeItem = csAction.myHandler.createItem(MSG_GET_USER_INFO);

                    treeItem.payload = iraiIP;
                    CsGetUserInfoInvoker userInfoInvoker = csAction.lCsGetUserInfoInvokerMap.get(iraiIP);
                    if (userInfoInvoker == null) {
                        userInfoInvoker = new CsGetUserInfoInvoker();
                        csAction.lCsGetUserInfoInvokerMap.put(iraiIP, userInfoInvoker);
                    }
                    userInfoInvoker.sendRequest(requestBean, treeItem);


                } else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGet TokendNew failed="
                                    + iraiIP);

                    // 错误处理
                    if (null != csGetTokenBean) {
                        csAction.resultBean = csGetTokenBean;
                    } else {
                        csAction.resultBean = new CsGetTokenBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    IraiHttpCsAction.csFinishNum.incrementAndGet();
                    csAction.resultMap.put(iraiIP, csAction.resultBean);
                    csAction.handleResult();
                    if (null != csAction.loginAsyncCallBack
                            && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);

                    }

                }
                break;
            }
            case MSG_SSO_GET_TOKEN: {
                String iraiIP = (String) it.payload;
                // SSO tokens are read from their own per-server map, lSSOGetTokendInvokerMap.
                // Success and failure then follow the same path as MSG_GET_TOKEN.
                SSOGetTokendInvoker tokendInvoder = csAction.lSSOGetTokendInvokerMap.get(iraiIP);
                CsGetTokenBean csGetTokenBean = null;
                if (tokendInvoder != null) {
                    csGetTokenBean = (CsGetTokenBean) tokendInvoder.getResult();
                }

                if (csGetTokenBean != null
                        && csGetTokenBean.getResult() == 0) {
                    // 获取用户信息
                    // 保存当前请求的AccessToken
                    RequestBean requestBean = csAction.requestBeanMap.get(iraiIP);
                    if (requestBean != null) {
                        requestBean.accessToken = csGetTokenBean
                                .getAccessToken();
                    }
                    csAction.accessTokenMap.put(iraiIP,
                            csGetTokenBean.getAccessToken());

                    TreeItem treeItem = csAction.myHandler
                            .createItem(MSG_GET_USER_INFO);

                    treeItem.payload = iraiIP;
                    CsGetUserInfoInvoker userInfoInvoker = csAction.lCsGetUserInfoInvokerMap.get(iraiIP);
                    if (userInfoInvoker == null) {
                        userInfoInvoker = new CsGetUserInfoInvoker();
                        csAction.lCsGetUserInfoInvokerMap.put(iraiIP, userInfoInvoker);
                    }
                    userInfoInvoker.sendRequest(requestBean, treeItem);

                } else {
                    Logcat.e(csAction.TAG,
                            "WSSTEST===============CsGet SSOGetTokend failed="
                                    + iraiIP);

                    // 错误处理
                    if (null != csGetTokenBean) {
                        csAction.resultBean = csGetTokenBean;
                    } else {
                        csAction.resultBean = new CsGetTokenBean();
                        csAction.resultBean.setResult(-1);
                        csAction.resultBean.setMesg(csAction.server_error);
                    }
                    IraiHttpCsAction.csFinishNum.incrementAndGet();
                    csAction.resultMap.put(iraiIP, csAction.resultBean);
                    csAction.handleResult();
                    if (null != csAction.loginAsyncCallBack
                            && (csAction.csServerNum == 1 || IraiHttpCsAction.csFinishNum.intValue() == csAction.csServerNum)) {
                        csAction.loginAsyncCallBack.onLogin(csAction.resultBean);
                    }

                }
                break;
            }
            case MSG_SEND_SMSCODE: {
                CsSendSmscodeBean sendSmscodeBean = (CsSendSmscodeBean) csAction.sendSmscodeInvoker.getResult();
                Logcat.d(csAction.TAG,
                        "WSSTEST===============sendSmscodeBean="
                                + sendSmscodeBean);
                // A successful send is only logged; the UI is contacted on failure alone.
                if (sendSmscodeBean != null && sendSmscodeBean.ifSucc()) {
                    Logcat.d(csAction.TAG,
                            "WSSTEST===============" + "success");
                } else {
                    // what 3 carries the error text to uiHandler. The server's message is used
                    // when non-empty, otherwise the localized network-error string.
                    Message message = new Message();
                    message.what = 3;
                    if (sendSmscodeBean != null && !StringAction.isEmpty(sendSmscodeBean.getMesg())) {
                        message.obj = sendSmscodeBean.getMesg();
                    } else {
                        message.obj = MyRInfo
                                .getStringByID(R.string.networkerrerTryagain);
                    }
                    csAction.uiHandler.sendMessage(message);
                }
                break;
            }
            case MSG_ZJ4A_VERIFICATION: {
                Cs4AVerificationBean getToKen_zj4abean = (Cs4AVerificationBean) csAction.getToKen_zj4aInvoker.getResult();
                if (getToKen_zj4abean != null && getToKen_zj4abean.ifSucc()) {
                    Logcat.i(csAction.TAG,
                            "WSSTEST===============getToKen_zj4abean getAccessToken="
                                    + getToKen_zj4abean.getAccessToken());
                    // A successful verification continues login through toLoginNew, using the
                    // saved user entity and request bean, true and the new access token.
                    csAction.toLoginNew(csAction.mLoginIraiUserEntity, csAction.mpLoginRequestBean, true,
                            ((Cs4AVerificationBean) getToKen_zj4abean).getAccessToken());
                } else {
                    Message message = new Message();
                    // Failures go to uiHandler with what 0, unlike the 3 used for the SMS code
                    // failure.
                    message.what = 0;
                    if (getToKen_zj4abean != null && !StringAction.isEmpty(getToKen_zj4abean.getMesg())) {
                        csAction.resultBean = getToKen_zj4abean;
                        message.obj = csAction.resultBean.getMesg();
                    } else {
                        // With no usable message, the network-error text is set on the existing
                        // csAction.resultBean, which holds whatever result was stored before this
                        // step.
                        csAction.resultBean.setMesg(MyRInfo
                                .getStringByID(R.string.networkerrerTryagain));
                        message.obj =
                                csAction.resultBean.getMesg();
                    }
                    csAction.uiHandler.sendMessage(message);
                }
                break;

            }
        }
    }

    /**
     * Chooses how login continues after a system config and returns true only when the
     * union-domain settings say ascription comes from the config itself. Union domain 0 with a
     * request bean for defaultiraiIp starts the client-version step. Otherwise unionDomainConnect
     * 0 sends nothing and returns true, and any other value sends a user-ascription request. For
     * example, unionDomain 0 with no request bean and unionDomainConnect 1 sends the ascription
     * request with a null bean.
     */
    public boolean handleSysConfig(CsSysConfigBean sysConfigBean) {
        try {
            // The saved domain server string is reset first, and any exception while saving is
            // ignored.
            SpUtils.saveDomainServerStr("");

        } catch (Exception e) {
        }

        boolean hasSystemFlag = false;
        RequestBean requestBean = csAction.requestBeanMap.get(csAction.defaultiraiIp);
        if (sysConfigBean.getUnionDomain() == 0 && requestBean != null) {
            TreeItem treeItem = csAction.myHandler.createItem(MSG_GET_CLIENT_VERSION);
            // The request bean's address becomes both the payload and the invoker map key, which
            // is the pairing the MSG_GET_CLIENT_VERSION case relies on.
            treeItem.payload = requestBean.getAddress();
            CsGetClientVersionInvoker csGetClientVersionInvoker = csAction.lCsGetClientVersionInvokerMap.get(requestBean.getAddress());
            // The invoker is created once per address and reused on later calls for the same
            // server.
            if (csGetClientVersionInvoker == null) {
                csGetClientVersionInvoker = new CsGetClientVersionInvoker();
                csAction.lCsGetClientVersionInvokerMap.put(requestBean.getAddress(), csGetClientVersionInvoker);
            }
            csGetClientVersionInvoker.sendRequest(requestBean, treeItem);
        } else {
            if (sysConfigBean.getUnionDomainConnect() == 0) {
                hasSystemFlag = true;
                Logcat.d(csAction.TAG,
                        "get getUserAscription from system config--");
            } else {
                Logcat.d(csAction.TAG,
                        "get getUserAscription from user ascription--");
                TreeItem treeItem = csAction.myHandler.createItem(MSG_USER_ASCRIPTION);
                csAction.userAscriptionInvoker.sendRequest(requestBean, treeItem);
            }
        }
        return hasSystemFlag;
    }
}
