// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// the login manager as its callers use it. Without the SDK no Sangfor gateway can be reached, so every login
// and every further authentication step ends, asynchronously on the main thread, in
// LoginResultListener.onLoginFailed(SF_ERROR_CONNECT_VPN_FAILED, ...) ("refused"); the session stays
// VPNOFFLINE.
package com.sangfor.ssl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.common.ErrorCode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SangforAuthManager {

    private static final SangforAuthManager INSTANCE = new SangforAuthManager();

    private final List<String> allowedL3VPNApps = new ArrayList<String>();
    private final List<OnStatusChangedListener> statusListeners = new ArrayList<OnStatusChangedListener>();
    private LoginResultListener loginResultListener;
    private RandCodeListener randCodeListener;
    private int authConnectTimeOut;
    private URL vpnAddress;
    private IConstants.VPNStatus status = IConstants.VPNStatus.VPNOFFLINE;
    private Handler mainHandler;

    private SangforAuthManager() {
    }

    public static SangforAuthManager getInstance() {
        return INSTANCE;
    }

    /** Packages allowed to use the L3VPN tunnel. */
    public synchronized void addAllowedL3VPNApps(List<String> apps) {
        if (apps != null) {
            allowedL3VPNApps.addAll(apps);
        }
    }

    public synchronized void setLoginResultListener(LoginResultListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("LoginResultListener is null");
        }
        loginResultListener = listener;
    }

    public synchronized void setRandCodeListener(RandCodeListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("RandCodeListener is null");
        }
        randCodeListener = listener;
    }

    public synchronized void addStatusChangedListener(OnStatusChangedListener listener) throws SFException {
        if (listener == null) {
            throw new SFException("OnStatusChangedListener is null");
        }
        statusListeners.add(listener);
    }

    /** Seconds the authentication may take to connect. */
    public synchronized void setAuthConnectTimeOut(int seconds) {
        authConnectTimeOut = seconds;
    }

    public synchronized IConstants.VPNStatus queryStatus() {
        return status;
    }

    public synchronized void vpnLogout() {
        status = IConstants.VPNStatus.VPNOFFLINE;
    }

    /** Starts a user name / password login at the gateway vpnAddress; the result goes to the LoginResultListener. */
    public synchronized void startPasswordAuthLogin(Application application, Activity activity, IConstants.VPNMode mode,
            URL vpnAddress, String userName, String password) throws SFException {
        if (vpnAddress == null) {
            throw new SFException("VPN address is null");
        }
        this.vpnAddress = vpnAddress;
        reportRefused();
    }

    public void doCertificateAuth(String certPath, String certPassword) throws SFException {
        reportRefused();
    }

    public void doPasswordAuth(String userName, String password) throws SFException {
        reportRefused();
    }

    public void doSMSAuth(String code) throws SFException {
        reportRefused();
    }

    public void doRandCodeAuth(String code) throws SFException {
        reportRefused();
    }

    public void doRenewPasswordAuth(String newPassword) throws SFException {
        reportRefused();
    }

    public void doRenewPasswordAuth(String oldPassword, String newPassword) throws SFException {
        reportRefused();
    }

    public void doRadiusAuth(String answer) throws SFException {
        reportRefused();
    }

    public void doTokenAuth(String token) throws SFException {
        reportRefused();
    }

    /** Asks the gateway for a new graphic code image (for the RandCodeListener); no gateway, no image. */
    public void reacquireRandCode() {
    }

    /** Asks the gateway to send the SMS code again; null when it could not be sent (always, without a gateway). */
    public SmsMessage reacquireSmsCode() {
        return null;
    }

    private synchronized void reportRefused() throws SFException {
        final LoginResultListener listener = loginResultListener;
        if (listener == null) {
            throw new SFException("LoginResultListener is not set");
        }
        status = IConstants.VPNStatus.VPNOFFLINE;
        final String host = vpnAddress == null ? "" : vpnAddress.getHost();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED,
                        "VPN gateway " + host + " refused the login (no Sangfor VPN SDK in this build)");
            }
        });
    }
}
