/*
 * Handles the results that SocketConnectTask posts after probing candidate addresses. Message 1
 * carries an address that accepted a socket. The first such message handled while multiIpMode is
 * false switches multiIpMode on, records the address for the last user and in the saved
 * connection, starts the remote canvas, and notifies every start callback. Message 2 reports a
 * failed probe. It becomes a -1 server-error result for each callback only while multiIpMode is
 * still false, so failures that arrive after a success are ignored.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsRestartDesktopBean;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;

class IraiServiceHandler extends Handler {

    final IraiService service;

    IraiServiceHandler(IraiService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // A success message that arrives once multiIpMode is already true, or while connBean
            // or userBeanAction is missing, falls to the toast branch.
            if (service.connBean != null && service.userBeanAction != null && !service.multiIpMode) {
                service.multiIpMode = true;
                String firstOkIp = (String) msg.obj;
                Logcat.d(IraiService.TAG, "test to spice ip = " + firstOkIp);
                if (!TextUtils.isEmpty(SpUtils.getLastUserName())) {
                    Logcat.d(IraiService.TAG, "test startDesktopIPKey = " + SpUtils.getLastUserName());
                    service.userIpMap.put(SpUtils.getLastUserName(), firstOkIp);
                }
                service.connBean.setIp(firstOkIp);
                service.userBeanAction.saveConnBean(service.connBean);
                service.startRemoteCanvas();
                for (IIraiStartCallBack startCallBack : service.startCallBacks.values()) {
                    if (service.desktop != null && service.startResult != null) {
                        startCallBack.onStart(service.desktop, service.startResult);
                    }
                }

            } else {
                Toast.makeText(service.getApplicationContext(), R.string.error_spice_unable_to_connect, Toast.LENGTH_SHORT).show();
            }
            break;
        case 2:
            if (!service.multiIpMode) {
                ResultBean mBean = new CsRestartDesktopBean();
                mBean.setResult(-1);
                mBean.setMesg(MyRInfo.getStringByID(R.string.server_error));
                for (IIraiStartCallBack startCallBack : service.startCallBacks.values()) {
                    startCallBack.onStart(null, mBean);
                }
            }
            break;
        default:
            break;
        }
    }
}
