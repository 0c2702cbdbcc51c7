package com.talletia.webos.sapi.socketr01;

/**
 * Header of a message received on the R01 management socket.
 */
public class AppMsg {
    /** Event number of the message. */
    public int iEvent;
}
