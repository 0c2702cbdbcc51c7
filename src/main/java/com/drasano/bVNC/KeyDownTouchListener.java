/*
 * Makes the on-screen down-arrow button act as a held key. Down gives haptic feedback, shows the
 * pressed image and sends a DPAD_DOWN key-down through the canvas's KeyEventSender. Up restores
 * the image, resets the arrow-key state and releases the held keys.
 */
package com.drasano.bVNC;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drasano.android.bc.BCFactory;
import com.drasano.bVNC.input.KeyEventSender;
import com.talletia.mobile.R;

    class KeyDownTouchListener implements View.OnTouchListener {
        final RemoteCanvasActivity activity;
        KeyDownTouchListener(final RemoteCanvasActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            boolean consumed = false;
            // Read on every event, so the canvas must already exist when the button is touched.
            KeyEventSender sender = activity.canvas.getKeyEventSender();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BCFactory.getInstance().getBCHaptic().performLongPressHaptic(activity.canvas);
                activity.keyDownButton.setBackgroundResource(R.drawable.keydown_on);
                sender.sendKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_DOWN));
                consumed = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.keyDownButton.setBackgroundResource(R.drawable.keydown);
                // Resets the shared arrow-key state to 0 before the keys are released.
                RemoteCanvasActivity.updateArrowKeyState(0);
                sender.releaseKeys();
                consumed = true;
            }
            // Only down and up are consumed. Move and cancel events return false and change
            // nothing, so a cancelled press sends no release here.
            return consumed;
        }
    }
