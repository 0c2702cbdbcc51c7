/*
 * Opens the login screen after a first login has fetched the server config with SMS login on,
 * switches to code mode, has a code sent to a phone number, logs in with that code and finally
 * checks that the resend button comes back once its timer runs out.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS code login, which the server's sysConfig (cmccSmsAuth 1) offers on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends TlsLoginFlow {

    @Test
    public void aCodeSentToThePhoneLogsTheUserIn() {
        LoginActivity login = openLoginOffering("cmccSmsAuth");
        assertTrue(driver.find(R.id.Modechange_btn) != null);
        driver.click(R.id.Modechange_btn);
        assertNotNull("the code field", driver.find(R.id.smsverification_edit));
        // Switching the mode swaps the fields: the code field appears and the password field is no
        // longer found in the view tree.
        assertEquals(null, driver.find(R.id.password_edit));

        login.nameEdit.setText("13800000101");
        driver.click(R.id.sendcode_btn);
        assertFalse("the resend timer holds the button", login.sendCodeButton.isEnabled());
        String code = waitForSmsCode("alice");
        assertNotNull("a code went out", code);

        login.smsCodeEdit.setText(code);
        driver.click(R.id.login_btn);
        Activity next = driver.followNextActivity(20000);
        assertNotNull(next);
        assertFalse(server.requests("cs_loginQuickOncode").isEmpty());
        assertTrue(server.requests("cs_loginQuickOncode").get(0).reply.contains("accessToken"));
        // Idling 61 seconds lets the resend countdown expire; the next assertion holds only if the
        // timer runs no longer than that.
        driver.idle(61000);
        assertTrue("the timer has run out", login.sendCodeButton.isEnabled());
    }
}
