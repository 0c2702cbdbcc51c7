/*
 * Shows Android toasts from text or a string resource id, reusing one Toast per instance and
 * taking its Context from SingletonContext, which must be initialised first.
 */
package com.talletia.mspice.util;

import android.widget.Toast;

public class ToastAction {
    private String TAG = ToastAction.class.getSimpleName();

    private Toast toast = null;

    public void makeToast(int strId) {
        makeToast(strId, Toast.LENGTH_SHORT);
    }

    public void makeToast(int strId, int duration) {
        String strText = MyRInfo.getStringByID(strId);
        makeToast(strText, duration);
    }

    public void makeToast(String strText) {
        makeToast(strText, Toast.LENGTH_SHORT);
    }

    public void makeToast(String strText, int duration) {
        // Later calls change the text and duration of the same Toast rather than creating another,
        // so quick successive messages replace one another.
        if (null == toast) {
            toast = Toast.makeText(SingletonContext.getInstance(), strText,
                    duration);
        } else {
            toast.setText(strText);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
