package com.talletia.mspice.ui.callback;

import com.talletia.mspice.entity.ResultBean;

/**
 * Receives the results of a login to the cloud server: the final login result (desktop list,
 * failure, 4A or password-change request) and the user's data-centre list (union domain).
 */
public interface IIraiLoginCallBack {

    void onLogin(ResultBean result);

    void onUserAscription(ResultBean result);
}
