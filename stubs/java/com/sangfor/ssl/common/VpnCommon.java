// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// address helpers.
package com.sangfor.ssl.common;

public class VpnCommon {

    /** Dotted IPv4 address to its 32-bit value (first byte highest), 0 if the text is no IPv4 address. */
    public static long ipToLong(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long value = 0;
        try {
            for (String part : parts) {
                int b = Integer.parseInt(part);
                if (b < 0 || b > 255) {
                    return 0;
                }
                value = (value << 8) | b;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }
}
