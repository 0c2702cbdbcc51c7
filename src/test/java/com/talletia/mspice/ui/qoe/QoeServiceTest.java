/*
 * Follows the QoE service from launch through login to its reports and a log upload. Opening the
 * login records a service start, and the test runs that service itself through Robolectric. After
 * uuid.ini appears and the login completes, two broadcasts ask for a net report and a type-2 log
 * upload. A receiver collects upload results while a loop waits for one result and three report
 * kinds on the server, then one upload for the logged-in user is expected.
 */
package com.talletia.mspice.ui.qoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.ui.CsLoginFlow;
import com.talletia.stub.server.CsStandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QoE service from the app's start: uuid.ini, config after login, log report, net report, log upload. */
@RunWith(RobolectricTestRunner.class)
public class QoeServiceTest extends CsLoginFlow {

    @Test
    public void startedAtLaunchItReportsToTheOasAndAnswersTheUploadRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openLogin();
        // Robolectric records startService calls instead of running them, so the recorded intent
        // is handed to buildService to create and start the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(QoeService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(QoeService.class, started).create().startCommand(0, 1);
        // Gives the service time to write uuid.ini before it is read.
        pass(2500);
        String ini = new String(Files.readAllBytes(Paths.get(AppEnv.getConfigDir(), "uuid.ini")));
        // The trimmed text after "uuid=" must equal the terminal id from QoeServiceUtil; a file
        // without that key fails with an index error instead.
        assertEquals(ini.split("uuid=")[1].trim(), QoeServiceUtil.getTerminal());

        typeAndLogin("alice", "alice123");
        assertNotNull(followLogin()); // the login sent the OAS address (this server) to the service

        final List<Integer> results = new ArrayList<>();
        // Registered before the broadcasts are sent so the upload result is not missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra("uploadLogResult", -1));
            }
        }, new IntentFilter(QoeServiceUtil.BROADCAST_QOE_UPLOADLOG_RESULT));
        app.sendBroadcast(new Intent(QoeServiceUtil.BROADCAST_ACTION_QOE_REPORTNET).putExtra("optype", 1));
        app.sendBroadcast(new Intent(QoeServiceUtil.BROADCAST_QOE_UPLOADLOG).putExtra("type", 2));
        // At most 100 rounds of pass(100), about 10 s of real time plus looper time, ending once a
        // result has come and at least three report kinds are in.
        for (int i = 0; i < 100 && (results.isEmpty() || kinds().size() < 3); i++) {
            pass(100);
        }
        // Exactly one result, with value 1; the receiver records -1 for an intent without the
        // extra.
        assertEquals("[1]", results.toString());
        assertEquals(1, server.qoeUploads().size());
        assertEquals("alice", server.qoeUploads().get(0).user);
        assertTrue(kinds().toString(), kinds().containsAll(java.util.Arrays.asList("reportLog", "network", "reportEnv")));
    }

    private List<String> kinds() {
        List<String> kinds = new ArrayList<>();
        for (CsStandInServer.QoeReport report : server.qoeReports()) {
            kinds.add(report.kind);
        }
        return kinds;
    }

    /** Lets the time pass for the main looper and the service's threads alike. */
    private void pass(long millis) throws InterruptedException {
        // Each 100 ms step runs the main looper and also sleeps in real time, so work posted to
        // the looper and work on the service's own threads both advance. For example, 2500 ms
        // gives 25 rounds, and any value from 1 to 100 still gives one round.
        for (long t = 0; t < millis; t += 100) {
            driver.idle(100);
            Thread.sleep(100);
        }
    }
}
