/*
 * Callback for int message ids that QoeInterface.dispatchMessage forwards.
 */
package com.talletia.mspice.starter;

public interface MessageListener {

    /**
     * 消息接口
     */
    public void onSendMessage(int Messageid);
}
