// Stand-in for the network-connection-class library (repackaged as com.zx.network.connectionclass):
// while sampling is on, reads the device's received byte count (TrafficStats) once a second and
// hands each difference to ConnectionClassManager.
package com.zx.network.connectionclass;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class DeviceBandwidthSampler {
    private static final long SAMPLE_INTERVAL_MS = 1000;

    private static final DeviceBandwidthSampler instance = new DeviceBandwidthSampler();

    private final ConnectionClassManager manager = ConnectionClassManager.getInstance();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BandwidthSampler");
            t.setDaemon(true);
            return t;
        }
    });

    /** Nesting count of startSampling calls not yet matched by stopSampling. */
    private int samplingCounter;
    private ScheduledFuture<?> task;
    private long previousRxBytes = -1;
    private long lastTimeReading;

    public static DeviceBandwidthSampler getInstance() {
        return instance;
    }

    public synchronized void startSampling() {
        if (samplingCounter++ == 0) {
            previousRxBytes = TrafficStats.getTotalRxBytes();
            lastTimeReading = SystemClock.elapsedRealtime();
            task = executor.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    addSample();
                }
            }, SAMPLE_INTERVAL_MS, SAMPLE_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void stopSampling() {
        if (samplingCounter <= 0) {
            return;
        }
        if (--samplingCounter == 0) {
            if (task != null) {
                task.cancel(false);
                task = null;
            }
            // The last interval is counted too.
            addSample();
        }
    }

    private synchronized void addSample() {
        long newBytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        // TrafficStats.UNSUPPORTED (-1) gives no sample.
        if (previousRxBytes >= 0 && newBytes >= 0) {
            manager.addBandwidth(newBytes - previousRxBytes, now - lastTimeReading);
        }
        previousRxBytes = newBytes;
        lastTimeReading = now;
    }
}
