/*
 * Secondary handler that turns a few internal codes into actions on the activity and then messages
 * its main handler. Its what values form their own set: 0 is relayed as 12, 1 deletes a saved user
 * and sends 11, and 16 classifies the network from the ping result and may start a pending login.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.util.Logcat;

/**
 * 登录流程中的消息处理器
 */
class LoginHandler extends Handler {

    final BaseLoginActivity activity;

    LoginHandler(BaseLoginActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so this
        // must be built on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // 转发给主 Handler
            case 0:
                Message deleteMessage = new Message();
                deleteMessage.what = 12;
                deleteMessage.obj = msg.obj;
                activity.mainHandler.sendMessage(deleteMessage);
                break;

            // 删除用户信息并通知主 Handler
            case 1:
                String user = (String) msg.obj;
                activity.accountStore = new com.talletia.mspice.IraiUserHelper();
                activity.accountStore.deleteUserInfo(user, activity.iraiId);
                activity.addressList.remove(user);
                Message modifyMessage = new Message();
                modifyMessage.what = 11;
                activity.mainHandler.sendMessage(modifyMessage);
                break;

            // 网速检测结果：根据丢包率判断网络类型
            case 16:
                PingResult result = (PingResult) activity.loginManager.getResult();

                Message m = new Message();
                m.what = 0;
                // Example: 100 percent packet loss or no result gives LAN, while any lower loss,
                // such as 20, gives INTERNET.
                IIraiEnvCheckCallBack.IraiType type = IIraiEnvCheckCallBack.IraiType.LAN;
                if (result != null) {
                    Logcat.d(BaseLoginActivity.TAG, "MSG_NETSPEED_STATE " + result.toString());
                    if (result.getLossPacket() == 100)
                        type = IIraiEnvCheckCallBack.IraiType.LAN;
                    else {
                        type = IIraiEnvCheckCallBack.IraiType.INTERNET;
                    }
                } else {
                    type = IIraiEnvCheckCallBack.IraiType.LAN;
                }
                activity.envType = type;
                if(activity.loginPending){
                    activity.performLogin();
                }
                // Dropping any queued code 0 first leaves only one such message pending on the
                // main handler.
                activity.mainHandler.removeMessages(0);
                activity.mainHandler.sendMessage(m);
                break;

            default:
                break;
        }
    }
}
