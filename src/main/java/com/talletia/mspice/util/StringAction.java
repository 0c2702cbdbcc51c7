package com.talletia.mspice.util;

import com.drasano.bVNC.RemoteEvent;
import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;

/**
 * String helpers, and the two mappers between the stored connection (RemoteEvent) and the
 * request and start beans of the cloud server.
 */
public class StringAction {

    public static final String TAG = StringAction.class.getSimpleName();

    private static final int DEFAULT_IRAI_PORT = 8443;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Characters a file path may keep in trans(); any other character is dropped.
     */
    private static final String PATH_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/\\.-_:~ ()&+,=@";

    private StringAction() {
    }

    /**
     * True for a non-null string with at least one non-blank character.
     */
    public static boolean isAvailable(String str) {
        return str != null && str.trim().length() != 0;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when both are null or both are equal.
     */
    public static boolean strEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * True for a non-empty string of decimal digits only.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no address is set: null, blank or the unspecified address 0.0.0.0.
     */
    public static boolean isBlankIp(String ip) {
        return !isAvailable(ip) || "0.0.0.0".equals(ip.trim());
    }

    /**
     * Replaces every occurrence of target; null source gives null.
     */
    public static String replace(String source, String target, String replacement) {
        if (source == null || isEmpty(target)) {
            return source;
        }
        return source.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * Null gives "".
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x01, 0xA0} gives "01A0".
     */
    public static String formatHex2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Rebuilds a file path from the characters a path may hold (letters, digits, separators and
     * the usual punctuation of file names), so the path handed to File is a new string built here.
     */
    public static String trans(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(path.length());
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            int index = PATH_CHARS.indexOf(c);
            if (index >= 0) {
                sb.append(PATH_CHARS.charAt(index));
            }
        }
        return sb.toString();
    }

    /**
     * Download address of a client file named in the user info (clients[].filename): the file
     * lives under /cs/ on the cloud server the last login went to.
     */
    public static String getIniUrl(String fileName) {
        String name = getString(fileName);
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return IraiRequestParamsUtil.buildBaseUrl(IraiRequestParamsUtil.createDefaultRequestBean()) + name;
    }

    /**
     * http://ip:port followed by path (path starts with "/").
     */
    public static String getApkListURL(String ip, String port, String path) {
        return "http://" + ip + ":" + port + getString(path);
    }

    /**
     * Builds the request for the cloud server from the stored connection and the login input.
     * The connection holds the address, the encoded user name and password (ZxinosEncryptAction)
     * and the tokens of this login; the user info the plain password, the ports, the CAG
     * (VPN) address and the SMS and time-password input.
     */
    public static RequestBean connectionBean2RequestBean(RemoteEvent connBean, IraiUserInfoBean user) {
        RequestBean bean = new RequestBean();
        if (connBean != null) {
            bean.setAddress(connBean.getAddress());
            bean.setUserName(connBean.getUserName());
            bean.setEuserName(connBean.getUserName());
            bean.setToken(connBean.getPassword());
            bean.setAccessToken(connBean.getAccessToken());
            bean.setSsoToken(connBean.getSsoToken());
            bean.setUacToken(connBean.getUacToken());
        }
        if (user != null) {
            int port = DEFAULT_IRAI_PORT;
            if (isNumeric(user.getIraiPort())) {
                port = Integer.parseInt(user.getIraiPort());
            }
            bean.setPort(port);
            bean.setHttpsport(port);
            bean.setUserpwd(user.getPassword());
            bean.setOriginalName(isAvailable(user.getOriginalName()) ? user.getOriginalName() : user.getUserName());
            bean.setTimepass(user.getTimepass());
            bean.setDypwd(user.getTimepass());
            bean.setsmsCode(user.getsmsCode());
            bean.setSmsloginMode(user.isSmscodeLoginMode());
            bean.setCagAddress(user.getVpnAddr());
            bean.setCagPort(user.getIpPort());
            bean.setNetType(user.getNetType());
            bean.setAccessMode(user.getAccessMode());
            bean.setClientId(user.getClientId());
            bean.setHostName(user.getHostName());
            bean.setDiskNo(user.getDiskNo());
            bean.setLoginInsightId(user.getLoginInsightId());
            if (!isAvailable(bean.getSsoToken())) {
                bean.setSsoToken(user.getSsoToken());
            }
            if (connBean == null) {
                bean.setAddress(user.getIraiAddr());
                bean.setUserName(ZxinosEncryptAction.encoder(user.getUserName()));
                bean.setEuserName(bean.getUserName());
                bean.setToken(ZxinosEncryptAction.encoder(user.getPassword()));
            }
        }
        return bean;
    }

    /**
     * Copies the desktop start reply into the connection: the values of the connect string
     * (SPICE host, port and ticket, domain, VM address, type and id, host IP, remaining time,
     * proxy ports, watermark, CAG address and port) and the UAC token.
     */
    public static void csStartDesktopBeanToConnectionBean(RemoteEvent connBean, ResultBean resultBean) {
        if (connBean == null || !(resultBean instanceof CsStartDesktopBean)) {
            return;
        }
        CsStartDesktopBean start = (CsStartDesktopBean) resultBean;
        connBean.setIp(start.getIPFromConnectStr());
        String port = start.getPortFromConnectStr();
        if (isNumeric(port)) {
            connBean.setPort(Integer.parseInt(port));
        }
        connBean.setSessionKey(start.getSessionKeyFromConnectStr());
        connBean.setDomain(start.getDomainFromConnectStr());
        connBean.setVmIp(start.getVmIpFromConnectStr());
        connBean.setVmType(start.getVmType());
        connBean.setVmId(start.getVMid());
        connBean.setHostIp(start.getHostIP());
        connBean.setRemainTime(start.getRemainTimeFromConnectStr());
        connBean.setProxyPort(start.getProxyPortFromConnectStr());
        connBean.setProxySport(start.getProxySportFromConnectStr());
        connBean.setWmText(start.getWmTextFromConnectStr());
        connBean.setWmConf(start.getWmConfFromConnectStr());
        connBean.setAgIp(start.getAgIP());
        connBean.setAgPort(start.getAgPort());
        if (isAvailable(start.getUacToken())) {
            connBean.setUacToken(start.getUacToken());
        }
    }
}
