/*
 * Answers the privacy consent with disagree inside AppDriver.exitStatusOf, which gives the status
 * the app exits with. It then checks for status 0, a finishing screen and no next activity.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talletia.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Disagreeing with the privacy policy ends the app. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeDisagreeTest extends WelcomeFlow {

    @Test
    public void disagreeingEndsTheApp() {
        Integer status = AppDriver.exitStatusOf(() -> {
            startAndAnswerConsent(false);
            driver.idle(500);
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(driver.current().isFinishing());
        // A wait of 0 makes this an immediate check that nothing was started.
        assertNull(driver.followNextActivity(0));
    }
}
