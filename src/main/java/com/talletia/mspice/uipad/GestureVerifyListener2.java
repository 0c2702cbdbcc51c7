/*
 * Gesture-check callback for the unlock screen. A correct gesture clears the failure count and
 * starts a login chosen by the network type the activity already knows; a wrong one counts toward
 * the lock and shows a warning. It shares lockedOut, failedAttempts, loginFailed, loginPending and
 * iraiType with the activity and GestureVerifyCallback.
 */
package com.talletia.mspice.uipad;

import android.widget.Toast;

import com.talletia.gesture.widget.GestureCallBack;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiType;
import com.talletia.mspice.util.Logcat;

/**
 * Handles gesture verification results. Three failures in a row set lockedOut, which blocks login
 * until the flag is cleared.
 */
class GestureVerifyListener2 implements GestureCallBack
{
    final GestureVerifyPadActivity activity;

    GestureVerifyListener2(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void checkedSuccess()
    {
        Logcat.i("GestureVerifyPadA", "checkedSuccess");
        activity.gestureContentView.clearGestureDelayed(0L);
        // While lockedOut is set, even a correct gesture only shows the lock notice and does not
        // log in.
        if (activity.lockedOut == true)
        {
            Toast.makeText(activity,
                    activity.getResources()
                            .getString(R.string.gesture_error_pw_incorrect_lock),
                    Toast.LENGTH_LONG).show();
            
        }
        else
        {
            // The dialog opens and loginFailed is set before any login starts, so
            // GestureVerifyCallback.onLogin will accept the result.
            activity.loginDialog.show();
            activity.loginFailed = true;
            // 手势正确直接重新登录即可，保存的密码错误次数和锁标志位直接清零
            activity.loginFailed = true;
            activity.lockedOut = false;
            activity.failedAttempts = 0;

            Logcat.d("GestureVerifyPadA", "myIraiType=" + String.valueOf(activity.iraiType));
            // The network type is not known yet. loginPending is set, and onIraiType starts the
            // login once the type arrives.
            if (activity.iraiType == null)
            {
                // 环境检测没有完成，继续登陆
                activity.loginPending = true;
                activity.login();
            }
            else if (activity.iraiType != IraiType.INTERNET && activity.iraiType != IraiType.TIMEOUT
                    || SpUtils.IsGatewayAccess())
            {
                if (activity.iraiType == IraiType.LAN)
                {
                    activity.login();
                }
                else
                {// 连接不可用，给出提示
                    activity.loginFailed = false;
                    activity.loginDialog.cancel();
                    activity.toastAction.makeToast(activity
                            .getResources()
                            .getString(R.string.login_connent_error_bad_net));
                }
            }
            else
            {// 使用远程登录
                activity.loginByVpn();
            }
        }
    }

    @Override
    public void onGestureCodeInput(String passWord)
    {
    }

    @Override
    public void checkedFail()
    {

        // 如果保存过锁标志位，提示用户进行锁定
        if (activity.lockedOut == true)
        {
            // While locked, a wrong gesture is not counted and the lock is not extended; the
            // drawing clears after only 500 ms.
            activity.gestureContentView.clearGestureDelayed(500L);
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.gesture_error_pw_incorrect_lock), Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            // 手势错误尝试
            activity.failedAttempts = activity.failedAttempts + 1;
            // Trace: the first failure makes the count 1 and shows the incorrect_two text. The
            // second makes it 2 and shows incorrect_one. The third sets lockedOut, resets the
            // count to 0 and calls scheduleTimeout.
            if (3 == activity.failedAttempts)
            {
                activity.lockedOut = true;
                activity.failedAttempts = 0;
                activity.scheduleTimeout();
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_lock), Toast.LENGTH_SHORT)
                        .show();
            }
            else if (2 == activity.failedAttempts)
            {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_one), Toast.LENGTH_SHORT)
                        .show();
            }
            else
            {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.gesture_error_pw_incorrect_two), Toast.LENGTH_SHORT)
                        .show();
            }
            // Only unlocked failures reach this 1300 ms clear.
            activity.gestureContentView.clearGestureDelayed(1300L);
        }
    }
}
