/*
 * Listens for connectivity broadcasts and messages the handler it was built with whenever the VPN
 * network shows as connected.
 */
package com.example.sslvpn_android_client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

/**
 * 设备网络变化广播(CONNECTIVITY_ACTION): VPN网络连上时通知SSLVPNService(20012),
 * 与登录线程的20011一起确认VPN连接建立。
 */
public class DeviceStateReceiver extends BroadcastReceiver {

    /** 当前类的tag */
    private static final String TAG = "DeviceStateReceiver";

    private Handler mHandler = null;

    public DeviceStateReceiver(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no VPN network.
        NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        LogTool.Log(Log.INFO, TAG, "onReceive() vpn-->" + vpnInfo);
        // Sends on every connectivity broadcast while the VPN stays connected, so the handler may
        // get this message more than once.
        if (vpnInfo != null && vpnInfo.isConnected() && mHandler != null) {
            mHandler.sendEmptyMessage(VPNServiceManager.VPN_SERVICE_CONNECT_SUCCESS_RECEIVER);
        }
    }
}
