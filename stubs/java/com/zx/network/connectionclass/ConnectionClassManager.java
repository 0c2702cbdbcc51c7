// Stand-in for the network-connection-class library (repackaged as com.zx.network.connectionclass):
// keeps a moving average of the download bandwidth samples taken by DeviceBandwidthSampler and
// classifies it into a ConnectionQuality.
package com.zx.network.connectionclass;

public class ConnectionClassManager {
    private static final double BYTES_TO_BITS = 8.0;
    /** Samples below this rate (kbit/s) are treated as idle time and ignored. */
    private static final double BANDWIDTH_LOWER_BOUND = 10;
    /** Weight of a new sample once the average has settled. */
    private static final double DECAY_CONSTANT = 0.05;
    /** Number of samples averaged arithmetically before switching to the geometric average. */
    private static final int CUTOVER = (int) Math.ceil(1 / DECAY_CONSTANT);

    private static final double POOR_BANDWIDTH = 150;
    private static final double MODERATE_BANDWIDTH = 550;
    private static final double GOOD_BANDWIDTH = 2000;

    private static final ConnectionClassManager instance = new ConnectionClassManager();

    private double average = -1;
    private int count;

    public static ConnectionClassManager getInstance() {
        return instance;
    }

    /**
     * Adds one sample: bytes received during timeInMs milliseconds.
     */
    synchronized void addBandwidth(long bytes, long timeInMs) {
        if (timeInMs <= 0 || bytes <= 0) {
            return;
        }
        // bytes per millisecond * 8 = kbit/s
        double bandwidth = bytes * 1.0 / timeInMs * BYTES_TO_BITS;
        if (bandwidth < BANDWIDTH_LOWER_BOUND) {
            return;
        }
        if (count < CUTOVER) {
            average = count == 0 ? bandwidth : (average * count + bandwidth) / (count + 1);
        } else {
            average = Math.exp((1 - DECAY_CONSTANT) * Math.log(average) + DECAY_CONSTANT * Math.log(bandwidth));
        }
        count++;
    }

    public synchronized void reset() {
        average = -1;
        count = 0;
    }

    /**
     * Average download bandwidth in kbit/s, -1 when nothing was measured.
     */
    public synchronized double getDownloadKBitsPerSecond() {
        return average;
    }

    public synchronized ConnectionQuality getCurrentBandwidthQuality() {
        if (count == 0 || average < 0) {
            return ConnectionQuality.UNKNOWN;
        }
        if (average < POOR_BANDWIDTH) {
            return ConnectionQuality.POOR;
        } else if (average < MODERATE_BANDWIDTH) {
            return ConnectionQuality.MODERATE;
        } else if (average < GOOD_BANDWIDTH) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
