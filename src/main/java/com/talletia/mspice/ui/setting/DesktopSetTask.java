/*
 * Background half of setting a default desktop: it runs loadDefaultDesktop, then posts the result
 * to the UI thread as a DesktopSetResultTask.
 */
package com.talletia.mspice.ui.setting;

import android.app.Activity;

import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;

class DesktopSetTask implements Runnable {
    final DesktopFragment fragment;
    final Desktop desktop;

    DesktopSetTask(DesktopFragment fragment, Desktop desktop) {
        this.fragment = fragment;
        this.desktop = desktop;
    }

    @Override
    public void run() {
        boolean success = fragment.loadDefaultDesktop( desktop);
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the result is dropped without any UI update.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread( new DesktopSetResultTask(this, success) );
    }
}
