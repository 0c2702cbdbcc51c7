/*
 * Worker thread that builds the installed-app action list through the manager and delivers it to
 * the manager's listener as a message with the chosen code, with the list as obj.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.apk.action.ApkAction;

import java.util.ArrayList;

class InstalledApksLoader extends Thread {

    final ApkManager manager;
    final int what;

    InstalledApksLoader(ApkManager manager, int what) {
        super();
        this.manager = manager;
        this.what = what;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<ApkAction> apks = manager.getInstalledApks();
        Message msg = Message.obtain(manager.listener, what);
        msg.obj = apks;
        msg.sendToTarget();
    }

}
