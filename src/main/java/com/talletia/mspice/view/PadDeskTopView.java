package com.talletia.mspice.view;

import android.content.Context;

import com.talletia.mobile.R;

/**
 * Machine-list card of a desktop on the pad: the icon stands above the name button. It uses the
 * desktop ids, so the list's tap handling is the phone one.
 */
public class PadDeskTopView extends AVirtualDeskView {

    public PadDeskTopView(Context context, int backgroundRes, int index) {
        super(context, backgroundRes, index);
    }

    @Override
    protected int getButtonId() {
        return R.id.view_desk_top_button;
    }

    @Override
    protected int getTypeId() {
        return R.id.view_desk_top_type;
    }

    @Override
    protected int getTypeIcon() {
        return R.drawable.icon_desktop;
    }

    @Override
    protected boolean isVertical() {
        return true;
    }
}
