/*
 * Dialog button handler that asks the service proxy to restart the desktop at the stored list
 * position, then switches that desktop's view to its restarting state.
 * MachineListRestartStartCallback clears that state when the restart result arrives.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.view.AVirtualDeskView;

class DesktopConnectClickListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;
    final int position;

    DesktopConnectClickListener(MachineListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.iraiServiceBinderProxy
                .toRestart(activity.desktopListBean.getDesktop(position));
        CsGetDesktopListBean.Desktop desktop = activity.desktopListBean
                .getDesktop(position);
        // The view update is skipped when no desktop is found or the map holds no view for it; the
        // restart request has been sent either way.
        if (desktop != null) {
            AVirtualDeskView virtualDeskView = activity.desktopViewMap
                    .get(desktop);
            if (virtualDeskView != null) {
                virtualDeskView.showRestarting();
            }
        }
    }
}
