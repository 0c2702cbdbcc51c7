/*
 * Runs onEnter for the first card; setDesktops posts it with a delay when exactly one desktop
 * exists.
 */
package com.talletia.mspice.uipad.fragment;

class DesktopSelectRunnable implements Runnable {
    final DesktopFragment fragment;

    DesktopSelectRunnable(DesktopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        fragment.onEnter(0);
    }
}
