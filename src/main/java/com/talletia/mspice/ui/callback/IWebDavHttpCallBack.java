package com.talletia.mspice.ui.callback;

import com.talletia.mspice.entity.json.CsStartDesktopBean;

/**
 * Receives the answer to the desktop start request made for the cloud disk (WebDAV): on success
 * the start bean, whose connect string carries the desktop's IP; otherwise getfail().
 */
public interface IWebDavHttpCallBack {

    void getSucess(CsStartDesktopBean bean);

    void getfail();
}
