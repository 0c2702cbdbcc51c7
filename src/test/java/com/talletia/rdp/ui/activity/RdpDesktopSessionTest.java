/*
 * Opens a desktop from the list and follows the session: the RDP link must carry the user and
 * domain, and the keys panel must list four combination keys whose press reaches the server. The
 * function settings then add Esc to the bar. Leaving through the exit menu finishes the session;
 * its result is handed back to the list by hand, and one more login call is then expected. Helpers
 * find menu items by tag and bar buttons by label, and poll the server's first RDP session for the
 * keys it received.
 */
package com.talletia.rdp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talletia.mobile.R;
import com.talletia.rdp.activity.MachineList;
import com.talletia.rdp.activity.RdpFlow;
import com.talletia.stub.rdp.RdpStandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A desktop from the list opens the RDP session connected to the address the server gave; the
 * session menu shows the combination keys, which reach the desktop, and the function-key settings
 * add one; leaving the session re-logs in (keep-alive).
 */
@RunWith(RobolectricTestRunner.class)
public class RdpDesktopSessionTest extends RdpFlow {

    @Test
    public void aDesktopOpensAConnectedSessionWithItsKeysAndLeavingReLogsIn() {
        Activity list = loginAs("alice", "alice123");
        assertTrue("the desktop list", list instanceof MachineList);
        driver.click(R.id.btnItem1); // Alice Win10
        V2SessionActivity session = (V2SessionActivity) driver.followNextActivity(20000);
        assertNotNull("the session screen", session);
        RdpStandInServer.RdpSession link = awaitRdpLink();
        assertNotNull("the desktop's RDP link", link);
        assertEquals("alice", link.user);
        assertEquals("CORP", link.domain);
        driver.idle(500);
        // The menu must be showing after the short idle that follows the link.
        assertEquals(View.VISIBLE, session.menuLayout.getVisibility());

        menuItem(session, "keys");
        assertEquals(View.VISIBLE, session.combKeyPanel.getVisibility());
        assertEquals(List.of("Ctrl+Alt+Del", "Win", "Alt+Tab", "Alt+F4"), shownKeys(session));
        combKey(session, "Ctrl+Alt+Del").performClick();
        awaitKeys(List.of("ctrl+alt+del"));

        menuItem(session, "functions");
        assertEquals(View.VISIBLE, session.functionSettingPanel.getVisibility());
        GridView grid = session.findViewById(R.id.function_key_show);
        // Position 4 of the function-key grid is Esc, which the bar must show after OK.
        grid.performItemClick(null, 4, 4); // Esc
        session.findViewById(R.id.function_setting_ok_bt).performClick();
        assertEquals(View.GONE, session.functionSettingPanel.getVisibility());
        combKey(session, "Esc").performClick();
        awaitKeys(List.of("ctrl+alt+del", "esc"));

        int loginsBefore = logins();
        menuItem(session, "exit");
        long end = System.currentTimeMillis() + 10000;
        while (!session.isFinishing() && System.currentTimeMillis() < end) {
            driver.idle(100);
        }
        assertTrue("the session screen closed", session.isFinishing());
        // The session's result code and intent are passed to the list's pending request by hand,
        // which is what must trigger the keep-alive login.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(session).getResultCode(), shadowOf(session).getResultIntent());
        end = System.currentTimeMillis() + 10000;
        // Polls until the login count rises above the value taken before exit, for up to 10
        // seconds.
        while (logins() == loginsBefore && System.currentTimeMillis() < end) {
            driver.idle(100);
        }
        assertEquals("the keep-alive login", loginsBefore + 1, logins());
    }

    /** Login calls (v2 or legacy; the keep-alive repeats the one that succeeded). */
    private int logins() {
        return server.requests("login_android_loginV2").size() + server.requests("login_android_login").size();
    }

    private void menuItem(V2SessionActivity session, String tag) {
        View item = session.menuLayout.findViewWithTag(tag);
        assertNotNull("menu item " + tag, item);
        item.performClick();
        driver.idle(600);
    }

    private static List<String> shownKeys(V2SessionActivity session) {
        LinearLayout row = session.findViewById(R.id.v2_session_activity_layout_combKeyList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Hidden and empty buttons are skipped, so only labelled keys on the bar are compared.
            if (child.getVisibility() == View.VISIBLE && ((Button) child).getText().length() > 0) {
                labels.add(((Button) child).getText().toString());
            }
        }
        return labels;
    }

    private static Button combKey(V2SessionActivity session, String label) {
        LinearLayout row = session.findViewById(R.id.v2_session_activity_layout_combKeyList);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button b = (Button) row.getChildAt(i);
            // contentEquals compares against the CharSequence without building a String; the first
            // visible match wins.
            if (b.getVisibility() == View.VISIBLE && label.contentEquals(b.getText())) {
                return b;
            }
        }
        // Failing here names the missing key, instead of a null surfacing later.
        throw new AssertionError("no key " + label + " on the bar");
    }

    private void awaitKeys(List<String> expected) {
        long end = System.currentTimeMillis() + 5000;
        // Only the first RDP session is read, and its keys accumulate, so each expected list
        // includes earlier presses, e.g. ctrl+alt+del then esc.
        while (!server.rdpSessions().get(0).keys.equals(expected) && System.currentTimeMillis() < end) {
            driver.idle(50);
        }
        assertEquals(expected, server.rdpSessions().get(0).keys);
    }
}
