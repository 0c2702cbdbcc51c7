/*
 * Holds the image loader's settings, filled through Builder, whose build supplies defaults before
 * the private constructor copies the values. The fields are package-private, and ImageLoader.init
 * reads them directly to size the memory cache, the thread pool and its queue. The disc cache
 * directory is not settable but derived from the context. Setters for cache limits reject 0 and
 * below, so an unset 0 keeps its meaning of "default" or "no limit".
 */
package com.talletia.framework.image.core;

import android.content.Context;

import com.talletia.framework.image.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Settings of the ImageLoader: worker threads, queue order and the limits of the memory and disc
 * caches. The disc cache lives in the application's cache directory.
 */
public final class ImageLoaderConfiguration {
    final Context context;
    final int threadPoolSize;
    final int threadPriority;
    final QueueProcessingType tasksProcessingType;
    final int memoryCacheSize;
    final int discCacheSize;
    final int discCacheFileCount;
    final File discCacheDir;
    final boolean writeLogs;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        memoryCacheSize = builder.memoryCacheSize;
        discCacheSize = builder.discCacheSize;
        discCacheFileCount = builder.discCacheFileCount;
        // Always the "images" folder under the context's cache directory.
        discCacheDir = new File(context.getCacheDir(), "images");
        writeLogs = builder.writeLogs;
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        /**
         * One step below normal priority by default.
         */
        private int threadPriority = Thread.NORM_PRIORITY - 1;
        private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
        /** Bytes; 0 means 1/8 of the memory available to the application. */
        private int memoryCacheSize;
        /** Bytes; 0 means no size limit. */
        private int discCacheSize;
        /** Files; 0 means no count limit. */
        private int discCacheFileCount;
        private boolean writeLogs;

        public Builder(Context context) {
            // The application context is kept when there is one, so the configuration, held for
            // the loader's lifetime, does not keep an activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        /** Clamped to Thread.MIN_PRIORITY .. Thread.MAX_PRIORITY. */
        public Builder threadPriority(int threadPriority) {
            // Out-of-range values are pulled to the nearest bound: 20 becomes 10 and 0 becomes 1.
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }

        public Builder memoryCacheSize(int memoryCacheSize) {
            if (memoryCacheSize <= 0) {
                throw new IllegalArgumentException("memoryCacheSize must be a positive number");
            }
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        public Builder discCacheSize(int maxCacheSize) {
            if (maxCacheSize <= 0) {
                throw new IllegalArgumentException("maxCacheSize must be a positive number");
            }
            this.discCacheSize = maxCacheSize;
            return this;
        }

        public Builder discCacheFileCount(int maxFileCount) {
            if (maxFileCount <= 0) {
                throw new IllegalArgumentException("maxFileCount must be a positive number");
            }
            this.discCacheFileCount = maxFileCount;
            return this;
        }

        public Builder writeDebugLogs() {
            this.writeLogs = true;
            return this;
        }

        public ImageLoaderConfiguration build() {
            // A size of 0 or less becomes one thread, since the pool needs at least one.
            if (threadPoolSize <= 0) {
                threadPoolSize = 1;
            }
            if (memoryCacheSize == 0) {
                // For example, a 256 MB heap limit gives a 32 MB memory cache.
                memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            }
            return new ImageLoaderConfiguration(this);
        }
    }
}
