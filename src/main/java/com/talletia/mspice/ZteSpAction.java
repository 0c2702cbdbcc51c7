/*
 * Gathers the app's SharedPreferences key names, default values and configured addresses in one
 * place. Static string constants name the keys, and getters read address strings from string
 * resources through MyRInfo. A few getters pick between two resources depending on the running
 * package name. An instance holds one preference name and its SharedPreferencesAction; both stay
 * null until initSp is called, so getSpAction and getPreferenceName return null before that.
 */
package com.talletia.mspice;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.SharedPreferencesAction;

/**
 * 获取base相关配置类
 * 
 * @see com.talletia.mspice
 */
public class ZteSpAction
{
    /**
     * Log tag equal to the simple class name.
     */
    public static final String TAG = ZteSpAction.class.getSimpleName();
    /** 配置别名 */
    private String preferenceName;
    /** sharedpreference操作对象 */
    private SharedPreferencesAction spAction;

    /** app是否需要登录4A的key值 */
    public static final String SP_KEY_APP_NEED4AAUTH = "appIsNeed4Aauth";
    /** app是否要开启快速登录的key值 */
    public static final String SP_KEY_APP_OPEN_SPEED = "appIsOpenSpeed";
    /** app是否要开启手势登录的key值 */
    public static final String SP_KEY_APP_OPEN_GESTURE = "appIsOpenGesture";
    /** app是否要开启指纹登录的key值 */
    public static final String SP_KEY_APP_OPEN_FINGER_PRINT = "appIsOpenFingerPrint";
    /** app是否要开启时间密码登录的key值 */
    public static final String SP_KEY_APP_OPEN_TIMEPASSWORW = "appIsOpenTimePassword";
    /** app开启指纹登录的用户key值 */
    public static final String SP_KEY_APP_OPEN_FINGER_USER = "appIsOpenFingerPrintUser";
    /** app登录用户名 */
    public static final String SP_KEY_USERNAME = "irai_name";
    /** app登录密码 */
    public static final String SP_KEY_PASSWORD = "password";
    /** app是否进行定时请求的key值 */
    public static final String SP_KEY_IS_CAG_LOGIN_POLLING = "appIsCagLoginPolling";
    /** app是否网关接入的key值 */
    public static final String SP_KEY_APP_CAG_ACCESS = "appIsGatewayAccess";
    /** app更新包的MD5值key值 */
    public static final String SP_KEY_APP_UPDATEPACKAGE_MD5 = "updateMD5";
    /**
     * Key beside the update MD5 key, holding the logo package name.
     */
    public static final String SP_KEY_LOGO_UPDATEPACKAGE_NAME = "logoname";
    /** app更新地址key值 */
    public static final String SP_KEY_APP_UPDATE_ADDR = "appUpdateAddress";
    /** app分辨率模式key值 */
    public static final String SP_KEY_RESOLUTION_MODE = "ResolutionMode";
    /** app文件列表显示模式key值 */
    public static final String SP_KEY_FILE_LIST_MODE = "file_list_mode";
    /** app文件列表排序模式key值 */
    public static final String SP_KEY_FILE_ORDER_MODE = "file_order_mode";
    /** app调试模式key值 */
    public static final String SP_KEY_DEBUG_MODE = "debugMode";
    /**
     * These four target strings share the SP_KEY_ prefix but are plain values; the configured
     * target itself comes from getDefaultAppTarget.
     */
    public static final String SP_KEY_APP_TARGET_ZTE = "zte";
    public static final String SP_KEY_APP_TARGET_ZHEJIANG = "zhejiang";
    public static final String SP_KEY_APP_TARGET_UNMARK = "unmark";
    public static final String SP_KEY_APP_TARGET_HANGXIN = "hangxin";
    /** app网络类型key值 */
    public static final String SP_KEY_NET_TYPE = "net_type";
    public static final String SP_KEY_IS_ZJYD = "iszjyd";

    public static final String SP_KEY_IRAI_ADDRESS = "irai_adIp";
    public static final String SP_KEY_IRAI_PORT = "irai_port";
    public static final String SP_KEY_PORT_ADDRESS = "adIp_port";

    public static final String SP_KEY_ID_ADDRESS = "idAddress";
    public static final String SP_KEY_CURRENTSHOWID_ADDRESS = "currentshowidAddress";

    public static final String SP_KEY_NAME_ADDRESS = "nameAddress";

    public static final String SP_KEY_INTERNET_PING_ADDR = "internetPingAddress";
    public static final String SP_KEY_VPN_TYPE = "vpnType";
    public static final String SP_KEY_PRIVATE_AGREEMENT = "private_agreement";

    public static final String SP_KEY_PRIVATE_AGREEMENT_DATE = "private_agreement_date";
    public static final String SP_KEY_CANVAS_INPUT_HANDLER = "canvasInputHandler";
    public static final String SP_KEY_IS_SPICEPORT_ON = "appIsSpicePortOn";
    public static final String SP_KEY_IS_SPICEPORT_CONNECTED = "appIsSpicePortConnected";
    public static final String SP_KEY_IS_IRAI_ON = "appIsIraiOn";
    public static final String SP_KEY_SPICE_PORT = "spice_port";
    public static final String SP_KEY_VPN_ADDRESS = "vpn_adIp";
    public static final String SP_KEY_IS_ZJYD_SELECTED = "appIsZJYDSelected";

    public static final String SP_KEY_LAST_DESKTOP = "irai_last_desktop";
    /**
     * Same key string as SP_KEY_USERNAME, so both constants read and write one stored entry.
     */
    public static final String SP_KEY_LAST_USER = "irai_name";
    public static final String SP_KEY_VPN_MODE = "vpnMode";
    public static final String SP_KEY_DOMAIN_SERVER = "domain_server";

    public static final String SP_KEY_FILE_SEARCH_HIS = "search_history";
    public static final String SP_KEY_IS_SETING_ALERT_WINDOE = "alert_window";
    public static final String SP_KEY_IS_GSYD_SELECTED = "appIsGsydSelected";
	public static final String SP_KEY_IS_YKPT_SELECTED = "appIsYKPTSelected";
	/**
	 * These five constants are numeric strings rather than named keys like the others.
	 */
	public static final String SP_KEY_IS_XJYD_ADDRESS_ID = "60001008";
	public static final String SP_KEY_IS_ZJYD_ADDRESS_ID = "60001005";
	public static final String SP_KEY_IS_ZXTX_ADDRESS_ID = "60001010";
	public static final String SP_KEY_IS_GSYD_ADDRESS_ID = "60001009";
	public static final String SP_KEY_IS_YKPT_ADDRESS_ID = "60001006";

	public static final String SP_KEY_IS_UAS_LOGIN = "appIsUasLogin";

    /** app内部IP选择 **/
    public static final String SP_KEY_INNERIP_SELECTED = "innerip_selected";
    public static final String SP_KEY_CITYNAME_SELECTED = "cityname_selected";
    public static final String SP_KEY_SUPPORT_SMS_LOGIN = "issupportsmslogin";

    /**
     * Values, not keys: the two VPN type strings.
     */
    public static final String SP_VALUE_VPN_TYPE_SF = "sf";
    public static final String SP_VALUE_VPN_TYPE_DP = "dp";

    /**
     * Default port number value of 8080.
     */
    public static final int SP_VALUE_DEFAULT_IRAI_PROT = 8080;

    /**
     * Defaults for the flags named in each constant.
     */
    public static final boolean SP_VALUE_DEFAULT_DEBUG_MODE = false;
    public static final boolean SP_VALUE_DEFAULT_RESOLUTION_MODE = true;
    public static final boolean SP_VALUE_DEFAULT_VPN_MODE = true;
    public static final boolean SP_VALUE_DEFAULT_GESTURE_MODE = true;

    public static final String SP_VALUE_GUIDE_FIRST = "guideFirst";

    /**
     * Static, so it needs no initSp call; the value is whatever the config_app_target resource
     * holds.
     */
    public static String getDefaultAppTarget()
    {
        return MyRInfo.getStringByID(R.string.config_app_target);
    }

    /**
     * Calling equals on the literal makes a null package name give false rather than throw.
     */
    public static boolean isLocationTaiBao()
    {
        return "com.taibao.mobile".equals(AppEnv.getPackageName2());
    }

    /**
     * Each default getter below returns one string resource as configured for the build.
     */
    public String getDefaultAppSimpleName()
    {
        return MyRInfo.getStringByID(R.string.config_app_simple_name);
    }

    /**
     * The package check selects one of two info address resources.
     */
    public String getDefaultAppUpdataInfoAddr()
    {
        if (isLocationTaiBao())
        {
            return MyRInfo.getStringByID(R.string.config_app_update_addr_info_taibao);
        }
        else
        {
            return MyRInfo.getStringByID(R.string.config_app_update_addr_info);
        }
    }

    /**
     * Same package check as the info address, for the update address itself.
     */
    public String getDefaultAppUpdateAddr()
    {
        if (isLocationTaiBao())
        {
            return MyRInfo.getStringByID(R.string.config_app_update_addr_taibao);
        }
        else
        {
            return MyRInfo.getStringByID(R.string.config_app_update_addr);
        }
    }

    public String getDefaultInternetHelpAddr()
    {
        return MyRInfo.getStringByID(R.string.config_app_help_addr);
    }

    public String getDefaultInternetHelpPadAddr()
    {
        return MyRInfo.getStringByID(R.string.config_app_help_pad_addr);
    }

    public String getDefaultLogFilename()
    {
        return MyRInfo.getStringByID(R.string.config_log_file_name);
    }

    public String getDefaultIraiAddr()
    {
        return MyRInfo.getStringByID(R.string.config_irai_address_addr);
    }

    public String getDefaultVpnAddr()
    {
        return MyRInfo.getStringByID(R.string.config_vpn_address_addr);
    }

    public String getIraiUpdataAddress()
    {
        return MyRInfo.getStringByID(R.string.config_app_irai_updata_addr);
    }

    /** 检测网络设置,网速测试接口 */
    public String getDefaultVpnNetSpeedAddr()
    {
        return MyRInfo.getStringByID(R.string.config_vpn_netspeed_addr);
    }

    /**
     * Returns "" when net speed testing is disabled in MyApplication, so callers get an empty
     * address instead of the resource.
     */
    public String getDefaultIraiNetSpeedAddr()
    {
        if (MyApplication.netSpeedDisabled)
        {
            return "";
        }
        return MyRInfo.getStringByID(R.string.config_irai_netspeed_addr);
    }

    public String getDefaultInternetPingAddr()
    {
        return MyRInfo.getStringByID(R.string.config_internet_ping_addr);
    }

    /**
     * 初始化
     * 
     * @param prpreferenceName
     *            设置preference name
     */
    public void initSp(String prpreferenceName)
    {
        // Each call replaces the helper; an object fetched earlier from getSpAction keeps the old
        // preference name.
        preferenceName = prpreferenceName;
        spAction = new SharedPreferencesAction(preferenceName);
    }

    /**
     * 获取preferenceName
     * 
     * @return String
     */
    public String getPreferenceName()
    {
        return preferenceName;
    }

    /**
     * 获取spAction
     * 
     * @return SharedPreferencesAction
     */
    public SharedPreferencesAction getSpAction()
    {
        return spAction;
    }

    /**
     * Unlike getDefaultAppUpdataInfoAddr, this returns the same resource without checking the
     * package name.
     */
    public String getTaiBaoAppUpdataInfoAddr()
    {
        return MyRInfo.getStringByID(R.string.config_app_update_addr_info_taibao);
    }

}
