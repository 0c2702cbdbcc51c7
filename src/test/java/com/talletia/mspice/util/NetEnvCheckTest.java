/*
 * Pings the loopback address through the network check action and expects one result with no loss
 * and a delay under a second. It then pings an unresolvable host and expects a null result.
 * Results arrive through the callback into a shared list, and waitFor alternates real sleeps with
 * main-looper idling so that both the ping and the posted callback can run.
 */
package com.talletia.mspice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.INetPingCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Network quality: pings of this machine ("ping -w 3 -c n host") parsed into loss and delay; a
 * host that can't be pinged gives no result.
 */
@RunWith(RobolectricTestRunner.class)
public class NetEnvCheckTest {

    @Test
    public void pingsThisMachineAndParsesLossAndDelay() throws Exception {
        final List<PingResult> results = new ArrayList<>();
        NetEnvCheckAction check = new NetEnvCheckAction();
        check.setEnvCheckCallBack(new INetPingCallBack() {
            @Override
            public void onPing(PingResult result) {
                results.add(result);
            }
        });
        // startPing reports whether the ping began, and 2 is the packet count.
        assertTrue(check.startPing("127.0.0.1", 2));
        waitFor(results, 1);
        check.stopPing();
        PingResult local = results.get(0);
        assertEquals(0, local.getLossPacket());
        assertTrue(local.isContainDelayTime());
        // The delay is checked against bounds rather than a fixed value, because real loopback
        // delay varies.
        assertTrue(local.getDelayTime() > 0 && local.getDelayTime() < 1000);

        check.startPing("no-such-host.invalid", 1);
        waitFor(results, 2);
        check.stopPing();
        // A host that cannot be pinged produces a null callback, not a missing one.
        assertNull(results.get(1));
    }

    /**
     * Polls up to 100 times at 100 ms each, about ten seconds in all, then asserts the exact
     * count, so an extra result also fails.
     */
    private static void waitFor(List<PingResult> results, int count) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(count, results.size());
    }
}
