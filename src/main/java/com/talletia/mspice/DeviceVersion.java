/*
 * Holds the device version and model as shared static strings and maps a version to a type. A
 * case-insensitive V1, V2 or V3 prefix gives 3, and anything else, null included, gives 4; "V10"
 * also matches V1.
 */
package com.talletia.mspice;

public class DeviceVersion {

    public static final int TYPE_LEGACY = 3;
    public static final int TYPE_MODERN = 4;
    public static final int TYPE_DEFAULT = TYPE_MODERN;

    public static String version;
    public static String deviceModel;

    public static int getDeviceType(String version) {
        int type = TYPE_DEFAULT;

        if (version != null && (version.toUpperCase().startsWith("V1") || version.toUpperCase().startsWith("V2") || version.toUpperCase().startsWith("V3"))) {
            type = TYPE_LEGACY;
        }
        return type;
    }
}
