/*
 * Runs UpgradeDialog's countdown. Each MSG_COUNTDOWN message shows the current count, decrements
 * it and posts the next message one second later. When the count reaches zero, it hides the
 * seconds text and the cancel button and posts nothing more.
 */
package com.talletia.mspice.usb;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
    final UpgradeDialog dialog;

    CountdownHandler(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case UpgradeDialog.MSG_COUNTDOWN: {
                // Trace from countdown = 5: initViews shows "5" and posts the first message at
                // about 1 s. Messages at 1, 2, 3, 4 and 5 s show 5, 4, 3, 2 and 1. The message at
                // about 6 s finds 0 and hides the views.
                if (dialog.countdown == 0) {
                    dialog.secondsText.setVisibility(View.INVISIBLE);
                    dialog.cancelButton.setVisibility(View.INVISIBLE);
                } else {
                    dialog.secondsText.setText(dialog.countdown + "");
                    dialog.countdown--;
                    dialog.handler.sendEmptyMessageDelayed(
                            UpgradeDialog.MSG_COUNTDOWN, 1000);
                }
                break;
            }
        }
    }
}
