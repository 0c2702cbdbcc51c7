package com.talletia.framework.image.core;

import android.graphics.Bitmap;

/**
 * How one image is shown: the placeholders for loading, an empty address and a failed load, which
 * caches to use and the bitmap format to decode into. A resource id of 0 means no placeholder.
 */
public final class DisplayImageOptions {
    final int stubImage;
    final int imageForEmptyUri;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisc;
    final Bitmap.Config bitmapConfig;

    private DisplayImageOptions(Builder builder) {
        stubImage = builder.stubImage;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisc = builder.cacheOnDisc;
        bitmapConfig = builder.bitmapConfig;
    }

    public static class Builder {
        private int stubImage;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisc;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        /** Shown while the image loads. */
        public Builder showStubImage(int stubImageRes) {
            stubImage = stubImageRes;
            return this;
        }

        /** Shown when the address is null or empty. */
        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUri = imageRes;
            return this;
        }

        /** Shown when the image cannot be loaded or decoded. */
        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            this.cacheOnDisc = cacheOnDisc;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
