package com.talletia.mspice.storage;

import java.io.File;

/**
 * File deletion helpers.
 */
public class FileHelper {

    private FileHelper() {
    }

    /**
     * Deletes the file, or the folder with everything in it. True when nothing is left at path
     * (also when there was nothing).
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Deletes the direct entries of dir whose name ends with suffix.
     */
    public static void deleteFilesBySuffix(String dir, String suffix) {
        File[] files = listFiles(dir);
        for (File f : files) {
            if (f.getName().endsWith(suffix)) {
                delete(f);
            }
        }
    }

    /**
     * Deletes the direct entries of dir whose name starts with prefix.
     */
    public static void deleteFilesByPrefix(String dir, String prefix) {
        File[] files = listFiles(dir);
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                delete(f);
            }
        }
    }

    private static File[] listFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        return files == null ? new File[0] : files;
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
