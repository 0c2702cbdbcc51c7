/*
 * Logs in with a password holding '&' and '+', opens the first desktop and expects the RDP link
 * for that user, so both the login and the desktop start must carry the password intact.
 */
package com.talletia.rdp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.rdp.activity.MachineList;
import com.talletia.rdp.activity.RdpFlow;
import com.talletia.stub.rdp.RdpStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A password holding characters that a query reserves ('&', '+') logs in and starts the desktop. */
@RunWith(RobolectricTestRunner.class)
public class RdpQueryPasswordTest extends RdpFlow {

    @Test
    public void aPasswordWithQueryCharactersStartsTheDesktop() {
        // In a query string '&' would split the value and '+' can be read as a space, so both must
        // be encoded.
        Activity list = loginAs("kate", "kate&co+1");
        assertTrue("the desktop list", list instanceof MachineList);
        driver.click(R.id.btnItem1); // Kate Win10
        assertNotNull("the session screen", driver.followNextActivity(20000));
        RdpStandInServer.RdpSession link = awaitRdpLink();
        assertNotNull("the desktop's RDP link", link);
        assertEquals("kate", link.user);
    }
}
