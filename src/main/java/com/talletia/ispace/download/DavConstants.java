package com.talletia.ispace.download;

/**
 * Where the WebDAV server is. It runs on the user's virtual machine, so both values are set once
 * the desktop has started.
 */
public class DavConstants {

    /**
     * The virtual machine's IP, taken from the start-desktop reply.
     */
    public static String vmIp;

    /**
     * Prefix of every WebDAV URL, e.g. "http://10.0.0.5:8080"; the encoded path is appended.
     * AppContext.setServerUrl writes it.
     */
    public static String BASE_URL;
}
