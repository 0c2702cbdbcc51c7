/*
 * Shared steps for the address-screen tests, built on the welcome flow. openList opens the address
 * list and waits for its background load. Entries are located by display name through the adapter,
 * and clickItem, longClick and openForm use that to act on a list position. fill and text work on
 * the form view that openForm takes from the select screen's popup. Each step acts on the screen
 * the driver has in front, so that screen must be the one the step expects.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps on the address screens: the list, its entries and the add/edit form. */
public abstract class AddressListFlow extends WelcomeFlow {

    // --- steps on the screens ---

    protected AddressIpListActivity openList() {
        driver.click(R.id.address_ip_change);
        // followNextActivity takes the activity started by the click and returns it, waiting up to
        // 5 s.
        AddressIpListActivity list = (AddressIpListActivity) driver.followNextActivity(5000);
        waitForList(list);
        return list;
    }

    /** Lets the background load of the list finish and its result reach the screen. */
    protected void waitForList(AddressIpListActivity list) {
        // Waits for three things: the shared address list is loaded, the adapter has rows, and the
        // progress bar is hidden. With only the first, the adapter could still be empty. An empty
        // list never meets this condition, so the wait runs the full 10 s.
        driver.idleUntil(() -> AddressIpStore.addressIps != null && list.adapter.getCount() != 0
                && list.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE, 10000);
        // A short extra idle runs any work posted as the progress bar was hidden.
        driver.idle(50);
    }

    protected static List<String> names(AddressIpListActivity list) {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so an index in this list is also a list position.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.add(((AddressIpBean) list.adapter.getItem(i)).getDisPlayName());
        }
        return names;
    }

    protected static int position(AddressIpListActivity list, String name) {
        int position = names(list).indexOf(name);
        // A missing entry fails here with the current names, instead of acting on position -1.
        assertTrue(name + " in " + names(list), position >= 0);
        return position;
    }

    protected void clickItem(AddressIpListActivity list, String name) {
        AbsListView view = list.listView;
        int position = position(list, name);
        // A row view is made fresh for the position, since the list may not have laid out its
        // children; the row id passed is the position too.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    protected void longClick(AddressIpListActivity list, String name) {
        AbsListView view = list.listView;
        int position = position(list, name);
        // The long-click listener is called directly, with no row view, skipping touch handling.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
        driver.idle(10);
    }

    protected void clickDialogButton(int which) {
        ((AlertDialog) driver.frontDialog()).getButton(which).performClick();
        driver.idle(10);
    }

    /** Taps a list entry that opens the add/edit form and returns the form. */
    protected View openForm(AddressIpListActivity list, String name) {
        clickItem(list, name);
        AddressIpSelectActivity select = (AddressIpSelectActivity) driver.followNextActivity(5000);
        // The focus change is delivered by hand before checking for the popup, which holds the
        // form.
        select.onWindowFocusChanged(true);
        assertTrue(select.popupWindow.isShowing());
        return select.popupWindow.getContentView();
    }

    /** Fills the form as a LAN address: name, server ip and port. */
    protected void fill(View form, String name, String ip, String port) {
        // The LAN choice is made before typing, so the three values go into the LAN fields of the
        // form.
        form.findViewById(R.id.tv_lan).performClick();
        ((EditText) form.findViewById(R.id.addaddressipnameedit)).setText(name);
        ((EditText) form.findViewById(R.id.addaddressipiraiedit)).setText(ip);
        ((EditText) form.findViewById(R.id.addaddressipportiraiedit)).setText(port);
    }

    protected static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (its own toast view). */
    protected static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The app's toasts carry their own view with a toastView text. A toast without a view
        // falls back to the text Robolectric recorded, which is also what is returned when no
        // toast exists at all.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((android.widget.TextView) toast.getView().findViewById(R.id.toastView)).getText().toString();
    }
}
