/*
 * Drives a two-pass gesture setup. The first valid pattern is stored on the activity and the user
 * is asked to draw it again. A matching second pattern is saved as the gesture password for the
 * activity's user and address, and the gesture switch is turned on in preferences. The screen then
 * either closes (reset mode) or opens the main screen. The listener reads and writes the
 * activity's isFirstGesture and pendingGesture fields, so both share one setup state.
 */
package com.talletia.mspice.uipad;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.talletia.gesture.widget.GestureCallBack;
import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

class GestureEditListener implements GestureCallBack
{
    final GestureEditPadActivity activity;

    GestureEditListener(GestureEditPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGestureCodeInput(String passWord)
    {
        // A rejected pattern leaves isFirstGesture and pendingGesture untouched and clears the
        // drawing after 1300 ms, so the user retries the same pass.
        if (!activity.isValidGesture(passWord))
        {
            activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, " + "请重新输入</font>"));
            activity.gestureContentView.clearGestureDelayed(1300L);
        }
        else
        {
            if (activity.isFirstGesture)
            {
                // On the first pass the pattern is only kept in memory. The reset control becomes
                // clickable so the user can start over.
                activity.pendingGesture = passWord;
                activity.setIndicatorText(passWord);
                activity.gestureContentView.clearGestureDelayed(0L);
                activity.resetText.setClickable(true);
                activity.tipText.setText(activity.getString(R.string.setup_gesture_pattern_again));
            }
            else
            {
                // The second pass is compared to the stored pattern by exact string equality. For
                // example, first "1235" then "1235" saves it, while "1253" shows the mismatch tip,
                // shakes it and stays on the second pass.
                if (passWord.equals(activity.pendingGesture))
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.gesture_set_success_prompt), Toast.LENGTH_SHORT)
                            .show();
                    activity.gestureContentView.clearGestureDelayed(0L);
                    activity.appHelper.setGesturePassword(activity.iraiName, activity.ipAddress, passWord);
                    activity.spAction.getSpAction()
                            .setKeyByBoolean("appIsOpenGesture", true);
                    // The preference flag is committed right after it is set, so the switch is
                    // stored before the activity finishes or moves on.
                    activity.spAction.getSpAction().commitPreference();// 提交当前perferences
                    
                    if (activity.isResetMode)
                    {
                        activity.selfFinish();
                    }
                    else {
                        // 手势设置完成后直接进入主界面
                        Intent intent = new Intent(activity, MainPadActivity.class);
                        activity.startActivity(intent);
                        activity.selfFinish();
                    }
                }
                else
                {
                    if (ClientUtil.getLocale().equals("zh"))
                    {
                        activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                    }
                    else
                    {
                        activity.tipText.setText(Html.fromHtml("<font color='#c70c1e'>The two unlock patterns are inconsistent, please draw again</font>"));
                    }
                    Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    activity.tipText.startAnimation(shakeAnimation);
                    activity.gestureContentView.clearGestureDelayed(1300L);
                }
            }
            // Runs after any valid input, first or second. This listener never sets the flag back
            // to true, so every later valid pattern is treated as the confirmation pass.
            activity.isFirstGesture = false;
        }
    }

    @Override
    public void checkedSuccess()
    {}

    @Override
    public void checkedFail()
    {}
}
