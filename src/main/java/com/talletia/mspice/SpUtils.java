/*
 * Keeps the app's connection settings and user preferences in one lazily created ZteSpAction and
 * exposes them as static getters and setters. Each setter writes one or more keys through
 * getSpAction() and then calls commitPreference(). Each getter reads one key with a fixed default,
 * so a key never written yields values such as "", "8899" or true. Some answers combine several
 * keys: isNeedTimePassword, isSmscodeloginMode, IsOpenGesture and IsOpenFingerPrint depend on the
 * issupportsmslogin integer and may depend on isInLan, which works out LAN state from the saved
 * VPN and IRAI addresses. The SMS login flag, the LAN flag and the bind list live only in static
 * fields, not in the store.
 */
package com.talletia.mspice;

import android.text.TextUtils;

import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.entity.BindBean;
import com.talletia.mspice.http.HttpsPostJson;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.TimeUtil;
import com.talletia.mspice.util.VpnCagAddressAction;

import java.util.ArrayList;
import java.util.Set;

public class SpUtils {
    public static final String XML_KEY_EXTRAKEY_ARRAY = "extrakeyArray";

    /**
     * Read without a lock in getZteSpAction. Because it is volatile, a thread that sees it
     * non-null also sees the object that init fully set up before assigning it.
     */
    private static volatile ZteSpAction mZteSpAction = null;

    /**
     * Writes four address keys and commits them together. Unlike saveAddressIpBean, it leaves
     * vpnType as it is and does not reset the CAG request bean.
     */
    public static void saveLastAddressInfo(String vpnip, String iraiip,
                                           String idaddress, String adIp_port) {
        getZteSpAction().getSpAction().setKeyByString("vpn_adIp",
                vpnip);
        getZteSpAction().getSpAction().setKeyByString("irai_adIp",
                iraiip);
        getZteSpAction().getSpAction().setKeyByString("adIp_port",
                adIp_port);
        getZteSpAction().getSpAction().setKeyByString("idAddress", idaddress);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static void saveAddressIpBean(String idaddress, String nameaddress, String iraiip,
                                         String irai_port, String vpnAddress, String vpnAddressPort, String vpntype, String spiceport, String spicePortIson, String nettype, String iraiIsOn) {
        Logcat.i("SpUtils", "saveAddressIpBean===addressID = " + idaddress + ", addressName = " + nameaddress
                + ", iraiAddress = " + iraiip + ", iraiPort = " + irai_port
                + ", vpnAddress = " + vpnAddress + ", addressPort = " + vpnAddressPort
                + ", vpntype = " + vpntype + ", spiceport = " + spiceport + ", spiceportison = " + spicePortIson + ", nettype = " + nettype + ", iraiison = " + iraiIsOn);
        // Works out the VPN type only when the caller passes none. A blank vpnAddress leaves
        // vpntype blank or null as given. An address in the sf set gives "sf", and any other
        // address gives "dp". For example, vpntype "" with an address not in the sf set is stored
        // as "dp".
        if (vpntype == null || vpntype.trim().length() == 0) {
            if (vpnAddress == null || vpnAddress.trim().length() == 0) {

            } else if (isSFVPNAddress(vpnAddress)) {
                vpntype = "sf";
            } else {
                vpntype = "dp";
            }
        }
        getZteSpAction().getSpAction().setKeyByString("idAddress", idaddress);
        getZteSpAction().getSpAction().setKeyByString("nameAddress", nameaddress);
        getZteSpAction().getSpAction().setKeyByString("irai_adIp", iraiip);
        getZteSpAction().getSpAction().setKeyByString("irai_port", irai_port);
        getZteSpAction().getSpAction().setKeyByString("vpn_adIp", vpnAddress);
        getZteSpAction().getSpAction().setKeyByString("adIp_port", vpnAddressPort);
        getZteSpAction().getSpAction().setKeyByString("vpnType", vpntype);
        // Every address save turns the stored time-password flag off. isNeedTimePassword then
        // relies on its address checks until saveOpenTimePasswordMode sets the flag again.
        getZteSpAction().getSpAction().setKeyByBoolean("appIsOpenTimePassword", false);
        getZteSpAction().getSpAction().setKeyByString("net_type", nettype);
        getZteSpAction().getSpAction().setKeyByString("appIsSpicePortOn", spicePortIson);
        getZteSpAction().getSpAction().setKeyByString("appIsIraiOn", iraiIsOn);
        // spice_port is overwritten only by a non-blank value, so a blank or null argument keeps
        // the port saved earlier.
        if (spiceport != null && spiceport.trim().length() != 0) {
            getZteSpAction().getSpAction().setKeyByString("spice_port", spiceport);
        }
        getZteSpAction().getSpAction().commitPreference();
        // Runs only after the commit. It resets CagUtil's random request bean, which is obtained
        // with the application context from SingletonContext.
        CagUtil.getInstance(SingletonContext.getInstance().getApplicationContext()).resetRandomCagRequestBean();
    }

    /**
     * Changes only nameAddress. The other address keys keep their values.
     */
    public static void saveLastIdAddressName(String address) {
        getZteSpAction().getSpAction()
                .setKeyByString("nameAddress", address);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getLastIdAddressName() {
        return getZteSpAction().getSpAction().getStringValue(
                "nameAddress", "");
    }

    public static void saveIdAddress(String idAddress) {
        getZteSpAction().getSpAction()
                .setKeyByString("idAddress", idAddress);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static void saveCurrentidShowAddress(String currentshowidaddress) {
        getZteSpAction().getSpAction().setKeyByString(
                "currentshowidAddress", currentshowidaddress);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static void saveUpdateMD5(String md5) {
        getZteSpAction().getSpAction().setKeyByString(
                "updateMD5", md5);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getUpdateMd5() {
        return getZteSpAction().getSpAction().getStringValue("updateMD5", "");
    }

    public static void saveDomainServerStr(String domainServerStr) {

        getZteSpAction().getSpAction().setKeyByString("domain_server", domainServerStr);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getDomainServerStr() {

        return getZteSpAction().getSpAction().getStringValue("domain_server", "");
    }

    public static void saveDomainSelectedStr(String cityStr, String innerIpStr) {

        getZteSpAction().getSpAction().setKeyByString("cityname_selected", cityStr);
        getZteSpAction().getSpAction().setKeyByString("innerip_selected", innerIpStr);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getCitynameSelectedStr() {

        return getZteSpAction().getSpAction().getStringValue("cityname_selected", "");
    }

    public static String getInneripSelectedStr() {

        return getZteSpAction().getSpAction().getStringValue("innerip_selected", "");
    }

    /**
     * The key is built per user. For example, user "u1" with pos 3 stores 3 under "dfchoose_u1".
     */
    public static void saveDefaultPos(String userName, int pos) {
        getZteSpAction().getSpAction()
                .setKeyByInt("dfchoose_" + userName, pos);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * Uses the saved irai_name as the user. If no name was saved, the key is just "dfchoose_" and
     * the result is 0 unless something was saved under that key.
     */
    public static int getDefaultPos() {
        String userName = getZteSpAction().getSpAction().getStringValue(
                "irai_name", "");
        return getDefaultPos(userName);
    }

    public static int getDefaultPos(String userName) {
        return getZteSpAction().getSpAction().getIntValue(
                "dfchoose_" + userName, 0);
    }

    /**
     * This irai_name value also sets the prefix of the per-user keys used by getDefaultPos and the
     * resolution mode methods.
     */
    public static void saveLastUserName(String username) {
        getZteSpAction().getSpAction()
                .setKeyByString("irai_name", username);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getLastSpicePort() {
        return getZteSpAction().getSpAction().getStringValue(
                "spice_port", "");
    }

    /**
     * Only the exact string "1" counts as on. A missing key reads "" and gives false.
     */
    public static boolean getLastSpicePortIsOn() {
        return "1".equals(getZteSpAction().getSpAction().getStringValue(
                "appIsSpicePortOn", ""));
    }

    /**
     * When MyApplication.omitIraiPort is set, "" is returned whatever is stored. Otherwise a
     * missing key falls back to "8443".
     */
    public static String getLastIraiIpPort() {
        if (MyApplication.omitIraiPort)
            return "";
        return getZteSpAction().getSpAction().getStringValue(
                "irai_port", "8443");
    }

    public static String getLastNettype() {
        return getZteSpAction().getSpAction().getStringValue(
                "net_type", "");
    }

    /**
     * This test is the inverse of the spice-port one: any value except the exact string "0",
     * including a missing key, counts as on.
     */
    public static boolean getLastIraiIsOn() {
        return !"0".equals(getZteSpAction().getSpAction().getStringValue(
                "appIsIraiOn", ""));
    }

    public static String getLastIdAddress() {
        return getZteSpAction().getSpAction().getStringValue(
                "idAddress", "");
    }

    public static String getLastVPNIp() {
        return getZteSpAction().getSpAction().getStringValue(
                "vpn_adIp", "");
    }

    public static String getLastIRAIIp() {
        return getZteSpAction().getSpAction().getStringValue(
                "irai_adIp", "");
    }

    /**
     * Falls back to "8899" when no port was saved.
     */
    public static String getLastIpPort() {
        return getZteSpAction().getSpAction().getStringValue(
                "adIp_port", "8899");
    }

    public static String getLastUserName() {
        return getZteSpAction().getSpAction().getStringValue("irai_name", "");
    }

    public static void saveLogoName(String logoName) {
        getZteSpAction().getSpAction().setKeyByString("logoname", logoName);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static void saveCanvasInputHandelef(String handelStr) {
        getZteSpAction().getSpAction().setKeyByString("canvasInputHandler", handelStr);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getCanvasInputHandelef(String defaultValue) {
        return getZteSpAction().getSpAction().getStringValue("canvasInputHandler", defaultValue);
    }

    public static String getLogoName() {
        // Falls back to "w100Logo" when no logo name was saved.
        return getZteSpAction().getSpAction().getStringValue("logoname", "w100Logo");
    }

    public static void saveOpenGestureMode(boolean isOpen) {
        getZteSpAction().getSpAction().setKeyByBoolean("appIsOpenGesture",
                isOpen);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * The stored gesture flag is honoured only when no time password is needed, SMS code login is
     * off and iszjyd is false. Any one of these forces false.
     */
    public static boolean IsOpenGesture() {
        if (getZteSpAction().getSpAction().getBooleanValue(
                "appIsOpenGesture", false) && !isNeedTimePassword() && !isSmscodeloginMode() && !isZJYD()) {
            return true;
        }
        return false;
    }

    public static void saveOpenTimePasswordMode(boolean isOpen) {
        getZteSpAction().getSpAction().setKeyByBoolean("appIsOpenTimePassword",
                isOpen);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * The checks run in order. An issupportsmslogin value of 1 returns false. A value of 2 returns
     * false while isInLan is false. Otherwise an IRAI address equal to "gateway.example", or one
     * that VpnCagAddressAction treats as a CAG address, returns true. Only after that is the
     * stored flag read. For example, a value of 2 with an empty vpn_adIp makes isInLan true, so
     * the address checks still run.
     */
    public static boolean isNeedTimePassword() {
        if (getcmccSmsAuth() == 1) return false;

        if (getcmccSmsAuth() == 2 && !isInLan()) return false;

        String adip = getLastIRAIIp();
        if ("gateway.example".equals(adip)) {
            return true;
        }
        if (VpnCagAddressAction.getInstance().isCagAddress(adip)) {
            return true;
        }
        return getZteSpAction().getSpAction().getBooleanValue(
                "appIsOpenTimePassword", false);
    }

    public static void setIsCagAccess(boolean isNeed) {
        getZteSpAction().getSpAction().setKeyByBoolean(
                "appIsGatewayAccess", isNeed);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * Defaults to true, so access counts as gateway access until setIsCagAccess(false) is saved.
     */
    public static boolean IsGatewayAccess() {
        return getZteSpAction().getSpAction().getBooleanValue("appIsGatewayAccess", true);
    }

    public static void setIsNeed4aAuthentication(boolean isNeed) {
        getZteSpAction().getSpAction().setKeyByBoolean("appIsNeed4Aauth", isNeed);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static boolean IsNeed4aAuthentication() {
        return getZteSpAction().getSpAction().getBooleanValue("appIsNeed4Aauth", false);
    }

    /**
     * Same gating as IsOpenGesture, but the stored flag defaults to true, so fingerprint counts as
     * open unless turned off or blocked by one of the other checks.
     */
    public static boolean IsOpenFingerPrint() {
        if (getZteSpAction().getSpAction().getBooleanValue("appIsOpenFingerPrint", true) && !isNeedTimePassword() && !isSmscodeloginMode() && !isZJYD()) {
            return true;
        }
        return false;
    }

    /**
     * The "dp" default matches what saveAddressIpBean infers for a non-sf address.
     */
    public static String getVPNType() {
        String vpntype = getZteSpAction().getSpAction().getStringValue("vpnType", "dp");
        return vpntype;
    }

    public static boolean getVPNMode() {

        return getZteSpAction().getSpAction().getBooleanValue("vpnMode", true);
    }

    /**
     * The key is the last user name plus "ResolutionMode", so each user has a separate setting,
     * defaulting to true. Saving a new user name between the set and the get changes the key that
     * is read.
     */
    public static boolean getResolutionMode() {
        return getZteSpAction().getSpAction().getBooleanValue(getLastUserName() + "ResolutionMode", true);
    }

    public static void setResolutionMode(boolean mode) {
        getZteSpAction().getSpAction().setKeyByBoolean(getLastUserName() + "ResolutionMode", mode);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * Generic setter. Like the named ones, it commits right away.
     */
    public static void setKeyByBoolean(String key, boolean boolvalue) {

        getZteSpAction().getSpAction().setKeyByBoolean(key, boolvalue);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static boolean getBooleanValue(String key, boolean defvalue) {

        boolean value = getZteSpAction().getSpAction().getBooleanValue(key, defvalue);
        return value;
    }

    /**
     * Synchronized and rechecked, so threads that race on first use create only one instance.
     * initSp runs before the instance is assigned to the shared field, so no caller gets an
     * uninitialised object.
     */
    private static synchronized void init() {
        if (mZteSpAction == null) {
            ZteSpAction spAction = new ZteSpAction();
            spAction.initSp(spAction.getDefaultAppSimpleName());
            mZteSpAction = spAction;
        }
    }

    /**
     * Fast path without a lock. init is entered only while the field is still null.
     */
    private static ZteSpAction getZteSpAction() {
        if (mZteSpAction == null) {
            init();
        }
        return mZteSpAction;
    }

    private static final Set<String> ngaddress = new ReservedIpSet();

    /**
     * 判断是否为网关地址
     *
     * @param vpnip
     * @return true:网关地址或CAG地址
     */
    public static boolean isZxNgAddress(String vpnip) {
        // Null gives false. The literal address and any address VpnCagAddressAction accepts give
        // true.
        if (vpnip == null) return false;
        if ("gateway.example".equals(vpnip)) return true;
        if (VpnCagAddressAction.getInstance().isCagAddress(vpnip)) return true;
        return false;
    }

    private static final Set<String> dbvpnaddress = new TrustedIpSet();

    /**
     * 判断地址是否属于dp类型VPN地址列表
     *
     * @param vpnip
     * @return true:在列表中
     */
    public static boolean isDPVPNAddress(String vpnip) {
        if (vpnip == null) return false;
        // True only for a non-null address contained in dbvpnaddress.
        if (dbvpnaddress.contains(vpnip)) return true;
        return false;
    }

    private static final Set<String> sfvpnaddress = new FallbackIpSet();

    /**
     * 判断地址是否属于sf类型VPN地址列表
     *
     * @param vpnip
     * @return true:在列表中
     */
    public static boolean isSFVPNAddress(String vpnip) {
        if (vpnip == null) return false;
        // saveAddressIpBean uses this membership test to pick the "sf" type.
        if (sfvpnaddress.contains(vpnip)) return true;
        return false;
    }

    /**
     * Kept in memory only, so it starts as false in every new process.
     */
    private static boolean m_bSmsCodeloginMode = false;

    public static void setSmscodeloginMode(boolean bSmscodeloginMode) {
        m_bSmsCodeloginMode = bSmscodeloginMode;
    }

    /**
     * Returns the flag set by setSmscodeloginMode only when issupportsmslogin is 1, or 2 while not
     * in LAN. In every other case it clears the flag. After that, the flag stays false until
     * setSmscodeloginMode is called again, even if the mode becomes valid.
     */
    public static boolean isSmscodeloginMode() {
        if (getcmccSmsAuth() == 1) return m_bSmsCodeloginMode;

        if (getcmccSmsAuth() == 2 && !isInLan()) return m_bSmsCodeloginMode;

        m_bSmsCodeloginMode = false;
        return false;
    }

    private static boolean misInlan = false;

    /**
     * For the "gateway.example" IRAI address the cached misInlan is returned unchanged. It starts
     * as false and is updated by checkZTEisInLan. For any other address it is recomputed: an empty
     * or null VPN address means in LAN.
     */
    public static boolean isInLan() {
        String vpnip = getLastVPNIp();
        String irainip = getLastIRAIIp();
        if ("gateway.example".equals(irainip)) return misInlan;
        if (TextUtils.isEmpty(vpnip)) {
            misInlan = true;
        } else {
            misInlan = false;
        }

        return misInlan;
    }

    /**
     * Acts only when the stored IRAI address is "gateway.example". It then asks
     * HttpsPostJson.getNetType: "0" sets LAN and returns "0", and "1" clears it and returns "1".
     * Any other answer or address returns "" and leaves misInlan as it was.
     */
    public static String checkZTEisInLan() {
        String irainip = SpUtils.getZteSpAction().getSpAction()
                .getStringValue("irai_adIp", "");
        if ("gateway.example".equals(irainip)) {
            String strNet = HttpsPostJson.getNetType();

            if (strNet.equals("0")) {
                misInlan = true;
                return "0";
            } else if (strNet.equals("1")) {
                misInlan = false;
                return "1";
            }
        }
        return "";
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getBindlist. The field is null until this is called.
     */
    public static void setBindlist(ArrayList<BindBean> list) {
        bindlist = list;
    }

    public static ArrayList<BindBean> getBindlist() {
        return bindlist;
    }

    private static ArrayList<BindBean> bindlist;

    public static boolean isOpenSpeed(boolean defvalue) {
        return getZteSpAction().getSpAction().getBooleanValue("appIsOpenSpeed", defvalue);
    }

    public static void saveOpenSpeed(boolean isOpen) {
        getZteSpAction().getSpAction().setKeyByBoolean("appIsOpenSpeed",
                isOpen);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static boolean getDebugMode() {
        return getZteSpAction().getSpAction().getBooleanValue("debugMode",
                false);
    }

    /**
     * Saves the current date string from TimeUtil next to the flag in the same commit, so
     * getPrivateAgreementDate reflects the last save whether the flag was true or false.
     */
    public static void savePrivateAgreement(boolean alertPrivateAgreement) {
        getZteSpAction().getSpAction().setKeyByBoolean("private_agreement",
                alertPrivateAgreement);
        getZteSpAction().getSpAction().setKeyByString("private_agreement_date", TimeUtil.getCurrentDateStr());
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getPrivateAgreementDate() {
        return getZteSpAction().getSpAction().getStringValue(
                "private_agreement_date", "");
    }

    public static boolean getPrivateAgreement() {
        return getZteSpAction().getSpAction().getBooleanValue("private_agreement",
                false);
    }

    public static void saveSearchHistKey(String value) {
        getZteSpAction().getSpAction().setKeyByString("search_history", value);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getSearchHistKey() {
        return getZteSpAction().getSpAction().getStringValue("search_history", "");
    }

    public static String getFileListMode() {
        // Falls back to FILE_MODE_GRID, "grid", when no mode was saved.
        return getZteSpAction().getSpAction().getStringValue("file_list_mode", FILE_MODE_GRID);
    }

    public static void saveFileListMode(String value) {
        getZteSpAction().getSpAction().setKeyByString("file_list_mode", value);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String FILE_MODE_LIST = "list";
    public static String FILE_MODE_GRID = "grid";

    public static String getFileOrderMode() {
        // Falls back to FILE_MODE_TIME_ASE, "time_ase", when no order was saved.
        return getZteSpAction().getSpAction().getStringValue("file_order_mode", FILE_MODE_TIME_ASE);
    }

    public static String FILE_MODE_NAEM_ASE = "name_ase";
    public static String FILE_MODE_NAEM_DES = "name_des";
    public static String FILE_MODE_TIME_ASE = "time_ase";
    public static String FILE_MODE_TIME_DES = "time_des";
    public static String FILE_MODE_SIZE_ASE = "size_ase";
    public static String FILE_MODE_SIZE_DES = "size_des";

    public static void saveFileOrderMode(String value) {
        getZteSpAction().getSpAction().setKeyByString("file_order_mode", value);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static void saveIraiIp(String iraiIp) {
        getZteSpAction().getSpAction().setKeyByString(
                "irai_adIp", iraiIp);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * This and the following getDefault methods ask ZteSpAction directly instead of reading a
     * stored key.
     */
    public static String getIraiUpdataAddress() {
        return getZteSpAction().getIraiUpdataAddress();
    }

    public static String getDefaultAppUpdateAddr() {
        return getZteSpAction().getDefaultAppUpdateAddr();
    }

    public static String getDefaultInternetPingAddr() {
        return getZteSpAction().getDefaultInternetPingAddr();
    }

    public static String getDefaultVpnAddr() {
        return getZteSpAction().getDefaultVpnAddr();
    }

    public static String getDefaultIraiAddr() {
        return getZteSpAction().getDefaultIraiAddr();
    }

    /**
     * Returns the raw stored string, with "[]" when nothing was saved.
     */
    public static String getExtrakeyArray() {
        return getZteSpAction().getSpAction()
                .getStringValue(XML_KEY_EXTRAKEY_ARRAY, "[]");
    }

    public static void saveExtrakeyArray(String value) {
        getZteSpAction().getSpAction().setKeyByString(XML_KEY_EXTRAKEY_ARRAY, value);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * The caller picks the key, so this shares the store's key space with every fixed key in this
     * class.
     */
    public static void saveFingerPrintUser(String key, String userid) {
        getZteSpAction().getSpAction().setKeyByString(key, userid);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static String getFingerPrintUser(String key) {
        return getZteSpAction().getSpAction().getStringValue(key, "");
    }

    public static void saveSetingAlertWindow(boolean bshow) {
        getZteSpAction().getSpAction().setKeyByBoolean("alert_window",
                bshow);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static boolean isSetingAlertWindow(boolean defvalue) {
        return getZteSpAction().getSpAction().getBooleanValue("alert_window", defvalue);
    }

    /**
     * The stored integer is checked by isNeedTimePassword and isSmscodeloginMode, where 1 and 2
     * change their results. Any other value, including the default 0, skips those branches.
     */
    public static void setcmccSmsAuth(int magiccnt) {
        getZteSpAction().getSpAction().setKeyByInt("issupportsmslogin", magiccnt);
        getZteSpAction().getSpAction().commitPreference();
    }

    public static int getcmccSmsAuth() {
        return getZteSpAction().getSpAction().getIntValue("issupportsmslogin", 0);
    }

    public static void setisZJYD(boolean iscmcc) {
        getZteSpAction().getSpAction().setKeyByBoolean("iszjyd", iscmcc);
        getZteSpAction().getSpAction().commitPreference();
    }

    /**
     * When true, IsOpenGesture and IsOpenFingerPrint both return false.
     */
    public static boolean isZJYD() {
        return getZteSpAction().getSpAction().getBooleanValue("iszjyd", false);
    }
}
