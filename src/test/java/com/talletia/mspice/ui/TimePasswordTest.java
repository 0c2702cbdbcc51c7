/*
 * Rewrites the server's data so its config asks for a time password with SMS login off, then
 * checks that the login screen shows the time-password field, keeps only six typed digits and
 * sends them as dynamicpwd with the login.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.view.MyEditTextView;
import com.talletia.stub.server.CsStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** A server whose config asks for a time password: the 6-digit field shows and is sent. */
@RunWith(RobolectricTestRunner.class)
public class TimePasswordTest extends TlsLoginFlow {

    /** The stand-in's data with the time-password setting (and no SMS login) in the server-wide config. */
    @Override
    protected Path dataFile() throws Exception {
        String data = new String(Files.readAllBytes(CsStandInServer.defaultDataFile()), StandardCharsets.UTF_8);
        // Each replaceFirst swaps only the first exact match of a key, its value and trailing
        // comma; if the default data spells a key differently, that call leaves the data
        // unchanged.
        data = data.replaceFirst("\"cmccSmsAuth\": 1,", "\"cmccSmsAuth\": 0,")
                .replaceFirst("\"customCfg\": \"\",", "\"customCfg\": \"taibao\",")
                .replaceFirst("\"doubleFactorSwitch\": \"0\",", "\"doubleFactorSwitch\": \"1\",");
        Path file = Files.createTempFile("users-timepass", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void theTimePasswordIsAskedForAndSent() {
        LoginActivity login = openLoginOffering("the time password");
        assertNotNull("the time password field", driver.find(R.id.timepass_edit));
        login.timePassEdit.setText("2468101");
        // Typing seven digits, 2468101, leaves 246810: the field keeps the first six.
        assertEquals("246810", login.timePassEdit.getText());
        typeAndLogin("carol", "carol123");
        Activity next = followLogin();
        assertNotNull(next);
        // The last cs_getToken request is checked, since the earlier login that fetched the config
        // also sent one.
        assertEquals("246810", server.requests("cs_getToken").get(server.requests("cs_getToken").size() - 1).params.get("dynamicpwd"));
    }
}
