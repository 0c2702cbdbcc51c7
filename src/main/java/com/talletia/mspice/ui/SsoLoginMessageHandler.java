/*
 * Handler callback for the SSO login screen that acts on message codes, some of which
 * SsoLoginCallback sends. Code 3 checks a ping result and 23 toasts a missing VPN. Code 7 cancels
 * pending code 3 messages and jumps to the main screen. Code 6 reports a failure and moves to the
 * address selection screen. Code 13 picks a domain server to log in with, either silently or
 * through a spinner popup. It returns true for every message.
 */
package com.talletia.mspice.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.h.a.login.PingResult;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.webos.util.EncryptConstants;

import java.util.List;

class SsoLoginMessageHandler implements Handler.Callback {
    final SSOLoginActivity activity;

    SsoLoginMessageHandler(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // This only acts when the login client has a result. The result is cast to
                // PingResult, so any other result type throws here.
                if (activity.loginClient.getResult() != null) {
                    // A loss value of exactly 100 shows the unreachable toast and asks the proxy
                    // to open the SSO login screen; any other value, such as 20, only updates the
                    // status text.
                    if (((PingResult) activity.loginClient.getResult())
                                    .getLossPacket() == 100) {
                        Toast.makeText(activity, R.string.ssologin_net_notreach,
                                Toast.LENGTH_LONG).show();
                        activity.iraiServiceBinderProxy
                                .openActivity(SSOLoginActivity.class);
                    } else {
                        activity.currentStatus
                                .setText(R.string.ssologin_startvpn);
                    }
                }
                break;
            case 23:
                Toast.makeText(activity, R.string.ssologin_vpn_null,
                        Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // Pending code 3 messages are removed first, so a queued ping check cannot toast
                // or reopen login after the jump.
                activity.handler.removeMessages(3);
                activity.jumpToMain();
                break;
            case 6:
                if (msg.obj != null) {
                    String info = (String) msg.obj;
                    // The toast is skipped only when all three hold: the text is not the password
                    // change message, the proxy is in VPN mode, and the text ends with the unknown
                    // VPN error string.
                    if (!info.contains(MyRInfo
                            .getStringByID(R.string.need_to_modify_password))
                            && activity.iraiServiceBinderProxy.isVpnMode()
                            && info.endsWith(MyRInfo
                            .getStringByID(R.string.VPN_SERVICE_UNKWON_ERROR))) {
                        // This break leaves the whole switch, so in that case neither the toast
                        // nor the screen change happens.
                        break;
                    }
                    Toast.makeText(activity.getApplicationContext(),
                            EncryptConstants.validate(info),
                            Toast.LENGTH_LONG).show();
                }
                // This is reached even with a null obj, so every other failure ends on the address
                // select screen.
                WelcomeBusiness.getInstance().startActivityAndFinish(
                        activity, AddressIpSelectActivity.class);
                break;

            case 13:

                // The cast is unchecked, so obj must be the server list sent with code 13.
                activity.csServerList = (List<CsServerListBean>) msg.obj;
                // The saved city name and inner IP must be non-null, since equals is called on
                // them.
                String citynameSelectedStr = SpUtils.getCitynameSelectedStr();
                String inneripSelectedStr = SpUtils.getInneripSelectedStr();
                Logcat.d(SSOLoginActivity.className, "loginActivity:logedCityName="
                        + citynameSelectedStr + ", logedInnerIp = "
                        + inneripSelectedStr);
                // Set to true only when a server matches the saved selection. Login then starts
                // with that server and no popup appears.
                boolean isNoExist = false;
                int i = 0;
                // The array is sized to the full list but filled only up to a match. Without a
                // match every city name is filled; for example, three servers give three names for
                // the spinner.
                activity.domainNames = new String[activity.csServerList.size()];
                for (CsServerListBean bean : activity.csServerList) {
                    Logcat.d(SSOLoginActivity.className, "cityname:" + bean.getCityName()
                            + " id:" + bean.getId() + " innerIP:"
                            + bean.getInnerIp());
                    // Both the city name and the inner IP must match the saved pair.
                    if (citynameSelectedStr.equals(bean.getCityName())
                            && inneripSelectedStr.equals(bean.getInnerIp())) {
                        activity.iraiServiceBinderProxy.loginByAscription(bean
                                .getInnerIp());
                        isNoExist = true;
                        break;
                    }
                    activity.domainNames[i++] = bean.getCityName();
                }
                if (isNoExist) {
                    Logcat.d(SSOLoginActivity.className,
                            "domain server is not changed, so login....");
                    break;
                }
                // With no match and exactly one server, login goes to it directly. With zero
                // servers the popup still opens, with an empty spinner.
                if (activity.csServerList.size() == 1) {
                    Logcat.d(
                            SSOLoginActivity.className,
                            "domain server is one domain, login without popwindow show....");
                    activity.iraiServiceBinderProxy
                            .loginByAscription(activity.csServerList.get(0)
                                    .getInnerIp());
                    break;
                } else {
                    Logcat.d(SSOLoginActivity.className, "domainWindow is show......");
                }
                // The progress dialog is dismissed before the popup appears.
                activity.dismissProgressDialog();
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        activity, android.R.layout.simple_spinner_item,
                        activity.domainNames);
                arrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.domainSpinner.setAdapter(arrayAdapter);
                activity.domainPopup.setOutsideTouchable(false);
                activity.domainPopup.setFocusable(false);
                activity.domainPopup.setBackgroundDrawable(new BitmapDrawable());
                // The popup is shown centered over the activity's content view, with outside
                // touches and focus turned off just above.
                activity.domainPopup.showAtLocation(activity.contentView,
                        Gravity.CENTER, 0, 0);
                break;
        }
        return true;
    }
}
