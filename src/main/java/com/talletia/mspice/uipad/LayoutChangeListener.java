/*
 * Forwards every global layout pass of the observed view tree to the activity's
 * keyboard-visibility handler, so it runs on any layout change and not only on keyboard ones.
 */
package com.talletia.mspice.uipad;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginPadActivity activity;

    LayoutChangeListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onGlobalLayout() {
        activity.onKeyboardVisibilityChanged();
    }
}
