/*
 * Shared last measured bit rate and connection quality, volatile and null until set.
 */
package com.talletia.mspice.http;

import com.zx.network.connectionclass.ConnectionQuality;

public class HttpSpeedData {
    public volatile static Double bitsPerSecond = null;
    public volatile static ConnectionQuality connectionQuality = null;
}
