/*
 * Runs upload results on this handler's looper. For message code 0 it re-enables the upload button
 * and toasts success or failure, and it ignores other codes.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastUtil;

class UploadLogHandler extends Handler {
    final uploadlogActivity uploadLogActivity;

    UploadLogHandler(uploadlogActivity activity) {
        this.uploadLogActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The button is restored before the result is read, so it comes back on failure as
                // well as on success.
                uploadLogActivity.uploadButton.setBackgroundColor(uploadLogActivity.getResources().getColor(R.color.cursor_ripple_color));
                uploadLogActivity.uploadButton.setEnabled(true);
                // obj holds the int boxed by UploadLogResultReceiver, and toString plus parseInt
                // recover it. Only 1 counts as success, so 0 or -1 shows the failure toast.
                int uploadResultCode = Integer.parseInt(msg.obj.toString());
                if (uploadResultCode == 1) {
                    ToastUtil.show(uploadLogActivity.getResources().getString(R.string.uploadlogsuccess));
                } else {
                    ToastUtil.show(uploadLogActivity.getResources().getString(R.string.uploadlogfail));
                }
                break;
        }
    }
}
