package com.talletia.mspice.ui;

import static org.junit.Assert.assertTrue;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fast icon of a card, confirmed, turns fast mode on for that desktop of the user. */
@RunWith(RobolectricTestRunner.class)
public class DesktopFastToggleTest extends DesktopFlow {

    @Test
    public void confirmedFastToggleIsStoredForTheUsersDesktop() {
        loginAs("alice", "alice123");
        driver.idle(1000);
        driver.click(R.id.desktop_fast_iv);
        popupView(R.id.fast_ok_bt).performClick();
        driver.idle(10);
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        assertTrue(sp.getSpAction().getBooleanValue("fast_alice0", false));
    }
}
