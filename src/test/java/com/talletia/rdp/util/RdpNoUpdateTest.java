/*
 * Opens the login screen, takes the intent of the next scheduled alarm and runs BootService with
 * it by hand. It then waits for one update request and checks that no notification was posted.
 */
package com.talletia.rdp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.talletia.rdp.activity.RdpFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Error path: the server offers no newer client; the daily check asks it and shows no notice. */
@RunWith(RobolectricTestRunner.class)
public class RdpNoUpdateTest extends RdpFlow {

    @Test
    public void noNewerClientGivesNoNotice() {
        Application app = RuntimeEnvironment.getApplication();
        openLogin();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The service is built from the alarm's saved pending intent, so the test does what the
        // alarm would do when it fires.
        Robolectric.buildService(BootService.class,
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (server.requests("login_android_update").isEmpty() && System.currentTimeMillis() < end) {
            driver.idle(100);
            android.os.SystemClock.sleep(20);
        }
        assertEquals(1, server.requests("login_android_update").size());
        // Idles one more second so that a notification posted after the reply would be caught by
        // the check below.
        driver.idle(1000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
