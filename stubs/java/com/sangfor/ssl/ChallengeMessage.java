// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// challenge (RADIUS) step data: the question of the server.
package com.sangfor.ssl;

public class ChallengeMessage extends BaseMessage {

    private final String challengeMsg;

    ChallengeMessage(String challengeMsg) {
        this.challengeMsg = challengeMsg;
    }

    public String getChallengeMsg() {
        return challengeMsg;
    }
}
