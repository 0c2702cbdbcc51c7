/*
 * Turns an upload-result broadcast into a code-0 message for the activity's handler, so the button
 * and toast updates happen there rather than in onReceive.
 */
package com.talletia.mspice.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class UploadLogResultReceiver extends BroadcastReceiver {
    final uploadlogActivity uploadLogActivity;

    UploadLogResultReceiver(uploadlogActivity uploadLogActivity) {
        this.uploadLogActivity = uploadLogActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the uploadLogResult extra yields -1, which the handler reports as a
        // failure.
        int uploadLogResult = intent.getIntExtra("uploadLogResult", -1);
        Message message = new Message();
        message.what = 0;
        message.obj = uploadLogResult;
        uploadLogActivity.handler.sendMessage(message);
    }
}
