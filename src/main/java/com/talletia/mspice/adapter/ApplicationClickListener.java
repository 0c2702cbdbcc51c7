/*
 * Runs the ApkAction captured when a grid cell was bound; ApplicationGridAdapter installs a fresh
 * listener for each cell every time it binds a row.
 */
package com.talletia.mspice.adapter;

import android.view.View;

import com.talletia.mspice.apk.action.ApkAction;

public class ApplicationClickListener implements View.OnClickListener {
    final ApplicationGridAdapter adapter;


    public ApplicationClickListener(ApplicationGridAdapter adapter,
                                    ApkAction app) {
        this.adapter = adapter;
        this.app = app;
    }

    private ApkAction app;

    @Override
    public void onClick(View v) {
        app.execute();
    }

}
