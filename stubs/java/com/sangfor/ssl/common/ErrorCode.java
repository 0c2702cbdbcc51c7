// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// login error codes. The numbers are the stand-in's own.
package com.sangfor.ssl.common;

public enum ErrorCode {
    /** The gateway rejected the user name or password. */
    SF_ERROR_PASSWOR_INVALID(1),
    /** No VPN session could be set up with the gateway. */
    SF_ERROR_CONNECT_VPN_FAILED(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
