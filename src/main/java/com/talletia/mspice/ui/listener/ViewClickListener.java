package com.talletia.mspice.ui.listener;

import android.view.View;

/**
 * Told when the user starts working in a MyEditTextView (tap or focus), so the screen can close
 * its lists and let the other fields drop their clear buttons.
 */
public interface ViewClickListener {

    void onViewClick(View v);
}
