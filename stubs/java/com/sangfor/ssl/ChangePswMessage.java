// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// password change step data: the password policy of the server.
package com.sangfor.ssl;

public class ChangePswMessage extends BaseMessage {

    private final String policyMsg;

    ChangePswMessage(String policyMsg) {
        this.policyMsg = policyMsg;
    }

    public String getPolicyMsg() {
        return policyMsg;
    }
}
