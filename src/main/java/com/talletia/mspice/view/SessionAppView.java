/*
 * Supplies AVirtualDeskView with the session-app button and type view ids and the app icon, and
 * returns false from isVertical where PadDeskTopView returns true.
 */
package com.talletia.mspice.view;

import android.content.Context;

import com.talletia.mobile.R;

/**
 * Machine-list row of a session app on the phone.
 */
public class SessionAppView extends AVirtualDeskView {

    public SessionAppView(Context context, int backgroundRes, int index) {
        super(context, backgroundRes, index);
    }

    @Override
    protected int getButtonId() {
        return R.id.view_session_app_button;
    }

    @Override
    protected int getTypeId() {
        return R.id.view_session_app_type;
    }

    @Override
    protected int getTypeIcon() {
        return R.drawable.icon_app;
    }

    @Override
    protected boolean isVertical() {
        return false;
    }
}
