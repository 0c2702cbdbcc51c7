/*
 * Turns the upload result broadcast into message 0 for the page's resultHandler, carrying the
 * "uploadLogResult" int, or -1 when the extra is missing.
 */
package com.talletia.mspice.uipad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class UploadLogResultReceiver extends BroadcastReceiver {
	final UploadLogPage page;

    UploadLogResultReceiver(UploadLogPage paramUploadLogFragment) {
       page = paramUploadLogFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int resultCode = intent.getIntExtra("uploadLogResult", -1);
        Message handlerMsg = new Message();
        handlerMsg.what = 0;
        handlerMsg.obj = resultCode;
        // Going through the handler moves the button and toast updates onto the handler's thread.
        page.resultHandler.sendMessage(handlerMsg);
    }
}
