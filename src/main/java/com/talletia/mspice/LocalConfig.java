package com.talletia.mspice;

import com.talletia.mspice.util.IDUtil;

/**
 * The device's own settings that a login starts from: the saved cloud server address and this
 * client's id.
 */
public class LocalConfig {

    /** The cloud server address saved by the address screen. */
    public String getServerAddr() {
        return SpUtils.getLastIRAIIp();
    }

    /** The id this device reports as its client id. */
    public String getClientId() {
        return IDUtil.getDeviceUUID(MyApplication.getInstance());
    }
}
