/*
 * Static image-sharing helpers. buildUniqueName makes a name stamped with the current time, and
 * compressToPngBytes turns a bitmap into an in-memory PNG byte array.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
    // 缩略图
    private static final int THUMBNAIL_SIZE = 150;

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public static String buildUniqueName(String prefix) {
        // A null prefix yields only the current millisecond count. Otherwise the count is appended
        // to the prefix, so "shot_" gives "shot_" followed by the digits. Two calls in the same
        // millisecond return the same name.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    public static void saveBitmap(Context context, String uniqueName, Bitmap bitmapToSave, int quality) {

    }

    public static void shareBitmap(Context context, String appId, String authcode, String cmsgname, String widgetname, Bitmap bmp, int shareScene) {

    }

    public static byte[] compressToPngBytes(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value 100, and the whole encoded
        // image is held in memory.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);

        return bos.toByteArray();
    }


}
