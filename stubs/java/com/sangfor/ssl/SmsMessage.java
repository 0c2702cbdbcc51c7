// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// SMS step data: the phone number the code went to and the seconds before another code may be asked.
package com.sangfor.ssl;

public class SmsMessage extends BaseMessage {

    private final String phoneNum;
    private final int countDown;

    SmsMessage(String phoneNum, int countDown) {
        this.phoneNum = phoneNum;
        this.countDown = countDown;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getCountDown() {
        return countDown;
    }
}
