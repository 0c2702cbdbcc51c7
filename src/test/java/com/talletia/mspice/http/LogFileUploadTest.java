/*
 * Checks that the app uploads its log files at start. A log server listens on its default port,
 * and a log file is written into the session log folder before the welcome flow runs. After the
 * start, the test expects exactly one upload carrying the file's folder, name and bytes, and
 * expects the file to have moved from bVNCLog into bVNCLog/bak.
 */
package com.talletia.mspice.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talletia.mspice.AppEnv;
import com.talletia.mspice.ui.WelcomeFlow;
import com.talletia.stub.misc.PutStandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S2: at the start the app uploads the session log files to the log server and moves them to bak/. */
@RunWith(RobolectricTestRunner.class)
public class LogFileUploadTest extends WelcomeFlow {

    @Test
    public void theStartUploadsTheLogFilesAndMovesThem() throws Exception {
        // The server is created and listening before agreeAndFollow, because the upload is sent
        // during the app's start.
        PutStandInServer logs = new PutStandInServer(null);
        logs.start(PutStandInServer.DEFAULT_PORT);
        try {
            File log = new File(AppEnv.getBaseDir() + "bVNCLog/spice_1217.log");
            log.getParentFile().mkdirs();
            Files.write(log.toPath(), "spice session closed".getBytes(StandardCharsets.UTF_8));
            agreeAndFollow();
            // The upload and move run off the test thread, so the test idles up to 10 s until the
            // file is gone; the assertions below then read a settled upload list.
            driver.idleUntil(() -> !log.exists(), 10000);
            assertEquals(1, logs.uploads().size());
            assertEquals("androidlog", logs.uploads().get(0).folder);
            assertEquals("spice_1217.log", logs.uploads().get(0).name);
            assertEquals("spice session closed", new String(logs.uploads().get(0).body, StandardCharsets.UTF_8));
            assertFalse(log.exists());
            assertTrue(new File(AppEnv.getBaseDir() + "bVNCLog/bak/spice_1217.log").exists());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            logs.stop();
        }
    }
}
