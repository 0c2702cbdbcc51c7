/*
 * Tests the background idle exit through SecurityDaemonService. The test finds the service intent
 * that the login screen started and builds the service with Robolectric. It fakes which app is in
 * front by setting the shadow ActivityManager's task list. Leaving arms the private idleTimer
 * field, which is read by reflection, and the test runs a PollTask directly instead of waiting 15
 * minutes. The first round taps keep using and expects no exit within 3 s. The second round lets
 * 20 s pass and expects exit status 0 with the countdown at 0.
 */
package com.talletia.mspice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talletia.host.AppDriver;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.CsLoginFlow;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app goes to the background: the idle watcher arms its 15-minute timer; when it runs out an
 * overlay counts 15 s down and the app exits, unless the user taps "keep using".
 */
@RunWith(RobolectricTestRunner.class)
public class IdleExitTest extends CsLoginFlow {

    @Test
    public void idleInTheBackgroundCountsDownAndExitsUnlessKept() throws Exception {
        openLogin();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Started services are popped in start order, and the others are skipped until the
        // daemon's own intent comes up.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!SecurityDaemonService.class.getName().equals(intent.getComponent().getClassName()));
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, as after a single
        // startService.
        final SecurityDaemonService service = Robolectric.buildService(SecurityDaemonService.class, intent)
                .create().startCommand(0, 1).get();

        // The field is private, so reflection reads it; null means no idle timer is armed yet.
        java.lang.reflect.Field idleTimer = SecurityDaemonService.class.getDeclaredField("idleTimer");
        idleTimer.setAccessible(true);
        assertNull(idleTimer.get(service));
        // The launcher is reported on top before leaving, so the background check sees another app
        // in front.
        home(true);
        driver.leave();
        assertNotNull("the background broadcast armed the idle timer", idleTimer.get(service));
        new PollTask(service).run(); // what the idle timer runs after 15 minutes
        driver.idle(10);
        assertTrue(service.dialogView.isAttachedToWindow());
        TextView countdown = (TextView) service.dialogView.findViewById(R.id.content_tv);
        assertEquals(app.getString(R.string.exit_sure_message, "15", app.getString(R.string.app_name)),
                countdown.getText().toString());
        service.dialogView.findViewById(R.id.cancel_bt).performClick(); // keep using
        driver.idle(10);
        assertFalse(service.dialogView.isAttachedToWindow());
        // exitStatusOf gives null when the app did not exit during the action; here that covers 3
        // s of real time after keep using.
        assertNull(AppDriver.exitStatusOf(() -> pass(3000)));
        // The app is put back on top and in the foreground, so the second round starts from the
        // same state as the first.
        home(false);
        driver.comeBack();

        home(true);
        driver.leave();
        new PollTask(service).run();
        // Twenty seconds covers the 15 s countdown with margin, and 0 is the expected exit status.
        Integer status = AppDriver.exitStatusOf(() -> pass(20000));
        assertEquals(Integer.valueOf(0), status);
        // The regex keeps the digits just before " seconds", so a text containing "0 seconds"
        // reduces to "0". A text that does not match stays whole and fails the comparison.
        assertEquals("0", countdown.getText().toString().replaceAll("\\D*(\\d+) seconds.*", "$1"));
    }

    /** Which app the system reports on top: the home screen or this one. */
    private static void home(boolean onTop) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The launcher's component makes the app look backgrounded, and this package's login
        // activity makes it look in front.
        task.topActivity = onTop ? new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher")
                : new ComponentName(context, "com.talletia.mspice.ui.LoginActivity");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Advances both the main looper and real time in 100 ms steps, so posted work and real-time
     * timers both move on; 250 ms, for example, runs three steps.
     */
    private void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            driver.idle(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interruption becomes an unchecked exception, so pass declares no checked
                // exception and fits inside the lambdas above.
                throw new IllegalStateException(e);
            }
        }
    }
}
