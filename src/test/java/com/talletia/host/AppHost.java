/*
 * Runs the app from its launcher screen as a scripted user, letting the looper run after each step
 * and then calling show, which saves a numbered PNG and prints the texts of the front window. The
 * consent tap runs inside exitStatusOf, so a refusal that calls System.exit ends the run with its
 * status while the JVM goes on. After that the run confirms a rationale dialog if one shows,
 * grants the permissions and follows the next activities up to the login screen.
 */
package com.talletia.host;

import android.app.Activity;
import android.content.DialogInterface;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start command of the README: runs the launcher activity under Robolectric as the host
 * and shows what a user would see, screen by screen: the visible texts are printed and a PNG of
 * each screen is written to target/screens. Not part of the test run (surefire excludes it).
 *
 * mvn -q test -Dtest=AppHost [-Dhost.qualifiers=sw720dp-w1280dp-h800dp-land] [-Dhost.consent=disagree]
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private final AppDriver driver = new AppDriver();
    private final File out = new File("target/screens");
    /**
     * Rises before each shot, so the first screen is 01 and the second gives a name such as
     * 02-privacy-consent.png.
     */
    private int screen;

    private void show(String what) throws Exception {
        screen++;
        File png = driver.screenshot(new File(out, String.format("%02d-%s.png", screen, what)));
        System.out.println("== screen " + screen + ": " + what + " (" + driver.current().getClass().getSimpleName()
                + (driver.frontDialog() != null ? ", dialog" : "") + ") -> " + png);
        for (String text : driver.visibleTexts()) {
            System.out.println("   | " + text);
        }
    }

    @Test
    public void start() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        driver.launch(WelcomeActivity.class);
        show("splash");
        // One second on the looper clock lets the splash give way to the consent screen that the
        // next show records.
        driver.idle(1000);
        show("privacy-consent");
        // Any value but "disagree", including an unset property, means the user agrees.
        boolean agree = !"disagree".equals(System.getProperty("host.consent"));
        System.out.println(">> the user taps " + (agree ? "Agree" : "Disagree"));
        Integer exit = AppDriver.exitStatusOf(() -> {
            driver.click(agree ? R.id.tv_agree : R.id.tv_cancel);
            driver.idle(1000);
        });
        if (exit != null) {
            System.out.println("== the app exited (status " + exit + ")");
            return;
        }
        if (driver.frontDialog() != null) {
            show("permission-rationale");
            System.out.println(">> the user goes on");
            ((android.app.AlertDialog) driver.frontDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.idle(10);
        }
        System.out.println(">> the user allows the storage permission");
        driver.answerPermissions(true);
        // Waits up to 20 s of real time for the app's threads to start the next activity; null
        // ends the run.
        Activity first = driver.followNextActivity(20000);
        if (first == null) {
            System.out.println("== no further screen");
            return;
        }
        driver.idle(500);
        show("first-screen");
        // The OK button is looked for only while it is visible on the first screen; without it the
        // run ends here.
        if (driver.find(R.id.address_ip_confirm) != null) {
            System.out.println(">> the user keeps the server and taps OK");
            first.onWindowFocusChanged(true);
            driver.click(R.id.address_ip_confirm);
            if (driver.followNextActivity(5000) != null) {
                driver.idle(500);
                show("login");
            }
        }
    }
}
