// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// base of the extra data the SDK hands over with a further authentication step.
package com.sangfor.ssl;

public class BaseMessage {
}
