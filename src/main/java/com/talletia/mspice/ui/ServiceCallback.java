/*
 * Turns server reachability and login results into actions on the demo screen. Reachability always
 * ends in the screen's onActivityResult with request 0, either directly or through the system VPN
 * consent dialog. A successful login removes the screen's login callback before the screen is
 * left.
 */
package com.talletia.mspice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.Connector;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.ui.callback.IIraiLoginCallBack;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;

/**
 * The demo screen's callback: once its server answers, asks for the VPN consent (request 0, the
 * screen's result logs in over VPN or logs out); a login result opens the desktop list or shows
 * the server's text.
 */
public class ServiceCallback implements IIraiLoginCallBack, Connector.Callback {
    public static final String TAG = ServiceCallback.class.getSimpleName();
    private final DemoActivity activity;

    public ServiceCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerReached(String serverAddr, boolean reached) {
        Logcat.d(TAG, "onServerReached " + serverAddr + " " + reached);
        if (!reached) {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            // Calling onActivityResult directly with RESULT_CANCELED lets the screen take the same
            // path as a refused VPN consent.
            activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
            return;
        }
        Intent consent = VpnService.prepare(activity);
        // VpnService.prepare returns null when the app already holds VPN consent, so the OK result
        // is delivered without a dialog.
        if (consent != null) {
            activity.startActivityForResult(consent, 0);
        } else {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onLogin(ResultBean result) {
        // Result code 0 means success; a null result does nothing at all.
        if (result != null && result.getResult() == 0) {
            activity.iraiServiceBinderProxy.removeLoginCallBack(DemoActivity.class);
            activity.startActivity(new Intent(activity, ClientUtil.isTablet(activity)
                    ? MainPadActivity.class : MainActivity.class));
            activity.finish();
        } else if (result != null) {
            Toast.makeText(activity, result.getMesg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserAscription(ResultBean result) {
        // Only logged; the data-centre list plays no part here.
        Logcat.d(TAG, "onUserAscription " + result);
    }
}
