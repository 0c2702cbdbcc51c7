package com.talletia.rdp.util;

/**
 * Paths of the management server's calls (appended to {protocol}://{address}:{port}), the absolute
 * addresses of the update and speed checks, and the values the rdp screens share while running.
 * The absolute addresses point at this machine (loopback 127.0.0.3), where the management server
 * listens on its http port 8080.
 */
public class ConnectPaths {

	public static final String LOGIN_PATH = "/cs/login_android_login.action";
	public static final String LOGIN_PATH_V2 = "/cs/login_android_loginV2.action";
	public static final String SESSION_APP_PATH = "/cs/login_android_sessionApp.action";
	public static final String START_DESKTOP_PATH = "/cs/login_android_startDesktop.action";
	public static final String START_APP_PATH = "/cs/login_android_startApp.action";
	public static final String CHANGE_PASSWORD_PATH = "/cs/login_android_changePassword.action";
	public static final String CHECK_UPDATE_PATH = "/cs/login_android_checkUpdate.action";
	public static final String CHECK_VERSION_PATH = "/cs/login_android_checkVersion.action";
	public static final String CN_CHECK_PATH = "/cs/login_android_cnCheck.action";

	/** Latest client version: {code, versionCode, clientdownloadurl}. */
	public static final String UPDATE_PATH = "http://127.0.0.3:8080/cs/login_android_update.action";
	/** Speed check through the VPN (outer network). */
	public static final String SPEED_PATH = "http://127.0.0.3:8080/cs/login_android_speed.action";
	/** Speed check in the inner network. */
	public static final String INNER_SPEED_PATH = "http://127.0.0.3:8080/cs/login_android_innerSpeed.action";
	/** What the daily update check of BootService asks. */
	public static String updateUrl = UPDATE_PATH;
	/** Where UpdateAppService downloads the new client, as the update check gave it. */
	public static String clientDownloadUrl = "";

	/** Interval of the daily update check. */
	public static final long ALARM_INTERVAL = 24L * 60 * 60 * 1000;

	public static int versionCode;
	public static int localVersion;
	public static int serverVersion;
	public static boolean downloading = false;
	public static boolean isMessagePush;

	/** Display density and height in pixels, set by NetworkUtil.init. */
	public static float scale = 1.0F;
	public static float screenHeight;
}
