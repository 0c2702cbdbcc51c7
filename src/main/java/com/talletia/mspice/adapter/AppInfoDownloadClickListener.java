/*
 * Runs the captured ApkAction's execute when the update button in an AppInfoAdapter row is tapped;
 * the action is fixed when the row is bound.
 */
package com.talletia.mspice.adapter;

import android.view.View;

import com.talletia.mspice.apk.action.ApkAction;

class AppInfoDownloadClickListener implements View.OnClickListener {
    final AppInfoAdapter adapter;
    final ApkAction item;

    AppInfoDownloadClickListener(final AppInfoAdapter adapter, ApkAction item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.execute();
    }
}
