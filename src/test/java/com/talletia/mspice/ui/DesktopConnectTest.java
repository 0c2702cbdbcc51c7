/*
 * On a phone, logs in to MainActivity and taps go on the card in front. The session screen must
 * open, the server must see exactly one desktop start request, and the remote canvas must get a
 * picture through one SPICE connection.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a phone: the go icon of a desktop card opens the session screen connected to it. */
@RunWith(RobolectricTestRunner.class)
public class DesktopConnectTest extends DesktopFlow {

    @Test
    public void goIconConnectsToTheDesktop() {
        Activity main = loginAs("alice", "alice123");
        assertEquals(MainActivity.class, main.getClass());
        driver.idle(1000);
        tapGo();
        Activity session = driver.followNextActivity(20000);
        assertNotNull("the session screen", session);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        // When tapGo has to tap twice because of the microphone request, only one of the taps may
        // reach the server.
        assertEquals(1, server.requests("cs_startDesktop").size());
        // A drawable on the canvas means the picture has arrived; the wait lasts up to 10 s.
        driver.idleUntil(() -> ((ImageView) session.findViewById(R.id.remote_canvas)).getDrawable() != null, 10000);
        assertEquals(1, server.spiceConnectionCount());
        assertNotNull("the desktop's picture", ((ImageView) session.findViewById(R.id.remote_canvas)).getDrawable());
    }
}
