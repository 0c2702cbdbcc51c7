/*
 * Filters the address and IP entries delivered to the address list screen before they are shown.
 * Each entry passes a chain of skip rules based on its display name, its id, the text in the
 * activity's search box, stored preference flags and the app's package name. The entries that
 * survive are handed to a ListHideRunnable on the UI thread.
 */
package com.talletia.mspice.ui;

import android.widget.ProgressBar;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.AddressIpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * process data callback
 */
class AddressIpFilterListener implements AddressIpCallback {
    final AddressIpListActivity activity;
    final ProgressBar progressBar;

    AddressIpFilterListener(AddressIpListActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onAddressIpsLoaded(List<AddressIpBean> result) {
        // A fresh list is always built, so a null result or a result of only null beans still
        // gives the runnable an empty list.
        List<AddressIpBean> list = new ArrayList<>();
        if (result != null) {
            for (AddressIpBean bean : result) {
                if (bean == null) {
                    continue;
                }
                // Any entry whose display name contains CAG is dropped. The same test recurs
                // further down, so this first check alone decides those entries.
                if (bean.getDisPlayName() != null
                        && bean.getDisPlayName().contains("CAG")) {
                    continue;
                }
                // Id 60001009 is kept only if the search text equals the fixed name exactly or
                // appIsGsydSelected is true; the next two rules only need their name to appear
                // somewhere in the text. For example, an empty search with the flag unset drops
                // it.
                if ("60001009".equals(bean.getId())
                        && !"示例甲公司".equals(activity.searchText.getText().toString())
                        && !SpUtils.getBooleanValue("appIsGsydSelected", false)) {
                    continue;
                }

                if (bean.getDisPlayName() != null
                        && bean.getDisPlayName().contains("CAG")) {
                    continue;
                }
                if ("60001005".equals(bean.getId())
                        && !activity.searchText.getText().toString().contains("示例乙公司")
                        && !SpUtils.getBooleanValue("appIsZJYDSelected", false)) {
                    continue;
                }

                if (bean.getDisPlayName() != null
                        && bean.getDisPlayName().contains("CAG")) {
                    continue;
                }
                if ("60001006".equals(bean.getId())
                        && !activity.searchText.getText().toString().contains("云开平台")
                        && !SpUtils.getBooleanValue("appIsYKPTSelected", false)) {
                    continue;
                }

                // The last rule depends on the installed package: under one specific package id
                // 60001010 is dropped, and under any other package 60001008 is dropped.
                if ("com.xinjiangmobile.mobile".equals(activity.getPackageName())) {
                    if ((bean.getDisPlayName() != null && bean.getDisPlayName().contains("CAG"))
                            || "60001010".equals(bean.getId())) {
                        continue;
                    }
                } else {
                    if ((bean.getDisPlayName() != null && bean.getDisPlayName().contains("CAG"))
                            || "60001008".equals(bean.getId())) {
                        continue;
                    }
                }

                list.add(bean);
            }
        }

        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so this callback can be called from any thread.
        activity.runOnUiThread(new ListHideRunnable(this, list));
    }
}
