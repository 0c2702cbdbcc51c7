/*
 * Click listener holding a privacy-policy activity; any click on its view calls that activity's
 * finish method.
 */
package com.talletia.mspice.ui;

import android.view.View;

/**
 * Policy FINISH按钮点击监听器
 */
class FinishClickListener implements View.OnClickListener {
    final PrivacyPolicyActivity activity;

    FinishClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击结束页面
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
