package com.talletia.gesture.widget;

/**
 * Receives what GestureContentView reads from the finger. In set-up mode the drawn code (the
 * indices of the touched points, 0 to 8, in drawing order) arrives in onGestureCodeInput; in
 * verify mode the view compares the code itself and reports checkedSuccess or checkedFail.
 */
public interface GestureCallBack {

    void onGestureCodeInput(String inputCode);

    void checkedSuccess();

    void checkedFail();
}
