/*
 * Logs in over the v2 path and checks the welcome line and the order of the two desktops followed
 * by the app. It also expects one call each to update check, login v2 and session apps, no legacy
 * login, and the scheme and port the login saved.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: log in (update check, login v2, session apps), then the list shows the desktops and apps. */
@RunWith(RobolectricTestRunner.class)
public class RdpLoginListTest extends RdpFlow {

    @Test
    public void loginListsDesktopsThenApps() {
        Activity list = loginAs("alice", "alice123");

        assertTrue("the desktop list", list instanceof MachineList);
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains(list.getString(R.string.welcome) + "alice!"));
        int win = texts.indexOf("Alice Win10");
        int linux = texts.indexOf("Alice Linux");
        int app = texts.indexOf("Notepad");
        // Each index must exceed the one before; a missing text gives -1, which fails win >= 0 or
        // the comparison that follows.
        assertTrue(texts.toString(), win >= 0 && linux > win && app > linux);
        assertEquals(1, server.requests("login_android_checkUpdate").size());
        assertEquals(1, server.requests("login_android_loginV2").size());
        assertEquals(1, server.requests("login_android_sessionApp").size());
        assertEquals(0, server.requests("login_android_login").size());
        assertEquals("http", prefs().getString("irai_http", null));
        assertEquals("8080", prefs().getString("irai_adPort", null));
    }
}
