/*
 * Network helpers of three kinds. Validators check IPv4 addresses and domain names by hand-written
 * parsing or regular expressions. Lookups read the device's addresses from Android's connectivity
 * and Wi-Fi services or from the Java interface list, and status checks test the active network.
 * getIPAddress chooses Wi-Fi or an interface scan by network type, getLocalMacAddressFromIp builds
 * on getLocalInetAddress, and no state is kept.
 */
package com.talletia.mspice.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络检查工具类，用于检测网络可用性、网络类型、ip格式等
 * 
 */
public class NetworkUtil {
    public static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Returned by getNetworkType when there is no active or available network; every other result
     * is a ConnectivityManager type constant.
     */
    public static final int NETWORK_TYPE_NONE = -1;

    /**
     * 判断ip地址的有效性
     * 
     * 格式为xxx.xxx.xxx.xxx
     * 
     * @param ipAddress
     */
    public static boolean IsIpAddressValidOrEmpty(String ipAddress) {
        boolean ret = false;
        // Null or empty input returns false.
        if (ipAddress == null || ipAddress.length() == 0) {
            ret = false;
        } else {
            // 在判断之前，先去掉首尾的空格
            ipAddress = ipAddress.trim();
            // 检测ip地址合法性
            char[] charArray = ipAddress.toCharArray();
            int dotCount = 0;
            int index = 0;
            while (index < charArray.length) {
                char c = charArray[index];
                // Only digits, dots and spaces may appear, because inner spaces are stripped from
                // each part below.
                if (!Character.isDigit(c) && (c != '.') && (c != ' ')) {
                    return false;
                } else if (c == '.') {
                    dotCount++;
                }
                index++;
            }
            // Exactly three dots are needed, neither first nor last. Adjacent dots still pass here
            // but leave fewer than four tokens, so "1..2.3" falls through with false.
            if ((dotCount != 3) || ipAddress.startsWith(".")
                    || ipAddress.endsWith(".")) {
                return false;
            }
            StringTokenizer st = new StringTokenizer(ipAddress, ".");
            if (st.countTokens() == 4) {
                try {
                    // A part made only of spaces, as in "1. .2.3", or a number too large for int
                    // throws NumberFormatException, which is caught and leaves false.
                    int one = Integer.parseInt(st.nextToken().replace(" ", "")
                            .trim());
                    int two = Integer.parseInt(st.nextToken().replace(" ", "")
                            .trim());
                    int three = Integer.parseInt(st.nextToken().replace(" ", "")
                            .trim());
                    int four = Integer.parseInt(st.nextToken().replace(" ", "")
                            .trim());
                    if (one > 0 && one != 127 && one < 224 && two <= 255
                            && two >= 0 && three <= 255 && three >= 0
                            && four <= 255 && four > 0) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 检查字符串是否为合法IP地址
     * 
     * @param strIP
     *            字符串
     * @return 是否为IP地址
     */
    public static boolean checkIPStr(String strIP) {
        // strIP must not be null, since length() is called first; strings of fewer than seven
        // characters are rejected before parsing.
        return (strIP.length() > 6 && strIP.contains(".") && IsIpAddressValidOrEmpty(strIP));
    }

    /**
     * 取出当前网络的IP地址，仅仅在网络可用的情况下才能获取到正确的IP地址
     * 将wifi地址和移动网络地址同时处理，保证在二者切换时都能获取正确的IP地址
     * 
     * @param context
     * @return IP地址
     */
    public static String getIPAddress(Context context) {
        String addr = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active or connected network the result is the empty string; a connected type
        // other than mobile or Wi-Fi also leaves it empty.
        if (info == null || !info.isConnected()) {
            return addr;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
            addr = getIPAddress_MOBILE();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // WifiInfo gives the address as an int with the first octet in the low byte, which
            // intIP2StringIP decodes.
            addr = intIP2StringIP(ipAddress); // 得到IPV4地址
        }

        return addr;
    }

    /**
     * 获得本机IP（手机流量），取所有网络接口中第一个非回环的IPV4地址
     */
    public static String getIPAddress_MOBILE() {
        try {
            Enumeration<NetworkInterface> mInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            if (mInterfaces != null) {
                while (mInterfaces.hasMoreElements()) {
                    NetworkInterface mNetworkInterface = mInterfaces
                            .nextElement();
                    Enumeration<InetAddress> mInetAddresses = mNetworkInterface
                            .getInetAddresses();
                    if (mInetAddresses != null) {
                        while (mInetAddresses.hasMoreElements()) {
                            InetAddress mInetAddress = mInetAddresses
                                    .nextElement();
                            // 只能获取到IPV4的地址
                            if (!mInetAddress.isLoopbackAddress()
                                    && mInetAddress instanceof Inet4Address) {
                                // Interfaces are scanned in enumeration order, so the first match
                                // may belong to any interface, not only the cellular one.
                                return mInetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    public static String getInetAddress(String host) {
        String IPAddress = "";
        InetAddress ReturnStr = null;
        try {
            // getByName may do a DNS lookup and block. A literal address resolves to itself, and a
            // host that cannot be resolved returns the empty string.
            ReturnStr = InetAddress.getByName(host);
            IPAddress = ReturnStr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return IPAddress;
    }

    public static String getLocalIP() {
        String ipAddressStr = "";
        try {
            InetAddress inetAddr = getLocalInetAddress();
            if (inetAddr != null) {
                // No usable local address leaves the empty string.
                ipAddressStr = inetAddr.getHostAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddressStr;
    }

    // 获取IP地址
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface
                    .getNetworkInterfaces();
            if (en_netInterface != null) {
                while (en_netInterface.hasMoreElements()) {
                    NetworkInterface ni = en_netInterface.nextElement();
                    Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                    while (en_ip.hasMoreElements()) {
                        // When an address does not qualify, ip is reset to null, so after the
                        // inner loop ip is non-null only for a match; the outer break then stops
                        // at that interface.
                        ip = en_ip.nextElement();
                        if (ip != null && ip instanceof Inet4Address
                                && !ip.isLoopbackAddress()
                                && ip.getHostAddress().indexOf(":") == -1) {
                            break;
                        } else {
                            ip = null;
                        }
                    }
                    if (ip != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 获取MAC
     * 
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getLocalMacAddressFromIp() {
        String mac_s = null;
        try {
            byte[] mac;
            NetworkInterface ne = null;
            InetAddress callIp = null;
            callIp = getLocalInetAddress();
            if (callIp != null) {
                // The MAC comes from the interface that owns the address chosen by
                // getLocalInetAddress, so it follows the same first-match rule.
                ne = NetworkInterface.getByInetAddress(callIp);
                mac = ne.getHardwareAddress();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mac.length; i++) {
                    if (i != 0) {
                        stringBuffer.append(':');
                    }

                    String s = Integer.toHexString(mac[i] & 0xFF);
                    // Adding 0 to the string pads single digits, so bytes 0x0A and 0xBC become
                    // "0A:BC" after upper-casing.
                    stringBuffer.append(s.length() == 1 ? 0 + s : s);

                }
                mac_s = stringBuffer.toString().toUpperCase();
            }
        } catch (Exception e) {
            // Any exception leaves the result null, and so does having no local address.
            e.printStackTrace();
        }
        return mac_s;
    }

    /**
     * 根据系统ConnectivityManager获取当前网络类型
     * 
     * @return 如果卡里面没有连接网络，则返回NETWORK_TYPE_NONE
     */
    public static int getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) SingletonContext
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // An active network that is not available also yields NETWORK_TYPE_NONE.
        return ((networkInfo == null) || !networkInfo.isAvailable()) ? NETWORK_TYPE_NONE
                : networkInfo.getType();
    }

    /**
     * 判断当前网络是否为移动网络
     * 
     * @return 是否处于移动网络
     */
    public static boolean ifMobileActive() {
        ConnectivityManager connectivity = (ConnectivityManager) SingletonContext
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // The active network must also be available, not only of mobile type.
        return ((networkInfo != null) && networkInfo.isAvailable() && (networkInfo
                .getType() == ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * 判断当前网络是否可用，处于2G/3G/4G/WIFI
     * 
     * @return 当前网络是否可用
     */
    public static boolean ifNetworkActive() {
        ConnectivityManager connectivity = (ConnectivityManager) SingletonContext
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that an active network exists, without the isAvailable or isConnected tests
        // that the other methods use.
        return (connectivity.getActiveNetworkInfo() != null);
    }

    /**
     * 将int类型的IP地址转换为IP的字符串形式
     * 
     * @param ip
     * @return ,xxx.xxx.xxx.xxx
     */
    public static String intIP2StringIP(int ip) {
        // Bytes are read from low to high, so 0x0A01A8C0 gives 192.168.1.10. Masking with 0xFF
        // removes the sign bits that >> copies in for negative values.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static boolean isIP(String str) {
        boolean result = false;
        if (str != null) {
            // The trimmed length must be 7 to 15, the shortest and longest dotted forms; null also
            // returns false.
            if (str.trim().length() < 7 || str.trim().length() > 15) {
                result = false;
            } else {
                String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(str.trim());
                if (matcher.matches()) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 验证域名是否合法
    public static boolean validateDomain(String domain) {
        // Each label starts with a letter or digit and has 1–63 characters of letters, digits or
        // hyphens. At least two labels are needed and one trailing dot is allowed, so
        // "example.com" matches and "localhost" does not. domain must not be null.
        String regEx = "^([0-9a-zA-Z][0-9a-zA-Z-]{0,62}\\.)+([0-9a-zA-Z][0-9a-zA-Z-]{0,62})\\.?$";
        Pattern patt = Pattern.compile(regEx);
        Matcher matcher = patt.matcher(domain);
        return matcher.matches();
    }

}
