/*
 * Checks whether a TCP connection to a host and port can be opened, through a lazily created
 * shared instance.
 */
package com.talletia.mspice.util;

import java.io.IOException;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetManage {

    public static TelnetManage getInstance() {
        if (telnetManage == null) {
            telnetManage = new TelnetManage();
        }
        return telnetManage;
    }

    private static TelnetManage telnetManage;

    public boolean connectWlan(String TELNET_SERVER, int port) {
        TelnetClient tc = null;
        boolean iswifi = false;
        try {
            tc = new TelnetClient();
            // Waits up to 5000 ms to connect; any failure, such as an unreachable host, yields
            // false, and the finally block disconnects in every case, so nothing stays open after
            // the check.
            tc.setConnectTimeout(5000);
            tc.connect(TELNET_SERVER, port);
            iswifi = tc.isConnected();
            Logcat.i("TelnetManage", "NET_Quality CagUtil ip:" + TELNET_SERVER + " " + port + "isConnectWlan connect = " + iswifi);
        } catch (Exception e) {
            e.printStackTrace();
            iswifi = false;
        } finally {
            try {
                tc.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return iswifi;
    }
}
