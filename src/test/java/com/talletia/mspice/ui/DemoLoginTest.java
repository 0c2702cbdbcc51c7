package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The demo screen logs in the saved demo account while the login screen is open (its callback
 * registered too): the good login opens the desktop list.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest extends DemoFlow {

    @Test
    public void aGoodDemoLoginOpensTheDesktopList() {
        savedEarlier("demo_user");
        openLogin();
        startDemoAndAllowVpn();
        Activity next = driver.followNextActivity(20000);
        assertNotNull("a screen after the login", next);
        assertEquals(MainActivity.class, next.getClass());
    }
}
