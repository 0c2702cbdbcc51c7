/*
 * Drives a VPN session through the shared VPNServiceManager and turns its status messages into
 * callbacks on an IVPNConnListener. The constructor registers a MyHandler with the manager.
 * Callers run prepareVpn from an activity, call startVpn once consent is granted, and call release
 * when done. startVpn also arms a 20-second start timeout on the same handler, which any status
 * message cancels. MyHandler maps the manager's message codes to listener methods and handles a
 * few codes itself.
 */
package com.talletia.mspice.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.sslvpn_android_client.LogTool;
import com.example.sslvpn_android_client.VPNServiceManager;
import com.drasano.bVNC.SpiceCommunicator;

public class VPNServiceAction {
    static final String TAG = VPNServiceAction.class.getSimpleName();
    public static final int START_VPN_REQUEST_CODE = 0;
    public static final int START_VPN_BY_ACTIVITY = 1;
    public static final int START_VPN_BY_SERVICE = 2;
    /**
     * Receives both the manager's status messages and this class's own timeout message.
     */
    private MyHandler myHander;
    IVPNConnListener vpnConnListener;
    public static final int DEFAULT_VPN_PORT = 443;
    VPNServiceManager vpnServiceManager;

    /**
     * Must run on a thread with a Looper. MyHandler relies on the no-argument Handler constructor,
     * which binds to the current thread's Looper.
     */
    public VPNServiceAction(IVPNConnListener vpnConnListener) {
        this.vpnConnListener = vpnConnListener;
        myHander = new MyHandler(this);
        initVpn();
    }

    private void initVpn() {
        // Copies the app's log flag into the VPN library's logger before the manager is used.
        LogTool.flag = Logcat.getFlag();
        vpnServiceManager = VPNServiceManager.getVpnServiceManager();
        vpnServiceManager.addHandler(myHander);
    }

    public boolean isVpnOnLine() {
        return vpnServiceManager.isOnline();
    }



    public void kickUser(Context context) {
        Logcat.i(TAG, "kickUser");
        vpnServiceManager.kickUser(context);
    }

    /**
     * VpnService.prepare returns null when permission is already granted; a non-null intent means
     * user consent is needed. This returns true only when the consent screen was launched, so the
     * caller should wait for onActivityResult with START_VPN_REQUEST_CODE. False means startVpn
     * may be called now.
     */
    public boolean prepareVpn(Activity activity) {
        Intent vpnPrepareIntent = VpnService.prepare(activity);
        boolean vpnPrepared = false;
        if (vpnPrepareIntent != null) {
            vpnPrepared = true;
            Logcat.d(TAG, "prepareVpn startActivityForResult ");
            activity.startActivityForResult(vpnPrepareIntent, START_VPN_REQUEST_CODE);
        }
        Logcat.d(TAG, "prepareVpn vpnPrepared = " + vpnPrepared);
        return vpnPrepared;
    }

    public void startVpn(Activity activity, String vpnHost, int vpnPort, final String account, final String accountPwd) {

        vpnServiceManager.startServiceByLocal(activity, vpnHost, vpnPort, account, accountPwd);
        // The constant serves as both message code and delay. The timeout therefore fires after
        // 20000 ms unless some other message reaches handleMessage first.
        myHander.sendEmptyMessageDelayed(MyHandler.MSG_START_TIME_OUT, MyHandler.MSG_START_TIME_OUT);
    }

    public void stopVpn() {
        Logcat.d(TAG, "vpnServiceManager stopVpn");
        // Uses the app-wide context rather than an activity.
        vpnServiceManager.stopService(SingletonContext.getInstance());
    }

    /** Takes this handler off the shared manager, when its owner is destroyed. */
    public void release() {
        // A start timeout already posted to the handler is not removed here and may still be
        // delivered.
        vpnServiceManager.removeHandler(myHander);
    }

    public interface IVPNConnListener {
        void onVpnConnectSuccess();
        void onVpnConnectClosed(int closeReason);
        void onVpnTimeOut();
        void onVpnConnectExit();
        void onVpnConnectIOERROR();
        void onVpnUnkownError();
        void onVpnReConnect();
    }

    static class MyHandler extends Handler {
        /**
         * startVpn uses this as both the message code and the delay in milliseconds. It has to
         * differ from the manager's status codes, or the switch would route them here.
         */
        public static final int MSG_START_TIME_OUT = 20000;
        /**
         * Triggers the remote canvas calls in handleMessage rather than a listener callback.
         */
        public static final int MSG_VPN_TIME_OUT = 100;
        final VPNServiceAction vpnServiceAction;
        MyHandler(VPNServiceAction vpnServiceAction){
            this.vpnServiceAction = vpnServiceAction;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Logcat.d(VPNServiceAction.TAG, "handleMessage : " + msg.what);
            // Runs for every message, so any manager status, even an error, cancels the pending
            // start timeout. When the timeout message itself arrives, removing it does nothing.
            removeMessages(MSG_START_TIME_OUT);
            // With no listener every message is dropped, including MSG_VPN_TIME_OUT, whose case
            // never uses the listener.
            if(vpnServiceAction.vpnConnListener == null){
                return;
            }
            switch (msg.what) {
                // connection established
                case 2001:
                    vpnServiceAction.vpnConnListener.onVpnConnectSuccess();
                    break;
                // connection closed
                case 2003:

                    int errorCode = vpnServiceAction.vpnServiceManager.getErrorCode();
                    Logcat.d(VPNServiceAction.TAG, "VPN_SERVICE_CONNECT_CLOSED errorCode: " + errorCode);
                    // Error code 22 is not reported to the listener; instead the manager's
                    // kickUser is called with the app context.
                    if (22 == errorCode) {
                        vpnServiceAction.vpnServiceManager.kickUser(SingletonContext.getInstance());
                    } else {
                        vpnServiceAction.vpnConnListener.onVpnConnectClosed(errorCode);
                    }
                    break;
                // service exited
                case 2002:
                    vpnServiceAction.vpnConnListener.onVpnConnectExit();
                    break;

                // I/O error
                case 2004:
                    vpnServiceAction.vpnConnListener.onVpnConnectIOERROR();
                    break;
                // reconnecting
                case 2005:
                    vpnServiceAction.vpnConnListener.onVpnReConnect();
                    break;

                case MSG_START_TIME_OUT:
                    vpnServiceAction.vpnConnListener.onVpnTimeOut();
                    break;
                // Each step of the chain is null-checked, then N and M are called in that order on
                // the L() object. The listener is not notified.
                case MSG_VPN_TIME_OUT:
                    SpiceCommunicator spiceCommunicator = SpiceCommunicator
                            .getSpiceInstance();
                    LogTool.Log(Log.INFO, "SSLVPNService", "xlp_Destroy_RemoteCanvasActivity");
                    if (spiceCommunicator != null
                            && spiceCommunicator.getRemoteCanvasInstance() != null
                            && spiceCommunicator.getRemoteCanvasInstance().L() != null) {
                        spiceCommunicator.getRemoteCanvasInstance().L()
                                .N();
                        spiceCommunicator.getRemoteCanvasInstance().L()
                                .M();
                    }
                    break;
                // Any code not listed above reaches the listener as an unknown error.
                default:
                    vpnServiceAction.vpnConnListener.onVpnUnkownError();
                    break;

            }

        }
    }

}
