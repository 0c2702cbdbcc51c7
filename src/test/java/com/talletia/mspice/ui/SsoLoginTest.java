package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.talletia.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A build whose assets/config.properties selects iCenter starts with the SSO
 * screen; it pings the gateway and shows that it starts the VPN. Its login carries the blank user
 * name and token WelcomeBusiness gives, which the service refuses, so no server call follows;
 * "return" leads to the address list.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest extends CsLoginFlow {

    /** Lays an asset package holding config.properties with currentVersion=iCenter over the app's. */
    private static void iCenterBuild() throws Exception {
        File apk = File.createTempFile("icenter", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.properties"));
            zip.write("currentVersion=iCenter\n".getBytes("UTF-8"));
            zip.closeEntry();
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getAbsolutePath()));
    }

    @Test
    public void theSsoScreenPingsAndReturnsToTheAddressList() throws Exception {
        iCenterBuild();
        Activity sso = agreeAndFollow();
        assertNotNull("the first screen", sso);
        assertEquals(SSOLoginActivity.class, sso.getClass());
        TextView status = (TextView) sso.findViewById(R.id.current_status);
        String starting = sso.getString(R.string.ssologin_startvpn);
        for (long end = System.currentTimeMillis() + 10000;
                System.currentTimeMillis() < end && !starting.contentEquals(status.getText()); ) {
            driver.idle(100);
            android.os.SystemClock.sleep(50);
        }
        assertEquals(starting, status.getText().toString());
        assertTrue("no login call", server.requests("cs_getToken").isEmpty());
        driver.click(R.id.return_select_ip);
        Activity next = driver.followNextActivity(5000);
        assertNotNull(next);
        assertEquals(AddressIpSelectActivity.class, next.getClass());
    }
}
