/*
 * Click listener for the SSO login activity. Any click passes that activity and
 * AddressIpSelectActivity to WelcomeBusiness.startActivityAndFinish.
 */
package com.talletia.mspice.ui;

import android.view.View;

import com.talletia.mspice.i.session.WelcomeBusiness;

/**
 * sso登陆页面点击事件监听器
 */
class SsoLoginClickListener implements View.OnClickListener {
    final SSOLoginActivity activity;

    /**
     * sso登陆页面监听
     */
    SsoLoginClickListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击跳转到地址ip设置页面
     */
    @Override
    public void onClick(View v) {
        WelcomeBusiness.getInstance().startActivityAndFinish(this.activity, AddressIpSelectActivity.class);
    }
}
