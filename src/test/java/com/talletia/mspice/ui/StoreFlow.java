package com.talletia.mspice.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.stub.store.StoreStandInServer;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The desktop flow with the update market and app store stand-in at the address of the app's settings. */
public abstract class StoreFlow extends DesktopFlow {

    protected StoreStandInServer store;

    /** The store's data; a test may give its own. */
    protected Path storeData() throws Exception {
        return StoreStandInServer.defaultDataFile();
    }

    @Before
    public void startStore() throws Exception {
        store = new StoreStandInServer(storeData());
        store.start(StoreStandInServer.DEFAULT_PORT);
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /** The device has a browser, as phones do. */
    protected static void browserInstalled() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** Types name and password into a login screen and taps Login. */
    protected static void login(Activity login, String user, String password) {
        ((com.talletia.mspice.view.MyEditTextView) login.findViewById(R.id.name_edit)).setText(user);
        ((com.talletia.mspice.view.MyEditTextView) login.findViewById(R.id.password_edit)).setText(password);
        View phone = login.findViewById(R.id.login_btn);
        (phone != null ? phone : login.findViewById(R.id.login)).performClick();
    }

    /** From the start to the desktop screen; the user puts the offered update off on the way. */
    protected Activity loginPastUpdate(String user, String password) {
        Activity login = agreeAndFollow();
        driver.followNextActivity(10000);
        driver.click(R.id.quit_iv);
        login(login, user, password);
        Activity main = driver.followNextActivity(20000);
        driver.idle(1000);
        return main;
    }

    /** Taps the settings tab, then the row of that text. */
    protected Activity openSettingsRow(int text) {
        driver.click(R.id.config_ll);
        driver.idle(500);
        View row = withText(driver.frontWindow(), driver.current().getString(text));
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return driver.followNextActivity(5000);
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's last toast (its toasts carry the text in their own view). */
    protected static String appToast() {
        return UnbindFlow.appToast();
    }
}
