package com.talletia.mspice.storage;

/**
 * Sizes of one file system as read by StorageManager.getStorageStats: block counts, block size
 * and the byte totals made from them.
 */
public class StorageStats {

    public long blockCount;
    public long availableBlocks;
    public long blockSize;
    public long freeBlocks;
    public long totalBytes;
    public long availableBytes;
    public long freeBytes;
}
