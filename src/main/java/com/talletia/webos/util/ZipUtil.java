package com.talletia.webos.util;

import org.apache.commons.compress.archivers.ArchiveEntry;

import java.io.File;

/**
 * Checks on zip packages before they are unpacked: the package must be a readable .zip file of
 * sane size, and each entry must have a plain relative name of allowed characters and a size
 * within the limit.
 */
public class ZipUtil {
    /** Largest package accepted. */
    private static final long MAX_ZIP_SIZE = 500L * 1024 * 1024;
    /** Largest single entry accepted. */
    private static final long MAX_ENTRY_SIZE = 500L * 1024 * 1024;

    public static boolean isFileInWhiteList(File file) {
        if (file == null || !file.isFile() || !file.canRead()) {
            return false;
        }
        String name = file.getName().toLowerCase();
        return name.endsWith(".zip") && file.length() > 0 && file.length() <= MAX_ZIP_SIZE;
    }

    public static boolean isInWhiteList(ArchiveEntry entry) {
        if (entry == null) {
            return false;
        }
        String name = entry.getName();
        if (name == null || name.length() == 0 || name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isISOControl(c) || c == ':' || c == '*' || c == '?' || c == '"' || c == '<'
                    || c == '>' || c == '|') {
                return false;
            }
        }
        return entry.getSize() <= MAX_ENTRY_SIZE;
    }
}
