package com.talletia.mspice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the pad login screen that opens the settings; it dims while pressed.
 */
public class PopWindowButton extends Button {

    public PopWindowButton(Context context) {
        super(context);
    }

    public PopWindowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
