/*
 * Shows short text messages as toasts from any thread. Text messages go through one shared Toast
 * built lazily from the custom_toast layout; each call rewrites its toastView text and resets its
 * duration. show() and showLayout instead build a fresh centred Toast from a layout on each call.
 * Every public show method wraps its work in a Runnable that runs at once on the main thread, or
 * is handed to the RxAndroid main-thread scheduler when called from any other thread.
 */
package com.talletia.mspice.util;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtil {

    /**
     * Returned by filterNull in place of null, so setText never receives null.
     */
    public static final String TEXT_EMPTY = "";
    /**
     * Shared toast for text messages; it stays null until init runs, either directly or lazily
     * through getToast.
     */
    private static Toast mToast = null;

    static String filterNull(String text) {
        if (null == text) {
            return TEXT_EMPTY;
        }
        return text;
    }

    /**
     * Builds the shared toast on first use, so callers of show(String) need not call init first.
     */
    static Toast getToast() {
        if (null == mToast) {
            init();
        }
        return mToast;
    }

    public static void init() {

        Context context = MyApplication.getInstance().getApplicationContext();

        View view = LayoutInflater.from(context).inflate(
                R.layout.custom_toast, null);
        TextView toastView = (TextView) view.findViewById(R.id.toastView);
        // The size is in scaled pixels, the TextView default unit, and is set once here rather
        // than on each show.
        toastView.setTextSize(16);
        // Uses the application context, so the shared toast kept in a static field holds no
        // activity.
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    /**
     * Shows the fixed custom_toast_dialog layout centred, with no text set. A new Toast is built
     * on each call, so the shared one is left alone.
     */
    public static void show() {
        Context context = MyApplication.getInstance().getApplicationContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.custom_toast_dialog, null);
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        };
        // Toast views must be shown on the main thread. From other threads the Runnable is posted
        // there; otherwise it runs synchronously before show returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        } else {
            runnable.run();
        }
    }

    public static void show(@StringRes int resId) {
        Context context = MyApplication.getInstance().getApplicationContext();
        // Resolved through the application context. An unknown id throws
        // Resources.NotFoundException on the calling thread, before any thread switch.
        String text = context.getResources().getString(resId);

        show(text, false);
    }

    public static void show(String text) {
        show(text, false);
    }

    /**
     * All text paths end here. The shared toast is touched only inside the Runnable, so getToast
     * and its lazy init run on the main thread.
     */
    private static void show(final String text, final boolean durationLong) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The view is the custom_toast layout that init set, which is where toastView
                // lives.
                TextView toastSubTitleView = (TextView) getToast().getView().findViewById(R.id.toastView);
                toastSubTitleView.setText(filterNull(text));
                // The duration is reset every time because the toast is shared; without this, a
                // plain show after a showLong call would stay long.
                getToast().setDuration(durationLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                getToast().show();
            }
        };
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        } else {
            runnable.run();
        }


    }

    /**
     * Works like show() but with the caller's layout. layoutId must name a layout resource, since
     * it is inflated without a parent.
     */
    public static void showLayout(int layoutId) {
        Context context = MyApplication.getInstance().getApplicationContext();
        View view = LayoutInflater.from(context).inflate(
                layoutId, null);
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                toast.show();

            }
        };
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        } else {
            runnable.run();
        }
    }


    public static void showLong(@StringRes int resId) {
        Context context = MyApplication.getInstance().getApplicationContext();
        String text = context.getResources().getString(resId);

        show(text, true);
    }

    public static void showLong(String text) {
        show(text, true);
    }
}
