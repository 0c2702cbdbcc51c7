/*
 * Checks the restart when the server answers late. The restart handler holds its reply for three
 * seconds and then returns an empty map. The user restarts the first desktop, and after 61 s of
 * driver time the last toast must be the time-out text.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error path: the server does not answer the restart within the app's 60 s. */
@RunWith(RobolectricTestRunner.class)
public class DesktopRestartTimeoutTest extends DesktopFlow {

    private void restartFirstDesktop() {
        loginAs("alice", "alice123");
        driver.idle(1000);
        driver.click(R.id.desktop_restart_iv);
        popupView(R.id.restart_ok_bt).performClick();
    }

    @Test
    public void aRestartWithoutAnswerTimesOutAfterAMinute() {
        server.addAction("cs_restartDesktop", request -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new java.util.HashMap<>();
        });
        restartFirstDesktop();
        // 61000 ms runs one second past the 60 s limit, so the time-out has had its chance to
        // fire.
        driver.idle(61000);
        assertEquals(MyRInfo.getStringByID(R.string.restart_time_out), lastToast());
    }
}
