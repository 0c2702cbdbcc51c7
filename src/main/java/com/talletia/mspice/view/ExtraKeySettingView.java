package com.talletia.mspice.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.talletia.mspice.view.autofit.AutofitTextView;

/**
 * Holder of one key of the extra key settings grid (the item views of ExtraKeySettingAdapter):
 * the layout whose background shows the selection, and the key's title.
 */
public class ExtraKeySettingView extends View {

    public RelativeLayout settingLayout;
    public AutofitTextView titleView;

    public ExtraKeySettingView(Context context) {
        super(context);
    }
}
