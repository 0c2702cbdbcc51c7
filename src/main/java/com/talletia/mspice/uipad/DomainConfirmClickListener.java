/*
 * Handles the confirm tap on the domain popup. It finds the server entry whose city name matches
 * the spinner's current selection, saves that choice, logs in against the entry's inner IP and
 * closes the popup. It relies on csServerNames having been filled in the same order as
 * csServerList when the popup was shown.
 */
package com.talletia.mspice.uipad;

import android.view.View;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.util.Logcat;

class DomainConfirmClickListener implements View.OnClickListener {
    final LoginPadActivity activity;

    DomainConfirmClickListener(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // The first entry with a matching city name wins. If none matches, nothing is saved and
        // the popup stays open.
        for (CsServerListBean csServerBean : activity.csServerList) {
            if (activity.csServerNames[activity.unionDomainSpinner.getSelectedItemPosition()].equals(csServerBean.getCityName())) {
                Logcat.d(LoginPadActivity.TAG6, "cityName:" + activity.csServerNames[activity.unionDomainSpinner.getSelectedItemPosition()]
                		+ " innerIp:"+ csServerBean.getInnerIp());
                // City and IP are saved as a pair, so the next domain lookup can log in directly
                // when both still match.
                SpUtils.saveDomainSelectedStr(activity.csServerNames[activity.unionDomainSpinner.getSelectedItemPosition()],
                      csServerBean.getInnerIp());
                activity.iraiServiceBinderProxy.loginByAscription(csServerBean.getInnerIp());
                activity.domainPopup.dismiss();
                break;
            }
        }
    }
}
