package com.talletia.mspice.cag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.ui.CsLoginFlow;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login downloads the user's gateway list from the server; with a gateway address (VPN mode) the
 * app then probes each gateway's port on this machine, pools the live ones, hands one to each
 * request and builds the SPICE gateway arguments; a dead gateway and a non-CAG entry stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class CagProbeTest extends CsLoginFlow {

    @Test
    public void liveGatewaysArePooledAndHandedOutDeadOnesNot() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // judy's gateway list on the server: North 18095, South 18096 (nothing listens), East 18097
        try (ServerSocket north = new ServerSocket(18095, 5, local); ServerSocket east = new ServerSocket(18097, 5, local)) {
            openLogin();
            typeAndLogin("judy", "judy123");
            assertNotNull("the desktop list", followLogin());
            CagUtil cag = CagUtil.getInstance(null);
            long end = System.currentTimeMillis() + 20000;
            while (!cag.cagAddresMap.containsKey("127.0.0.1") && System.currentTimeMillis() < end) {
                driver.idle(200);
                Thread.yield();
            }
            // the address screen then saves a gateway address in VPN mode (net type 1)
            SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", String.valueOf(ports.http),
                    "127.0.0.1", String.valueOf(north.getLocalPort()), "", "", "0", "1", "1");
            end = System.currentTimeMillis() + 20000;
            while (cag.curRandomCaglist.size() < 3 && System.currentTimeMillis() < end) {
                driver.idle(200);
                Thread.yield();
            }
            List<String> pooled = new ArrayList<>();
            for (RequestBean bean : cag.curRandomCaglist) {
                pooled.add(bean.getCityName() + ":" + bean.getPort());
            }
            assertEquals(pooled.toString(), 3, pooled.size());
            assertTrue(pooled.toString(), pooled.contains("North CAG:" + north.getLocalPort())
                    && pooled.contains("East CAG:" + east.getLocalPort()) && pooled.contains("Stand-in server:" + north.getLocalPort()));

            Set<Integer> handed = new HashSet<>();
            for (int i = 0; i < 30; i++) {
                RequestBean request = IraiRequestParamsUtil.createDefaultRequestBean();
                assertEquals("127.0.0.1", request.getAddress());
                handed.add(request.getPort());
            }
            Set<Integer> live = new HashSet<>();
            live.add(north.getLocalPort());
            live.add(east.getLocalPort());
            assertEquals(live, handed);
            assertEquals(" --ag-ip 127.0.0.1 --ag-port " + east.getLocalPort(),
                    cag.getCagConnectStr("127.0.0.1", String.valueOf(east.getLocalPort())));
        }
    }
}
