// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// receives the outcome of a login: success, failure with an error code, or the next authentication step.
package com.sangfor.ssl;

import com.sangfor.ssl.common.ErrorCode;

public interface LoginResultListener {

    void onLoginFailed(ErrorCode errorCode, String errMsg);

    void onLoginProcess(int nextAuthType, BaseMessage msg);

    void onLoginSuccess();
}
