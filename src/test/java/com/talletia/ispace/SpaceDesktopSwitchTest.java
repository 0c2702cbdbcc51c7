/*
 * Switches the disk to alice's second desktop from the title's popup and checks that the server
 * got a start request for it and that her saved default position moved to 1. It then puts
 * readme.txt up for copying and logs out through the settings, checking that the selection and its
 * filter are cleared.
 */
package com.talletia.ispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.LoginActivity;
import com.talletia.stub.server.CsStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The title's desktop list switches the disk to alice's other desktop (started for it);
 * a copy waiting to be pasted is dropped when she logs out in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceDesktopSwitchTest extends SpaceFlow {

    @Test
    public void switchDesktopThenLogout() {
        Activity main = openCloudTab();
        screen = main;
        assertTrue(waitForText("docs"));
        driver.click(R.id.space_ip_layout);
        tapInPopup("Alice Linux");
        // Two start requests in all; the one at index 1, checked below, is for the chosen desktop.
        assertTrue(waitUntil(() -> server.requests("cs_startDesktop").size() == 2));
        List<CsStandInServer.RequestRecord> starts = server.requests("cs_startDesktop");
        assertTrue(starts.get(1).params.get("uuid").startsWith("3f1c2a10-0002"));
        assertEquals(1, SpUtils.getDefaultPos("alice"));
        assertTrue(waitForText("docs"));
        assertTrue(driver.visibleTexts().contains("Alice Linux"));

        // After the long press the tap marks readme.txt, and Copy keeps it as the single selected
        // item.
        longPressItem("readme.txt");
        tapItem("readme.txt");
        tapItem("Copy");
        assertEquals(1, SelectionManager.getInstance().getSelectedItems().size());

        driver.click(R.id.config_ll);
        driver.click(R.id.login_btn);
        // The logout leaves the disk screen, so screen no longer points at it.
        screen = null;
        driver.click(R.id.bt_positive);
        assertEquals(LoginActivity.class, driver.followNextActivity(5000).getClass());
        assertEquals(0, SelectionManager.getInstance().getSelectedItems().size());
        assertNull(SelectionManager.getInstance().getFilter());
    }
}
