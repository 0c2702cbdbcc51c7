package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.talletia.mobile.R;

import org.robolectric.shadows.ShadowToast;

/** Henry's desktop is bound to another device: the start offers the unbind dialog, which leads to the list. */
public abstract class UnbindFlow extends DesktopFlow {

    protected Activity openBindList() {
        loginAs("henry", "henry123");
        driver.idle(1000);
        tapGo();
        until(() -> driver.frontDialog() instanceof BindDialog);
        assertEquals(BindDialog.class, driver.frontDialog().getClass());
        driver.click(R.id.bind_confirm);
        Activity list = driver.followNextActivity(5000);
        assertEquals(BindTerminalListActivity.class, list.getClass());
        driver.idle(500);
        ShadowToast.reset();
        return list;
    }

    /** Taps "request unbind" on the first row and returns the app's toast. */
    protected String requestUnbind() {
        driver.click(R.id.tv_bindList_item_unbind);
        until(() -> appToast() != null);
        return appToast();
    }

    /** The text of the app's last own toast (ToastUtil: the text is in its own view), or null. */
    static String appToast() {
        java.util.List<android.widget.Toast> toasts = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toasts.size() - 1; i >= 0; i--) {
            android.view.View view = toasts.get(i).getView();
            if (view != null && view.findViewById(R.id.toastView) != null) {
                return ((TextView) view.findViewById(R.id.toastView)).getText().toString();
            }
        }
        return null;
    }

    protected String rowStatus() {
        return ((TextView) driver.find(R.id.tv_bindlist_item_status)).getText().toString();
    }
}
