// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// the older SangforAuth interface as its callers use it. Without the SDK no Sangfor gateway can be reached:
// vpnInit only records the gateway, vpnLogin is refused (false, reason in vpnGeterr) and the status is
// always "not connected".
package com.sangfor.ssl;

import java.util.HashMap;
import java.util.Map;

public class SangforAuth {

    /** vpnQueryStatus value: no VPN session. */
    private static final int STATUS_NOT_CONNECTED = 0;

    private static final SangforAuth INSTANCE = new SangforAuth();

    private final Map<String, String> loginParams = new HashMap<String, String>();
    private long gatewayIp;
    private int gatewayPort;
    private boolean initialised = false;
    private String lastError = "";

    private SangforAuth() {
    }

    public static SangforAuth getInstance() {
        return INSTANCE;
    }

    /** Records the gateway (IPv4 address as from VpnCommon.ipToLong, port). */
    public synchronized boolean vpnInit(long ip, int port) {
        if (ip <= 0 || ip > 0xFFFFFFFFL || port <= 0 || port > 65535) {
            lastError = "invalid VPN gateway address " + ip + ":" + port;
            initialised = false;
            return false;
        }
        gatewayIp = ip;
        gatewayPort = port;
        initialised = true;
        lastError = "";
        return true;
    }

    public synchronized void setLoginParam(String key, String value) {
        loginParams.put(key, value);
    }

    public synchronized boolean vpnLogin(int authType) {
        if (!initialised) {
            lastError = "vpnInit has not succeeded";
            return false;
        }
        lastError = "VPN gateway " + ((gatewayIp >>> 24) & 0xff) + "." + ((gatewayIp >>> 16) & 0xff) + "."
                + ((gatewayIp >>> 8) & 0xff) + "." + (gatewayIp & 0xff) + ":" + gatewayPort
                + " refused the login (no Sangfor VPN SDK in this build)";
        return false;
    }

    public synchronized void vpnLogout() {
        loginParams.clear();
    }

    public synchronized String vpnGeterr() {
        return lastError;
    }

    public synchronized int vpnQueryStatus() {
        return STATUS_NOT_CONNECTED;
    }
}
