/*
 * Click handler for the app-management button in AppListFragment. It starts
 * ApplicationInfoAcitivty with the application_control string placed in the extras under the key
 * "target".
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.ApplicationInfoAcitivty;
import com.talletia.mspice.util.SingletonContext;

/**
 * 应用管理点击监听
 */
class AppControlClickListener implements View.OnClickListener {
    final AppListFragment fragment;

    AppControlClickListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extra holds the resolved text of the resource, not its id. AppDownloadClickListener
        // uses the same key with a different string, and that string is the only thing that tells
        // the two launches apart.
        bundle.putString("target", SingletonContext.getInstance().getResources()
                .getString(R.string.application_control));
        intent.putExtras(bundle);
        intent.setClass(SingletonContext.getInstance(), ApplicationInfoAcitivty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
