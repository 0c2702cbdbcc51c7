/*
 * Drives the two-pass setup of a gesture password: the first valid pattern is held on the
 * activity, and the second must match it before anything is saved. Only onGestureCodeInput does
 * work; the check callbacks are empty. State lives in the activity: gestureSetupPending marks the
 * first pass and gestureInput holds the first pattern.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talletia.gesture.widget.GestureCallback;
import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

class GestureEditListener implements GestureCallback {
    final GestureEditActivity activity;

    GestureEditListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; this screen only records new patterns and never checks them.
     */
    @Override
    public void onCheckSuccess() {
    }

    @Override
    public void onCheckFail() {
    }

    @Override
    public void onGestureCodeInput(String inputPasswd) {

        // 判断是否是合法的手势密码
        // 连接的点数少于4个
        if (!activity.validatePattern(inputPasswd)) {
            activity.tipText.setText(Html
                    .fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
            // An invalid pattern returns early, so gestureSetupPending is untouched and the user
            // stays on the same pass. The drawing is cleared with a 1300L delay.
            activity.gestureContentView.clearPattern(1300L);
            return;
        }

        // 输入一个合法密码后
        if (activity.gestureSetupPending) {
            // The first pattern is only kept in memory; nothing is persisted until a second
            // matching draw.
            activity.gestureInput = inputPasswd;
            activity.setIndicatorText(inputPasswd);
            activity.gestureContentView.clearPattern(0L);
            // resetText becomes clickable only once a first pattern exists.
            activity.resetText.setClickable(true);
            String verifyGesture = activity.getString(R.string.setup_gesture_pattern_again);
            activity.tipText.setText(verifyGesture);
        } else { // 校验是否相同
            if (inputPasswd.equals(activity.gestureInput)) {
                activity.gestureContentView.clearPattern(0L);
                // On a match the pattern is saved under iraiName and idAddress, and the
                // appIsOpenGesture preference is set to true and committed.
                activity.gestureHelper
                        .setGesturePassword(activity.iraiName, activity.idAddress,
                                inputPasswd);
                activity.spAction.getSpAction().setKeyByBoolean(
                        "appIsOpenGesture", true);
                activity.spAction.getSpAction().commitPreference();
                // When resetting an existing gesture the screen just closes; otherwise
                // MainActivity is started first.
                if (activity.isResetGesture) {
                    activity.selfFinish();
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.selfFinish();
                }
            } else {
                // The mismatch text is chosen by comparing ClientUtil.getLocale() with "zh"; every
                // other locale gets the English text.
                if (ClientUtil.getLocale().equals("zh")) {
                    activity.tipText.setText(Html
                            .fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                } else {
                    activity.tipText
                            .setText(Html
                                    .fromHtml("<font color='#c70c1e'>The two unlock patterns are inconsistent, please draw again</font>"));
                }
                Animation shake = AnimationUtils.loadAnimation(activity,
                        R.anim.shake);
                activity.tipText.startAnimation(shake);
                activity.gestureContentView
                        .clearPattern(1300L);
            }
        }
        // Reached after either valid pass, so every later valid input is treated as the
        // confirmation. A mismatch keeps the first pattern and waits for another try.
        activity.gestureSetupPending = false;
    }
}
