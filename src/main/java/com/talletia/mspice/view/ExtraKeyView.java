package com.talletia.mspice.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.mspice.view.autofit.AutofitTextView;

/**
 * Holder of one key of the extra key bar (the item views of ExtraKeyAdapter): the key's
 * background layout and its title.
 */
public class ExtraKeyView extends View {

    public LinearLayout keyLayout;
    public AutofitTextView titleView;

    public ExtraKeyView(Context context) {
        super(context);
    }
}
