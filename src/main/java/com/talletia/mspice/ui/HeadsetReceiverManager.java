/*
 * Registers and unregisters a HeadsetPlugReceiver for ACTION_HEADSET_PLUG on the application
 * context; getInstance hands out the holder's shared instance.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.content.IntentFilter;

import com.talletia.mspice.MyApplication;

public class HeadsetReceiverManager {
    private HeadsetPlugReceiver receiver;

    HeadsetReceiverManager(){

    }

    public static HeadsetReceiverManager getInstance(){

        return HeadsetManagerHolder.instance;
    }

    /**
     * Each call creates a new receiver and overwrites the field, so unregister removes only the
     * latest one.
     */
    public void register(){
        receiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        MyApplication.getInstance().registerReceiver(receiver,intentFilter);
    }
    public void unregister(){
        MyApplication.getInstance().unregisterReceiver(receiver);
    }
}
