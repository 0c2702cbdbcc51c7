/*
 * The tablet version of the login refusals, under sw720dp landscape qualifiers. Only the empty
 * password is refused locally, with no cs_getToken request sent. The wrong password,
 * password-change and no-desktop cases come back as toasts after server answers. The user must
 * stay on the login activity that was opened.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tablet login's refusals: empty password, wrong password, expired password, no desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class LoginPadErrorsTest extends CsLoginFlow {

    @Test
    public void refusedLoginsShowWhyAndStayOnTheLoginScreen() {
        Activity login = openLogin();
        typeAndLogin("bob", "");
        assertEquals(login.getString(R.string.passwordnotnull), nextToast());
        // Checked right after the empty-password case, before any attempt that is allowed to reach
        // the server.
        assertTrue("nothing sent", server.requests("cs_getToken").isEmpty());
        typeAndLogin("bob", "wrong");
        assertEquals("The password is incorrect.", nextToast());
        typeAndLogin("frank", "frank123");
        assertEquals(login.getString(R.string.need_to_modify_password), nextToast());
        typeAndLogin("gina", "gina123");
        assertEquals(login.getString(R.string.login_not_desktop), nextToast());
        assertEquals(login, driver.current());
    }
}
