package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start on a phone with no saved server: agree leads to the address selection. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends WelcomeFlow {

    @Test
    public void agreeingOnAPhoneWithoutAServerOpensTheAddressSelection() {
        Activity first = agreeAndFollow();
        assertNotNull("a first screen", first);
        assertEquals(AddressIpSelectActivity.class, first.getClass());
        assertTrue(driver.visibleTexts().size() > 0);
    }
}
