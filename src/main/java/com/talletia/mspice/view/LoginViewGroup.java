package com.talletia.mspice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The pad login button: a group of views that acts as one button and dims while pressed.
 */
public class LoginViewGroup extends LinearLayout {

    public LoginViewGroup(Context context) {
        super(context);
    }

    public LoginViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
