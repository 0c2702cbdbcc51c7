package com.talletia.webos.sapi.socketr01;

/**
 * Receives the R01 socket messages addressed to one process number.
 */
public interface TcpMessageListener {
    /** Process number whose messages this listener receives. */
    int getPno();

    void messageReceived(AppMsg am, byte[] message);
}
