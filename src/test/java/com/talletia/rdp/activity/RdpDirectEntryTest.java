/*
 * Opens the login screen, enters the server host with an R prefix in the network popup and logs
 * in. It then expects the session screen, an RDP link for the typed user, and only recorded
 * requests whose call name ends in "peed".
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.rdp.ui.activity.V2SessionActivity;
import com.talletia.stub.rdp.RdpStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An address typed with the R prefix opens the RDP session to it, without the management server. */
@RunWith(RobolectricTestRunner.class)
public class RdpDirectEntryTest extends RdpFlow {

    @Test
    public void anRAddressOpensTheSessionWithoutTheServer() {
        openLogin();
        // The prefix goes in front of the host, and the popup confirms it with the VPN off.
        typeAddress("R" + RdpStandInServer.HOST);
        typeAndLogin("bob", "bob123");
        Activity session = driver.followNextActivity(20000);
        assertTrue("the session screen", session instanceof V2SessionActivity);
        assertEquals("bob", awaitRdpLink().user);
        assertTrue("no management call", server.requests().stream().allMatch(r -> r.call.endsWith("peed")));
    }
}
