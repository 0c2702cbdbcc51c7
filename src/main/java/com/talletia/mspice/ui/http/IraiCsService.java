/*
 * Drives a desktop client's conversation with a broker over HTTP: system configuration, access
 * token, user information, desktop listing, desktop start and desktop operations. Each call builds
 * its URL through IraiRequestParamsUtil, sends it through HttpUtil and parses the reply through
 * ResponseParser, all keyed by the same numeric request kind. The desktop-list entry points chain
 * these calls in order and turn the first failure into a CsGetDesktopListBean error, whose step
 * code picks the fallback message. When user info lists several data centers, one copied
 * RequestBean per center is queried in parallel through BatchTaskRunner, and the answers are
 * merged into one list with a combined region. The single shared instance keeps the last
 * sysconfig, token and request between calls; the config, token, user-info and desktop-list calls
 * also record timing and feed QoE reporting.
 */
package com.talletia.mspice.ui.http;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.CsUserAscriptionBean;
import com.talletia.mspice.ui.BatchTaskRunner;
import com.talletia.mspice.ui.CagConfigHelper;
import com.talletia.mspice.ui.qoe.LoginParameterInfoGatherer;
import com.talletia.mspice.ui.qoe.QoeLog;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/**
 * 远程连接逻辑层
 */
public class IraiCsService {
    /**
     * 日志标志
     */
    public static final String TAG = "IraiHttpCsService";

    /**
     * 单例实例
     */
    private static IraiCsService instance;

    private CsGetUserInfoBean userInfo;

    /**
     * 查询个人桌面时，使用该变量保存AccessToken的结果
     */
    private CsGetTokenBean tokenBean;

    /**
     * 保存上次获取token时的请求参数
     */
    private RequestBean requestBean;

    private CsSysConfigBean sysConfig;

    private CsUserAscriptionBean userAscription;

    /**
     * Written by the non-private path of collectDesktopRequests with whatever requestSysConfig
     * returned, even a failed or null result. It is read by the private path, so a non-private
     * query must have run first.
     */
    private CsSysConfigBean lastSysConfig;
    private CsGetTokenBean lastTokenBean;

    private IraiCsService() {

    }

    /**
     * Lazy singleton: the unsynchronized null check skips the lock once the instance exists, and
     * createInstance checks again under the lock, so two threads racing past this test still build
     * only one object.
     */
    public static IraiCsService getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    /**
     * True only when both strings are non-empty by QoeServiceUtil's test and text contains search.
     * For example, ("north zone", "north") is true and ("north", "") is false, so an empty city
     * name never counts as a match in findOasAddress.
     */
    private boolean containsText(String text, String search) {
        return !QoeServiceUtil.isStrEmpty(text)
                && !QoeServiceUtil.isStrEmpty(search)
                && text.contains(search);
    }

    /**
     * The second null check matters because a caller can block on the class lock while another
     * thread is creating the instance.
     */
    private static synchronized void createInstance() {
        if (null == instance) {
            instance = new IraiCsService();
        }
    }

    /**
     * When true, reportQoeConfig, reportLoginLog and reportUacTokenLogin send nothing. The
     * applySysConfigQoe and applyUserInfoQoe methods still write OAS and CAG values onto the
     * request and into LoginParameterInfoGatherer.
     */
    private boolean qoeDisabled = false;

    /**
     * Sends the OAS and CAG endpoints that LoginParameterInfoGatherer currently holds. Callers
     * therefore fill the gatherer first, as applySysConfigQoe and applyUserInfoQoe do just before
     * calling this.
     */
    private void reportQoeConfig(String username) {
        if (qoeDisabled) {
            return;
        }
        QoeLog.setQoeConfig(
                LoginParameterInfoGatherer.getInstance().getOasIp(),
                LoginParameterInfoGatherer.getInstance().getOasPort(),
                LoginParameterInfoGatherer.getInstance().getCagIp(),
                LoginParameterInfoGatherer.getInstance().getCagPort(),
                username
        );
    }

    private boolean hasNullBean(RequestBean request, ResultBean resultBean) {
        return request == null || resultBean == null;
    }

    /**
     * Backslashes are doubled before quotes are escaped. With the opposite order, the backslash
     * added for each quote would be doubled again: input x"y would become x\\"y instead of x\"y,
     * and the quote would close the JSON string early. A null input stays null and is appended as
     * the text null.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void setQoeDisabled(boolean disabled) {
        this.qoeDisabled = disabled;
    }

    /**
     * 判断是否需要修改密码
     */
    public boolean needsPasswordChange(RequestBean request, ResultBean result) {
        // The result must be a CsGetUserInfoBean. The method is true only for non-ZTE requests
        // where the server demands a change (flag 1), passwords expire (valid days above 0) and no
        // days remain. For example, validDays 90 with leftDays 0 gives true, while validDays 0
        // gives false whatever leftDays is.
        return !request.isZte()
                && result != null
                && ((CsGetUserInfoBean) result).getModifyPassword() == 1
                && ((CsGetUserInfoBean) result).getPasswordValidDays() > 0
                && ((CsGetUserInfoBean) result).getPasswordLeftValidDays() <= 0;
    }

    /**
     * 判断请求是否成功
     */
    public boolean isSuccess(ResultBean result) {
        // A null result counts as failure, and any non-null result with code 0 counts as success
        // regardless of its concrete type.
        return result != null && result.getResult() == 0;
    }

    /**
     * 判断是否已获取UAS类型
     */
    private boolean hasUasType(RequestBean request) {
        return request.getCsSysConfigBean() != null && request.getCsSysConfigBean().getUasType() != null;
    }

    private void clearInnerIpIfNeeded(RequestBean requestBean) {
        // Either persisted flag empties the inner IP before any URL is built, so every later
        // request in queryDesktopList starts without an inner address.
        if (SpUtils.getBooleanValue("CagCsapipEnable", false) || SpUtils.getBooleanValue("IraiAddressIsNull", false)) {
            requestBean.setInnerIp("");
        }
    }

    /**
     * hasText, hasValue and hasContent all run the same test, non-null and length above zero. A
     * whitespace-only string passes them, unlike isAnyBlank, which trims first.
     */
    public boolean hasText(String value) {
        return value != null && !value.isEmpty();
    }

    public boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }

    public boolean hasContent(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * 判断三个字符串中是否有空值或空白值
     */
    public boolean isAnyBlank(String first, String second, String third) {
        // Trims before testing, so (" ", "a", "b") is true, as is a null in any position; only
        // three strings with visible characters give false.
        return first == null || first.trim().length() == 0
                || second == null || second.trim().length() == 0
                || third == null || third.trim().length() == 0;
    }

    /**
     * 请求绑定硬件操作
     */
    public ResultBean requestBinHardware(RequestBean requestBean) {
        Map<String, String> urlparamsMap = new HashMap<String, String>();
        if (requestBean == null) {
            return null;
        }
        String result = null;
        // Request kind 11 selects both the URL builder and the parser below. The body is empty and
        // the timeouts are the same 20000 and 15000 ms used by the login calls. A null request
        // returns null before any URL is built.
        String request_URL = IraiRequestParamsUtil.buildRequestUrl(11, requestBean);
        Logcat.i(TAG, "binHardwareRequest_URL:" + request_URL);
        result = HttpUtil.sendRequest(request_URL, 20000, 15000,
                requestBean.getInnerIp(), requestBean.getInnerPort(), "POST", "", requestBean.getAccessMode(), requestBean.getLoginInsightId());

        Logcat.i(TAG, "binHardwareRequest_result:" + result);
        ResultBean resultBean = ResponseParser.parseResponse(11, result, requestBean);

        Logcat.i("TAG", "reader::::::::::::result:" + resultBean.getResult() + "   message:" + resultBean.getMesg());
        return resultBean;
    }

    /**
     * @param requestBean
     * @param isTrytoken  为true时携带用户登录参数请求token
     * @description 获取访问token
     */
    public ResultBean requestToken(RequestBean requestBean, boolean isTrytoken) {
        // The start time covers URL and body building as well as the HTTP round trip, so both
        // timing fields include that local work.
        long beginTime = System.currentTimeMillis();
        if (requestBean == null) {
            return null;
        }
        // The request is stored before sending, so getRequestBean returns the parameters of the
        // last token attempt even when that attempt fails.
        this.requestBean = requestBean;
        // This default URL is kept only when isTrytoken is false. In that case the body stays
        // empty and the token is requested without credentials.
        String request_URL = IraiRequestParamsUtil.buildRequestUrl(3, requestBean);
        StringBuffer parms = new StringBuffer();

        if (isTrytoken) {
            if (!requestBean.isSmsloginMode()) {
                String language = "";
                // Any default language other than zh falls back to en, so the server is asked only
                // for these two languages.
                boolean isChinese = Locale.getDefault().getLanguage().equals("zh");
                if (isChinese) {
                    language = "zh";
                } else {
                    language = "en";
                }
                request_URL = IraiRequestParamsUtil.buildBaseUrl(requestBean) + "cs_getToken.action" + "?RspSecurity=1" + "&language=" + language;
                // The password is encrypted with the rsapub key of the request's CsSysConfigBean,
                // so requestSysConfig or a caller must have set that bean before a credentialed
                // token request. The username sent is the original name, escaped for JSON.
                parms.append("{\"password\":" + "\"").append(com.talletia.mspice.ui.util.RsaCipher.encryptParams(requestBean.getUserpwd(), requestBean.getCsSysConfigBean().getRsapub())).append("\",") // 加密后的密码
                        .append("\"username\":\"").append(escapeJson(requestBean.getOriginalName())).append("\",")
                        .append("\"netflags\":").append(requestBean.getNetType()).append(",") // 网络类型标志
                        .append("\"isvm\":").append(0).append(",")
                        .append("\"encrypt\":" + "\"5\"").append(",").append("\"mac\":" + "\"" + IraiRequestParamsUtil.getMacAddress() + "\"");
            } else {
                // SMS login goes to a separate action without the RspSecurity and language query
                // parameters. It sends the SMS code in place of the encrypted password.
                request_URL = IraiRequestParamsUtil.buildBaseUrl(requestBean) + "cs_loginQuickOncode.action";
                parms.append("{\"username\":\"").append(escapeJson(requestBean.getOriginalName())).append("\",")
                        .append("\"netflags\":").append(requestBean.getNetType()).append(",") // 网络类型标志
                        .append("\"isvm\":").append(0).append(",")
                        .append("\"encrypt\":" + "\"5\"").append(",").append("\"mac\":" + "\"" + IraiRequestParamsUtil.getMacAddress() + "\"").append(",").append("\"smsCode\":").append(
                                "\"" + escapeJson(requestBean.getsmsCode()) + "\"");
            }
            // The dynamic password is appended whenever it is non-null, even when empty. Both
            // branches above leave the JSON object open, so this field can be added before the
            // brace is closed.
            if (requestBean.getDypwd() != null) {
                parms.append(",\"dynamicpwd\":").append("\"" + escapeJson(requestBean.getDypwd()) + "\"");
            }
            parms.append("}");
        }
        long beginCsTime = System.currentTimeMillis();
        String getTokenResult = HttpUtil.sendRequest(request_URL, 20000, 15000,
                requestBean.getInnerIp(), requestBean.getInnerPort(), "POST", parms.toString(), requestBean.getAccessMode(), requestBean.getLoginInsightId());
        long EndCsTime = System.currentTimeMillis();

        ResultBean resultBean = ResponseParser.parseResponse(3, getTokenResult, requestBean);
        //设置登录耗时
        requestBean.setMsRunTimeConsuming(System.currentTimeMillis() - beginTime);
        // Processing time is the total time minus the HTTP round trip. For example, 1200 ms
        // overall with a 1000 ms request gives 200 ms of local work.
        requestBean.setMsProcessingTime(System.currentTimeMillis() - beginTime - (EndCsTime - beginCsTime));

        // The login result is reported whether it succeeded or not, and even when it is null.
        reportLoginLog(resultBean, requestBean);

        return resultBean;
    }

    /**
     * @param requestBean
     * @param isPrivateDesk 是否是查询个人桌面
     * @return 出错时返回错误结果，否则返回null
     * @description 收集需要查询桌面列表的请求
     */
    public CsGetDesktopListBean collectDesktopRequests(RequestBean requestBean, List<RequestBean> reqList, boolean isPrivateDesk, String accessToken) {
        // The private path reuses the sysconfig and the caller's access token from an earlier
        // login instead of fetching them again.
        if (isPrivateDesk) {
            // This dereferences lastSysConfig, so it needs a prior non-private call. With uasType
            // "0", user info drives a fan-out to data centers; any other type queries only the
            // given request.
            if (lastSysConfig.getUasType() != null && "0".equals(lastSysConfig.getUasType())) {
                requestBean.setAccessToken(accessToken);
                // requestUserInfo returns a CsGetUserInfoBean already attached to the request
                // without a network call, so a cached answer can be used here.
                ResultBean result = requestUserInfo(requestBean);
                applyUserInfoQoe(requestBean, result);
                if (needsPasswordChange(requestBean, result)) {
                    return buildDesktopListResult(result, 10);
                }
                // Uses the token bean handed in through setTokenBean, since this path does not
                // request a token itself.
                requestBean.setCsGetTokenBean(tokenBean);
                requestBean.setCsGetUserInfoBean((CsGetUserInfoBean) result);
                requestBean.setUasIp(requestBean.getInnerIp());
                requestBean.setUasPort(requestBean.getInnerPort());
                // Passing null as accessToken leaves uacToken null on every copied per-server
                // request.
                buildServerRequests(((CsGetUserInfoBean) result).getServerList(), requestBean, null, reqList);
            } else {
                reqList.add(requestBean);
            }

        } else {//需要先获取sysconfig
            // requestSysConfig returns the request's attached config if one exists, so only a
            // request without it goes to the network.
            ResultBean sysConfigResult = requestSysConfig(requestBean);
            // Saved before the success check, so a failed or null config is what the next private
            // query will read.
            lastSysConfig = ((CsSysConfigBean) sysConfigResult);
            if (!isSuccess(sysConfigResult)) {
                return buildDesktopListResult(sysConfigResult, 2);
            } else {
                requestBean.setCsSysConfigBean((CsSysConfigBean) sysConfigResult);
                // Records the CAG host current at this moment with the request, so later
                // per-server copies carry the same key.
                requestBean.setCagFileKey(CagConfigHelper.getCurrentCagHost());
                Logcat.i(TAG, "HttpUrlConnAction========" + ((CsSysConfigBean) sysConfigResult).getUasType());
                if (((CsSysConfigBean) sysConfigResult).getUasType() != null && "0".equals(((CsSysConfigBean) sysConfigResult).getUasType())) {
                    // Credentialed token request. It needs the sysconfig set on the line above for
                    // the RSA public key.
                    ResultBean prepareTempResult = requestToken(requestBean, true);
                    lastTokenBean = ((CsGetTokenBean) prepareTempResult);
                    this.requestBean = requestBean;
                    // Step 3 makes buildDesktopListResult also update the persisted 4A flag,
                    // setting it for result 4100001 and clearing it otherwise.
                    if (!isSuccess(prepareTempResult)) {
                        return buildDesktopListResult(prepareTempResult, 3);
                    } else {
                        requestBean.setAccessToken(((CsGetTokenBean) prepareTempResult).getAccessToken());
                        requestBean.setValidTime(((CsGetTokenBean) prepareTempResult).getValidTime());
                        ResultBean result = requestUserInfo(requestBean);
                        applyUserInfoQoe(requestBean, result);
                        // The password-change test runs before the success test, so an expired
                        // password comes back as step 10 with the modifyPassword type, not as a
                        // step 4 failure.
                        if (needsPasswordChange(requestBean, result)) {
                            return buildDesktopListResult(result, 10);
                        }

                        if (!isSuccess(result)) {
                            return buildDesktopListResult(result, 4);
                        }
                        requestBean.setCsGetTokenBean((CsGetTokenBean) prepareTempResult);
                        requestBean.setCsGetUserInfoBean((CsGetUserInfoBean) result);
                        requestBean.setUasIp(requestBean.getInnerIp());
                        requestBean.setUasPort(requestBean.getInnerPort());
                        // Each data center with an inner IP becomes one RequestBean in reqList.
                        // The copies inherit the token, user info and config beans attached just
                        // above.
                        buildServerRequests(((CsGetUserInfoBean) result).getServerList(), requestBean, null, reqList);

                    }
                } else {
                    reqList.add(requestBean);
                }
            }
        }
        // Null means no error, and reqList now holds at least the original request or the
        // per-server copies, unless the server list had no inner IPs.
        return null;
    }

    public CsGetDesktopListBean queryDesktopList(RequestBean requestBean, boolean isPrivateDesk, String accessToken) {
        // Must run before collection, because buildServerRequests copies innerIp from this bean.
        clearInnerIpIfNeeded(requestBean);
        CsGetDesktopListBean desklistResul = new CsGetDesktopListBean();
        List<RequestBean> reqList = new ArrayList<>();

        // Shared with every DesktopListTask, which is how the tasks build the combined region
        // value applied to the result below.
        StringBuffer region = new StringBuffer();

        // A non-null bean is an early failure from the config, token or user-info steps and is
        // returned unchanged, so no desktop query is sent.
        CsGetDesktopListBean errorBean = collectDesktopRequests(requestBean, reqList, isPrivateDesk, accessToken);
        if (null != errorBean) {
            return errorBean;
        }

        Vector<CsGetDesktopListBean> desktopList = new Vector<CsGetDesktopListBean>();

        // One task is queued per collected request, so a single-request list still runs through
        // the batch runner.
        BatchTaskRunner<CsGetDesktopListBean> taskrun = new BatchTaskRunner<CsGetDesktopListBean>(reqList.size(), 1);
        for (int i = 0; i < reqList.size(); i++) {
            RequestBean bean = reqList.get(i);
            DesktopListTask task = new DesktopListTask(this, bean, region);
            taskrun.addTask(task);
        }

        // A null return from execute is treated like no answers, which leads to the -1 result
        // below.
        List<CsGetDesktopListBean> result = taskrun.execute();
        if (null != result) {
            for (CsGetDesktopListBean ele : result) {
                Logcat.i(TAG, "desktop info : " + ele.toString());
                if (null != ele.getDesktopList() && !ele.getDesktopList().isEmpty()) {
                    for (Desktop desktop : ele.getDesktopList()) {
                        Logcat.i(TAG, " desktop region = " + ele.getRegion() + ", desktop info = " + desktop.toString());
                    }
                } else {
                    Logcat.i(TAG, " desktop region = " + ele.getRegion() + ", desktop is null !!!");
                }
                desktopList.add(ele);

            }
        }
        desklistResul.setRegion(region.toString());//计算出合并的Region值，用于外面合并
        // Several answers are merged into the new bean. Each desktop then keeps the region of the
        // answer it came from, while the bean gets the combined region.
        if (desktopList.size() > 1) {//归集桌面列表，合并为一个
            mergeDesktopLists(desklistResul, desktopList);
        } else if (desktopList.size() == 1) {
            // With one answer, that bean itself is returned, and both it and every desktop in it
            // are stamped with the combined region.
            CsGetDesktopListBean single = desktopList.get(0);
            single.setRegion(desklistResul.getRegion());
            desklistResul = single;
            if (desklistResul.getDesktopList() != null && desklistResul.getDesktopList().size() > 0) {
                for (int i = 0; i < desklistResul.getDesktopList().size(); i++) {
                    desklistResul.getDesktopList().get(i).setRegion(desklistResul.getRegion());
                }
            }
        } else {
            // No answers at all yields result -1 with the step 5 fallback message.
            desklistResul.setResult(-1);//没有有效的返回
            desklistResul.setMesg(ResponseParser.getErrorMessage(5));
        }
        return desklistResul;
    }

    /**
     * When desc is null, the result is -1 and the message is getErrorMessage(step); otherwise the
     * code, message and type are copied from desc. For example, (null, 3) gives -1, message 3, an
     * empty type and clears the 4A flag.
     */
    public CsGetDesktopListBean buildDesktopListResult(ResultBean desc, int step) {
        CsGetDesktopListBean errorBean = new CsGetDesktopListBean();
        errorBean.setResult(desc == null ? -1 : desc.getResult());
        errorBean.setMesg(desc == null ? ResponseParser.getErrorMessage(step) : desc.getMesg());
        // Step 10 always forces type modifyPassword and the password-change flag, replacing the
        // type from desc.
        if (10 == step) {
            errorBean.setType("modifyPassword");
            errorBean.setIsNeedModifyPassword(true);
        } else {
            errorBean.setType(desc == null ? "" : desc.getType());
        }

        if (3 == step) {
            // Result 4100001 marks 4A authentication as needed and treats the message as the 4A
            // token. The flag is also persisted through SpUtils, and any other step 3 outcome
            // clears it.
            if (desc != null && desc.getResult() == 4100001) {
                errorBean.setIsNeed4aAuthentication(true);
                errorBean.set4aToken(desc.getMesg());
                SpUtils.setIsNeed4aAuthentication(true);
            } else {
                SpUtils.setIsNeed4aAuthentication(false);
            }
        }
        return errorBean;
    }

    public void reportLoginLog(ResultBean result, RequestBean requestBean) {
        if (qoeDisabled) {
            return;
        }
        QoeLog.reportLoginLogToQoe(result, requestBean);
    }

    /**
     * The result must be a CsUserAscriptionBean. The supplied accessToken becomes the uacToken of
     * every per-server request.
     */
    public void addServerRequests(ResultBean result, RequestBean requestBean, String accessToken, List<RequestBean> csGetDesktopListRequests) {
        buildServerRequests(((CsUserAscriptionBean) result).getServerList(), requestBean, accessToken, csGetDesktopListRequests);
    }

    /**
     * @param desktopList
     * @param requestBean   请求头参数
     * @param accessToken
     * @param validTime     accesstoken的有效期
     * @param userinfo      用户信息
     * @param systemconfig2
     * @description 为桌面列表中的每个桌面设置连接参数
     */
    public void applyDesktopParams(List<Desktop> desktopList, RequestBean requestBean, String accessToken, int validTime, ResultBean userinfo, ResultBean systemconfig2) {
        // Each desktop gets the same token, validity, user, server address and the same
        // requestBean instance. The uuid and assignment string written onto requestBean are
        // overwritten on every pass, so after the loop the bean holds the last desktop's values.
        if (null != desktopList && desktopList.size() > 0) {
            for (Desktop desktop : desktopList) {
                desktop.setAccessToken(accessToken);
                desktop.setValidTime(validTime);
                desktop.setUsername(requestBean.getUserName());
                desktop.setUserp(requestBean.getUserpwd());
                desktop.setIraiServerIPAddress(requestBean.getAddress());
                desktop.setIraiServerPort(requestBean.getPort());
                desktop.setIraiServerName(requestBean.getCityName());
                desktop.setInnerIp(requestBean.getInnerIp());
                desktop.setVpnType(requestBean.getVpnType());
                desktop.setUacToken(requestBean.getUacToken());
                desktop.setCsGetUserInfoBean((CsGetUserInfoBean) userinfo);
                desktop.setCsSysConfigBean((CsSysConfigBean) systemconfig2);
                requestBean.setUuid(desktop.getUuid());
                // The assignment string is userId, groupId and poolId joined by commas, for
                // example 7,3,12.
                requestBean.setAssignRelationtoString(desktop.getUserId() + "," + desktop.getGroupId() + "," + desktop.getPoolId());
                desktop.setRequestBean(requestBean);
            }
        }
    }

    /**
     * Starts from -1, so an empty vector yields -1 with an empty list. Desktops from all answers
     * are concatenated, each tagged with its answer's region.
     */
    public void mergeDesktopLists(CsGetDesktopListBean desktop, Vector<CsGetDesktopListBean> desktopList) {
        desktop.setResult(-1);
        List<Desktop> desktops = new ArrayList<Desktop>();
        boolean isOK = false;
        for (CsGetDesktopListBean temp : desktopList) {
            if (temp.getDesktopList() != null && temp.getDesktopList().size() > 0) {//合并处理
                for (Desktop desktop2 : temp.getDesktopList()) {
                    desktop2.setRegion(temp.getRegion());
                    desktops.add(desktop2);
                }
            } else {

                // An empty answer with code 5014 stops the merge at once, returning that code and
                // message without setting any desktop list, so desktops gathered so far are
                // dropped.
                if (temp.getResult() == 5014) {
                    desktop.setResult(temp.getResult());
                    desktop.setMesg(temp.getMesg());
                    return;
                }
                // Other empty answers overwrite the code and message, so the last failing answer's
                // message is the one kept.
                desktop.setResult(temp.getResult());
                desktop.setMesg(temp.getMesg());
            }
            if (temp.getResult() == 0) {
                isOK = true;
            }
        }
        // Any answer with code 0 makes the whole merge succeed. For example, [0 with desktops, 5
        // empty, 0 with desktops] first stores 5, then ends with 0 and the desktops of both
        // successes.
        if (isOK) {//只要有一个请求成功，结果即为成功
            desktop.setResult(0);
        }
        desktop.setDesktopList(desktops);
    }

    public void setTokenBean(CsGetTokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    public void setUserInfo(CsGetUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setSysConfig(CsSysConfigBean sysConfig) {
        this.sysConfig = sysConfig;
    }

    public void setUserAscription(CsUserAscriptionBean userAscription) {
        this.userAscription = userAscription;
    }

    /**
     * @param list              数据中心列表
     * @param requestBean       用于拷贝值的请求bean
     * @param accessToken       设置为新请求的uacToken
     * @param csGetDesktopListRequests  创建后的bean集合
     * @description 为每个有效的数据中心创建请求
     */
    public void buildServerRequests(List<CsServerListBean> list, RequestBean requestBean, String accessToken, List<RequestBean> csGetDesktopListRequests) {

        // A null or empty list adds nothing, leaving the caller's list as it was.
        if (list != null && list.size() > 0) {
            for (CsServerListBean data : list) {
                String temp = data.getInnerIp();
                int httpstyle = data.getHttpMode();
                // Data centers without an inner IP are skipped, because the copied request would
                // have no address to target.
                if (hasValue(temp)) {
                    // copyRequestBean does not carry originalName, SMS mode or SMS code, so these
                    // are set on the copy right after.
                    RequestBean request = copyRequestBean(requestBean);
                    request.setOriginalName(requestBean.getOriginalName());
                    request.setUacToken(accessToken);
                    request.setSmsloginMode(requestBean.isSmsloginMode());
                    request.setsmsCode(requestBean.getsmsCode());

                    request.setInnerIp(temp);
                    request.setHttpType(httpstyle);
                    request.setCityName(data.getCityName());

                    // 8443 is the fallback port. The HTTPS or HTTP port from the data center
                    // replaces it only when non-zero. For example, httpMode 1 with httpsPort 9443
                    // gives 9443, and with httpsPort 0 stays 8443.
                    request.setInnerPort(8443);

                    // 1 使用HTTPS端口，0 使用HTTP端口
                    if (httpstyle == 1 && data.getHttpsPort() != 0) {
                        request.setInnerPort(data.getHttpsPort());
                    }
                    if (httpstyle == 0 && data.getHttpPort() != 0) {
                        request.setInnerPort(data.getHttpPort());
                    }

                    // With net type 0, the data center's inner IP also becomes the request's
                    // address; other net types keep the copied address.
                    if (request.getNetType() == 0) {
                        request.setAddress(temp);
                    }

                    Logcat.i(TAG, "HttpUrlConnAction====createReqList CagAddress:"
                            + request.getAddress() + ",Port:" + request.getPort() + ",Httpsport:" + request.getHttpsport() + ",InnerIp:"
                            + request.getInnerIp() + ",InnerPort:" + request.getInnerPort());
                    csGetDesktopListRequests.add(request);
                }
            }
        }
    }


    /**
     * Converts a uactoken login map into a ResultBean for QoE. A non-empty token means success
     * (0); otherwise the code comes from the code entry, with -1 when the map is null or the code
     * is missing or non-numeric.
     */
    public void reportUacTokenLogin(Map<String, String> result, RequestBean requestBean) {
        int code = -1;
        ResultBean resultBean = new ResultBean();
        resultBean.setType("uactoken");
        if (result != null && hasValue(result.get("token"))) {
            resultBean.setResult(0);
            resultBean.setMesg("Success");
        } else {
            try {
                // For example, code "401" gives 401 and "abc" keeps -1. The message then comes
                // from errorMsg, or from fallback 8 when the map is null.
                code = result != null && result.get("code") != null ? Integer.parseInt(Objects.requireNonNull(result.get("code"))) : -1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            resultBean.setResult(code);
            resultBean.setMesg(result == null ? ResponseParser.getErrorMessage(8) : result.get("errorMsg"));
        }
        // The ResultBean is built even when QoE is disabled and is simply discarded here.
        if (qoeDisabled) {
            return;
        }
        QoeLog.reportLoginLogToQoe(resultBean, requestBean);
    }

    /**
     * 解析token的有效期，无法解析时返回0
     */
    public int parseValidTime(ResultBean result) {
        // The result must be a CsGetTokenBean. The string is parsed as is after a blank check, so
        // "3600" gives 3600, while " 3600 " and "abc" both give 0.
        int validTime = 0;
        if (result != null) {
            String value = ((CsGetTokenBean) result).getValidTime();
            if (value != null && value.trim().length() != 0) {
                try {
                    validTime = Integer.parseInt(value);
                } catch (Exception e) {
                    // 格式错误时保持为0
                }
            }
        }
        return validTime;
    }

    public RequestBean getRequestBean() {
        return requestBean;
    }

    public ResultBean requestLogin(RequestBean requestBean) {
        // Both branches call requestTokenOnly, so SMS mode makes no difference here and the token
        // request carries no credential body.
        if (requestBean.isSmsloginMode()) {
            return requestTokenOnly(requestBean);
        }
        return requestTokenOnly(requestBean);
    }

    /**
     * 依次获取系统配置、token、用户信息和桌面列表
     */
    public CsGetDesktopListBean queryDesktopListByLogin(RequestBean requestBean) {
        // On success this attaches nothing to the request itself, so requestLogin relies on the
        // request's existing token fields.
        ResultBean sysConfigResult = requestSysConfig(requestBean);
        if (!isSuccess(sysConfigResult)) {
            return buildDesktopListResult(sysConfigResult, 2);
        }
        ResultBean tokenResult = requestLogin(requestBean);
        if (!isSuccess(tokenResult)) {
            return buildDesktopListResult(tokenResult, 3);
        }
        // Read before the user-info call so the parsed validity can be stamped on every desktop at
        // the end.
        int validTime = parseValidTime(tokenResult);
        String accessToken = ((CsGetTokenBean) tokenResult).getAccessToken();
        requestBean.setAccessToken(accessToken);
        ResultBean userInfoResult = requestUserInfo(requestBean);
        // For non-"0" UAS types, the first data center's non-empty city name replaces the
        // request's city, which findOasAddress and the desktops then use.
        if (!"0".equals(((CsSysConfigBean) sysConfigResult).getUasType()) && isSuccess(userInfoResult)
                && ((CsGetUserInfoBean) userInfoResult).getServerList() != null
                && ((CsGetUserInfoBean) userInfoResult).getServerList().size() > 0) {
            CsServerListBean server = (CsServerListBean) ((CsGetUserInfoBean) userInfoResult).getServerList().get(0);
            if (!server.getCityName().isEmpty()) {
                requestBean.setCityName(server.getCityName());
            }
        }
        // The password check comes before the success check, so an expired password returns step
        // 10 rather than step 4.
        if (needsPasswordChange(requestBean, userInfoResult)) {
            return buildDesktopListResult(userInfoResult, 10);
        }
        if (!isSuccess(userInfoResult)) {
            return buildDesktopListResult(userInfoResult, 4);
        }
        ResultBean desktopResult = requestDesktopList(requestBean);
        if (!isSuccess(desktopResult)) {
            return buildDesktopListResult(desktopResult, 5);
        }
        // Only after every step has succeeded do the desktops receive connection parameters; the
        // token, validity, user info and config are all taken from this run.
        applyDesktopParams(((CsGetDesktopListBean) desktopResult).getDesktopList(), requestBean, accessToken, validTime, userInfoResult, sysConfigResult);
        return (CsGetDesktopListBean) desktopResult;
    }

    public ResultBean requestTokenOnly(RequestBean requestBean) {
        return requestToken(requestBean, false);
    }

    public ResultBean requestAccessToken(RequestBean requestBean) {
        return requestToken(requestBean, false);
    }

    /**
     * 查询系统的配置信息
     *
     * @param request
     */
    public ResultBean requestSysConfig(RequestBean request) {
        // If a CsSysConfigBean is already attached, it is returned at once, skipping the network,
        // timing, QoE and login log.
        long beginTime = System.currentTimeMillis();
        if (request == null) {
            return null;
        }
        ResultBean resultBean = null;
        if (request.getCsSysConfigBean() != null) {
            resultBean = request.getCsSysConfigBean();
        } else {
            String urlString = IraiRequestParamsUtil.buildRequestUrl(2, request);
            long beginCsTime = System.currentTimeMillis();
            String result = HttpUtil.sendRequest(urlString, 20000, 15000, request.getInnerIp(), request.getInnerPort(), "POST",
                    "", request.getAccessMode(), request.getLoginInsightId());
            // When an HTTPS request returns nothing, the request is switched to HTTP for one
            // retry. httpType stays 0 afterwards, so later calls on this request use HTTP.
            if (request.getHttpType() == 1 && result == null) {
                request.setHttpType(0);

                String urlString2 = IraiRequestParamsUtil.buildRequestUrl(2, request);
                Logcat.i(TAG, "getCsSysConfig_url:" + urlString2);
                result = HttpUtil.sendRequest(urlString2, 20000, 15000, request.getInnerIp(), request.getInnerPort(),
                        "POST", "", request.getAccessMode(), request.getLoginInsightId());
            }
            long EndCsTime = System.currentTimeMillis();
            resultBean = ResponseParser.parseResponse(2, result, request);
            // Runs before the login log so the OAS values it writes to the request are present
            // when the result is reported.
            applySysConfigQoe(request, resultBean);

            //设置登录耗时
            request.setMsRunTimeConsuming(System.currentTimeMillis() - beginTime);
            // The network time includes both attempts when the HTTP fallback ran.
            request.setMsProcessingTime(System.currentTimeMillis() - beginTime - (EndCsTime - beginCsTime));
            reportLoginLog(resultBean, request);
        }
        return resultBean;
    }

    public CsSysConfigBean getLastSysConfig() {
        return lastSysConfig;
    }

    /**
     * A variant with 5000 ms timeouts that always goes to the network. It ignores any attached
     * config and has no HTTP fallback, timing, QoE or login log.
     */
    public ResultBean requestSysConfigQuick(RequestBean request) {

        if (request == null) {
            return null;
        }
        String urlString = IraiRequestParamsUtil.buildRequestUrl(2, request);
        String result = HttpUtil.sendRequest(urlString, 5000, 5000, request.getInnerIp(), request.getInnerPort(), "POST", "", request.getAccessMode(),
                request.getLoginInsightId());
        ResultBean resultBean = ResponseParser.parseResponse(2, result, request);
        return resultBean;
    }

    /**
     * Only successful configs with a UAS type other than "0" are used; the user-info path covers
     * the other case. The OAS address and HTTPS port from the config are written onto the request.
     */
    public void applySysConfigQoe(RequestBean requestBean, ResultBean resultBean) {
        if (requestBean == null || resultBean == null) {
            Logcat.e(TAG, "setQoeConfigInGetSysConfig return bean=0");
            return;
        }
        if (resultBean.getResult() != 0) {
            Logcat.e(TAG, "setQoeConfigInGetSysConfig return result!=0");
            return;
        }
        if ("0".equals(((CsSysConfigBean) resultBean).getUasType())) {
            Logcat.e(TAG, "setQoeConfigInGetSysConfig return isUas=true");
            return;
        }
        Logcat.i(TAG, "setQoeConfigInGetSysConfig");
        String oasip = ((CsSysConfigBean) resultBean).getOasip();
        int port = ((CsSysConfigBean) resultBean).getOasHttpsport();
        if (QoeServiceUtil.isStrEmpty(oasip)) {
            oasip = "";
        }
        requestBean.setOasip(oasip);
        requestBean.setOasport(port);
        // With net type 11, the CAG endpoint is taken from the request only if the gatherer has
        // none yet. Likewise, the OAS endpoint below is set only when still empty, so the first
        // value recorded wins.
        if (11 == LoginParameterInfoGatherer.getInstance().getNetType() && LoginParameterInfoGatherer.getInstance().getCagIp().isEmpty()) {
            LoginParameterInfoGatherer.getInstance().setCagIp(requestBean.getAddress());
            LoginParameterInfoGatherer.getInstance().setCagPort(requestBean.getPort());
        }
        if (LoginParameterInfoGatherer.getInstance().getOasIp().isEmpty()) {
            LoginParameterInfoGatherer.getInstance().setOasIp(oasip);
            LoginParameterInfoGatherer.getInstance().setOasPort(port);
        }
        if (!qoeDisabled) {
            // A null username is reported as an empty string.
            reportQoeConfig(LoginParameterInfoGatherer.getInstance().getUserName() != null ? LoginParameterInfoGatherer.getInstance().getUserName() : "");
        }

    }

    /**
     * 查询可使用的个人桌面列表
     */
    public ResultBean requestDesktopList(RequestBean requestBean) {
        // Always queries the network with request kind 5. Timing and the login log follow the same
        // pattern as the token and user-info calls.
        long beginTime = System.currentTimeMillis();

        if (requestBean == null) {
            return null;
        }
        String urlString = IraiRequestParamsUtil.buildRequestUrl(5, requestBean);
        long beginCsTime = System.currentTimeMillis();
        String result = HttpUtil.sendRequest(urlString, 20000, 15000, requestBean.getInnerIp(), requestBean.getInnerPort(), "POST",
                "", requestBean.getAccessMode(), requestBean.getLoginInsightId());
        long EndCsTime = System.currentTimeMillis();

        ResultBean resultBean = ResponseParser.parseResponse(5, result, requestBean);

        //设置登录耗时
        requestBean.setMsRunTimeConsuming(System.currentTimeMillis() - beginTime);
        requestBean.setMsProcessingTime(System.currentTimeMillis() - beginTime - (EndCsTime - beginCsTime));
        reportLoginLog(resultBean, requestBean);
        return resultBean;
    }


    /**
     * The result must be a CsGetUserInfoBean. The pair kept is the last server with both an OAS
     * address and port, unless a city contains the request's city name, which stops the scan at
     * that server. An empty array means no usable server.
     */
    public String[] findOasAddress(RequestBean requestBean, ResultBean resultBean) {
        String cityname = requestBean == null ? "" : requestBean.getCityName();
        String address = "";
        String port = "";
        String[] result = new String[]{};

        List<CsServerListBean> serverList = ((CsGetUserInfoBean) resultBean).getServerList();
        if (null != serverList) {

            for (CsServerListBean item : serverList) {
                String city = item.getCityName();
                address = item.getOasIpAddress();
                port = item.getOasHttpsPort();
                if (QoeServiceUtil.isStrEmpty(address) || QoeServiceUtil.isStrEmpty(port)) {
                    continue;
                }
                result = new String[]{address, port};
                // For example, with servers north and south both complete and city name south, the
                // south pair is returned; with city name east, the last complete server's pair is
                // returned.
                if (containsText(city, cityname)) {
                    break;
                }
            }
        }
        Logcat.d(TAG, "getOasIpAndPortFormDcList --result=" + Arrays.toString(result));
        return result;
    }

    /**
     * Runs only for a successful answer whose request has a UAS type in its sysconfig. It picks an
     * OAS endpoint from the data-center list and writes it to the request and, if the gatherer has
     * none, to the gatherer.
     */
    public void applyUserInfoQoe(RequestBean requestBean, ResultBean resultBean) {
        if (hasNullBean(requestBean, resultBean)) {
            Logcat.e(TAG, "setQoeConfigInGetUserInfo return bean=0");
            return;
        }
        if (resultBean.getResult() != 0) {
            Logcat.e(TAG, "setQoeConfigInGetUserInfo return result!=0");
            return;
        }
        if (!hasUasType(requestBean)) {
            Logcat.e(TAG, "setQoeConfigInGetUserInfo return isUas=false");
            return;
        }
        Logcat.i(TAG, "setQoeConfigInGetUserInfo");
        String address = "";
        int port = 0;
        String[] addressPortArr = findOasAddress(requestBean, resultBean);
        try {
            if (addressPortArr != null && addressPortArr.length == 2) {
                address = addressPortArr[0];
                // The address is assigned before the port is parsed, so a non-numeric port keeps
                // the address with port 0. An empty array leaves an empty address and port 0.
                port = Integer.parseInt(addressPortArr[1]);
            }
        } catch (NumberFormatException e) {
            Logcat.e(TAG, "setQoeConfigInGetUserInfo --NumberFormatException");
        }
        requestBean.setOasip(address);
        requestBean.setOasport(port);
        if (LoginParameterInfoGatherer.getInstance().getOasIp().isEmpty()) {
            LoginParameterInfoGatherer.getInstance().setOasIp(address);
            LoginParameterInfoGatherer.getInstance().setOasPort(port);
        }
        if (11 == LoginParameterInfoGatherer.getInstance().getNetType() && LoginParameterInfoGatherer.getInstance().getCagIp().isEmpty()) {
            LoginParameterInfoGatherer.getInstance().setCagIp(requestBean.getAddress());
            LoginParameterInfoGatherer.getInstance().setCagPort(requestBean.getPort());
        }
        // Unlike applySysConfigQoe, this does not check qoeDisabled itself, but reportQoeConfig
        // returns early when it is set.
        reportQoeConfig(LoginParameterInfoGatherer.getInstance().getUserName() != null ? LoginParameterInfoGatherer.getInstance().getUserName() : "");
    }

    /**
     * 查询个人用户信息，业务相关的配置信息
     *
     * @param requestBean
     */
    public ResultBean requestUserInfo(RequestBean requestBean) {
        // Returns the CsGetUserInfoBean already attached to the request when present, skipping the
        // network, timing, login log and USB update.
        long beginTime = System.currentTimeMillis();
        if (requestBean == null) {
            return null;
        }
        ResultBean result = null;
        if (requestBean.getCsGetUserInfoBean() != null) {
            result = requestBean.getCsGetUserInfoBean();
        } else {
            String urlString = IraiRequestParamsUtil.buildRequestUrl(4, requestBean);

            long beginCsTime = System.currentTimeMillis();
            String resultValue = HttpUtil.sendRequest(urlString, 20000, 15000, requestBean.getInnerIp(), requestBean.getInnerPort(),
                    "POST", "", requestBean.getAccessMode(), requestBean.getLoginInsightId());
            long EndCsTime = System.currentTimeMillis();

            result = ResponseParser.parseResponse(4, resultValue, requestBean);

            //设置登录耗时
            requestBean.setMsRunTimeConsuming(System.currentTimeMillis() - beginTime);
            requestBean.setMsProcessingTime(System.currentTimeMillis() - beginTime - (EndCsTime - beginCsTime));

            reportLoginLog(result, requestBean);
            // Only successful user-info answers are handed to UsbTransactionManager; failures
            // leave its previous value in place.
            if (result instanceof CsGetUserInfoBean && result.getResult() == 0) {
                // the W100 dock's upgrade checks work from the user info
                UsbTransactionManager.getInstance().setUserInfo((CsGetUserInfoBean) result);
            }
        }
        return result;
    }

    /**
     * 启动一台个人桌面
     *
     * @param requestBean
     */
    public CsStartDesktopBean startDesktop(RequestBean requestBean) {
        // Uses request kind 6 with 360000 ms timeouts and no login insight id or timing.
        if (requestBean == null) {
            return null;
        }
        CsStartDesktopBean result = null;
        String urlString = IraiRequestParamsUtil.buildRequestUrl(6, requestBean);
        String resultValue = HttpUtil.sendRequest(urlString, 360000, 360000, requestBean.getInnerIp(),
                requestBean.getInnerPort(), "POST",
                "", requestBean.getAccessMode());
        // A null reply waits 3 seconds and retries once; a second null is passed to the parser as
        // is.
        if (resultValue == null) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and parses a null reply, so an interrupted wait
                // returns the same kind of result as a failed call, without retrying.
                Thread.currentThread().interrupt();
                return (CsStartDesktopBean) ResponseParser.parseResponse(6, null, requestBean);
            }
            resultValue = HttpUtil.sendRequest(urlString, 360000, 360000, requestBean.getInnerIp(),
                    requestBean.getInnerPort(), "POST",
                    "", requestBean.getAccessMode());
        }
        result = (CsStartDesktopBean) ResponseParser.parseResponse(6, resultValue, requestBean);
        return result;

    }

    /**
     * 对个人的一台桌面执行操作
     *
     * @param requestBean
     */
    public ResultBean requestDesktopOp(RequestBean requestBean) {
        if (requestBean == null) {
            return null;
        }
        String urlString = IraiRequestParamsUtil.buildRequestUrl(7, requestBean);
        // Request kind 7 uses the same long timeouts as startDesktop, but with a single attempt
        // and no retry.
        String resultValue = HttpUtil.sendRequest(urlString, 360000, 360000, requestBean.getInnerIp(),
                requestBean.getInnerPort(), "POST",
                "", requestBean.getAccessMode());
        ResultBean resultBean = ResponseParser.parseResponse(7, resultValue, requestBean);
        return resultBean;
    }

    /**
     * Copies identity, addressing, token, network and timing fields into a new RequestBean. The
     * password, original name, SMS fields, city, inner port and access token are not set here, so
     * buildServerRequests sets the per-server fields itself.
     */
    public RequestBean copyRequestBean(RequestBean requestBean) {
        RequestBean request = new RequestBean();
        request.setUserName(requestBean.getUserName());
        request.setEuserName(requestBean.getEuserName());
        request.setToken(requestBean.getToken());
        request.setHttpType(requestBean.getHttpType());
        request.setAddress(requestBean.getAddress());
        request.setHttpsport(requestBean.getHttpsport());
        request.setPort(requestBean.getPort());
        request.setDypwd(requestBean.getDypwd());
        request.setSsoToken(requestBean.getSsoToken());
        request.setUacToken(requestBean.getUacToken());
        request.setClientIp(requestBean.getClientIp());
        request.setClientMac(requestBean.getClientMac());
        request.setNetType(requestBean.getNetType());
        request.setZte(requestBean.isZte());
        request.setInnerIp(requestBean.getInnerIp());
        request.setVersion(requestBean.getVersion());
        request.setAccessMode(requestBean.getAccessMode());
        request.setVersionType(requestBean.getVersionType());
        request.setLoginInsightId(requestBean.getLoginInsightId());
        request.setMsRunTimeConsuming(requestBean.getMsRunTimeConsuming());

        // The attached user-info, token and sysconfig beans are passed along, so requestUserInfo
        // and requestSysConfig on the copy return them without going to the network.
        request.setCsGetUserInfoBean(requestBean.getCsGetUserInfoBean());
        request.setCsGetTokenBean(requestBean.getCsGetTokenBean());
        request.setCsSysConfigBean(requestBean.getCsSysConfigBean());

        request.setCagAddress(requestBean.getCagAddress());
        request.setCagPort(requestBean.getCagPort());
        request.setCagFileKey(requestBean.getCagFileKey());
        request.setUasIp(requestBean.getUasIp());
        request.setUasPort(requestBean.getUasPort());
        return request;
    }
}
