/*
 * Static helpers and shared state for QoE insight reporting: broadcast action names, module,
 * service and subservice codes, plus session values (user, VM id, terminal, user group, timings,
 * network type, lock flag) kept in plain static fields, so every caller in the process reads and
 * overwrites the same copy. The helpers format timestamps, build an insight ID from the device
 * ANDROID_ID and the clock, and flatten an InsightBean into a pipe-separated context string. They
 * also map a failed login result to a subservice code and classify the device as phone or pad by
 * screen diagonal. Other helpers read a UUID from an ini file, ping the default gateway through
 * shell commands, pick a local IPv4 address and read the package version name.
 */
package com.talletia.mspice.ui.qoe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.InsightBean;
import com.talletia.mspice.ui.PingUtil;
import com.talletia.mspice.ui.util.DeviceInfo;
import com.talletia.mspice.ui.util.IniConfig;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.SingletonContext;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QoeServiceUtil {
    /**
     * Log tag passed to Logcat by the uuid, gateway and local IP helpers.
     */
    private static final String TAG = QoeServiceUtil.class.getSimpleName();

    /**
     * Intent action strings; BROADCAST_ACTION_QOE_UPlOADLOG and BROADCAST_QOE_UPLOADLOG hold
     * identical text, so a filter on either one matches broadcasts sent under the other.
     */
    public static final String BROADCAST_ACTION_QOE_REPORTLOG = "com.talletia.usmartview.qoe.ReportLog";
    public static final String BROADCAST_ACTION_QOE_UPlOADLOG = "com.talletia.usmartview.qoe.UploadLog";
    public static final String BROADCAST_ACTION_QOE_REPORTNET = "com.talletia.usmartview.qoe.ReportNet";
    public static final String BROADCAST_ACTION_QOE_WRITECONFIG = "com.talletia.usmartview.qoe.writeconfig";

    /**
     * qoe日志写成功返回给usmartview的广播
     */
    public static String BROADCAST_QOE_UPLOADLOG_RESULT = "com.talletia.usmartview.qoe.UploadLog.result";
    /**
     * Unlike the actions above, this one and the result action are non-final statics, so any code
     * may reassign them at runtime.
     */
    public static String BROADCAST_QOE_UPLOADLOG = "com.talletia.usmartview.qoe.UploadLog";


    // Insight Log type
    public static final int LOG_TYPE_KEY = 0;
    public static final int LOG_TYPE_ERROR = 1;

    /**
     * Patterns for format(); the first separates milliseconds with a colon, giving times such as
     * 13:05:09:042 rather than 13:05:09.042.
     */
    public static final String STR_FORMAT_DATE_TIME_WITH_DASH_ANDMS = "yyyy-MM-dd HH:mm:ss:SSS";
    public static final String STR_FORMAT_DATE_TIME_WITH_DASH = "yyyy-MM-dd HH:mm:ss";

    public static final String SYSPROP_QOE_CPUINFO = "runtime.zte.qoe.cpu";
    public static final String SYSPROP_QOE_CPUUSAGE = "runtime.zte.qoe.cpuusage";
    public static final String SYSPROP_QOE_MEMUSAGE = "runtime.zte.qoe.mem";
    public static final String SYSPROP_QOE_STORAGEUSAGE = "runtime.zte.qoe.storage";
    public static final String SYSPROP_QOE_RESOLUTIONINFO = "runtime.zte.qoe.resolution";

    // QoeInsight 模块信息
    public static final int MODULE_CSAP = 304;
    public static final int MODULE_CAG = 210;

    public static final int MODULE_W600D_LOGINCLIENT = 19;
    public static final int MODULE_W600D_CLIENT = 20;
    public static final int MODULE_W100D_LOGINCLIENT = 15;
    public static final int MODULE_W100D_CLIENT = 16;
    public static final int MODULE_IENTRY_LOGINCLIENT = 1;
    public static final int MODULE_VDI_VDICLIENT = 2;


    /**
     * Values equal MODULE_VDI_VDICLIENT (2) and MODULE_IENTRY_LOGINCLIENT (1); the two getters
     * below expose them read-only.
     */
    private static final int moduleClient = 2;
    private static final int moduleLoginClient = 1;

    public static int getModuleLoginclient() {
        return moduleLoginClient;
    }

    public static int getModuleClient() {
        return moduleClient;
    }

    /**
     * Service codes; the subservice codes that follow are unique only within one service, e.g. 100
     * is the result step for login, reconnect, restart desktop, force restart and reset display
     * alike.
     */
    public static final int SERVICE_TYPE_LOGIN = 1;
    public static final int SERVICE_TYPE_STARTDESTOP = 2;
    public static final int SERVICE_TYPE_USE = 3;
    public static final int SERVICE_TYPE_USBREDIRECT = 4;
    public static final int SERVICE_TYPE_TERMINALSTATE = 11;
    public static final int SERVICE_TYPE_DECODE = 12;
    public static final int SERVICE_TYPE_RECONNECT = 13;
    public static final int SERVICE_TYPE_RESTARTDESTOP = 14;
    public static final int SERVICE_TYPE_FORCERESTARTDESTOP = 15;
    public static final int SERVICE_TYPE_RESETDISPLAY = 16;
    public static final int SERVICE_TYPE_UPGRADE = 501;


    public static final int SUBSERVICE_TYPE_LOGIN_RESULT = 100;
    public static final int SUBSERVICE_TYPE_LOGIN_CONFIG = 1;
    public static final int SUBSERVICE_TYPE_LOGIN_TOKEN = 2;
    public static final int SUBSERVICE_TYPE_LOGIN_USERINFO = 3;
    public static final int SUBSERVICE_TYPE_LOGIN_DESTOPLIST = 4;
    public static final int SUBSERVICE_TYPE_LOGIN_START = 5;
    public static final int SUBSERVICE_TYPE_LOGIN_CONNECT = 6;
    public static final int SUBSERVICE_TYPE_LOGIN_VPN = 7;
    public static final int SUBSERVICE_TYPE_LOGIN_UKEY = 8;

    public static final int SUBSERVICE_TYPE_LOGIN_RESTART = 9;
    public static final int SUBSERVICE_TYPE_LOGIN_DETAIL = 10;
    public static final int SUBSERVICE_TYPE_LOGIN_ERROR = 11;
    public static final int SUBSERVICE_TYPE_LOGIN_MENULIST = 13;
    public static final int SUBSERVICE_TYPE_LOGIN_NOTICE = 14;

    public static final int SUBSERVICE_TYPE_LOGIN_AD = 15;
    public static final int SUBSERVICE_TYPE_LOGIN_RADIUS = 16;
    public static final int SUBSERVICE_TYPE_LOGIN_DOMAIN = 17;
    public static final int SUBSERVICE_TYPE_LOGIN_UACTOKEN = 18;

    public static final int SUBSERVICE_TYPE_LOGIN_NET = 19;
    public static final int SUBSERVICE_TYPE_LOGIN_CAG = 20;

    public static final int SUBSERVICE_TYPE_RECONNECT_OP = 1;
    public static final int SUBSERVICE_TYPE_RECONNECT_RESULT = 100;

    public static final int SUBSERVICE_TYPE_TERMINALSTATE_NET = 1;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_IP = 2;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_LOCKSCREEN = 3;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_OPENSCREENSAVER = 4;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_SLEEP = 5;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_OFF = 6;
    public static final int SUBSERVICE_TYPE_TERMINALSTATE_RESTART = 7;

    public static final int SUBSERVICE_TYPE_RESTARTDESTOP_OP = 1;
    public static final int SUBSERVICE_TYPE_RESTARTDESTOP_RESULT = 100;
    public static final int SUBSERVICE_TYPE_RESTARTDESTOP_SHUTDOWN = 3;
    public static final int SUBSERVICE_TYPE_RESTARTDESTOP_START = 4;

    public static final int SUBSERVICE_TYPE_FORCERESTARTDESTOP_OP = 1;
    public static final int SUBSERVICE_TYPE_FORCERESTARTDESTOP_RESULT = 100;
    public static final int SUBSERVICE_TYPE_FORCERESTARTDESTOP_SHUTDOWN = 3;
    public static final int SUBSERVICE_TYPE_FORCERESTARTDESTOP_START = 4;

    public static final int SUBSERVICE_TYPE_RESETDISPLAY_OP = 1;
    public static final int SUBSERVICE_TYPE_RESETDISPLAY_RESULT = 100;

    /**
     * Upgrade subservice codes carry the upgrade service code 501 as a prefix, unlike the small
     * per-service codes above.
     */
    public static final int SUBSERVICE_TYPE_UPGRADE_DOWNLOAD = 50101;
    public static final int SUBSERVICE_TYPE_UPGRADE_INSTALL = 50102;

    public static final int SUBSERVICE_TYPE_DECODE_FAILED = 1;
    public static final int SUBSERVICE_TYPE_DECODE_NOTSYNC = 2;

    /**
     * Returns "" for a null date or a null or empty pattern instead of throwing; a new
     * SimpleDateFormat is built per call, so no formatter instance is shared between threads, and
     * it uses the default locale and time zone.
     */
    public static String format(Date date, String format) {

        if (date == null || isEmpty(format)) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * Only null and zero length count as empty; a string of spaces is not empty. isStrEmpty
     * applies the same rule.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 获取当前时间-毫秒
     *
     * @return
     */
    public static String getCurrentDateMsStr() {
        return getCurrentDateStr(STR_FORMAT_DATE_TIME_WITH_DASH_ANDMS);
    }

    /**
     * 获取当前时间-秒
     *
     * @return
     */
    public static String getCurrentDateStr() {
        return getCurrentDateStr(STR_FORMAT_DATE_TIME_WITH_DASH);
    }

    /**
     * 获取当前时间字符串
     *
     * @param format
     * @return
     */
    public static String getCurrentDateStr(String format) {
        // Calendar.getInstance().getTime() is the current instant; the time zone used for printing
        // comes from the SimpleDateFormat default in format().
        return format(Calendar.getInstance().getTime(), format);
    }

    /**
     * 生成 insightID
     *
     * @return
     */
    public static String generateInsightID() {

        //full
        String fullID = "";
        //获取手机唯一硬件码
        String android_ID = Settings.Secure.getString(SingletonContext.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // UUID built from two 64-bit halves: the ANDROID_ID string hash and the hash of the
        // current millis in hex, each a 32-bit int sign-extended to long. Uniqueness rests only on
        // these hashes, and two calls in the same millisecond return the same ID. Requires
        // SingletonContext to be initialised and ANDROID_ID to be non-null.
        UUID uuid = new UUID(android_ID.hashCode(), Long.toHexString(System.currentTimeMillis()).hashCode());
        fullID = uuid.toString();

        return fullID;
    }

    /**
     * 记录insightContext 的数据
     *
     * @param bean
     * @return
     */
    public static String addInsightContext(InsightBean bean) {

        // Output starts with a pipe and holds seven pipe-prefixed fields; e.g. procID p1, start 1,
        // runtime 20, target 304, processing 5, error 0, matchID null gives "|p1|1|20|304|5|0|".
        // Only matchID is mapped from null to empty, and bean must be non-null.
        StringBuffer sbContext = new StringBuffer();

        sbContext.append("|");
        sbContext.append(bean.getInsightProcID());
        sbContext.append("|");
        sbContext.append(bean.getIsStartModule());
        sbContext.append("|");
        sbContext.append(bean.getMsRunTimeConsuming());
        sbContext.append("|");
        sbContext.append(bean.getTargetModule());
        sbContext.append("|");
        sbContext.append(bean.getMsProcessingTime());
        sbContext.append("|");
        sbContext.append(bean.getErrorID());
        sbContext.append("|");
        sbContext.append(bean.getMatchID() == null ? "" : bean.getMatchID());

        return sbContext.toString();
    }

    /**
     * Defaults to 3 until setNetType is called; this class only stores and returns the value.
     */
    private static int netType = 3;

    public static int getNetType() {
        return netType;
    }

    public static void setNetType(int netType) {
        QoeServiceUtil.netType = netType;
    }

    /**
     * Timing values start at 0 and are stored and returned unchanged; units and meaning are set by
     * the callers of the setters.
     */
    private static long disconnectTime = 0;
    private static long connectTime = 0;
    private static long useTime = 0;
    private static long startUseTime = 0;
    private static boolean isUserLockKey = false;

    public static long getStartUseTime() {
        return startUseTime;
    }

    public static void setStartUseTime(long startUseTime) {
        QoeServiceUtil.startUseTime = startUseTime;
    }

    public static long getUseTime() {
        return useTime;
    }

    public static void setUseTime(long useTime) {
        QoeServiceUtil.useTime = useTime;
    }

    public static long getDisconnectTime() {
        return disconnectTime;
    }

    public static void setDisconnectTime(long disconnectTime) {
        QoeServiceUtil.disconnectTime = disconnectTime;
    }

    public static long getConnectTime() {
        return connectTime;
    }

    public static void setConnectTime(long connectTime) {
        QoeServiceUtil.connectTime = connectTime;
    }

    /**
     * Start as empty strings rather than null, and usergroupid as -1, until the matching setters
     * run.
     */
    private static String user = "";
    private static String vmid = "";
    private static String terminal = "";

    private static int usergroupid = -1;

    public static String getUser() {
        return user;
    }

    public static void setUser(String user) {
        QoeServiceUtil.user = user;
    }

    public static String getVmid() {
        return vmid;
    }

    /**
     * Yields a login subservice code only for a non-null bean with a non-null type and a non-zero
     * result; e.g. type "CsGetTokenBean" with result -1 gives 2. Success (0), a null bean or type,
     * or an unmatched type all give 0, which no subservice constant uses. Types are compared with
     * the simple class names of the JSON beans, so renaming those classes changes which strings
     * match.
     */
    public static int getsubproc(ResultBean beanResult) {
        if (beanResult != null) {
            if (beanResult.getType() != null) {
                if (beanResult.getResult() != 0) {
                    if (beanResult.getType().equals("uactoken")) {
                        return SUBSERVICE_TYPE_LOGIN_UACTOKEN;
                    } else if (beanResult.getType().equals(CsSysConfigBean.class.getSimpleName())) {
                        // 系统配置
                        return SUBSERVICE_TYPE_LOGIN_CONFIG;
                    } else if (beanResult.getType().equals(CsGetUserInfoBean.class.getSimpleName())) {
                        // 用户信息
                        return SUBSERVICE_TYPE_LOGIN_USERINFO;
                    } else if (beanResult.getType().equals(CsGetTokenBean.class.getSimpleName())) {
                        // token
                        return SUBSERVICE_TYPE_LOGIN_TOKEN;
                    } else if (beanResult.getType().equals(CsGetDesktopListBean.class.getSimpleName())) {
                        // desktop list
                        return SUBSERVICE_TYPE_LOGIN_DESTOPLIST;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isStrEmpty(String str) {
        String value = str;

        if (value == null || value.length() == 0) {
            return true;
        }

        return false;
    }

    public static int getTerminalType() {

        // The initial 0 is always overwritten: the method returns 11 for a pad and 10 for a phone,
        // using the context held by SingletonContext.
        int intTerminalType = 0;// 默认android client

        boolean isPad = isPad(SingletonContext.getInstance());

        if (isPad) {
            // pad
            intTerminalType = 11;
        } else {
            // phone
            intTerminalType = 10;
        }
        return intTerminalType;
    }

    /**
     * 根据屏幕对角线尺寸判断是否为 Pad
     */
    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give inches per side (int over float, so no truncation),
        // and the diagonal follows by Pythagoras. E.g. 1200x1920 at 240 dpi gives 5 and 8 inches,
        // sqrt(25+64)=9.43, a pad; 1080x2340 at 400 dpi gives 2.7 and 5.85, sqrt(41.51)=6.44, a
        // phone.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 不小于7尺寸则为Pad
        if (screenInches >= 7.0) {
            return true;
        }
        return false;
    }

    /**
     * 从uuid.ini文件中获取本机UUID
     *
     * @return String
     */
    public static String getUuidFormIni() {
        String uuid = "";
        // The config dir is joined with no separator added, so getConfigDir() must end with one.
        String iniPath = AppEnv.getConfigDir() + "uuid.ini";

        File iniFile = new File(iniPath);
        // Returns "" when the file is absent or when loading or reading throws; otherwise the
        // value under section uuid, key uuid.
        if (!iniFile.exists()) {
            Logcat.w(TAG, "getUuidFormIni() --IniFileNotExists--iniPaht=" + iniPath);
            return uuid;
        }

        try {
            IniConfig.load(iniPath);
            uuid = IniConfig.getValue("uuid", "uuid");

            Logcat.d(TAG, "getUuidFormIni() --uuid=" + uuid);

        } catch (Exception e) {
            Logcat.w(TAG, "getUuidFormIni() --Exception --" + e.toString());
            e.printStackTrace();
        }
        return uuid;
    }

    public static String getPhoneState() {

        // Brand and model joined by a dash, e.g. Brand-Model.
        return DeviceInfo.getBrand() + "-" + DeviceInfo.getModel();
    }

    /**
     * 取指定长度的字符串
     *
     * @param str
     * @param strLength
     * @return
     */

    public static String getStrLengthMax(String str, int strLength) {

        String sReturn = "";

        // A null string or a non-positive length gives ""; otherwise a prefix of at most strLength
        // UTF-16 units, e.g. ("abcdef",4) gives "abcd" and ("abc",10) gives "abc".
        if (str == null || strLength <= 0) {
            return sReturn;
        }

        if (strLength >= str.length()) {
            sReturn = str;
        } else {
            sReturn = str.substring(0, strLength);
        }

        return sReturn;
    }

    /**
     * 取网关丢包率与延时
     *
     * @param type "1" 只查 eth0 的网关
     * @return
     */
    public static String[] getGateWayNet(String type) {
        // The defaults are returned untouched when no gateway is found, so that case reports loss
        // "0" and delay "1".
        String str = null;
        String gate = "";
        String delaytime = "1";
        String lossPacket = "0";
        try {
            // Type "1" keeps only routes through eth0; any other value, null included, takes every
            // route with a via hop.
            if ("1".equals(type)) {
                str = PingUtil.getInstance().execCommand("ip route list table 0 |grep via |grep eth0");
            } else {
                str = PingUtil.getInstance().execCommand("ip route list table 0 |grep via");
            }
            if (str != null && str.trim().length() != 0) {
                String[] gatearray = str.split("\\s+");
                if (gatearray != null && gatearray.length > 2)
                    gate = gatearray[2];
            }
        } catch (Exception e) {
            gate = "";
            e.printStackTrace();
        }
        try {
            // A token that NetworkUtil.isIP rejects skips the ping and keeps the defaults.
            if (gate != null && NetworkUtil.isIP(gate)) {
                HashMap<String, String> hash = new HashMap<String, String>();
                // Four echo requests with a 2-second deadline; the JSON put and get only store and
                // read back the same command string.
                hash.put("gatewag", "ping -w 2 -c 4" + " " + gate);
                JSONObject json = new JSONObject(hash);

                String arrValue = "";
                try {
                    arrValue = json.getString("gatewag");

                } catch (JSONException e) {
                    e.printStackTrace();
                    arrValue = "";
                }

                String result = PingUtil.getInstance().execCommand(arrValue);
                // Without a "ping statistics" block the gateway counts as unreachable: loss "100",
                // delay "1".
                if (result != null && result.trim().length() != 0 && result.toLowerCase().contains("ping statistics")) {

                    // 网关延迟
                    if (result.contains("min/avg/max/mdev"))
                        delaytime = PingUtil.getInstance().parseAvgDelay(result);
                    else
                        delaytime = "1";

                    // 解析丢包率
                    if (result.contains("received")) {
                        lossPacket = PingUtil.getInstance().parsePacketLoss(result);
                    } else {
                        lossPacket = "100";
                    }

                } else {
                    lossPacket = "100";
                    delaytime = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logcat.i(TAG, "getGateWayNet lossPacket:" + lossPacket + ",delayTime:" + delaytime + ",gate:" + gate);
        // Index 0 is packet loss and index 1 is delay, both strings; an exception in the ping
        // stage leaves whichever values were already set.
        return new String[]{lossPacket, delaytime};
    }

    /**
     * 取本机 IPv4 地址，eth 优先，其次 wlan
     *
     * @return
     */
    public static String getLocalIpAddress() {
        String strIP = "127.0.0.1";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            if (nis != null) {
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = nis.nextElement();
                    if (ni.getName().toLowerCase().contains("eth")) {
                        Enumeration<InetAddress> ias = ni.getInetAddresses();

                        while (ias.hasMoreElements()) {
                            ia = ias.nextElement();
                            if (ia instanceof Inet4Address) { // IPV4
                                if (!ia.isLoopbackAddress() && !ia.getHostAddress().contains(":")) {
                                    return ia.getHostAddress();
                                }
                            }
                        }
                    } else if (ni.getName().toLowerCase().contains("wlan")) {
                        Enumeration<InetAddress> ias = ni.getInetAddresses();
                        while (ias.hasMoreElements()) {
                            ia = ias.nextElement();

                            if (ia instanceof Inet4Address) { // IPV4
                                if (!ia.isLoopbackAddress() && !ia.getHostAddress().contains(":")) {
                                    strIP = ia.getHostAddress();
                                }
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when no eth address was returned, so strIP is the last wlan address or the
        // fallback.
        Logcat.i(TAG, "xyz QoeInterface WriteConfig wlanip=" + strIP);

        return strIP;
    }


    public static String getVersionName(Context context) {
        // The hard-coded name is used only when getPackageInfo returns null; a non-null
        // PackageInfo whose versionName is null yields null.
        String strVersionName = "V7.01.01";
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            strVersionName = packageInfo.versionName;
        }

        return strVersionName;
    }

    /**
     * Returns null when the package manager is missing or the lookup throws, and the exception is
     * dropped without logging.
     */
    public static String getAppVersionName(Context paramContext) {
        String releaseName = null;
        try {
            PackageManager pm = paramContext.getPackageManager();
            if (pm != null) {
                releaseName = pm.getPackageInfo(paramContext.getPackageName(), 0).versionName;
            }
        } catch (Exception localException) {
        }
        return releaseName;
    }

    /**
     * Returns null on failure after printing the stack trace; used only by getVersionName.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 16384);
            }

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return packageInfo;
    }

    public static String getTerminal() {
        return terminal;
    }

    public static void setTerminal(String terminal) {
        QoeServiceUtil.terminal = terminal;
    }

    public static void setVmid(String vmid) {
        QoeServiceUtil.vmid = vmid;
    }

    public static int getUsergroupid() {
        return usergroupid;
    }

    public static void setUsergroupid(int usergroupid) {
        QoeServiceUtil.usergroupid = usergroupid;
    }

    /**
     * Plain flag, false until setIsUserLockKey is called; nothing in this class reads it.
     */
    public static boolean isIsUserLockKey() {
        return isUserLockKey;
    }

    public static void setIsUserLockKey(boolean isUserLockKey) {
        QoeServiceUtil.isUserLockKey = isUserLockKey;
    }
}
