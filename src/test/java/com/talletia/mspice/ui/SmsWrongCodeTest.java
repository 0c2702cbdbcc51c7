/*
 * Has an SMS code sent, types a different one, and checks that no new screen opens, the server saw
 * exactly one quick-code login whose reply has no token, and the app shows its incorrect-code
 * toast.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wrong SMS code is refused and the login screen stays. */
@RunWith(RobolectricTestRunner.class)
public class SmsWrongCodeTest extends TlsLoginFlow {

    @Test
    public void aWrongCodeKeepsTheLoginScreen() {
        LoginActivity login = openLoginOffering("cmccSmsAuth");
        driver.click(R.id.Modechange_btn);
        login.nameEdit.setText("13800000101");
        driver.click(R.id.sendcode_btn);
        assertNotNull(waitForSmsCode("alice"));
        // The wrong code is chosen to differ from the one actually sent: if the sent code is
        // 000000 the test types 111111, otherwise 000000.
        String wrong = server.lastSmsCode("alice").equals("000000") ? "111111" : "000000";
        login.smsCodeEdit.setText(wrong);
        driver.click(R.id.login_btn);
        assertNull(driver.followNextActivity(5000));
        assertEquals(1, server.requests("cs_loginQuickOncode").size());
        assertEquals(false, server.requests("cs_loginQuickOncode").get(0).reply.contains("accessToken"));
        assertEquals("The verification code is incorrect or has expired.", AddressListFlow.toastText());
    }
}
