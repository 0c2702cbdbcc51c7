// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// receives changes of the VPN session state.
package com.sangfor.ssl;

public interface OnStatusChangedListener {

    void onStatusCallback(IConstants.VPNStatus status, StatusChangedReason reason);
}
