// Stand-in for the network-connection-class library (repackaged as com.zx.network.connectionclass):
// quality classes of the measured download bandwidth.
package com.zx.network.connectionclass;

public enum ConnectionQuality {
    /** Below 150 kbit/s. */
    POOR,
    /** 150 to 550 kbit/s. */
    MODERATE,
    /** 550 to 2000 kbit/s. */
    GOOD,
    /** Above 2000 kbit/s. */
    EXCELLENT,
    /** No bandwidth measured yet. */
    UNKNOWN
}
