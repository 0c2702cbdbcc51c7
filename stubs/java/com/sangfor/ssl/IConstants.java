// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// the constants its callers use.
package com.sangfor.ssl;

public interface IConstants {

    /** Kind of tunnel to open. */
    enum VPNMode {
        L3VPN
    }

    /** State of the VPN session as reported by queryStatus and the status listeners. */
    enum VPNStatus {
        VPNONLINE,
        VPNOFFLINE,
        VPNRECONNECTED
    }
}
