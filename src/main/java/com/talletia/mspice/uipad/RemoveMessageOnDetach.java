package com.talletia.mspice.uipad;

import android.os.Handler;
import android.view.View;

/**
 * Removes a settings page's pending message (its load time-out) when the page's view leaves the
 * window: another page is shown or the screen is destroyed. Showing the page again builds and
 * loads a new view, which posts a new one.
 */
class RemoveMessageOnDetach implements View.OnAttachStateChangeListener {

    private final Handler handler;
    private final int what;

    RemoveMessageOnDetach(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        handler.removeMessages(what);
    }
}
