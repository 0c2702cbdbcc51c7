/*
 * Runs on every global layout pass to detect the soft keyboard by comparing the visible window
 * frame with the main view's height. When the keyboard is hidden it restores the touchpad input
 * mode, resets the canvas viewport and hides the action bar. When the keyboard is shown it shifts
 * the canvas up, switches to single-handed input and shows the action bar. lastLayoutOffset stores
 * each pass's offset, so one-time work runs only when the offset changes.
 */
package com.drasano.bVNC;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.drasano.bVNC.input.InputHandler;
import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;

    class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final  RemoteCanvasActivity activity;
        final View mainView;
        SoftKeyboardLayoutListener(final RemoteCanvasActivity activity, final View mainView) {
            this.activity= activity;
            this.mainView=mainView;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            int screenHeight;
            this.mainView.getWindowVisibleDisplayFrame(r);
            // The bottom edge of the visible frame serves as the visible height, which drops while
            // the keyboard covers the window.
            screenHeight = r.bottom;
            if (activity.canvas != null && activity.canvas.bitmapData != null) {
                // The canvas is sized to the visible frame and scrolled to its origin on every
                // pass, but only once its bitmap exists.
                activity.canvas.setVisibleHeight(r.bottom - r.top);
                activity.canvas.scrollToPosition(0, 0);
            }
            int totalHeight = mainView.getHeight();

            int delta;
            // The keyboard counts as hidden while the visible bottom is above 81 percent of the
            // view height. For a 2000 px view the threshold is 1620: a bottom of 1900 means
            // hidden, 1200 means shown.
            if (screenHeight > totalHeight * 0.81) {
                // soft keyboard hidden
                delta = totalHeight - screenHeight - 50;
                activity.keyboardOffset = 0;
                if (activity.canvasLayout != null) {
                    activity.canvasLayout.offsetTopAndBottom(delta);
                    // Runs only when the offset differs from the previous pass, so mode switches
                    // and viewport resets happen once per change, not on every layout.
                    if (activity.lastLayoutOffset != delta && activity.canvas != null) {
                        InputHandler tmpInputMode = activity.getInputHandlerById(R.id.itemInputTouchpad);
                        // Returns to touchpad only if this listener itself switched away for the
                        // keyboard, as recorded by switchedForKeyboard.
                        if (activity.switchedForKeyboard && tmpInputMode != null && !tmpInputMode.equals(activity.inputHandler)) {
                            if (activity.switchInputHandler(R.id.itemInputTouchpad)) {
                                activity.setInputModeIcon(R.drawable.mode_hand);
                                activity.checkInputModeMenuItem(R.id.itemInputTouchpad);
                                activity.switchedForKeyboard = false;
                            }
                        }
                        activity.keyboardButton.setBackgroundResource(R.drawable.btn_soft_keyboard_show);
                        MyApplication.hideNaviBar(activity);
                        activity.canvas.setOffsetX(0);
                        activity.canvas.setOffsetY(0);
                        activity.canvas.resetPointer();
                        activity.canvas.updateViewport();
                        activity.canvas.invalidate();
                    }
                }
                //HIDE ACTION BAR
                if (activity.actionBarView != null && activity.lastLayoutOffset != delta) {
                    activity.actionBarView.setVisibility(View.GONE);
                    activity.actionBarShown = false;
                }
            } else {
                // soft keyboard shown
                delta = r.bottom - totalHeight + (int) activity.heightCorrection;
                activity.keyboardOffset = delta;
                if (activity.canvasLayout != null) {
                    activity.canvasLayout.offsetTopAndBottom(delta);
                    if (activity.lastLayoutOffset != delta && activity.canvas != null) {
                        // Cleared first and set true only when the switch to single-handed
                        // succeeds, so the hidden branch restores touchpad only after a switch
                        // made here.
                        activity.switchedForKeyboard = false;
                        InputHandler tmpInputMode = activity.getInputHandlerById(R.id.itemInputSingleHanded);
                        if (tmpInputMode != null && !tmpInputMode.equals(activity.inputHandler)) {
                            if (activity.switchInputHandler(R.id.itemInputSingleHanded)) {
                                activity.setInputModeIcon(R.drawable.mode_mouse);
                                activity.checkInputModeMenuItem(R.id.itemInputSingleHanded);
                                activity.switchedForKeyboard = true;
                            }
                        }
                        activity.keyboardButton.setBackgroundResource(R.drawable.btn_soft_keyboard_hide);
                    }
                }
                if (activity.actionBarView != null && activity.lastLayoutOffset != delta) {
                    activity.actionBarView.setVisibility(View.VISIBLE);
                    activity.actionBarShown = true;
                }
                if (activity.floatingPanel != null) {
                    int o = activity.getResources().getConfiguration().orientation;
                    // In portrait, the floating panel is moved by the same delta only when its Y
                    // exceeds the root height minus the keyboard button's Y.
                    if (o == Configuration.ORIENTATION_PORTRAIT
                            && activity.floatingPanel.getY() > activity.rootLayout.getHeight()
                            - activity.keyboardButton.getY()) {
                        activity.floatingPanel.offsetTopAndBottom(delta);
                    }
                }
            }
            // Extra keys are refreshed after every pass while shown, whatever the keyboard state.
            if (activity.extraKeysShown) {
                activity.refreshExtraKeys();
            }
            // remembered to detect offset changes on the next layout pass
            activity.lastLayoutOffset = delta;
        }

    }
