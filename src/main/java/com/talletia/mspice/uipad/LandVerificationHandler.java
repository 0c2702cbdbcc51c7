/*
 * UI-thread handler for the verification-code screen, installed by
 * landVerificationActivity.initUiHandler. Message 6 re-enables the retrieve button and toasts the
 * message text. A need-to-modify-password message is toasted and ends handling. In VPN mode, a
 * message ending with the unknown-VPN-error text is dropped. Message 7 toasts a String payload;
 * other codes do nothing.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;

class LandVerificationHandler extends Handler
{
    final landVerificationActivity activity;

    LandVerificationHandler(landVerificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 6:
            {
                activity.retrieveButton.setEnabled(true);
                activity.retrieveButton.setTextColor(activity.getResources().getColor(R.color.white));
                // A null payload only restores the button.
                if (msg.obj != null)
                {
                    String mesg = (String) msg.obj;
                    if (mesg.contains(MyRInfo.getStringByID(R.string.need_to_modify_password)))
                    {
                        new ToastAction().makeToast(mesg);
                        break;
                    }
                    
                    if (activity.iraiServiceBinderProxy.isVpnMode() && mesg.endsWith(MyRInfo
                            .getStringByID(R.string.VPN_SERVICE_UNKWON_ERROR)))
                    {
                        break;
                    }
                    new ToastAction().makeToast(mesg);
                }
                break;
            }
            
            case 7:
                if ((null != msg.obj) && msg.obj instanceof String)
                {
                    String value = (String) msg.obj;
                    new ToastAction().makeToast(value);
                }
                break;
        }
    }
    
}
