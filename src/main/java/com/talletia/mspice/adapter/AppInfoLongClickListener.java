/*
 * Cancels the captured ApkAction when an open-action row in AppInfoAdapter is long-pressed, and
 * logs the event first.
 */
package com.talletia.mspice.adapter;

import android.util.Log;
import android.view.View;

import com.talletia.mspice.apk.action.ApkAction;

class AppInfoLongClickListener implements View.OnLongClickListener{
    final AppInfoAdapter adapter;
    final ApkAction item;

    AppInfoLongClickListener(final AppInfoAdapter adapter, ApkAction item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.e("adaa","onlongclick");
        item.cancel();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
