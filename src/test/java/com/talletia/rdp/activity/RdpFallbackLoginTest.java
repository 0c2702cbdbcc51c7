package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2, fallback: with no answer to the update check (https, then http) the login goes the
 * legacy way (https, then http) and still lists the desktops and apps.
 */
@RunWith(RobolectricTestRunner.class)
public class RdpFallbackLoginTest extends RdpFlow {

    @Test
    public void noUpdateCheckFallsBackToLegacyLogin() {
        server.drop("login_android_checkUpdate");

        Activity list = loginAs("bob", "bob123");

        assertTrue("the desktop list", list instanceof MachineList);
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Bob Win7") && texts.contains("Calculator"));
        assertEquals(0, server.requests("login_android_loginV2").size());
        assertEquals(1, server.requests("login_android_login").size());
    }
}
