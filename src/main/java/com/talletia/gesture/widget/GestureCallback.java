package com.talletia.gesture.widget;

/**
 * The same callback as GestureCallBack under the names the phone screens use: onCheckSuccess and
 * onCheckFail receive the verify results that GestureContentView reports as checkedSuccess and
 * checkedFail.
 */
public interface GestureCallback extends GestureCallBack {

    void onCheckSuccess();

    void onCheckFail();

    @Override
    default void checkedSuccess() {
        onCheckSuccess();
    }

    @Override
    default void checkedFail() {
        onCheckFail();
    }
}
