/*
 * Switches the fingerprint off, saves a cloud address and opens the tablet login, where the QR
 * login must show first. The drawn QR bitmap is decoded with ZXing and compared with the current
 * URL from QrcodeHttpCsService. After 61 s of idling the timeout panel must appear. Refresh must
 * hide the panel and draw a different code that again matches the service. The QR login button
 * then returns to the password form.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.service.QrcodeHttpCsService;
import com.talletia.mspice.uipad.LoginPadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a pad: on the cloud address the login screen offers the QR login; the QR code is drawn,
 * expires after 60 s and is replaced by a new one on refresh. (Its poll address stays encoded, so
 * no scan can complete.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class QrLoginPadTest extends CsLoginFlow {

    /**
     * Decodes the image in the QR view. It copies the pixels into an ARGB array, binarizes them
     * with HybridBinarizer and reads them with QRCodeReader under the PURE_BARCODE hint, which
     * tells the reader the image holds only the code. If decoding fails, the exception fails the
     * test.
     */
    private String shownCode() throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) driver.find(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theQrCodeIsDrawnExpiresAndRefreshes() throws Exception {
        fingerprintSwitchedOff();
        SpUtils.saveAddressIpBean("60001020", "Cloud", "cloud.example", "443", "", "", "", "", "", "0", "");
        assertEquals(LoginPadActivity.class, openLogin().getClass());
        assertTrue("the QR login shows first", driver.find(R.id.ll_icenter_scanning_login) != null);
        String first = shownCode();
        // Comparing with the service's current URL ties the drawn image to the code the service
        // issued.
        assertEquals(QrcodeHttpCsService.getInstance().getQrcodeUrl(), first);
        assertTrue(first.startsWith("TwoDIMAuth:"));

        // 61000 ms is just past the 60 s lifetime, so the code must have expired by then.
        driver.idle(61000);
        assertTrue("the code has expired", driver.find(R.id.ll_qr_timeout) != null);
        driver.click(R.id.iv_qr_refresh);
        driver.idle(100);
        assertTrue("a new code shows", driver.find(R.id.ll_qr_timeout) == null);
        assertNotEquals(first, shownCode());
        assertEquals(QrcodeHttpCsService.getInstance().getQrcodeUrl(), shownCode());
        driver.click(R.id.qrcodeLogin_btn);
        assertTrue("back to the password login", driver.find(R.id.ll_icenter_scanning_login) == null
                && driver.find(R.id.login_user_pass) != null);
    }
}
