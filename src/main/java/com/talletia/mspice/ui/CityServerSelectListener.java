/*
 * Click handler for the domain popup. It finds the server whose city name matches the spinner's
 * current selection, saves that name and the server's inner IP, starts a login against that IP
 * through the activity's service proxy, and then closes the popup.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.util.Logcat;

class CityServerSelectListener implements View.OnClickListener {

    LoginActivity activity;


    CityServerSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loop stops at the first match, so if no match is found nothing is saved and the
        // popup stays open. serverNames must be indexed the same way as the spinner items, so that
        // position 2 means serverNames[2].
        for (CsServerListBean mServerListBean : activity.serverList) {
            if (activity.serverNames[activity.unionDomainSpinner.getSelectedItemPosition()].equals(mServerListBean.getCityName())) {
                Logcat.d(LoginActivity.SIMPLE_NAME, "cityName:" + activity.serverNames[activity.unionDomainSpinner.getSelectedItemPosition()]
                        + " innerIp:" + mServerListBean.getInnerIp());
                SpUtils.saveDomainSelectedStr(activity.serverNames[activity.unionDomainSpinner.getSelectedItemPosition()],
                        mServerListBean.getInnerIp());
                activity.iraiServiceBinderProxy.loginByAscription(mServerListBean.getInnerIp());
                activity.domainPopup.dismiss();
                break;
            }
        }
    }
}
