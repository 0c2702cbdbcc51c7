/*
 * Keeps one shared instance that starts and stops SSLVPNService, checks and submits password
 * changes, and records the connection state the service reports. startServiceByLocal and
 * startServiceByCertificate store the device address and credentials. kickUser and changePassword
 * reuse those stored values, and stopService uses the stored address and cookie, so a start call
 * has to come first. Reports arrive through sendMessage, which updates status, errorCode and the
 * online flag, and forwards connect, reconnect and closed codes to every registered Handler and
 * broadcast action. Resource lists, the session cookie and user info are stored through
 * package-private setters and read through public getters.
 */
package com.example.sslvpn_android_client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VPNService启动、停止、修改用户密码管理类
 *
 */
public class VPNServiceManager
{
    /**
     * Error codes kept in errorCode, with -1 meaning no error. The values are not contiguous: no
     * constant here takes 20 or 21, and AUTH_FAIL is 25 although it is listed before 22.
     */
    public final static int VPN_SERVICE_NO_ERROR = -1;                  //无错误
    public final static int VPN_SERVICE_LOGIN_AGAIN = 0;                //重新登录
    public final static int VPN_SERVICE_DATA_ERROR = 1;                 //数据包错误
    public final static int VPN_SERVICE_USER_PASSWD_ERROR = 2;          //用户名或密码错误
    public final static int VPN_SERVICE_LOCAL_AUTH_FAIL = 3;            //本地认证失败
    public final static int VPN_SERVICE_FILE_REQ_ERROR = 4;             //本地资源请求时发生错误
    public final static int VPN_SERVICE_MAX_ONLINE = 5;                 //超过系统最大在线数
    public final static int VPN_SERVICE_NOT_MATHCH = 6;                 //客户端与服务器不匹配
    public final static int VPN_SERVICE_VALID_CODE_ERROR = 7;           //验证码错误
    public final static int VPN_SERVICE_USER_LOCKED = 8;                //用户被锁定
    public final static int VPN_SERVICE_PUBLIC_ERROR = 9;               //公用错误，只在Android客户端有效
    public final static int VPN_SERVICE_USER_DISABLE = 10;              //用户禁用
    public final static int VPN_SERVICE_TIME_LIMIT = 11;                //时间限制
    public final static int VPN_SERVICE_PERIOD_ERROR = 12;              //时段限制
    public final static int VPN_SERVICE_IP_LOCKED = 13;                 //IP锁定
    public final static int VPN_SERVICE_IP_LOCKED_CODE = 14;            //IP锁定
    public final static int VPN_SERVICE_BROWSER_DENIED = 15;            //拒绝使用浏览器
    public final static int VPN_SERVICE_HELPER_DENIED = 16;             //拒绝使用自动登录助手
    public final static int VPN_SERVICE_USER_INVALID = 17;              //用户不存在
    public final static int VPN_SERVICE_TIME_OUT_ERROR = 18;            //MessageHelper发送数据时间出错
    public final static int VPN_SERVICE_ONLINT_TIME_OVER = 19;          //保存日志时，终端获取IP，在线时间超出时间范围
    public final static int VPN_SERVICE_AUTH_FAIL = 25;                 //输入错误次数超过限定
    public final static int VPN_SERVICE_KICK_USER = 22;                 //顶号
    public final static int VPN_SERVICE_NO_RESOURCE = 23;               //无资源可使用
    public final static int VPN_SERVICE_CON_FAIL = 24;                  //服务器不稳定或其他

    /***************修改密码返回信息******************/
    public final static int VPN_SERVICE_CHANGEPASSWORD_SUCCESS = 2020;              //修改成功
    /**
     * Results sent to the Handler passed to changePassword. Each validation failure sends exactly
     * one of these and then returns.
     */
    public final static int VPN_SERVICE_CHANGEPASSWORD_FAIL = 2021;                 //修改失败
    public final static int VPN_SERVICE_CHANGEPASSWORD_NOT_NULL = 2022;             //不允许登录时使用空的密码
    public final static int VPN_SERVICE_CHANGEPASSWORD_UNMODIFIED = 2023;           //不准原密码
    public final static int VPN_SERVICE_CHANGEPASSWORD_ILLEGAL_CHARACTERS = 2024;   //非法字符
    public final static int VPN_SERVICE_CHANGEPASSWORD_TOO_LONG = 2025;             //密码过长
    public final static int VPN_SERVICE_CHANGEPASSWORD_TOO_SHORT = 2026;            //密码过短
    public final static int VPN_SERVICE_CHANGEPASSWORD_CONTAIN_USERNAME = 2027;     //不允许包含用户名
    public final static int VPN_SERVICE_CHANGEPASSWORD_NOT_STRENGTH = 2028;         //密码不够复杂
    public final static int VPN_SERVICE_CHANGEPASSWORD_DISABLE_CHPWD = 2029;        //不允许用户修改密码
    /**
     * These two values are changePasswordType arguments, not results. Only TYPE_FIRST changes
     * behaviour, by bypassing the en_chpwd check and possibly choosing the first-login endpoint.
     */
    public final static int VPN_SERVICE_CHANGEPASSWORD_TYPE_GENERAL = 2031;         //用户用正常方式尝试修改密码，忽略在线状态
    public final static int VPN_SERVICE_CHANGEPASSWORD_TYPE_FIRST = 2032;           //用户用首次登录方式尝试修改密码

    
    /***************服务启动连接信息******************/
    public final static int VPN_SERVICE_CONNECT_SUCCESS = 2001;
    /**
     * sendMessage treats only 2001, 2003 and 2005 as status changes. Every other code here,
     * including 20011, 20012 and 20041, is only stored as errorCode and is not forwarded to
     * listeners.
     */
    public final static int VPN_SERVICE_CONNECT_SUCCESS_LOGIN = 20011;
    public final static int VPN_SERVICE_CONNECT_SUCCESS_RECEIVER = 20012;
    public final static int VPN_SERVICE_CONNECT_EXIT = 2002;
    public final static int VPN_SERVICE_CONNECT_CLOSED = 2003;
    public final static int VPN_SERVICE_CONNECT_IOERROR = 2004;
    public final static int VPN_SERVICE_CONNECT_IOERROR_CERT = 20041;
    public final static int VPN_SERVICE_RECONNECT = 2005;
    
    public final static int VPN_SERVICE_LOGIN_FAILED = 2006;
    
    /**
     * Static, so it can be read without the instance. startService clears it and stopService sets
     * it before anything else.
     */
    public static boolean isExitFlag = false;
    public static boolean isTimeOutFlag = false;
    
    public final static int VPN_SERVICE_GET_TAP_INFO_FAILED = 2012;        //TAP信息获取失败
    public final static int VPN_SERVICE_GET_IP_RES_FAILED = 2013;          //IP资源获取失败
    public final static int VPN_SERVICE_GET_SA_FAILED = 2014;              //SA激活失败
    public final static int VPN_SERVICE_HANDSHAKE_FAILED = 2015;           //报文握手失败
    public final static int VPN_SERVICE_FIRSTLOGIN = 2016;                 //第一次登录必须修改密码
    public final static int VPN_SERVICE_RESTART_SYSTEM = 2017;             //重启系统
    /********************************************/
    
    /***************MESSAGE_CODE******************/
    public final static String MESSAGE_CODE = "MESSAGE_CODE";
    /********************************************/
    
    /***************服务启动类型*******************/
    public final static int VPN_SERVICE_TYPE_STARTSERVICE = 2101;          //启动服务
    /**
     * Sent as the TYPE extra of the start intent. startService always sends 2101.
     */
    public final static int VPN_SERVICE_TYPE_CHANGEPASSWORD = 2102;        //修改密码
    /********************************************/
        /**
     * VPNServiceManager的日志，用于调试时使用
     */
    private final static String TAG = "VPNServiceManager";
    
    /**
     * vpnServiceManager是VPNServiceManager 类的一个对象
     */
    private static VPNServiceManager vpnServiceManager = new VPNServiceManager();
    
    /**
     * @return 返回 vpnServiceManager
     */
    public static VPNServiceManager getVpnServiceManager()
    {
        // The instance is created once during class initialization, so every call returns the same
        // object.
        return vpnServiceManager;
    }
    
    /**
     * 判断是否在线
     * @return
     */
    public boolean isOnline()
    {
        // flagSuccess becomes true when sendMessage receives CONNECT_SUCCESS or RECONNECT. It
        // becomes false on CONNECT_CLOSED or when stopService is called.
        return flagSuccess;
    }

    /**
     * The private constructor means the static field holds the only instance.
     */
    private VPNServiceManager()
    {
    }
    
    /**
     * IP 设备的IP地址
     */
    private String IP = null;
    
    /**
     * port 设备端口
     */
    private int port = 0;

    /**
     * name 设备认证的用户名(本地认证)
     */
    private String name = null;
    
    /**
     * password 设备认证的用户名的密码(本地认证)
     */
    private String password = null;

    /**
     * 证书的路径
     */
    private String certificatePath = null;
    
    /**
     * 证书的密码
     */
    private String certificatePassword = null;
    
    /**
     * HandlerSet 所有SSLVPNService与设备的连接状态信息
     */
    private Set<Handler> mHandlerSet = new HashSet<Handler>();

    /**
     * Intent action strings. sendMessage broadcasts one Intent per entry for every status change.
     */
    private Set<String> locationBroadcastReceiverSet = new HashSet<String>();
    
    /**
     * Each list stays null until its setter runs.
     */
    private List<Res_IP> res_IPs = null;
    private List<Res_ShortCut> res_ShortCuts = null;
    private List<Res_Web> res_Webs = null;

    /**
     * The handler most recently passed to addHandler, even if that was null. removeHandler does
     * not clear it, and vpnReconnectTimeout sends to it.
     */
    private Handler externalHanfler = null;
    private boolean flagSuccess = false;
    /**
     * Holds the last non-status code passed to sendMessage. It is reset to NO_ERROR on each start
     * and on connect success or reconnect.
     */
    private int errorCode = VPN_SERVICE_NO_ERROR;
    private String cookie = null;
    /**
     * Starts as CONNECT_CLOSED and only ever holds 2001, 2003 or 2005.
     */
    private int status = VPN_SERVICE_CONNECT_CLOSED;
    /**
     * Null until setUserInfo runs. changePassword reads it on its first line, so it has to be set
     * before that call.
     */
    private UserInfo userInfo;
    
    
    /**
     * 服务启动接口
     * @param context
     * @param IP
     * @param port
     * @param name
     * @param password
     * @param certificatePath
     * @param certificatePassword
     * @param flagKick
     */
    private void startService(Context context, String IP, int port, String name, String password, String certificatePath, String certificatePassword, boolean flagKick)
    {
        // Clears the error left by a previous session so getErrorCode does not report it for the
        // new attempt.
        errorCode = VPN_SERVICE_NO_ERROR;
        isExitFlag = false;
        this.IP = IP;
        this.port = port;
        this.name = name;
        this.password = password;
        this.certificatePath = certificatePath;
        this.certificatePassword = certificatePassword;
        // Each extra key is this prefix plus a suffix, such as PREFIX + ".IP". Changing a key
        // changes what the service receives under that name.
        final String PREFIX = "com.example.sslvpn_android_client.SSLVPNService";
        Intent intent = new Intent(context, SSLVPNService.class)
            .putExtra(PREFIX + ".IP", this.IP)
            .putExtra(PREFIX + ".PORT", this.port)
            .putExtra(PREFIX + ".USERNAME", this.name)
            .putExtra(PREFIX + ".PASSWORD", this.password)
            .putExtra(PREFIX + ".CERTIFICATEPATH", this.certificatePath)
            .putExtra(PREFIX + ".CERTIFICATEPASSWORD", this.certificatePassword)
            .putExtra(PREFIX + ".FLAGKICK", flagKick)
            .putExtra(PREFIX + ".TYPE", VPN_SERVICE_TYPE_STARTSERVICE);
        // If the service is already running, Android hands this intent to it again instead of
        // creating a second instance.
        context.startService(intent);
    }
    
    /**
     * 本地认证
     */
    public void startServiceByLocal(Context context, String IP, int port, String name, String password)
    {
        // Local authentication sends null certificate fields and no kick.
        startService(context, IP, port, name, password, null, null, false);
    }
    
    /**
     * 证书认证 
     */
    public void startServiceByCertificate(Context context, String IP, int port, String certificatePath, String certificatePassword)
    {
        // Certificate authentication sends null name and password.
        startService(context, IP, port, null, null, certificatePath, certificatePassword, false);
    }
    
    /**
     * 踢人
     * @param context
     */
    public void kickUser(Context context)
    {
        // Resends the values stored by the last start call with FLAGKICK set to true. Before any
        // start call, IP is null and port is 0.
        startService(context, IP, port, name, password, certificatePath, certificatePassword, true);
    }
    
    /**
     * 修改用户密码，结果通过handler返回
     * @param context
     */
    public void changePassword(Context context, final String oldPassword, final String newPassword, final int changePasswordType, final Handler handler)
    {
        // The checks run in a fixed order and the first one that fails decides the message.
        // en_chpwd equal to 0 blocks the change unless this is a first-login change.
        if(0 == userInfo.getEn_chpwd() && changePasswordType != VPN_SERVICE_CHANGEPASSWORD_TYPE_FIRST)
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_DISABLE_CHPWD);
            return;
        }
        
        // A null or empty old or new password gives NOT_NULL.
        if(oldPassword == null || newPassword == null || oldPassword.equals("") || newPassword.equals(""))
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_NOT_NULL);
            return;
        }
        
        // An unchanged password is rejected before its characters are checked.
        if(newPassword.equals(oldPassword))
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_UNMODIFIED);
            return;
        }
        
        // Rejects any of nine characters: & < > space ? ' " \ /
        if(newPassword.indexOf("&") != -1 || newPassword.indexOf("<") != -1 || newPassword.indexOf(">") != -1 ||
            newPassword.indexOf(" ") != -1 || newPassword.indexOf("?") != -1 || newPassword.indexOf("'") != -1 ||
            newPassword.indexOf("\"") != -1 || newPassword.indexOf("\\") != -1 || newPassword.indexOf("/") != -1)
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_ILLEGAL_CHARACTERS);
            return;
        }
        
        //密码强度级别为3时：只限制最大长度
        if(userInfo.getPassword_level() == 3 && newPassword.length() > 16)
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_TOO_LONG);
            return;
        }
        
        //密码强度级别为2时：长度8-16且不包含用户名
        if(userInfo.getPassword_level() == 2 &&
            (newPassword.length() > 16 || newPassword.length() < 8 || newPassword.indexOf(userInfo.getUsername()) != -1))
        {
            handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_CONTAIN_USERNAME);
            return;
        }
        
        //密码强度级别为1时：另须包含数字、大写字母和小写字母
        if(userInfo.getPassword_level() == 1)
        {
            // matches() must cover the whole string, so the .* padding turns each pattern into "at
            // least one digit, uppercase or lowercase letter". For example, "Passw0rd" passes if
            // the username is not in it, while "password1" fails on uppercase and gives
            // NOT_STRENGTH. Levels other than 1, 2 and 3 skip every length and content check.
            String regexpNum = ".*\\d+.*";
            String regexpUpperCase = ".*[A-Z]+.*";
            String regexpLowerCase = ".*[a-z]+.*";

            Matcher m = Pattern.compile(regexpNum).matcher(newPassword);
            Matcher n = Pattern.compile(regexpUpperCase).matcher(newPassword);
            Matcher p = Pattern.compile(regexpLowerCase).matcher(newPassword);
            if(!m.matches() || !n.matches() || !p.matches() ||
                newPassword.length() > 16 || newPassword.length() < 8 || newPassword.indexOf(userInfo.getUsername()) != -1)
            {
                handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_NOT_STRENGTH);
                return;
            }
        }

        
        // The request runs on its own thread, so the caller is not blocked and Android's ban on
        // network access from the main thread is respected. Every outcome comes back only through
        // the handler.
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    String host = "https://" + IP + ":" + port;
                    URL url = new URL(host + "/update_passwd/");
                    // Both values are URL-encoded as UTF-8 so that & or = inside them cannot break
                    // the form fields.
                    String post_data = "old_passwd="+URLEncoder.encode(oldPassword, "UTF-8")+"&new_passwd="+URLEncoder.encode(newPassword, "UTF-8");
                    // The first-login endpoint is used only when SSLVPNService.is is null and the
                    // type is FIRST. The body then gains a trailing &, for example
                    // "old_passwd=a&new_passwd=b&".
                    final boolean POST =  SSLVPNService.is == null && changePasswordType == VPN_SERVICE_CHANGEPASSWORD_TYPE_FIRST;
                    if (POST)
                    {
                        url = new URL(host + "/flogin_chpwd/");
                        post_data += "&";
                    }
                    // After URL encoding the body is pure ASCII, so the byte count equals the
                    // character count used for Content-Length.
                    byte[] data = post_data.getBytes();
                    
                    LogTool.Log(Log.INFO, TAG, "1()" + url);
                    FakeX509TrustManager.allowAllSSL();
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(5 * 1000); //设置连接超时时间
                    conn.setReadTimeout(5 * 1000); //设置读取超时时间

                    // Sends the session cookie stored by setCookie.
                    conn.setRequestProperty("Cookie", vpnServiceManager.getCookie());
                    // 最基本的发送post请求头信息
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                    conn.setDoOutput(true);
                    
                    int status;
                    String statusMsg;
                    // Only one read of at most 64 bytes is made. Anything beyond what that read
                    // returns is ignored.
                    byte[] buffer = new byte[64];
                    int len;
                    try
                    {
                        OutputStream out = conn.getOutputStream();
                        try
                        {
                            out.write(data);
                        }
                        finally
                        {
                            out.close();
                        }
                        // getResponseCode completes the request and reads the status line.
                        status = conn.getResponseCode(); //获取http反馈码
                        statusMsg = conn.getResponseMessage();
                        LogTool.Log(Log.INFO, TAG, "status = " + status + "  statusMsg = " + statusMsg);
                        
                        // HttpURLConnection throws IOException here for error statuses such as
                        // 404. The catch below turns that into CONNECT_IOERROR.
                        InputStream in = conn.getInputStream();
                        try
                        {
                            len = in.read(buffer); //负数认为是错误
                        }
                        finally
                        {
                            in.close();
                        }
                        LogTool.Log(Log.INFO, TAG, "buffer = " + new String(buffer));
                    }
                    finally
                    {
                        // Disconnects in finally, so the connection is released even when writing
                        // or reading throws.
                        conn.disconnect();
                    }
                    // Success needs both HTTP 200 and a reason phrase exactly equal to "vCode".
                    if((status == 200)&&(statusMsg.equals("vCode")))
                    {
                        if(len > 0)
                        {
                            String temp = new String(buffer);
                            // Expects the body to begin with {"type": (8 characters). For example,
                            // {"type":0,"x":1} has its first comma at index 9, so substring(8, 9)
                            // gives "0" and type is 0. The buffer's unused zero bytes come after
                            // the comma and do not affect the result.
                            int type = Integer.valueOf(temp.substring("{\"type\":".length(), temp.indexOf(",")));
                            // Any type other than 0 falls through to CHANGEPASSWORD_FAIL.
                            if(type  == 0)
                            {
                                handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_SUCCESS);
                                return;
                            }
                            
                        }
                    }
                }catch (IOException E)
                {
                    // Network errors, including the 5-second connect or read timeouts, report
                    // CONNECT_IOERROR (2004) rather than a password-change code.
                    handler.sendEmptyMessage(VPN_SERVICE_CONNECT_IOERROR);
                    return;
                }
                // Reached for a non-200 status, a different reason phrase, an empty body or a
                // non-zero type.
                handler.sendEmptyMessage(VPN_SERVICE_CHANGEPASSWORD_FAIL);
                return ;
            }
        }).start(); 
        
    }
    
    /**
     * 停止服务并通知设备退出
     * @param context
     */
    public void stopService(Context context)
    {
        // Both flags are set before the service is stopped, so isOnline returns false at once
        // without waiting for a CLOSED report.
        isExitFlag = true;
        flagSuccess = false;
        // The exit notice goes to the service's static handler only when that handler exists.
        if(SSLVPNService.mHandler != null)
        {
            SSLVPNService.mHandler.sendEmptyMessage(VPN_SERVICE_CONNECT_EXIT);
        }
        Intent intent = new Intent(context, SSLVPNService.class);
        final String ACTION = "com.example.sslvpn_android_client.SSLVPNService";
        intent.setAction(ACTION);
        context.stopService(intent);
        // The exit request runs on its own thread and reads IP, port and cookie when it runs, not
        // when stopService is called.
        new Thread(new Runnable()
        {
            public void run()
            {
                try {
                    // No exit request is sent when no cookie has been stored.
                    if(cookie != null)
                    {
                        FakeX509TrustManager.allowAllSSL();
                        String host = "https://" + IP + ":" + port;
                        URL url = new URL(host + "/sslvpn/SSLVPN_IP_EXIT");
                        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                        conn.setConnectTimeout(5 * 1000); //设置连接超时时间
                        conn.setReadTimeout(5 * 1000); //设置读取超时时间
                        conn.setRequestProperty("Cookie", cookie);
                        // getResponseMessage sends the default GET request and reads only the
                        // status line. The body is never read.
                        String statusMsg = conn.getResponseMessage();
                        LogTool.Log(Log.INFO, TAG, "sendExitMsg() statusMsg" + statusMsg);
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Failures are only logged. No handler or receiver is told.
                    LogTool.printStackTrace(e);
                }

            }              
        }).start();     
    }
    
    /**
     * Always overwrites externalHanfler, even with null. Returns false for null or for a handler
     * already in the set.
     */
    public boolean addHandler(Handler mHandler)
    {
        externalHanfler = mHandler;
        return (mHandler == null) ? false : mHandlerSet.add(mHandler);
    }
    
    /**
     * Returns false for null or for an action already registered.
     */
    public boolean addBroadcastReceiver(String location)
    {
        return (location == null) ? false : locationBroadcastReceiverSet.add(location);
    }
    
    /**
     * Removing a handler leaves externalHanfler unchanged.
     */
    public boolean removeHandler(Handler mHandler)
    {
        return (mHandler == null) ? false : mHandlerSet.remove(mHandler);
    }

    public boolean removeBroadcastReceiver(String location)
    {
        return (location == null) ? false : locationBroadcastReceiverSet.remove(location);
    }
    
    /**
     * Splits codes into status changes, which are stored and broadcast, and everything else, which
     * is only stored as errorCode.
     */
    void sendMessage(Context context, int message_code)
    {
        LogTool.Log(Log.INFO, TAG, "Manager-->" + message_code + "  Handler-->" + mHandlerSet.size() + "  locationBroadcastReceiverSet-->" + locationBroadcastReceiverSet.size());
        // For non-status codes, status and flagSuccess keep their previous values and no listener
        // is notified.
        if(VPN_SERVICE_CONNECT_SUCCESS != message_code && VPN_SERVICE_CONNECT_CLOSED != message_code && VPN_SERVICE_RECONNECT != message_code)
        {
            errorCode = message_code;
        }
        else
        {
            status = message_code;
            // CONNECT_SUCCESS and RECONNECT clear the error and mark the session online.
            // CONNECT_CLOSED marks it offline but leaves errorCode as it was.
            if(VPN_SERVICE_CONNECT_CLOSED != message_code)
            {
                errorCode = VPN_SERVICE_NO_ERROR;
                flagSuccess = true;
            }
            else
            {
                flagSuccess = false;
            }
            
            // Handlers are notified in HashSet order, which is unspecified.
            Iterator<Handler> handlerIterator = mHandlerSet.iterator();
            while(handlerIterator.hasNext())
            {
                Handler mHandler = (Handler)handlerIterator.next();
                mHandler.sendEmptyMessage(message_code);
            }
            Iterator<String> locationIterator = locationBroadcastReceiverSet.iterator();
            while(locationIterator.hasNext())
            {
                String location = (String)locationIterator.next();
                // Each registered string becomes the Intent action, and the code is carried in the
                // MESSAGE_CODE extra.
                Intent intent = new Intent(location);
                intent.putExtra(MESSAGE_CODE, message_code);
                context.sendBroadcast(intent);
            }
        }
    }
    /**
     * Sends code 100, which matches none of the constants here, to the handler from the last
     * addHandler call. That call must have passed a non-null handler.
     */
    public void vpnReconnectTimeout()
    {
        LogTool.Log(Log.INFO, TAG, "xlp_vpnReconnectTimeout");
        externalHanfler.sendEmptyMessage(100);
    }
    
    
    /**
     * Returns the stored list itself, or null if setRes_IPs has not run.
     */
    public List<Res_IP> getRes_IPs()
    {
        return res_IPs;
    }

    void setRes_IPs(List<Res_IP> res_IPs)
    {
        this.res_IPs = res_IPs;
    }

    public List<Res_ShortCut> getRes_ShortCuts()
    {
        return res_ShortCuts;
    }
    
    void setRes_ShortCuts(List<Res_ShortCut> res_ShortCuts)
    {
        this.res_ShortCuts = res_ShortCuts;
    }

    public List<Res_Web> getRes_Webs()
    {
        return res_Webs;
    }

    void setRes_Webs(List<Res_Web> res_Webs)
    {
        this.res_Webs = res_Webs;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * This value is sent as the Cookie header by changePassword and by the exit request in
     * stopService.
     */
    public String getCookie()
    {
        return cookie;
    }

    void setCookie(String cookie)
    {
        this.cookie = cookie;
    }

    /**
     * Holds the last of 2001, 2003 or 2005 reported through sendMessage.
     */
    public int getStatus()
    {
        return status;
    }
    
    /**
     * Returns null until setUserInfo has run.
     */
    public UserInfo getUserInfo()
    {
        return userInfo;
    }
    
    void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }
}
