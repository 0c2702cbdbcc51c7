package com.talletia.mspice.ui.callback;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;

/**
 * Receives the result of a desktop start request (cs_startDesktop) for the given desktop.
 * The result may be null when the server did not answer.
 */
public interface IIraiStartCallBack {

    void onStart(CsGetDesktopListBean.Desktop desktop, ResultBean result);
}
