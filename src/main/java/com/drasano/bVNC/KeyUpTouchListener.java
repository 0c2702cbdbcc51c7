/*
 * Makes the on-screen up-arrow button act as a held key. Down gives haptic feedback, shows the
 * pressed image and sends a DPAD_UP key-down through the canvas's KeyEventSender. Up restores the
 * image, resets the arrow-key state and releases the held keys. Tablets and phones use separate
 * button images.
 */
package com.drasano.bVNC;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drasano.android.bc.BCFactory;
import com.drasano.bVNC.input.KeyEventSender;
import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

    class KeyUpTouchListener implements View.OnTouchListener {
        final RemoteCanvasActivity activity;
        KeyUpTouchListener(final RemoteCanvasActivity activity) {
            this.activity= activity;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            boolean consumed = false;
            KeyEventSender sender = activity.canvas.getKeyEventSender();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BCFactory.getInstance().getBCHaptic().performLongPressHaptic(activity.canvas);
                // The image set is chosen separately on down and on up, so both must use the same
                // tablet check to stay paired.
                if (ClientUtil.isTablet(activity)) {
                    activity.keyUpButton.setBackgroundResource(R.drawable.keyup_pad_on);
                } else {
                    activity.keyUpButton.setBackgroundResource(R.drawable.keyup_on);
                }
                sender.sendKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_UP));
                consumed = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (ClientUtil.isTablet(activity)) {
                    activity.keyUpButton.setBackgroundResource(R.drawable.keyup_pad);
                } else {
                    activity.keyUpButton.setBackgroundResource(R.drawable.keyup);
                }
                // Resets the shared arrow-key state to 0 and releases every held key, not only
                // DPAD_UP.
                RemoteCanvasActivity.updateArrowKeyState(0);
                sender.releaseKeys();
                consumed = true;
            }
            // Only down and up are consumed. Other actions return false, so a cancelled press
            // leaves the key held until a later release.
            return consumed;
        }
    }
