/*
 * Reacts to gesture check results on the verify screen: failures count toward a lockout, and a
 * success starts a login path chosen by the network environment type. It shares lockedOut,
 * attemptCount, loginInProgress and loginPending with the activity. The third failure calls the
 * activity's scheduleTimeout.
 */
package com.talletia.mspice.ui;

import android.widget.Toast;

import com.talletia.gesture.widget.GestureCallback;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;
import com.talletia.mspice.util.StringAction;

class GestureVerifyListener implements GestureCallback {
    final GestureVerifyActivity activity;

    GestureVerifyListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureCodeInput(String inputPasswd) {
    }

    @Override
    public void onCheckFail() {
        // While locked out, failures are not counted. Each one clears the drawing after a 500L
        // delay and repeats the lock message.
        if (activity.lockedOut) {
            activity.gestureContentView
                    .clearPattern(500L);
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.gesture_error_pw_incorrect_lock),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 手势密码输入不正确，超过3次时会锁定
            activity.attemptCount++;
            // The count runs 1, 2, 3. The first failure shows gesture_error_pw_incorrect_two and
            // the second shows gesture_error_pw_incorrect_one. The third locks, resets the count
            // to 0 and schedules the timeout.
            if (3 == activity.attemptCount) {
                activity.lockedOut = true;
                activity.attemptCount = 0;
                activity.scheduleTimeout();
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_lock),
                        Toast.LENGTH_SHORT).show();
            } else if (2 == activity.attemptCount) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_one),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_two),
                        Toast.LENGTH_SHORT).show();
            }
            activity.gestureContentView
                    .clearPattern(1300L);
        }
    }

    @Override
    public void onCheckSuccess() {
        activity.gestureContentView.clearPattern(0L);
        // A correct pattern drawn while locked out is refused with the lock message and does not
        // end the lock.
        if (activity.lockedOut) { // 超过尝试次数
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.gesture_error_pw_incorrect_lock),
                    Toast.LENGTH_LONG).show();
        } else {
            // The dialog is shown and the flags are reset before the environment is checked. That
            // is why the last branch has to cancel the dialog and clear loginInProgress again.
            activity.loginDialog.show();
            activity.loginInProgress = true;
            activity.loginInProgress = true;
            activity.lockedOut = false;
            activity.attemptCount = 0;
            // With no environment type, no login starts. loginPending is set and the login
            // dialog stays shown.
            if (null == activity.envType) {
                activity.loginPending = true;
            } else {
                // INTERNET or TIMEOUT without gateway access goes through loginByVpn. LAN, or
                // those two types with gateway access, logs in directly.
                if ((activity.envType == IraiType.INTERNET || activity.envType == IraiType.TIMEOUT)
                        && !SpUtils.IsGatewayAccess()) { // 外网情况下，需要先建立vpn连接才能登陆
                    activity.loginByVpn();
                } else if (activity.envType == IraiType.LAN
                        || (activity.envType == IraiType.INTERNET || activity.envType == IraiType.TIMEOUT)
                        && (SpUtils.IsGatewayAccess() || StringAction.isEmpty(activity.vpnIp))) {
                    activity.login();
                } else {
                    activity.loginDialog.cancel();
                    activity.toastAction
                            .makeToast(activity.getResources().getString(
                                    R.string.login_connent_error_bad_net));
                    activity.loginInProgress = false;
                }
            }
        }
    }
}
