package com.talletia.mspice.ui.callback;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;

/**
 * Receives the result of a desktop restart request (cs_restartDesktop) for the given desktop.
 */
public interface IIraiRestartCallBack {

    void onRestart(CsGetDesktopListBean.Desktop desktop, ResultBean result);
}
