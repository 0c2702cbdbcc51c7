/*
 * With a tablet-sized landscape configuration and a server saved through SpUtils before launch,
 * agreeing leads to LoginPadActivity with its login button present.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.uipad.LoginPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start on a tablet with a saved server: agree leads to the pad login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class WelcomeTabletTest extends WelcomeFlow {

    @Test
    public void agreeingOnATabletWithASavedServerOpensThePadLogin() {
        // Saving before agreeAndFollow launches the app is what separates this case from the start
        // without a saved server, which opens the address selection instead.
        SpUtils.saveAddressIpBean("60001010", "Default server", "127.0.0.1", "8443", "", "", "", "", "", "0", "");
        Activity first = agreeAndFollow();
        assertNotNull("a first screen", first);
        assertEquals(LoginPadActivity.class, first.getClass());
        assertNotNull("the login button shows", driver.find(R.id.login));
    }
}
