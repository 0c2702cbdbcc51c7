package com.talletia.mspice.ui;

import android.content.pm.PackageInfo;

import com.talletia.mspice.SpUtils;
import com.talletia.stub.misc.PutStandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback as the user left it after a login (the last user name is saved), against the
 * feedback stand-in on the port of config_suggest_*_addr; the stand-in is started by the test.
 */
public abstract class FeedbackFlow extends WelcomeFlow {

    protected PutStandInServer feedbackServer;

    @Before
    public void lastUser() throws Exception {
        SpUtils.saveLastUserName("alice");
        feedbackServer = new PutStandInServer(null);
    }

    @After
    public void stopServer() {
        feedbackServer.stop();
    }

    /** Lets the app and its threads run until the condition holds (at most 10 s). */
    protected void until(BooleanSupplier condition) {
        driver.idleUntil(condition, 10000);
    }

    /** What the app sends: "<version name>_<version code>__" before the phone and the text. */
    protected static String versionPrefix() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        return info.versionName + "_" + info.versionCode + "__";
    }
}
