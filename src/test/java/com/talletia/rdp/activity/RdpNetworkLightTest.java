package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network-quality light of the login screen: green while the server answers, red once it is gone. */
@RunWith(RobolectricTestRunner.class)
public class RdpNetworkLightTest extends RdpFlow {

    @Test
    public void theLightTurnsGreenWhileTheServerAnswersAndRedWhenItIsGone() {
        openLogin();
        TextView light = (TextView) driver.find(R.id.netSpeed);
        awaitColor(light, 0xff00ff00);
        assertEquals(light.getContext().getString(R.string.net_speed_level2), light.getText().toString());
        server.stop();
        awaitColor(light, Color.rgb(192, 0, 0));
        assertEquals(light.getContext().getString(R.string.net_speed_level1), light.getText().toString());
    }

    /** Lets the checks run (one every 10 s) until the light shows the colour. */
    private void awaitColor(TextView light, int color) {
        long end = System.currentTimeMillis() + 30000;
        while (light.getCurrentTextColor() != color && System.currentTimeMillis() < end) {
            driver.idle(500);
            android.os.SystemClock.sleep(20);
        }
        assertEquals(Integer.toHexString(color), Integer.toHexString(light.getCurrentTextColor()));
    }
}
