// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// why the VPN session state changed (passed along with the new state).
package com.sangfor.ssl;

public class StatusChangedReason {
}
