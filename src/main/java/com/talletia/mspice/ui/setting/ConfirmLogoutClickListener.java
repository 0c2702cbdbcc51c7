/*
 * Confirm button of the exit dialog. It finishes all activities, asks the service for a VPN
 * logout, refreshes the space fragment, routes to the main flow and dismisses the dialog.
 */
package com.talletia.mspice.ui.setting;

import android.view.View;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.mspice.util.Logcat;

class ConfirmLogoutClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    ConfirmLogoutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApplication.finishAllActivities();
        try {
            if (fragment.iraiService != null) {
                fragment.iraiService.vpnLogout();
            }
        } catch (Exception e) {
            Logcat.d("SettingFragment", (new StringBuilder("toLogOut error:")).append(e.getMessage()).toString());
        }
        if (fragment.iraiServiceCallback != null) {
            fragment.iraiServiceCallback.refreshSpace();
        }

        // The cast requires the fragment to be hosted by MainActivity.
        WelcomeBusiness.getInstance().routeMain((MainActivity) fragment.getActivity());
        fragment.logoutDialog.dismiss();
    }
}
