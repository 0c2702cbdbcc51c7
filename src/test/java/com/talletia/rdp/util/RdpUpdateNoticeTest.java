/*
 * Runs the update path end to end under Robolectric. It checks that BootBroadcastReceiver answers
 * the boot broadcast and puts a package with a version code one above the installed one on the
 * server. It then opens the login screen and starts the BootService intent that the login screen
 * scheduled with AlarmManager. The notification that carries a content intent must start
 * UpdateAppService. Running that service must end in a "100%" notification and in a file
 * ZTE_RDP.apk on external storage holding exactly the offered bytes.
 */
package com.talletia.rdp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talletia.rdp.activity.RdpFlow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The login screen arms the daily update check; BootService asks the server, a newer client
 * gives a notification whose tap starts UpdateAppService, which downloads the package with a
 * progress notification. BootBroadcastReceiver is registered for the boot.
 */
@RunWith(RobolectricTestRunner.class)
public class RdpUpdateNoticeTest extends RdpFlow {

    @Test
    public void aNewerClientIsNotifiedAndItsTapDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted before either service runs, because the test later
        // reads the downloaded package back from the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue("registered for the boot", app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(BootBroadcastReceiver.class.getName())));
        int local = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The 200 KiB of bytes come from a fixed seed (7), so every run offers the same package.
        // The byte comparison at the end then catches a truncated or altered download.
        byte[] apk = new byte[200 * 1024];
        new java.util.Random(7).nextBytes(apk);
        server.offerClient(local + 1, apk);

        openLogin();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the earliest scheduled alarm's PendingIntent is the intent that
        // alarm would fire. It is started directly instead of waiting for the alarm time.
        Intent check = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BootService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(BootService.class, check).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With null text, the first notification that has a content intent is taken, which is the
        // one the user would tap.
        Notification notice = awaitNotification(notifications, null);
        Intent download = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 2);

        // Matches only the exact text "100%", so a progress notification with a lower percentage
        // is passed over and polling continues.
        Notification done = awaitNotification(notifications, "100%");
        assertNotNull(done);
        File file = new File(Environment.getExternalStorageDirectory(), "ZTE_RDP.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** Lets the app run until it shows a notification (with this text, when given). */
    private Notification awaitNotification(NotificationManager manager, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                CharSequence shown = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                // Null text accepts any notification with a content intent. Otherwise EXTRA_TEXT
                // must equal text exactly, and notifications without text are skipped.
                if (text == null ? n.contentIntent != null : shown != null && text.contentEquals(shown)) {
                    return n;
                }
            }
            // Each round lets the driver idle for 100 and then sleeps 20 ms before the
            // notifications are checked again.
            driver.idle(100);
            android.os.SystemClock.sleep(20);
        }
        // Names the awaited text in the message, for example "no notification 100%".
        throw new AssertionError("no notification" + (text == null ? "" : " " + text));
    }
}
