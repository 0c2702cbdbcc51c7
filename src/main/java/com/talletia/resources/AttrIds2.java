package com.talletia.resources;

import com.talletia.mobile.R;

// Styleable attribute sets; unlike the id tables beside it these come from the generated R.
public final class AttrIds2 {
    /** Attributes of the login QR code view: 0 = view type (IcenterStyle code). */
    public static final int[] QR_CODE_VIEW = R.styleable.QrCodeView;

    private AttrIds2() {
    }
}
