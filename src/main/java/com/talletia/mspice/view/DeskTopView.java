/*
 * Supplies the ids, desktop icon and side-by-side layout from which AVirtualDeskView builds a
 * phone machine-list row; taps report the tapped part's id and the row's index.
 */
package com.talletia.mspice.view;

import android.content.Context;

import com.talletia.mobile.R;

/**
 * Machine-list row of a desktop on the phone.
 */
public class DeskTopView extends AVirtualDeskView {

    public DeskTopView(Context context, int backgroundRes, int index) {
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
        // False puts the icon beside the name button, which then takes the rest of the row's
        // width.
        return false;
    }
}
