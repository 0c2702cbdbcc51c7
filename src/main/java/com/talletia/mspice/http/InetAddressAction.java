/*
 * Overrides AHttpAction's getResponse to return NetworkUtil.getInetAddress for the host name, or
 * null when that call throws.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.util.NetworkUtil;

public class InetAddressAction extends AHttpAction {

    @Override
    protected Object getResponse(String hostName) {
        String res = null;

        try {
            res = NetworkUtil.getInetAddress(hostName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return res;
    }
}
