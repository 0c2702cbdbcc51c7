/*
 * Before login, the mail package is registered in Robolectric's package manager with a
 * MAIN/LAUNCHER activity. The test then expects "Office Mail" in the apps tab, and a tap on its
 * cell must start that exact component. On the manager screen only that app is listed, and a long
 * click plus the dialog's positive button must start an ACTION_DELETE for its package.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An offered app that is installed shows in the apps tab, opens, and can be uninstalled from the list. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreInstalledTest extends StoreFlow {

    @Test
    public void anInstalledAppOpensAndCanBeUninstalled() {
        ComponentName mail = new ComponentName("com.talletia.mail", "com.talletia.mail.Inbox");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity alone does not make it match a launcher query; this filter
        // does.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, launcher);
        loginPastUpdate("alice", "alice123");
        driver.click(R.id.appstore_ll);
        until(() -> withText(driver.frontWindow(), "Office Mail") != null);
        View cell = withText(driver.frontWindow(), "Office Mail");
        // The view with the text may not take taps itself, so the loop climbs the parent views to
        // the first clickable one, the cell.
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertEquals(mail, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        driver.click(R.id.manager_iv);
        Activity installed = driver.followNextActivity(5000);
        assertEquals(ApplicationInfoAcitivty.class, installed.getClass());
        // One row only: of the offered apps, just the registered mail app counts as installed.
        until(() -> ((ListView) driver.find(R.id.list_view)).getChildCount() == 1);
        assertTrue(driver.visibleTexts().contains("Office Mail"));
        ((ListView) driver.find(R.id.list_view)).getChildAt(0).findViewById(R.id.content_layout).performLongClick();
        // Lets the confirmation dialog come up before the front dialog is read.
        driver.idle(100);
        ((AlertDialog) driver.frontDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.talletia.mail", uninstall.getDataString());
    }
}
