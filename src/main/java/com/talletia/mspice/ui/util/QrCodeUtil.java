/*
 * Renders a string as a QR code into an ImageView with ZXing. The text is encoded into a BitMatrix
 * sized from the view's width, each module becomes an opaque black or white ARGB pixel, and the
 * pixel array is copied into an ARGB_8888 bitmap set on the view. showQrCode always encodes with
 * no quiet zone; showQrCodeWithMargin either keeps a one-module margin or crops the matrix to its
 * set modules. Both touch the view, so they belong on the UI thread, and before layout the zero
 * width falls back to 100 pixels.
 */
package com.talletia.mspice.ui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletia.mspice.util.Logcat;

import java.util.Hashtable;

public class QrCodeUtil {
    private static final String TAG = "QrCodeVIewUtil";

    public static int getZero() {
        return 0;
    }

    /**
     * 裁剪矩阵，以显示紧凑型二维码
     *
     * @param input 待裁剪的矩阵
     * @return 裁剪后的矩阵
     */
    private static BitMatrix trimMatrix(BitMatrix input) {

        // getEnclosingRectangle gives {left, top, width, height} of the set bits, or null when
        // none are set, and that null is passed back to the caller.
        int[] rec = input.getEnclosingRectangle();
        if (rec == null) {
            return null;
        }
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Copies by offset, e.g. with left=4 and top=4 the source bit (4,4) lands at
                // (0,0).
                if (input.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * 基于ZXing，生成二维码
     */
    public static void showQrCode(String strUrl, ImageView imageView) {
        int QR_WIDTH = imageView.getWidth();//二维码图片宽度
        // Both dimensions come from the view's width, so the bitmap is square whatever the view's
        // height.
        int QR_HEIGHT = imageView.getWidth();//二维码图片高度
        Logcat.i(TAG, "createQRImage: QR_WIDTH is " + QR_WIDTH + ",QR_HEIGHT is " + QR_HEIGHT);


        // Before layout getWidth returns 0, so a fixed 100x100 bitmap is produced instead.
        if (isInvalidSize(QR_WIDTH, QR_HEIGHT)) {
            QR_WIDTH = 100;
            QR_HEIGHT = 100;

        }

        // A null or empty string is only logged, and the view keeps its current image.
        if (isEmptyString(strUrl)) {
            Logcat.i(TAG, "createQRImage: url is " + strUrl);
            return;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);//边缘留白圈数
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(strUrl, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            //创建像素数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Row-major fill: pixel (x, y) goes to index y*width+x, e.g. (2,1) in a 100-wide image
            // is index 102. ZXing scales the code to at least the requested size, so every
            // position read here exists in the matrix.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            //创建需要输出的位图
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            //设置位图像素点
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //设置位图
            imageView.setImageBitmap(bitmap);
            Logcat.i(TAG, "qrshow_dismiss_LoadingQRImageView");

        } catch (WriterException e) {
            // Both catches only log and print the stack trace, leaving the view unchanged.
            Logcat.i(TAG, "createQRImage: WriterException error");
            e.printStackTrace();
        } catch (Exception e) {
            Logcat.i(TAG, "createQRImage: Exception error");
            e.printStackTrace();
        }
    }


    /**
     * 根据传入的imageview的size创建二维码
     * 可选改变二维码边缘留白：showMargin
     */
    public static void showQrCodeWithMargin(String strUrl, ImageView imageView, boolean showMargin) {

        // As in showQrCode, a null or empty url is only logged and the view is left unchanged.
        if (isEmptyString(strUrl)) {
            Logcat.i(TAG, "createQRImage: url is " + strUrl);
            return;
        }
        int QR_WIDTH = imageView.getWidth();//二维码图片宽度
        // As in showQrCode, the height is read from the width.
        int QR_HEIGHT = imageView.getWidth(); //二维码图片高度
        Logcat.i(TAG, "createQRImage: widthPix is " + QR_WIDTH + ",heightPix is " + QR_HEIGHT);

        if (isInvalidSize(QR_WIDTH, QR_HEIGHT)) {
            QR_WIDTH = 100;
            QR_HEIGHT = 100;
        }

        //配置参数
        Hashtable<EncodeHintType, Object> hashMap = new Hashtable<>();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // With showMargin the code is encoded with a margin of 1; without it, trimMatrix crops it to
        // the set modules.
        hashMap.put(EncodeHintType.MARGIN, showMargin ? 1 : 0); //这里设置是否有白边框
        try {
            BitMatrix matrix = new QRCodeWriter().encode(strUrl, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hashMap);
            if (!showMargin) {
                // Cropping removes the padding ZXing added to reach the requested size, so the
                // bitmap takes the matrix's own, usually smaller, dimensions.
                matrix = trimMatrix(matrix);
            }
            // matrix is null only when trimming found no set modules; the requested size is then
            // kept and the pixel array stays all zero, giving a fully transparent bitmap.
            if (matrix != null) {
                QR_WIDTH = matrix.getWidth();
                QR_HEIGHT = matrix.getHeight();
            }
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            pixels = fillPixels(matrix, pixels, QR_WIDTH, QR_HEIGHT);
            if (pixels != null) {
                Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
                imageView.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            // Only WriterException is caught here, so other runtime exceptions reach the caller.
            e.printStackTrace();
        }
    }

    private static boolean isInvalidSize(int width, int height) {
        return width <= 0 || height <= 0;
    }

    private static boolean isEmptyString(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 像素数组填充
     *
     * @param matrix 待填充数据源
     * @param pixels 待返回的像素数组
     * @param width  二维码宽
     * @param height 二维码高
     * @return 像素
     */
    private static int[] fillPixels(BitMatrix matrix, int[] pixels, int width, int height) {
        // A null matrix returns the array unchanged, so the caller still gets a non-null array,
        // here all zero.
        if (matrix == null || pixels == null) {
            return pixels;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules are opaque black and all others opaque white, as in showQrCode.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        return pixels;
    }
}
