/*
 * Receives a broadcast and only writes a log line; it reads neither the context nor the intent and
 * starts nothing.
 */
package com.talletia.rdp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talletia.rdp.log.AppLog;

public class BootBroadcastReceiver extends BroadcastReceiver {
	protected static final String TAG = "BootBroadcastReceiver";  
    @Override  
    public void onReceive(Context context, Intent intent) {  
    	AppLog.log(">>>>>>>>>>>BootBroadcastReceiver onReceive"); 
    }  
}
