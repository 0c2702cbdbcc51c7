/*
 * With a fingerprint sensor faked as present and enrolled, two users log in in turn, each passing
 * the fingerprint screen to the main screen and then logging out; the login screen then shows the
 * second user's name, and its account list holds both in order.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.view.MyEditTextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

/** On one phone two users log in one after the other, with a logout between: both are saved. */
@RunWith(RobolectricTestRunner.class)
public class TwoUsersLoginTest extends CsLoginFlow {

    /**
     * After logout the fingerprint check appears; cancelling its dialog and tapping the skip link
     * leads to a fresh login screen.
     */
    private Activity logoutToLogin(Activity main) {
        Activity verify = logout(main);
        assertEquals(FingerPrintActivity.class, verify.getClass());
        driver.frontDialog().cancel();
        driver.idle(10);
        driver.click(R.id.tv_skip_setting); // another account
        Activity login = driver.followNextActivity(5000);
        assertEquals(LoginActivity.class, login.getClass());
        driver.idle(500);
        return login;
    }

    @Test
    public void theSecondUserIsSavedAndShownLast() {
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.FINGERPRINT_SERVICE));
        // Hardware plus one enrolled fingerprint makes each login land on FingerPrintActivity
        // rather than straight on the main screen.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        openLogin();
        for (String user : new String[] {"alice", "bob"}) {
            typeAndLogin(user, user + "123");
            assertEquals(FingerPrintActivity.class, followLogin().getClass());
            // Reporting a successful scan lets the fingerprint screen move on to the main screen.
            sensor.authenticationSucceeds();
            Activity main = driver.followNextActivity(20000);
            assertEquals(MainActivity.class, main.getClass());
            logoutToLogin(main);
        }
        assertEquals("the last user", "bob", ((MyEditTextView) driver.find(R.id.name_edit)).getText());
        driver.click(R.id.login_name_list_btn);
        driver.idle(300);
        // The row keys must come out in login order, first user then second.
        assertEquals(Arrays.asList("alice", "bob"), Arrays.asList(accountRows().keySet().toArray()));
    }
}
