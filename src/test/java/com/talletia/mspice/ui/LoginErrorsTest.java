/*
 * Runs the phone login through refused attempts in one session, reading each refusal with
 * nextToast. An empty name or password is refused without any cs_getToken request. A wrong
 * password, an account that must change its password, and one with no desktop are each refused
 * after a server answer. The same login activity must stay current throughout.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone login's refusals: empty fields, wrong password, expired password, no desktop. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest extends CsLoginFlow {

    @Test
    public void refusedLoginsShowWhyAndStayOnTheLoginScreen() {
        Activity login = openLogin();
        typeAndLogin("", "alice123");
        assertEquals(login.getString(R.string.namenotnull), nextToast());
        typeAndLogin("alice", "");
        assertEquals(login.getString(R.string.passwordnotnull), nextToast());
        assertTrue("nothing sent", server.requests("cs_getToken").isEmpty());

        typeAndLogin("alice", "wrong");
        assertEquals("The password is incorrect.", nextToast());
        typeAndLogin("frank", "frank123");
        assertEquals(login.getString(R.string.need_to_modify_password), nextToast());
        // A login refused because the password must change leaves no saved last user name.
        assertEquals("no user saved", "", SpUtils.getLastUserName());
        typeAndLogin("gina", "gina123");
        assertEquals(login.getString(R.string.login_not_desktop), nextToast());
        assertEquals(login, driver.current());
    }
}
