/*
 * Posted by DesktopFragment.showDesktops when exactly one desktop exists. When run, it enters
 * desktop 0 through the full onEnter checks.
 */
package com.talletia.mspice.ui.setting;

class DelayedSelectRunnable implements Runnable {
    final DesktopFragment fragment;
    
    DelayedSelectRunnable(DesktopFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.onEnter(0);
    }
}
