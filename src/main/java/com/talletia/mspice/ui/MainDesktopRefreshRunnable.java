/*
 * Runnable that hides the progress dialog and passes the current desktop list to the desktop and
 * file fragments, skipping any fragment not yet added.
 */
package com.talletia.mspice.ui;

class MainDesktopRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainDesktopRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        if (activity.desktopFragment.isAdded()) {
            activity.desktopFragment
                    .showDesktops(activity.desktopList.getDesktopList());
        }
        if (activity.fileFragment.isAdded()) {
            activity.fileFragment
                    .setDesktopList(activity.desktopList.getDesktopList());
        }
    }
}
