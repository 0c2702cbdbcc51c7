/*
 * Worker thread that builds the not-installed app action list through the manager and sends it to
 * the manager's listener as message code 1, with the list as obj.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.apk.action.ApkAction;

import java.util.ArrayList;

class UninstalledApksLoader extends Thread {

    final ApkManager manager;

    UninstalledApksLoader(ApkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<ApkAction> apks = manager.getUninstalledApks();
        Message msg = Message.obtain(manager.listener, 1);
        msg.obj = apks;
        msg.sendToTarget();
    }
}
