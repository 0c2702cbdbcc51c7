/*
 * Wraps Android storage queries: filesystem block statistics for a path, external storage state
 * and directories from Environment, and app-private files through a Context. The constructor
 * fetches the Context once from SingletonContext, and every context-based method reuses it, so
 * whatever that singleton holds at construction time is what these calls use.
 */
package com.talletia.mspice.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.talletia.mspice.util.SingletonContext;

import java.io.File;

public class StorageManager {

    private final String tag = "AndrDirManager";
    private Context context;

    public StorageManager() {
        this.context = SingletonContext.getInstance();
    }

    /**
     * Byte totals are block counts multiplied by the block size; for example, 1000 available
     * blocks of 4096 bytes give 4,096,000 available bytes.
     */
    public StorageStats getStorageStats(String path) {
        StatFs stat = new StatFs(path);
        StorageStats stats = new StorageStats();
        stats.blockCount = stat.getBlockCount();
        stats.availableBlocks = stat.getAvailableBlocks();
        stats.blockSize = stat.getBlockSize();
        stats.freeBlocks = stat.getFreeBlocks();
        stats.totalBytes = stats.blockCount * stats.blockSize;
        stats.availableBytes = stats.availableBlocks * stats.blockSize;
        stats.freeBytes = stats.freeBlocks * stats.blockSize;
        return stats;
    }

    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public File getExternalPublicDir(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /**
     * Unlike isExternalStorageMounted, this also accepts read-only mounts.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public File getExternalFilesDir(String type) {
        return context.getExternalFilesDir(type);
    }

    public File getDataDir() {
        return Environment.getDataDirectory();
    }

    /**
     * Deletes a file from the app's private storage by name; the boolean result of
     * Context.deleteFile is discarded.
     */
    public void deleteFile(String name) {
        context.deleteFile(name);
    }

    public File getDownloadCacheDir() {
        return Environment.getDownloadCacheDirectory();
    }

    public File getRootDir() {
        return Environment.getRootDirectory();
    }

    public File getFilesDir() {
        return context.getFilesDir();
    }

    public String[] listInternalFiles() {
        return context.fileList();
    }

}
