/*
 * Opens the application info screen from the shared context. The screen receives a localized
 * string resource under the key "target". execute builds the intent from that resource alone.
 */
package com.talletia.mspice.apk.action;

import android.content.Intent;
import android.os.Bundle;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.ApplicationInfoAcitivty;
import com.talletia.mspice.util.SingletonContext;

public class AppDownloadAction extends ApkAction {

    private static final long serialVersionUID = 1L;

    public AppDownloadAction(int type, String target) {
        super(type, target);
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target", SingletonContext.getInstance()
                .getResources().getString(R.string.application_download));
        intent.putExtras(bundle);
        intent.setClass(SingletonContext.getInstance(), ApplicationInfoAcitivty.class);
        // Android requires this flag to start an activity from a context that is not an Activity,
        // and throws without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SingletonContext.getInstance().startActivity(intent);
    }
    
    @Override
    public void cancel() {
        
    }
}
