// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// callbacks of the older SangforAuth interface (init, login and graphic code results).
package com.sangfor.ssl;

public interface IVpnDelegate {

    void vpnCallback(int returnCode, int detail);

    void reloginCallback(int returnCode, int detail);

    void vpnRndCodeCallback(byte[] data);
}
