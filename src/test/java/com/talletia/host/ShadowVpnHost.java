package com.talletia.host;

import android.net.VpnService;

import java.net.DatagramSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/** The OS side of VpnService.protect for a UDP socket (Robolectric's shadow covers TCP sockets). */
@Implements(VpnService.class)
public class ShadowVpnHost extends ShadowVpnService {

    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
