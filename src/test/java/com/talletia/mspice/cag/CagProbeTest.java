package com.talletia.mspice.cag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.ui.CsLoginFlow;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gateway address (VPN mode) with the gateway list an earlier login downloaded: the app probes each
 * gateway's port on this machine, pools the live ones, hands one to each request and builds the
 * SPICE gateway arguments; a dead gateway and a non-CAG entry stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class CagProbeTest extends CsLoginFlow {

    @Test
    public void liveGatewaysArePooledAndHandedOutDeadOnesNot() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try (ServerSocket north = new ServerSocket(0, 5, local); ServerSocket east = new ServerSocket(0, 5, local)) {
            int dead;
            try (ServerSocket closed = new ServerSocket(0, 5, local)) {
                dead = closed.getLocalPort();
            }
            File config = new File(AppEnv.getFileDir() + "127.0.0.1/3f2a9c/" + "cag-config.xml");
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), ("<config>" + gateway("North CAG", "CAG", north.getLocalPort())
                    + gateway("South CAG", "CAG", dead) + gateway("East CAG", "CAG", east.getLocalPort())
                    + gateway("Remote VPN", "SSL VPN", east.getLocalPort()) + "</config>").getBytes(StandardCharsets.UTF_8));
            // the address screen saves a gateway address in VPN mode (net type 1)
            SpUtils.saveAddressIpBean("60001010", "Stand-in server", "127.0.0.1", String.valueOf(ports.http),
                    "127.0.0.1", String.valueOf(north.getLocalPort()), "", "", "0", "1", "1");
            openLogin();
            CagUtil cag = CagUtil.getInstance(null);
            for (int i = 0; i < 100 && cag.curRandomCaglist.size() < 3; i++) {
                driver.idle(100);
                Thread.sleep(100);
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

    private static String gateway(String name, String type, int port) {
        return "<section><item name=\"Name\">" + name + "</item><item name=\"NameEng\">" + name
                + "</item><item name=\"Type\">" + type + "</item><item name=\"Address\">127.0.0.1</item>"
                + "<item name=\"Port\">" + port + "</item><item name=\"InnerIp\">127.0.0.1</item></section>";
    }
}
