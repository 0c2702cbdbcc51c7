/*
 * Applies an upload result on the handler's thread: message 0 restores the button colour,
 * re-enables the button and toasts success or failure.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ToastUtil;

class UploadLogResultHandler extends Handler {
    final UploadLogPage page;
    UploadLogResultHandler(UploadLogPage paramUploadLogFragment) {
        page = paramUploadLogFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // Any other message code is ignored.
            default:
                break;
            case 0:
                page.uploadButton.setBackgroundColor(page.rootView.getResources().getColor(R.color.cursor_ripple_color));
                page.uploadButton.setEnabled(true);
                // obj is the Integer from UploadLogResultReceiver, turned into text and parsed
                // back. Only 1 counts as success, so the receiver's default of -1 shows the
                // failure message.
                String result = paramMessage.obj.toString();
                int resultCode = Integer.parseInt(result);
                String message = "";
                if (resultCode == 1) {
                    message = page.rootView.getResources().getString(R.string.uploadlogsuccess);
                } else {
                    message = page.rootView.getResources().getString(R.string.uploadlogfail);
                }
                ToastUtil.show(message);
                break;
        }
    }
}
