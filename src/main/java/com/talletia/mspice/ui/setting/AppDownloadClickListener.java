/*
 * Click handler for the add-app button in AppListFragment. It starts ApplicationInfoAcitivty with
 * the application_download string placed in the extras under the key "target".
 */
package com.talletia.mspice.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.ApplicationInfoAcitivty;
import com.talletia.mspice.util.SingletonContext;

class AppDownloadClickListener implements View.OnClickListener {

    final AppListFragment fragment;

    AppDownloadClickListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target", SingletonContext.getInstance().getResources()
                .getString(R.string.application_download));
        intent.putExtras(bundle);
        // The component is built from the singleton context rather than the fragment's activity,
        // and FLAG_ACTIVITY_NEW_TASK is set before the fragment starts the intent.
        intent.setClass(SingletonContext.getInstance(), ApplicationInfoAcitivty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
