package com.talletia.mspice.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.gesture.widget.GestureContentView;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.IraiUserBeanAction;
import com.talletia.mspice.entity.IraiUserInfoBean;

/**
 * Gesture screens against the stand-in: the state a login leaves (server, user, stored password,
 * gesture switch), a finger on the gesture pad, and what the user sees.
 */
public abstract class GestureFlow extends CsLoginFlow {

    protected static final String ID_ADDRESS = "60001010";
    protected static final String USER = "alice";
    protected static final String PASSWORD = "alice123";

    /** What a password login of alice with the gesture switch on leaves (the stand-in's address). */
    protected void loggedInState() {
        int port = ports.http;
        SpUtils.saveLastUserName(USER);
        SpUtils.saveOpenGestureMode(true);
        IraiUserInfoBean info = new IraiUserInfoBean();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        info.setIraiId(ID_ADDRESS);
        info.setIraiAddr("127.0.0.1");
        info.setIraiPort(String.valueOf(port));
        IraiUserBeanAction.getInstance().saveIraiUserInfo(info);
    }

    /** The gesture pad of the window in front. */
    protected GestureContentView pad() {
        GestureContentView found = find(driver.frontWindow());
        if (found == null) {
            throw new AssertionError("no gesture pad on screen");
        }
        return found;
    }

    private static GestureContentView find(View view) {
        if (view instanceof GestureContentView) {
            return (GestureContentView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GestureContentView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws through the grid points (0..8, row by row) as one stroke, then lets the app react. */
    protected void draw(int... points) {
        GestureContentView pad = pad();
        int w = pad.getWidth();
        int h = pad.getHeight();
        if (w == 0 || h == 0) {
            throw new AssertionError("gesture pad not laid out");
        }
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2f;
        float top = (h - cell * 3) / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = left + cell * (points[i] % 3 + 0.5f);
            float y = top + cell * (points[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(pad, down, action, x, y);
            if (i == points.length - 1) {
                send(pad, down, MotionEvent.ACTION_UP, x, y);
            }
        }
        driver.idle(10);
    }

    private static void send(View pad, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The visible view of the window in front that shows the text, or null. */
    protected View withText(String text) {
        return withText(driver.frontWindow(), text);
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that shows the text: its clickable container gets the tap. */
    protected void tap(String text) {
        View view = withText(text);
        if (view == null) {
            throw new AssertionError("no visible \"" + text + "\"");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.idle(10);
    }

    /** The text of the last toast shown, a plain one or one with the app's own toast view. */
    protected static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            View text = toast.getView().findViewById(com.talletia.mobile.R.id.toastView);
            if (text instanceof android.widget.TextView) {
                return ((android.widget.TextView) text).getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The next start, the consent given before: the first screen the app routes to. */
    protected android.app.Activity startAgain() {
        driver.launch(WelcomeActivity.class);
        driver.idle(1000);
        driver.answerPermissions(true);
        return driver.followNextActivity(20000);
    }

    /** The tip text above the pad. */
    protected String tip() {
        return ((android.widget.TextView) driver.find(com.talletia.mobile.R.id.text_tip)).getText().toString();
    }

    /** The class name of the screen the activity started last, or null. */
    protected static String nextScreen(android.app.Activity activity) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets the pad clear itself after a rejected drawing. */
    protected void waitForClear() {
        driver.idle(1500);
    }
}
