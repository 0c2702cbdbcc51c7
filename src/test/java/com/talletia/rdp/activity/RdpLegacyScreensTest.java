/*
 * Drives the legacy screens launched directly: the form prefilled with the saved host, its
 * environment check, and a login to the desktop list. It then changes the password, which must
 * return to the form, picks a remembered name in the prototype login, and cancels the restart
 * prompt. Each step waits on the next started activity or on recorded server requests, and the
 * server's stored password confirms the change.
 */
package com.talletia.rdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.stub.rdp.RdpStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: the legacy screens as the host starts them: the login form with address and port, its
 * environment check, the desktop list and the legacy password change back to the login form; the
 * login prototype's remembered names; the restart prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class RdpLegacyScreensTest extends RdpFlow {

    @Test
    public void legacyLoginListAndPasswordChange() {
        Activity main = driver.launch(MainActivity.class);
        // The address field must show the irai_adIp preference that RdpFlow saves before each
        // test.
        assertEquals(RdpStandInServer.HOST, ((EditText) driver.find(R.id.adtext)).getText().toString());
        ((EditText) driver.find(R.id.adport)).setText(String.valueOf(RdpStandInServer.HTTP_PORT));
        ((EditText) driver.find(R.id.name)).setText("alice");
        ((EditText) driver.find(R.id.password)).setText("alice123");
        // Picks plain http, since the server was started on HTTP_PORT.
        driver.click(R.id.requestType_http);

        driver.click(R.id.check);
        Activity check = driver.followNextActivity(10000);
        assertTrue(String.valueOf(check), check instanceof CheckEnvironmentActivity);
        // Waits for the cnCheck request, then idles so the reply reaches the screen; the assertion
        // below passes only when the result text is not red.
        driver.idleUntil(() -> !server.requests("login_android_cnCheck").isEmpty(), 10000);
        driver.idle(500);
        assertNotEquals(Color.RED, ((TextView) check.findViewById(R.id.cnresult)).getCurrentTextColor());
        driver.click(R.id.ok);
        assertTrue(check.isFinishing());

        // main is the form launched above; its login button is clicked on it directly rather than
        // through the driver.
        main.findViewById(R.id.login).performClick();
        Activity index = driver.followNextActivity(20000);
        assertTrue(String.valueOf(index), index instanceof MainIndexFrameActivity);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("Alice Win10"));

        driver.click(R.id.repassword);
        Activity change = driver.followNextActivity(10000);
        assertTrue(String.valueOf(change), change instanceof ChangePasswordActivity);
        ((EditText) driver.find(R.id.password)).setText("alice123");
        ((EditText) driver.find(R.id.password1)).setText("alice456");
        ((EditText) driver.find(R.id.password2)).setText("alice456");
        driver.click(R.id.confirm);

        assertTrue(String.valueOf(driver.current()), driver.followNextActivity(20000) instanceof MainActivity);
        assertEquals("alice456", server.password("alice"));

        // Seeds one remembered name through User_Num and User_0, which the prototype's select
        // button lists.
        prefs().edit().putInt("User_Num", 1).putString("User_0", "alice").commit();
        Activity prototype = driver.launch(V1RemoteDeskActivity.class);
        driver.click(R.id.btn_select);
        driver.idle(500);
        android.widget.ListView names = (android.widget.ListView) driver.find(R.id.list);
        android.view.ViewGroup row = (android.view.ViewGroup) names.getChildAt(0);
        // Taps the first view of the first list row, which must copy that name into the
        // prototype's name field.
        row.getChildAt(0).performClick();
        driver.idle(500);
        assertEquals("alice", ((EditText) prototype.findViewById(R.id.name)).getText().toString());

        Activity restart = driver.launch(RestartActivity.class);
        driver.click(R.id.main_cancel_image);
        assertTrue(restart.isFinishing());
    }
}
